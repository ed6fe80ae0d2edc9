/*
 * Callbacks the presenter uses to redraw the list or report a failed change.
 */
package app.lighting;

import app.device3.DeviceRefreshListener;

public interface LightingView extends DeviceRefreshListener {

    void onDataChanged();

    void showError();
}
