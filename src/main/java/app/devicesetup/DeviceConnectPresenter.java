/*
 * Decides for the device search screen whether to auto-connect a Bluetooth soundbar, offer a
 * firmware update, run Wi-Fi discovery or open an error page, and reports each result through a
 * ConnectView. Service callbacks such as refreshDevices and onDeviceChanged lead into
 * checkConnectionStatus, which runs the Bluetooth decision and then Wi-Fi discovery. Discovery is
 * a chain of main-thread timers kept in disposables, and it ends by publishing a copy of the
 * inherited devices list. SPP messages and firmware version events update the view directly.
 */
package app.devicesetup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;

import app.device2.SetupDialogUtils;
import app.device3.AbstractDeviceManager;
import app.firmware.EventListener;
import app.firmware.UpdateEvent;
import app.home.DeviceInfo;
import logging.Logger;
import app.soundbar.spp.ConnectionMessage;
import device.BluetoothDevice2;
import app.soundbar.spp.SppConnection;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class DeviceConnectPresenter extends AbstractDeviceManager implements ConnectPresenter, EventListener {
    /**
     * Set by the constructor and cleared by onDisconnect, after which the null-checked view
     * updates below are skipped.
     */
    private ConnectView connectView;

    /**
     * Package-private so DeviceConnectPresenter_MembersInjector can fill it after construction;
     * checkConnectionStatus reads key_wifi_soundbar_found from it.
     */
    SharedPreferences preferences2;

    public DeviceConnectPresenter(ConnectView view) {
        connectView = view;
    }

    @Override
    public void refreshDevices() {
        Logger.log("postProcessWiFiDeviceServiceConnected()");
        checkConnectionStatus();
    }

    /**
     * With nothing found, the view first considers the notification-access prompt and then redraws
     * its title and logo.
     */
    @Override
    public void handleNoDevices() {
        Logger.log("gotoDeviceNotAvailablePage()");
        if (connectView != null) {
            connectView.onDiscoveryFinished();
            connectView.updateStatusView();
        }
    }

    /**
     * Only a busy current device, or no device at all, can lead to auto-connect. A busy device
     * whose task is not READY gets the firmware decision instead, and a READY one whose link or
     * SPP manager is still connecting shows the loading page. Example: a busy READY device with an
     * idle link and the timer flag true clears the flag and runs autoConnect3.
     */
    @Override
    public void connectBluetoothDevice2() {
        Logger.log("connectBluetoothDevice()");
        if (bluetoothService != null) {
            // Stops SPP device events to this presenter; disconnect registers it again.
            bluetoothService.unregisterSppDeviceListener(this);

            if (bluetoothDevice != null) {
                if (!bluetoothDevice.isBusy()) {
                    return;
                }
                if (bluetoothDevice.getTaskState() != BluetoothDevice2.TaskState.READY) {
                    if (connectView == null) {
                        return;
                    }
                    if (!app.device2.DeviceInfo.isNetworkConnected(context)) {
                        connectView.showWifiUnavailable();
                        return;
                    }
                    // Storage must pass both the SD card test and the 20971520 available-size
                    // threshold, otherwise the soundbar setup screen opens. The update dialog
                    // needs task state COMPLETE and at least one updatable firmware; otherwise the
                    // closable notice is shown.
                    if (app.device2.DeviceInfo.isSdCardMounted() && app.device2.DeviceInfo.getExternalStorageAvailableSize() >= 20971520L) {
                        if (bluetoothDevice.getTaskState() == BluetoothDevice2.TaskState.COMPLETE &&
                                bluetoothDevice.getUpdatableFirmwareList().size() >= 1) {
                            connectView.showFirmwareUpdateDialog();
                        } else {
                            connectView.showFirmwareUpdateNotice();
                        }
                    } else {
                        connectView.showSoundbarSetup();
                    }
                    return;
                } else if (bluetoothDevice.getLinkState() == BluetoothDevice2.LinkState.CONNECTING || bluetoothService.getSppManager().isConnecting()) {
                    if (connectView != null) {
                        connectView.showDeviceSetupPage();
                    }
                    return;
                }

                if (!MediaApplication.getTimerReady()) {
                    return;
                }
            } else if (!MediaApplication.getTimerReady()) {
                return;
            }
            // The MediaApplication timer flag is a one-shot gate: once it is consumed here, later
            // calls stop at the checks above until something sets it true again.
            MediaApplication.setTimerReady(false);
            autoConnect3();
        }
    }

    /**
     * Publishes a copy of the current device list.
     */
    @Override
    public void onDeviceAdded() {
        refreshDeviceList2(new ArrayList<>(devices));
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
        connectView = null;
    }

    /**
     * A link caught mid-connection gets the connect error dialog; otherwise the Bluetooth error
     * page needs a previously connected device and scanning allowed.
     */
    @Override
    public void onBluetoothOff3() {
        Logger.log("onBluetoothOff()");
        if (connectView != null) {
            if (bluetoothDevice != null && bluetoothDevice.getLinkState() == BluetoothDevice2.LinkState.CONNECTING) {
                connectView.showBluetoothConnectError();
            } else if (bluetoothService != null && bluetoothService.hasLastConnectedDevice() && MediaApplication.getScanAllowed()) {
                connectView.showBluetoothError();
            }
        }
    }

    /**
     * A known earlier device with the adapter off reports the Bluetooth error, if scanning is
     * allowed, instead of connecting. An enabled adapter starts the service's auto-connect, and no
     * earlier device with the adapter off does nothing.
     */
    @Override
    public void autoConnect3() {
        Logger.log("autoConnect()");
        SetupDialogUtils.appendLog("DNAP:aC!");
        if (bluetoothService != null) {
            if (bluetoothService.hasLastConnectedDevice() && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                if (connectView != null && MediaApplication.getScanAllowed()) {
                    connectView.showBluetoothError();
                }
            } else if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                bluetoothService.autoConnect2(false);
            }
        }
    }

    @Override
    public void disconnectSppBluetoothDevice2() {
        Logger.log("disconnectSppBluetoothDevice()");
        if (bluetoothService != null && bluetoothDevice != null) {
            bluetoothService.getSppManager().disconnectDevice(bluetoothDevice.getAddress());
        }
    }

    @Override
    public void onDeviceChanged() {
        Logger.log("postProcessBluetoothDeviceServiceConnected()");
        checkConnectionStatus();
    }

    /**
     * Asks the view to open the given device and returns true only when both a view and a context
     * exist; false means nothing was switched.
     */
    @Override
    public boolean containsDevice(DeviceInfo info) {
        Logger.log("changeDevice()");
        if (connectView != null && context != null) {
            connectView.switchDevice(info);
            return true;
        }
        return false;
    }

    @Override
    public void onBluetoothOn3() {
        Logger.log("onBluetoothOn()");
        autoConnect3();
    }

    /**
     * Runs only while Wi-Fi is connected. After the call it waits 5 s to reach
     * scheduleDiscoveryRetry and 10 s more to reach scheduleDevicePublish, where an empty list
     * waits a further 5 s. An empty result is therefore published at 20 s and a non-empty one at
     * 15 s.
     */
    @Override
    public void discovery2() {
        Logger.log("discovery()");
        if (app.device2.DeviceInfo.isWifiConnected(context)) {
            // Timers added by an earlier call are cleared first, so a repeated call restarts the
            // chain from the beginning.
            disposables.clear();
            if (wifiService != null) {
                if (devices.isEmpty()) {
                    wifiService.stopDiscovery();
                }
                disposables.add(Observable.timer(5000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::scheduleDiscoveryRetry, Throwable::printStackTrace));
            }
        }
    }

    /**
     * Needs a context and isReady(). The Wi-Fi error page requires all four conditions: Wi-Fi
     * down, a Wi-Fi soundbar found before, settings sync pending and auto refresh allowed.
     * Otherwise the Bluetooth decision runs first, then discovery.
     */
    public void checkConnectionStatus() {
        Logger.log("checkWiFiAndBTStatus()");
        if (context != null && isReady()) {
            if (!app.device2.DeviceInfo.isWifiConnected(context) &&
                    preferences2.getBoolean("key_wifi_soundbar_found", false) &&
                    MediaApplication.getSettingsSyncPending() && MediaApplication.getAutoRefreshAllowed()) {
                connectView.showWifiConnectError();
            } else {
                connectBluetoothDevice2();
                discovery2();
            }
        }
    }

    /**
     * Handles the results of the firmware version check.
     */
    @Override
    public void onEvent(UpdateEvent event) {
        Logger.log("handleMessageCDN()");
        if (connectView != null) {
            switch (event.type) {
                case CDN_VERSION_CHECK_COMPLETE:
                    // A completed check repeats the firmware decision of connectBluetoothDevice2
                    // for a busy device, without its READY task-state test.
                    if (bluetoothDevice != null && bluetoothDevice.isBusy()) {
                        if (!app.device2.DeviceInfo.isNetworkConnected(context)) {
                            connectView.showWifiUnavailable();
                            return;
                        }
                        if (app.device2.DeviceInfo.isSdCardMounted() && app.device2.DeviceInfo.getExternalStorageAvailableSize() >= 20971520L) {
                            if (bluetoothDevice.getTaskState() == BluetoothDevice2.TaskState.COMPLETE &&
                                    bluetoothDevice.getUpdatableFirmwareList().size() >= 1) {
                                connectView.showFirmwareUpdateDialog();
                            } else {
                                connectView.showFirmwareUpdateNotice();
                            }
                        } else {
                            connectView.showSoundbarSetup();
                        }
                    }
                    break;
                case CDN_VERSION_CHECK_FAIL:
                    // A failed check shows the Wi-Fi page only for a busy device that has no
                    // network.
                    if (bluetoothDevice == null || !bluetoothDevice.isBusy() || app.device2.DeviceInfo.isNetworkConnected(context)) {
                        return;
                    }
                    connectView.showWifiUnavailable();
                    break;
            }
        }
    }

    @Override
    public void onMessage(final ConnectionMessage message) {
        Logger.log("handleMessageSPP() %s", message.type);
        if (context != null) {
            BluetoothDevice device;
            // Base-class handling runs before any view update, and both are skipped when there is
            // no context.
            super.onMessage(message);
            if (connectView != null) {
                switch (message.type) {
                    case DEVICE_CONNECTED:
                        connectView.reloadDeviceList();
                        connectView.hideConnectDialog();
                        break;
                    case DEVICE_CONNECTING:
                        connectView.showDeviceSetupPage();
                        break;
                    case DEVICE_CONNECT_FAIL:
                        // With a bundle, MULTI_A2DP shows the multi-A2DP error and otherwise a
                        // present device shows the found dialog; when neither applies, nothing is
                        // shown. Without a bundle, the message's own device is shown.
                        Bundle bundle = message.bundle;
                        if (bundle != null) {
                            SppConnection.ConnectionMode type = (SppConnection.ConnectionMode)
                                    bundle.getSerializable("key_connect_fail_type");
                            device = bundle.getParcelable("key_connect_fail_device");
                            if (type == SppConnection.ConnectionMode.MULTI_A2DP) {
                                connectView.showMultiA2dpError();
                            } else if (device != null) {
                                connectView.showBluetoothDeviceFound(device);
                            }
                        } else if (message.deviceInfo != null) {
                            device = message.deviceInfo.getBluetoothDevice();
                            connectView.showBluetoothDeviceFound(device);
                        }
                        break;
                    case EMERGENCY_UPDATE:
                        // Only replaces the current Bluetooth device; no view call follows.
                        bluetoothDevice = message.deviceInfo;
                        // fall-through
                    default:
                        break;
                }
            }
        }
    }

    /**
     * While the service is bound, registers this presenter as an SPP listener again, undoing the
     * unregister in connectBluetoothDevice2, before the base class disconnects.
     */
    @Override
    public void disconnect(Context context) {
        if (serviceBound && bluetoothService != null) {
            bluetoothService.registerSppDeviceListener(this);
        }
        super.disconnect(context);
    }

    /**
     * Second step: stops a still-running scan that found nothing, then waits 10 s. The Long
     * argument is the timer tick and is unused.
     */
    private void scheduleDiscoveryRetry(Long value) {
        if (wifiService.isScanningActive() && devices.isEmpty()) {
            wifiService.stopDiscovery();
        }
        disposables.add(Observable.timer(10000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::scheduleDevicePublish, Throwable::printStackTrace));
    }

    /**
     * Third step: an empty list stops Wi-Fi connections and is published after 5 s more, while a
     * non-empty list is published at once.
     */
    private void scheduleDevicePublish(Long value) {
        if (devices.isEmpty()) {
            if (wifiService != null) {
                wifiService.stopConnections();
            }
            disposables.add(Observable.timer(5000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::publishDevices, Throwable::printStackTrace));
        } else {
            refreshDeviceList2(new ArrayList<>(devices));
        }
    }

    private void publishDevices(Long value) {
        refreshDeviceList2(new ArrayList<>(devices));
    }
}
