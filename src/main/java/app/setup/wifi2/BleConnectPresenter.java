/*
 * Contract for starting and releasing a BLE Wi-Fi provisioning session, on top of a bindable
 * service lifecycle.
 */
package app.setup.wifi2;

import app.device3.ServiceLifecycle;
import ble.speaker.DeviceScanResult;

public interface BleConnectPresenter extends ServiceLifecycle {

    @Override
    void release();
    void connectGatt2(DeviceScanResult device, String ssid, String password);
    void releaseGatt2();

}
