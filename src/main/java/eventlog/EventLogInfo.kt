/*
 * One logged event: its name, the time it was recorded in milliseconds, and an optional parameter.
 */
package eventlog

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventLogInfo (
    @SerialName("event_name")
    var eventName: EventName = EventName.EMPTY,
    @SerialName("event_timestamp")
    var eventTimeStamp: Long = 0,
    @SerialName("value")
    var value: String? = null
)
