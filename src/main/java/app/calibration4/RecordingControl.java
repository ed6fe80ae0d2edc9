/*
 * Service-lifecycle component that takes boolean switches for recording, playing, calibrating and
 * an enabled state.
 */
package app.calibration4;

import app.device3.ServiceLifecycle;

public interface RecordingControl extends ServiceLifecycle {
    void setRecording(boolean value);

    void setPlaying(boolean value);

    void setCalibrating(boolean value);

    void setEnabledState(boolean isEnabled);
}
