/*
 * Connects WifiAgreementFragment to the speaker through the Wi-Fi service inherited from
 * BaseWifiDeviceConnector. When the service connects, setCurrentDevice clears every connected
 * device's selected flag, marks the device resolved from the scanned DeviceInfo as active, and
 * opens sockets for a fixed list of message types. Messages from the active device's address are
 * logged by type. setReportAgree forwards the user's consent to the service for that device.
 * wifiService and activeDevice are base-class fields shared by these methods.
 */
package app.setup4;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager.ResponseListener;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SpeakerListViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.UpdateViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import app.device3.BaseWifiDeviceConnector;
import app.home.DeviceInfo;
import logging.Logger;

import java.net.InetSocketAddress;
import java.util.Iterator;

public class WifiSetupPresenter extends BaseWifiDeviceConnector implements ReportConsentHost {
    /**
     * The message types this presenter subscribes to. Every openSockets call here passes this same
     * list.
     */
    private static final MessageType[] MESSAGE_TYPES = new MessageType[]{
            MessageType.SPK_LIST_VIEW_INFO,
            MessageType.PLAY_INFO,
            MessageType.EQ_VIEW_INFO,
            MessageType.SETTING_VIEW_INFO,
            MessageType.UPDATE_VIEW_INFO,
            MessageType.FUNC_VIEW_INFO,
            MessageType.DIAG_INFO
    };
    private final DeviceInfo device;
    /**
     * One listener instance, created once and reused by every openSockets call.
     */
    private final ResponseListener responseListener = this::onMessageReceived;
    /**
     * The only link back to the screen. Incoming messages are dropped while it is null.
     */
    private ApiResponse view;

    public WifiSetupPresenter(ApiResponse view, DeviceInfo device) {
        this.view = view;
        this.device = device;
    }

    private void onMessageReceived(InetSocketAddress inetSocketAddress, WiFiDeviceResponse wiFiDeviceResponse) {
        ApiResponse apiResponse = this.view;
        if (apiResponse != null) {
            SoundbarDevice soundbarDevice = this.activeDevice;
            // Ignores responses from other speakers on the shared sockets by comparing socket
            // addresses with the active device's.
            if (soundbarDevice != null && soundbarDevice.getAddress().equals(inetSocketAddress)) {
                Logger.debug("onMessageReceived()");
                if (wiFiDeviceResponse instanceof SpeakerListViewInfoResponse) {
                    Logger.debug("SpeakerListViewInfoResponse!");
                } else if (wiFiDeviceResponse instanceof SettingViewInfoResponse) {
                    Logger.debug("SettingViewInfoResponse!");
                } else if (wiFiDeviceResponse instanceof UpdateViewInfoResponse) {
                    Logger.debug("UpdateViewInfoResponse!");
                }
            }
        }
    }

    private void setCurrentDevice() {
        Logger.debug("setCurrentDevice()");
        if (this.wifiService != null) {
            DeviceInfo deviceInfo = this.device;
            if (deviceInfo != null) {
                // A device that supports power off and reports off is skipped entirely: nothing is
                // selected and no sockets are opened.
                if (deviceInfo.isSupportPowerOff() && !this.device.isOn()) {
                    return;
                }
                Iterator<SoundbarDevice> iterator = this.wifiService.getConnectedDevices().iterator();
                // Clears every connected device first, so only the device resolved below is left
                // selected by this call.
                while (iterator.hasNext()) {
                    iterator.next().selected = false;
                }
                // When resolveDevice finds no match, activeDevice keeps its previous value and the
                // sockets still open.
                SoundbarDevice device = this.wifiService.resolveDevice(this.device);
                if (device != null) {
                    Logger.debug("  found wifidevice!");
                    this.activeDevice = device;
                    device.selected = true;
                }
                this.wifiService.openSockets(MESSAGE_TYPES, this.responseListener);
                return;
            }
            // Without a scanned device nothing is selected, but the sockets still open for the
            // message types.
            Logger.info("currentDevice is null");
            this.wifiService.openSockets(MESSAGE_TYPES, this.responseListener);
        }
    }

    @Override // app.setup4.ReportConsentHost
    public DeviceInfo getCurrentDevice() {
        if (this.activeDevice != null) {
            // Wraps the active device in a new DeviceInfo on every call. Returns null until a
            // device has been resolved.
            return new DeviceInfo(this.activeDevice);
        }
        return null;
    }

    @Override
    public void onServiceConnected() {
        if (this.wifiService != null) {
            Logger.debug("postProcessWiFiDeviceServiceConnected()");
            setCurrentDevice();
        }
    }

    @Override // app.setup4.ReportConsentHost
    public void setReportAgree(boolean send) {
        Logger.debug("setReportAgree() %s", send);
        // Without a service or a resolved device, the consent is only logged.
        if (this.wifiService != null && this.activeDevice != null) {
            // sendSharing is sent only when the user agrees, while setC4aAgree runs for either
            // answer.
            if (send) {
                Logger.info("  send sharing");
                this.wifiService.sendSharing(this.activeDevice, send);
            }
            this.wifiService.setC4aAgree(this.activeDevice);
        }
    }
}
