/*
 * Contract between the device list screen and its presenter: hold the scan results, track one
 * selected device and act on it, and receive connection callbacks.
 */
package app.setup.devices;

import java.util.ArrayList;

import app.device3.DeviceConnectionCallback;
import ble.speaker.DeviceScanResult;

public interface DeviceListPresenter extends DeviceConnectionCallback {
    void connectSelectedDevice();

    void resetNames();

    boolean hasConnectedDevice();

    ArrayList<DeviceScanResult> getScanResults();

    @Override
    void onDisconnect();

    void selectDevice(int index);

    void setDevices(ArrayList<DeviceScanResult> devices);
}
