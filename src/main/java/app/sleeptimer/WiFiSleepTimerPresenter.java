/*
 * Presenter for the sleep timer screen over a WiFi connection. When the service binds and a device
 * is connected, it opens sockets for SETTING_VIEW_INFO with a shared responseListener, reads the
 * device's sleepTime and builds one item per entry of presetTimes. Each SettingViewInfoResponse
 * from the active device's address re-reads sleepTime and redraws. Taps and cancel both go through
 * wifiService.setSleepTime. No connection, or onNoDeviceFound, makes the view refresh, which
 * closes the screen.
 */
package app.sleeptimer;

import android.content.Context;
import android.view.View;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import app.device3.BaseWifiDeviceConnector;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class WiFiSleepTimerPresenter extends BaseWifiDeviceConnector implements SleepTimerPresenter {

    /**
     * A shorter preset set than the Bluetooth presenter uses.
     */
    private final static int[] presetTimes = {10, 20, 30, 60, 90, 120};

    /**
     * Only message type requested; passed to both openSockets and connectAllDevices.
     */
    private final static MessageType[] commands = {
            MessageType.SETTING_VIEW_INFO
    };

    private int selectedTime = 0;
    private SleepTimerView view;

    private final List<SleepTimerItem> items = new ArrayList<>();

    /**
     * Kept in a field so the same listener instance is given to openSockets and later to
     * connectAllDevices.
     */
    private final SpeakerDiscoveryManager.ResponseListener responseListener = (address, response) ->
            onDeviceResponse(address, response);

    public WiFiSleepTimerPresenter(SleepTimerView view) {
        this.view = view;
    }

    private void refreshItems() {
        items.clear();
        if (activeDevice != null) { // disconnect상태에서는 recyclerView를 채우지 않는다.
            for (int sleepTime : presetTimes) {
                items.add(createItem(sleepTime));
            }
            view.refreshUi();
        }
    }

    private void onDeviceResponse(InetSocketAddress address, WiFiDeviceResponse response) {
        if (view == null) {
            return;
        }

        // Read once into a local, so the null check and the address comparison see the same
        // device.
        SoundbarDevice device = this.activeDevice;
        // Responses from any other address are ignored.
        if (device == null || !device.getAddress().equals(address)) {
            return;
        }

        if (response instanceof SettingViewInfoResponse) {
            // The value is read from the device object, not from the response.
            selectedTime = device.sleepTime;
            view.refreshUi();
        }

    }

    @Override
    protected void onNoDeviceFound() {
        if (view != null)
            view.refresh();
    }

    public SleepTimerItem createItem(int sleepTime) {
        return SleepTimerItemFactory.create(this, sleepTime);
    }

    @Override
    public void cancelTimer() {
        if (isConnected()) {
            // -1 is the cancel value here; the fragment treats it like 0 and hides the cancel
            // button.
            wifiService.setSleepTime(activeDevice, -1);
        }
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
        view = null;
        super.release();
    }

    // ItemClickListener
    @Override
    public void onItemClick(View view, int sleepTime) {
        if (!isConnected()) {
            return;
        }

        this.view.showSnackbar();
        this.view.announceSelected(view, sleepTime);
        wifiService.setSleepTime(activeDevice, sleepTime);
    }

    @Override
    public void onServiceConnected() {
        // After release the view is gone, so nothing is set up.
        if (view == null) {
            return;
        }
        if (!isConnected()) {
            view.refresh();
            return;
        }
        // Sockets open before the first read; responses then go to onDeviceResponse.
        wifiService.openSockets(commands, responseListener);
        selectedTime = activeDevice.sleepTime;
        refreshItems();
    }

    @Override
    public void unbindService(Context context) {
        if (wifiService != null) {
            // Hands the same commands and listener to connectAllDevices before the base class
            // unbinds; skipped when no service is bound.
            wifiService.connectAllDevices(commands, responseListener);
        }
        super.unbindService(context);
    }
}
