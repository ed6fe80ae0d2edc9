/*
 * Actions the device search screen asks of its presenter, added to the device connection callbacks
 * it inherits.
 */
package app.devicesetup;

import app.device3.DeviceConnectionCallback;

public interface ConnectPresenter extends DeviceConnectionCallback {

    void connectBluetoothDevice2();

    void onBluetoothOff3();

    void autoConnect3();

    void discovery2();

    void onBluetoothOn3();

    void disconnectSppBluetoothDevice2();
}
