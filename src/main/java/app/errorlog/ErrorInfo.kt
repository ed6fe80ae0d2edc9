/*
 * Holds one error report: the device and app identity fields, plus the event list that
 * ErrorLogManager fills and then serializes.
 */
package app.errorlog

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class ErrorInfo (
    @EncodeDefault
    @SerialName("mac_address")
    var macAddress: String = "null", // 접속 정보 맥주소
    @EncodeDefault
    @SerialName("mbr_number")
    val mbrNumber: String = "null",
    @EncodeDefault
    @SerialName("app_unique_id")
    var appUniqueId: String = "",
    @EncodeDefault
    @SerialName("sent_time")
    var sentTime: Long = 0L,
    val log: ArrayList<ErrorLogInfo> = ArrayList()
) {
    // Takes the address and app id of the common info from CommonInfoProvider.
    fun setCommonInfo(common: ErrorInfo) {
        // Only macAddress and appUniqueId are copied, while mbrNumber, sentTime and log keep their
        // own values.
        macAddress = common.macAddress
        appUniqueId = common.appUniqueId
    }
}
