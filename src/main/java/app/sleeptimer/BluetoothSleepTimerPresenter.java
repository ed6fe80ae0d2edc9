/*
 * Presenter for the sleep timer screen over a Bluetooth device binding. Once the service binds, it
 * reads the current timer from the device, builds one preset item per entry of presetTimes and
 * asks the view to redraw. A tap on a preset sends the chosen minutes through deviceService.
 * SLEEP_TIMER messages update selectedTime and each item's selected flag. A DEVICE_DISCONNECTED
 * message, or binding with no device, makes the view refresh, which in SleepTimerFragment closes
 * the screen.
 */
package app.sleeptimer;

import android.view.View;

import app.device3.BaseDeviceBinder;
import app.soundbar.spp.ConnectionMessage;

import java.util.ArrayList;
import java.util.List;

public class BluetoothSleepTimerPresenter extends BaseDeviceBinder implements SleepTimerPresenter {

    /**
     * Preset minutes shown as buttons, in display order; each item's minutes are compared to
     * selectedTime to mark it selected.
     */
    private final static int[] presetTimes = {10, 20, 30, 40, 50, 60, 70, 80, 90, 120, 150, 180};

    private int selectedTime = 0;
    private SleepTimerView view;

    private final List<SleepTimerItem> items = new ArrayList<>();

    public BluetoothSleepTimerPresenter(SleepTimerView view) {
        this.view = view;
    }

    /**
     * Items are rebuilt from scratch, so every new item starts unselected; with no device the list
     * stays empty and no redraw is requested.
     */
    private void refreshItems() {
        this.items.clear();
        if (device != null) { // disconnect상태에서는 recyclerView를 채우지 않는다.
            for (int sleepTime : presetTimes)
                items.add(createItem(sleepTime));
            view.refreshUi();
        }
    }

    @Override
    public void cancelTimer() {
        // Zero is the value sent to turn the timer off on this transport.
        if (deviceService != null && this.device != null)
            deviceService.requestChangeSleepTimer2(device, 0);
    }

    public SleepTimerItem createItem(int sleepTime) {
        return SleepTimerItemFactory.create(this, sleepTime);
    }

    @Override
    public int getSelectedTime() {
        return selectedTime;
    }

    @Override
    public List<SleepTimerItem> getItems() {
        return items;
    }

    @Override
    public void release() {
        super.release();
        view = null;
    }

    // ItemClickListener
    @Override
    public void onItemClick(View view, int sleepTime) {
        // Clicks are dropped while the service or device is not bound, or after release has
        // cleared the view.
        if (deviceService == null || device == null || this.view == null)
            return;
        this.view.showSnackbar();
        this.view.announceSelected(view, sleepTime);
        deviceService.requestChangeSleepTimer2(device, sleepTime);
    }

    @Override
    public void onServiceConnected() {
        if (device == null) {
            this.view.refresh();
            return;
        }
        // Seeds the header value before any SLEEP_TIMER message arrives.
        selectedTime = device.getBrarolinLevelValue();
        refreshItems();
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        if (this.view == null)
            return;
        switch (message.type) {
            case SLEEP_TIMER:
                if (device == null)
                    return;
                selectedTime = device.getBrarolinLevelValue();
                // Only the item whose minutes equal selectedTime is marked; e.g. 30 selects the 30
                // button, and a value not in presetTimes, such as 0, selects none.
                for (SleepTimerItem item: items) {
                    item.setSelected(item.getSleepTime() == selectedTime);
                }
                view.refreshUi();
                break;
            case DEVICE_DISCONNECTED:
                // SPP 연결이 안됐을 경우
                view.refresh();
                break;
        }
    }
}
