package stateinfo;

/**
 * information key
 */
public enum InfoKey {
    /** MOBILE_INFO_WIFI_CH_BW : WiFi Channel etc */
    MOBILE_INFO_WIFI_CH_BW,

    /** MODEL_INFO_FIRMWARES : Firmware version list */
    MODEL_INFO_FIRMWARES,

    /** MODEL_INFO_SUPPORT_REAR : Supported Rear channels */
    MODEL_INFO_SUPPORT_REAR,

    /** MODEL_INFO_SUPPORT_THINQ : Supports Connected Home(ThinQ) */
    MODEL_INFO_SUPPORT_THINQ,

    /** APP_INFO_PERM_BLUETOOTH : Permission - Bluetooth connection */
    APP_INFO_PERM_BLUETOOTH,

    /** APP_INFO_PERM_LOCATION : Permission - Location access */
    APP_INFO_PERM_LOCATION,

    /** APP_INFO_PERM_MIC : Permission - Mic access */
    APP_INFO_PERM_MIC,

    /** APP_INFO_PERM_NOTI_UI : Permission - Continue to notice by UI */
    APP_INFO_PERM_NOTI_UI,

    /** APP_INFO_PERM_NOTI_ACCESS : Permission - Notification access */
    APP_INFO_PERM_NOTI_ACCESS,

    /** HARDWARE_INFO_USED_TIME_TOTAL : Hardware information - Total time used */
    HARDWARE_INFO_USED_TIME_TOTAL,

    /** HARDWARE_INFO_BRAROLIN_CONNECTED : Hardware information - Brarolin connected */
    HARDWARE_INFO_BRAROLIN_CONNECTED,

    /** HARDWARE_INFO_REAR_CONNECTED : Hardware information - Rear connected */
    HARDWARE_INFO_REAR_CONNECTED,

    /** HARDWARE_INFO_REAR_LEFT_CONNECTED : Hardware information - Rear Left connected */
    HARDWARE_INFO_REAR_LEFT_CONNECTED,

    /** HARDWARE_INFO_REAR_RIGHT_CONNECTED : Hardware information - Rear Right connected */
    HARDWARE_INFO_REAR_RIGHT_CONNECTED,

    /** BASIC_INFO_FUNCTION : Basic information - Function */
    BASIC_INFO_FUNCTION,

    /** BASIC_INFO_NIGHT_TIME : Basic information - Night Timer */
    BASIC_INFO_NIGHT_TIME,

    /** BASIC_INFO_VOLUME : Basic information - Volume */
    BASIC_INFO_VOLUME,

    /** SOUND_INFO_EQ : Sound information - EQ */
    SOUND_INFO_EQ,

    /** SOUND_INFO_DRC : Sound information - DRC */
    SOUND_INFO_DRC,

    /** SOUND_INFO_NEURAL_X : Sound information - Neural:X (dts) */
    SOUND_INFO_NEURAL_X,

    /** SOUND_INFO_SMART_UPMIX : Sound information - Smart Up Mixer (dts) */
    SOUND_INFO_SMART_UPMIX,

    /** SOUND_INFO_AUTO_VOLUME : Sound information - Auto Volume */
    SOUND_INFO_AUTO_VOLUME,

    /** SOUND_INFO_AV_SYNC : Sound information - AV sync */
    SOUND_INFO_AV_SYNC,

    /** SOUND_INFO_DIALOG_CONTROL : Sound information - Dialog Control */
    SOUND_INFO_DIALOG_CONTROL,

    /** SOUND_INFO_WOW_ORCHESTRA : Sound information - WOW ORCHESTRA */
    SOUND_INFO_WOW_ORCHESTRA,

    /** SPEAKER_INFO_BRAROLIN : Speaker information - Brarolin */
    SPEAKER_INFO_BRAROLIN,

    /** SPEAKER_INFO_REAR : Speaker information - Rear */
    SPEAKER_INFO_REAR,

    /** SPEAKER_INFO_TOP : Speaker information - TOP */
    SPEAKER_INFO_TOP,

    /** SPEAKER_INFO_SIDE : Speaker information - SIDE */
    SPEAKER_INFO_SIDE,

    /** SPEAKER_INFO_CENTER : Speaker information - CENTER */
    SPEAKER_INFO_CENTER,

    /** SPEAKER_INFO_SURROUND : Speaker information - SURROUND */
    SPEAKER_INFO_SURROUND,

    /** SPEAKER_INFO_REAR_CHANNEL_SWITCH : Speaker information - REAR (Left/Right) Channel Switch */
    SPEAKER_INFO_REAR_CHANNEL_SWITCH,

    /** TONE_INFO_BASS : Tone information - Bass */
    TONE_INFO_BASS,

    /** TONE_INFO_MID : Tone information - Mid */
    TONE_INFO_MID,

    /** TONE_INFO_TREBLE : Tone information - Treble */
    TONE_INFO_TREBLE,

    /** ETC_INFO_AUTO_POWER : Etc information - AutoPower timeout */
    ETC_INFO_AUTO_POWER,

    /** ETC_INFO_LED_DISPLAY : Etc information - LED Display */
    ETC_INFO_LED_DISPLAY,

    /** ETC_INFO_VOICE_FEEDBACK : Etc information - Voice Feedback */
    ETC_INFO_VOICE_FEEDBACK,

    /** ETC_INFO_TV_REMOTE : Etc information - TV Remote */
    ETC_INFO_TV_REMOTE,

    /** HW_INFO_KEY_COUNT : key count information */
    HW_INFO_KEY_COUNT,

    /** HW_INFO_USED_TIME_FUNCTION : used time information - FUNCTION */
    HW_INFO_USED_TIME_FUNCTION,

    /** HW_INFO_USED_TIME_EQ : used time information - EQ */
    HW_INFO_USED_TIME_EQ,

    /** HW_INFO_USED_TIME_NEURAL_X : used time information - NEURALX */
    HW_INFO_USED_TIME_NEURAL_X,

    /** HW_INFO_USED_TIME_SMART_UPMIX : used time information - SMARTUPMIX */
    HW_INFO_USED_TIME_SMART_UPMIX,

    /** HW_INFO_USED_TIME_AUTO_VOLUME : used time information - AUTOVOLUME */
    HW_INFO_USED_TIME_AUTO_VOLUME,

    /** HW_INFO_USED_TIME_WOW_ORCHESTRA : used time information - WOWORCHESTRA */
    HW_INFO_USED_TIME_WOW_ORCHESTRA,

    /** HW_INFO_USED_TIME_NIGHT_TIME : used time information - NIGHTTIME */
    HW_INFO_USED_TIME_NIGHT_TIME,

    /** HW_INFO_USED_TIME_DRC : used time information - DRC */
    HW_INFO_USED_TIME_DRC,

    /** HW_INFO_USED_TIME_AUDIO_FORMAT : used time information - AUDIOFORMAT */
    HW_INFO_USED_TIME_AUDIO_FORMAT,

    /** HW_INFO_CEC_VENDOR_MAC : CEC vendor MAC information */
    HW_INFO_CEC_VENDOR_MAC,
}
