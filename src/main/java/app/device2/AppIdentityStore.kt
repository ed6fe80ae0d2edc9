/*
 * Stores two strings for the app in EncryptedSharedPreferences: a random identifier created when
 * first needed, and an auth token written by callers. Each public method returns an empty string
 * or does nothing when the context is null. Otherwise it reads or writes through getPrefs.
 * getAppUniqueId calls ensureAppUniqueId itself when nothing is stored yet, so callers need not
 * call it first.
 */
package app.device2

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.util.UUID
import kotlinx.coroutines.sync.Mutex

object AppIdentityStore {
    private val mutex = Mutex()
    private fun getPrefs(context: Context): SharedPreferences {
        prefs?.let { return it }
        val masterKey =
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        return EncryptedSharedPreferences.create(
            context,
            "encrypted_shared_preferences",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private var prefs: SharedPreferences? = null


    fun getAppUniqueId(context: Context?): String {
        if (context == null) {
            return ""
        }

        // An empty stored value counts the same as a missing key, so either one leads to
        // generating an identifier below.
        var appId = getPrefs(context).getString("key_app_unique_id", "")!!
        if (appId.isEmpty()) {
            ensureAppUniqueId(context)
            appId = getPrefs(context).getString("key_app_unique_id", "")!!
        }
        return appId
    }

    fun getAuthToken(context: Context?): String {
        if (context == null) {
            return ""
        }

        return getPrefs(context).getString("key_alamp_auth_token", "")!!
    }

    fun ensureAppUniqueId(context: Context?) {
        if (context == null) {
            return
        }
        val appId = getPrefs(context).getString("key_app_unique_id", "")!!
        if (appId.isEmpty()) {
            // A random UUID is written only when none is stored, so later calls keep the first
            // value.
            val uuid = UUID.randomUUID().toString()
            getPrefs(context).edit().putString("key_app_unique_id", uuid).apply()
        }
    }

    fun setAuthToken(context: Context?, token: String) {
        if (context == null) {
            return
        }
        // The token is stored as given, and an empty token reads back the same as an unset one.
        getPrefs(context).edit().putString("key_alamp_auth_token", token).apply()
    }
}
