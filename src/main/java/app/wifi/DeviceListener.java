/*
 * Declares a single callback that receives a found SoundbarDevice.
 */
package app.wifi;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

public interface DeviceListener {
    void onDeviceFound(SoundbarDevice soundbarDevice);
}
