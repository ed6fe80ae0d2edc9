/*
 * Service-lifecycle component that accepts an integer volume and a mute switch.
 */
package app.calibration4;

import app.device3.ServiceLifecycle;

public interface VolumeControl extends ServiceLifecycle {
    void setVolume(int volume);

    void setMute(boolean isMute);
}
