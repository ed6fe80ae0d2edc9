/*
 * Presenter actions for confirming the name step and requesting a rename, on top of the device
 * connection callbacks.
 */
package app.setup.devicename;

import app.device3.DeviceConnectionCallback;

public interface DeviceNameView extends DeviceConnectionCallback {
    void showConfirm();

    void requestNameChange(String deviceName);
}
