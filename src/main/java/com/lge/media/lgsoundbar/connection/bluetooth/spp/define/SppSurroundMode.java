/*
 * Decodes a surround-mode byte to its constant; the enum has no getter for its value, so it only
 * reads values and never encodes them.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

/**
     * Represents the surround mode.
     *
     */
    public enum SppSurroundMode {
        ERROR(0XFF),
        OFF(0X00),
        DOLBY_ATMOS(0X01),
        DTS_X(0X02),
        TV_SOUND_SHARE(0X03);

        private final byte value;

        /**
         * Instantiates a new value.
         *
         * @param surroundMode the surround mode
         */
        SppSurroundMode(int surroundMode) {
            this.value = (byte) surroundMode;
        }

        public static SppSurroundMode fromValue(byte val) {
            for (SppSurroundMode mode : values()) {
                if (mode.value == val) {
                    return mode;
                }
            }
            // Any byte other than 0x00 to 0x03 or 0xFF also yields ERROR.
            return ERROR;
        }
    }
