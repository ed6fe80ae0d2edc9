/*
 * Runs as a background Android service that owns the app's Bluetooth SPP links to soundbars. It
 * tracks adapter and A2DP state, keeps an SppAcceptThread listening while no SPP connection
 * exists, and auto-connects to a remembered or currently A2DP-connected soundbar. UI requests
 * become SppPacket commands sent through sppManager, and replies come back through onPacket.
 * onPacket updates Realm device history, records analytics events and advances the firmware update
 * state machine. An update goes from the CDN download callbacks to either an OPP transfer run by
 * oppManager or an SPP transfer whose TRANSFER_READY packet carries size and checksum, then to the
 * flashing states the device reports; the state fields are read by the UI through getters.
 */
package com.lge.media.lgsoundbar.connection.bluetooth;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelUuid;

import androidx.core.app.NotificationCompat;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.ChannelMode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FileEntryType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundCheckCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundCheckStatus;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommandGroup;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppEqCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FileListInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppFirmwareCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppFirmwareUpdateState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSpeakerLevel;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundFunctionMapper;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppResponseStatus;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSettingCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceSoundEffectInfo;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceStorageState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSystemCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceLightingEffectInfo;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppThemeInfoType;
import com.lge.media.lgsoundbar.setup.splash.SplashActivity;

import app.filelog.AlampInfoHelper;

import app.device3.RegisteredReceiver;
import app.device3.SoundBarService;

import app.debuglog.AppDebugFileLogHelper;
import app.debuglog.DebugLogEntry;

import app.device.DeviceEntry;

import app.errorlog.ErrorEventName;

import eventlog.EventLogger;
import eventlog.EventName;

import app.firmware.EventListener;
import app.firmware.FirmwareView;

import app.label.A2dpStatus;
import app.label.MessageStatus;

import logging.Logger;

import opp.OppCallback;
import opp.OppFileRequest;
import opp.OppRequestGroup;
import opp.OppUiListener;
import opp.SppSettingsStore;

import app.permission.PermissionChecker;

import app.audio2.ScreenId;

import app.soundbar.spp.ConnectionMessage;
import app.soundbar.spp.MessageListener;
import app.soundbar.spp.MultiSppManager;
import device.BluetoothDevice2;
import app.soundbar.spp.SppAcceptThread;
import app.soundbar.spp.SppConnection;
import app.soundbar.spp.SppEventListener;
import app.soundbar.spp.SppPacket;

import stateinfo.StateManager;

import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class BluetoothDeviceService extends SoundBarService implements SppEventListener, FirmwareView, OppCallback {
    /**
     * Holds the MAC address of the last device that reported DEVICE_CONNECTED. An empty string,
     * the default in every read, means no device is remembered; hasLastConnectedDevice,
     * onStartCommand and autoConnect2 all rely on that.
     */
    private static final String PREF_KEY_LAST_CONNECTED_DEVICE_ADDRESS = "pref_key_last_connected_device_address";
    /**
     * CHANNEL_ID and NOTIFICATION_ID are shared by showUpdateNotification2 and
     * dismissUpdateNotification2, so a dismiss cancels exactly the notification that was posted.
     */
    private static final String CHANNEL_ID = "lg_sound_bar_update_channel_id";
    private static final int NOTIFICATION_ID = 557;

    /**
     * Set and cleared only by the profile listener built in onCreate, and nulled in onDestroy. The
     * proxy arrives asynchronously, so it can still be null when autoConnect2 or isConnectedA2dp2
     * runs; both then skip the A2DP checks.
     */
    private BluetoothA2dp a2dpProfile;
    /**
     * At most one accept thread is kept. Every place that starts one cancels and drops the
     * previous thread first, and DEVICE_CONNECTED cancels it once a link exists.
     */
    private SppAcceptThread searchThread;
    /**
     * Overwritten from the "key_spp_auto_connection" extra on each non-null start intent.
     */
    private boolean sppAutoConnection = false;

    /**
     * Disposables using for onDestroy
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Disposables using for non-onDestroy
     */
    private final CompositeDisposable historyDisposables = new CompositeDisposable();

    /**
     * Listeners for OPP transfer progress and failure. registerOppUiListener2 rejects duplicates.
     * The list is walked on the main thread through Observable.fromIterable.
     */
    private final List<OppUiListener> oppUiListeners = new ArrayList<>();

    /**
     * preferences, sppManager and oppManager are read in onCreate and onStartCommand, so they must
     * be non-null by the time those run.
     */
    SharedPreferences preferences;

    MultiSppManager sppManager;

    SppSettingsStore oppManager;

    /**
     * Overall firmware update progress as seen by the UI. onPacket resets it to READY on
     * DEVICE_CONNECTED and EMERGENCY_UPDATE. handleA2dpDisconnected drops the SPP link only while
     * it is READY, so a running update keeps its connection.
     */
    FirmwareUpdateState firmwareUpdateState = FirmwareUpdateState.READY;
    /**
     * Separate from firmwareUpdateState. Only hideProgress, showImageReady and hideDownloadError
     * change it, plus the reset on DEVICE_CONNECTED.
     */
    FirmwareUpdateState cdnDownloadState = FirmwareUpdateState.READY;

    @Override
    public void onCreate() {
        Logger.debug("onCreate()");
        super.onCreate();

        // The proxy listener stores the A2DP profile object when the system binds it and clears it
        // on unbind. Other profile types are ignored because only A2DP is requested.
        BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profileType, BluetoothProfile proxy) {
                if (profileType == BluetoothProfile.A2DP) {
                    Logger.debug("onServiceConnected()");
                    a2dpProfile = (BluetoothA2dp) proxy;
                }
            }

            @Override
            public void onServiceDisconnected(int profileType) {
                if (profileType == BluetoothProfile.A2DP) {
                    Logger.debug("onServiceDisconnected()");
                    a2dpProfile = null;
                }
            }
        };

        // Without a default adapter the device has no Bluetooth. In that case no proxy, receiver
        // or accept thread is set up, and onDestroy skips the matching teardown.
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            BluetoothAdapter.getDefaultAdapter().getProfileProxy(getApplicationContext(), serviceListener, BluetoothProfile.A2DP);
            IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            // bluetoothStateReceiver is an instance field initialised before onCreate runs, even
            // though it is declared near the end of the class, so it is ready to register here.
            bluetoothStateReceiver.register(this, intentFilter);
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                // An accept thread is started only when Bluetooth is already on and no SPP
                // connection exists. If Bluetooth is off, the receiver starts one later on
                // STATE_ON.
                if (sppManager.getConnections().size() == 0) {
                    if (searchThread != null) {
                        searchThread.cancel();
                        searchThread = null;
                    }

                    searchThread = new SppAcceptThread(this);
                    searchThread.start();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: close all SPP links and the accept thread, reset the OPP session,
        // release the A2DP proxy and the receiver, then dispose the timers and UI notifications
        // held in disposables.
        Logger.warn("onDestroy(), %s", this.toString());

        sppManager.removeAll();

        if (searchThread != null) {
            searchThread.cancel();
            searchThread = null;
        }

        oppManager.reset();

        if (BluetoothAdapter.getDefaultAdapter() != null) {
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.A2DP, a2dpProfile);
            bluetoothStateReceiver.unregister(this);
        }

        a2dpProfile = null;

        disposables.dispose();

        // Marks every history entry as disconnected. This goes through historyDisposables, which
        // onDestroy never disposes, so the Realm update still runs after disposables.dispose()
        // above.
        updateDeviceHistory2("", false, true);

        dismissUpdateNotification2();

        stopSelf();

        super.onDestroy();
    }

    /**
     * Auto-connect starts only when the caller asks for it and a last-connected address is stored;
     * autoConnect2(true) takes the splash path. START_NOT_STICKY tells Android not to recreate the
     * service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("onStartCommand()");

        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            sppAutoConnection = intent.getBooleanExtra("key_spp_auto_connection", false);
            if (sppAutoConnection && !preferences.getString(PREF_KEY_LAST_CONNECTED_DEVICE_ADDRESS, "").isEmpty()) {
                autoConnect2(true);
            }
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onRawData(byte[] data, int datalen, String macAddressSpp) {
        Logger.debug("sendFirmwareBySpp()");
        if (data == null || macAddressSpp == null || datalen <= 0 || sppManager.findConnection(macAddressSpp) == null) {
            Logger.info("sendFirmwareBySpp FAIL!");
            return;
        }

        sppManager.findConnection(macAddressSpp).sendFirmwareData(data, datalen);
    }

    @Override
    public void onSendComplete2(String macAddressSpp, boolean isComplete) {
        Logger.debug("onSendComplete() %s", isComplete);
        SppConnection sppConnection = sppManager.findConnection(macAddressSpp);
        if (sppConnection == null) {
            return;
        }

        BluetoothDevice2 sppManagerDeviceInfo = sppConnection.getDeviceInfo();
        SppPacket sendMessageSppPacket = null;
        if (isComplete) {
            sendMessageSppPacket = SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_UPDATE)
                    .setLength(1)
                    .setPayload(new byte[]{SppFirmwareUpdateState.TRANSFER_COMPLETE.getValue()})
                    .build();
        } else {
            if (sppManagerDeviceInfo.getCurrentTransferFirmware() == null) {
                Logger.info("sppManagerDeviceInfo.getCurrentTransferFirmware() is null!");
                return;
            }

            if (sppManagerDeviceInfo.moveToNextFirmware()) {
                sendMessageSppPacket = SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_UPDATE)
                        .setLength(3)
                        .setPayload(new byte[]{SppFirmwareUpdateState.TRANSFER_READY.getValue(), (byte) sppManagerDeviceInfo.getCurrentTransferFirmware().getFirmwareType(), (byte) 0x00})
                        .build();
            } else {
                sendMessageSppPacket = SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_UPDATE)
                        .setLength(1)
                        .setPayload(new byte[]{SppFirmwareUpdateState.TRANSFER_COMPLETE.getValue()})
                        .build();
            }
        }

        sendSppMessage(sppManagerDeviceInfo, sendMessageSppPacket);
    }

    @Override
    public void onSendFailed2() {
        Logger.warn("onSendFailed()");

        firmwareUpdateState = FirmwareUpdateState.BLUETOOTH_TRANSFER_FAIL;
        disposables.add(Observable.fromIterable(oppUiListeners)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OppUiListener::onSendFailed)
        );
    }

    @Override
    public void onError(String address, int sentCount) {
        SppConnection sppConnection = sppManager.findConnection(address);
        if (sppConnection != null) {
            BluetoothDevice2 sppManagerDeviceInfo = sppConnection.getDeviceInfo();
            // Example: getDownloadedSize 1,000,000, sentCount 500,000 and getTotalImageSize
            // 3,000,000 give 1,500,000 / 3,000,000 × 100 = 50. The double is truncated by the int
            // cast, so 49.9 becomes 49.
            int progress = (int) ((((double) (sppManagerDeviceInfo.getDownloadedSize() + sentCount)) / sppManagerDeviceInfo.getTotalImageSize()) * 100);
            Logger.warn("total bt transfer size : %d / total bt transfer target size : %d... progress : %d", sppManagerDeviceInfo.getDownloadedSize() + sentCount, sppManagerDeviceInfo.getTotalImageSize(), progress);

            sppManagerDeviceInfo.setCachedCount(progress);
            // The percentage is stored on the device info with setCachedCount. The listeners
            // receive the raw sentCount, not the percentage.
            disposables.add(Observable.fromIterable(oppUiListeners)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(oppUiListener -> updateOppProgress(sentCount, oppUiListener))
            );
        }
    }

    @Override
    public void showVersionCheckResult(BluetoothDevice2 soundbarDeviceInfo, boolean isMuteSystem) {
        if (soundbarDeviceInfo == null) {
            return;
        }

        if (soundbarDeviceInfo.isFeatureAvailable()) {
            Logger.info("CDN Version checked, but thinq support.");
            return;
        }

        Logger.debug("onCdnVersionCheckComplete()");
        Logger.info("  updatable firmware list size : %s", soundbarDeviceInfo.getUpdatableCount());
        if (soundbarDeviceInfo.getUpdatableCount() > 0) {
            if (preferences.getBoolean("key_software_update_notification_enable", true)
                    && PermissionChecker.hasNotificationListener(getApplicationContext())) {
                Logger.info("something to update!");
                String title = getString(R.string.S_SOFTWARE_UPDATE_AVAILABLE);
                // The text reads "<alias or name without the LG prefix> : <update-available
                // title>"; it is set as content text only, with no separate title.
                String content = DeviceTextUtils.removeLgPrefix(soundbarDeviceInfo.getAliasOrName());
                content += " : " + title;

                if (!isMuteSystem) {
                    showUpdateNotification2(content);
                }
            }
        } else {
            Logger.info("nothing to update!");
        }
    }

    @Override
    public void showDownloadError(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("onCdnDownloadFail()");
        firmwareUpdateState = FirmwareUpdateState.CDN_DOWNLOAD_FAIL;
        soundbarDeviceInfo.setCurrentIndex(0);
    }

    @Override
    public void showDownloadComplete(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("onCdnDownloadComplete()");
        if (soundbarDeviceInfo.getCurrentTransferFirmware() == null) {
            return;
        }

        soundbarDeviceInfo.setCurrentIndex(0);
        firmwareUpdateState = FirmwareUpdateState.BLUETOOTH_TRANSFERRING;
        soundbarDeviceInfo.setSelectedIndex(0);
        soundbarDeviceInfo.setDownloadedSize(0);
        soundbarDeviceInfo.setCachedCount(0);

        // The chip vendor stored in getSessionId picks the transfer path. ESS, MCS and MTK get a
        // three-byte TRANSFER_READY and continue over OPP. CSR, CSR_19Y and REALTAK go through
        // sendFirmwareSppTransferReadyMessage2, which adds size and checksum. Any other value is
        // only logged, and the state stays BLUETOOTH_TRANSFERRING.
        if (soundbarDeviceInfo.getSessionId() == BluetoothDevice2.ChipVendor.ESS.getValue()
                || soundbarDeviceInfo.getSessionId() == BluetoothDevice2.ChipVendor.MCS.getValue()
                || soundbarDeviceInfo.getSessionId() == BluetoothDevice2.ChipVendor.MTK.getValue()) {
            Logger.debug("do OPP");
            sendSppMessage(soundbarDeviceInfo, SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_UPDATE)
                    .setLength(3)
                    .setPayload(new byte[]{SppFirmwareUpdateState.TRANSFER_READY.getValue(), (byte) soundbarDeviceInfo.getCurrentTransferFirmware().getFirmwareType(), (byte) 0x00})
                    .build());
        } else if (soundbarDeviceInfo.getSessionId() == BluetoothDevice2.ChipVendor.CSR.getValue()
                || soundbarDeviceInfo.getSessionId() == BluetoothDevice2.ChipVendor.CSR_19Y.getValue()
                || soundbarDeviceInfo.getSessionId() == BluetoothDevice2.ChipVendor.REALTAK.getValue()) {
            Logger.debug("do SPP");
            sendFirmwareSppTransferReadyMessage2(soundbarDeviceInfo);
        } else {
            Logger.debug("  something went wrong...");
        }
    }

    @Override
    public void showImageReady() {
        cdnDownloadState = FirmwareUpdateState.READY;
    }

    @Override
    public void showProgress(BluetoothDevice2 soundbarDeviceInfo, int progress) {
        firmwareUpdateState = FirmwareUpdateState.CDN_DOWNLOAD_RUNNING;
        soundbarDeviceInfo.setCurrentIndex(progress);
    }

    @Override
    public void hideProgress() {
        cdnDownloadState = FirmwareUpdateState.CDN_DOWNLOAD_RUNNING;
    }

    @Override
    public void hideDownloadError() {
        cdnDownloadState = FirmwareUpdateState.READY;
    }

    @Override
    public void onNotify(RegisteredReceiver receiver) {
        receiver.unregister(this);
    }

    @Override
    public void onResponse(RegisteredReceiver intentResponse) {
        intentResponse.register(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPacket(ConnectionMessage connectionMessage) {
        Logger.debug("handleMessage() %s", connectionMessage.type);

        AppDebugFileLogHelper.INSTANCE.write(getApplicationContext(),
                new DebugLogEntry("BluetoothDeviceService", "onResponse",
                        new MessageStatus(MessageStatus.MessageDirection.RECEIVE, connectionMessage.type.toString()),
                        connectionMessage.listener != null ? Arrays.toString(connectionMessage.listener.getExtra()) : "-")
        );

        switch (connectionMessage.type) {
            // A new SPP link stores the address as last connected, marks its history entry
            // enabled, stops listening for incoming links and clears both update states, so a
            // previous failed update does not carry over.
            case DEVICE_CONNECTED: {
                setLastConnectedDevice2(connectionMessage.deviceInfo.getAddress());
                updateDeviceHistory2(connectionMessage.deviceInfo.getAddress(), true, false);

                if (searchThread != null) {
                    searchThread.cancel();
                    searchThread = null;
                }

                firmwareUpdateState = FirmwareUpdateState.READY;
                cdnDownloadState = FirmwareUpdateState.READY;

                // initAlampInfo is called only while the app is in the background.
                if (getApplicationContext() != null && !MediaApplication.isInForeground()) {
                    AlampInfoHelper.INSTANCE.initAlampInfo(getApplicationContext(), true, connectionMessage.deviceInfo, null);
                }
                break;
            }

            case DEVICE_DISCONNECTED: {
                // A disconnect or a failed connect closes that link and restarts the accept thread
                // through resetSppConnection, so the soundbar can connect again.
                updateDeviceHistory2(connectionMessage.deviceInfo.getAddress(), false, false);
                resetSppConnection(connectionMessage);
                AlampInfoHelper.INSTANCE.writeBtLogAlampInfo(getApplicationContext());
                break;
            }
            case DEVICE_CONNECT_FAIL: {
                resetSppConnection(connectionMessage);

                // A connect failure is reported as an error event only when the app is not in the
                // foreground, using the device name without its LG prefix and the model name.
                if (getApplicationContext() != null && !MediaApplication.isInForeground()) {
                    SetupDialogUtils.reportError(getApplicationContext(), ErrorEventName.CONNECT_FAIL_BACKGROUND, DeviceTextUtils.removeLgPrefix(connectionMessage.deviceInfo.getDeviceName()), connectionMessage.deviceInfo.getDeviceModelName());
                }
                break;
            }

            case EMERGENCY_UPDATE: {
                firmwareUpdateState = FirmwareUpdateState.READY;
                break;
            }
            // The analytics cases that follow read the value the device info holds once this
            // message has been handled, and record it as an event parameter. On/off cases record
            // the strings "on" or "off".
            case SOUND_EFFECT: {
                trackEventWithValue(EventName.RES_EQ, Integer.toString(connectionMessage.deviceInfo.getSoundOptionType().getIndex()));
                break;
            }
            case MUTE: {
                if (connectionMessage.deviceInfo.isMuted()) {
                    trackEventWithValue(EventName.RES_MUTE, "on");
                } else {
                    trackEventWithValue(EventName.RES_MUTE, "off");
                }
                break;
            }
            case BRAROLIN_LEVEL: {
                trackEventWithValue(EventName.RES_BRAROLIN_LEVEL, Integer.toString(connectionMessage.deviceInfo.getBrarolinSetting().getValue()));
                break;
            }
            case AUTO_POWER: {
                if (connectionMessage.deviceInfo.isDialogControlOn()) {
                    trackEventWithValue(EventName.RES_AUTO_POWER_ON, "on");
                } else {
                    trackEventWithValue(EventName.RES_AUTO_POWER_ON, "off");
                }
                break;
            }
            case CURRENT_MODE: {
                trackEventWithValue(EventName.RES_FN, Integer.toString(connectionMessage.deviceInfo.getInputSource().getIndex()));
                break;
            }
            case REAR_LEVEL: {
                trackEventWithValue(EventName.RES_REAR_LEVEL, Integer.toString(connectionMessage.deviceInfo.getRearSetting().getValue()));
                break;
            }
            case UPWARD_LEVEL: {
                trackEventWithValue(EventName.RES_TOP_LEVEL, Integer.toString(connectionMessage.deviceInfo.getOverheadSetting().getValue()));
                break;
            }
            case SIDE_LEVEL: {
                trackEventWithValue(EventName.RES_SIDE_LEVEL, Integer.toString(connectionMessage.deviceInfo.getSideSetting().getValue()));
                break;
            }
            case SURROUND_SETTING: {
                if (connectionMessage.deviceInfo.isSurroundOn()) {
                    trackEventWithValue(EventName.RES_SURROUND, "on");
                } else {
                    trackEventWithValue(EventName.RES_SURROUND, "off");
                }
                break;
            }
            case NIGHT_TIME: {
                if (connectionMessage.deviceInfo.isSurroundEnabled()) {
                    trackEventWithValue(EventName.RES_NIGHT_TIME, "on");
                } else {
                    trackEventWithValue(EventName.RES_NIGHT_TIME, "off");
                }
                break;
            }
            case TV_REMOTE: {
                if (connectionMessage.deviceInfo.isSpeakerTest()) {
                    trackEventWithValue(EventName.RES_TV_REMOTE, "on");
                } else {
                    trackEventWithValue(EventName.RES_TV_REMOTE, "off");
                }
                break;
            }
            case SOUND_FEEDBACK: {
                if (connectionMessage.deviceInfo.isWireless()) {
                    trackEventWithValue(EventName.RES_VOICE_FEEDBACK, "on");
                } else {
                    trackEventWithValue(EventName.RES_VOICE_FEEDBACK, "off");
                }
                break;
            }
            case CENTER_LEVEL: {
                trackEventWithValue(EventName.RES_CENTER_LEVEL, Integer.toString(connectionMessage.deviceInfo.getCenterSetting().getValue()));
                break;
            }
            case LED_DISPLAY: {
                // getLastError values 0, 1 and 2 record "auto", "off" and "on", the same mapping
                // requestChangeLEDDisplayState uses when sending. Any other value records nothing.
                if (connectionMessage.deviceInfo.getLastError() == 0) {
                    trackEventWithValue(EventName.RES_LED_DISPLAY, "auto");
                } else if (connectionMessage.deviceInfo.getLastError() == 1) {
                    trackEventWithValue(EventName.RES_LED_DISPLAY, "off");
                } else if (connectionMessage.deviceInfo.getLastError() == 2) {
                    trackEventWithValue(EventName.RES_LED_DISPLAY, "on");
                }

                break;
            }
            case TONE_CONTROL: {
                // Each tone band is recorded only when its setting object is present, so a device
                // reporting only treble and bass produces two events.
                if (connectionMessage.deviceInfo.getTrebleSetting() != null) {
                    trackEventWithValue(EventName.RES_TONE_CONTROL_TREBLE, Integer.toString(connectionMessage.deviceInfo.getTrebleSetting().getValue()));
                }
                if (connectionMessage.deviceInfo.getMidSetting() != null) {
                    trackEventWithValue(EventName.RES_TONE_CONTROL_MID, Integer.toString(connectionMessage.deviceInfo.getMidSetting().getValue()));
                }
                if (connectionMessage.deviceInfo.getBassSetting() != null) {
                    trackEventWithValue(EventName.RES_TONE_CONTROL_BASS, Integer.toString(connectionMessage.deviceInfo.getBassSetting().getValue()));
                }
                break;
            }
            case REAR_SPEAKER_CHANNEL_L_R_CHANGE: {
                if (connectionMessage.deviceInfo.isFeatureFlagA()) {
                    trackEventWithValue(EventName.RES_REAR_CH_CHANGE, "on");
                } else {
                    trackEventWithValue(EventName.RES_REAR_CH_CHANGE, "off");
                }
                break;
            }
            case FIRMWARE_UPDATE_SPP_TRANSFER_END_CHECK: {
                // Handles the device's acknowledgement that one SPP image has arrived. It acts
                // only while a firmware sender exists for the connection, and stops that sender
                // first.
                String macAddressSpp = connectionMessage.deviceInfo.getAddress();
                Logger.debug("  : %s %s", macAddressSpp, connectionMessage.arg1);

                if (sppManager.findConnection(macAddressSpp).getFirmwareSender() != null) {
                    sppManager.findConnection(macAddressSpp).stopFirmwareSender();

                    // arg1 must match the firmware type of the selected image; otherwise the
                    // acknowledgement is ignored. When it matches, that image's size is added to
                    // the downloaded total, and the selected index moves to the next image.
                    if (connectionMessage.arg1 == connectionMessage.deviceInfo.getUpdatableFirmware(connectionMessage.deviceInfo.getSelectedIndex()).getFirmwareType()) {
                        connectionMessage.deviceInfo.setDownloadedSize((int) (connectionMessage.deviceInfo.getDownloadedSize() + connectionMessage.deviceInfo.getUpdatableFirmware(connectionMessage.deviceInfo.getSelectedIndex()).getImageSize()));
                        connectionMessage.deviceInfo.setSelectedIndex(connectionMessage.deviceInfo.getSelectedIndex() + 1);

                        // Example with two updatable images: after the first ack the selected
                        // index is 1, so the next TRANSFER_READY is sent; after the second it is
                        // 2, equal to the count, so onSendComplete2 sends TRANSFER_COMPLETE.
                        if (connectionMessage.deviceInfo.getSelectedIndex() == connectionMessage.deviceInfo.getUpdatableCount()) {
                            Logger.debug("update completed!");
                            onSendComplete2(macAddressSpp, true);
                        } else {
                            sendFirmwareSppTransferReadyMessage2(connectionMessage.deviceInfo);
                        }
                    }
                }
                break;
            }
            // OPP completion first closes the OPP session, then falls into SPP_COMPLETE to pick
            // the flashing state.
            case OPP_COMPLETE:
                oppManager.finish();
                // falls through: OPP completion also moves the update into flashing
            case SPP_COMPLETE:
                Logger.info("  isCompleteResponseEnable : %s", connectionMessage.deviceInfo.isEnabled());
                // If the device does not send a completion response (isEnabled false) and its chip
                // vendor is CSR_19Y, CSR or REALTAK, the state is
                // FLASHING_CANNOT_RECEIVE_COMPLETE. Every other combination becomes FLASHING.
                if (!(connectionMessage.deviceInfo.isEnabled())) {
                    if (connectionMessage.deviceInfo.getSessionId() == BluetoothDevice2.ChipVendor.CSR_19Y.getValue()
                            || connectionMessage.deviceInfo.getSessionId() == BluetoothDevice2.ChipVendor.CSR.getValue()
                            || connectionMessage.deviceInfo.getSessionId() == BluetoothDevice2.ChipVendor.REALTAK.getValue()) {
                        Logger.info("setting firmwareUpdateStatus : FLASHING_CANNOT_RECEIVE_COMPLETE");
                        firmwareUpdateState = FirmwareUpdateState.FLASHING_CANNOT_RECEIVE_COMPLETE;
                    } else {
                        Logger.info("setting firmwareUpdateStatus : FLASHING");
                        firmwareUpdateState = FirmwareUpdateState.FLASHING;
                    }
                } else {
                    Logger.info("setting firmwareUpdateStatus : FLASHING");
                    firmwareUpdateState = FirmwareUpdateState.FLASHING;
                }
                break;
            case FIRMWARE_UPDATE_COMPLETE: {
                // A finished update sets COMPLETE and closes every SPP connection, not just the
                // updated one.
                firmwareUpdateState = FirmwareUpdateState.COMPLETE;
                sppManager.stopAll();
                break;
            }
            case FIRMWARE_UPDATE_FAIL: {
                // A LOW_BATTERY status in arg1 wins. Otherwise the failure is charged to the phase
                // that was running: during a CDN download it becomes CDN_DOWNLOAD_FAIL, and at any
                // other time BLUETOOTH_TRANSFER_FAIL.
                if (SppResponseStatus.fromValue(connectionMessage.arg1) == SppResponseStatus.LOW_BATTERY) {
                    firmwareUpdateState = FirmwareUpdateState.LOW_BATTERY;
                } else {
                    firmwareUpdateState = firmwareUpdateState == FirmwareUpdateState.CDN_DOWNLOAD_RUNNING ? FirmwareUpdateState.CDN_DOWNLOAD_FAIL : FirmwareUpdateState.BLUETOOTH_TRANSFER_FAIL;
                }
                break;
            }
            case FIRMWARE_UPDATE_INFO: {
                // Without mobile or Wi-Fi connectivity the download is marked failed straight
                // away. The status listeners are then sent a DEVICE_CONNECT_FAIL message with
                // MULTI_A2DP as the fail type.
                firmwareUpdateState = isNetworkConnected() ? FirmwareUpdateState.CDN_DOWNLOAD_RUNNING : FirmwareUpdateState.CDN_DOWNLOAD_FAIL;
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_connect_fail_type", SppConnection.ConnectionMode.MULTI_A2DP);
                disposables.add(Observable.fromIterable(sppManager.getStatusListeners())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(messageListener -> notifyConnectFailureToUi(bundle, messageListener), Logger::error)
                );
                break;
            }
            case FIRMWARE_UPDATE_AVAILBLE_BUFFER_SIZE: {
                // The device's buffer report sets the sender's chunk size from getVolumeLimit and
                // its transfer state to 0. An empty address skips this.
                String macAddressSpp = connectionMessage.deviceInfo.getAddress();
                if (!macAddressSpp.isEmpty()) {
                    sppManager.findConnection(macAddressSpp).getFirmwareSender().setChunkSize(connectionMessage.deviceInfo.getVolumeLimit());
                    sppManager.findConnection(macAddressSpp).getFirmwareSender().setTransferState(0);
                }
                break;
            }

            case RUN_CDN_VERSION_CHECK: {
                // Starts the firmware version check with notifications allowed (isMuteSystem
                // false), then the subscription request with isSubscribe false.
                checkFirmwareVersion2(connectionMessage.deviceInfo, false);
                requestAlampEnableVersionCheck2(connectionMessage.deviceInfo, false);
                break;
            }

            case SPP_SEND: {
                // Starts the SPP file transfer on the device's own connection; an empty address is
                // only logged.
                Logger.info("  isCompleteResponseEnable() = %s", connectionMessage.deviceInfo.isEnabled());
                String macAddressSpp = connectionMessage.deviceInfo.getAddress();
                if (!macAddressSpp.isEmpty()) {
                    sppManager.findConnection(macAddressSpp).processSppFileTransfer2(macAddressSpp);
                } else {
                    Logger.debug("macAddressSpp is empty!");
                }
                break;
            }

            case RUN_MODEL_IMAGE_VERSION_CHECK: {
                requestModelImageVersionCheck(connectionMessage.deviceInfo);
                break;
            }

            case PLAYER_PLAY: {
                trackEvent(EventName.RES_PLAYER_PLAY);
                break;
            }

            case PLAYER_PAUSE: {
                trackEvent(EventName.RES_PLAYER_PAUSE);
                break;
            }

            case FIRST_OPP_SEND: {
                // Builds one OPP request for each non-null updatable image, pointing at its file
                // in the app's files directory. The first request creates the group and the rest
                // are added to it. oppManager starts only if at least one image was found.
                String macAddressSpp = connectionMessage.deviceInfo.getAddress();
                OppRequestGroup requestGroup = null;
                for (int i = 0; i < connectionMessage.deviceInfo.getUpdatableCount(); i++) {
                    if (connectionMessage.deviceInfo.getUpdatableFirmware(i) != null) {
                        Uri uri = Uri.fromFile(new File(getApplicationContext().getFilesDir(), connectionMessage.deviceInfo.getUpdatableFirmware(i).getFileName()));
                        // The millisecond timestamp is narrowed to int when passed as the
                        // request's last argument, so only its low 32 bits survive.
                        long ts = System.currentTimeMillis();

                        String imprint = uri == null ? null : uri.toString();
                        int flags = 190;
                        OppFileRequest request = new OppFileRequest(i, imprint, "*/*", 0, macAddressSpp, flags, (int) ts);

                        if (requestGroup == null) {
                            requestGroup = new OppRequestGroup(request);
                        } else {
                            requestGroup.add(request);
                        }
                    }
                }
                if (requestGroup != null) {
                    oppManager.start(requestGroup);
                }
                break;
            }
            case OPP_SEND:
                // Each OPP_SEND asks the running OPP sender for its next file. It needs a session
                // started by FIRST_OPP_SEND.
                oppManager.getSender()
                        .sendNext();
                break;

            default:
                break;
        }
    }

    /**
     * The SPP listener methods only pass through to sppManager: status listeners receive
     * ConnectionMessage events, including the connect failures posted here, and data listeners
     * receive firmware events.
     */
    public void registerSppUiListener2(MessageListener messageListener) {
        Logger.debug("registerSppUiListener()");
        sppManager.addStatusListener(messageListener);
    }

    public void registerSppDeviceListener(EventListener eventListener) {
        sppManager.addDataListener(eventListener);
    }

    public void unregisterSppDeviceListener(EventListener eventListener) {
        sppManager.removeDataListener(eventListener);
    }

    public void unregisterSppUiListener2(MessageListener messageListener) {
        Logger.debug("unregisterSppUiListener()");
        sppManager.removeStatusListener(messageListener);
    }

    /**
     * Adding a listener that is already registered does nothing, so each listener is called once
     * per OPP event.
     */
    public void registerOppUiListener2(OppUiListener oppUiListener) {
        Logger.debug("registerOppUiListener()");
        if (!oppUiListeners.contains(oppUiListener)) {
            oppUiListeners.add(oppUiListener);
        }
    }

    public void unregisterOppUiListener(OppUiListener oppUiListener) {
        Logger.debug("unregisterOppUiListener");
        oppUiListeners.remove(oppUiListener);
    }

    public FirmwareUpdateState getFirmwareUpdateState() {
        return firmwareUpdateState;
    }

    /**
     * Lets the UI move the update state directly, for example back to READY after showing a
     * result; the service does not check the transition.
     */
    public void setFirmwareUpdateState(FirmwareUpdateState firmwareUpdateState) {
        this.firmwareUpdateState = firmwareUpdateState;
    }

    public FirmwareUpdateState getCdnDownloadState() {
        return cdnDownloadState;
    }

    /**
     * Calls audioStop on the device's connection when one exists.
     */
    public void cancelSppTransfer(BluetoothDevice2 soundbarDeviceInfo) {
        if (sppManager.findConnection(soundbarDeviceInfo.getAddress()) != null) {
            sppManager.findConnection(soundbarDeviceInfo.getAddress()).audioStop();
        }
    }

    /**
     * If the device reports isBusy, a fixed seven-byte packet is sent before audioStart.
     * UPDATE_START is recorded even when the device has no connection.
     */
    public void requestDownloadFirmware2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("requestDownloadFirmware()");
        if (sppManager.findConnection(soundbarDeviceInfo.getAddress()) != null) {
            if (soundbarDeviceInfo.isBusy()) {
                sendSppMessage(soundbarDeviceInfo, SppPacket.create((byte) 0x00, (byte) 0x14)
                        .setLength(7)
                        .setPayload(new byte[]{0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00})
                        .build());
            }

            sppManager.findConnection(soundbarDeviceInfo.getAddress()).audioStart();
        }

        trackEvent(EventName.UPDATE_START);
    }

    /**
     * isMuteSystem is passed to the connection's audioSetEnabled. Without a connection for the
     * address nothing happens.
     */
    public void checkFirmwareVersion2(BluetoothDevice2 soundbarDeviceInfo, boolean isMuteSystem) {
        Logger.debug("checkFirmwareVersion()");
        if (sppManager.findConnection(soundbarDeviceInfo.getAddress()) != null) {
            sppManager.findConnection(soundbarDeviceInfo.getAddress()).audioSetEnabled(isMuteSystem);
        }
    }

    public void requestAlampEnableVersionCheck2(BluetoothDevice2 soundbarDeviceInfo, boolean isSubscribe) {
        Logger.debug("requestAlampEnableVersionCheck()");
        if (sppManager.findConnection(soundbarDeviceInfo.getAddress()) != null) {
            sppManager.findConnection(soundbarDeviceInfo.getAddress()).subscribeConnectionState(isSubscribe);
        }
    }

    /**
     * Sends the packet on the device's connection and writes it to the debug log. Without a
     * connection the packet is dropped silently and nothing is logged.
     */
    public void sendSppMessage(BluetoothDevice2 soundbarDeviceInfo, SppPacket sendMessageSppPacket) {
        SppConnection sppConnection = sppManager.findConnection(soundbarDeviceInfo.getAddress());
        if (sppConnection != null) {
            sppConnection.sendMessage(sendMessageSppPacket);
            String cmd = "";
            // The log name depends on the packet group: GENERAL uses command C, all input-source
            // groups use command B, UTILITY uses command F and UPDATE uses command E. Other groups
            // log an empty command after the "+".
            switch (sendMessageSppPacket.getGroup()) {
                case GENERAL:
                    cmd = sendMessageSppPacket.getCommandC().toString();
                    break;
                case LG_TV:
                case OPTICAL_1:
                case OPTICAL_2:
                case AUX:
                case PORTABLE:
                case BLUETOOTH:
                case FM:
                case AM:
                case USB_1:
                case USB_2:
                case CD:
                case TV_REAR:
                case TV_BRAROLIN:
                case DAB:
                case ARC:
                case EARC:
                case HDMI_1:
                case HDMI_2:
                case HDMI_3:
                    cmd = sendMessageSppPacket.getCommandB().toString();
                    break;

                case UTILITY:
                    cmd = sendMessageSppPacket.getCommandF().toString();
                    break;

                case UPDATE:
                    cmd = sendMessageSppPacket.getCommandE().toString();
                    break;
                default:
                    break;
            }

            // The group id is logged as two lowercase hex digits, with the payload bytes written
            // out in full.
            AppDebugFileLogHelper.INSTANCE.write(getApplicationContext(),
                    new DebugLogEntry("BluetoothDeviceService", sendMessageSppPacket.getGroup().toString() + "+" + cmd,
                            new MessageStatus(MessageStatus.MessageDirection.SEND, String.format("0x%02x", sendMessageSppPacket.getGroupId())),
                            Arrays.toString(sendMessageSppPacket.getPayload()))
            );
        }
    }

    /**
     * Returns false without trying when Bluetooth is off. Otherwise it marks the connection start
     * time and returns whatever sppManager.connectDevice reports.
     */
    public boolean connectSpp(String macAddressSpp) {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Logger.debug("sppConnect() %s", macAddressSpp);

            StateManager.INSTANCE.markStartTime();
            SetupDialogUtils.appendLog("BDS:sppC!");

            return sppManager.connectDevice(macAddressSpp);
        }

        return false;
    }

    /**
     * File browsing is allowed only while the storage behind the source's major command is READY
     * or READING_DONE. Every media and folder request below checks this first.
     */
    public boolean checkFileBrowserLoadEnable2(BluetoothDevice2 soundbarDeviceInfo, SoundFunctionMapper selectedSource) {
        Logger.debug("checkFileBrowserLoadEnable() %s", selectedSource);

        return soundbarDeviceInfo.getStorageMount(selectedSource.getMajorCmd()) == SppDeviceStorageState.SppStorageStatus.READY
                || soundbarDeviceInfo.getStorageMount(selectedSource.getMajorCmd()) == SppDeviceStorageState.SppStorageStatus.READING_DONE;
    }

    /**
     * Returns true only when a packet was sent. That needs browsable storage and an incomplete
     * folder list, that is, isNeedFolderListReceiving2 returns true.
     */
    public boolean requestFolderList2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("requestFolderList()");
        if (checkFileBrowserLoadEnable2(soundbarDeviceInfo, soundbarDeviceInfo.getInputSource())) {
            // The folder count already received becomes the start offset, split into two
            // big-endian bytes. Example: 300 folders give 0x01, 0x2C.
            int cmd = soundbarDeviceInfo.getFolderCount();
            if (isNeedFolderListReceiving2(soundbarDeviceInfo)) {
                SppPacket sendMessageSppPacket = null;
                // If the folder stored through setErrorCode still has file names outstanding, that
                // file listing is cancelled first. The entry type is set to FOLDER, and only the
                // CANCEL byte is sent instead of a folder-name request.
                if (soundbarDeviceInfo.getDeviceFolder(soundbarDeviceInfo.getErrorCode()) != null && isNeedFileListInFolderReceiving2(soundbarDeviceInfo.getDeviceFolder(soundbarDeviceInfo.getErrorCode()))) {
                    soundbarDeviceInfo.setSoundMode(FileEntryType.FOLDER);
                    sendMessageSppPacket = SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.FOLDER_INFO)
                            .setLength(1)
                            .setPayload(new byte[]{FileListInfoType.CANCEL.getValue()})
                            .build();
                } else {
                    sendMessageSppPacket = SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.FOLDER_INFO)
                            .setLength(3)
                            .setPayload(new byte[]{FileListInfoType.TOTAL_FOLDER_NAME.getValue(), (byte) (cmd >> 8), (byte) (cmd & 0xff)})
                            .build();
                }

                sendSppMessage(soundbarDeviceInfo, sendMessageSppPacket);
                return true;
            }
        }

        return false;
    }

    /**
     * Calls audioReset on the device's connection when one exists.
     */
    public void requestModelImageVersionCheck(BluetoothDevice2 soundbarDeviceInfo) {
        if (sppManager.findConnection(soundbarDeviceInfo.getAddress()) != null) {
            sppManager.findConnection(soundbarDeviceInfo.getAddress()).audioReset();
        }
    }

    /**
     * The track index goes out big-endian in two bytes. Example: 258 gives 0x01, 0x02, and indexes
     * above 65535 lose their high bits.
     */
    public void requestMediaPlay(BluetoothDevice2 soundbarDeviceInfo, int trackIndex) {
        Logger.debug("requestMediaPlay() %s", trackIndex);
        if (checkFileBrowserLoadEnable2(soundbarDeviceInfo, soundbarDeviceInfo.getInputSource())) {
            sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.PLAY)
                    .setLength(2)
                    .setPayload(new byte[]{(byte) (trackIndex >> 8), (byte) (trackIndex & 0xff)})
                    .build());
        }
    }

    public void requestMediaTrickPlay2(BluetoothDevice2 soundbarDeviceInfo, SppCommand sppCommand) {
        Logger.debug("requestMediaTrickPlay() %s", sppCommand);
        // Only the trick-play commands plus PLAY and PAUSE are sent; any other command returns
        // without sending. PLAY and PAUSE also record a request event.
        if (checkFileBrowserLoadEnable2(soundbarDeviceInfo, soundbarDeviceInfo.getInputSource())) {
            switch (sppCommand) {
                case PREV_TRACK:
                case NEXT_TRACK:
                case BEGIN_FF:
                case END_FF:
                case BEGIN_REW:
                case END_REW:
                    break;
                case PLAY:
                    trackEvent(EventName.REQ_PLAYER_PLAY);
                    break;
                case PAUSE:
                    trackEvent(EventName.REQ_PLAYER_PAUSE);
                    break;
                default:
                    return;
            }

            sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), sppCommand).build());
        }
    }

    public void requestRadioTrickPlay2(BluetoothDevice2 soundbarDeviceInfo, SppCommand sppCommand) {
        Logger.debug("requestRadioTrickPlay() %s", sppCommand);
        // Unlike media trick play, this needs no storage check, and PLAY, PAUSE and every other
        // command are ignored.
        switch (sppCommand) {
            case PREV_TRACK:
            case NEXT_TRACK:
            case BEGIN_FF:
            case END_FF:
            case BEGIN_REW:
            case END_REW:
                sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), sppCommand).build());
                break;
            default:
                break;
        }
    }

    /**
     * Prepares the SPP transfer of the selected image. It reads "FIRMWARE_<type>.bin" from the
     * files directory, computes a byte checksum, and sends a 12-byte TRANSFER_READY packet. A null
     * device returns with no callback; a missing or unreadable image calls onSendFailed2.
     */
    protected void sendFirmwareSppTransferReadyMessage2(BluetoothDevice2 soundbarDeviceInfo) {
        File sendFirmware;
        if (soundbarDeviceInfo != null) {
            Logger.debug("sendFirmwareSppTransferReadyMessage() %s", soundbarDeviceInfo.getUpdatableFirmware(soundbarDeviceInfo.getSelectedIndex()).getFirmwareType());

            // Example: selected firmware type 3 gives the name "FIRMWARE_3.bin", which must
            // already be in the files directory.
            String fileName = "FIRMWARE_" + soundbarDeviceInfo.getUpdatableFirmware(soundbarDeviceInfo.getSelectedIndex()).getFirmwareType() + ".bin";
            sendFirmware = new File(getApplicationContext().getFilesDir(), fileName);

            if (sendFirmware.exists()) {
                Logger.debug("sendFirmware is not null!");
            } else {
                Logger.debug("CDN download file not found...");
                onSendFailed2();
                return;
            }
        } else {
            Logger.debug("sppManagerDeviceInfo is null!");
            return;
        }

        byte[] firmwareImageBuf = null;
        int checkSum_size = 0;
        byte checksum = 0;

        FileInputStream fileInputStream = null;

        // 0x00200000 is 2,097,152 bytes, the size of each read. Larger images are summed over
        // several reads.
        int length_block = 0x00200000;

        byte[] checkSum_byte = new byte[4];

        try {
            fileInputStream = new FileInputStream(sendFirmware);

            int bytesRead;
            firmwareImageBuf = new byte[length_block];
            checksum = 0;

            try {
                // sum of all image bytes; the last 4 bytes of the final chunk are sent as well
                while ((bytesRead = fileInputStream.read(firmwareImageBuf)) > 0) {
                    // After the loop, checkSum_size holds the length of the final non-empty read,
                    // which locates the image's last four bytes in the buffer.
                    checkSum_size = bytesRead;
                    for (int index = 0; index < checkSum_size; index++) {
                        checksum += firmwareImageBuf[index];
                    }
                }
                // two's complement of the byte sum
                checksum = (byte) ((checksum ^ 0xFFFFFFFF) + 1);
                // Example: bytes 0x01 and 0x02 sum to 0x03, and the negation gives (byte) 0xFD. If
                // the final read returned fewer than 4 bytes, the index goes negative. The
                // IndexOutOfBoundsException is caught below and reported through onSendFailed2.
                for (int index = 0; index < 4; index++) {
                    checkSum_byte[index] = firmwareImageBuf[checkSum_size - 4 + index];
                }
            } catch (IndexOutOfBoundsException | IOException e) {
                Logger.error(e);
                onSendFailed2();
                return;
            }
        } catch (IndexOutOfBoundsException | IOException e) {
            Logger.error(e);
            onSendFailed2();
            return;
        } finally {
            // The stream is closed on every path, including the early returns in the catch blocks.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                Logger.error(e);
            }
        }

        // Payload layout: state, firmware type, 0x00, file length as four big-endian bytes,
        // checksum, then the image's last four bytes. Example: a 1,048,576-byte image gives 0x00,
        // 0x10, 0x00, 0x00 for the length.
        byte[] payload = {
                SppFirmwareUpdateState.TRANSFER_READY.getValue(),
                (byte) soundbarDeviceInfo.getUpdatableFirmware(soundbarDeviceInfo.getSelectedIndex()).getFirmwareType(),
                (byte) 0x00,
                (byte) ((int) sendFirmware.length() >> 24),
                (byte) ((int) sendFirmware.length() >> 16),
                (byte) ((int) sendFirmware.length() >> 8),
                (byte) ((int) sendFirmware.length() & 0xFF),
                checksum,
                checkSum_byte[0],
                checkSum_byte[1],
                checkSum_byte[2],
                checkSum_byte[3]
        };

        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_UPDATE)
                .setLength(12)
                .setPayload(payload)
                .build());
    }

    /**
     * Does nothing when no address is stored. connectSpp still returns false if Bluetooth is off.
     */
    public void connectLastConnectedDevice2() {
        Logger.debug("connectLastConnectedDevice()");
        if (hasLastConnectedDevice()) {
            connectSpp(preferences.getString(PREF_KEY_LAST_CONNECTED_DEVICE_ADDRESS, ""));
        }
    }


    public boolean hasLastConnectedDevice() {
        return !preferences.getString(PREF_KEY_LAST_CONNECTED_DEVICE_ADDRESS, "").isEmpty();
    }

    /**
     * apply() writes the preference asynchronously, but later reads in this process already see
     * the new address.
     */
    public void setLastConnectedDevice2(String macAddressSpp) {
        Logger.debug("setLastConnectedDevice()");
        preferences.edit().putString(PREF_KEY_LAST_CONNECTED_DEVICE_ADDRESS, macAddressSpp).apply();
    }

    /**
     * Looks for connected A2DP devices named "LG " or "LG-" that advertise the SPP UUID. It runs
     * only when the A2DP proxy is bound and the app is in the foreground. A non-splash call
     * connects SPP only when no SPP connection exists yet. A splash call never connects here; it
     * either checks history or marks the timer ready.
     */
    public void autoConnect2(boolean splashConnection) {
        Logger.debug("autoConnect()");
        SetupDialogUtils.appendLog("BDS:aC!-" + splashConnection);
        boolean needHistoryCheck = true;
        if (a2dpProfile != null) {
            Logger.info("  bluetoothA2dp available");
            List<BluetoothDevice> devices = a2dpProfile.getConnectedDevices();

            if (devices.size() > 0 && MediaApplication.isInForeground()) {
                Logger.info("  connected device : %s", devices.size());
                List<BluetoothDevice> connectedLgSppDeviceList = new ArrayList<>();
                BluetoothDevice connectedDevice;

                // The connected list is walked from its last entry to its first, so candidates are
                // collected in reverse order.
                for (int i = devices.size() - 1; 0 <= i; i--) {
                    connectedDevice = devices.get(i);
                    // A device qualifies only if A2DP still reports it connected and its name
                    // starts with "LG " or "LG-". Its UUIDs must then include the SPP UUID, and a
                    // device with null UUIDs is skipped.
                    if (a2dpProfile.getConnectionState(connectedDevice) == BluetoothProfile.STATE_CONNECTED
                            && connectedDevice.getName() != null && connectedDevice.getName().length() >= 3
                            && (connectedDevice.getName().startsWith("LG ")
                            || connectedDevice.getName().startsWith("LG-"))) {
                        ParcelUuid[] uuids = connectedDevice.getUuids();
                        if (uuids != null) {
                            for (ParcelUuid u : uuids) {
                                Logger.debug("--> %s", u.getUuid());
                                if (u.getUuid().equals(SppProtocolConstants.sppUuid)) {
                                    connectedLgSppDeviceList.add(connectedDevice);
                                    AppDebugFileLogHelper.INSTANCE.write(getApplicationContext(),
                                            new DebugLogEntry("BluetoothDeviceService", "autoConnect",
                                                    new A2dpStatus(A2dpStatus.A2dpState.CONNECTED, connectedDevice.getName(), connectedDevice.getAddress()),
                                                    "-"));
                                    Logger.info("  connectedLgSppDeviceList size : %s", devices.size());
                                }
                            }
                        }
                    }
                    // Any connected A2DP device, LG or not, clears needHistoryCheck, so a splash
                    // start then skips the Wi-Fi history check.
                    needHistoryCheck = false;
                }

                if (!splashConnection && sppManager.getConnections().size() == 0) {
                    if (connectedLgSppDeviceList.size() > 0) {
                        // One candidate is used directly. With several, the stored last address
                        // picks one, provided it is among them. Without a match, or with no stored
                        // address, the status listeners get DEVICE_CONNECT_FAIL with MULTI_A2DP so
                        // the UI can ask the user.
                        if (connectedLgSppDeviceList.size() == 1) {
                            connectedDevice = connectedLgSppDeviceList.get(0);
                        } else {
                            String address = preferences.getString(PREF_KEY_LAST_CONNECTED_DEVICE_ADDRESS, "");
                            if (!address.isEmpty()) {
                                connectedDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);

                                if (connectedLgSppDeviceList.contains(connectedDevice)) {
                                    connectedDevice = connectedLgSppDeviceList.get(connectedLgSppDeviceList.indexOf(connectedDevice));
                                } else {
                                    connectedDevice = null;
                                }
                            } else {
                                connectedDevice = null;
                            }
                        }

                        if (connectedDevice != null) {
                            connectSpp(connectedDevice.getAddress());
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_connect_fail_type", SppConnection.ConnectionMode.MULTI_A2DP);
                            disposables.add(Observable.fromIterable(sppManager.getStatusListeners())
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(messageListener -> notifyConnectFailure(bundle, messageListener), Logger::error)
                            );
                        }
                    }
                }
            }
        }

        // On the splash path, with no A2DP device seen, the Realm history decides whether to
        // reconnect. Otherwise the application timer is marked ready straight away.
        if (splashConnection) {
            Logger.info("  fromSplash...");

            if (needHistoryCheck) {
                checkIfWiFiSoundbarIsInHistory2();
            } else {
                MediaApplication.setTimerReady(true);
            }
        }
    }

    /**
     * The folder position is stored through setErrorCode, which requestFolderList2 reads back as
     * the current folder. Returns true only when a packet was sent.
     */
    public boolean requestFileListInFolder2(BluetoothDevice2 soundbarDeviceInfo, int folderPosition) {
        Logger.debug("requestFileListInFolder()");
        if (checkFileBrowserLoadEnable2(soundbarDeviceInfo, soundbarDeviceInfo.getInputSource())) {
            soundbarDeviceInfo.setErrorCode(folderPosition);
            SppCommandGroup deviceCommandGroup = soundbarDeviceInfo.getDeviceFolder(folderPosition);
            if (deviceCommandGroup != null) {
                // The start offset is depth plus child count. Example: folder 5 with depth 10 and
                // child count 20 sends 0x00, 0x05 then 0x00, 0x1E (30).
                int littleFileImageBuf_size = deviceCommandGroup.getDepth() + deviceCommandGroup.getChildCount();

                if (isNeedFileListInFolderReceiving2(deviceCommandGroup)) {
                    SppPacket sendMessageSppPacket;
                    // While the folder list itself is incomplete, the request is replaced by a
                    // CANCEL, and FILE_IN_FOLDER is recorded as the entry type to fetch.
                    if (isNeedFolderListReceiving2(soundbarDeviceInfo)) {
                        soundbarDeviceInfo.setSoundMode(FileEntryType.FILE_IN_FOLDER);
                        sendMessageSppPacket = SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.FOLDER_INFO)
                                .setLength(1)
                                .setPayload(new byte[]{FileListInfoType.CANCEL.getValue()})
                                .build();
                    } else {
                        sendMessageSppPacket = SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.FOLDER_INFO)
                                .setLength(5)
                                .setPayload(new byte[]{
                                        FileListInfoType.TOTAL_FILE_NAME_ON_CURRENT_FOLDER.getValue(),
                                        (byte) (folderPosition >> 8),
                                        (byte) (folderPosition & 0xff),
                                        (byte) (littleFileImageBuf_size >> 8),
                                        (byte) (littleFileImageBuf_size & 0xff)
                                })
                                .build();
                    }

                    sendSppMessage(soundbarDeviceInfo, sendMessageSppPacket);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when getPendingTrack is negative or exceeds the folder count. Example: 8 received
     * against 12 is true; 12 against 12 is false.
     */
    private boolean isNeedFolderListReceiving2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("isNeedFolderListReceiving()");
        return soundbarDeviceInfo.getPendingTrack() < 0 || soundbarDeviceInfo.getFolderCount() < soundbarDeviceInfo.getPendingTrack();
    }

    /**
     * True while depth plus child count is at most getOrder. Example: depth 10 plus child count 20
     * against order 30 is true.
     */
    private boolean isNeedFileListInFolderReceiving2(SppCommandGroup deviceFolder) {
        Logger.debug("isNeedFileListInFolderReceiving() %s", (deviceFolder.getDepth() + deviceFolder.getChildCount()) <= deviceFolder.getOrder());

        return (deviceFolder.getDepth() + deviceFolder.getChildCount()) <= deviceFolder.getOrder();
    }

    public void requestSettingInitialize2(BluetoothDevice2 soundbarDeviceInfo) {
        byte[] bytes;
        Logger.debug("requestSettingInitialize()");
        // Collects the setting command bytes of every supported feature in a fixed order. The
        // packet is sent only when at least one is present, but USE_RESET is recorded either way.
        List<Byte> supports = new ArrayList<>();
        if (soundbarDeviceInfo.hasFeature(FeatureSupport.TV_REMOTE_CONTROL_USE)) {
            supports.add(SppSettingCommand.TV_REMOTE_CONTROL_USE.getValue());
        }

        if (soundbarDeviceInfo.hasFeature(FeatureSupport.AV_SYNC)) {
            supports.add(SppSettingCommand.AV_SYNC.getValue());
        }

        if (soundbarDeviceInfo.hasFeature(FeatureSupport.BRAROLIN_LEVEL)) {
            supports.add(SppSettingCommand.BRAROLIN_LEVEL.getValue());
        }

        if (soundbarDeviceInfo.hasFeature(FeatureSupport.DRC_CONTROL)) {
            supports.add(SppSettingCommand.DRC_CONTROL.getValue());
        }

        if (soundbarDeviceInfo.hasFeature(FeatureSupport.AUTO_VOLUME)) {
            supports.add(SppSettingCommand.AUTO_VOLUME.getValue());
        }

        if (soundbarDeviceInfo.hasFeature(FeatureSupport.AUTO_POWER)) {
            supports.add(SppSettingCommand.AUTO_POWER.getValue());
        }

        if (soundbarDeviceInfo.hasFeature(FeatureSupport.AUTO_DISPLAY)) {
            supports.add(SppSettingCommand.AUTO_DISPLAY.getValue());
        }

        if (soundbarDeviceInfo.hasFeature(FeatureSupport.REAR_LEVEL)) {
            supports.add(SppSettingCommand.REAR_LEVEL.getValue());
        }

        if (soundbarDeviceInfo.hasFeature(FeatureSupport.SURROUND_SETTING)) {
            supports.add(SppSettingCommand.SURROUND_SETTING.getValue());
        }

        if (supports.size() > 0) {
            bytes = new byte[supports.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = supports.get(i);
            }

            sendSppMessage(soundbarDeviceInfo, SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SETTING_INIT)
                    .setLength(bytes.length)
                    .setPayload(bytes)
                    .build());
        }
        trackEvent(EventName.USE_RESET);
    }

    /**
     * Sends the major command of the chosen source as the single payload byte of SET_MODE.
     */
    public void requestChangeFunction2(BluetoothDevice2 soundbarDeviceInfo, SoundFunctionMapper selectedSource) {
        Logger.debug("requestChangeFunction() %s", selectedSource);

        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.SET_MODE)
                .setLength(1)
                .setPayload(new byte[]{selectedSource.getMajorCmd().getValue()})
                .build());
    }

    public void requestPowerOff2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("requestPowerOff()");
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.POWER_CONTROL)
                .setLength(1)
                .setPayload(new byte[]{SppProtocolConstants.OnOffState.OFF.getValue()})
                .build());
        trackEvent(EventName.POWER_OFF);
    }

    /**
     * The preset number is cast to byte, so values above 127 go out as their low eight bits.
     */
    public void requestDeletePreset2(BluetoothDevice2 soundbarDeviceInfo, int deletePresetNumber) {
        Logger.debug("requestDeletePreset() %s", deletePresetNumber);
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.DELETE_INDIVIDUAL_PRESET)
                .setLength(1)
                .setPayload(new byte[]{(byte) deletePresetNumber})
                .build());
    }

    public void requestClearPreset2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("requestClearPreset()");
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.CLEAR_ALL_PRESET).build());
    }

    public void requestChangeRearSpeakerOutput2(BluetoothDevice2 soundbarDeviceInfo, int rearSpeakerState) {
        Logger.debug("requestChangeRearSpeakerOutput() %s", rearSpeakerState);
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SURROUND_SETTING)
                .setLength(1)
                .setPayload(new byte[]{(byte) rearSpeakerState})
                .build());
        // Only state 1 is recorded as "on"; every other state is recorded as "off".
        trackEventWithValue(EventName.REQ_SURROUND, rearSpeakerState == 1 ? "on" : "off");
    }

    public void requestChangePreset2(BluetoothDevice2 soundbarDeviceInfo, int presetNumber) {
        Logger.debug("requestChangePreset() %s", presetNumber);
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.SET_PRESET)
                .setLength(1)
                .setPayload(new byte[]{(byte) presetNumber})
                .build());
    }

    public void requestBrarolinState2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("requestBrarolinState()");
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.BRAROLIN_STATE).build());
    }

    public void requestChangeLightingEffect2(BluetoothDevice2 soundbarDeviceInfo, SppDeviceLightingEffectInfo.LightingEffect ledTheme) {
        Logger.debug("requestChangeLightingEffect()");
        // The payload is the CURRENT_SELECTED_INDEX marker followed by the index of the lighting
        // effect.
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.LED_PATTERN)
                .setLength(2)
                .setPayload(new byte[]{SppThemeInfoType.CURRENT_SELECTED_INDEX.getValue(), ledTheme.getIndex()}).build());
    }

    public void requestToggleNightTime2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("requestToggleNightTime()");
        // Both the event and the payload come from isSurroundEnabled before the toggle: when it is
        // true, 0x00 is sent and "off" recorded; otherwise 0x01 and "on".
        trackEventWithValue(EventName.REQ_NIGHT_TIME, soundbarDeviceInfo.isSurroundEnabled() ? "off" : "on");
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.NIGHT_MODE)
                .setLength(1)
                .setPayload(new byte[]{soundbarDeviceInfo.isSurroundEnabled() ? (byte) 0x00 : (byte) 0x01})
                .build());
    }

    /**
     * displayState is sent as one byte; values 0, 1 and 2 also record "auto", "off" and "on".
     */
    public void requestChangeLEDDisplayState(BluetoothDevice2 soundbarDeviceInfo, int displayState) {
        Logger.debug("requestChangeLEDDisplayState() %s", displayState);
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.LED_DISPLAY_STATE)
                .setLength(1)
                .setPayload(new byte[]{(byte) displayState})
                .build());

        if (displayState == 0) {
            trackEventWithValue(EventName.REQ_LED_DISPLAY, "auto");
        } else if (displayState == 1) {
            trackEventWithValue(EventName.REQ_LED_DISPLAY, "off");
        } else if (displayState == 2) {
            trackEventWithValue(EventName.REQ_LED_DISPLAY, "on");
        }
    }

    /**
     * The speaker level chooses the UTILITY command and the value goes out as one byte, so -3 is
     * sent as 0xFD. The request event is skipped when isMuteSystem is true.
     */
    public void requestChangeLevelValue2(BluetoothDevice2 soundbarDeviceInfo, SppSpeakerLevel setting, int value, boolean isMuteSystem) {
        Logger.debug("requestChangeLevelValue()");
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithF(SppInputSource.UTILITY, setting.getSpeakerLevel().getSppCommand())
                .setLength(1)
                .setPayload(new byte[]{(byte) value})
                .build()
        );

        if (!isMuteSystem) {
            notifyLevelChanged(value, setting);
        }
    }

    /**
     * Sends the 3-band user EQ: a USER_EQ_VALUE_3BAND marker, then three values each cast to one
     * byte. requestChangeTortaVan2 sends the 2-band form.
     */
    public void requestChangeTortaVan3Band(BluetoothDevice2 soundbarDeviceInfo, int value, int value1, int value2) {
        Logger.debug("requestChangeTortaVan() %s %s %s", value, value1, value2);

        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.EQ)
                .setLength(4)
                .setPayload(new byte[]{
                        SppEqCommand.USER_EQ_VALUE_3BAND.getValue(),
                        (byte) value,
                        (byte) value1,
                        (byte) value2
                }).build());

    }

    public void requestChangeMuteState2(BluetoothDevice2 soundbarDeviceInfo, boolean isMuted) {
        Logger.debug("requestChangeMuteState() %s", isMuted);
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.MUTE)
                .setLength(1)
                .setPayload(new byte[]{isMuted ? SppProtocolConstants.OnOffState.ON.getValue() : SppProtocolConstants.OnOffState.OFF.getValue()})
                .build());
    }

    /**
     * The sound check commands all use SMART_DIAGNOSIS: init sends RUN_COMMAND with
     * SOUND_CHECK_INITIALIZE, and the volume and A2DP queries send a single sub-command byte.
     */
    public void requestSoundCheckInit2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("requestSoundCheckInit()");
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SMART_DIAGNOSIS)
                .setLength(2)
                .setPayload(new byte[]{SoundCheckCommand.RUN_COMMAND.getValue(), SoundCheckStatus.SOUND_CHECK_INITIALIZE.getValue()})
                .build());
    }

    public void requestChangeMuteStateForSoundCheck(BluetoothDevice2 soundbarDeviceInfo, int muteState) {
        Logger.debug("requestChangeMuteStateForSoundCheck() %s", muteState);
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SPEAKER_MUTE_SOUND_CHECK)
                .setLength(1)
                .setPayload(new byte[]{(byte) muteState})
                .build());
    }

    public void requestSoundCheckCurrentVolume2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("requestSoundCheckCurrentVolume()");

        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SMART_DIAGNOSIS)
                .setLength(1)
                .setPayload(new byte[]{SoundCheckCommand.SOUND_CHECK_CURRENT_VOLUME.getValue()})
                .build());
    }

    public void requestSoundCheckCurrentA2DPState2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("requestSoundCheckCurrentA2DPState()");

        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SMART_DIAGNOSIS)
                .setLength(1)
                .setPayload(new byte[]{SoundCheckCommand.SOUND_CHECK_A2DP_STATE.getValue()})
                .build());
    }

    /**
     * Asks the device to drop A2DP if its info is known, then reconnects SPP to the given address
     * after 300 ms. The timer runs on RxJava's default computation scheduler and is disposed with
     * the service.
     */
    public void requestSppConnectAfterA2dpDisconnect2(BluetoothDevice2 soundbarDeviceInfo, String macAddressSpp) {
        Logger.debug("requestSppConnectAfterA2dpDisconnect()");

        if (soundbarDeviceInfo != null) {
            sendSppMessage(soundbarDeviceInfo, SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.A2DP_DISCONNECT).build());
        }

        disposables.add(Observable.timer(300L, TimeUnit.MILLISECONDS)
                .subscribe(s -> connectDelayed(macAddressSpp, s)));
    }

    /**
     * Matches the device against the A2DP proxy's connected list, ignoring the case of the
     * address. A null device or an unbound proxy returns false.
     */
    public boolean isConnectedA2dp2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("isConnectedA2dp()");

        if (soundbarDeviceInfo != null) {
            if (a2dpProfile != null && a2dpProfile.getConnectedDevices().size() > 0) {
                List<BluetoothDevice> btConnectedDeviceList = a2dpProfile.getConnectedDevices();
                for (BluetoothDevice btDevice : btConnectedDeviceList) {
                    if (btDevice.getAddress().equalsIgnoreCase(soundbarDeviceInfo.getAddress())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The address list size is cast to one byte as the PARTY_MODE payload.
     */
    public void requestChangeMultiPairingMode2(BluetoothDevice2 soundbarDeviceInfo, int addressListSize) {
        Logger.debug("requestChangeMultiPairingMode() %s", addressListSize);
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.PARTY_MODE)
                .setLength(1)
                .setPayload(new byte[]{(byte) addressListSize})
                .build());
    }

    public void requestStorePreset2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("requestStorePreset()");
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.STORE_PRESET).build());
    }

    /**
     * requestChangeSettingToggle2 sends under the current source's major command, while
     * requestChangeSettingFlag sends under UTILITY. Both carry the state as one byte.
     */
    public void requestChangeSettingToggle2(BluetoothDevice2 soundbarDeviceInfo, SppCommand sppCommand,
                                            int state) {
        Logger.debug("requestChangeSettingToggle()");
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), sppCommand)
                .setLength(1)
                .setPayload(new byte[]{(byte) state})
                .build());
    }

    public void requestChangeSettingFlag(BluetoothDevice2 soundbarDeviceInfo, SppSettingCommand sppCommand, int state) {
        Logger.debug("requestChangeSettingToggle()");
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithF(SppInputSource.UTILITY, sppCommand)
                .setLength(1)
                .setPayload(new byte[]{(byte) state})
                .build());
    }

    public void requestChangeNextRepeatMode2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("requestChangeNextRepeatMode()");
        // The next repeat mode is taken from the device's own list of supported modes, so the
        // cycle follows that list's order.
        SppProtocolConstants.RepeatMode nextRepeatState = getNextRepeatState(soundbarDeviceInfo, soundbarDeviceInfo.getSourceState());
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.REPEAT)
                .setLength(1)
                .setPayload(new byte[]{nextRepeatState.getValue()})
                .build());
    }

    /**
     * Returns the entry after the current state, wrapping at the end. Example: a three-entry list
     * with the current state at index 2 returns index (2+1) % 3 = 0. A state not in the list
     * (indexOf −1) returns NONE.
     */
    private SppProtocolConstants.RepeatMode getNextRepeatState(BluetoothDevice2 soundbarDeviceInfo, SppProtocolConstants.RepeatMode currentState) {
        Logger.debug("nextRepeatState() %s", currentState);
        int index = soundbarDeviceInfo.getSourceStates().indexOf(currentState);
        if (index >= 0 && index < soundbarDeviceInfo.getSourceStates().size()) {
            return soundbarDeviceInfo.getSourceStates().get((index + 1) % soundbarDeviceInfo.getSourceStates().size());
        }
        return SppProtocolConstants.RepeatMode.NONE;
    }

    public void requestToggleShuffleMode2(BluetoothDevice2 soundbarDeviceInfo) {
        Logger.debug("requestToggleShuffleMode()");

        // When isAutoUpdate is true OFF is sent, otherwise ON, so each call inverts the reported
        // state.
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.SHUFFLE)
                .setLength(1)
                .setPayload(new byte[]{soundbarDeviceInfo.isAutoUpdate() ?
                        SppProtocolConstants.OnOffState.OFF.getValue() :
                        SppProtocolConstants.OnOffState.ON.getValue()})
                .build());
    }

    public void requestChangeFmSignalSetting2(BluetoothDevice2 soundbarDeviceInfo, ChannelMode channelMode) {
        Logger.debug("requestChangeFmSignalSetting()");
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.SET_FM_STEREO_MODE)
                .setLength(1)
                .setPayload(new byte[]{channelMode.getValue()})
                .build());
    }

    /**
     * A time of 0 sends OFF; any other time sends ON followed by the time as one byte. Example: 30
     * gives ON, 30, while 300 would go out as 44 (300 & 0xFF).
     */
    public void requestChangeSleepTimer2(BluetoothDevice2 soundbarDeviceInfo, int time) {
        Logger.debug("requestChangeSleepTimer()");
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SLEEP_TIMER_SETTING)
                .setLength(2)
                .setPayload(new byte[]{
                        time == 0 ? SppProtocolConstants.SleepTimerState.OFF.getValue() : SppProtocolConstants.SleepTimerState.ON.getValue(),
                        (byte) time
                }).build());

        trackEvent(EventName.SLEEP_TIMER);
    }

    /**
     * Selects an EQ preset: the CURRENT_EQ_INDEX marker followed by the effect's index.
     */
    public void requestChangeSoundEffect2(BluetoothDevice2 soundbarDeviceInfo, SppDeviceSoundEffectInfo.SppSoundEffect sppSoundEffectInfo) {
        Logger.debug("requestChangeSoundEffect() %s", sppSoundEffectInfo);
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.EQ)
                .setLength(2)
                .setPayload(new byte[]{
                        SppEqCommand.CURRENT_EQ_INDEX.getValue(),
                        (byte) sppSoundEffectInfo.getIndex()
                })
                .build());
    }

    public void requestChangeTortaVan2(BluetoothDevice2 soundbarDeviceInfo, int value, int value1) {
        Logger.debug("requestChangeTortaVan() %s %s", value, value1);
        sendSppMessage(soundbarDeviceInfo, SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.EQ)
                .setLength(3)
                .setPayload(new byte[]{
                        SppEqCommand.USER_EQ_VALUE_2BAND.getValue(),
                        (byte) value,
                        (byte) value1
                })
                .build());
    }

    public void requestChangeVolume2(BluetoothDevice2 soundbarDeviceInfo, int volumeLevel) {
        Logger.debug("requestChangeVolume() %s", volumeLevel);
        SppPacket volumeSppMessage;
        // TV_REAR and TV_BRAROLIN sources add a third byte, getParamLevel. Every other source sends
        // two.
        if (soundbarDeviceInfo.getInputSource() == SoundFunctionMapper.TV_REAR || soundbarDeviceInfo.getInputSource() == SoundFunctionMapper.TV_BRAROLIN) {
            volumeSppMessage = SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.VOLUME_CONTROL)
                    .setLength(3)
                    .setPayload(new byte[]{
                            (byte) soundbarDeviceInfo.getTimeoutMs(),
                            (byte) volumeLevel,
                            (byte) soundbarDeviceInfo.getParamLevel()
                    }).build();
        } else {
            volumeSppMessage = SppPacket.createWithB(soundbarDeviceInfo.getInputSource().getMajorCmd(), SppCommand.VOLUME_CONTROL)
                    .setLength(2)
                    .setPayload(new byte[]{
                            (byte) soundbarDeviceInfo.getTimeoutMs(),
                            (byte) volumeLevel
                    }).build();
        }

        sendSppMessage(soundbarDeviceInfo, volumeSppMessage);
    }

    /**
     * Exposes the manager itself, so callers can reach connections and listeners directly.
     */
    public MultiSppManager getSppManager() {
        return sppManager;
    }

    public boolean isConnecting() {
        return sppManager.isConnecting();
    }


    /**
     * The Realm query runs on the io scheduler through runHistoryTask. If no Wi-Fi soundbar entry
     * is found, it reconnects to the last SPP device.
     */
    protected void checkIfWiFiSoundbarIsInHistory2() {
        Logger.debug("checkIfWiFiSoundbarIsInHistory()");
        runHistoryTask(Observable.defer(BluetoothDeviceService::createHistoryCheckSource), this::onHistoryChecked);
    }

    /**
     * Runs one history task on the io scheduler. Only its own entry leaves historyDisposables when it
     * ends, so a task still running elsewhere is not disposed.
     */
    private void runHistoryTask(Observable<Integer> task, Consumer<Integer> onResult) {
        // The one-element array lets the doFinally lambda reach the Disposable that subscribe
        // returns only after the lambda is built. Before that assignment holder[0] is null, hence
        // the null check.
        Disposable[] holder = new Disposable[1];
        holder[0] = task
                .observeOn(Schedulers.io())
                .doFinally(() -> {
                    if (holder[0] != null) {
                        historyDisposables.delete(holder[0]);
                    }
                })
                .subscribe(onResult, Throwable::printStackTrace);
        // If the task already ended before add, doFinally ran while holder[0] was still null. The
        // disposed entry is then removed here, so historyDisposables never keeps finished tasks.
        historyDisposables.add(holder[0]);
        if (holder[0].isDisposed()) {
            historyDisposables.delete(holder[0]);
        }
    }

    /**
     * Both history sources emit a single item that only triggers the Realm work after
     * observeOn(Schedulers.io()).
     */
    private static ObservableSource<Integer> createHistoryCheckSource() {
        return Observable.just(1);
    }

    /**
     * Runs on an io thread and opens its own Realm instance there, closing it through
     * try-with-resources, since a Realm instance belongs to the thread that opened it.
     */
    private void onHistoryChecked(Integer result) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(bgRealm -> checkWifiSoundBarRegistered(realm, bgRealm));
        }
    }

    /**
     * Any DeviceEntry with position 0 counts as a Wi-Fi soundbar and blocks the reconnect. An
     * empty table leads to connectLastConnectedDevice2.
     */
    private void checkWifiSoundBarRegistered(Realm realm, Realm bgRealm) {
        boolean hasWiFiSoundbar = false;
        RealmResults<DeviceEntry> items = realm.where(DeviceEntry.class).findAll();
        if (!items.isEmpty()) {
            for (DeviceEntry entry : items) {
                if (entry.getPosition() == 0) {
                    hasWiFiSoundbar = true;
                    break;
                }
            }
        }

        Logger.info("  hasWiFiSoundBar...%s", hasWiFiSoundbar);

        if (!hasWiFiSoundbar) {
            connectLastConnectedDevice2();
        }
    }

    /**
     * Like the history check, this goes through historyDisposables, so onDestroy can queue it
     * after disposing disposables.
     */
    protected void updateDeviceHistory2(String macAddressSpp, boolean isConnected, boolean isAllDevices) {
        Logger.debug("updateDeviceHistory() status : %s", isConnected);
        runHistoryTask(Observable.defer(BluetoothDeviceService::createHistoryUpdateSource),
                result -> onHistoryUpdateReady(isAllDevices, macAddressSpp, isConnected, result));
    }

    private static ObservableSource<Integer> createHistoryUpdateSource() {
        return Observable.just(1);
    }

    private static void onHistoryUpdateReady(boolean isAllDevices, String macAddressSpp, boolean isConnected, Integer result) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(bgRealm -> updateHistoryEntries(isAllDevices, realm, macAddressSpp, isConnected, bgRealm));
        }
    }

    /**
     * isAllDevices selects every entry; otherwise only entries whose "name" field equals the MAC
     * address are selected. Only entries with position 1 get the connected flag and the current
     * time in milliseconds.
     */
    private static void updateHistoryEntries(boolean isAllDevices, Realm realm, String macAddressSpp, boolean isConnected, Realm bgRealm) {
        RealmResults<DeviceEntry> items = (isAllDevices
                ? realm.where(DeviceEntry.class)
                : realm.where(DeviceEntry.class).equalTo("name", macAddressSpp)).findAll();
        if (!items.isEmpty()) {
            for (DeviceEntry entry : items) {
                if (entry.getPosition() == 1) {
                    entry.setEnabled(isConnected);
                    entry.setTimestamp(new Date().getTime());
                }
            }
        }
    }

    /**
     * Both tracking helpers drop the event when there is no application context or StateManager
     * has no state yet.
     */
    private void trackEvent(EventName eventName) {
        if (getApplicationContext() == null || StateManager.INSTANCE.getState() == null) {
            return;
        }

        EventLogger.INSTANCE.addEvent(getApplicationContext(), eventName);
    }

    private void trackEventWithValue(EventName name, String value) {
        if (getApplicationContext() == null || StateManager.INSTANCE.getState() == null) {
            return;
        }

        EventLogger.INSTANCE.addEventWithParameter(getApplicationContext(), name, value);
    }

    /**
     * Opens SplashActivity with the software-update screen id. FLAG_UPDATE_CURRENT replaces the
     * extras of an existing PendingIntent, and FLAG_IMMUTABLE is required for PendingIntents on
     * newer Android versions.
     */
    private PendingIntent createUpdateIntent() {
        Logger.debug("getUpdateIntent()");

        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.APP_UPDATE_NOTIFICATION_SOFTWARE_UPDATE);

        TaskStackBuilder builder = TaskStackBuilder.create(this);
        builder.addNextIntent(intent);

        return builder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * True if either the mobile or the Wi-Fi network reports connected; a type missing on the
     * device counts as not connected.
     */
    protected boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected()));
    }

    /**
     * Receives adapter state changes and A2DP connection changes, as registered in onCreate.
     */
    private final RegisteredReceiver bluetoothStateReceiver = new RegisteredReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("onReceive()");
            String action = intent.getAction();

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

                // When Bluetooth is turning off, every SPP link, the OPP session and the accept
                // thread are torn down before the radio goes away.
                if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                    sppManager.stopAll();
                    oppManager.reset();

                    if (searchThread != null) {
                        searchThread.cancel();
                        searchThread = null;
                    }
                } else if (state == BluetoothAdapter.STATE_ON && sppManager.getConnections().size() == 0) {
                    // Once Bluetooth is back on with no SPP links, a fresh accept thread replaces
                    // any old one.
                    if (searchThread != null) {
                        searchThread.cancel();
                        searchThread = null;
                    }

                    searchThread = new SppAcceptThread(BluetoothDeviceService.this);
                    searchThread.start();
                }
            } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                BluetoothDevice a2dpDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Events without a device, name or address are ignored. The SPP device info is
                // looked up now, while the connection still exists, and captured for the delayed
                // handler.
                if (a2dpDevice != null && a2dpDevice.getName() != null && a2dpDevice.getAddress() != null) {
                    BluetoothDevice2 soundbarDeviceInfo = null;

                    if (sppManager.findConnection(a2dpDevice.getAddress()) != null) {
                        soundbarDeviceInfo = sppManager.findConnection(a2dpDevice.getAddress()).getDeviceInfo();
                    }

                    BluetoothDevice2 finalSoundbarDeviceInfo = soundbarDeviceInfo;
                    if (state == BluetoothProfile.STATE_DISCONNECTED) {
                        // Disconnect handling waits 150 ms. Only DISCONNECTED reaches the handler;
                        // CONNECTED and CONNECTING are only written to the debug log.
                        disposables.add(Observable.timer(150L, TimeUnit.MILLISECONDS)
                                .subscribe(s -> handleA2dpDisconnected(a2dpDevice, finalSoundbarDeviceInfo, s)));
                    } else if (state == BluetoothProfile.STATE_CONNECTED) {
                        AppDebugFileLogHelper.INSTANCE.write(getApplicationContext(),
                                new DebugLogEntry("BluetoothDeviceService", "BluetoothProfile.ServiceListener+onServiceConnected",
                                        new A2dpStatus(A2dpStatus.A2dpState.CONNECTED, a2dpDevice.getName(), a2dpDevice.getAddress()),
                                        "-")
                        );
                    } else if (state == BluetoothProfile.STATE_CONNECTING) {
                        AppDebugFileLogHelper.INSTANCE.write(getApplicationContext(),
                                new DebugLogEntry("BluetoothDeviceService", "BluetoothProfile.ServiceListener+onServiceConnected",
                                        new A2dpStatus(A2dpStatus.A2dpState.CONNECTING, a2dpDevice.getName(), a2dpDevice.getAddress()),
                                        "-")
                        );
                    }
                }
            }
        }

        // Drops the SPP link for a device whose A2DP went away, after the 150 ms delay. The device
        // must still not be A2DP-connected at that point, so an A2DP link that returned within the
        // delay keeps SPP.
        private void handleA2dpDisconnected(BluetoothDevice intentBluetoothDevice, BluetoothDevice2 intentSoundbarDeviceInfo, Long waitMillis) {
            Logger.warn("a2dp disconnected : %s, %s", intentBluetoothDevice.getName(), intentBluetoothDevice.getAddress());

            AppDebugFileLogHelper.INSTANCE.write(getApplicationContext(),
                    new DebugLogEntry("BluetoothDeviceService", "BroadcastReceiver+onReceive",
                            new A2dpStatus(A2dpStatus.A2dpState.DISCONNECTED, intentBluetoothDevice.getName(), intentBluetoothDevice.getAddress()),
                            "-")
            );

            BluetoothDevice2 soundbarDeviceInfo = intentSoundbarDeviceInfo;

            boolean shouldDisconnectSppAfterDisconnect = false;
            if (soundbarDeviceInfo != null) {
                Logger.info("  [%s]", soundbarDeviceInfo.getRightConnectState());
                if (a2dpProfile != null && a2dpProfile.getConnectionState(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(soundbarDeviceInfo.getAddress())) != BluetoothProfile.STATE_CONNECTED) {
                    // The device's reported connect state must be DISCONNECTED, or
                    // CONNECT_STATE_NOT_SUPPORT while the source is not LG_TV. No firmware update
                    // may be in progress (state READY).
                    if (soundbarDeviceInfo.getRightConnectState() == SppProtocolConstants.ConnectionState.DISCONNECTED
                            || (soundbarDeviceInfo.getRightConnectState() == SppProtocolConstants.ConnectionState.CONNECT_STATE_NOT_SUPPORT
                            && soundbarDeviceInfo.getInputSource() != SoundFunctionMapper.LG_TV)) {
                        if (firmwareUpdateState == FirmwareUpdateState.READY) {
                            // Devices with SPP_NOT_DISCONN keep their SPP link unless the current
                            // source is BLUETOOTH.
                            if (!soundbarDeviceInfo.hasFeature(FeatureSupport.SPP_NOT_DISCONN) || (soundbarDeviceInfo.hasFeature(FeatureSupport.SPP_NOT_DISCONN) && soundbarDeviceInfo.getInputSource() == SoundFunctionMapper.BLUETOOTH)) {
                                shouldDisconnectSppAfterDisconnect = true;
                            }
                        }
                    }
                }
            }

            // The flag can be true only when soundbarDeviceInfo is non-null. The OPP session is
            // reset together with the link.
            if (shouldDisconnectSppAfterDisconnect) {
                sppManager.disconnectDevice(soundbarDeviceInfo.getAddress());
                oppManager.reset();
            }
        }
    };

    public void dismissUpdateNotification2() {
        Logger.debug("dismissUpdateNotification()");

        NotificationManager notificationManager = getSystemService(NotificationManager.class);

        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    public void showUpdateNotification2(String message) {
        Logger.debug("showUpdateNotification()");

        // Uses CHANNEL_ID with maximum priority and auto-cancel, so tapping opens the update
        // screen and removes the notification.
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_cloud_download_72)
                .setContentText(message)
                .setContentIntent(createUpdateIntent())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .build();

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * A null device info disconnects with an empty address. The accept thread is always restarted,
     * so the soundbar can open a new link.
     */
    private void resetSppConnection(ConnectionMessage connectionMessage) {
        sppManager.disconnectDevice(connectionMessage.deviceInfo != null
                ? connectionMessage.deviceInfo.getAddress()
                : "");

        if (searchThread != null) {
            searchThread.cancel();
            searchThread = null;
        }

        searchThread = new SppAcceptThread(BluetoothDeviceService.this);
        searchThread.start();
    }

    /**
     * notifyConnectFailure and notifyConnectFailureToUi both build a DEVICE_CONNECT_FAIL message
     * with no device, carrying the fail-type bundle, and deliver it to one status listener.
     */
    private static void notifyConnectFailure(Bundle bundle, MessageListener messageListener) {
        messageListener.onMessage(ConnectionMessage.builder(null, ConnectionMessage.MessageType.DEVICE_CONNECT_FAIL)
                .setBundle(bundle)
                .build());
    }

    private static void notifyConnectFailureToUi(Bundle bundle, MessageListener messageListener) {
        messageListener.onMessage(ConnectionMessage.builder(null, ConnectionMessage.MessageType.DEVICE_CONNECT_FAIL)
                .setBundle(bundle)
                .build());
    }

    private static void updateOppProgress(int sentCount, OppUiListener oppUiListener) {
        oppUiListener.onProgress(sentCount);
    }

    /**
     * The timer's tick value is ignored; only the address is used.
     */
    private void connectDelayed(String macAddressSpp, Long waitMs) {
        connectSpp(macAddressSpp);
    }

    /**
     * Records a request event only for the listed speaker levels and only when StateManager has a
     * state; any other level returns without recording.
     */
    private void notifyLevelChanged(int level, SppSpeakerLevel setting) {
        EventName eventName = null;
        int value = level;

        if (StateManager.INSTANCE.getState() != null) {
            switch (setting.getSpeakerLevel()) {
                case BRAROLIN_LEVEL:
                    eventName = EventName.REQ_BRAROLIN_LEVEL;
                    break;
                case SIDE_SPEAKER_LEVEL:
                    eventName = EventName.REQ_SIDE_LEVEL;
                    break;
                case CENTER_SPEAKER_LEVEL:
                    eventName = EventName.REQ_CENTER_LEVEL;
                    break;
                case REAR_SPEAKER_LEVEL:
                    eventName = EventName.REQ_REAR_LEVEL;
                    break;
                case AV_SYNC:
                    eventName = EventName.AV_SYNC;
                    // AV sync is recorded at ten times the sent level. Example: level 4 is
                    // recorded as "40".
                    value *= 10;
                    break;
                case DIALOG_CONTROL:
                    eventName = EventName.DIALOG_CONTROL;
                    break;
                case OVERHEAD_SPEAKER_LEVEL:
                    eventName = EventName.REQ_TOP_LEVEL;
                    break;
                default:
                    return;
            }

            trackEventWithValue(eventName, Integer.toString(value));
        }
    }

    /**
     * States of a firmware update, shared by the download callbacks, onPacket and the UI; each
     * carries a fixed numeric code from 0 to 12.
     */
    public enum FirmwareUpdateState {
        READY(0),
        CDN_DOWNLOAD_RUNNING(1),
        CDN_DOWNLOAD_COMPLETE(2),
        CDN_DOWNLOAD_FAIL(3),
        CDN_DOWNLOAD_CANCEL(4),
        BLUETOOTH_TRANSFERRING(5),
        BLUETOOTH_TRANSFER_FAIL(6),
        FLASHING(7),
        FLASHING_FAIL(8),
        COMPLETE(9),
        FLASHING_AND_COMPLETE(10),
        LOW_BATTERY(11),
        FLASHING_CANNOT_RECEIVE_COMPLETE(12);

        private final int value;

        FirmwareUpdateState(int value) {
            this.value = value;
        }
    }
}
