/*
 * Callbacks through which DeviceListPresenter updates the picker list, its loading state and the
 * result.
 */
package app.devicepicker;

import app.device3.DeviceRefreshListener;
import app.home.DeviceInfo;

public interface DeviceHomeView extends DeviceRefreshListener{

    void openDeviceNotAvailable();

    void refreshList();

    void hideLoading();

    void returnToHome(DeviceInfo device, boolean dismiss);
}
