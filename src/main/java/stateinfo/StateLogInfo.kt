/*
 * Root serializable record of a device state log, mapping each section to a short JSON key. Model
 * and app sections are required and, with s_hardware, fixed at construction; the other sections
 * are nullable vars that can be set later.
 */
package stateinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Top class for state information
 */

@Serializable
data class StateLogInfo(
    @SerialName("s_model")
    val modelInfo: StateModelInfo,
    @SerialName("s_app_info")
    val appInfo: StateAppInfo,
    @SerialName("s_hardware")
    val hardwareInfo: StateHardwareInfo? = null,
    @SerialName("s_basic")
    var basicInfo: StateBasicInfo? = null,
    @SerialName("s_sound")
    var soundInfo: StateSoundInfo? = null,
    @SerialName("s_spk")
    var speakerInfo: StateSpeakerInfo? = null,
    @SerialName("s_tone")
    var toneInfo: StateToneInfo? = null,
    @SerialName("s_etc")
    var etcInfo: StateEtcInfo? = null,
    @SerialName("s_hw")
    var hwInfo: StateHwInfo? = null,
) {

    @Serializable
    enum class YesNoState {
        /**
         * NULL is written as the string "null", not a JSON null, and NOT_SUPPORT as "ns".
         */
        @SerialName("null") NULL, @SerialName("ns") NOT_SUPPORT, @SerialName("y") YES, @SerialName("n") NO
    }

    @Serializable
    enum class OnOffState {
        @SerialName("null") NULL, @SerialName("ns") NOT_SUPPORT, @SerialName("on") ON, @SerialName("off") OFF, @SerialName("auto") AUTO
    }
}
