/*
 * Defines the command bytes of the SPP protocol, one per constant, and decodes a received byte
 * back to its constant by scanning the constants for a matching value, falling back to ERROR when
 * none matches.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

/** Provides access to SPP packets and common parameter values used by the Bluetooth connection. */
public enum SppCommand {
    ERROR(0XFF),
    VOLUME_CONTROL(0X02),
    CURR_FEATURE_STATE(0X03),
    NEXT_TRACK(0X05),
    PREV_TRACK(0X06),
    PLAY(0X0A),
    PAUSE(0X0B),
    STOP(0X0C),
    BEGIN_FF(0X0F),
    END_FF(0X10),
    BEGIN_REW(0X11),
    END_REW(0X12),
    AUTO_TUNING(0X13),
    FOLDER_INFO(0X15),
    PLAY_TIME(0X16),
    ID3TAG(0X17),
    MUTE(0X1D),
    EQ(0X1F),
    REPEAT(0X25),
    SHUFFLE(0X26),
    FREQ(0X31),
    PRESET(0X32),
    ENTER_PRESET(0X33),
    PRESET_FREQ(0X34),
    SET_FM_STEREO_MODE(0X35),
    STORE_PRESET(0X36),
    CLEAR_ALL_PRESET(0X37),
    SET_PRESET(0X38),
    LG_OPT_CONNECT_STATE(0X3F),
    DELETE_INDIVIDUAL_PRESET(0X40),
    PARTY_MODE(0X47),
    LED_PATTERN(0X49),
    NIGHT_MODE(0X4A),
    FM_RDS_INFO(0X50),
    LG_TV_CONNECT_STATE(0X52),
    TV_CONNECT_STATE(0X5B),
    OPTICAL_CONNECT_STATE(0X5F),
    ARC_CONNECT_STATE(0X66),
    AUDIO_INFO(0X72),
    REAR_SPEAKER_CHANNEL_L_R_CHANGE(0X80);

    private final byte value;

    SppCommand(int command) {
        // Narrowing to byte keeps the low eight bits, so 0XFF is stored as -1 and 0X80 as -128;
        // fromValue compares byte with byte, so a received 0x80 still matches
        // REAR_SPEAKER_CHANNEL_L_R_CHANGE.
        this.value = (byte) command;
    }

    public static SppCommand fromValue(byte val) {
        SppCommand[] commands = SppCommand.values();
        for (SppCommand command : commands) {
            if (command.value == val) {
                return command;
            }
        }
        // ERROR is both the constant for 0xFF and the result for any byte not listed, such as
        // 0x04, so callers cannot tell the two apart.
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
