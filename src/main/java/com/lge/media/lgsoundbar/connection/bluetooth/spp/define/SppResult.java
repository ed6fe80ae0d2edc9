package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

/** Provides access to SPP packet parameters used by the Bluetooth connection. */
public enum SppResult {
    /**
     * This enum has no fromValue. Compare received bytes against getValue(), where 0x00 means
     * success.
     */
    SUCCESS(0X00),
    FAIL(0X01);

    private final byte value;

    SppResult(int result) {
        this.value = (byte) result;
    }

    /**
     * Returns the byte value of this result.
     *
     * @return the byte value
     */
    public byte getValue() {
        return value;
    }
}
