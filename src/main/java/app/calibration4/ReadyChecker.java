/*
 * Service-lifecycle component that answers whether the rear option is supported.
 */
package app.calibration4;

import app.device3.ServiceLifecycle;

public interface ReadyChecker extends ServiceLifecycle {
    boolean isRearSupported();
}
