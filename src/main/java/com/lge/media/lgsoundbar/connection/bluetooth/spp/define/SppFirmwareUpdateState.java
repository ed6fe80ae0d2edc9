/*
 * Names firmware update stages by one-byte code and converts a received byte back into a stage.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import lombok.Getter;

public enum SppFirmwareUpdateState {
    ERROR((byte) 0xFF),
    CDN_DOWNLOAD_START((byte) 0x00),
    CDN_DOWNLOAD_END((byte) 0x01),
    TRANSFER_READY((byte) 0x02),
    TRANSFER_COMPLETE((byte) 0x03),
    FLASHING_CHECK((byte) 0x04);

    @Getter
    private final byte value;

    /**
     * The byte arguments widen to int and narrow back unchanged, so 0xFF is stored as -1.
     */
    SppFirmwareUpdateState(int value) {
        this.value = (byte) value;
    }

    /**
     * Unlisted bytes yield ERROR, the same constant as 0xFF.
     */
    public static SppFirmwareUpdateState fromValue(byte finder) {
        for (SppFirmwareUpdateState each : SppFirmwareUpdateState.values()) {
            if (each.value == finder) {
                return each;
            }
        }
        return ERROR;
    }
}
