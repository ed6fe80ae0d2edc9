/*
 * View contract for a calibration screen: start and done display, enabling the start button, an
 * error flag, and running and cancelled queries.
 */
package app.calibration4;

import app.device3.ServiceLifecycle;

public interface CalibrationView extends ServiceLifecycle {
    void showStart();

    void setStartEnabled(boolean enabled);

    boolean isRunning();

    void showDone();

    void setError(boolean isBadquality);

    boolean isCancelled();
}
