package stateinfo

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Every property is written out, default values included.
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class StateSoundInfo(
    @EncodeDefault
    var eq: String = "-9999",
    @EncodeDefault
    var drc: StateLogInfo.OnOffState = StateLogInfo.OnOffState.NOT_SUPPORT,
    @EncodeDefault
    @SerialName("neural_x")
    var neuralX: StateLogInfo.OnOffState = StateLogInfo.OnOffState.NOT_SUPPORT,
    @EncodeDefault
    @SerialName("smart_upmix")
    var smartUpmix: StateLogInfo.OnOffState = StateLogInfo.OnOffState.NOT_SUPPORT,
    @EncodeDefault
    @SerialName("auto_volume")
    var autoVolume: StateLogInfo.OnOffState = StateLogInfo.OnOffState.NOT_SUPPORT,
    @EncodeDefault
    @SerialName("av_sync")
    var avSync: Int = -9999,
    @EncodeDefault
    @SerialName("dialog_control")
    var dialogControl: Int = -9999,
    @EncodeDefault
    @SerialName("wow_orchestra")
    var wowOrchestra: StateLogInfo.OnOffState = StateLogInfo.OnOffState.NOT_SUPPORT
)
