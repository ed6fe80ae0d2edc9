package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

/** Provides access to SPP packet parameters used by the Bluetooth connection. */
public enum SppFirmwareCommand {
    /**
     * 0xFF is also the fallback for unknown bytes in fromValue.
     */
    ERROR(0XFF),
    FIRMWARE_TYPE(0X00),
    FIRMWARE_INFO(0X01),
    FIRMWARE_UPDATE(0X02),
    FIRMWARE_CANCEL(0X03),
    FIRMWARE_COMPLETE(0X04),
    FIRMWARE_DATA(0X05),
    FIRMWARE_DATA_PACKET(0X06),
    /**
     * This is a separate code from FIRMWARE_TYPE (0x00), and each decodes only from its own byte.
     */
    FIRMWARE_TYPE_NEW(0X07);

    private final byte value;

    /**
     * Instantiates a new command.
     *
     * @param command the SPP command byte value
     */
    SppFirmwareCommand(int command) {
        this.value = (byte) command;
    }

    /**
     * Never returns null. Unknown bytes map to ERROR.
     */
    public static SppFirmwareCommand fromValue(byte val) {
        SppFirmwareCommand[] commands = SppFirmwareCommand.values();
        for (SppFirmwareCommand command : commands) {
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
