package gatt;

import java.util.UUID;

/**
 * The GATT services a sound bar advertises and the characteristics of its Wi-Fi setup service:
 * SSID, password and security mode are written in packets (PacketEncoder), COMMAND carries the
 * setup commands and notifies the setup status, FIRST_UUID and SECOND_UUID are read for the two
 * halves of the bar's Wi-Fi uuid. The values are this app's own.
 */
public final class BleUuids {

    public static final UUID MULTIROOM_SERVICE_UUID = UUID.fromString("6a3e0001-8f1d-4c4b-9b1e-2f5d1c7a0b01");
    public static final UUID WIFI_SPEAKER_SERVICE_UUID = UUID.fromString("6a3e0002-8f1d-4c4b-9b1e-2f5d1c7a0b01");

    public static final UUID COMMAND = UUID.fromString("6a3e1001-8f1d-4c4b-9b1e-2f5d1c7a0b01");
    public static final UUID SSID = UUID.fromString("6a3e1002-8f1d-4c4b-9b1e-2f5d1c7a0b01");
    public static final UUID PASSWORD = UUID.fromString("6a3e1003-8f1d-4c4b-9b1e-2f5d1c7a0b01");
    public static final UUID SECURITY_MODE = UUID.fromString("6a3e1004-8f1d-4c4b-9b1e-2f5d1c7a0b01");
    public static final UUID LOCATION_ADVERTISEMENT = UUID.fromString("6a3e1005-8f1d-4c4b-9b1e-2f5d1c7a0b01");
    public static final UUID FIRST_UUID = UUID.fromString("6a3e1006-8f1d-4c4b-9b1e-2f5d1c7a0b01");
    public static final UUID SECOND_UUID = UUID.fromString("6a3e1007-8f1d-4c4b-9b1e-2f5d1c7a0b01");

    private BleUuids() {
    }
}
