/*
 * Declares nine category constants in a fixed order, with an empty companion object.
 */
package stateinfo

enum class InfoCategory {
    MODEL_INFO,
    APP_INFO,
    HARDWARE_INFO,
    BASIC_INFO,
    SOUND_INFO,
    SPEAKER_INFO,
    TONE_INFO,
    ETC_INFO,
    HW_INFO;

    companion object
}
