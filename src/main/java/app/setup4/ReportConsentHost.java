/*
 * Adds current-device lookup and a consent setter to ServiceLifecycle's service-binding calls.
 */
package app.setup4;

import app.device3.ServiceLifecycle;
import app.home.DeviceInfo;

public interface ReportConsentHost extends ServiceLifecycle {
    DeviceInfo getCurrentDevice();

    /**
     * Receives the consent checkbox state when the user submits.
     */
    void setReportAgree(boolean agree);
}
