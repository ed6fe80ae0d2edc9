package stateinfo

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import stateinfo.StateLogInfo.YesNoState

/**
 * Declared order is the wire order: index 0 is used_time, and indices 1 to 4 are the connection
 * states. Every field is written, even while it still holds its default.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class StateHardwareInfo(
    @EncodeDefault
    @SerialName("used_time")
    var usedTime: Int = -9999,

    @EncodeDefault
    @SerialName("brarolin_connected")
    var brarolinConnected: YesNoState = YesNoState.NOT_SUPPORT,

    @EncodeDefault
    @SerialName("rear_connected")
    var rearConnected: YesNoState = YesNoState.NOT_SUPPORT,

    @EncodeDefault
    @SerialName("rear_left_connected")
    var rearLeftConnected: YesNoState = YesNoState.NOT_SUPPORT,

    @EncodeDefault
    @SerialName("rear_right_connected")
    var rearRightConnected: YesNoState = YesNoState.NOT_SUPPORT
)
