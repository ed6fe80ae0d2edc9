/*
 * Byte codes for theme information items. fromValue maps a received byte back and returns ERROR
 * for 0xFF or any unknown byte.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import lombok.Getter;

public enum SppThemeInfoType {

    ERROR((byte) 0xFF),
    CURRENT_SELECTED_INDEX((byte) 0x00),
    SUPPORTED_TEXT_TYPE_LIST((byte) 0x01),
    SUPPORTED_THEME_TYPE_LIST((byte) 0x02);

    @Getter
    private final byte value;

    SppThemeInfoType(int value) {
        this.value = (byte) value;
    }

    public static SppThemeInfoType fromValue(byte finder) {
        for (SppThemeInfoType each : SppThemeInfoType.values()) {
            if (each.value == finder) {
                return each;
            }
        }
        return ERROR;
    }
}
