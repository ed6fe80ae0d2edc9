/*
 * Contract the splash fragment calls for device checks, Bluetooth scan restarts, resuming or
 * retrying the flow, and a navigation flag guarding duplicate screen changes.
 */
package app.setup5;

import app.device3.DeviceConnectionCallback;

public interface SetupFlowController extends DeviceConnectionCallback {

    public void checkConnectedSoundBar();

    public boolean isNavigating();

    public void restartBluetoothScan();

    public void resumeFlow();

    public void setNavigating(boolean isNavigating);

    public void retryStep();

}
