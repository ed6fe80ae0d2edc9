/*
 * Callbacks a presenter uses to redraw the list and to show the input-change message.
 */
package app.function;

import app.device3.DeviceRefreshListener;

public interface FunctionSelectView extends DeviceRefreshListener {

    void refreshList();

    void showMessage();
}
