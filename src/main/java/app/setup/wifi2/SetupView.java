/*
 * Callbacks a BLE setup presenter uses to drive the progress screen's steps, countdown and
 * navigation.
 */
package app.setup.wifi2;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

public interface SetupView {
    void gotoCompletePage2(SoundbarDevice device);
    void updateCountdown(int time);
    void updateView2(String message, int value);
    void navigateBack();
}
