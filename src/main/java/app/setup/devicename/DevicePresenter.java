/*
 * Links the device-name screen to the inherited Wi-Fi service. Once the service is available,
 * refreshDevices selects the matching soundbar and opens message sockets. The fragment's confirm
 * and rename calls then act on that selected soundbar and do nothing until one is selected.
 * Incoming responses are only logged, and only when they come from the selected soundbar.
 * showConfirm sends the view to one of three screens based on the soundbar's assistant type,
 * agreement flag and country. onDisconnect drops the view, after which responses are ignored.
 */
package app.setup.devicename;

import app.device3.AbstractDeviceManager;
import app.home.DeviceInfo;
import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SpeakerListViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import logging.Logger;

import java.net.InetSocketAddress;

public class DevicePresenter extends AbstractDeviceManager implements DeviceNameView {
    /**
     * Message types for which refreshDevices opens sockets.
     */
    private final static MessageType[] viewInfoTypes = new MessageType[]{
            MessageType.SPK_LIST_VIEW_INFO,
            MessageType.PLAY_INFO,
            MessageType.EQ_VIEW_INFO,
            MessageType.SETTING_VIEW_INFO,
            MessageType.UPDATE_VIEW_INFO,
            MessageType.FUNC_VIEW_INFO,
            MessageType.DIAG_INFO
    };
    /**
     * Method reference bound once in a final field, so every openSockets call receives the same
     * listener object.
     */
    private final SpeakerDiscoveryManager.ResponseListener messageListener = this::onDeviceResponse;
    private final DeviceInfo device;
    private AssistantNavigator view;

    public DevicePresenter(AssistantNavigator view, DeviceInfo device) {
        this.view = view;
        this.device = device;
    }

    /**
     * Ignores responses that arrive after onDisconnect cleared the view, and responses from any
     * sender other than the selected soundbar. Matching responses are only logged by type.
     */
    private void onDeviceResponse(InetSocketAddress sender, WiFiDeviceResponse response) {
        if (view == null) {
            return;
        }
        if (wifiDevice != null && wifiDevice.getAddress().equals(sender)) {
            if (response instanceof SpeakerListViewInfoResponse) {
                Logger.verbose("  onMessageReceived() SpeakerListViewInfoResponse!");
            } else if (response instanceof SettingViewInfoResponse) {
                Logger.verbose("  onMessageReceived() SettingViewInfoResponse!");
            }
        }
    }

    /**
     * Clears the selected flag on every connected soundbar, then marks the one resolveDevice
     * returns and stores it in wifiDevice. If nothing resolves, every soundbar stays deselected
     * and wifiDevice keeps its old value. The step is skipped when the device supports power-off
     * and is off. The method always returns false.
     */
    private boolean updateCurrentDevice() {
        Logger.debug("setCurrentDevice()");
        if (wifiService != null && device != null) {
            if (!device.isSupportPowerOff() || device.isOn()) {
                for (SoundbarDevice i : wifiService.getConnectedDevices()) {
                    i.selected = false;
                }
                SoundbarDevice found = wifiService.resolveDevice(device);
                if (found != null) {
                    Logger.debug("  found wifidevice!");
                    wifiDevice = found;
                    found.selected = true;
                }
            }
        }
        return false;
    }

    @Override
    public void showConfirm() {
        // Without a service or a selected soundbar, the method returns and the view is not moved.
        if (wifiService == null || wifiDevice == null) {
            return;
        }
        Logger.debug("confirm()");
        // Type 1 goes to the agreement screen only when the soundbar has not agreed and isChina is
        // false for its country; otherwise it falls through to home.
        if (wifiDevice.gc4aType == 1) {
            if (!wifiDevice.agreed && !app.device2.DeviceInfo.isChina(wifiDevice.country)) {
                view.gotoAssistantV2();
                return;
            }
        } else {
            // Any other type records the agreement first, then goes to the assistant terms screen
            // unless isChina is true.
            wifiService.setC4aAgree(wifiDevice);
            if (!app.device2.DeviceInfo.isChina(wifiDevice.country)) {
                view.startAssistantTou();
                return;
            }
        }
        // Reached by type 1 soundbars that have agreed or are in a country isChina accepts, and by
        // other types where isChina is true.
        view.goToHome2();
    }

    @Override
    public void refreshDevices() {
        if (wifiService != null) {
            Logger.debug("postProcessWiFiDeviceServiceConnected()");
            if (device.isWifi()) {
                // Runs only for Wi-Fi devices with a non-empty inherited device list. Sockets open
                // under the same power guard that updateCurrentDevice uses: the device is on or
                // does not support power-off.
                if (!devices.isEmpty()) {
                    checkAppUpdate(preferences);
                    updateCurrentDevice();
                    if (!device.isSupportPowerOff() || device.isOn()) {
                        wifiService.openSockets(viewInfoTypes, messageListener);
                    }
                }
            } else {
                Logger.verbose("  is BT soundbar.");
            }
        }
    }

    @Override
    public void requestNameChange(String newName) {
        Logger.debug("requestChangeDeviceNameWiFi()");
        // Does nothing until refreshDevices has selected a soundbar.
        if (wifiService != null && wifiDevice != null) {
            wifiService.changeDeviceName(wifiDevice, newName);
        }
    }

    @Override
    public void onDisconnect() {
        Logger.debug("release()");
        super.onDisconnect();
        // With the view cleared, onDeviceResponse drops any responses that arrive late.
        view = null;
    }

    @Override
    public void onDeviceChanged() {
        // Only logs; no Bluetooth-side work happens here.
        if (bluetoothService != null && bluetoothDevice != null) {
            Logger.debug("postProcessBluetoothDeviceServiceConnected()");
        }
    }
}
