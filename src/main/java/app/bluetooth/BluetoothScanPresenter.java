/*
 * Scan logic that the fragment and list adapter call into: scanning control, device connection,
 * progress, and the device list read on every bind.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import app.device3.ServiceLifecycle;

import java.util.List;

public interface BluetoothScanPresenter extends ServiceLifecycle {
    @Override
    void release();

    void cancelScan();

    void connectDevice(BluetoothDevice bluetoothDevice, String name);

    List<BluetoothScanDeviceItem> getDevices();

    void hideProgress();

    void showProgress();

    void startScan();

    void stopScan();
}
