package app.device2

import android.content.Context
import app.errorlog.ErrorInfo

/**
 * The fields every usage log starts with: the stored device address ("null" until a device was
 * seen) and the app's unique id.
 */
object CommonInfoProvider {
    fun get(context: Context): ErrorInfo = ErrorInfo(
        macAddress = PrefsStore.getInstance().getString2(context, "device_address", "null"),
        appUniqueId = AppIdentityStore.getAppUniqueId(context)
    )
}
