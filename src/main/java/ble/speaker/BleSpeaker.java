/*
 * Holds the per-speaker record used during Wi-Fi setup: identity copied once from a scan result,
 * plus Wi-Fi credentials, signal strength, attempt count and a setup status that starts at
 * WAITING.
 */
package ble.speaker;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;
import app.setup.wifi.SetupState;

/**
 * BLE 기반 스피커들의 성공, 실패를 기록하기 위한 클래스
 */
@Data
public class BleSpeaker {
    @Setter(AccessLevel.NONE)
    private String name;
    @Setter(AccessLevel.NONE)
    private String bluetoothAddress;
    private String wifiMacAddress;
    private String uuid;
    private int rssi;
    @Setter(AccessLevel.NONE)
    private int modelType;
    @Setter(AccessLevel.NONE)
    private int tryCount = 1;
    private boolean rssiReceived = false;
    /**
     * Volatile so a status written on one thread is seen by readers on another.
     */
    private volatile SetupState status = SetupState.WAITING;
    @Setter private String ssid;
    @Setter private String password;
    @Setter private String connectedSsid;

    public BleSpeaker(DeviceScanResult scanResult) {
        this.name = scanResult.getName();
        this.bluetoothAddress = scanResult.getAddress();
        this.modelType = scanResult.getModelType();
    }
}
