/*
 * Callbacks presenters use to drive the screen, plus refresh from DeviceRefreshListener.
 */
package app.sleeptimer;

import android.view.View;

import app.device3.DeviceRefreshListener;

public interface SleepTimerView extends DeviceRefreshListener {
    void showSnackbar();
    void announceSelected(View view, int sleepTime);
    void refreshUi();
}
