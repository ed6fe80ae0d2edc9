package app.devicesetup;

import android.bluetooth.BluetoothDevice;

import app.home.DeviceInfo;

/**
 * Screen actions driven by the presenter. Implementations must cope with being called while their
 * activity is gone.
 */
public interface ConnectView {
    void showBluetoothError();

    void showWifiConnectError();

    void showMultiA2dpError();

    void hideConnectDialog();

    void updateStatusView();

    void showSoundbarSetup();

    /**
     * Shows a dialog offering a Bluetooth firmware update.
     */
    void showFirmwareUpdateDialog();

    void showBluetoothConnectError();

    void showBluetoothDeviceFound(BluetoothDevice device);

    void showWifiUnavailable();

    /** Shows a firmware update notice that can only be closed. */
    void showFirmwareUpdateNotice();

    void reloadDeviceList();

    /** Opens the screen of the given device. */
    void switchDevice(DeviceInfo info);

    /**
     * Called when no devices are available, before the status view is refreshed.
     */
    void onDiscoveryFinished();

    /**
     * Shows the loading dialog.
     */
    void showDeviceSetupPage();
}
