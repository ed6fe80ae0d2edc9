package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

/** Provides access to SPP packet parameters used by the Bluetooth connection. */
public enum SppEqCommand {
    /**
     * 0xFF doubles as the fallback for unknown bytes in fromValue.
     */
    ERROR(0XFF),
    CURRENT_EQ_INDEX(0X00),
    USER_EQ_VALUE_3BAND(0X01),
    SUPPORTED_EQ_LIST(0X02),
    USER_EQ_VALUE_2BAND(0X03),
    USER_EQ_MIN_MAX(0X04),
    /**
     * This is a separate code from SUPPORTED_EQ_LIST (0x02). A reply is decoded by whichever byte
     * the device sends.
     */
    SUPPORTED_EQ_NEW_LIST(0X05);

    private final byte value;

    SppEqCommand(int command) {
        this.value = (byte) command;
    }

    /**
     * Never returns null. Unknown bytes map to ERROR.
     */
    public static SppEqCommand fromValue(byte val) {
        for (SppEqCommand command : values()) {
            if (command.value == val) {
                return command;
            }
        }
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
