/*
 * Presenter contract for ScanFragment: receive the device, report scanning, stop scanning.
 */
package app.setup.wifi3;

import app.device3.ServiceLifecycle;
import ble.speaker.DeviceScanResult;

public interface ScanPresenter extends ServiceLifecycle {
    void setDevice(DeviceScanResult device);
    boolean isScanning();
    void stopScan();
}
