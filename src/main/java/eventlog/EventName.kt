/*
 * Enumerates the event kinds an EventLogInfo can carry, each serialized under its SerialName
 * string rather than its Kotlin name. Groups cover help screens, paired request and response
 * constants for sound and device settings, sound checks, connection changes, updates and playback.
 */
package eventlog

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EventName {
    /**
     * EMPTY is the default for EventLogInfo.eventName and serializes as an empty string; since
     * EventLogger skips defaults, an entry left at EMPTY has no event_name key at all.
     */
    @SerialName("")
    EMPTY,
    /**
     * FAQ through ENTER_REAR_GUIDE are single constants with no REQ_/RES_ partner.
     */
    @SerialName("e_faq")
    FAQ,
    @SerialName("e_how_to_video")
    HOW_TO_VIDEO,
    @SerialName("e_wall_mount_guide")
    WALL_MOUNT_GUIDE,
    @SerialName("e_owners_manual")
    OWNERS_MANUAL,
    @SerialName("e_enter_troubleshoot")
    ENTER_TROUBLESHOOT,
    @SerialName("e_troubleshoot")
    TROUBLESHOOT,
    @SerialName("e_enter_brarolin_guide")
    ENTER_BRAROLIN_GUIDE,
    @SerialName("e_enter_rear_guide")
    ENTER_REAR_GUIDE,

    /**
     * Each REQ_/RES_ pair below follows this pattern: the REQ_ constant serializes with the
     * e_req_app_ prefix and its RES_ twin with e_res_dev_, both ending in the same suffix.
     */
    @SerialName("e_req_app_mute")
    REQ_MUTE,
    @SerialName("e_res_dev_mute")
    RES_MUTE,

    /**
     * These seven settings, DRC through WOW_ORCHESTRA, have a single constant each instead of a
     * REQ_/RES_ pair.
     */
    @SerialName("e_drc")
    DRC,
    @SerialName("e_neural_x")
    NEURAL_X,
    @SerialName("e_smart_upmix")
    SMART_UPMIX,
    @SerialName("e_auto_volume")
    AUTO_VOLUME,
    @SerialName("e_av_sync")
    AV_SYNC,
    @SerialName("e_dialog_control")
    DIALOG_CONTROL,
    @SerialName("e_wow_orchestra")
    WOW_ORCHESTRA,

    @SerialName("e_req_app_eq")
    REQ_EQ,
    @SerialName("e_res_dev_eq")
    RES_EQ,

    @SerialName("e_req_app_night_time")
    REQ_NIGHT_TIME,
    @SerialName("e_res_dev_night_time")
    RES_NIGHT_TIME,

    @SerialName("e_req_app_fn")
    REQ_FN,
    @SerialName("e_res_dev_fn")
    RES_FN,

    /**
     * Level settings from BRAROLIN to CENTER, then SURROUND, each come as a REQ_/RES_ pair.
     */
    @SerialName("e_req_app_brarolin_level")
    REQ_BRAROLIN_LEVEL,
    @SerialName("e_res_dev_brarolin_level")
    RES_BRAROLIN_LEVEL,
    @SerialName("e_req_app_side_level")
    REQ_SIDE_LEVEL,
    @SerialName("e_res_dev_side_level")
    RES_SIDE_LEVEL,
    @SerialName("e_req_app_rear_level")
    REQ_REAR_LEVEL,
    @SerialName("e_res_dev_rear_level")
    RES_REAR_LEVEL,
    @SerialName("e_req_app_top_level")
    REQ_TOP_LEVEL,
    @SerialName("e_res_dev_top_level")
    RES_TOP_LEVEL,
    @SerialName("e_req_app_center_level")
    REQ_CENTER_LEVEL,
    @SerialName("e_res_dev_center_level")
    RES_CENTER_LEVEL,
    @SerialName("e_req_app_surround")
    REQ_SURROUND,
    @SerialName("e_res_dev_surround")
    RES_SURROUND,

    @SerialName("e_req_app_rear_ch_change")
    REQ_REAR_CH_CHANGE,
    @SerialName("e_res_dev_rear_ch_change")
    RES_REAR_CH_CHANGE,

    /**
     * Tone control is split into bass, mid and treble, each its own REQ_/RES_ pair.
     */
    @SerialName("e_req_app_tone_control_bass")
    REQ_TONE_CONTROL_BASS,
    @SerialName("e_res_dev_tone_control_bass")
    RES_TONE_CONTROL_BASS,
    @SerialName("e_req_app_tone_control_mid")
    REQ_TONE_CONTROL_MID,
    @SerialName("e_res_dev_tone_control_mid")
    RES_TONE_CONTROL_MID,
    @SerialName("e_req_app_tone_control_treble")
    REQ_TONE_CONTROL_TREBLE,
    @SerialName("e_res_dev_tone_control_treble")
    RES_TONE_CONTROL_TREBLE,

    /**
     * SLEEP_TIMER stands alone; the device settings after it are paired.
     */
    @SerialName("e_sleep_timer")
    SLEEP_TIMER,
    @SerialName("e_req_app_auto_power_on")
    REQ_AUTO_POWER_ON,
    @SerialName("e_res_dev_auto_power_on")
    RES_AUTO_POWER_ON,
    @SerialName("e_req_app_led_display")
    REQ_LED_DISPLAY,
    @SerialName("e_res_dev_led_display")
    RES_LED_DISPLAY,
    @SerialName("e_req_app_voice_feedback")
    REQ_VOICE_FEEDBACK,
    @SerialName("e_res_dev_voice_feedback")
    RES_VOICE_FEEDBACK,
    @SerialName("e_req_app_tv_remote")
    REQ_TV_REMOTE,
    @SerialName("e_res_dev_tv_remote")
    RES_TV_REMOTE,

    /**
     * Sound check events, one constant per speaker group, without pairs.
     */
    @SerialName("e_sound_check_main")
    SOUND_CHECK_MAIN,
    @SerialName("e_sound_check_rear")
    SOUND_CHECK_REAR,
    @SerialName("e_sound_check_brarolin")
    SOUND_CHECK_BRAROLIN,

    /**
     * Connection changes; REAR has both combined events and separate LEFT and RIGHT events.
     */
    @SerialName("e_brarolin_connected")
    BRAROLIN_CONNECTED,
    @SerialName("e_brarolin_disconnected")
    BRAROLIN_DISCONNECTED,
    @SerialName("e_rear_connected")
    REAR_CONNECTED,
    @SerialName("e_rear_disconnected")
    REAR_DISCONNECTED,
    @SerialName("e_rear_left_connected")
    REAR_LEFT_CONNECTED,
    @SerialName("e_rear_right_connected")
    REAR_RIGHT_CONNECTED,
    @SerialName("e_rear_left_disconnected")
    REAR_LEFT_DISCONNECTED,
    @SerialName("e_rear_right_disconnected")
    REAR_RIGHT_DISCONNECTED,

    /**
     * Screen entry events, plus USE_RESET.
     */
    @SerialName("e_enter_supt")
    ENTER_SUPT,
    @SerialName("e_enter_pre_notice")
    ENTER_PRE_NOTICE,
    @SerialName("e_enter_after_notice")
    ENTER_AFTER_NOTICE,
    @SerialName("e_enter_chromecast")
    ENTER_CHROMECAST,
    @SerialName("e_use_reset")
    USE_RESET,

    /**
     * Update events run from check through start to success or failure.
     */
    @SerialName("e_update_check")
    UPDATE_CHECK,
    @SerialName("e_update_start")
    UPDATE_START,
    @SerialName("e_update_succeed")
    UPDATE_SUCCEED,
    @SerialName("e_update_fail")
    UPDATE_FAIL,

    @SerialName("e_change_name")
    CHANGE_NAME,
    @SerialName("e_power_off")
    POWER_OFF,

    /**
     * Playback commands close the list; since constants serialize by SerialName, renaming or
     * reordering the Kotlin constants leaves the JSON unchanged, while changing a SerialName
     * changes it.
     */
    @SerialName("e_req_app_player_play")
    REQ_PLAYER_PLAY,
    @SerialName("e_res_dev_player_play")
    RES_PLAYER_PLAY,
    @SerialName("e_req_app_player_pause")
    REQ_PLAYER_PAUSE,
    @SerialName("e_res_dev_player_pause")
    RES_PLAYER_PAUSE
}
