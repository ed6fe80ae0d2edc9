/*
 * Service lifecycle component that also reports through isReady whether it is usable.
 */
package soundcheck;

import app.device3.ServiceLifecycle;

public interface ReadyCheckable extends ServiceLifecycle {

    public boolean isReady();

}
