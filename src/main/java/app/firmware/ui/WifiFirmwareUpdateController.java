/*
 * Turns Wi-Fi update-view-info messages from the active speaker into FirmwareUpdateUiData changes
 * and reports each change to a FirmwareUpdateListener. Once the service connects, it opens sockets
 * for the UPDATE_VIEW_INFO request with one listener, and starts the update if the device is not
 * already updating. Each matching response either updates the percent or sets the stage. release
 * clears the callback so later responses are ignored, and onNoDeviceFound asks the listener to
 * refresh.
 */
package app.firmware.ui;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.UpdateViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import java.net.InetSocketAddress;

import app.device3.BaseWifiDeviceConnector;

public class WifiFirmwareUpdateController extends BaseWifiDeviceConnector implements FirmwareUpdateStatusProvider {
    private static final MessageType[] VIEW_INFO_REQUESTS = {MessageType.UPDATE_VIEW_INFO};

    private FirmwareUpdateListener callback;
    private FirmwareUpdateUiData uiData = new FirmwareUpdateUiData();

    public WifiFirmwareUpdateController(FirmwareUpdateListener callback) {
        this.callback = callback;
    }

    /**
     * Kept in one final field so the same listener instance is passed when opening sockets and in
     * release.
     */
    private final SpeakerDiscoveryManager.ResponseListener responseListener = (address, response) -> onUpdateViewInfo(address, response);

    private void onUpdateViewInfo(InetSocketAddress address, WiFiDeviceResponse response) {
        // Responses from other addresses, of other types, or after release (callback null) are
        // ignored.
        if (callback != null && activeDevice != null && activeDevice.getAddress().equals(address) && response instanceof UpdateViewInfoResponse) {
            UpdateViewInfoResponse info = (UpdateViewInfoResponse) response;
            // A message with neither update nor state is a progress-only tick; a null progress
            // drops it, otherwise the percent is stored and the stage kept, so progress 42 during
            // DOWNLOADING_FROM_SERVER shows 42.
            if (info.getUpdate() == null && info.getState() == null) {
                if (info.getProgress() == null) {
                    return;
                }
                uiData.setProgress(info.getProgress());
            } else {
                // A failed result or the "cancel" state reports FAIL at once; any other unlisted
                // state keeps the previous stage but still notifies.
                if (!info.isResultOk() || "cancel".equals(info.getState())) {
                    uiData.setFirmwareUpdateStatus(FirmwareUpdateUiData.FirmwareUpdateStatus.FAIL);
                    callback.onUpdateChanged();
                    return;
                }
                // Only three stages are set here, so SENDING_TO_SPEAKER and
                // FLASHING_CANNOT_RECEIVE_COMPLETE never come from this controller.
                if ("download".equals(info.getState())) {
                    uiData.setFirmwareUpdateStatus(FirmwareUpdateUiData.FirmwareUpdateStatus.DOWNLOADING_FROM_SERVER);
                } else if ("install".equals(info.getState())) {
                    uiData.setFirmwareUpdateStatus(FirmwareUpdateUiData.FirmwareUpdateStatus.SPEAKER_UPDATING);
                } else if ("complete".equals(info.getState())) {
                    uiData.setFirmwareUpdateStatus(FirmwareUpdateUiData.FirmwareUpdateStatus.COMPLETE);
                }
            }
            callback.onUpdateChanged();
        }
    }

    @Override
    protected void onNoDeviceFound() {
        if (callback != null) {
            callback.refresh();
        }
    }

    @Override
    public void release() {
        if (wifiService != null) {
            wifiService.connectAllDevices(VIEW_INFO_REQUESTS, responseListener);
        }
        // Clearing the callback turns onUpdateViewInfo and onNoDeviceFound into no-ops from here
        // on.
        callback = null;
        super.release();
    }

    @Override
    public void onServiceConnected() {
        if (isConnected()) {
            wifiService.openSockets(VIEW_INFO_REQUESTS, responseListener);
            // The start request is sent only when the device is not already updating; otherwise
            // the controller just listens for progress.
            if (!activeDevice.updating) {
                wifiService.setStartUpdate(activeDevice, true);
            }
        }
    }

    @Override
    public FirmwareUpdateUiData getUpdateStatus() {
        return uiData;
    }
}
