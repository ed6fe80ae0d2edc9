/*
 * Contract the fragment and adapters use to start updates and read screen data.
 */
package softwareversion.ui;

import app.device3.ServiceLifecycle;

public interface SoftwareVersionPresenter extends ServiceLifecycle {

    void startUpdate();

    void onSoftwareChangesShown();

    SoftwareVersionInfoForUpdateUiData getUiData();
}
