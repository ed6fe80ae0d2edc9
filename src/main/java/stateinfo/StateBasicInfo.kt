/*
 * Holds a function string, a night-time OnOffState and a volume, defaulting to "-9999",
 * NOT_SUPPORT and -9999.
 */
package stateinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StateBasicInfo(
    var function: String = "-9999",
    @SerialName("night_time")
    var nightTime: StateLogInfo.OnOffState = StateLogInfo.OnOffState.NOT_SUPPORT,
    var volume: Int = -9999
)
