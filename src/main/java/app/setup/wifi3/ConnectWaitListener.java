/*
 * Callbacks from the presenter: speaker found, or waiting timed out.
 */
package app.setup.wifi3;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

public interface ConnectWaitListener {
    void showCompletePage(SoundbarDevice device);
    void onTimeout();
}
