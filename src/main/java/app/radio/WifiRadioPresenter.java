/*
 * Connects the radio screen to a Wi-Fi device through wifiService and activeDevice, inherited from
 * BaseWifiDeviceConnector. onServiceConnected opens sockets for the radio and function view
 * message types with responseCallback, records the function title and FM mode support, sends a GET
 * request for radio view info, and builds the preset list. Replies come into onResponse, which
 * reads state already stored on activeDevice into uiData and rebuilds the presets. unbindService
 * passes the same message types and callback to connectAllDevices before the base class unbinds.
 */
package app.radio;

import android.content.Context;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.FunctionViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.RadioViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.RadioViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.lge.media.lgsoundbar.connection.wifi.models.FmPreset;
import com.lge.media.lgsoundbar.connection.wifi.models.PresetBase;
import com.lge.media.lgsoundbar.connection.wifi.models.PresetEntry;
import com.lge.media.lgsoundbar.connection.wifi.models.WiFiFunction;

import java.net.InetSocketAddress;
import java.util.Iterator;

import app.device3.BaseWifiDeviceConnector;

public class WifiRadioPresenter extends BaseWifiDeviceConnector implements RadioPresenter {
    /**
     * The same array goes to openSockets and to connectAllDevices.
     */
    private static final MessageType[] SUPPORTED_REQUESTS = new MessageType[] {
            MessageType.RADIO_VIEW_INFO, MessageType.FUNC_VIEW_INFO,
    };

    private RadioView view;
    /**
     * Final and changed in place, so getUiData always returns the same object.
     */
    private final RadioUiData uiData = new RadioUiData();

    public RadioUiData getUiData() {
        return uiData;
    }

    public WifiRadioPresenter(RadioView view) {
        this.view = view;
    }

    @Override
    protected void onNoDeviceFound() {
        // After release the view is null, and nothing happens.
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public void beginFastForward() {
        if (isConnected()) {
            wifiService.seekRadio(activeDevice, true);
        }
    }

    @Override
    public void togglePlayPause() {
        if (isConnected()) {
            // Sends a request that removes all presets from the device.
            wifiService.removeAllPresets(activeDevice);
        }
    }

    public DeviceRadioPreset createPresetWithListeners(boolean isFm, int index, String name, boolean isDeletable,
                                                 DeviceRadioPreset.IndexListener selectListener, DeviceRadioPreset.IndexListener deleteListener) {
        return PresetFactory.createWithListeners(this, isFm, index, name, isDeletable, selectListener, deleteListener);
    }

    @Override
    public DeviceRadioPreset createPreset(boolean isFm, int index, String name, boolean isDeletable) {
        return PresetFactory.create(this, isFm, index, name, isDeletable);
    }

    @Override
    public void deletePreset(int index) {
        if (isConnected()) {
            wifiService.removePreset(activeDevice, index);
            // The view hears of the deletion right after the request is sent, without waiting for
            // a reply.
            view.onPresetDeleted();
        }
    }

    @Override
    public void release() {
        // View is cleared before super.release, so callbacks during teardown see null and do
        // nothing.
        view = null;
        super.release();
    }

    @Override
    public void endFastForward() {
    }

    @Override
    public void setStereo() {
        if (isConnected()) {
            // FM mode 0 is stereo and 1 is mono, which matches the fmMode == 0 check in
            // onResponse.
            wifiService.setFmMode(activeDevice, 0);
        }
    }

    @Override
    public void setMono() {
        if (isConnected()) {
            wifiService.setFmMode(activeDevice, 1);
        }
    }

    @Override
    public void nextTrack() {
        if (isConnected()) {
            wifiService.tuneRadio(activeDevice, true);
        }
    }

    @Override
    public void switchSource() {
        if (isConnected()) {
            // The full check is made locally: at 10 or more presets the view gets onStoreFull and
            // no request is sent. This 10 is separate from RadioUiData's maxPreset.
            if (activeDevice.presetCount >= 10) {
                view.onStoreFull();
            } else {
                wifiService.addPreset(activeDevice);
            }
        }
    }

    @Override
    public void beginRewind() {
        if (isConnected()) {
            wifiService.seekRadio(activeDevice, false);
        }
    }

    @Override
    public void onServiceConnected() {
        // Without both a device and a view, nothing is set up, not even the sockets.
        if (activeDevice != null && view != null) {
            wifiService.openSockets(SUPPORTED_REQUESTS, responseCallback);
            uiData.setFunctionNameResId((activeDevice.getCurrentFunction().getTitleRes()));
            // Mode switching is reported as supported only when fmMode is 0 or above.
            uiData.setSupportFmSignalSetting(activeDevice.fmMode >= 0);
            requestViewInfo();
            // The list is built at once from the device's current presets and built again when the
            // view-info reply arrives.
            refreshPresets();
        }
    }

    @Override
    public void endRewind() {
    }

    @Override
    public void previousTrack() {
        if (isConnected()) {
            wifiService.tuneRadio(activeDevice, false);
        }
    }

    @Override
    public void unbindService(Context context) {
        if (wifiService != null) {
            // This runs only while the service is still present, and it must run before
            // super.unbindService.
            wifiService.connectAllDevices(SUPPORTED_REQUESTS, responseCallback);
        }
        super.unbindService(context);
    }

    /**
     * Created at construction, so openSockets and connectAllDevices both receive this same
     * listener instance.
     */
    SpeakerDiscoveryManager.ResponseListener responseCallback = this::onResponse;

    private void refreshPresets() {
        if (activeDevice != null) {
            uiData.getPresetList().clear();
            Iterator<FmPreset> iterator = activeDevice.getPresetList().iterator();
            while (iterator.hasNext()) {
                PresetBase preset = iterator.next();
                // The preset's presetNo becomes the item index and its frequency string becomes
                // the display name; every Wi-Fi preset is FM and deletable.
                DeviceRadioPreset item = createPresetWithListeners(true, preset.presetNo,
                        preset.frequency, true, this::changePreset,
                        this::confirmDeletePreset);
                // The preset whose number is the current station's is the selected one.
                item.setSelected(activeDevice.getPresetEntry() != null && item.getIndex() == activeDevice.getPresetEntry().presetNo);
                uiData.getPresetList().add(item);
            }

            view.refreshPresetList();
        }
    }

    private void changePreset(int selectedPresetIndex) {
        if (isConnected()) {
            // Runs when a preset row is clicked.
            wifiService.changePreset(activeDevice, selectedPresetIndex);
        }
    }

    private void confirmDeletePreset(int presetIndex) {
        // Only asks the view to confirm; removal happens when the view later calls deletePreset.
        view.onPresetDeleteRequested(presetIndex);
    }

    private void requestViewInfo() {
        // Sent to the active device's address; the reply reaches onResponse as a
        // RadioViewInfoResponse.
        wifiService.sendRequest(activeDevice.getAddress(), new RadioViewInfoRequest(WiFiDeviceRequest.COMMAND.GET));
    }

    private void onResponse(InetSocketAddress source, WiFiDeviceResponse response) {
        // Once release has cleared the view, every reply is ignored.
        if (view != null) {
            if (response instanceof RadioViewInfoResponse) {
                // The reply has already been written to the device: the current station, the
                // preset count and the FM mode (0 = stereo).
                PresetEntry current = activeDevice.getPresetEntry();
                // With no current entry, the frequency is empty, no preset is flagged and the
                // number is 0; the RDS text is always emptied here.
                uiData.setFrequency(current != null ? current.frequency : "");
                uiData.setRdsInfo("");
                uiData.setNumOfPreset(activeDevice.presetCount);
                uiData.setPreset(current != null && current.presetNo > 0);
                uiData.setPresetNumber(current != null ? current.presetNo : 0);
                uiData.setFmSignalStereo(activeDevice.fmMode == 0);
                // Clears the view's presets, then rebuilds the item list from the device.
                view.clearPresets();
                refreshPresets();
            }
            // A function-view reply while the device is not on FM calls onNoDeviceFound, which
            // refreshes the view.
            if (response instanceof FunctionViewInfoResponse
                    && activeDevice.currentFunction != WiFiFunction.FM) {
                onNoDeviceFound();
            }
        }
    }
}
