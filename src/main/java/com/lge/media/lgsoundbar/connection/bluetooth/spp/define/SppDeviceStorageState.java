/*
 * Holds a device's storage status, which starts as UNMOUNTED, and decodes status bytes; @Data adds
 * a getter and setter for it.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import lombok.Data;

/** Provides access to SPP packet parameters used by the Bluetooth connection. */
@Data
public class SppDeviceStorageState {

    /** Represents the storage status. */
    public enum SppStorageStatus {
        UNMOUNTED(0X00),
        ERROR(0X01),
        READY(0X02),
        READING(0X03),
        READING_DONE(0X04),
        DATA_IS_CHANGED(0X05),
        DELETE(0X06);

        private final byte value;

        SppStorageStatus(int status) {
            this.value = (byte) status;
        }

        public static SppStorageStatus fromValue(byte val) {
            for (SppStorageStatus storageStatus : values()) {
                if (storageStatus.value == val) {
                    return storageStatus;
                }
            }
            // An unknown byte maps to UNMOUNTED, the same as the field's initial value, so an
            // unrecognised report looks like no storage at all.
            return UNMOUNTED;
        }
    }

    private SppStorageStatus storageState = SppStorageStatus.UNMOUNTED;
}
