/*
 * Bundles a BaseLogInfo and a StateLogInfo with shared header fields into one kotlinx-serializable
 * record.
 */
package stateinfo

import baseinfo.BaseLogInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * basic and state have no defaults, so both must be given; the header fields default to the text
 * "null", an empty id and zero.
 */
@Serializable
data class BaseAndStateInfo(
    @SerialName("mac_address")
    var macAddress: String = "null",
    @SerialName("app_unique_id")
    var appUniqueId: String = "",
    @SerialName("sent_time")
    var sentTime: Long = 0,

    val basic: BaseLogInfo,
    val state: StateLogInfo
)
