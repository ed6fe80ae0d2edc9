/*
 * Service lifecycle contract that also exposes the current firmware update UI data.
 */
package app.firmware.ui;

import app.device3.ServiceLifecycle;

public interface FirmwareUpdateStatusProvider extends ServiceLifecycle {
    FirmwareUpdateUiData getUpdateStatus();
}
