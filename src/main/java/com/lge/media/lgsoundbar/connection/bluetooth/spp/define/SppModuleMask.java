/*
 * Single-bit module masks from 0x01 to 0x80, which fill one byte; ERROR is 0x00 and carries no
 * bit.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import lombok.Getter;

public enum SppModuleMask {

    ERROR(0x00),
    EQ(0x01),
    TOUCH(0x02),
    DSP(0x04),
    SUB(0x08),
    DJ_SOUND(0x10),
    MICOM(0x20),
    SET_MANUAL_MODE_ENABLE(0x40),
    MAIN(0x80);

    @Getter
    private final int value;

    SppModuleMask(int value) {
        this.value = value;
    }
}
