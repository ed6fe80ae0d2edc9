/*
 * Holds four further settings for a state record, each typed as StateLogInfo.OnOffState under a
 * snake_case serial name.
 */
package stateinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to NOT_SUPPORT, so any setting the caller never assigns keeps that value.
 */
@Serializable
data class StateEtcInfo(
    @SerialName("auto_power_on")
    var autoPowerOn: StateLogInfo.OnOffState = StateLogInfo.OnOffState.NOT_SUPPORT,
    @SerialName("led_display")
    var ledDisplay: StateLogInfo.OnOffState = StateLogInfo.OnOffState.NOT_SUPPORT,
    @SerialName("voice_feedback")
    var voiceFeedback: StateLogInfo.OnOffState = StateLogInfo.OnOffState.NOT_SUPPORT,
    @SerialName("tv_remote")
    var tvRemote: StateLogInfo.OnOffState = StateLogInfo.OnOffState.NOT_SUPPORT
)
