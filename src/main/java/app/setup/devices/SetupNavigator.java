/*
 * Screen-side callbacks the device list presenter uses to redraw the list and move to the next
 * setup step for the chosen device; the search fragment implements it.
 */
package app.setup.devices;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import ble.speaker.DeviceScanResult;

public interface SetupNavigator {
    void showMultiroomError(String name);

    void showSpeakerSetup();

    void showSetupGuide();

    void refreshList();

    void openWifiSetup(DeviceScanResult device);

    void openBluetoothSetup(DeviceScanResult device);

    void showCompletePage(SoundbarDevice soundbarDevice);

    void onSpeakerWifiSelected(DeviceScanResult speaker, boolean isSoundBarCountry);
}
