/*
 * An Android service that owns a SpeakerDiscoveryManager and exposes it to callers through
 * listener registration, discovery control, device lookup and many soundbar commands. Almost every
 * command follows the same path: fill in a request type's Data builder, or construct a GET request
 * directly, then hand it with the device's socket address to sendRequest, which passes it to the
 * controller. onCreate registers a connectivity receiver and a local receiver for two timer
 * actions, and onDestroy stops discovery, resets the controller, unregisters both receivers and
 * disposes any pending timers. A START broadcast schedules stopSelf after 15 minutes, while a STOP
 * broadcast cancels that timer and restarts discovery one second later. deviceController and
 * connectivityReceiver are not created here and must be set through WiFiDeviceServiceFieldSetters
 * before onCreate runs.
 */
package com.lge.media.lgsoundbar.connection.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adapter.SettingItem;
import app.audio.ReadyStatus;
import app.calibration4.SoundbarMessage;
import app.wifi.DeviceListener;
import app.cdn.ResultCallback;
import app.wifi.WifiCallback;
import app.device3.RegisteredReceiver;
import app.device3.SoundBarService;
import app.filelog.AlampInfoHelper;
import app.home.DeviceInfo;
import app.home.HomeAdditionalItem;
import soundcheck.SpeakerPosition;

import com.lge.media.lgsoundbar.connection.wifi.connect.operations.AvsAuthDataRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.AvsMetaDataRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.C4aSettingInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.CalibrationViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.DiagInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.EqViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.FactorySetRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.FunctionViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.PlayInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.RadioViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SpeakerListViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.TestToneRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.UpdateViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.connection.wifi.models.SpeakerLevel;
import com.lge.media.lgsoundbar.connection.wifi.models.TortaVan;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import logging.Logger;

public class WiFiDeviceService extends SoundBarService {
    /**
     * Holds only the one-second discovery restart that STOP schedules. clear() disposes the
     * contents but keeps the container usable, so later STOP broadcasts can add to it again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The 15-minute stopSelf timer from the most recent START, null until the first START. STOP
     * also uses it as a marker: once any START has happened, the field stays non-null even after
     * disposal, so every later STOP schedules a restart.
     */
    private Disposable discoveryTimer;

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app's process
     * reach it, and they are delivered on the main thread.
     */
    RegisteredReceiver discoveryTimerReceiver = new RegisteredReceiver() {

        // The Long is the tick emitted by Observable.timer and is ignored; the parameter exists
        // only so the method fits subscribe's Consumer<Long>. observeOn puts the startDiscovery3
        // call on the main thread.
        private void startDiscoveryDelayed(Long delayed) {
            deviceController.startDiscovery3();
        }

        // Stops the started service once the 15-minute idle period ends. If no client is still
        // bound, Android then calls onDestroy, which runs the teardown below.
        private void stopSelfDelayed(Long delayed) {
            Logger.info("stopSelf()");
            stopSelf();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("onReceive() %s", intent);
            // The action can be null. Both comparisons call equals on the string literal, so a
            // null action matches neither branch and is ignored.
            String action = intent.getAction();

            // START schedules stopSelf after 15 minutes. A repeated START disposes the previous
            // timer first, so only the latest timer is live and can be cancelled by STOP.
            if ("com.lge.media.lgsoundbar.action.START_TIMER_FOR_DISCOVERY".equals(action)) {
                if (discoveryTimer != null && !discoveryTimer.isDisposed()) {
                    discoveryTimer.dispose();
                }
                discoveryTimer = Observable.timer(15, TimeUnit.MINUTES)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::stopSelfDelayed);
            } else if ("com.lge.media.lgsoundbar.action.STOP_TIMER_FOR_DISCOVERY".equals(action)) {
                // Clearing first cancels any restart still pending from an earlier STOP, so at
                // most one restart is ever scheduled.
                disposables.clear();
                // A STOP that arrives before any START does nothing beyond the clear above.
                // Example: START at t=0, then STOP at t=5 min; the stopSelf timer is cancelled and
                // startDiscovery3 runs at 5 min plus 1 s.
                if (discoveryTimer != null) {
                    if (!discoveryTimer.isDisposed()) {
                        discoveryTimer.dispose();
                    }
                    disposables.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::startDiscoveryDelayed));
                }
            }
        }
    };

    /**
     * Not initialised here. If it has not been set before onCreate, the register call in onCreate
     * throws NullPointerException.
     */
    RegisteredReceiver connectivityReceiver;

    /*
        Device Controller
     */

    SpeakerDiscoveryManager deviceController;
    WifiManager wifiManager;

    /*
        Lifecycle
     */

    @Override
    public void onCreate() {
        // super.onCreate runs before any registration so the base service is set up first.
        super.onCreate();
        Logger.debug("onCreate()");

        // The system connectivity broadcast goes through the RegisteredReceiver wrapper with this
        // service as context, while the two timer actions use the in-process
        // LocalBroadcastManager. onDestroy undoes each registration the same way it was made.
        connectivityReceiver.register(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lge.media.lgsoundbar.action.START_TIMER_FOR_DISCOVERY");
        intentFilter.addAction("com.lge.media.lgsoundbar.action.STOP_TIMER_FOR_DISCOVERY");
        LocalBroadcastManager.getInstance(this).registerReceiver(discoveryTimerReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy()");
        // Writes this log information while the controller still holds its state, before discovery
        // is stopped and reset.
        AlampInfoHelper.INSTANCE.writeWfLogAlampInfo(getApplicationContext());
        // Discovery is stopped first, then the controller is reset, and only then is the
        // connectivity receiver unregistered.
        deviceController.stopDiscovery2();
        deviceController.reset();
        connectivityReceiver.unregister(this);

        // This call is wrapped so that a failure here is only printed. The timer disposal and
        // super.onDestroy below still run.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(discoveryTimerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Disposing both timers means neither stopSelf nor startDiscovery3 can fire after the
        // service is destroyed.
        if (discoveryTimer != null && !discoveryTimer.isDisposed()) {
            discoveryTimer.dispose();
        }
        disposables.clear();

        // The base class is torn down last, after all of this service's own cleanup.
        super.onDestroy();
    }

    /*
        WiFiDevice
     */
    public void registerDevice(ResultCallback callback) {
        // The callback is added as a speaker observer on the controller. Pair each add with
        // removeDeviceCallback using the same callback.
        deviceController.addSpeakerObserver(callback);
    }

    public void removeDeviceCallback(ResultCallback callback) {
        deviceController.removeSpeakerObserver(callback);
    }

    /**
     * No socket is opened or closed here. openSocket and closeSocket only add or remove a response
     * listener for one message type on the controller.
     */
    public void openSocket(MessageType messageType, SpeakerDiscoveryManager.ResponseListener responseListener) {
        deviceController.addResponseListener(messageType, responseListener);
    }

    public void closeSocket(MessageType messageType, SpeakerDiscoveryManager.ResponseListener responseListener) {
        deviceController.removeResponseListener(messageType, responseListener);
    }

    /**
     * Registers the same listener under every message type in the array.
     */
    public void openSockets(MessageType[] messageTypes, SpeakerDiscoveryManager.ResponseListener responseListener) {
        deviceController.addResponseListeners(messageTypes, responseListener);
    }

    /**
     * Calls removeResponseListeners, which detaches the listener from each given message type.
     * With the same arguments it undoes openSockets.
     */
    public void connectAllDevices(MessageType[] messageTypes, SpeakerDiscoveryManager.ResponseListener responseListener) {
        deviceController.removeResponseListeners(messageTypes, responseListener);
    }

    /**
     * Model listeners (DeviceListener) and state listeners (WifiCallback) are kept in separate
     * controller lists, each with its own add and remove pair.
     */
    public void addListener(DeviceListener listener) {
        deviceController.addModelListener(listener);
    }

    public void removeListener(DeviceListener listener) {
        deviceController.removeModelListener(listener);
    }

    public void addStateListener(WifiCallback wifiCallback) {
        deviceController.addDeviceListener(wifiCallback);
    }

    public void removeStateListener(WifiCallback wifiCallback) {
        deviceController.removeDeviceListener(wifiCallback);
    }

    public void startDiscovery() {
        // startDiscovery and stopDiscovery both go through scanDevice2, passing true and false
        // respectively.
        deviceController.scanDevice2(true);
    }

    public void stopDiscovery() {
        deviceController.scanDevice2(false);
    }

    public void stopConnections() {
        // Delegates to the controller's restartDiscovery.
        deviceController.restartDiscovery();
    }

    public SoundbarDevice resolveDevice(DeviceInfo deviceInfo) {
        // Looks the device up first by UUID; findDeviceByName passes its argument to
        // getSpeakerByUuid. Only when that returns null does it try the WiFi address.
        SoundbarDevice device = findDeviceByName(deviceInfo.getUuid());
        if (device != null) {
            return device;
        }

        try {
            // A NoSuchElementException from the host lookup is printed and swallowed, so device
            // stays null. The method returns null when neither lookup finds a match.
            device = findDeviceByAddress(deviceInfo.wifiAddress);
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }

        return device;
    }

    public SoundbarDevice findDeviceByAddress(String host) {
        return deviceController.findSpeakerByHost(host);
    }

    public SoundbarDevice findDeviceByName(String name) {
        return deviceController.getSpeakerByUuid(name);
    }

    public List<SoundbarDevice> getConnectedDevices() {
        // Returns the controller's full speaker list ordered by host. getConnectedSpeakers below
        // is a separate controller query.
        return deviceController.getSpeakersSortedByHost();
    }

    public List<SoundbarDevice> getConnectedSpeakers() {
        return deviceController.getConnectedSpeakers();
    }

    public boolean isScanningActive() {
        // This boolean query and the six after it each return the result of the controller check
        // they call, unchanged and with no logic of their own. What the value means is decided by
        // that controller method, not by the name used here.
        return deviceController.hasNoScannedDevices();
    }

    public boolean isReady() {
        return deviceController.checkUpdateNotiVersion();
    }

    public boolean isConnecting() {
        return deviceController.checkAlampEnableVersion();
    }

    public boolean isReadyForCommand() {
        return deviceController.checkThinQPostNoticeVersion();
    }

    public boolean isWaitingForDevice() {
        return deviceController.checkMovieGuideVersion();
    }

    public boolean isAvsAvailable() {
        return deviceController.checkCdnNoticeVersion();
    }

    public boolean isDeviceActive(SoundbarDevice device) {
        return deviceController.checkModelImageVersion(device);
    }

    public boolean isLocalMode() {
        return deviceController.checkThinQPreNoticeVersion();
    }

    public void changeDeviceName(SoundbarDevice device, String newName) {
        // The name comparison below only decides which log line is written. The SET request is
        // sent whether or not the name changed, and a null speakerName logs "hasn't changed".
        Logger.debug("requestChangeDeviceName() %s...%s", device.getAddress(), newName);

        String name = device.speakerName;
        if (name != null && !name.equals(newName)) {
            Logger.info("  name has changed");
        } else {
            Logger.info("  name hasn't changed");
        }

        // Requests are built by setting fields on a Data object and then calling build. Here the
        // SET command is passed explicitly.
        SettingViewInfoRequest.Data data = new SettingViewInfoRequest.Data();
        data.setSpeakerName(newName);
        SettingViewInfoRequest request = data.build(WiFiDeviceRequest.COMMAND.SET);
        sendRequest(device.getAddress(), request);
    }

    public void requestAvsMetaData(SoundbarDevice device) {
        // Read requests are constructed directly with COMMAND.GET and carry no data.
        AvsMetaDataRequest wdiRequest = new AvsMetaDataRequest(WiFiDeviceRequest.COMMAND.GET);
        sendRequest(device.getAddress(), wdiRequest);
    }

    public void sendAvsAuthData(SoundbarDevice device, String code, String client_id, String redirect_uri, String client_secret) {
        AvsAuthDataRequest.Data data = new AvsAuthDataRequest.Data();
        // The four strings go unchanged into setUserData and are sent in a single SET request.
        data.setUserData(code, client_id, redirect_uri, client_secret);
        AvsAuthDataRequest wdiRequest = data.build(WiFiDeviceRequest.COMMAND.SET);
        sendRequest(device.getAddress(), wdiRequest);
    }

    public void sendAvsLogout(SoundbarDevice device) {
        AvsAuthDataRequest.Data data = new AvsAuthDataRequest.Data();
        // Logout uses the same request type as the login data, with only the logout flag set.
        data.setLogout(true);
        AvsAuthDataRequest wdiRequest = data.build(WiFiDeviceRequest.COMMAND.SET);
        sendRequest(device.getAddress(), wdiRequest);
    }

    public void addPreset(SoundbarDevice selectedSpeaker) {
        RadioViewInfoRequest.Data data = new RadioViewInfoRequest.Data();
        // addPreset and removeAllPresets both pass -1, whereas removePreset passes the caller's
        // preset number.
        RadioViewInfoRequest wdiRequest = data.addPreset(-1).build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void requestDiagInfo(SoundbarDevice selectedSpeaker) {
        // Sends a GET request. requestDiagInfoData below instead builds from an empty Data object
        // using the no-argument build.
        DiagInfoRequest wdiRequest = new DiagInfoRequest(WiFiDeviceRequest.COMMAND.GET);
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void requestDiagInfoData(SoundbarDevice selectedSpeaker) {
        DiagInfoRequest.Data data = new DiagInfoRequest.Data();
        DiagInfoRequest wdiRequest = data.build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void requestCalibrationInfo(SoundbarDevice device) {
        CalibrationViewInfoRequest wdiRequest = new CalibrationViewInfoRequest(WiFiDeviceRequest.COMMAND.GET);
        sendRequest(device.getAddress(), wdiRequest);
    }

    public void requestPlayInfo(SoundbarDevice device) {
        PlayInfoRequest wdiRequest = new PlayInfoRequest(WiFiDeviceRequest.COMMAND.GET);
        sendRequest(device.getAddress(), wdiRequest);
    }

    public void requestUpdateInfo(SoundbarDevice device) {
        UpdateViewInfoRequest wdiRequest = new UpdateViewInfoRequest(WiFiDeviceRequest.COMMAND.GET);
        sendRequest(device.getAddress(), wdiRequest);
    }

    public void reportSendFileStatus(SoundbarDevice selectedSpeaker, ReadyStatus status) {
        CalibrationViewInfoRequest.Data data = new CalibrationViewInfoRequest.Data();
        // Only the integer returned by status.getStatus() is sent.
        data.setSendFileStatus(status.getStatus());
        CalibrationViewInfoRequest wdiRequest = data.build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void removeAllPresets(SoundbarDevice selectedSpeaker) {
        RadioViewInfoRequest.Data data = new RadioViewInfoRequest.Data();
        RadioViewInfoRequest wdiRequest = data.removePreset(-1).build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void removePreset(SoundbarDevice selectedSpeaker, int currentPresetNumber) {
        RadioViewInfoRequest.Data data = new RadioViewInfoRequest.Data();
        RadioViewInfoRequest wdiRequest = data.removePreset(currentPresetNumber).build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    /**
     * BRAROLIN and REAR each have their own test sound, and every other position falls back to the
     * main sound. A null position throws NullPointerException at the switch.
     */
    public void runDiagnostic(SoundbarDevice selectedSpeaker, SpeakerPosition selectedSpeakerPosition) {
        DiagInfoRequest.Data data;
        switch (selectedSpeakerPosition) {
            case BRAROLIN:
                data = new DiagInfoRequest.Data().setBrarolinSound();
                break;
            case REAR:
                data = new DiagInfoRequest.Data().setRearSound();
                break;
            default:
                data = new DiagInfoRequest.Data().setMainSound();
                break;
        }
        DiagInfoRequest wdiRequest = data.build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void seekRadio(SoundbarDevice selectedSpeaker, boolean value) {
        RadioViewInfoRequest.Data data = new RadioViewInfoRequest.Data();
        // The boolean is passed unchanged to seek. tuneRadio sends it to tune in the same way.
        RadioViewInfoRequest wdiRequest = data.seek(value).build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void sendCalibrationData(SoundbarDevice selectedSpeaker, String fileName) {
        CalibrationViewInfoRequest.Data data = new CalibrationViewInfoRequest.Data();
        data.setTransferData(fileName);
        CalibrationViewInfoRequest wdiRequest = data.build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void sendRequest(InetSocketAddress socketAddress, WiFiDeviceRequest<?> wdiRequest) {
        // Every command in this class ends here. It is public so callers can also send a request
        // they built themselves.
        deviceController.sendRequest(socketAddress, wdiRequest);
    }

    public void setC4aAgree(SoundbarDevice selectedSpeaker) {
        Logger.debug("setGC4AAgree()");
        C4aSettingInfoRequest.Data data = new C4aSettingInfoRequest.Data();
        data.setAgree();
        C4aSettingInfoRequest wdiRequest = data.build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void changeFunction(SoundbarDevice selectedSpeaker, int functionAction) {
        FunctionViewInfoRequest.Data data = new FunctionViewInfoRequest.Data();
        FunctionViewInfoRequest wdiRequest = data.setFunction(functionAction).build();
        // Calls the controller directly instead of going through sendRequest above; the effect is
        // the same.
        deviceController.sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void setCalibrationEnabled(SoundbarDevice selectedSpeaker, boolean checked) {
        CalibrationViewInfoRequest.Data data = new CalibrationViewInfoRequest.Data();
        // apply(checked) carries the caller's flag as given; it is not the inverse of any cached
        // state.
        CalibrationViewInfoRequest wdiRequest = data.apply(checked).build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void setMicSupport(SoundbarDevice selectedSpeaker, boolean micSupport) {
        CalibrationViewInfoRequest.Data data = new CalibrationViewInfoRequest.Data();
        CalibrationViewInfoRequest wdiRequest = data.setMicSupport(micSupport).build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void changePreset(SoundbarDevice selectedSpeaker, int presetNumber) {
        RadioViewInfoRequest.Data data = new RadioViewInfoRequest.Data();
        RadioViewInfoRequest wdiRequest = data.changePreset(presetNumber).build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void playCalibrationTone(SoundbarDevice selectedSpeaker, int calibrationStatus) {
        CalibrationViewInfoRequest.Data data = new CalibrationViewInfoRequest.Data();
        CalibrationViewInfoRequest wdiRequest = data.play(calibrationStatus).build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void factoryReset(SoundbarDevice selectedSpeaker) {
        // FactorySetRequest is sent as constructed, with no Data and no parameters.
        sendRequest(selectedSpeaker.getAddress(), new FactorySetRequest());
    }

    public void initializeCalibration(SoundbarDevice selectedSpeaker) {
        CalibrationViewInfoRequest.Data data = new CalibrationViewInfoRequest.Data();
        CalibrationViewInfoRequest wdiRequest = data.initialize(true).build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void startCalibration(SoundbarDevice selectedSpeaker, boolean enabled) {
        CalibrationViewInfoRequest.Data data = new CalibrationViewInfoRequest.Data();
        CalibrationViewInfoRequest wdiRequest = data.start(enabled).build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void setLedDisplayState(SoundbarDevice soundbarDevice, int ledDisplayState) {
        SettingViewInfoRequest.Data data = new SettingViewInfoRequest.Data();
        SettingViewInfoRequest wdiRequest = data.setLEDDisplayState(ledDisplayState).build();
        sendRequest(soundbarDevice.getAddress(), wdiRequest);
    }

    public void setEq(SoundbarDevice selectedSpeaker, int selectedEq) {
        EqViewInfoRequest.Data data = new EqViewInfoRequest.Data();
        EqViewInfoRequest wdiRequest = data.setEq(selectedEq).build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void setEqBand(SoundbarDevice selectedSpeaker, TortaVan selectedTone, int level, boolean finish) {
        EqViewInfoRequest.Data data = new EqViewInfoRequest.Data();
        // Sets at most one band per call, chosen by the tone. If getTortaVan returns any value
        // other than these three, no band is set but the request is still built and sent. A null
        // tone throws at the switch.
        switch (selectedTone.getTortaVan()) {
            case BASS:
                data.setBass(level);
                break;
            case MID:
                data.setMid(level);
                break;
            case TREBLE:
                data.setTreble(level);
                break;
        }
        EqViewInfoRequest wdiRequest = data.build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void setIgnoreMobileError(SoundbarDevice selectedSpeaker, boolean ignoreMobileError) {
        CalibrationViewInfoRequest.Data data = new CalibrationViewInfoRequest.Data();
        CalibrationViewInfoRequest wdiRequest = data.setIgnoreMobileError(ignoreMobileError).build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void setRearSetting(SoundbarDevice soundbarDevice, int selectedRear) {
        SettingViewInfoRequest.Data data = new SettingViewInfoRequest.Data();
        // Only 1 maps to true. 0, 2 or any other value sends false.
        SettingViewInfoRequest wdiRequest = data.setRear(selectedRear == 1).build();
        sendRequest(soundbarDevice.getAddress(), wdiRequest);
    }

    public void setNightSetting(SoundbarDevice soundbarDevice, HomeAdditionalItem.HomeAdditionalItemType homeAdditionalItemType) {
        SettingViewInfoRequest.Data data = new SettingViewInfoRequest.Data();
        // Sends the inverse of the cached flag on the device object, so the result depends on that
        // cached state being current. For example, nightMode true sends false. Any other item type
        // sends a request with nothing set.
        switch (homeAdditionalItemType) {
            case NIGHT:
                data.setNightMode(!soundbarDevice.nightMode);
                break;
            case NIGHT_TIME:
                data.setNightTime(!soundbarDevice.nightTime);
                break;
        }
        SettingViewInfoRequest wdiRequest = data.build();
        sendRequest(soundbarDevice.getAddress(), wdiRequest);
    }

    public void setPlayControl(SoundbarDevice selectedSpeaker, int playAction) {
        PlayInfoRequest.Data data = new PlayInfoRequest.Data();
        // Play-related Data requests pass COMMAND.SET to build explicitly.
        PlayInfoRequest wdiRequest = data.setControl(playAction).build(WiFiDeviceRequest.COMMAND.SET);
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void setPlayPosition(SoundbarDevice selectedSpeaker, int trackPosition) {
        PlayInfoRequest.Data data = new PlayInfoRequest.Data();
        PlayInfoRequest wdiRequest = data.setPosition(trackPosition).build(WiFiDeviceRequest.COMMAND.SET);
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void setRecordStatus(SoundbarDevice soundbarDevice, SoundbarMessage message) {
        CalibrationViewInfoRequest.Data data = new CalibrationViewInfoRequest.Data();
        // Only message.getStatus() is sent.
        CalibrationViewInfoRequest wdiRequest = data.setRecordStatus(message.getStatus()).build();
        sendRequest(soundbarDevice.getAddress(), wdiRequest);
    }

    public void setSleepTime(SoundbarDevice soundbarDevice, int selectedSleepTime) {
        SettingViewInfoRequest.Data data = new SettingViewInfoRequest.Data();
        SettingViewInfoRequest wdiRequest = data.setSleepTime(selectedSleepTime).build();
        sendRequest(soundbarDevice.getAddress(), wdiRequest);
    }

    public void setSpeakerLevel(SoundbarDevice soundbarDevice, SpeakerLevel speakerLevel, int level, boolean changed) {
        SettingViewInfoRequest.Data data = new SettingViewInfoRequest.Data();
        // Sets exactly one level field chosen by the level type. A type not listed here leaves the
        // Data empty, and the empty request is still sent.
        switch (speakerLevel.getSpeakerLevel()) {
            case BRAROLIN_LEVEL:
                data.setBrarolinLevel(level);
                break;
            case DIALOG_CONTROL:
                data.setDialogLevel(level);
                break;
            case REAR_SPEAKER_LEVEL:
                data.setRearLevel(level);
                break;
            case SIDE_SPEAKER_LEVEL:
                data.setSideLevel(level);
                break;
            case CENTER_SPEAKER_LEVEL:
                data.setCenterLevel(level);
                break;
            case OVERHEAD_SPEAKER_LEVEL:
                data.setTopLevel(level);
                break;
            case REAR_OVERHEAD_SPEAKER_LEVEL:
                data.setRearTopLevel(level);
                break;
            case REAR_SIDE_SPEAKER_LEVEL:
                data.setRearSideLevel(level);
                break;
            case AV_SYNC:
                data.setAvSync(level);
                break;
        }
        SettingViewInfoRequest wdiRequest = data.build();
        sendRequest(soundbarDevice.getAddress(), wdiRequest);
    }

    public void setSpeakerPower(SoundbarDevice device) {
        SpeakerListViewInfoRequest.Data data = new SpeakerListViewInfoRequest.Data();
        // Sends the device's current powerOn value as it is, not its inverse. Unlike setMute, the
        // desired state must already be stored in the object before this call.
        SpeakerListViewInfoRequest wdiRequest = data.setPower(device.powerOn).build();
        sendRequest(device.getAddress(), wdiRequest);
    }

    public void setSpeakerVolume(SoundbarDevice soundbarDevice, int volume, boolean changed) {
        SpeakerListViewInfoRequest.Data data = new SpeakerListViewInfoRequest.Data();
        // The volume is passed unchanged to setVolume.
        SpeakerListViewInfoRequest wdiRequest = data.setVolume(volume).build();
        sendRequest(soundbarDevice.getAddress(), wdiRequest);
    }

    public void setFmMode(SoundbarDevice soundbarDevice, int fmMode) {
        RadioViewInfoRequest.Data data = new RadioViewInfoRequest.Data();
        // The FM mode request is built with COMMAND.SET explicitly.
        RadioViewInfoRequest wdiRequest = data.setFmMode(fmMode).build(WiFiDeviceRequest.COMMAND.SET);
        sendRequest(soundbarDevice.getAddress(), wdiRequest);
    }

    public void setStartUpdate(SoundbarDevice soundbarDevice, boolean startUpdate) {
        UpdateViewInfoRequest.Data data = new UpdateViewInfoRequest.Data();
        // The caller's flag goes straight to setStartUpdate.
        UpdateViewInfoRequest wdiRequest = data.setStartUpdate(startUpdate).build();
        sendRequest(soundbarDevice.getAddress(), wdiRequest);
    }

    public void setThumbsDown(SoundbarDevice selectedSpeaker, boolean selected) {
        PlayInfoRequest.Data data = new PlayInfoRequest.Data();
        PlayInfoRequest wdiRequest = data.setThumbsDownSelected(selected).build(WiFiDeviceRequest.COMMAND.SET);
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void setThumbsUp(SoundbarDevice selectedSpeaker, boolean selected) {
        PlayInfoRequest.Data data = new PlayInfoRequest.Data();
        PlayInfoRequest wdiRequest = data.setThumbsUpSelected(selected).build(WiFiDeviceRequest.COMMAND.SET);
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void setMute(SoundbarDevice soundbarDevice) {
        SpeakerListViewInfoRequest.Data data = new SpeakerListViewInfoRequest.Data();
        // Toggles by sending the inverse of the cached muted flag: muted false sends true.
        SpeakerListViewInfoRequest wdiRequest = data.setMute(!soundbarDevice.muted).build();
        sendRequest(soundbarDevice.getAddress(), wdiRequest);
    }

    public void toggleSetting(SoundbarDevice soundbarDevice, SettingItem.SettingItemType settingItemType) {
        SettingViewInfoRequest.Data data = new SettingViewInfoRequest.Data();
        // Each case sends the inverse of the matching cached flag on the device. Two item types
        // share the sharing flag, which is sent as an int: sharing false sends 1, true sends 0.
        // Item types not listed here send a request with no field set.
        switch (settingItemType) {
            case REAR_CHANNEL_CHANGE:
                data.setRearChannelChange(!soundbarDevice.rearChannelChange);
                break;
            case SMART_UP_MIXER:
                data.setSmartMixer(!soundbarDevice.smartMixer);
                break;
            case SOUND_FEEDBACK:
                data.setVoiceFeedback(!soundbarDevice.voiceFeedback);
                break;
            case DRC:
                data.setDrc(!soundbarDevice.drc);
                break;
            case NEURAL_X:
                data.setNeuralX(!soundbarDevice.neuralX);
                break;
            case IMAX:
                data.setImax(!soundbarDevice.enableImax);
                break;
            case CHROMECAST_BUILT_IN_REPORT_AGREE:
            case USER_DATA_SHARING:
                data.setSharing(!soundbarDevice.sharing ? 1 : 0);
                break;
            case TV_REMOTE_CONTROL_USE:
                data.setTvRemote(!soundbarDevice.tvRemote);
                break;
            case AUTO_VOLUME_LEVEL:
                data.setAutoVolume(!soundbarDevice.autoVolume);
                break;
            case AUTO_POWER_ON_OFF:
                data.setAutoPower(!soundbarDevice.autoPower);
                break;
            case BLUETOOTH_STANDBY_MODE:
                data.setBtStandby(!soundbarDevice.btStandby);
                break;
            case BLUETOOTH_CONNECTION_RESTRICTION:
                data.setBtLimit(!soundbarDevice.connectBtLimit);
                break;
        }
        SettingViewInfoRequest wdiRequest = data.build();
        sendRequest(soundbarDevice.getAddress(), wdiRequest);
    }

    public void sendSharing(SoundbarDevice soundbarDevice, boolean userDataSharing) {
        SettingViewInfoRequest.Data data = new SettingViewInfoRequest.Data();
        // Unlike the sharing toggle above, this sends the caller's value directly: true becomes 1
        // and false becomes 0.
        data.setSharing(userDataSharing ? 1 : 0);
        SettingViewInfoRequest wdiRequest = data.build();
        sendRequest(soundbarDevice.getAddress(), wdiRequest);
    }

    public void setWowMode(SoundbarDevice soundbarDevice, int wowMode) {
        SettingViewInfoRequest.Data data = new SettingViewInfoRequest.Data();
        // The wow mode integer is passed unchanged.
        data.setWowMode(wowMode);
        SettingViewInfoRequest wdiRequest = data.build();
        sendRequest(soundbarDevice.getAddress(), wdiRequest);
    }

    public void tuneRadio(SoundbarDevice selectedSpeaker, boolean value) {
        RadioViewInfoRequest.Data data = new RadioViewInfoRequest.Data();
        RadioViewInfoRequest wdiRequest = data.tune(value).build();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

    public void sendTestTone(SoundbarDevice selectedSpeaker) {
        // TestToneRequest takes no parameters; only the target address varies.
        TestToneRequest wdiRequest = new TestToneRequest();
        sendRequest(selectedSpeaker.getAddress(), wdiRequest);
    }

}
