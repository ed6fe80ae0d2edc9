/*
 * Lists audio chip types, each holding a distinct single-bit value from 0x01 to 0x10.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import lombok.Getter;

public enum SppAudioChipType {
    ESS(0x01),
    MCS(0x02),
    CSR(0x04),
    MTK(0x08),
    REALTAK(0x10);

    @Getter
    private final int value;

    SppAudioChipType(int value) {
        this.value = value;
    }
}
