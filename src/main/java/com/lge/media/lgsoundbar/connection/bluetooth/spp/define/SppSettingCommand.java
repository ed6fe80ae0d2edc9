/*
 * Lists the byte codes of the SPP setting commands and decodes a received byte to its command,
 * returning ERROR for any byte not listed.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

/** Provides access to SPP packet parameters used by the Bluetooth connection. */
public enum SppSettingCommand {
    /**
     * 0XFF narrows to the byte -1; all other codes are below 0x80 and keep their value.
     */
    ERROR(0XFF),
    DRC_CONTROL(0X09),
    SLEEP_TIMER_SETTING(0X14),
    TV_REMOTE_CONTROL_USE(0X19),
    AV_SYNC(0X1A),
    BRAROLIN_LEVEL(0X1B),
    AUTO_VOLUME(0X1C),
    AUTO_POWER(0X1D),
    AUTO_DISPLAY(0X1E),
    SETTING_INIT(0X1F),
    REAR_LEVEL(0X21),
    SURROUND_SETTING(0X22),
    SMART_DIAGNOSIS(0X24),
    BRAROLIN_STATE(0X25),
    CENTER_LEVEL(0X26),
    SIDE_LEVEL(0X27),
    UPWARD_LEVEL(0X29),
    NEURAL_X(0X2A),
    DIALOG_CONTROL(0X2B),
    SPECIAL_EQ(0X2C),
    /**
     * Declaration order does not matter here, since fromValue matches on the stored byte.
     */
    A2DP_DISCONNECT(0X2E),
    APD_ON_OFF(0X2D),
    SOUND_BAR_MODE_CONTROL(0X2F),
    MERIDIAN_EQ_INDEX_LIST(0X30),
    SOUND_FEEDBACK(0X38),
    REAR_STATE(0X43),
    SPEAKER_MUTE_SOUND_CHECK(0X44),
    LED_DISPLAY_STATE(0X49),
    UP_MIXER_STATE(0X57),
    WOW_ORCHESTRA_STATE(0X58),
    MAC_ADDRESS(0X59);

    private final byte value;

    SppSettingCommand(int command) {
        this.value = (byte) command;
    }

    public static SppSettingCommand fromValue(byte val) {
        for (SppSettingCommand command : values()) {
            if (command.value == val) {
                return command;
            }
        }
        // For example, 0x20 is not listed, so it decodes to ERROR, just as 0xFF does.
        return ERROR;
    }

    /**
     * Returns the byte value of this command.
     *
     * @return the byte value
     */
    public byte getValue() {
        return value;
    }
}
