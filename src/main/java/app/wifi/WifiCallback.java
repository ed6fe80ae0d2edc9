/*
 * Declares callbacks for an added SoundbarDevice and for a text message.
 */
package app.wifi;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

public interface WifiCallback {
    void onDeviceAdded(SoundbarDevice soundbarDevice);

    void onMessage(String message);
}
