package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

/** Provides access to SPP packet parameters used by the Bluetooth connection. */
public enum SppInfoType {
    /**
     * A received byte of 0xFF decodes to ERROR, and so does any byte with no constant.
     */
    ERROR(0XFF),
    USED_TIME(0X00),
    CLICK_COUNT(0X01),
    EXTRA_INFORMATION(0X02);

    private final byte value;

    SppInfoType(int infoType) {
        this.value = (byte) infoType;
    }

    /**
     * Never returns null. Unknown bytes map to ERROR.
     */
    public static SppInfoType fromValue(byte val) {
        for (SppInfoType type : values()) {
            if (type.value == val) {
                return type;
            }
        }
        return ERROR;
    }

    /**
     * Returns the byte value of this info type.
     *
     * @return the byte value
     */
    public byte getValue() {
        return value;
    }
}
