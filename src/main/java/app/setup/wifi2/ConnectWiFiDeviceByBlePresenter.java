/*
 * Drives Wi-Fi provisioning of a speaker over BLE and decides when the speaker has joined the
 * network. connectGatt2 builds a BleSpeaker holding the SSID and password, hands it to a setup
 * presenter from the injected factory, and starts a one-second countdown. Status callbacks log
 * each step, update the view, and turn error states into a failure that navigates back. Once the
 * speaker reports a network or internet connection, the countdown stops connections and later
 * restarts discovery on the inherited Wi-Fi service. onDeviceAdded matches discovered devices
 * against the BLE UUID to finish setup. The countdown lives in disposables3, one-shot main-thread
 * posts go to the inherited disposables, and release clears both.
 */
package app.setup.wifi2;

import app.label.WifiStatus;

import android.content.Context;

import app.debuglog.AppDebugFileLogHelper;
import app.debuglog.DebugLogEntry;
import app.device2.PrefsStore;
import app.device2.SetupDialogUtils;
import app.device3.BaseWifiDeviceConnector;
import app.errorlog.ErrorEventName;
import logging.Logger;
import app.setup.wifi.ApiPayload;
import app.setup.wifi.BleSetupPresenter;
import app.setup.wifi.SetupState;
import app.wifi.DeviceListener;
import ble.speaker.BleSpeaker;
import ble.speaker.DeviceScanResult;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class ConnectWiFiDeviceByBlePresenter extends BaseWifiDeviceConnector implements BleConnectPresenter, ApiPayload, DeviceListener {

    /**
     * Package-private so ConnectPresenterInjector can set it after construction; connectGatt2
     * calls create on it, so it must be set before that call.
     */
    BleSetupPresenter.Factory gattFactory;
    /**
     * Setup presenter created by connectGatt2; it stays null until then, and releaseGatt2 checks
     * for that.
     */
    BleSetupPresenter gatt;
    /**
     * BLE speaker model carrying SSID, password, status, RSSI, UUID and Wi-Fi MAC. Callbacks other
     * than onDeviceAdded read it without a null check, so they rely on connectGatt2 having run.
     */
    private BleSpeaker gattClient;
    /**
     * Scan result last passed to connectGatt2; the debug-log entries written by callbacks,
     * onFailed2 and releaseGatt2 read its name, address and label.
     */
    private DeviceScanResult device;
    private SetupView view;
    /**
     * Holds only the countdown interval, so clearing it stops the timer without cancelling posts
     * held in the inherited disposables.
     */
    private final CompositeDisposable disposables3 = new CompositeDisposable();
    /**
     * Seconds left in the countdown. It is shown and then decremented by updateRemaining, and
     * onTick checks it for the timeout and for the refresh points at multiples of ten.
     */
    private int remainingTime = 130;
    /**
     * Set the first time a tick sees 80 or 40 while connected; after that onTick no longer calls
     * refresh2. It is never reset.
     */
    private boolean refreshed = false;

    public ConnectWiFiDeviceByBlePresenter(SetupView view) {
        this.view = view;
    }

    /**
     * Weak means an RSSI has been received and is below -71. A reading of -75 counts as weak and
     * is reported with the RSSI alert code. A reading of exactly -71, or no reading yet, counts as
     * not weak.
     */
    private boolean isSignalWeak() {
        Logger.debug("checkWeakRSSI() " + gattClient.getRssi() + " ? -71");

        if (gattClient.isRssiReceived() && gattClient.getRssi() < -71) {
            SetupDialogUtils.reportErrorWithCode(context, ErrorEventName.CONNECT_ALERT_RSSI, null, null, gattClient.getRssi());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on the main thread and shows the current value before decrementing it, so the first
     * tick shows 130 and leaves 129.
     */
    private void updateRemaining(Integer aLong) {
        view.updateCountdown(remainingTime--);
    }

    /**
     * Called once per second by the interval, starting at once. After the values 130 down to 0
     * have been posted and decremented, a tick that sees -1 stops the interval and reports
     * failure.
     */
    private void onTick(Long tick) {
        Logger.verbose("  remainingTime : %s", remainingTime);
        if (remainingTime < 0) {
            disposables3.clear();
            onFailed2();
        } else {
            // Example, connected from 100 on: refresh2 runs at 100 and 90. At 80 refreshed is set
            // and discovery starts, so no refresh2 follows. At 40 discovery starts again, because
            // the 80/40 check comes before the refreshed check.
            if ((gattClient.getStatus() == SetupState.CONNECTED_TO_NETWORK
                    || gattClient.getStatus() == SetupState.AP_INTERNET_CONNECTED)
                    && remainingTime % 10 == 0) {
                if (remainingTime == 80 || remainingTime == 40) {
                    refreshed = true;
                    wifiService.startDiscovery();
                }
                if (!refreshed){
                    refresh2();
                }
            }
            // The interval emits off the main thread, so the view update is posted to the main
            // thread and tracked in the inherited disposables.
            disposables.add(Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> updateRemaining(aLong), Throwable::printStackTrace));
        }
    }

    /**
     * Any error from the interval is treated as a failed setup.
     */
    private void onTickError(Throwable throwable) {
        onFailed2();
    }

    /**
     * Reached from every failure path through onFailed2, not only from the timeout.
     */
    private void goBackOnTimeout(Integer aLong) {
        view.navigateBack();
    }

    private void completeSetup(SoundbarDevice device, Integer aLong) {
        view.gotoCompletePage2(device);
    }

    private void logDeviceInfo(SoundbarDevice wifiDevice) {
        Logger.verbose("   bleSpeaker uuid : %s", gattClient.getUuid());
        Logger.verbose("   bleSpeaker address : %s", gattClient.getBluetoothAddress());
        Logger.verbose("   bleSpeaker status : %s", gattClient.getStatus());
        Logger.verbose("   bleSpeaker connectedSSID : %s", gattClient.getConnectedSsid());

        Logger.verbose("   wifiDevice uuid : %s", wifiDevice.getId());
        Logger.verbose("   wifiDevice suuid : %s", wifiDevice.getDeviceId());
        Logger.verbose("   wifiDevice ip : %s", wifiDevice.getAddress());
    }

    /**
     * Final step once a discovered device matches the BLE speaker. It marks the BLE status
     * complete, copies the BLE UUID into the scan result's label, stops the countdown so it can no
     * longer time out, and posts the completion page to the main thread.
     */
    private void processConnectionComplete2(SoundbarDevice wifiDevice) {
        Logger.debug("processConnectionComplete()");

        AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                "NetworkAlreadyConnectedPresenter",
                "processConnectionComplete",
                new WifiStatus(
                        WifiStatus.WifiEvent.CONNECTION_COMPLETE,
                        gattClient.getName() != null ? gattClient.getName() : "-",
                        gattClient.getWifiMacAddress() != null ? gattClient.getWifiMacAddress() : "-"
                ),
                gattClient.getUuid() != null ? gattClient.getUuid() + "+" + gattClient.getWifiMacAddress() : "-"
        ));
        gattClient.setStatus(SetupState.CONNECTION_COMPLETE);
        device.setLabel(gattClient.getUuid());
        disposables3.clear();
        disposables.add(Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> completeSetup(wifiDevice, aLong), Throwable::printStackTrace));
    }

    /**
     * Reads the current status from gattClient rather than from an argument. Each handled state
     * writes a debug-log entry; statuses without a case fall through the switch unchanged.
     */
    @Override
    public void onStatusChanged() {
        Logger.info("onStateUpdated() -> %s", gattClient.getStatus().name());
        switch (gattClient.getStatus()) {
            case CONNECTING_TO_NETWORK:
                AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                        "ConnectWiFiDeviceByBlePresenter",
                        "onStateUpdated",
                        new WifiStatus(
                                WifiStatus.WifiEvent.BLE_CONNECTING_TO_AP,
                                device.getName() != null ? device.getName() : "-",
                                device.getAddress() != null ? device.getAddress() : "-"
                        ),
                        device.getLabel() != null ? device.getLabel() : "-"
                ));
                break;
            case CONNECTED_TO_NETWORK:
                AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                        "ConnectWiFiDeviceByBlePresenter",
                        "onStateUpdated",
                        new WifiStatus(
                                WifiStatus.WifiEvent.BLE_CONNECTED_TO_AP,
                                device.getName() != null ? device.getName() : "-",
                                device.getAddress() != null ? device.getAddress() : "-"
                        ),
                        device.getLabel() != null ? device.getLabel() : "-"
                ));
                // State 3 is the fragment's delayed value: after one second it shows the third
                // step with this text.
                view.updateView2(context.getString(2131755840), 3);
                SetupDialogUtils.appendLog("CWDBBP:connecting_state_3");
                break;
            case SEARCHING_FOR_NETWORK:
                AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                        "ConnectWiFiDeviceByBlePresenter",
                        "onStateUpdated",
                        new WifiStatus(
                                WifiStatus.WifiEvent.BLE_AP_SCANNING,
                                device.getName() != null ? device.getName() : "-",
                                device.getAddress() != null ? device.getAddress() : "-"
                        ),
                        device.getLabel() != null ? device.getLabel() : "-"
                ));
                // State 2 switches the fragment straight to the second step with this text.
                view.updateView2(context.getString(R.string.setup_wifi_scan_connecting_to_network), 2);
                SetupDialogUtils.appendLog("CWDBBP:connecting_state_2");
                break;
            case NETWORK_NOT_FOUND:
                AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                        "ConnectWiFiDeviceByBlePresenter",
                        "onStateUpdated",
                        new WifiStatus(
                                WifiStatus.WifiEvent.BLE_AP_NOT_FOUND,
                                device.getName() != null ? device.getName() : "-",
                                device.getAddress() != null ? device.getAddress() : "-"
                        ),
                        device.getLabel() != null ? device.getLabel() : "-"
                ));
                // Failure states are normalised to CONNECTION_FAIL before onFailed2 sends the view
                // to the fail page.
                gattClient.setStatus(SetupState.CONNECTION_FAIL);
                onFailed2();
                break;

            case ERROR_ROUTER_SECURITY:
                AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                        "ConnectWiFiDeviceByBlePresenter",
                        "onStateUpdated",
                        new WifiStatus(
                                WifiStatus.WifiEvent.BLE_ERROR_ROUTER_SECURITY,
                                device.getName() != null ? device.getName() : "-",
                                device.getAddress() != null ? device.getAddress() : "-"
                        ),
                        device.getLabel() != null ? device.getLabel() : "-"
                ));
                gattClient.setStatus(SetupState.CONNECTION_FAIL);
                onFailed2();
                break;

            // These three states share the generic connection-fail log event and the same failure
            // handling.
            case CANCELLED:
            case CONNECTION_FAIL:
            case FAIL_NOT_DEFINED:
                AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                        "ConnectWiFiDeviceByBlePresenter",
                        "onStateUpdated",
                        new WifiStatus(
                                WifiStatus.WifiEvent.BLE_CONNECTION_FAIL,
                                device.getName() != null ? device.getName() : "-",
                                device.getAddress() != null ? device.getAddress() : "-"
                        ),
                        device.getLabel() != null ? device.getLabel() : "-"
                ));
                gattClient.setStatus(SetupState.CONNECTION_FAIL);
                onFailed2();
                break;

            case INVALID_PASSWORD:
                AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                        "ConnectWiFiDeviceByBlePresenter",
                        "onStateUpdated",
                        new WifiStatus(
                                WifiStatus.WifiEvent.BLE_INVALID_PASSWORD,
                                device.getName() != null ? device.getName() : "-",
                                device.getAddress() != null ? device.getAddress() : "-"
                        ),
                        device.getLabel() != null ? device.getLabel() : "-"
                ));
                gattClient.setStatus(SetupState.CONNECTION_FAIL);
                onFailed2();
                break;
            case AP_INTERNET_NOT_CONNECTED:
                AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                        "ConnectWiFiDeviceByBlePresenter",
                        "onStateUpdated",
                        new WifiStatus(
                                WifiStatus.WifiEvent.BLE_AP_INTERNET_NOT_FOUND,
                                device.getName() != null ? device.getName() : "-",
                                device.getAddress() != null ? device.getAddress() : "-"
                        ),
                        device.getLabel() != null ? device.getLabel() : "-"
                ));
                // A guide error is recorded only while the stored guide state is
                // SETUP_AP_CONNECTED. Signal strength picks one of two codes, and isSignalWeak
                // also reports the RSSI alert when the signal is weak.
                if (PrefsStore.errorCheckForGuide == ErrorEventName.SETUP_AP_CONNECTED) {
                    if(isSignalWeak()){ //약전계
                        PrefsStore.getInstance().setGuideError(true, ErrorEventName.CONNECT_FAIL_AP_NO_INTERNET_7_4);
                    }else{
                        PrefsStore.getInstance().setGuideError(true, ErrorEventName.CONNECT_FAIL_AP_NO_INTERNET_7_3);
                    }
                }
                break;
            case AP_INTERNET_CONNECTED:
                AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                        "ConnectWiFiDeviceByBlePresenter",
                        "onStateUpdated",
                        new WifiStatus(
                                WifiStatus.WifiEvent.BLE_AP_INTERNET_CONNECTED,
                                device.getName() != null ? device.getName() : "-",
                                device.getAddress() != null ? device.getAddress() : "-"
                        ),
                        device.getLabel() != null ? device.getLabel() : "-"
                ));
                // Same guide-error rule as the no-internet case, but with the codes for an access
                // point that has internet.
                if (PrefsStore.errorCheckForGuide == ErrorEventName.SETUP_AP_CONNECTED) {
                    if(isSignalWeak()){ //약전계
                        PrefsStore.getInstance().setGuideError(true, ErrorEventName.CONNECT_FAIL_AP_CONNECT_7_2);
                    }else{
                        PrefsStore.getInstance().setGuideError(true, ErrorEventName.CONNECT_FAIL_AP_CONNECT_7_1);
                    }
                }
                break;
            case WIFI_MAC:
                AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                        "ConnectWiFiDeviceByBlePresenter",
                        "onStateUpdated",
                        new WifiStatus(
                                WifiStatus.WifiEvent.BLE_WIFI_MAC,
                                device.getName() != null ? device.getName() : "-",
                                device.getAddress() != null ? device.getAddress() : "-"
                        ),
                        device.getLabel() != null ? device.getLabel() + "+" + gattClient.getWifiMacAddress() : "-"
                ));
                // Persists the Wi-Fi MAC reported over BLE under the setup_device_mac key.
                PrefsStore.getInstance().putString(context, "setup_device_mac", gattClient.getWifiMacAddress());
                break;
            // Only logs here; the RSSI itself is read later by isSignalWeak.
            case NOTI_RSSI:
                AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                        "ConnectWiFiDeviceByBlePresenter",
                        "onStateUpdated",
                        new WifiStatus(
                                WifiStatus.WifiEvent.BLE_RSSI_VALUE,
                                device.getName() != null ? device.getName() : "-",
                                device.getAddress() != null ? device.getAddress() : "-"
                        ),
                        device.getLabel() != null ? device.getLabel() + "+" + gattClient.getRssi() : "-"
                ));
                break;
        }
    }
    /**
     * Stops the inherited Wi-Fi service's connections. It is called once the service is bound, and
     * from onTick on multiples of ten until refreshed is set.
     */
    private void refresh2() {
        Logger.debug("refresh()");
        wifiService.stopConnections();
    }

    /**
     * Zero initial delay and a one-second period. The interval is kept in disposables3 so that
     * completion and timeout can stop it on their own.
     */
    private void startTimer() {
        SetupDialogUtils.appendLog("CWDBBP:startTimer!");
        disposables3.add(Observable.interval(0L, 1, TimeUnit.SECONDS)
                .subscribe(this::onTick, this::onTickError)
        );
    }

    /**
     * Logs the failure and posts navigateBack to the main thread. Callers that need the countdown
     * stopped clear disposables3 themselves, as onTick does.
     */
    public void onFailed2() {
        Logger.debug("onFailed()");
        AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                "ConnectWiFiDeviceByBlePresenter",
                "onConnected",
                new WifiStatus(
                        WifiStatus.WifiEvent.GATT_CONNECT_ERROR,
                        device.getName() != null ? device.getName() : "-",
                        device.getAddress() != null ? device.getAddress() : "-"
                ),
                device.getLabel() != null ? device.getLabel() : "-"
        ));

        disposables.add(Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::goBackOnTimeout));
    }

    /**
     * Only logs the host address; matching against the BLE speaker happens in onDeviceAdded.
     */
    @Override
    public void onDeviceFound(SoundbarDevice device) {
        Logger.debug("onWiFiDeviceConnectionFail -> %s", device.getAddress().getAddress().getHostAddress());
    }

    /**
     * Ignored until connectGatt2 has created gattClient. Otherwise the method logs the device, and
     * it completes setup only when the device can be tied to this BLE speaker's UUID.
     */
    @Override
    public void onDeviceAdded(SoundbarDevice soundbarDevice) {

        Logger.debug("onWiFiDeviceAdded()" + soundbarDevice.speakerName + " " + soundbarDevice.getId());

        if (gattClient != null) {

            String detectedBy;
            // reachable selects the ping path; otherwise the device is handled as found over mDNS.
            if (soundbarDevice.reachable) {
                detectedBy = "byPing";
            } else {
                detectedBy = "byMDNS";
            }
            AppDebugFileLogHelper.INSTANCE.write(
                    context,
                    new DebugLogEntry(
                            "NetworkAlreadyConnectedPresenter",
                            "onWiFiDeviceAdded+" + detectedBy,
                            new WifiStatus(
                                    WifiStatus.WifiEvent.ON_WIFI_DEVICE_ADDED,
                                    gattClient.getName() != null ? gattClient.getName() : "-",
                                    gattClient.getWifiMacAddress() != null ? gattClient.getWifiMacAddress() : "-"
                            ),
                            gattClient.getUuid() != null ? gattClient.getUuid() + "+" + gattClient.getWifiMacAddress() : "-"
                    )
            );

            Logger.verbose("  detectedByPing : %s...%s", soundbarDevice.reachable, gattClient.getUuid());
            logDeviceInfo(soundbarDevice);

            // Ping path: a non-empty device id must contain the BLE UUID, for example UUID abc
            // matches id x-abc-y. A null or empty device id is accepted without any match.
            if(soundbarDevice.reachable) {
                Logger.verbose("  process by ping");

                if (soundbarDevice.getDeviceId() != null && !soundbarDevice.getDeviceId().isEmpty()) {
                    // 요즘 모델
                    Logger.verbose("요즘 모델");

                    if (!gattClient.getUuid().isEmpty()) {
                        if (!soundbarDevice.getDeviceId().contains(gattClient.getUuid())) {
                            // 다른기기
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    // 매우 옛날 모델
                    Logger.verbose("매우 옛날 모델");
                }
            }else{
                // mDNS path: the device needs a code. The UUID is then matched against the device
                // id when one is present, or against the plain id when the device id is null. An
                // empty UUID or an empty device id rejects the device.
                if (soundbarDevice.getCode() == null) {
                    return;
                }

                if (soundbarDevice.getDeviceId() != null) {
                    // 요즘 모델
                    if (soundbarDevice.getDeviceId().isEmpty() || gattClient.getUuid().isEmpty() || !soundbarDevice.getDeviceId().contains(gattClient.getUuid())) {
                        return;
                    }

                    Logger.verbose("  process by suuid");
                } else {
                    // 매우 옛날 모델
                    if (gattClient.getUuid().isEmpty() || !soundbarDevice.getId().contains(gattClient.getUuid())) {
                        return;
                    }

                    Logger.verbose("  process by uuid");
                }

            }

            processConnectionComplete2(soundbarDevice);
        }
    }

    /**
     * Registers for device callbacks, stores a shortened scan name under setup_device_name, and
     * then stops current connections.
     */
    @Override
    public void onServiceConnected() {
        wifiService.addStateListener(this);

        if (context != null) {
            if (device != null && device.getName() != null) {
                String name = device.getName();
                // replace removes every occurrence of the fixed prefix, not just a leading one.
                if (name.contains("LG_Speaker_")) {
                    name = name.replace("LG_Speaker_", "");
                }
                // Strips a trailing five-character tail that starts with '_'. For example,
                // XYZ_Bar_A1B2 has '_' at index 7 of 12 and becomes XYZ_Bar. Names shorter than
                // five characters are left unchanged.
                if (name.length() >= 5 && name.charAt(name.length() - 5) == '_') {
                    name = name.substring(0, name.length() - 5);
                }

                PrefsStore.getInstance().putString(context, "setup_device_name", name);
            }
        }

        refresh2();
    }

    /**
     * A dropped BLE link ends setup as a failure.
     */
    @Override
    public void onDisconnected() {
        Logger.info("onDisconnected()");

        AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                "ConnectWiFiDeviceByBlePresenter",
                "onConnected",
                new WifiStatus(
                        WifiStatus.WifiEvent.GATT_DISSCONNECTED,
                        device.getName() != null ? device.getName() : "-",
                        device.getAddress() != null ? device.getAddress() : "-"
                ),
                device.getLabel() != null ? device.getLabel() : "-"
        ));
        onFailed2();
    }

    /**
     * A BLE connection is only logged; progress arrives through onStatusChanged.
     */
    @Override
    public void onConnected() {
        Logger.info("onConnected()");

        AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                "ConnectWiFiDeviceByBlePresenter",
                "onConnected",
                new WifiStatus(
                        WifiStatus.WifiEvent.GATT_CONNECTED,
                        device.getName() != null ? device.getName() : "-",
                        device.getAddress() != null ? device.getAddress() : "-"
                ),
                device.getLabel() != null ? device.getLabel() : "-"
        ));
    }

    @Override
    public void onCommandResult(String data) {
        // do nothing
    }

    @Override
    public void onMessage(String message) {
        // do nothing
    }

    /**
     * The BLE session is released first. Both disposable sets are then cleared so pending
     * main-thread posts cannot reach the view, which is nulled before the base class releases.
     */
    @Override
    public void release() {
        releaseGatt2();

        disposables.clear();
        disposables3.clear();
        view = null;
        super.release();
    }

    /**
     * Assigns this.device, which later callbacks log from, so it must run before them and after
     * injection. The first log entry uses the argument because the field is not set yet.
     */
    @Override
    public void connectGatt2(DeviceScanResult device, String ssid, String password) {
        Logger.debug("connectGatt()");
        Logger.verbose("  %s", ssid);
        SetupDialogUtils.appendLog("CWDBBP:cG!");
        AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                "ConnectWiFiDeviceByBlePresenter",
                "connectGatt",
                new WifiStatus(
                        WifiStatus.WifiEvent.GATT_CONNECTING,
                        device.getName() != null ? device.getName() : "-",
                        device.getAddress() != null ? device.getAddress() : "-"
                ),
                device.getLabel() != null ? device.getLabel() : "-"
        ));
        this.device = device;
        gattClient = new BleSpeaker(device);
        gattClient.setSsid(ssid);
        gattClient.setPassword(password);
        // The setup presenter receives this object as its view, and the countdown starts only
        // after startSetup has been called.
        gatt = gattFactory.create(gattClient);
        gatt.setView(this);
        gatt.startSetup();
        startTimer();
    }

    /**
     * Removes this listener before the base class unbinds; the removal is skipped when wifiService
     * is null.
     */
    @Override
    public void unbindService(Context context) {
        if (wifiService != null) {
            wifiService.removeListener(this);
        }

        super.unbindService(context);
    }

    /**
     * Does nothing until connectGatt2 has created gatt. Otherwise it calls gatt's onResume with
     * the current context and logs a BLE-disconnected entry.
     */
    @Override
    public void releaseGatt2() {
        Logger.debug("releaseGatt()");
        if (gatt != null) {
            gatt.onResume(context);
            AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                    "ConnectWiFiDeviceByBlePresenter",
                    "onConnected",
                    new WifiStatus(
                            WifiStatus.WifiEvent.BLE_DISCONNECTED,
                            device.getName() != null ? device.getName() : "-",
                            device.getAddress() != null ? device.getAddress() : "-"
                    ),
                    device.getLabel() != null ? device.getLabel() : "-"
            ));
        }
    }

}
