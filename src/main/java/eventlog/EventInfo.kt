/*
 * Serializable envelope holding device identifiers, a send time and the logged events, encoded as
 * JSON.
 */
package eventlog

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * EventLogger's JSON omits fields left at defaults.
 */
@Serializable
data class EventInfo (
    @SerialName("mac_address")
    var macAddress: String = "null",
    @SerialName("mbr_number")
    var mbrNumber: String = "null",
    @SerialName("app_unique_id")
    var appUniqueId: String = "",
    @SerialName("sent_time")
    var sentTime: Long = 0,
    @SerialName("log")
    var log: ArrayList<EventLogInfo> = ArrayList()
)
