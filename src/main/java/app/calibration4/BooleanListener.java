/*
 * Callback contract that adds a single boolean toggle notification to the device refresh listener.
 */
package app.calibration4;

import app.device3.DeviceRefreshListener;

public interface BooleanListener extends DeviceRefreshListener {
    void onToggle(boolean stateToggle);
}
