package stateinfo

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Every property is written out, default values included.
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class StateSpeakerInfo(
    @EncodeDefault
    var brarolin: Int = -9999,
    @EncodeDefault
    var rear: Int = -9999,
    @EncodeDefault
    @SerialName("rear_top")
    var rearTop: Int = -9999,
    @EncodeDefault
    var top: Int = -9999,
    @EncodeDefault
    var side: Int = -9999,
    @EncodeDefault
    @SerialName("rear_side")
    var rearSide: Int = -9999,
    @EncodeDefault
    var center: Int = -9999,
    @EncodeDefault
    var surround: StateLogInfo.OnOffState = StateLogInfo.OnOffState.NOT_SUPPORT,
    @EncodeDefault
    @SerialName("rear_channel_switch")
    var rearChannelSwitch: StateLogInfo.OnOffState = StateLogInfo.OnOffState.NOT_SUPPORT
)
