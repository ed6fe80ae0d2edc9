/*
 * Presenter contract: store the value to match, start the wait, release.
 */
package app.setup.wifi3;

import app.device3.ServiceLifecycle;

public interface ConnectWaitPresenter extends ServiceLifecycle {
    void setSsid(String ssid);
    void startWaitTimer();
    @Override
    void release();
}
