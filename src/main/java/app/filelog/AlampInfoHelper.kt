/*
 * Gathers phone, app and soundbar details into three shared log holders (StateManager.state,
 * EventLogger.eventInfo and ErrorLogManager.currentErrorInfo), writes them to files and uploads
 * those files. initAlampInfo builds the holders once on a background coroutine, from either a
 * Bluetooth or a Wi-Fi device. It leaves the stored "device_type" and "device_address" preferences
 * behind for later calls to read. writeLogAlampInfo2 adds screen time and writes all three holders
 * to files; the BT and WF wrappers run it only for the device type stored at init. onAuthReady
 * gathers the written file names and hands them to sendLogFile2, which uploads them and refreshes
 * the token once on a 401. Most upload outcomes end in resetAlampInfo2, which deletes the files
 * and clears the holders so the next init rebuilds them.
 */
package app.filelog

import android.content.Context
import android.os.Build
import app.device2.AppIdentityStore
import app.device2.DeviceTextUtils
import app.device2.PrefsStore
import app.device2.UuidV5Generator
import app.errorlog.ErrorLogManager
import app.permission.PermissionChecker
import device.BluetoothDevice2
import com.lge.media.lgsoundbar.MediaApplication
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice
import eventlog.EventLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import stateinfo.InfoCategory
import stateinfo.InfoKey
import stateinfo.ModelGroup
import stateinfo.StateLogInfo
import stateinfo.StateManager
import app.logmodel.LogAuthResponse
import app.logmodel.LogUploadResponse
import java.io.File
import java.util.Arrays
import java.util.Locale

/**
 * A single shared instance, so lastCountedAt and the upload flow are common to all callers; as an
 * AuthListener it takes auth callbacks through onAuthReady and onAuthError.
 */
object AlampInfoHelper : AuthListener {

    /**
     * Milliseconds of the last screen-time count, compared with StateManager.version so that
     * writeLogAlampInfo2 never counts the same interval twice.
     */
    private var lastCountedAt = 0L

    /**
     * Returns at once because the work runs in a new Dispatchers.Default scope that nobody awaits.
     * The device arguments are used only when StateManager.state is null; with an existing state
     * only the event and error holders can still be set up. If the matching device is null,
     * StateManager.init still runs but no fields are filled.
     */
    fun initAlampInfo(
        context: Context,
        isBluetooth: Boolean,
        btDevice: BluetoothDevice2?,
        wifiDevice: SoundbarDevice?
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            Logger.main.debug("initAlampInfo() %s", if (isBluetooth) "bt" else "wifi")
            if (StateManager.state == null) {
                Logger.main.warn("  - baseAndStateInfo null... init")

                // The fields below are set on the object this call creates, so it has to run
                // before StateManager.state is read.
                StateManager.init(context, isBluetooth)

                if (isBluetooth) {
                    btDevice?.let {
                        // On the Bluetooth path the type is stored only when a device is present;
                        // writeBtLogAlampInfo reads it later to decide whether to write.
                        PrefsStore.getInstance().putString(context, "device_type", "alamp_device_type_bt")

                        StateManager.state?.let { base ->
                            AppIdentityStore.ensureAppUniqueId(context)
                            base.appUniqueId = AppIdentityStore.getAppUniqueId(context)
                            Logger.main.warn("  info.appUniqueId : %s", base.appUniqueId)

                            // The name is stored in prefs as returned, but kept lowercased in the
                            // state.
                            PrefsStore.getInstance().putString(context, "device_name", DeviceTextUtils.getDeviceNameWithoutMac(btDevice.deviceModelName))
                            base.state.modelInfo.name = DeviceTextUtils.getDeviceNameWithoutMac(btDevice.deviceModelName).lowercase()
                            Logger.main.warn("  info.state.modelInfo.name : %s", base.state.modelInfo.name)

                            // The Bluetooth address is not stored as is; it is turned into a UUID
                            // string by UuidV5Generator.fromName and lowercased.
                            val address = UuidV5Generator.fromName(btDevice.address).toString().lowercase()
                            PrefsStore.getInstance().putString(context, "device_address", address)
                            // The address is read back from prefs with the literal string "null"
                            // as default, which is the value onAuthReady checks for.
                            base.macAddress = PrefsStore.getInstance().getString2(context, "device_address", "null")
                            Logger.main.warn("  info.macAddress : %s", base.macAddress)

                            base.basic.mobile.brand = Build.BRAND
                            Logger.main.warn("  info.basic.mobile.brand : %s", base.basic.mobile.brand)

                            base.basic.mobile.model = Build.MODEL
                            Logger.main.warn("  info.basic.mobile.model : %s", base.basic.mobile.model)

                            // The marketing name is filled with the same Build.MODEL as the model.
                            base.basic.mobile.marketing = Build.MODEL
                            Logger.main.warn("  info.basic.mobile.marketing : %s", base.basic.mobile.marketing)

                            base.basic.os.version = "Android %s".format(Build.VERSION.RELEASE)
                            Logger.main.warn("  info.basic.os.version : %s", base.basic.os.version)

                            base.basic.language = Locale.getDefault().language
                            Logger.main.warn("  info.basic.language : %s", base.basic.language)

                            // Country and city come from prefs that the token refresh in
                            // sendLogFile2 writes; until then they hold the string "null".
                            base.basic.geo.country = PrefsStore.getInstance().getString2(context, "app_country_code", "null")
                            Logger.main.warn("  info.basic.geo.country : %s", base.basic.geo.country)

                            base.basic.geo.city = PrefsStore.getInstance().getString2(context, "app_city", "null")
                            Logger.main.warn("  info.basic.geo.city : %s", base.basic.geo.city)

                            base.state.appInfo.version = "1.6.29"
                            Logger.main.warn("  info.state.appInfo.version : %s", base.state.appInfo.version)

                            // A fresh state starts with zero screen time; writeLogAlampInfo2 adds
                            // to it on each write.
                            base.state.appInfo.screenDuration = 0

                            PermissionChecker.checkAllPermissions(context)

                            // The screen-time start is stamped only while the app is in the
                            // foreground; writeLogAlampInfo2 counts time only when version is 0 or
                            // more.
                            if (MediaApplication.isInForeground()) {
                                StateManager.version = System.currentTimeMillis()
                            }

                            // Only the categories listed for "bluetooth" are refreshed, each with
                            // its fixed set of keys read from btDevice; any other category falls
                            // to the empty else.
                            for (infoCategory in ModelGroup.modelName("bluetooth").stateItemArray) {
                                when (infoCategory) {
                                    InfoCategory.MODEL_INFO -> {
                                        base.state.modelInfo.supportType = "bt"
                                        StateManager.updateFromDevice(InfoKey.MODEL_INFO_SUPPORT_REAR, btDevice)
                                        StateManager.updateFromDevice(InfoKey.MODEL_INFO_SUPPORT_THINQ, btDevice)
                                        StateManager.updateFromDevice(InfoKey.MODEL_INFO_FIRMWARES, btDevice)
                                    }
                                    InfoCategory.HARDWARE_INFO -> {
                                        StateManager.updateFromDevice(InfoKey.HARDWARE_INFO_USED_TIME_TOTAL, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HARDWARE_INFO_BRAROLIN_CONNECTED, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HARDWARE_INFO_REAR_CONNECTED, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HARDWARE_INFO_REAR_LEFT_CONNECTED, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HARDWARE_INFO_REAR_RIGHT_CONNECTED, btDevice)
                                    }
                                    InfoCategory.BASIC_INFO -> {
                                        StateManager.updateFromDevice(InfoKey.BASIC_INFO_FUNCTION, btDevice)
                                        StateManager.updateFromDevice(InfoKey.BASIC_INFO_NIGHT_TIME, btDevice)
                                        StateManager.updateFromDevice(InfoKey.BASIC_INFO_VOLUME, btDevice)
                                    }
                                    InfoCategory.SOUND_INFO -> {
                                        StateManager.updateFromDevice(InfoKey.SOUND_INFO_EQ, btDevice)
                                        StateManager.updateFromDevice(InfoKey.SOUND_INFO_DRC, btDevice)
                                        StateManager.updateFromDevice(InfoKey.SOUND_INFO_NEURAL_X, btDevice)
                                        StateManager.updateFromDevice(InfoKey.SOUND_INFO_SMART_UPMIX, btDevice)
                                        StateManager.updateFromDevice(InfoKey.SOUND_INFO_AUTO_VOLUME, btDevice)
                                        StateManager.updateFromDevice(InfoKey.SOUND_INFO_AV_SYNC, btDevice)
                                        StateManager.updateFromDevice(InfoKey.SOUND_INFO_DIALOG_CONTROL, btDevice)
                                        StateManager.updateFromDevice(InfoKey.SOUND_INFO_WOW_ORCHESTRA, btDevice)
                                    }
                                    InfoCategory.SPEAKER_INFO -> {
                                        StateManager.updateFromDevice(InfoKey.SPEAKER_INFO_BRAROLIN, btDevice)
                                        StateManager.updateFromDevice(InfoKey.SPEAKER_INFO_REAR, btDevice)
                                        StateManager.updateFromDevice(InfoKey.SPEAKER_INFO_TOP, btDevice)
                                        StateManager.updateFromDevice(InfoKey.SPEAKER_INFO_SIDE, btDevice)
                                        StateManager.updateFromDevice(InfoKey.SPEAKER_INFO_CENTER, btDevice)
                                        StateManager.updateFromDevice(InfoKey.SPEAKER_INFO_SURROUND, btDevice)
                                        StateManager.updateFromDevice(InfoKey.SPEAKER_INFO_REAR_CHANNEL_SWITCH, btDevice)
                                    }
                                    InfoCategory.TONE_INFO -> {
                                        StateManager.updateFromDevice(InfoKey.TONE_INFO_BASS, btDevice)
                                        StateManager.updateFromDevice(InfoKey.TONE_INFO_MID, btDevice)
                                        StateManager.updateFromDevice(InfoKey.TONE_INFO_TREBLE, btDevice)
                                    }
                                    InfoCategory.ETC_INFO -> {
                                        StateManager.updateFromDevice(InfoKey.ETC_INFO_AUTO_POWER, btDevice)
                                        StateManager.updateFromDevice(InfoKey.ETC_INFO_LED_DISPLAY, btDevice)
                                        StateManager.updateFromDevice(InfoKey.ETC_INFO_VOICE_FEEDBACK, btDevice)
                                        StateManager.updateFromDevice(InfoKey.ETC_INFO_TV_REMOTE, btDevice)
                                    }
                                    InfoCategory.HW_INFO -> {
                                        StateManager.updateFromDevice(InfoKey.HW_INFO_USED_TIME_FUNCTION, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HW_INFO_KEY_COUNT, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HW_INFO_USED_TIME_EQ, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HW_INFO_USED_TIME_NEURAL_X, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HW_INFO_USED_TIME_SMART_UPMIX, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HW_INFO_USED_TIME_AUTO_VOLUME, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HW_INFO_USED_TIME_WOW_ORCHESTRA, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HW_INFO_USED_TIME_NIGHT_TIME, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HW_INFO_USED_TIME_DRC, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HW_INFO_USED_TIME_AUDIO_FORMAT, btDevice)
                                        StateManager.updateFromDevice(InfoKey.HW_INFO_CEC_VENDOR_MAC, btDevice)
                                    }
                                    else -> {}
                                }
                            }

                            Logger.main.info("State init complete")
                        }
                    }
                } else {
                    // Unlike the Bluetooth path, the type is stored before the device is checked,
                    // so it is set even when wifiDevice is null.
                    PrefsStore.getInstance().putString(context, "device_type", "alamp_device_type_wf")

                    wifiDevice?.let {
                        StateManager.state?.let { base ->
                            AppIdentityStore.ensureAppUniqueId(context)
                            base.appUniqueId = AppIdentityStore.getAppUniqueId(context)
                            Logger.main.warn("  info.appUniqueId : %s", base.appUniqueId)

                            PrefsStore.getInstance().putString(context, "device_name", it.modelName)
                            base.state.modelInfo.name = it.modelName.lowercase()
                            Logger.main.warn("  info.state.modelInfo.name : %s", base.state.modelInfo.name)

                            // Without a MAC address the device is keyed by app id and model name
                            val macNickname = if (it.ipv4Address != null) {
                                // Example: with no IPv4 address, an app id "abc" and a model name
                                // "sx" give the key "abc_sx".
                                UuidV5Generator.fromName(it.ipv4Address).toString().lowercase()
                            } else {
                                "${base.appUniqueId}_${base.state.modelInfo.name}"
                            }

                            // Unlike the Bluetooth path, the key is assigned straight to the state
                            // and is not read back from prefs.
                            PrefsStore.getInstance().putString(context, "device_address", macNickname)
                            base.macAddress = macNickname
                            Logger.main.warn("  info.macAddress : %s", base.macAddress)

                            base.basic.mobile.brand = Build.BRAND
                            Logger.main.warn("  info.basic.mobile.brand : %s", base.basic.mobile.brand)

                            base.basic.mobile.model = Build.MODEL
                            Logger.main.warn("  info.basic.mobile.model : %s", base.basic.mobile.model)

                            base.basic.mobile.marketing = Build.MODEL
                            Logger.main.warn("  info.basic.mobile.marketing : %s", base.basic.mobile.marketing)

                            base.basic.os.version = "Android %s".format(Build.VERSION.RELEASE)
                            Logger.main.warn("  info.basic.os.version : %s", base.basic.os.version)

                            base.basic.language = Locale.getDefault().language
                            Logger.main.warn("  info.basic.language : %s", base.basic.language)

                            base.basic.geo.country = PrefsStore.getInstance().getString2(context, "app_country_code", "null")
                            Logger.main.warn("  info.basic.geo.country : %s", base.basic.geo.country)

                            base.basic.geo.city = PrefsStore.getInstance().getString2(context, "app_city", "null")
                            Logger.main.warn("  info.basic.geo.city : %s", base.basic.geo.city)

                            base.state.appInfo.version = "1.6.29"
                            Logger.main.warn("  info.state.appInfo.version : %s", base.state.appInfo.version)

                            base.state.appInfo.screenDuration = 0

                            PermissionChecker.checkAllPermissions(context)

                            if (MediaApplication.isInForeground()) {
                                StateManager.version = System.currentTimeMillis()
                            }

                            // Only MODEL_INFO is handled for Wi-Fi, and its flags come straight
                            // from SoundbarDevice fields rather than from updateFromDevice.
                            for (infoCategory in ModelGroup.modelName("wifi").stateItemArray) {
                                when (infoCategory) {
                                    InfoCategory.MODEL_INFO -> {
                                        base.state.modelInfo.supportType = "wifi"
                                        // Rear support is YES when either rear or rearSupported is
                                        // true.
                                        base.state.modelInfo.supportRear =
                                            if (it.rear || it.rearSupported) StateLogInfo.YesNoState.YES
                                            else StateLogInfo.YesNoState.NO
                                        base.state.modelInfo.supportThinQ =
                                            if (it.supportThinQ) StateLogInfo.YesNoState.YES
                                            else StateLogInfo.YesNoState.NO
                                    }
                                    else -> {}
                                }
                            }

                            Logger.main.info("State init complete")
                        }
                    }
                }
            }

            // This runs whether or not the state branch ran, so the event holder is also set up
            // when a state already existed; its address comes from the prefs written above, or the
            // string "null" if none has been written.
            if (EventLogger.eventInfo == null) {
                EventLogger.init(context)
                EventLogger.eventInfo?.let {
                    it.macAddress = PrefsStore.getInstance().getString2(context, "device_address", "null")
                    it.appUniqueId = AppIdentityStore.getAppUniqueId(context)
                    Logger.main.info("Event init complete")
                }
            }

            // Set up the same way as the event holder, with the same address and app id.
            if (ErrorLogManager.currentErrorInfo == null) {
                ErrorLogManager.initialize(context)

                ErrorLogManager.currentErrorInfo?.let {
                    it.macAddress = PrefsStore.getInstance().getString2(context, "device_address", "null")
                    it.appUniqueId = AppIdentityStore.getAppUniqueId(context)

                    Logger.main.info("Error init complete")
                }
            }
        }
    }

    /**
     * The files are deleted on the calling thread, while the holders are cleared later on a
     * background coroutine, so a caller may still see the old holders for a short time. Once they
     * are cleared, the next initAlampInfo rebuilds all three.
     */
    fun resetAlampInfo2(context: Context) {
        Logger.main.debug("resetAlampInfo()")
        deleteLogFiles(context)

        // Clearing the holders makes the null checks in initAlampInfo pass again.
        CoroutineScope(Dispatchers.Default).launch {
            StateManager.state = null
            EventLogger.eventInfo = null
            ErrorLogManager.currentErrorInfo = null
        }
    }

    /**
     * Runs in the background and writes each holder that exists; the state is written only after
     * its wifi info, end time and screen time are refreshed.
     */
    fun writeLogAlampInfo2(context: Context) {
        CoroutineScope(Dispatchers.Default).launch {
            Logger.main.debug("writeLogAlampInfo()")
            StateManager.state?.let { base ->
                StateManager.updateWifiInfo(context)

                base.state.appInfo.endTime = System.currentTimeMillis()

                // A negative version means no foreground start was stamped, so no screen time is
                // added.
                if (StateManager.version >= 0) {
                    val before = base.state.appInfo.screenDuration
                    val now = System.currentTimeMillis()
                    // Example: version 1000, lastCountedAt 0 and now 5000 give 4000; at the next
                    // write at 7000 the start is max(1000, 5000), so only 2000 more is added.
                    val diff = now - maxOf(StateManager.version, lastCountedAt)
                    lastCountedAt = now
                    // A zero or negative gap (start in the future, or two writes in the same
                    // millisecond) adds nothing, though lastCountedAt still moves forward.
                    if (diff > 0) {
                        base.state.appInfo.screenDuration = before + diff.toInt()
                    }
                    Logger.main.warn("  info.state.appInfo.screenDuration : %s", base.state.appInfo.screenDuration)
                }

                StateManager.writeFileLog(context)
            }

            if (EventLogger.eventInfo != null) {
                EventLogger.writeFileLog(context)
            }

            if (ErrorLogManager.currentErrorInfo != null) {
                ErrorLogManager.writeFileLog(context)
            }
        }
    }

    /**
     * Removes the log folder under filesDir with all its contents, and does nothing if the folder
     * is missing.
     */
    fun deleteLogFiles(context: Context) {
        Logger.main.debug("deleteAlampInfo()")

        val logDir = File(context.filesDir, "/log")

        if (logDir.exists()) {
            logDir.deleteRecursively()
        }
    }

    fun writeBtLogAlampInfo(context: Context) {
        // With no stored type the default matches neither wrapper, so nothing is written before
        // initAlampInfo has run.
        if (PrefsStore.getInstance().getString2(context, "device_type", "alamp_device_type_nl") == "alamp_device_type_bt") {
            Logger.main.debug("call writeLogAlampInfo() BT")
            writeLogAlampInfo2(context)
        }
    }

    /**
     * The Wi-Fi twin of writeBtLogAlampInfo; it writes only when init stored the Wi-Fi type.
     */
    fun writeWfLogAlampInfo(context: Context) {
        if (PrefsStore.getInstance().getString2(context, "device_type", "alamp_device_type_nl") == "alamp_device_type_wf") {
            Logger.main.debug("call writeLogAlampInfo() WF")
            writeLogAlampInfo2(context)
        }
    }

    /**
     * isRetry is true on the first call and allows one token refresh after a 401; the resend
     * passes false, so a second 401 ends in a reset. When the enable flag is off, nothing is sent
     * and nothing is reset.
     */
    private fun sendLogFile2(context: Context, logFileList: ArrayList<String>, isRetry: Boolean) {
        Logger.main.debug("sendLogFile()")
        if (PrefsStore.getInstance().getBoolean2(context, "cdn_data_alamp_enable_flag", true)) {
            // An empty or missing country passes this check; only "RU" in any letter case is
            // blocked, and it leads to a reset.
            if (!PrefsStore.getInstance().getString2(context, "app_country_code", "").equals("RU", ignoreCase = true)) {
                CoroutineScope(Dispatchers.Default).launch {
                    val logCountryCode = PrefsStore.getInstance().getString2(context, "app_country_code", "")
                    // Model name and address fall back to empty strings when no state exists.
                    val logModelName = StateManager.state?.state?.modelInfo?.name ?: ""
                    val logMacAddress = StateManager.state?.macAddress ?: ""

                    LogUploader.sendLogFile(
                        context,
                        logCountryCode,
                        logModelName,
                        logMacAddress,
                        "USER",
                        logFileList
                    ).enqueue(object : Callback<LogUploadResponse> {
                        // A transport failure also resets, so the collected logs are dropped
                        // rather than kept for later.
                        override fun onFailure(call: Call<LogUploadResponse>, t: Throwable) {
                            Logger.main.error(t)
                            resetAlampInfo2(context)
                        }

                        override fun onResponse(
                            call: Call<LogUploadResponse>,
                            response: Response<LogUploadResponse>
                        ) {
                            val body = response.body()
                            // Success needs both code 200 and a body; the reply fields are only
                            // logged.
                            if (response.code() == 200 && body != null) {
                                val created = body.created
                                val alampCountry = body.alampCountry
                                val modelName = body.modelName
                                val logType = body.logType
                                val logLocation = body.logLocation

                                Logger.main.info("created : %s\nalampCountry : %s\nmodelName : %s\nlogType : %s\nlogLocation : %s", created, alampCountry, modelName, logType, logLocation)
                                Logger.main.info("logFileNames : %s", Arrays.toString(body.logFileNames))
                            } else if (response.code() == 401 && isRetry) {
                                // The token request replaces the upload's own reset, since the
                                // outcome is still pending.
                                LogUploader.fetchToken(context).enqueue(object : Callback<LogAuthResponse> {
                                    override fun onFailure(call: Call<LogAuthResponse>, t: Throwable) {
                                        Logger.main.error(t)
                                        resetAlampInfo2(context)
                                    }

                                    override fun onResponse(
                                        call: Call<LogAuthResponse>,
                                        response: Response<LogAuthResponse>
                                    ) {
                                        val body = response.body()
                                        // A good token reply updates the stored country, city and
                                        // token before the state is compared.
                                        if (response.code() == 200 && body != null) {
                                            CoroutineScope(Dispatchers.Default).launch {
                                                PrefsStore.getInstance().putString(context, "app_country_code", body.country)
                                                PrefsStore.getInstance().putString(context, "app_city", body.city)
                                                AppIdentityStore.setAuthToken(context, body.token)

                                                StateManager.state?.let { base ->
                                                    if (base.basic.geo.country != body.country || base.basic.geo.city != body.city) {
                                                        base.basic.geo.country = body.country
                                                        base.basic.geo.city = body.city

                                                        CoroutineScope(Dispatchers.Main).launch {
                                                            launchUpdateCountryState(context)
                                                        }

                                                        // Leaves the Default coroutine, so the resend below
                                                        // is skipped.
                                                        return@launch
                                                    }
                                                }

                                                // Resends the same file names with isRetry false, so
                                                // a repeat 401 falls through to the reset.
                                                CoroutineScope(Dispatchers.Main).launch {
                                                    sendLogFile2(context, logFileList, false)
                                                }
                                            }
                                        } else {
                                            // A failed token reply with a response resets just
                                            // like a network failure.
                                            Logger.main.debug("send log file authorize fail")
                                            resetAlampInfo2(context)
                                        }
                                    }
                                })
                                // Returning here skips the reset below; the token callbacks decide
                                // what happens next.
                                return
                            } else {
                                Logger.main.debug("send log fail")
                            }

                            // Reached after a successful upload as well as after a failure other
                            // than a retryable 401, so the log files are deleted in both cases.
                            resetAlampInfo2(context)
                        }
                    })
                }
            } else {
                Logger.main.debug("country error")
                resetAlampInfo2(context)
            }
        } else {
            Logger.main.debug("  CDN_DATA_ALAMP_ENABLE_FLAG : False")
        }
    }

    /**
     * Sets each holder's write flag before writing it, so the files are rewritten with the new
     * geo; holders that are null are skipped.
     */
    private fun launchUpdateCountryState(context: Context) {
        CoroutineScope(Dispatchers.Default).launch {
            Logger.main.info("updateCountryStateInfo")

            StateManager.state?.let {
                StateManager.canWrite = true
                StateManager.writeFileLog(context)
            }

            EventLogger.eventInfo?.let {
                EventLogger.initialized = true
                EventLogger.writeFileLog(context)
            }

            ErrorLogManager.currentErrorInfo?.let {
                ErrorLogManager.writeRequested = true
                ErrorLogManager.writeFileLog(context)
            }
        }
    }

    /**
     * The "null" compared below is the string default used when the address pref was unset, not a
     * Kotlin null.
     */
    override fun onAuthReady(context: Context) {
        // Sends when all three flags are set, or when the event or error info still has no device address
        if (!((StateManager.online && EventLogger.logCleared && ErrorLogManager.cleared) ||
                (EventLogger.logCleared && EventLogger.eventInfo != null && EventLogger.eventInfo!!.macAddress == "null") ||
                (ErrorLogManager.cleared && ErrorLogManager.currentErrorInfo != null && ErrorLogManager.currentErrorInfo!!.macAddress == "null"))
        ) {
            return
        }

        // Names are added in the order state, event, error, and empty names are skipped.
        val logFileList = ArrayList<String>()
        if (StateManager.stamp.isNotEmpty()) {
            logFileList.add(StateManager.stamp)
        }
        if (EventLogger.lastParameter.isNotEmpty()) {
            logFileList.add(EventLogger.lastParameter)
        }
        if (ErrorLogManager.lastMessage.isNotEmpty()) {
            logFileList.add(ErrorLogManager.lastMessage)
        }

        Logger.main.info("logfile list : %s", logFileList.toTypedArray().contentToString())

        // Nothing is uploaded when all three names are empty.
        if (logFileList.size > 0) {
            sendLogFile2(context, logFileList, true)
        }

        // The three flags are cleared even when nothing was sent, so the next send needs them to
        // be set again.
        StateManager.online = false
        EventLogger.logCleared = false
        ErrorLogManager.cleared = false
    }

    /**
     * Errors are only logged; the flags and holders stay as they are.
     */
    override fun onAuthError(e: Exception) {
        Logger.main.error(e)
    }
}
