/*
 * Describes one logged error event, which ErrorLogManager timestamps and appends to the current
 * ErrorInfo's log.
 */
package app.errorlog

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorLogInfo (
    @SerialName("event_name")
    var eventName: ErrorEventName = ErrorEventName.EMPTY,
    @SerialName("device_name")
    var deviceName: String? = null,
    @SerialName("device_id")
    var deviceId: String? = null,         // 맥주소 "null" string, NULL의 초기값은 null
    @SerialName("rear_type")
    var rearType: String? = null,         // instance rear type
    var rssi: String? = null,             // 신호 세기
    var reason: String? = null,           // 실패이유
    @SerialName("timestamp")
    var timeStamp: Long = 0L,
) {
    // reason is not taken into account for equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorLogInfo) return false
        if (eventName != other.eventName) return false
        if (deviceName != other.deviceName) return false
        if (deviceId != other.deviceId) return false
        if (rearType != other.rearType) return false
        if (rssi != other.rssi) return false
        return timeStamp == other.timeStamp
    }

    /**
     * Mixes the same five fields as equals and leaves out reason. Two events that differ only in
     * reason are therefore equal and hash alike.
     */
    override fun hashCode(): Int {
        var result = eventName.hashCode()
        result = result * 31 + (deviceName?.hashCode() ?: 0)
        result = result * 31 + (deviceId?.hashCode() ?: 0)
        result = result * 31 + (rearType?.hashCode() ?: 0)
        result = result * 31 + (rssi?.hashCode() ?: 0)
        return result * 31 + timeStamp.hashCode()
    }
}
