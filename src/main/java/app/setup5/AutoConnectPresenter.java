/*
 * Runs a setup step that decides whether to auto-connect a Bluetooth sound bar, move to the next
 * page, or show a Wi-Fi exception page. retryStep makes that choice from readiness flags.
 * resumeFlow either calls autoConnect2 on an already bound bluetoothService or binds one and
 * retries after a 1.5 s timer. onMessage turns connection events into view calls. Both timers are
 * registered with RxHelper, so onDisconnect cancels them before it drops the view. preferences
 * must be injected before isWifiSoundBarReady runs.
 */
package app.setup5;

import android.bluetooth.BluetoothAdapter;
import android.content.SharedPreferences;

import com.lge.media.lgsoundbar.MediaApplication;

import app.home.DeviceInfo;
import app.device2.SetupDialogUtils;
import app.device3.AbstractDeviceManager;
import app.permission.PermissionChecker;
import device.BluetoothDevice2;
import app.soundbar.spp.ConnectionMessage;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger;

public class AutoConnectPresenter extends AbstractDeviceManager implements SetupFlowController {
    /**
     * Set to null in onDisconnect; onMessage and retryStep return early on null, but the timer
     * ticks and checkConnectedSoundBar call it directly.
     */
    private SetupStepListener view;
    /**
     * Each timer Disposable is also added to RxHelper, so RxHelper.clear in onDisconnect cancels
     * any pending tick.
     */
    private Disposable gotoNextPageTimer = null;
    private Disposable bindServiceTimer = null;

    /**
     * Becomes true after the first checkConnectedSoundBar and is never reset here; until then
     * onDeviceAdded does nothing.
     */
    private boolean soundBarChecked;
    /**
     * Set through setNavigating and read by isNavigating; while true, checkConnectedSoundBar never
     * stops the view's next-page timer.
     */
    private boolean wifiConnected;

    /**
     * Package-private so AutoConnectPresenterInjector can assign it after construction; it stays
     * null until then.
     */
    SharedPreferences preferences;

    public AutoConnectPresenter(SetupStepListener view) {
        this.view = view;
    }

    /**
     * Observable.timer emits a single 0L, so the argument is ignored and the view moves on once.
     */
    private void onGotoNextPageTimerTick(Long aLong) {
        view.gotoNextPage3();
    }

    private void onBindServiceTimerTick(Long aLong) {
        autoConnectAfterPermission();
    }

    // 1.5초 뒤 다음 화면으로 넘어간다.
    private void startGotoNextPageTimer() {
        // observeOn hands the tick to the main thread, because the handler calls into the view.
        gotoNextPageTimer = Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()) // 안드로이드 main scheduler에서 받으면서
                .subscribe(this::onGotoNextPageTimerTick, Throwable::printStackTrace);
        RxHelper.add(gotoNextPageTimer);
    }

    /**
     * Disposes but keeps the reference, so a later call disposes the same Disposable again.
     */
    private void stopGotoNextPageTimer3() {
        Logger.debug("stopGotoNextPageTimer()");
        if (gotoNextPageTimer != null) {
            RxHelper.dispose(gotoNextPageTimer);
        }
    }

    private void stopBindServiceTimer() {
        Logger.debug("stopTryAutoConnectAfterPermissionTimer()");
        if (bindServiceTimer != null) {
            RxHelper.dispose(bindServiceTimer);
        }
    }

    /**
     * Does nothing until the service is bound. With the adapter off it skips autoConnect2 but
     * still schedules the page timer. Clearing the timer-ready flag first makes
     * needsWifiStatusCheck return false while the flag stays false.
     */
    private void autoConnectAfterPermission() {
        Logger.debug("tryAutoConnectAfterPermissionTimer()");

        if (bluetoothService != null) {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                MediaApplication.setTimerReady(false);
                bluetoothService.autoConnect2(true);
            }

            stopGotoNextPageTimer3(); // 실행전에 새로 시작할 수 있도록...
            startGotoNextPageTimer();
        }
    }

    /**
     * Timeline: binding starts at 0 s, autoConnectAfterPermission runs at 1.5 s, and gotoNextPage3
     * runs at 3.0 s. If the service is still unbound at 1.5 s, no further timer starts.
     */
    private void startBindService() {
        Logger.debug("tryBindServiceAfterPermissionTimer()");

        connect4(context);
        stopBindServiceTimer(); // 실행전에 새로 시작할 수 있도록...
        bindServiceTimer = Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBindServiceTimerTick, Throwable::printStackTrace);
        RxHelper.add(bindServiceTimer);
    }

    /**
     * The order matters: the Wi-Fi exception page wins over the fast timer, and the default timer
     * is the fallback. When terms of service are required, both special cases are skipped.
     */
    @Override
    public void retryStep() {
        Logger.debug("checkLastConnectedDevice()");

        if (view == null || !wifiReady) {
            return;
        }
        Logger.info("  ready for Wi-Fi!");

        if (!view.isTosRequired()) {
            if (context != null && isWifiSoundBarReady()) {
                view.gotoWiFiExceptionPage2();
                return;
            }

            if (needsWifiStatusCheck()) {
                view.startNextPageTimerFast2();
                resumeFlow();
                return;
            }
        }

        view.startNextPageTimer2();
    }

    @Override
    public void setNavigating(boolean wifiConnected) {
        this.wifiConnected = wifiConnected;
    }

    @Override
    public void refreshDevices() {
        Logger.debug("postProcessWiFiDeviceServiceConnected %s", wifiConnected);
        retryStep();
    }

    /**
     * gotoNextPage3 is called in every case. With one device listed and wifiConnected false, the
     * timer is stopped first; with an empty list, the page moves on without stopping it.
     */
    @Override
    public void checkConnectedSoundBar() {
        Logger.debug("checkConnectedSoundBar()");
        soundBarChecked = true;

        Logger.info("  " + (!devices.isEmpty() + ", " + !wifiConnected));
        if (!devices.isEmpty() && !wifiConnected) {
            view.stopNextPageTimer2();
        } else {
            Logger.info("  all condition failed --> call gotoNextPage()");
        }

        view.gotoNextPage3();
    }

    @Override
    public void onDeviceAdded() {
        if (soundBarChecked) {
            Logger.info("updateView() -> call checkConnectedSoundBar");
            checkConnectedSoundBar();
        }
    }

    @Override
    public void onDisconnect() {
        Logger.debug("release()");
        // Timers are cancelled before the superclass tears down, so no tick can reach the view
        // after it is cleared.
        RxHelper.clear();
        super.onDisconnect();

        view = null;
    }

    @Override
    public void restartBluetoothScan() {
        if (bluetoothDevice != null) {
            if (bluetoothDevice.getLinkState() == BluetoothDevice2.LinkState.LISTEN) {
            }
        }
    }

    /**
     * With a bound service, this only calls autoConnect2, and only when the adapter is on. It
     * never rebinds.
     */
    @Override
    public void resumeFlow() {
        if (bluetoothService != null) {
            Logger.debug("autoConnect()fs");
            SetupDialogUtils.appendLog("SP:aC!");
            if (bluetoothService.isConnecting() && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                return;
            }

            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                bluetoothService.autoConnect2(true);
                return;
            } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                return;
            }
        } else {
            if (!PermissionChecker.hasBluetoothPermission(context)) {
                return;
            }
        }

        // 블루투스 서비스가 없고 권한이 있을 때만 서비스 바인딩을 시작한다.
        startBindService();
    }

    @Override
    public void onDeviceChanged() {
        // Skips the readiness check entirely until isReady() holds.
        if (isReady()) {
            Logger.debug("postProcessBluetoothDeviceServiceConnected %s", wifiConnected);
            retryStep();
        }
    }

    @Override
    public boolean containsDevice(DeviceInfo device) {
        Logger.debug("changeDevice()");

        if (super.containsDevice(device)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isNavigating() {
        return wifiConnected;
    }

    public boolean needsWifiStatusCheck() {
        boolean isTimerReady = MediaApplication.getTimerReady();
        Logger.debug("needToCheckWiFiStatus() %s, %s", isTimerReady, bluetoothReady);
        // Both the application timer flag and bluetoothReady must be true.
        return isTimerReady && bluetoothReady;
    }

    public boolean isWifiSoundBarReady() {
        boolean isWifiDisconnected = !app.device2.DeviceInfo.isWifiConnected(context);
        // A missing key reads as false, so an unset preference blocks the Wi-Fi exception page.
        boolean isWifiSoundBarFound = preferences.getBoolean("key_wifi_soundbar_found", false);
        boolean didSettingsSyncPending = MediaApplication.getSettingsSyncPending();
        Logger.debug("needToCheckWiFiStatus() %s, %s, %s", isWifiDisconnected, isWifiSoundBarFound, didSettingsSyncPending);
        // All three conditions are required: Wi-Fi not connected, sound bar found flag stored,
        // settings sync pending.
        return isWifiDisconnected && isWifiSoundBarFound && didSettingsSyncPending;
    }

    @Override
    public List<DeviceInfo> getDevices() {
        return devices;
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        // Without a context the message is dropped before the superclass sees it. A null view, by
        // contrast, still lets super.onMessage process it.
        if (context == null) {
            Logger.debug("handleMessage() %s context null", message.type);
            return;
        }
        Logger.debug("handleMessage() %s", message.type);

        super.onMessage(message);

        if (view == null) {
            return;
        }

        switch (message.type) {
            case DEVICE_CONNECTING:
                view.stopNextPageTimer2();
                break;
            case DEVICE_CONNECTED:
            // An emergency update is handled exactly like a completed connection.
            case EMERGENCY_UPDATE:
                checkConnectedSoundBar();
                break;
            case DEVICE_CONNECT_FAIL:
                // The dialog appears only when the message carries device info and the adapter is
                // enabled.
                if (message.deviceInfo != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    view.showDeviceFoundDialog(message.deviceInfo.getBluetoothDevice());
                }
                break;
            default:
                break;
        }
    }
}
