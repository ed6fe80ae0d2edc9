/*
 * Runs a Bluetooth sound check against the bound soundbar: it asks the device service for A2DP
 * state and volume, shows the device's setting items as options when the device reports
 * isSoundCheckNeeded, and leaves playback to subclasses through startSoundCheckPlayback,
 * prepareSoundCheck and updateSoundCheckUi. Control enters through onServiceConnected, the listen,
 * confirm and cancel presenter calls, the A2DP broadcast receiver and onMessage replies, and
 * several of these lead back into requestListeningSound. RxJava timers poll volume, cancel after 5
 * seconds, delay listening 3 seconds after A2DP connects, and query brarolin state every 3
 * seconds; each is added to the shared disposables. The flags waitingSoundCheck and a2dpPending
 * carry state between these callbacks, and soundState holds what the view shows.
 */
package soundcheck;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.AckResult;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.PhoneMode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SettingItem;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceModelRegistry;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SupportFlag;

import app.audio2.ScreenId;
import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;
import app.device3.BaseDeviceBinder;
import app.device3.RegisteredReceiver;
import app.errorlog.ErrorEventName;
import app.soundbar.spp.ConnectionMessage;
import eventlog.EventLogger;
import eventlog.EventName;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;
import stateinfo.StateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;

public abstract class BluetoothSoundCheckBase extends BaseDeviceBinder implements SoundCheckPresenter, MediaPlayer.OnCompletionListener {
    /**
     * Playback phase; this class only ever assigns READY, as the initial value and on completion,
     * and onMessage tests it together with fromCompletion.
     */
    public enum BluetoothPlayState {
        READY,
        PLAYING_MAIN,
        PLAYING_BRAROLIN,
        PLAYING_REAR,
        PLAYING_REAR_R,
    }

    /**
     * Static, so shared by every instance; when it is set and playState is READY, the next
     * CURRENT_MODE or SMART_DIAGNOSIS message re-enables listening, re-queries volume and clears
     * it.
     */
    public static boolean fromCompletion;
    /**
     * Set by SoundCheckPlayer once its file is prepared; onSoundCheckIdle starts it and clears it.
     */
    public static boolean mediaReady;
    /**
     * Set when an A2DP connect broadcast arrives while waiting, or when an A2DP state reply shows
     * WITH_PHONE; while set, requestListeningSound skips the A2DP query during a check in progress
     * and clears the flag instead.
     */
    private boolean a2dpPending = false;
    /**
     * Released in release(); requestListeningSound calls player.isPlaying() when no check is
     * needed and A2DP is connected, so it must be set by then.
     */
    protected MediaPlayer player;

    /**
     * RxJava timer handles; each is added to disposables when created and later removed by
     * stopSoundCheckTimers or stopPlayback, which first check that it is still live.
     */
    protected Disposable volumeSyncTimer;
    protected Disposable a2dpConnectTimer;
    protected Disposable pollTimer;
    protected Disposable timeoutTimer;
    protected Disposable delayTimer;

    protected AssetFileDescriptor startSoundFile;
    protected AssetFileDescriptor checkSoundFile;
    protected AssetFileDescriptor endSoundFile;

    protected SoundCheckUiData soundState = new SoundCheckUiData();
    protected SoundCheckView view;

    /**
     * True from onConfirm, or when listening was asked for before A2DP was connected, until
     * onCancel or playback completion; while true, an A2DP connect broadcast schedules a delayed
     * listen request, and a device reporting no check needed replays the request.
     */
    protected boolean waitingSoundCheck = false;

    protected BluetoothPlayState playState = BluetoothPlayState.READY;
    /**
     * Last requested position, replayed by the delayed A2DP callback and by onMessage.
     */
    protected SpeakerPosition listenMode = SpeakerPosition.MAIN;

    /**
     * Logs the event only when StateManager holds a state; otherwise it is dropped.
     */
    private void sendDeviceEvent(EventName event) {
        if (StateManager.INSTANCE.getState() != null) {
            EventLogger.INSTANCE.addEvent(context, event);
        }
    }

    /**
     * Tick handler for startVolumePolling; the tick count is ignored and each tick sends one
     * volume request.
     */
    private void pollCurrentVolume(Long l) {
        requestSoundCheckCurrentVolume3();
    }

    /**
     * Tick handler for the poll started by startSoundCheckTimers, one volume request per tick.
     */
    private void retryCurrentVolume(Long l) {
        requestSoundCheckCurrentVolume3();
    }

    /**
     * Fires once, 5 seconds after startSoundCheckTimers unless stopped first, and takes the
     * onCancel path, re-enabling listening.
     */
    private void onSoundCheckTimeout(Long l) {
        onCancel();
    }

    /**
     * Runs on the computation scheduler every 3 seconds; does nothing while the service or device
     * is missing.
     */
    private void requestVolumeSync(Long l) {
        if (deviceService != null && device != null) {
            deviceService.requestBrarolinState2(device);
        }
    }

    /**
     * Removes any live poll timer from disposables, then polls first after 50 ms and every 200 ms
     * after, e.g. requests at 50, 250 and 450 ms; unlike startSoundCheckTimers it starts no
     * timeout.
     */
    private void startVolumePolling() {
        if (!(pollTimer == null || pollTimer.isDisposed())) {
            disposables.remove(pollTimer);
        }
        pollTimer = Observable.interval(50, 200, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .subscribe(this::pollCurrentVolume);
        disposables.add(pollTimer);
    }

    /**
     * Listens for A2DP connection changes of the bound device; registered in onServiceConnected
     * and unregistered in release.
     */
    protected final RegisteredReceiver receiver = new RegisteredReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (device == null) {
                return;
            }

            String action = intent.getAction();
            if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Defaults to -1 when the extra is absent, which never equals STATE_CONNECTED.
                int balanced = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);

                if (btDevice != null && balanced == BluetoothA2dp.STATE_CONNECTED) {
                    // Compared case-insensitively, so address strings differing only in letter
                    // case still match.
                    if (btDevice.getAddress().equalsIgnoreCase(device.getAddress())) {
                        // A connection is acted on only while a sound check is waiting; otherwise
                        // it is ignored.
                        if (waitingSoundCheck) {
                            // A second connect broadcast restarts the 3-second delay instead of
                            // leaving two callbacks queued.
                            if (!(a2dpConnectTimer == null || a2dpConnectTimer.isDisposed())) {
                                disposables.remove(a2dpConnectTimer);
                            }

                            Logger.info("a2dp connected");
                            // Lets the delayed requestListeningSound skip the A2DP state query and
                            // go on to playback or options.
                            a2dpPending = true;

                            // Runs on the main thread after 3 seconds; while this timer is live,
                            // onMessage does not issue its own listen request.
                            a2dpConnectTimer = Observable.timer(3000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::onConnectDelayElapsed);
                            disposables.add(a2dpConnectTimer);
                        }
                    }
                }
            }
        }

        // Uses listenMode as it stands when the delay ends, not when the broadcast arrived.
        private void onConnectDelayElapsed(Long l) {
            requestListeningSound(listenMode);
        }
    };

    /**
     * Stops the check timers, records the position and disables listening, then picks one path:
     * during a check in progress without a2dpPending it only queries A2DP state; if no check is
     * needed it plays once A2DP is connected or else sets waitingSoundCheck; if one is needed and
     * nothing waits it shows the setting items as options; otherwise it calls onConfirm. The UI is
     * refreshed at the end unless the device is null.
     */
    @Override
    public void requestListeningSound(SpeakerPosition position) {
        Logger.debug("requestListeningSound() %s", position.name());

        stopSoundCheckTimers();
        listenMode = position;

        // The position is kept even with no device, so a later replay uses it.
        if (device == null) {
            return;
        }

        soundState.setEnableListeningSound(false);

        // onMessage handles SMART_DIAGNOSIS_A2DP_STATE by setting a2dpPending and calling back
        // here when the device is WITH_PHONE and listening is disabled.
        if (device.isCheckInProgress() && !a2dpPending) {
            Logger.info("shouldAskSmartDiagnosisSoundCheckA2DPState is true");
            requestSoundCheckA2dpState();
        } else {
            if (device.isCheckInProgress()) {
                // Consumes the flag, so the next request during the check queries A2DP again.
                a2dpPending = false;
            }

            if (!device.isSoundCheckNeeded()) {
                if (isSoundCheckReady()) {
                    // A sound already playing is not restarted.
                    if (!player.isPlaying()) {
                        startSoundCheckPlayback();
                    }
                } else {
                    Logger.info("set isWaitingRunSoundCheck : true");
                    // Listening resumes later from the A2DP broadcast or a CURRENT_MODE or
                    // SMART_DIAGNOSIS message.
                    waitingSoundCheck = true;
                }
            } else if (!waitingSoundCheck) {
                int i;
                List<SoundCheckItem> addSoundCheckItem = new ArrayList<>();
                // Null items are skipped, so the options list can be shorter than
                // getSoundCheckItemCount.
                for (i = 0; i < device.getSoundCheckItemCount(); i++) {
                    SettingItem soundCheckItem = device.getSoundCheckItem(i);
                    if (soundCheckItem != null) {
                        SoundCheckItem soundCheckListItem = new SoundCheckItem(mapSoundCheckType(soundCheckItem.getType()));
                        // FUNCTION and MUTE items carry a title resource as state, the rest carry
                        // the raw value as level; e.g. a VOLUME item with value 20 becomes level
                        // 20.
                        switch (soundCheckListItem.getType()) {
                            case FUNCTION:
                            case MUTE:
                                soundCheckListItem.setState(soundCheckItem.getTitleResId());
                                break;
                            default:
                                soundCheckListItem.setLevel(soundCheckItem.getValue());
                                break;
                        }
                        addSoundCheckItem.add(soundCheckListItem);
                    }
                }
                view.showOptions(addSoundCheckItem);
            } else {
                // Already waiting and a check is still needed, so init is sent again without
                // showing options.
                onConfirm();
            }
        }
        updateSoundCheckUi();
    }

    /**
     * Any type other than VOLUME, MUTE or BRAROLIN_LEVEL becomes FUNCTION.
     */
    protected SoundCheckItem.ItemType mapSoundCheckType(SettingItem.SettingItemType type) {
        switch (type) {
            case VOLUME:
                return SoundCheckItem.ItemType.VOLUME;
            case MUTE:
                return SoundCheckItem.ItemType.MUTE;
            case BRAROLIN_LEVEL:
                return SoundCheckItem.ItemType.BRAROLIN_LEVEL;
            default:
                return SoundCheckItem.ItemType.FUNCTION;
        }
    }

    protected boolean isDeviceWithPhone() {
        return device != null && device.getSystemStatus() == PhoneMode.WITH_PHONE;
    }

    /**
     * Returns true when there is no device, so a missing device passes as OK.
     */
    protected boolean isDeviceOk() {
        return device == null || device.getDiagnosisResult() == AckResult.OK;
    }

    /**
     * Playback needs the A2DP profile connected to the bound device.
     */
    protected boolean isSoundCheckReady() {
        return deviceService != null && device != null && deviceService.isConnectedA2dp2(device);
    }

    /**
     * Reads the common rear speaker status.
     */
    protected boolean isMainConnected() {
        return device != null && device.getRearStatus() == SppProtocolConstants.ConnectionState.CONNECTED;
    }

    @Override
    public void setChannel(SpeakerPosition position) {
        // A later A2DP state reply without WITH_PHONE sees this flag, clears it and calls
        // view.showOptions(null) once.
        soundState.setRequestListeningSoundClickedForA2DPState(true);
        requestListeningSound(position);
    }

    protected boolean isSubConnected() {
        return device != null && device.getRearLeftStatus() == SppProtocolConstants.ConnectionState.CONNECTED;
    }

    /**
     * True when neither the rear-left nor the rear-right status is CONNECT_STATE_NOT_SUPPORT. A
     * supported channel counts even while it is disconnected.
     */
    protected boolean isAnyConnected() {
        return device != null && (
                device.getRearLeftStatus() != SppProtocolConstants.ConnectionState.CONNECT_STATE_NOT_SUPPORT &&
                        device.getRearRightStatus() != SppProtocolConstants.ConnectionState.CONNECT_STATE_NOT_SUPPORT);
    }

    protected boolean isTertiaryConnected() {
        return device != null && device.getRearRightStatus() == SppProtocolConstants.ConnectionState.CONNECTED;
    }

    /**
     * Also reached from the 5-second timeout; it drops the wait and re-enables listening, but
     * a2dpConnectTimer and the brarolin-state sync keep running.
     */
    @Override
    public void onCancel() {
        stopSoundCheckTimers();
        waitingSoundCheck = false;
        soundState.setEnableListeningSound(true);

        view.refreshState();
    }

    protected boolean isRearNotifyEnabled() {
        return device != null && device.hasNotify(SupportFlag.REAR_SPEAKER_STATE_NOTIFY);
    }

    protected boolean isExtraConnected() {
        // Reads the brarolin status.
        return device != null && device.getBrarolinStatus() == SppProtocolConstants.ConnectionState.CONNECTED;
    }

    protected boolean isBrarolinLevelSupported() {
        return device != null && device.hasFeature(FeatureSupport.BRAROLIN_LEVEL);
    }

    @Override
    public void openBrarolinConnectionGuide(int brarolinType) {
        // Stops polling and the timeout so neither fires while the guide activity is shown.
        stopSoundCheckTimers();

        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.BRAROLIN_CONNECTION_GUIDE_BT);
        intent.putExtra("key_brarolin_type", brarolinType);
        context.startActivity(intent);
    }

    /**
     * Called only when no check is needed, A2DP is connected and the player is not playing.
     */
    protected abstract void startSoundCheckPlayback();

    protected void requestSoundCheckA2dpState() {
        Logger.debug("requestSoundCheckA2DPState()...");

        if (deviceService != null && device != null) {
            deviceService.requestSoundCheckCurrentA2DPState2(device);
        }
    }

    protected void requestSoundCheckCurrentVolume3() {
        Logger.debug("requestSoundCheckCurrentVolume()...");

        if (deviceService != null && device != null) {
            deviceService.requestSoundCheckCurrentVolume2(device);
        }
    }

    /**
     * Called first in onServiceConnected, before the receiver is registered and any request is
     * sent.
     */
    protected abstract void prepareSoundCheck();

    /**
     * Hook run from onMessage each time the device reports no check needed; empty here.
     */
    protected void onSoundCheckIdle() {
    }

    /**
     * Restarts the volume poll, first after 50 ms and then every 200 ms, plus a 5-second timeout
     * that calls onCancel; a stopSoundCheckTimers call from requestListeningSound or onMessage
     * ends both before the timeout fires.
     */
    protected void startSoundCheckTimers() {
        stopSoundCheckTimers();

        pollTimer = Observable.interval(50L, 200, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .subscribe(this::retryCurrentVolume);
        disposables.add(pollTimer);

        timeoutTimer = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSoundCheckTimeout);
        disposables.add(timeoutTimer);
    }

    public void startVolumeSync() {
        // Drops any previous sync timer before the field is replaced. Each tick asks the device
        // for its brarolin state.
        stopPlayback();

        // First tick is immediate, then one every 3 seconds, e.g. at 0, 3000 and 6000 ms.
        volumeSyncTimer = Observable.interval(0L, 3000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .subscribe(this::requestVolumeSync);
        disposables.add(volumeSyncTimer);
    }

    @Override
    public void release() {
        super.release();

        // Cleared before the player is released, so later onMessage calls return early.
        view = null;

        if (player != null) {
            player.release();
        }

        receiver.unregister(context);
    }

    /**
     * volumeSyncTimer and a2dpConnectTimer are left alone; stopPlayback and a new A2DP broadcast
     * stop those.
     */
    protected void stopSoundCheckTimers() {
        Logger.debug("stopWaitingInitializeVolume()");

        if (!(pollTimer == null || pollTimer.isDisposed())) {
            disposables.remove(pollTimer);
        }

        if (!(timeoutTimer == null || timeoutTimer.isDisposed())) {
            disposables.remove(timeoutTimer);
        }

        if (delayTimer != null && !delayTimer.isDisposed()) {
            disposables.remove(delayTimer);
        }
    }

    protected abstract void updateSoundCheckUi();

    @Override
    public SoundCheckUiData getState() {
        return soundState;
    }

    @Override
    public void onConfirm() {
        Logger.debug("requestSoundCheckInit()");

        if (deviceService != null && device != null) {
            deviceService.requestSoundCheckInit2(device);

            // This model also gets volume 33 right after init.
            if (device.getModelType() == SppDeviceModelRegistry.SppDeviceModel.SOUND_BAR_QP5) {
                deviceService.requestChangeVolume2(device, 33);
            }

            startSoundCheckTimers();

            waitingSoundCheck = true;
            soundState.setEnableListeningSound(false);
            view.refreshState();
        }
    }

    @Override
    public void onServiceConnected() {
        // Without a device, only the view is refreshed. With one: prepare, listen for A2DP
        // connection changes, query volume and A2DP state, then start the brarolin-state sync.
        if (device != null) {
            Logger.debug("postProcessServiceConnected()");

            prepareSoundCheck();
            receiver.register(context, new IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED));

            requestSoundCheckCurrentVolume3();

            // A WITH_PHONE reply to this query sets a2dpPending in onMessage.
            requestSoundCheckA2dpState();
            startVolumeSync();

            updateSoundCheckUi();
        } else {
            view.refresh();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.debug("onCompletion()");

        waitingSoundCheck = false;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }

        playState = BluetoothPlayState.READY;
    }

    @Override
    public void startVolumeCheck() {
        startVolumePolling();
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        // Every message is ignored once release has cleared the view.
        if (view == null) {
            return;
        }

        Logger.debug("handleMessage() %s", message.type);
        switch (message.type) {
            case DEVICE_DISCONNECTED:
                view.refresh();
                break;
            case CURRENT_MODE:
            case SMART_DIAGNOSIS:
                // Refreshes the UI first; when no check is needed it ends polling and, if a
                // request is waiting and no A2DP delay is live, replays it.
                updateSoundCheckUi();

                if (!device.isSoundCheckNeeded()) {
                    stopSoundCheckTimers();

                    if (waitingSoundCheck) {
                        // Skipped while the 3-second A2DP delay is live, since that timer requests
                        // listening itself.
                        if (a2dpConnectTimer == null || a2dpConnectTimer.isDisposed()) {
                            requestListeningSound(listenMode);
                        }
                    }

                    onSoundCheckIdle();
                }

                if (fromCompletion && playState == BluetoothPlayState.READY) {
                    Logger.info("  isFromCompletion!");
                    soundState.setEnableListeningSound(true);
                    requestSoundCheckCurrentVolume3();

                    updateSoundCheckUi();
                    fromCompletion = false;
                }

                break;
            case BRAROLIN_CONNECTED:
                sendDeviceEvent(EventName.BRAROLIN_CONNECTED);
                break;
            case REAR_R_CONNECTED:
                sendDeviceEvent(EventName.REAR_RIGHT_CONNECTED);
                break;
            case REAR_L_CONNECTED:
                sendDeviceEvent(EventName.REAR_LEFT_CONNECTED);
                break;
            case REAR_CONNECTED:
                sendDeviceEvent(EventName.REAR_CONNECTED);
                break;
            case REAR_UNSTABLE_ERROR:
            case REAR_L_UNSTABLE_ERROR:
            case REAR_R_UNSTABLE_ERROR: {
                // All three rear instability messages report the same error, with the device name
                // passed through DeviceTextUtils.
                SetupDialogUtils.reportError(context,
                        ErrorEventName.REAR_CONNECTION_UNSTABLE,
                        DeviceTextUtils.removeLgPrefix(device.getDeviceName()),
                        device.getDeviceModelName());
                break;
            }
            case BRAROLIN_UNSTABLE_ERROR:
                SetupDialogUtils.reportError(context,
                        ErrorEventName.BRAROLIN_CONNECTION_UNSTABLE,
                        DeviceTextUtils.removeLgPrefix(device.getDeviceName()),
                        device.getDeviceModelName());
                break;
            case BRAROLIN_DISCONNECTED:
                sendDeviceEvent(EventName.BRAROLIN_DISCONNECTED);
                break;
            case VOLUME_CONTROL:
                // Volume is re-read only while listening is enabled.
                if (soundState.isEnableListeningSound()) {
                    requestSoundCheckCurrentVolume3();
                }
                break;
            case REAR_R_DISCONNECTED:
                sendDeviceEvent(EventName.REAR_RIGHT_DISCONNECTED);
                break;
            case REAR_L_DISCONNECTED:
                sendDeviceEvent(EventName.REAR_LEFT_DISCONNECTED);
                break;
            case REAR_DISCONNECTED:
                sendDeviceEvent(EventName.REAR_DISCONNECTED);
                break;
            case SMART_DIAGNOSIS_A2DP_STATE:
                updateSoundCheckUi();
                Logger.info("  : %s", isDeviceWithPhone());
                // WITH_PHONE marks A2DP as ready; if listening is disabled, meaning a request is
                // in flight, the request is retried and now gets past the A2DP query.
                if (isDeviceWithPhone()) {
                    a2dpPending = true;
                    if (!soundState.isEnableListeningSound()) {
                        requestListeningSound(listenMode);
                    }
                } else {
                    a2dpPending = false;

                    // Otherwise the options view is cleared once per setChannel call.
                    if (soundState.isRequestListeningSoundClickedForA2DPState()) {
                        soundState.setRequestListeningSoundClickedForA2DPState(false);
                        view.showOptions(null);
                    }
                }
                break;
        }
    }

    @Override
    public void stopPlayback() {
        // Stops only the brarolin-state sync timer.
        if (volumeSyncTimer != null && !volumeSyncTimer.isDisposed()) {
            disposables.remove(volumeSyncTimer);
        }
    }
}
