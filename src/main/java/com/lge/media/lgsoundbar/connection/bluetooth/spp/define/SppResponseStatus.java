/*
 * Maps int status codes to constants, with ERROR for 0xFF and for any unlisted value.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import lombok.Getter;

public enum SppResponseStatus {

    ERROR(0xFF),
    RESEND_CURRENT_FILE(0x00),
    FAIL(0x01),
    LOW_BATTERY(0x02);

    @Getter
    private final int value;

    SppResponseStatus(int value) {
        this.value = value;
    }

    /**
     * Linear scan, so fromValue(2) gives LOW_BATTERY and fromValue(7) gives ERROR.
     */
    public static SppResponseStatus fromValue(int value) {
        for (SppResponseStatus item : SppResponseStatus.values()) {
            if (item.value == value) {
                return item;
            }
        }
        return ERROR;
    }
}
