package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

/** Provides access to SPP packet parameters used by the Bluetooth connection. */
public enum SppInputSource {
    /**
     * Constants are not declared in numeric order. Codes of 0x80 and above, such as FM 0x81, are
     * stored as negative bytes (-127).
     */
    ERROR(0XFF),
    GENERAL(0X00),
    CD(0X10),
    ALAMP(0X06),
    BLUETOOTH(0X07),
    LG_TV(0X09),
    UPDATE(0X0C),
    UTILITY(0X0D),
    USB_1(0X40),
    USB_2(0X41),
    AUX(0X50),
    PORTABLE(0X60),
    FM(0X81),
    AM(0X82),
    DAB(0X83),
    TV_REAR(0XB0),
    TV_BRAROLIN(0XB1),
    HDMI_1(0XC0),
    HDMI_2(0XC1),
    HDMI_3(0XC2),
    ARC(0XC3),
    EARC(0XC4),
    OPTICAL_1(0XD0),
    OPTICAL_2(0XD1),
    OPT_HDMI_ARC(0XDF);

    private final byte value;

    SppInputSource(int command) {
        this.value = (byte) command;
    }

    /**
     * Matching is on the signed byte, so pass the raw received byte, not an unsigned int. Unknown
     * bytes map to ERROR.
     */
    public static SppInputSource fromValue(byte val) {
        for (SppInputSource source : values()) {
            if (source.value == val) {
                return source;
            }
        }
        return ERROR;
    }

    /**
     * Returns the byte value of this input source.
     *
     * @return the byte value
     */
    public byte getValue() {
        return value;
    }
}
