/*
 * Holds app-level state for a log record: start and end times, screen duration, a loading value,
 * five permission strings and the app version, each under a snake_case serial name.
 */
package stateinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Numeric fields default to -999 or -9999 and permission fields to the text "null"; startTime and
 * appLoading are private vals, so only the constructor can set them.
 */
@Serializable
data class StateAppInfo(
    @SerialName("start_time")
    private val startTime: Long = -999,
    @SerialName("end_time")
    var endTime: Long = -999,
    @SerialName("screen_duration")
    var screenDuration: Int = -999,

    @SerialName("app_loading")
    private val appLoading: Int = -9999,

    @SerialName("perm_bluetooth")
    var permBluetooth: String = "null",
    @SerialName("perm_location")
    var permLocation: String = "null",
    @SerialName("perm_mic")
    var permMic: String = "null",
    @SerialName("perm_noti_ui")
    var permNotiUI: String = "null",
    @SerialName("perm_noti_access")
    var permNotiAccess: String = "null",

    @SerialName("app_version")
    var version: String = ""
)
