/*
 * Adds onUpdateChanged, which FirmwareUpdatePresenter calls after recomputing update status.
 */
package app.firmware.ui;

import app.device3.DeviceRefreshListener;

public interface FirmwareUpdateListener extends DeviceRefreshListener {
    void onUpdateChanged();
}
