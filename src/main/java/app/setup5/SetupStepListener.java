/*
 * Steps the splash fragment offers to the flow: page advance, Wi-Fi exception page, terms check,
 * device-found dialog and next-page timers.
 */
package app.setup5;

import android.bluetooth.BluetoothDevice;

public interface SetupStepListener {

    public void gotoNextPage3();

    public void gotoWiFiExceptionPage2();

    public boolean isTosRequired();

    public void showDeviceFoundDialog(BluetoothDevice device);

    public void startNextPageTimer2();

    public void startNextPageTimerFast2();

    public void stopNextPageTimer2();

}
