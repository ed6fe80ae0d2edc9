/*
 * Contract used by the fragment, adapter and item factory: service lifecycle, cancelling, current
 * minutes, the preset list and tap handling.
 */
package app.sleeptimer;

import android.view.View;

import app.device3.ServiceLifecycle;

import java.util.List;

public interface SleepTimerPresenter extends ServiceLifecycle {
    void cancelTimer();

    int getSelectedTime();

    List<SleepTimerItem> getItems();

    void onItemClick(View view, int sleepTime);
}
