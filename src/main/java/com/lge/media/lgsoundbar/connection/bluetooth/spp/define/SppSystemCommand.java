package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

/** Provides access to SPP packet parameters used by the Bluetooth connection. */
public enum SppSystemCommand {
    /**
     * 0xFF is both a code and the fallback returned for unknown bytes.
     */
    ERROR(0XFF),
    SET_MODE(0X01),
    WATCH_DOG(0X02),
    SUPPORTED_MODE(0X04),
    SUPPORTED_FEATURE_LISTS(0X06),
    STORAGE_STATE(0X07),
    EXTENDED_SUPPORTED_FEATURE_LISTS(0X08),
    POWER_CONTROL(0X0A),
    MODE(0X0B),
    ANDROID_CHECK_COMMAND(0X15),
    EMERGENCY_CHECK_COMMAND(0X16),
    SUPPORTED_FIRMWARE_CHIP_TYPE(0X17),
    MTK_BOOT_STATE(0X18),
    MODEL_TYPE_INFO(0X19),
    BT_ADDRESS_SUPPORT(0X20),
    /**
     * MODEL_TYPE_INFO (0x19) and this constant are distinct codes, and each decodes only from its
     * own byte.
     */
    MODEL_TYPE_INFO_NEW(0X23),
    EXTENDED_SUPPORTED_FEATURE_2_LISTS(0X24);

    private final byte value;

    SppSystemCommand(int command) {
        this.value = (byte) command;
    }

    /**
     * Codes are unique within this enum, so declaration order does not affect the result. Unknown
     * bytes map to ERROR.
     */
    public static SppSystemCommand fromValue(byte val) {
        for (SppSystemCommand command : values()) {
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
