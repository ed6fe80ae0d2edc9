/*
 * Callbacks the presenter uses to drive the scan screen's navigation, list refresh and progress
 * bar.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface BluetoothScanView {
    void navigateBack();

    void notifyListChanged();

    void openDeviceDetail(BluetoothDevice bluetoothDevice);

    void openGuide();

    void showProgress();

    void hideProgress();
}
