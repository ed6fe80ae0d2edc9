/*
 * Decodes byte frames from a soundbar link into SppPacket objects, keeps the device model held by
 * the Connection current, and reports changes to UI listeners, the connection callback and
 * StateManager. sendBytesQueue converts each frame with toSppPacket and hands it to
 * dispatchSppMessage on RxJava's single thread; that method routes it by group and, during the
 * handshake, also to processInitMessage. The handshake starts in sendFirstMessage and moves
 * through numbered steps, and startStatusPolling resends each step's request every 3 s, failing
 * the connection after three sends. Timers in one CompositeDisposable batch bursts of radio
 * updates and watch speaker links, and release stops them all.
 */
package app.soundbar.spp;

import device.BluetoothDevice2;
import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FileEntryType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FileListInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FmStepInterval;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppAudioChipType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommandGroup;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundFunctionMapper;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceStorageState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSystemCommand;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import stateinfo.InfoKey;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppEqCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceSoundEffectInfo;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.CecInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SettingCategory;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppThemeInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceLightingEffectInfo;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureBit;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.ListType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceModelRegistry;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppFirmwareCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppFirmwareUpdateState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppResponseStatus;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSettingCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SupportFlag;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundCheckCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.RemoteKeyType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppModuleMask;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType;
import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FmStepInterval.FM_STEP_INTERVAL_START_BYTE;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FmStepInterval.FREQUENCY_STEP_INTERVAL_100K;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FmStepInterval.FREQUENCY_STEP_INTERVAL_50K;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand.LG_TV_CONNECT_STATE;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand.TV_CONNECT_STATE;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppModuleMask.SET_MANUAL_MODE_ENABLE;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType.PTR_COMPLETE_ENABLE;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType.PTR_COUNTRY_CODE;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType.PTR_COUNTRY_CODE_LENGTH;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType.PTR_FIRM_TYPE;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType.PTR_FIRM_TYPE_LENGTH;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType.PTR_IMAGE_VER;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType.PTR_IMAGE_VER_LENGTH;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType.PTR_MODEL_NAME;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType.PTR_MODEL_NAME_LENGTH;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType.PTR_PRODUCT_NAME;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType.PTR_PRODUCT_NAME_LENGTH;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType.PTR_PRODUCT_NO;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType.PTR_PRODUCT_NO_LENGTH;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSystemCommand.EXTENDED_SUPPORTED_FEATURE_LISTS;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSystemCommand.MODEL_TYPE_INFO;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSystemCommand.MODEL_TYPE_INFO_NEW;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSystemCommand.STORAGE_STATE;
import static com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSystemCommand.SUPPORTED_FEATURE_LISTS;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceRadioPreset;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppResult;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.ChannelMode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.PresetStatus;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.AddResult;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.DeviceFileInfo;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSurroundMode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants.ConnectionState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants.EnableState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants.OnOffState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants.SleepTimerState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants.SpeakerPosition;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.PhoneMode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.AckResult;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.CheckType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SettingItem;
import io.reactivex.rxjava3.schedulers.Schedulers;
import stateinfo.StateManager;

/**
 * Turns raw SPP packets into SppPacket objects, routes them by input-source group, and drives the
 * connection's init steps, retries and UI notifications for one Connection.
 */
public class SppMessageHandler {

    /**
     * Twenty-second wait started when the device reports its boot as STARTED during the handshake.
     * While it is live, processInitMessage advances no handshake step and sendFirstMessage skips
     * its requests. If it fires, the connection fails. A COMPLETED boot report removes it first,
     * which also disposes it and reopens the steps.
     */
    private Disposable mtkBootTimer;
    /**
     * 200 ms delay armed by the radio frequency replies in handleRadioStatus. While it is live,
     * further replies still update the device model but schedule no extra RADIO_INFO message.
     * resetState removes it, so a source change drops a send that is still pending.
     */
    private Disposable pendingRequestTimer;
    /**
     * 500 ms delay shared by the preset list, store, clear and delete replies. While it is live,
     * later replies only change the stored presets and one RADIO_PRESET_LIST follows for the whole
     * burst. resetState removes it as well.
     */
    private Disposable listTimer;
    /**
     * The single pending resend toward the splash listener, scheduled by sendToUi. A newer
     * qualifying message removes and replaces it, so only the latest such message keeps being
     * resent.
     */
    private Disposable sendToUiRetryTimer;

    /**
     * Holds most subscriptions of this handler. CompositeDisposable.remove also disposes the item
     * it removes, and the timers here are stopped that way. release disposes the whole set. The
     * four 30-second link windows are kept outside it and are stopped through the cancel methods.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set by sendFirstMessage and cleared by initProcessComplete. While it is true,
     * dispatchSppMessage also passes every decoded packet to processInitMessage.
     */
    private boolean initInProgress = false;
    /**
     * Number of sends made by the current step poll. Each startStatusPolling call resets it to 0,
     * and retryInitStep fails the connection once it goes past 2.
     */
    private int retryCount = 0;
    /**
     * Number of sends made by the current model-type poll. startModelTypeInfoPolling resets it to
     * 0.
     */
    private int counter = 0;
    /**
     * Resends already made for the message now being retried toward the splash listener. It
     * returns to 0 when the limit of 5 is reached or when a message does not qualify.
     */
    private int splashRetryCount = 0;

    /**
     * The connection this handler serves. It writes packets out and holds the device model, the
     * listener list and the callback that every processor reads and updates.
     */
    private final Connection commandSender;
    /**
     * Send queue for requests that are enqueued rather than written at once through commandSender.
     * The bulk queries issued after the feature lists and the model-type resends go through it.
     */
    private final MessageQueueThread packetSender;
    /**
     * Period of both polling loops. The model-type request and the current handshake step request
     * are each resent every 3000 ms.
     */
    private static final long MODEL_TYPE_INFO_REQUEST_INTERVAL_MS = 3000L;
    /**
     * Delay between the first check command and the follow-up commands sent by
     * sendInitialCommands.
     */
    private static final long INITIAL_COMMAND_DELAY_MS = 50L;
    /**
     * Thirty-second window started by startConnectionRearLeftTimer when the rear-left speaker
     * drops. A second drop while it is live raises REAR_L_UNSTABLE_ERROR.
     */
    private       Disposable pollDisposable;
    /**
     * Thirty-second window for the overall rear link, started by startConnectionRearKitTimer. A
     * second drop while it is live raises REAR_UNSTABLE_ERROR.
     */
    private       Disposable modeDisposable;
    /**
     * Thirty-second window for the rear-right speaker, started by startConnectionRearRightTimer. A
     * second drop while it is live raises REAR_R_UNSTABLE_ERROR.
     */
    private       Disposable keepAliveTimer;
    /**
     * Interval that resends the MODEL_TYPE_INFO_NEW request. It is removed when the reply arrives,
     * when retryModelTypeInfoNew reaches its limit, or when a new poll replaces it.
     */
    private       Disposable folderTimer;
    /**
     * Interval that resends the request of the current handshake step. startStatusPolling replaces
     * it. It is removed when the handshake completes, when the device reports emergency mode or a
     * boot start, when the firmware steps begin, or when retryInitStep gives up.
     */
    private Disposable emergencyCheckDisposable;
    /**
     * Thirty-second window for the brarolin link, started by startConnectionBrarolinTimer. A
     * second drop while it is live raises BRAROLIN_UNSTABLE_ERROR.
     */
    private Disposable ackTimeout;
    /**
     * Set once sendFirstMessage runs, even when that call writes nothing because the boot wait is
     * live. Read through isFirstMessageSent.
     */
    private       boolean                  firstMessageSent = false;
    /**
     * Current handshake step. Step 0 waits for the check or mode reply, 1 for a feature state
     * report, 2 for the supported modes and 3 for the feature lists. Step 4 waits for the extended
     * lists or the firmware type, and steps 5 and 6 for the firmware type and firmware info. A
     * reply is accepted only at its own step, except that firmware replies are taken at any step
     * while the device is busy.
     */
    private       int                      attemptCount     = 0;

    /**
     * Starts the send queue thread at once, so every handler must later be released to stop that
     * thread.
     */
    SppMessageHandler(Connection commandSender) {
        this.commandSender = commandSender;
        this.packetSender = new MessageQueueThread(commandSender);
        this.packetSender.start();
    }

    /**
     * Asks for the next file name in the folder whose code is stored as the device's error code.
     * depth + childCount is the file code that the TOTAL_FILE_NAME_ON_CURRENT_FOLDER handler
     * accepts next, so after a cancel the listing resumes at the first missing file. Nothing is
     * sent while storage for the current input is not ready or the folder is not stored.
     */
    private void sendFileNameRequest() {
        if (isDeviceReady(commandSender.getDeviceInfo().getInputSource())) {
            SppCommandGroup deviceFolder = commandSender.getDeviceInfo().getDeviceFolder(this.commandSender.getDeviceInfo().getErrorCode());
            if (deviceFolder != null) {
                // Example: depth 20 with 7 children already stored gives 27, sent as 0x00 0x1B.
                // The request goes out only while 27 does not exceed getOrder().
                int itemLimit = deviceFolder.getDepth() + deviceFolder.getChildCount();
                if (itemLimit <= deviceFolder.getOrder()) {
                    // Payload: the list type, then the 16-bit folder code and the 16-bit file
                    // code, each with its high byte first.
                    this.commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.FOLDER_INFO).setLength(5).setPayload(new byte[]{
                            FileListInfoType.TOTAL_FILE_NAME_ON_CURRENT_FOLDER.getValue(),
                            (byte) (this.commandSender.getDeviceInfo().getErrorCode() >> 8),
                            (byte) (this.commandSender.getDeviceInfo().getErrorCode() & 255),
                            (byte) (itemLimit >> 8),
                            (byte) (itemLimit & 255)}).build());
                }
            }
        }
    }

    /**
     * Asks for the next folder name, using the number of folders already stored as the index.
     * Folder 0 is therefore requested first, and a cancel resumes at the first missing folder. The
     * request stops once that number reaches the pending total. A negative total means the total
     * is unknown, and the request is always sent.
     */
    private void sendFolderCountRequest() {
        if (isDeviceReady(commandSender.getDeviceInfo().getInputSource())) {
            // Example: with 300 folders stored, the index goes out as 0x01 0x2C.
            int folderCount = commandSender.getDeviceInfo().getFolderCount();
            if (commandSender.getDeviceInfo().getPendingTrack() < 0 || folderCount < commandSender.getDeviceInfo().getPendingTrack()) {
                this.commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.FOLDER_INFO).setLength(3).setPayload(new byte[]{
                        FileListInfoType.TOTAL_FOLDER_NAME.getValue(),
                        (byte) (folderCount >> 8),
                        (byte) (folderCount & 255)}).build());
            }
        }
    }

    /**
     * Storage for the input's group counts as ready only in READY or READING_DONE. Any other state
     * blocks both listing requests.
     */
    private boolean isDeviceReady(SoundFunctionMapper sppInputSource) {
        return commandSender.getDeviceInfo().getStorageMount(sppInputSource.getMajorCmd()) == SppDeviceStorageState.SppStorageStatus.READY
                || commandSender.getDeviceInfo().getStorageMount(sppInputSource.getMajorCmd()) == SppDeviceStorageState.SppStorageStatus.READING_DONE;
    }

    /**
     * Clears playback and listing state when the source changes or storage is unmounted. Removing
     * the two radio timers also disposes them, so a RADIO_INFO or RADIO_PRESET_LIST send still
     * pending for the old source is dropped.
     */
    private void resetState() {
        commandSender.getDeviceInfo().setSoundMode(FileEntryType.NORMAL);
        commandSender.getDeviceInfo().resetPlayback();
        commandSender.getDeviceInfo().resetAll();
        if (pendingRequestTimer != null && !pendingRequestTimer.isDisposed()) {
            disposables.remove(pendingRequestTimer);
        }
        if (listTimer != null && !listTimer.isDisposed()) {
            disposables.remove(listTimer);
        }
    }

    /**
     * Frame layout read here: byte 2 is the group, byte 3 the command, byte 4 the declared payload
     * length, and the payload starts at byte 5. The array needs at least five bytes, since byte 4
     * is read. The whole raw array is kept on the packet as its extra.
     */
    private SppPacket toSppPacket(byte[] receivedPacket) {
        StringBuilder strBuilder = new StringBuilder();
        for (byte b : receivedPacket) {
            strBuilder.append(Integer.toHexString(b & 0xFF)).append(" ");
        }
        Logger.verbose("convertToSppPacket : %s", strBuilder.toString());

        // The declared length is capped by the bytes actually present. Example: a 9-byte array
        // that declares 10 gets min(10, 4) = 4, and a 5-byte array gets 0 and an empty payload.
        int payloadLength = Math.min(receivedPacket[4] & 0xFF, Math.max(0, receivedPacket.length - 5));

        byte[] payloadData = new byte[payloadLength];
        System.arraycopy(receivedPacket, 5, payloadData, 0, payloadLength);

        return SppPacket.create(receivedPacket[2], receivedPacket[3])
                .setLength(payloadLength)
                .setPayload(payloadData)
                .setExtra(receivedPacket)
                .build();
    }

    /**
     * Adds the band prefix to the text from formatFrequencyValue. true gives FM and false gives
     * AM, so 09850 on FM with the 100 kHz step becomes FM 98.5.
     */
    private String formatFrequency(String rawValue, boolean isRadioPlayerState) {
        String formatted = formatFrequencyValue(rawValue, isRadioPlayerState);
        return isRadioPlayerState ? "FM " + formatted : "AM " + formatted;
    }

    /**
     * Each message goes to every registered listener on the main thread. It also goes to the
     * connection callback when no listener is registered or the app is in the foreground. A
     * qualifying message is resent through retrySendToUi, which raises splashRetryCount and then
     * calls back in here.
     */
    private void sendToUi(ConnectionMessage uiMessage) {
        Logger.debug("sendToUiMesage() %s", commandSender.getListeners().toString().toLowerCase());
        ConnectionMessage.MessageType type = uiMessage.type;
        // While the splash screen is listening, connection messages are resent after 500 ms, at most 5 times
        if (type != ConnectionMessage.MessageType.MODEL_TYPE_INFO_NEW && type != ConnectionMessage.MessageType.DEVICE_CONNECTED
                || !commandSender.getListeners().toString().toLowerCase().contains("splash") || splashRetryCount >= 5) {
            // Reached for every message that does not qualify, and on the call made after the
            // fifth resend. The count restarts, so the next qualifying message again gets up to
            // five resends.
            splashRetryCount = 0;
        } else {
            // Trace: the first call, with count 0, schedules a resend. Each resend raises the
            // count and schedules another, until the call with count 5 takes the branch above. The
            // message is therefore delivered six times in all, 500 ms apart.
            if (sendToUiRetryTimer != null && !sendToUiRetryTimer.isDisposed()) {
                disposables.remove(sendToUiRetryTimer);
            }
            sendToUiRetryTimer = Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .subscribe(tick -> retrySendToUi(uiMessage, tick), Throwable::printStackTrace);
            disposables.add(sendToUiRetryTimer);
        }
        // Listener delivery is subscribed and observed on the main thread. Its subscription is
        // added to disposables, so release cancels any delivery that has not run yet.
        disposables.add(Observable.fromIterable(commandSender.getListeners())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener -> emitToObserver(uiMessage, listener)));
        // The callback gets a new message rebuilt from the device model, the type and the original
        // listener field. No packet is set on that copy.
        if (commandSender.getListeners().isEmpty() || MediaApplication.isInForeground()) {
            disposables.add(Observable.just(commandSender.getCallback())
                    .subscribe(callback -> sendToSingleObserver(uiMessage, callback)));
        }
    }

    /**
     * Turns the device's digit string into display text. For FM, a leading zero is dropped from
     * the first three digits and a point is added, followed by one decimal digit with the 100 kHz
     * step or two otherwise: 09850 gives 98.5 or 98.50, and 10790 gives 107.9. For AM, characters
     * 2 to 5 are used, or 3 to 5 when character 2 is zero: 001530 gives 1530 and 000531 gives 531.
     * FM needs five characters for the two-digit case, and AM needs six.
     */
    private String formatFrequencyValue(String rawValue, boolean isRadioPlayerState) {
        if (isRadioPlayerState) {
            String freq = (rawValue.charAt(0) == '0' ? rawValue.substring(1, 3) : rawValue.substring(0, 3)) + ".";
            return freq + rawValue.substring(3, commandSender.getDeviceInfo().getFrequencyStep() == FmStepInterval.FREQUENCY_STEP_INTERVAL_100K ? 4 : 5);
        } else if (rawValue.charAt(2) == '0') {
            return "" + rawValue.substring(3, 6);
        } else {
            return "" + rawValue.substring(2, 6);
        }
    }

    /**
     * Restarts the 30-second window for the overall rear link: a running window is disposed, then
     * a new timer is stored in modeDisposable. When it fires, the timer only disposes itself. Its
     * whole effect is the span during which the REAR_STATE handler treats a further disconnect as
     * unstable.
     */
    private void startConnectionRearKitTimer() {
        Logger.debug("startConnectionRearKitDisposableTimer()");
        cancelResponseTimeout();
        modeDisposable = Observable.timer(30000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onRearKitTimeout(tick), Throwable::printStackTrace);
    }

    /**
     * Ends the handshake. Clearing initInProgress stops packets from reaching processInitMessage,
     * and removing the step poll stops its resends and the failure they could raise. Each listener
     * gets DEVICE_CONNECTED on the main thread. Only after every listener has been called without
     * error does the callback get its own DEVICE_CONNECTED and the status holder; an error from a
     * listener is logged and the callback is skipped. MODEL_INFO_FIRMWARES is then pushed to
     * StateManager.
     */
    private void initProcessComplete() {
        Logger.debug("initProcessComplete()");
        initInProgress = false;
        if (emergencyCheckDisposable != null && !emergencyCheckDisposable.isDisposed()) {
            disposables.remove(emergencyCheckDisposable);
        }
        disposables.add(Observable.fromIterable(commandSender.getListeners())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener -> notifyDeviceConnected(listener), Logger::logError, () -> sendConnectedToCallback()));
        dispatchResult(InfoKey.MODEL_INFO_FIRMWARES, commandSender.getDeviceInfo());
    }

    /**
     * Same 30-second window for the rear-left speaker. It is stored in pollDisposable and replaces
     * any window already running.
     */
    private void startConnectionRearLeftTimer() {
        Logger.debug("startConnectionRearLeftDisposableTimer()");
        cancelRetryTimer();
        pollDisposable = Observable.timer(30000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onRearLeftTimeout(tick), Throwable::printStackTrace);
    }

    /**
     * Same 30-second window for the rear-right speaker. It is stored in keepAliveTimer and
     * replaces any window already running.
     */
    private void startConnectionRearRightTimer() {
        Logger.debug("startConnectionRearRightDisposableTimer()");
        cancelKeepAliveTimer();
        keepAliveTimer = Observable.timer(30000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onRearRightTimeout(tick), Throwable::printStackTrace);
    }

    /**
     * Sets the device's setting flag before the listener is told, so every listener reads the flag
     * as already set.
     */
    private void notifyDeviceConnected(MessageListener listener) {
        commandSender.getDeviceInfo().setSettingFlag(true);
        listener.onMessage(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.DEVICE_CONNECTED).build());
    }

    /**
     * Same 30-second window for the brarolin link. It is stored in ackTimeout and replaces any
     * window already running.
     */
    private void startConnectionBrarolinTimer() {
        Logger.debug("startConnectionBrarolinDisposableTimer()");
        cancelAckTimeout();
        ackTimeout = Observable.timer(30000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onBrarolinTimeout(tick), Throwable::printStackTrace);
    }

    /**
     * Runs when the listener stream completes. The callback receives DEVICE_CONNECTED first and
     * then the connection's status holder.
     */
    private void sendConnectedToCallback() {
        commandSender.getCallback().onPacket(ConnectionMessage.builder(this.commandSender.getDeviceInfo(), ConnectionMessage.MessageType.DEVICE_CONNECTED).build());
        commandSender.getCallback().onResponse(this.commandSender.getStatusHolder());
    }

    /**
     * Restarts the 20-second boot wait. A running wait is removed and disposed first, so repeated
     * STARTED reports extend the wait rather than stack timers. If no COMPLETED report removes it
     * in time, onMtkBootTimeout fails the connection.
     */
    private void startMtkBootTimer() {
        if (mtkBootTimer != null && !mtkBootTimer.isDisposed()) {
            disposables.remove(mtkBootTimer);
        }
        mtkBootTimer = Observable.timer(20000L, TimeUnit.MILLISECONDS)
                .subscribe(tick -> onMtkBootTimeout(tick));
        disposables.add(mtkBootTimer);
    }

    /**
     * Tells one listener that the firmware image can be sent. Used on the object-push path when
     * getSelectedIndex() is 0.
     */
    private void notifyFirmwareReady(MessageListener listener) {
        listener.onMessage(ConnectionMessage.builder(this.commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRMWARE_SEND_TO_SPEAKER_READY).build());
    }

    /**
     * Decodes data[offset, end) with Java's unicode charset, an alias of UTF-16. That charset
     * follows a byte-order mark when one is present and reads big-endian otherwise. Equal bounds
     * give an empty string. An end below offset makes the array size negative, which throws before
     * the copy. Example: bytes 00 41 00 42 decode to AB.
     */
    private String decodeUnicodeString(byte[] data, int offset, int end) {
        int length = end - offset;
        byte[] stringBytes = new byte[length];
        if (length > 0) {
            System.arraycopy(data, offset, stringBytes, 0, length);
        }
        try {
            return new String(stringBytes, "unicode");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the same ready message as notifyFirmwareReady. Used on the serial-port path when
     * getSelectedIndex() is 0.
     */
    private void notifyFirmwareSendReady(MessageListener listener) {
        listener.onMessage(ConnectionMessage.builder(this.commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRMWARE_SEND_TO_SPEAKER_READY).build());
    }

    /**
     * Tells one listener that the device reported TRANSFER_COMPLETE for the image.
     */
    private void notifyFirmwareSendComplete(MessageListener listener) {
        listener.onMessage(ConnectionMessage.builder(this.commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRMWARE_SEND_TO_SPEAKER_COMPLETE).build());
    }

    /**
     * Sends FIRMWARE_UPDATE_FAIL to one listener. This copy never carries a status code, even when
     * the callback's copy carries the low-battery code.
     */
    private void notifyFirmwareUpdateFail(MessageListener listener) {
        listener.onMessage(ConnectionMessage.builder(this.commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRMWARE_UPDATE_FAIL).build());
    }

    /**
     * Sends FIRMWARE_UPDATE_COMPLETE to one listener after the device reports that the update
     * finished.
     */
    private void notifyFirmwareUpdateComplete(MessageListener listener) {
        listener.onMessage(ConnectionMessage.builder(this.commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRMWARE_UPDATE_COMPLETE).build());
    }

    /**
     * Passes payload byte 1, read as 0 to 255, as arg1, so the payload needs at least two bytes.
     */
    private void notifySppTransferEndCheck(SppPacket sppMessage, MessageListener listener) {
        ConnectionMessage.MessageType messageType = ConnectionMessage.MessageType.FIRMWARE_UPDATE_SPP_TRANSFER_END_CHECK;
        listener.onMessage(ConnectionMessage
                .builder(this.commandSender.getDeviceInfo(), messageType)
                .arg1(sppMessage.getPayload()[1] & 255).build());
    }

    /**
     * Asks the callback to start the online firmware version check once every firmware entry has
     * been read.
     */
    private void notifyCdnVersionCheck(SppEventListener callback) {
        callback.onPacket(ConnectionMessage.builder(this.commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RUN_CDN_VERSION_CHECK).build());
    }

    /**
     * Sent 500 ms after the first preset list entry of a burst. Like the three senders below, it
     * carries the packet that armed listTimer, not the latest one.
     */
    private void sendPresetListFirst(SppPacket sppMessage, Long tick) {
        sendToUi(ConnectionMessage.builder(this.commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_PRESET_LIST)
                .setPacket(sppMessage).build());
    }

    /**
     * Sent 500 ms after a successful store reply armed listTimer.
     */
    private void sendPresetListSecond(SppPacket sppMessage, Long tick) {
        sendToUi(ConnectionMessage.builder(this.commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_PRESET_LIST)
                .setPacket(sppMessage).build());
    }

    /**
     * Sent 500 ms after a successful clear reply armed listTimer.
     */
    private void sendPresetListThird(SppPacket sppMessage, Long tick) {
        sendToUi(ConnectionMessage.builder(this.commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_PRESET_LIST)
                .setPacket(sppMessage).build());
    }

    /**
     * Sent 500 ms after a successful delete reply armed listTimer.
     */
    private void sendPresetListFourth(SppPacket sppMessage, Long tick) {
        sendToUi(ConnectionMessage.builder(this.commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_PRESET_LIST)
                .setPacket(sppMessage).build());
    }

    /**
     * Sends RADIO_INFO 200 ms after the first frequency reply of a burst, carrying that first
     * packet.
     */
    private void sendRadioInfo(SppPacket sppMessage, Long tick) {
        sendToUi(ConnectionMessage.builder(this.commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_INFO)
                .setPacket(sppMessage).build());
    }

    /**
     * Runs on the single scheduler for every decoded packet. The group processors run before
     * processInitMessage, so a handshake reply has already updated the device model when the step
     * logic reads it. For example, a MODE reply first sets the input source, and the feature state
     * request for the next step is then built from that source.
     */
    private void dispatchSppMessage(SppPacket sppMessage) {
        if (this.commandSender != null) {
            // GENERAL, UPDATE, UTILITY and ALAMP are handled only by their own processor. Every
            // other group first goes through processCommonType2 and then, where mapped, a
            // type-specific processor.
            switch (sppMessage.getGroup()) {
                case GENERAL:
                    processGeneralType(sppMessage);
                    break;
                case UPDATE:
                    processFirmwareUpdateType(sppMessage);
                    break;
                case UTILITY:
                    handleUtilityMessage(sppMessage);
                    break;
                case ALAMP:
                    processHardwareInfo(sppMessage);
                    break;
                default:
                    processCommonType2(sppMessage);
                    switch (sppMessage.getGroup()) {
                        case FM:
                        case AM:
                            handleRadioStatus(sppMessage);
                            break;
                        case ARC:
                        case OPTICAL_1:
                        case OPTICAL_2:
                        case TV_REAR:
                        case TV_BRAROLIN:
                        case AUX:
                        case PORTABLE:
                        case DAB:
                        case EARC:
                        case HDMI_1:
                        case HDMI_2:
                        case HDMI_3:
                            processCurrentFeatureState(sppMessage);
                            break;
                        case LG_TV:
                        case BLUETOOTH:
                            processFeatureState(sppMessage);
                            break;
                        case USB_1:
                        case USB_2:
                        case CD:
                            handleBasicStatus(sppMessage);
                            break;
                        default:
                            break;
                    }
                    break;
            }
            // Only during the handshake. After initProcessComplete, resent replies such as
            // supported modes or feature lists no longer reach the step logic.
            if (this.initInProgress) {
                processInitMessage(sppMessage);
            }
        }
    }

    /**
     * Error handler for sendBytesQueue. Once it runs, the arrays of that batch that were not yet
     * processed are skipped.
     */
    private static void logSppRequestError(Throwable th) {
        Logger.error(th, "SppMessageProcess, request() error");
        th.printStackTrace();
    }

    /**
     * Runs 50 ms after the check command. It sends the emergency check and the supported chip
     * mask, then starts polling MODE, which replaces any step poll already running. The mask is
     * one byte holding the bitwise OR of all five chip type values.
     */
    private void sendInitialCommands(Long tick) {
        this.commandSender.sendMessage(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.EMERGENCY_CHECK_COMMAND).build());
        this.commandSender.sendMessage(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.SUPPORTED_FIRMWARE_CHIP_TYPE).setLength(1).setPayload(
                new byte[]{(byte) (SppAudioChipType.ESS.getValue() | SppAudioChipType.MCS.getValue() | SppAudioChipType.CSR.getValue() | SppAudioChipType.MTK.getValue() | SppAudioChipType.REALTAK.getValue())}).build());
        startStatusPolling(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.MODE).build());
    }

    /**
     * Ticks fire at 0, 3, up to 30 s for the eleven sends, and the tick at 33 s removes the
     * interval. Unlike retryInitStep, the request goes through the send queue rather than straight
     * to the connection.
     */
    private void retryModelTypeInfoNew(SppPacket sppMessage, Long tick) {
        // Counts in counter, which each new poll resets, apart from retryCount. It stops after 11
        // resends, when the count 0 through 10 passes 10, and removes its disposable without
        // failing the connection.
        if (this.counter > 10) {
            if (this.folderTimer != null && !this.folderTimer.isDisposed()) {
                Logger.info("remove modelTypeInfoNewResponseTimerDisposable");
                this.disposables.remove(this.folderTimer);
            }
            Logger.debug("model type info new : NO RESPONSE, count %d", Integer.valueOf(this.counter));
            return;
        }
        this.counter++;
        this.packetSender.enqueue(sppMessage);
    }

    /**
     * Ticks at 0, 3 and 6 s send the step request as retryCount goes to 1, 2 and 3. The tick at 9
     * s finds 3 and fails the connection. A reply that starts the next step calls
     * startStatusPolling, which resets the count, so every step gets its own three sends.
     */
    private void retryInitStep(SppPacket sppMessage, Long tick) {
        if (this.retryCount > 2) {
            if (this.emergencyCheckDisposable != null && !this.emergencyCheckDisposable.isDisposed()) {
                this.disposables.remove(this.emergencyCheckDisposable);
            }
            Logger.debug("init process error : NO RESPONSE, step %d", Integer.valueOf(this.attemptCount));
            this.commandSender.onConnectionFailed();
            return;
        }
        this.retryCount++;
        this.commandSender.sendMessage(sppMessage);
    }

    /**
     * Called by the 500 ms timer. The count is raised before sendToUi runs, which is what lets the
     * fifth resend end the chain.
     */
    private void retrySendToUi(ConnectionMessage uiMessage, Long tick) {
        this.splashRetryCount++;
        sendToUi(uiMessage);
    }

    /**
     * Listener delivery used by sendToUi. It runs on the main thread.
     */
    private static void emitToObserver(ConnectionMessage uiMessage, MessageListener listener) {
        listener.onMessage(uiMessage);
    }

    /**
     * Delivers the copy rebuilt from the device model, the type and the listener field to the
     * connection callback.
     */
    private void sendToSingleObserver(ConnectionMessage uiMessage, SppEventListener callback) {
        callback.onPacket(ConnectionMessage.builderWithListener(this.commandSender.getDeviceInfo(),
                uiMessage.type,
                uiMessage.listener).build());
    }

    /**
     * Fires 30 s after the rear window started. It only disposes the window, so a later drop
     * starts a fresh one instead of raising the unstable error.
     */
    private void onRearKitTimeout(Long tick) {
        Logger.info("startConnectionRearKitDisposableTimer 30s passed");
        cancelResponseTimeout();
    }

    /**
     * Ends the rear-left window 30 s after it started. The next rear-left drop then starts a new
     * window.
     */
    private void onRearLeftTimeout(Long tick) {
        Logger.info("startConnectionRearLeftDisposableTimer 30s passed");
        cancelRetryTimer();
    }

    /**
     * Ends the rear-right window 30 s after it started. The next rear-right drop then starts a new
     * window.
     */
    private void onRearRightTimeout(Long tick) {
        Logger.info("startConnectionRearRightDisposableTimer 30s passed");
        cancelKeepAliveTimer();
    }

    /**
     * Ends the brarolin window 30 s after it started. The next brarolin drop then starts a new
     * window.
     */
    private void onBrarolinTimeout(Long tick) {
        Logger.info("startConnectionBrarolinDisposableTimer 30s passed");
        cancelAckTimeout();
    }

    /**
     * No COMPLETED boot report arrived within 20 s. The wait is removed and the connection is
     * reported as failed.
     */
    private void onMtkBootTimeout(Long tick) {
        if (this.mtkBootTimer != null && !this.mtkBootTimer.isDisposed()) {
            this.disposables.remove(this.mtkBootTimer);
        }
        Logger.debug("mtk boot wait timeout");
        this.commandSender.onConnectionFailed();
    }


    /**
     * 하드웨어 정보 메시지 처리 (사용 시간, 키 입력 횟수, 추가 정보).
     *
     * @param packet 파싱된 SPP 패킷 객체
     */
    private void processHardwareInfo(SppPacket packet) {
        Logger.debug("processAlampType() %s %s",packet.getCommandA(),Arrays.toString(packet.getPayload()));
        List<String> labels ;
        // Each sub-command's payload is a run of fixed or self-sized records. They are parsed
        // until the next record would run past the payload length.
        switch (packet.getCommandA()){
            case CLICK_COUNT:
                // Every slot is set to -999 first, so a key missing from this report reads as -999
                // rather than as an earlier count.
                Arrays.fill(commandSender.getDeviceInfo().getLevelMap(), -999);
                // Records are 5 bytes: a key byte, then a 32-bit count with its low byte first.
                // Example: 05 10 27 00 00 stores 10000 in slot 5. A key at or past the map length
                // is skipped, and a trailing partial record ends the loop.
                for(int i=0;i < packet.getLength();){
                    if(i + 4 < packet.getLength()){
                        int k = packet.getPayload()[i] & 0xFF;
                        int v = ((packet.getPayload()[i+4]&0xFF) << 24) + ((packet.getPayload()[i+3]&0xFF) << 16) + ((packet.getPayload()[i+2]&0xFF) << 8) + (packet.getPayload()[i+1]&0xFF) ;
                        Logger.verbose("  -> %s : %s",k,v);
                        if (k < commandSender.getDeviceInfo().getLevelMap().length) {
                            commandSender.getDeviceInfo().getLevelMap()[k] = v;
                        }
                        i+=5;
                    }
                    else break;
                }
                dispatchResult(InfoKey.HW_INFO_KEY_COUNT, commandSender.getDeviceInfo());
                break;
            case USED_TIME:
                labels = commandSender.getDeviceInfo().getLastLabels();
                // Both lists restart with a count element of 0. Each FUNCTION or EQ record raises
                // that count and appends an action and a value, so two FUNCTION records give [2,
                // a1, v1, a2, v2].
                labels.clear();
                labels.add("0");
                commandSender.getDeviceInfo().getOtherLabels().clear();
                commandSender.getDeviceInfo().getOtherLabels().add("0");
                // Records are 7 bytes: the category, one skipped byte, the action, then a 32-bit
                // value with its low byte first. The post-increment, the pre-increment and the ++i
                // below step through this layout: the category is at i, the action at i+2, the
                // value at i+3 to i+6, and the next record at i+7. Example: category, xx, 00, 3C
                // 00 00 00 gives action 0 and value 60.
                for(int i=0;i < packet.getLength();){
                    if(i + 6 < packet.getLength()){
                        SettingCategory sc = SettingCategory.fromValue(packet.getPayload()[i++]);
                        int sc_action = packet.getPayload()[++i] & 0xFF;
                        ++i;
                        int sc_data = ((packet.getPayload()[i+3]&0xFF) << 24) + ((packet.getPayload()[i+2]&0xFF) << 16) + ((packet.getPayload()[i+1]&0xFF) << 8) + (packet.getPayload()[i]&0xFF) ;
                        i+=4;
                        Logger.verbose("  -> %s/(%s) : %s",sc,sc_action,sc_data);

                        switch (sc){
                            case SET:
                                commandSender.getDeviceInfo().setFallbackVolume(sc_data);
                                dispatchResult(InfoKey.HARDWARE_INFO_USED_TIME_TOTAL, commandSender.getDeviceInfo());
                                break;
                            case AUDIO_FORMAT:
                                // Action 0 is stored at index 1 and any other action at index 0.
                                // The six arrays below use the same split.
                                commandSender.getDeviceInfo().getInputMap()[sc_action==0?1:0] = sc_data;
                                dispatchResult(InfoKey.HW_INFO_USED_TIME_AUDIO_FORMAT, commandSender.getDeviceInfo());
                                break;
                            case NIGHT_TIME:
                                commandSender.getDeviceInfo().getInputCounts()[sc_action==0?1:0] = sc_data;
                                dispatchResult(InfoKey.HW_INFO_USED_TIME_NIGHT_TIME, commandSender.getDeviceInfo());
                                break;
                            case DRC:
                                commandSender.getDeviceInfo().getOutputCounts()[sc_action==0?1:0] = sc_data;
                                dispatchResult(InfoKey.HW_INFO_USED_TIME_DRC, commandSender.getDeviceInfo());
                                break;
                            case NEURAL_X:
                                commandSender.getDeviceInfo().getBoostCounts()[sc_action==0?1:0] = sc_data;
                                dispatchResult(InfoKey.HW_INFO_USED_TIME_NEURAL_X, commandSender.getDeviceInfo());
                                break;
                            case SMART_UPMIX:
                                commandSender.getDeviceInfo().getFadeCounts()[sc_action==0?1:0] = sc_data;
                                dispatchResult(InfoKey.HW_INFO_USED_TIME_SMART_UPMIX, commandSender.getDeviceInfo());
                                break;
                            case AUTO_VOLUME:
                                commandSender.getDeviceInfo().getLimitList()[sc_action==0?1:0] = sc_data;
                                dispatchResult(InfoKey.HW_INFO_USED_TIME_AUTO_VOLUME, commandSender.getDeviceInfo());
                                break;
                            case WOW_ORCHESTRA:
                                commandSender.getDeviceInfo().getStatusArray()[sc_action==0?1:0] = sc_data;
                                dispatchResult(InfoKey.HW_INFO_USED_TIME_WOW_ORCHESTRA, commandSender.getDeviceInfo());
                                break;
                            case FUNCTION:
                                Logger.verbose("    : %s", SppInputSource.fromValue((byte) sc_action).toString());
                                labels.set(0, Integer.toString(Integer.parseInt(labels.get(0)) + 1));
                                labels.add(Integer.toString(sc_action));
                                labels.add(Integer.toString(sc_data));

                                dispatchResult(InfoKey.HW_INFO_USED_TIME_FUNCTION, commandSender.getDeviceInfo());
                                break;
                            case EQ: {
                                Logger.verbose("    : %s", SppDeviceSoundEffectInfo.SppSoundEffect.fromIndex(sc_action).toString());
                                List<String> eqLabels = commandSender.getDeviceInfo().getOtherLabels();
                                eqLabels.set(0, Integer.toString(Integer.parseInt(eqLabels.get(0)) + 1));
                                eqLabels.add(Integer.toString(sc_action));
                                eqLabels.add(Integer.toString(sc_data));

                                dispatchResult(InfoKey.HW_INFO_USED_TIME_EQ, commandSender.getDeviceInfo());
                                break;
                            }
                            // An unknown category sets i to the payload length, so the rest of the
                            // payload is skipped.
                            default: i=packet.getLength(); break;
                        }
                    }
                    else break;
                }
                break;
            case EXTRA_INFORMATION:
                // Type-length-value records: a type byte, a length byte, then the value. A record
                // whose value would run past the payload ends the loop. Types with no case are
                // stepped over by their length.
                for(int i=0;i < packet.getLength();){
                    if(i + 1 >= packet.getLength()) break;
                    byte cdt = packet.getPayload()[i];
                    int l = packet.getPayload()[i+1] & 0xFF;
                    if(i + 2 + l > packet.getLength()) break;
                    switch (CecInfoType.fromValue(cdt)){
                        case CEC_VENDOR_MAC:
                            // The value becomes 0x followed by two uppercase hex digits per byte,
                            // so 0A 0B 0C gives 0x0A0B0C.
                            StringBuilder m = new StringBuilder("0x");
                            for(int j =0;j < l;j++){
                                m.append(String.format("%02X", packet.getPayload()[i+2+j]));
                            }
                            Logger.verbose("  --> %s",m);
                            commandSender.getDeviceInfo().setDeviceLabel(m.toString());
                            dispatchResult(InfoKey.HW_INFO_CEC_VENDOR_MAC, commandSender.getDeviceInfo());
                            break;
                    }
                    i+=2+l;
                }
                break;
        }
    }

    /**
     * 기능 상태 메시지 처리 (Feature State Message).
     *
     * @param packet 파싱된 SPP 패킷 객체
     */
    private void processFeatureState(SppPacket packet) {
        switch (packet.getCommandB()) {
            case CURR_FEATURE_STATE:
                // Reached after processCommonType2 has already handled the same packet. The
                // payload needs at least four bytes: bit 0 of byte 1 is mute, byte 2 the timeout
                // and byte 3 the volume. These inputs carry no extra level, so it is set to 0.
                commandSender.getDeviceInfo().setMuted((byte) (packet.getPayload()[1] & 0x01) == SppProtocolConstants.OnOffState.ON.getValue());
                commandSender.getDeviceInfo().setTimeoutMs(packet.getPayload()[2]);
                commandSender.getDeviceInfo().setParamLevel(0);
                commandSender.getDeviceInfo().setVolumeLevel(packet.getPayload()[3]);
                dispatchResult(InfoKey.BASIC_INFO_VOLUME, commandSender.getDeviceInfo());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.VOLUME_CONTROL).setPacket(packet).build());
                break;

            default:
                break;
        }
    }

    /**
     * 공통 메시지 처리 (Common Message).
     *
     * @param packet 파싱된 SPP 패킷 객체
     */
    private void processCommonType2(SppPacket packet) {
        Logger.debug("processCommonType() %s %s",packet.getCommandB(),Arrays.toString(packet.getPayload()));
        // Runs for every group except GENERAL, UPDATE, UTILITY and ALAMP, and before the
        // group-specific processor, so one command may be handled both here and there.
        switch (packet.getCommandB()) {
            case VOLUME_CONTROL:
                // Byte 0 is the timeout and byte 1 the volume. Byte 2 is taken as the extra level
                // only when the current input is TV_REAR or TV_BRAROLIN; the packet's group is not
                // consulted. Otherwise the level is set to 0.
                if (packet.getLength() >= 2) {
                    commandSender.getDeviceInfo().setTimeoutMs(packet.getPayload()[0]);
                    commandSender.getDeviceInfo().setVolumeLevel(packet.getPayload()[1]);
                    if(packet.getLength() >= 3 && (commandSender.getDeviceInfo().getInputSource() == SoundFunctionMapper.TV_REAR || commandSender.getDeviceInfo().getInputSource() == SoundFunctionMapper.TV_BRAROLIN)) {
                        commandSender.getDeviceInfo().setParamLevel(packet.getPayload()[2]);
                    }
                    else {
                        commandSender.getDeviceInfo().setParamLevel(0);
                    }
                    // UI rule shared by several settings. With the EQ-enabled flag set, no UI
                    // message is sent. While lipSyncActive is set, the UI is told only when the
                    // reported value equals the value recorded before sending, and that match
                    // clears the flag. Otherwise every report is sent. StateManager is updated in
                    // every case.
                    if(!commandSender.getDeviceInfo().isEqEnabled()) {
                        if (commandSender.getDeviceInfo().isLipSyncActive()) {
                            if (commandSender.getDeviceInfo().getVolumeOffset() == commandSender.getDeviceInfo().getVolumeLevel()) {
                                // On the matching echo, volumeOffset takes the current extra level
                                // and the flag clears, so later reports go straight to the UI.
                                commandSender.getDeviceInfo().setVolumeOffset(commandSender.getDeviceInfo().getParamLevel());
                                commandSender.getDeviceInfo().setLipSyncActive(false);
                                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.VOLUME_CONTROL).setPacket(packet).build());
                            }
                        } else {
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.VOLUME_CONTROL).setPacket(packet).build());
                        }
                    }
                    dispatchResult(InfoKey.BASIC_INFO_VOLUME, commandSender.getDeviceInfo());
                }
                break;
            case MUTE:
                if(packet.getLength() >= 1) {
                    commandSender.getDeviceInfo().setMuted(packet.getPayload()[0] == SppProtocolConstants.OnOffState.ON.getValue());
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.VOLUME_CONTROL).setPacket(packet).build());
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MUTE).setPacket(packet).build());
                }
                break;
            case PLAY_TIME:
                if (packet.getLength() >= 6) {
                    // The whole payload is read as text in the platform default charset, with
                    // non-printable characters removed. At least six bytes are needed.
                    commandSender.getDeviceInfo().setFileName(new String(packet.getPayload()).replaceAll("[^\\p{Print}]", ""));
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_PLAY_TIME).setPacket(packet).build());
                }
                break;
            case ID3TAG:
                if (packet.getLength() >= 1) {
                    // Byte 0 names the encoding and the text follows it. ASCII and UTF-8 are
                    // decoded with the platform default charset, and the three wide forms all go
                    // through decodeUnicodeString as UTF-16. Any other encoding leaves the stored
                    // text unchanged, but MEDIA_PLAY_INFO is still sent.
                    SppProtocolConstants.TextEncoding enc = SppProtocolConstants.TextEncoding.fromValue(packet.getPayload()[0]);
                    switch (enc) {
                        case ASCII:
                        case UTF_8:
                            commandSender.getDeviceInfo().setContentText(new String(packet.getPayload(), 1, packet.getLength() - 1));
                            break;

                        case UNICODE:
                        case UTF_16:
                        case UTF_32:
                            commandSender.getDeviceInfo().setContentText(decodeUnicodeString(packet.getPayload(), 1, packet.getLength()));
                            break;
                    }
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_PLAY_INFO).setPacket(packet).build());
                }
                break;

            case PARTY_MODE:
                if(packet.getLength() >= 1) {
                    commandSender.getDeviceInfo().setExtraLevelActive(packet.getPayload()[0] == SppProtocolConstants.OnOffState.ON.getValue());
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.SETTING).setPacket(packet).build());
                }
                break;
            case NIGHT_MODE:
                if(packet.getLength() >= 1) {
                    commandSender.getDeviceInfo().setSurroundEnabled(packet.getPayload()[0] == SppProtocolConstants.OnOffState.ON.getValue());
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.NIGHT_TIME).setPacket(packet).build());
                    dispatchResult(InfoKey.BASIC_INFO_NIGHT_TIME, commandSender.getDeviceInfo());
                }
                break;
            case REAR_SPEAKER_CHANNEL_L_R_CHANGE:
                if(packet.getLength() >= 1) {
                    commandSender.getDeviceInfo().setFeatureFlagA(packet.getPayload()[0] == SppProtocolConstants.OnOffState.ON.getValue());
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.REAR_SPEAKER_CHANNEL_L_R_CHANGE).setPacket(packet).build());
                    dispatchResult(InfoKey.SPEAKER_INFO_REAR_CHANNEL_SWITCH, commandSender.getDeviceInfo());
                }
                break;
            // Each connect-state case stores byte 0 as a ConnectionState in a field of its own and
            // sends the matching message. The two TV states share one message type, and the two
            // optical states share another.
            case TV_CONNECT_STATE:
                if(packet.getLength() >= 1) {
                    commandSender.getDeviceInfo().setDeviceState(SppProtocolConstants.ConnectionState.fromValue(packet.getPayload()[0]));
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.LGTV_CONNECT_STATE).setPacket(packet).build());
                }
                break;
            case ARC_CONNECT_STATE:
                if(packet.getLength() >= 1) {
                    commandSender.getDeviceInfo().setSourceConnectState(SppProtocolConstants.ConnectionState.fromValue(packet.getPayload()[0]));
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.ARC_CONNECT_STATE).setPacket(packet).build());
                }
                break;
            case AUDIO_INFO:
                if(packet.getLength() >= 1) {
                    // Only the first getLength() bytes are decoded as UTF-8, so any bytes past
                    // that length in the payload array are ignored.
                    byte[] buff = new byte[packet.getLength()];
                    System.arraycopy(packet.getPayload(), 0, buff, 0, buff.length);
                    commandSender.getDeviceInfo().setInfoText(new String(buff, StandardCharsets.UTF_8));
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.AUDIO_INFO).setPacket(packet).build());
                }
                break;
            case EQ:
                // Byte 0 selects the EQ sub-command and is read before any length check, so an EQ
                // packet needs at least one byte.
                Logger.verbose("  : %s",SppEqCommand.fromValue(packet.getPayload()[0]));
                switch (SppEqCommand.fromValue(packet.getPayload()[0])) {
                    case CURRENT_EQ_INDEX:
                        if(packet.getLength() >= 2) {
                            // The effect index byte is stored twice: as the sound option and as
                            // the maximum channel count.
                            commandSender.getDeviceInfo().setSoundOptionType(SppDeviceSoundEffectInfo.SppSoundEffect.fromIndex(packet.getPayload()[1] & 0xFF));
                            commandSender.getDeviceInfo().setMaxChannels(packet.getPayload()[1] & 0xFF);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.SOUND_EFFECT).setPacket(packet).build());
                            dispatchResult(InfoKey.SOUND_INFO_EQ, commandSender.getDeviceInfo());
                        }
                        break;
                    case SUPPORTED_EQ_LIST:
                        if(packet.getLength() >= 9) {
                            // The list is rebuilt from scratch. Effect i is enabled when bit i%8
                            // of byte 8 - i/8 is set, so byte 8 holds effects 0 to 7, byte 7
                            // effects 8 to 15, and so on down to byte 1. Example: effect 10 is bit
                            // 2 of byte 7.
                            commandSender.getDeviceInfo().clearSoundOptions();
                            for(int i=0;i<SppDeviceSoundEffectInfo.SppSoundEffect.values().length;i++){
                                if ((packet.getPayload()[8-i/8] >> (i%8) & 1) == 1){
                                    commandSender.getDeviceInfo().addSoundOption(new SppDeviceSoundEffectInfo(SppDeviceSoundEffectInfo.SppSoundEffect.values()[i]));
                                }
                            }
                            // setSleepEnabled records which list form arrived: false after this
                            // bitmap form, true after the index-list form below.
                            commandSender.getDeviceInfo().setSleepEnabled(false);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.SOUND_EFFECT_CREATE).setPacket(packet).build());
                        }
                        break;
                    case SUPPORTED_EQ_NEW_LIST:
                        if(packet.getLength() >= 2) {
                            commandSender.getDeviceInfo().clearSoundOptions();
                            // Each byte after the sub-command is one effect index. The list is
                            // replaced, in payload order.
                            for(int i=1;i<packet.getLength();i++){
                                commandSender.getDeviceInfo().addSoundOption(new SppDeviceSoundEffectInfo(SppDeviceSoundEffectInfo.SppSoundEffect.fromIndex(packet.getPayload()[i] & 0xFF)));
                            }
                            commandSender.getDeviceInfo().setSleepEnabled(true);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.SOUND_EFFECT_CREATE).setPacket(packet).build());
                        }
                        break;
                    case USER_EQ_VALUE_3BAND:
                        if(packet.getLength() >= 3) {
                            // Bytes 1, 2 and 3 are the bass, mid and treble values.
                            commandSender.getDeviceInfo().setHdmiCecOn(true);
                            commandSender.getDeviceInfo().getBassSetting().setValue(packet.getPayload()[1]);
                            commandSender.getDeviceInfo().getMidSetting().setValue(packet.getPayload()[2]);
                            commandSender.getDeviceInfo().getTrebleSetting().setValue(packet.getPayload()[3]);
                            // Same echo rule as volume, applied per band, with 255 marking a band
                            // that has no pending value. Each band whose pending value matches
                            // clears its mark and lipSyncActive and sends TONE_CONTROL, so one
                            // report can send up to three messages. Without lipSyncActive, a
                            // single TONE_CONTROL is sent.
                            if(!commandSender.getDeviceInfo().isEqEnabled()){
                                if(commandSender.getDeviceInfo().isLipSyncActive()){
                                    if(commandSender.getDeviceInfo().getBassSetting().getBeforeSendValueData() != 255) {
                                        if(commandSender.getDeviceInfo().getBassSetting().getBeforeSendValueData() == commandSender.getDeviceInfo().getBassSetting().getValue()) {
                                            commandSender.getDeviceInfo().getBassSetting().setBeforeSendValueData(255);
                                            commandSender.getDeviceInfo().setLipSyncActive(false);
                                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.TONE_CONTROL).setPacket(packet).build());
                                        }
                                    }
                                    if(commandSender.getDeviceInfo().getMidSetting().getBeforeSendValueData() != 255) {
                                        if(commandSender.getDeviceInfo().getMidSetting().getBeforeSendValueData() == commandSender.getDeviceInfo().getMidSetting().getValue()) {
                                            commandSender.getDeviceInfo().getMidSetting().setBeforeSendValueData(255);
                                            commandSender.getDeviceInfo().setLipSyncActive(false);
                                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.TONE_CONTROL).setPacket(packet).build());
                                        }
                                    }
                                    if(commandSender.getDeviceInfo().getTrebleSetting().getBeforeSendValueData() != 255) {
                                        if(commandSender.getDeviceInfo().getTrebleSetting().getBeforeSendValueData() == commandSender.getDeviceInfo().getTrebleSetting().getValue()) {
                                            commandSender.getDeviceInfo().getTrebleSetting().setBeforeSendValueData(255);
                                            commandSender.getDeviceInfo().setLipSyncActive(false);
                                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.TONE_CONTROL).setPacket(packet).build());
                                        }
                                    }
                                }
                                else{
                                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.TONE_CONTROL).setPacket(packet).build());
                                }
                            }
                            dispatchResult(InfoKey.TONE_INFO_BASS, commandSender.getDeviceInfo());
                            dispatchResult(InfoKey.TONE_INFO_MID, commandSender.getDeviceInfo());
                            dispatchResult(InfoKey.TONE_INFO_TREBLE, commandSender.getDeviceInfo());
                        }
                        break;
                    case USER_EQ_VALUE_2BAND:
                        if(packet.getLength() >= 3) {
                            // Two-band form: byte 1 is bass and byte 2 treble. Mid is left
                            // unchanged and is not dispatched.
                            commandSender.getDeviceInfo().getBassSetting().setValue(packet.getPayload()[1]);
                            commandSender.getDeviceInfo().getTrebleSetting().setValue(packet.getPayload()[2]);
                            if(!commandSender.getDeviceInfo().isEqEnabled()){
                                if(commandSender.getDeviceInfo().isLipSyncActive()){
                                    if(commandSender.getDeviceInfo().getBassSetting().getBeforeSendValueData() != 255) {
                                        if(commandSender.getDeviceInfo().getBassSetting().getBeforeSendValueData() == commandSender.getDeviceInfo().getBassSetting().getValue()) {
                                            commandSender.getDeviceInfo().getBassSetting().setBeforeSendValueData(255);
                                            commandSender.getDeviceInfo().setLipSyncActive(false);
                                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.TONE_CONTROL).setPacket(packet).build());
                                        }
                                    }
                                    if(commandSender.getDeviceInfo().getTrebleSetting().getBeforeSendValueData() != 255) {
                                        if(commandSender.getDeviceInfo().getTrebleSetting().getBeforeSendValueData() == commandSender.getDeviceInfo().getTrebleSetting().getValue()) {
                                            commandSender.getDeviceInfo().getTrebleSetting().setBeforeSendValueData(255);
                                            commandSender.getDeviceInfo().setLipSyncActive(false);
                                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.TONE_CONTROL).setPacket(packet).build());
                                        }
                                    }
                                }
                                else{
                                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.TONE_CONTROL).setPacket(packet).build());
                                }
                            }
                            dispatchResult(InfoKey.TONE_INFO_BASS, commandSender.getDeviceInfo());
                            dispatchResult(InfoKey.TONE_INFO_TREBLE, commandSender.getDeviceInfo());
                        }
                        break;
                    case USER_EQ_MIN_MAX:
                        if(packet.getLength() >= 7) {
                            // Bytes 1 to 6 are min/max pairs for bass, mid and treble, in that
                            // order.
                            commandSender.getDeviceInfo().getBassSetting().setMinValue(packet.getPayload()[1]);
                            commandSender.getDeviceInfo().getBassSetting().setMaxValue(packet.getPayload()[2]);
                            commandSender.getDeviceInfo().getMidSetting().setMinValue(packet.getPayload()[3]);
                            commandSender.getDeviceInfo().getMidSetting().setMaxValue(packet.getPayload()[4]);
                            commandSender.getDeviceInfo().getTrebleSetting().setMinValue(packet.getPayload()[5]);
                            commandSender.getDeviceInfo().getTrebleSetting().setMaxValue(packet.getPayload()[6]);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.TONE_CONTROL).setPacket(packet).build());
                        }
                        break;
                }
                break;
            case LED_PATTERN: // Lighting Effect
                // Byte 0 selects the lighting sub-command and is read before any length check.
                switch (SppThemeInfoType.fromValue(packet.getPayload()[0])){
                    case CURRENT_SELECTED_INDEX:
                        if(packet.getLength() >= 2) {
                            commandSender.getDeviceInfo().setSurroundType(SppDeviceLightingEffectInfo.LightingEffect.fromIndex(packet.getPayload()[1]));
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.LIGHTING_EFFECT).setPacket(packet).build());
                        }
                        break;
                    case SUPPORTED_TEXT_TYPE_LIST:
                        if(packet.getLength() >= 2) {
                            // An effect is added when its enable bit is set. The byte order is the
                            // same as in the EQ bitmap: bit n is in byte 8 - n/8, at position n%8.
                            for (SppDeviceLightingEffectInfo.LightingEffect e:SppDeviceLightingEffectInfo.LightingEffect.values()){
                                if ((packet.getPayload()[8-e.getEnableBitNumber()/8] >> (e.getEnableBitNumber()%8) & 1) == 1){
                                    commandSender.getDeviceInfo().addSurroundItem(new SppDeviceLightingEffectInfo(e));
                                }
                            }
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.LIGHTING_EFFECT_CREATE).setPacket(packet).build());
                        }
                        break;
                }
                break;
            case LG_OPT_CONNECT_STATE:
                if(packet.getLength() >= 1) {
                    commandSender.getDeviceInfo().setMainConnectState(SppProtocolConstants.ConnectionState.fromValue(packet.getPayload()[0]));
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.OPTICAL_CONNECT_STATE).setPacket(packet).build());
                }
                break;
            case LG_TV_CONNECT_STATE:
                if(packet.getLength() >= 1) {
                    commandSender.getDeviceInfo().setRightConnectState(SppProtocolConstants.ConnectionState.fromValue(packet.getPayload()[0]));
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.LGTV_CONNECT_STATE).setPacket(packet).build());
                }
                break;
            case OPTICAL_CONNECT_STATE:
                if(packet.getLength() >= 1) {
                    commandSender.getDeviceInfo().setLeftConnectState(SppProtocolConstants.ConnectionState.fromValue(packet.getPayload()[0]));
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.OPTICAL_CONNECT_STATE).setPacket(packet).build());
                }
                break;
        }
    }

    /**
     * Handles the state report for the wired and broadcast inputs listed in dispatchSppMessage,
     * after processCommonType2 has seen the same packet.
     */
    private void processCurrentFeatureState(SppPacket sppPacket) {
        if (sppPacket.getCommandB() == SppCommand.CURR_FEATURE_STATE) {
            // Only the lowest bit of payload byte 1 decides mute. The payload needs at least four
            // bytes here, and five for TV_REAR or TV_BRAROLIN.
            commandSender.getDeviceInfo().setMuted((byte) (sppPacket.getPayload()[1] & 0x01) == SppProtocolConstants.OnOffState.ON.getValue());
            commandSender.getDeviceInfo().setTimeoutMs(sppPacket.getPayload()[2]);
            commandSender.getDeviceInfo().setVolumeLevel(sppPacket.getPayload()[3]);
            if ((sppPacket.getGroup() == SppInputSource.TV_REAR)
                    || (sppPacket.getGroup() == SppInputSource.TV_BRAROLIN)) {
                commandSender.getDeviceInfo().setParamLevel(sppPacket.getPayload()[4]);
            } else {
                commandSender.getDeviceInfo().setParamLevel(0);
            }
            // Volume is dispatched after the param level above is updated, so this dispatch
            // carries the param level from this report.
            dispatchResult(InfoKey.BASIC_INFO_VOLUME, commandSender.getDeviceInfo());
            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.VOLUME_CONTROL).setPacket(sppPacket).build());
        }
    }

    private void processFirmwareUpdateType(SppPacket sppPacket) {
        Logger.debug("processFirmwareUpdateType() %s", Arrays.toString(sppPacket.getPayload()));
        // Device-side progress of a firmware update. Each event goes to the callback and, for most
        // events, also to every listener on the main thread.
        switch (sppPacket.getCommandE()) {
            case FIRMWARE_UPDATE:
                switch (SppFirmwareUpdateState.fromValue(sppPacket.getPayload()[0])) {
                    case TRANSFER_READY:
                        // The chip session id picks the transfer path: three vendor ids use object
                        // push and three others the serial link. Any other id gets no reply. Only
                        // when getSelectedIndex() is 0 are listeners also told that the send is
                        // ready.
                        if (commandSender.getDeviceInfo().getSessionId() == BluetoothDevice2.ChipVendor.ESS.getValue()
                                || commandSender.getDeviceInfo().getSessionId() == BluetoothDevice2.ChipVendor.MCS.getValue()
                                || commandSender.getDeviceInfo().getSessionId() == BluetoothDevice2.ChipVendor.MTK.getValue()) {
                            Logger.debug("do OPP");
                            if (commandSender.getDeviceInfo().getSelectedIndex() == 0) {
                                commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRST_OPP_SEND).build());
                                disposables.add(Observable.fromIterable(commandSender.getListeners())
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(listener -> notifyFirmwareReady(listener)));
                            } else {
                                commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.OPP_SEND).build());
                            }
                        } else if (commandSender.getDeviceInfo().getSessionId() == BluetoothDevice2.ChipVendor.CSR.getValue()
                                || commandSender.getDeviceInfo().getSessionId() == BluetoothDevice2.ChipVendor.CSR_19Y.getValue()
                                || commandSender.getDeviceInfo().getSessionId() == BluetoothDevice2.ChipVendor.REALTAK.getValue()) {
                            Logger.debug("do SPP");
                            if (commandSender.getDeviceInfo().getSelectedIndex() == 0) {
                                disposables.add(Observable.fromIterable(commandSender.getListeners())
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(listener -> notifyFirmwareSendReady(listener)));
                            }
                            commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.SPP_SEND).build());
                        }
                        break;
                    case TRANSFER_COMPLETE:
                        Logger.debug("TRANSFER_COMPLETE");
                        commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.OPP_COMPLETE).build());
                        disposables.add(Observable.fromIterable(commandSender.getListeners())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(listener -> notifyFirmwareSendComplete(listener)));
                        break;
                }
                break;
            case FIRMWARE_CANCEL:
                // An empty payload counts as FAIL. Only LOW_BATTERY passes its code to the
                // callback as arg1, and the listeners get the failure without a code in every
                // case.
                SppResponseStatus status = SppResponseStatus.FAIL;
                if (sppPacket.getLength() > 0) {
                    status = SppResponseStatus.fromValue(sppPacket.getPayload()[0] & 0xff);
                }
                if (status == SppResponseStatus.LOW_BATTERY) {
                    commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRMWARE_UPDATE_FAIL)
                            .arg1(status.getValue())
                            .build());
                } else {
                    commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRMWARE_UPDATE_FAIL).build());
                }
                disposables.add(Observable.fromIterable(commandSender.getListeners())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(listener -> notifyFirmwareUpdateFail(listener)));
                break;
            case FIRMWARE_COMPLETE:
                Logger.debug("FIRMWARE_COMPLETE");
                commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRMWARE_UPDATE_COMPLETE).build());
                disposables.add(Observable.fromIterable(commandSender.getListeners())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(listener -> notifyFirmwareUpdateComplete(listener)));
                break;
            case FIRMWARE_DATA:
                // Byte 1, read as 0 to 255, goes to the callback and to each listener as arg1.
                commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRMWARE_UPDATE_SPP_TRANSFER_END_CHECK)
                        .arg1(sppPacket.getPayload()[1] & 0xff)
                        .build());
                disposables.add(Observable.fromIterable(commandSender.getListeners())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(listener -> notifySppTransferEndCheck(sppPacket, listener)));
                break;
            case FIRMWARE_DATA_PACKET:
                // Two bytes, high byte first, give the device's free buffer size, so 04 00 means
                // 1024. It is stored through setVolumeLimit before the callback is told.
                int availableBufferSize = ((sppPacket.getPayload()[0] & 0xff) << 8) | (sppPacket.getPayload()[1] & 0xff);
                commandSender.getDeviceInfo().setVolumeLimit(availableBufferSize);
                commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRMWARE_UPDATE_AVAILBLE_BUFFER_SIZE).build());
                break;
        }
    }

    private void processGeneralType(SppPacket sppMessage) {
        Logger.debug("processGeneralType() %s...%s", Arrays.toString(sppMessage.getPayload()), SppSystemCommand.fromValue(sppMessage.getCommand()));
        // GENERAL group replies and notifications. Outside the handshake they keep the device
        // model current. During the handshake, processInitMessage sees the same packet next.
        switch (SppSystemCommand.fromValue(sppMessage.getCommand())) {
            case MODE:
            case SET_MODE:
                if (sppMessage.getLength() >= 1) {
                    // Byte 0 is the group of the new input. It is also stored as the status code.
                    commandSender.getDeviceInfo().setInputSource(SoundFunctionMapper.fromMajorCommand(SppInputSource.fromValue(sppMessage.getPayload()[0])));
                    commandSender.getDeviceInfo().setStatusCode(sppMessage.getPayload()[0]);
                    switch (SppInputSource.fromValue(sppMessage.getPayload()[0])) {
                        default:
                            break;
                        // Radio input: asks for the stereo mode when the input supports
                        // mono/stereo switching, then asks for the preset list and the frequency.
                        case FM:
                            if (commandSender.getDeviceInfo().hasChannel(SoundFunctionMapper.FM, FeatureBit.FM_AM_MONO_STEREO_CHANGE_SUPPORT)) {
                                commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.SET_FM_STEREO_MODE).build());
                            }
                            commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.PRESET).setLength(1).setPayload(new byte[]{ListType.LIST.getValue()}).build());
                            commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.FREQ).build());
                            break;
                        case ARC:
                            commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.ARC_CONNECT_STATE).build());
                            break;
                        case OPTICAL_1:
                        case OPTICAL_2:
                            commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.LG_OPT_CONNECT_STATE).build());
                            commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.OPTICAL_CONNECT_STATE).build());
                            break;
                    }
                    // resetState runs after the input-specific requests are written and before the
                    // feature state query. It drops the listing state and any pending radio sends
                    // left from the previous input.
                    resetState();
                    commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.CURR_FEATURE_STATE).build());
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.CURRENT_MODE).setPacket(sppMessage).build());
                    dispatchResult(InfoKey.BASIC_INFO_FUNCTION, commandSender.getDeviceInfo());
                }
                break;
            case WATCH_DOG:
                // The watchdog is answered by sending the same command back.
                commandSender.sendMessage(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.WATCH_DOG).build());
                break;
            case MODEL_TYPE_INFO:
                if (sppMessage.getLength() >= 1) {
                    // The old one-byte form carries only the model, so the default detail type and
                    // color are filled in.
                    commandSender.getDeviceInfo().setModelType(SppDeviceModelRegistry.findModel(sppMessage.getPayload()[0],
                            SppDeviceModelRegistry.SppDetailModelType.DEFAULT.getValue(),
                            SppDeviceModelRegistry.SppDeviceColor.SOUND_BAR_DEFAULT.getValue()));
                }
                break;
            case MODEL_TYPE_INFO_NEW:
                if (sppMessage.getLength() >= 4) {
                    // Byte 0 is the model, bytes 1 and 2 the 16-bit detail type with its high byte
                    // first, and byte 3 the color. This reply also stops the resend loop started
                    // by startModelTypeInfoPolling.
                    commandSender.getDeviceInfo().setModelType(SppDeviceModelRegistry.findModel(sppMessage.getPayload()[0], ((sppMessage.getPayload()[1] & 0xff) << 8) | (sppMessage.getPayload()[2] & 0xff), sppMessage.getPayload()[3]));
                    commandSender.getDeviceInfo().setRearSpeakerOn(true);
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MODEL_TYPE_INFO_NEW).setPacket(sppMessage).build());
                    if (folderTimer != null && !folderTimer.isDisposed()) {
                        Logger.info("remove modelTypeInfoNewResponseTimerDisposable");
                        disposables.remove(folderTimer);
                    }
                }
                break;
            case EXTENDED_SUPPORTED_FEATURE_2_LISTS:
                if (sppMessage.getLength() >= 1) {
                    // One boolean[8] is kept per payload byte. Bit j of byte i becomes notify bit
                    // i*8 + j, lowest bit first. Example: byte 1 = 0x05 sets bits 8 and 10.
                    commandSender.getDeviceInfo().getNotifyFlags().clear();
                    for (int i = 0; i < sppMessage.getLength(); i++) {
                        commandSender.getDeviceInfo().getNotifyFlags().add(new boolean[8]);
                    }
                    for (int i = 0; i < commandSender.getDeviceInfo().getNotifyFlags().size(); i++) {
                        for (int j = 0; j < 8; j++) {
                            commandSender.getDeviceInfo().setNotifyBit(i * 8 + j, (sppMessage.getPayload()[i] & (1 << j)) == (1 << j));
                        }
                    }
                    // Each supported notification gets one initial query through the send queue,
                    // so its current state arrives without waiting for a change.
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.SUB_BRAROLIN_STATE_NOTIFY)) {
                        packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.BRAROLIN_STATE).build());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.REAR_SPEAKER_STATE_NOTIFY)) {
                        packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.REAR_STATE).build());
                        dispatchResult(InfoKey.MODEL_INFO_SUPPORT_REAR, commandSender.getDeviceInfo());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.SPEAKER_MUTE_SOUND_CHECK)) {
                        packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SPEAKER_MUTE_SOUND_CHECK).build());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.LED_DISPLAY)) {
                        packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.LED_DISPLAY_STATE).build());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.UP_MIXER)) {
                        packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.UP_MIXER_STATE).build());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.WOW_ORCHESTRA)) {
                        packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.WOW_ORCHESTRA_STATE).build());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.REAR_SPEAKER_CHANNEL_L_R_CHANGE_SUPPORT)) {
                        packetSender.enqueue(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.REAR_SPEAKER_CHANNEL_L_R_CHANGE).build());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.SUPPORT_THINQ_APP)) {
                        commandSender.getDeviceInfo().setFeatureAvailable(true);
                        dispatchResult(InfoKey.MODEL_INFO_SUPPORT_THINQ, commandSender.getDeviceInfo());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.SUPPORT_ALAMP_LOG)) {
                        packetSender.enqueue(SppPacket.createWithA(SppInputSource.ALAMP, SppInfoType.USED_TIME).build());
                        packetSender.enqueue(SppPacket.createWithA(SppInputSource.ALAMP, SppInfoType.CLICK_COUNT).build());
                        packetSender.enqueue(SppPacket.createWithA(SppInputSource.ALAMP, SppInfoType.EXTRA_INFORMATION).build());
                    }
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.EXTENDED_SUPPORTED_FEATURE_2).setPacket(sppMessage).build());
                }
                break;
            case STORAGE_STATE:
                // Byte 0 is the storage's group and byte 1 its status, so two bytes are needed.
                // Listing state is touched only when the report is for the current input's group,
                // but the mount state is recorded for any group.
                if (commandSender.getDeviceInfo().getInputSource().getMajorCmd() == SppInputSource.fromValue(sppMessage.getPayload()[0])) {
                    if (SppDeviceStorageState.SppStorageStatus.fromValue(sppMessage.getPayload()[1]) == SppDeviceStorageState.SppStorageStatus.UNMOUNTED) {
                        resetState();
                    }
                    // Changed, unmounted or failed storage clears the folder list. An unmount also
                    // resets playback through resetState just above.
                    if (SppDeviceStorageState.SppStorageStatus.fromValue(sppMessage.getPayload()[1]) == SppDeviceStorageState.SppStorageStatus.DATA_IS_CHANGED
                            || SppDeviceStorageState.SppStorageStatus.fromValue(sppMessage.getPayload()[1]) == SppDeviceStorageState.SppStorageStatus.UNMOUNTED
                            || SppDeviceStorageState.SppStorageStatus.fromValue(sppMessage.getPayload()[1]) == SppDeviceStorageState.SppStorageStatus.ERROR) {
                        commandSender.getDeviceInfo().clearFolders();
                    }
                }
                commandSender.getDeviceInfo().setStorageMount(SppInputSource.fromValue(sppMessage.getPayload()[0]), SppDeviceStorageState.SppStorageStatus.fromValue(sppMessage.getPayload()[1]));
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.STORAGE_STATE).setPacket(sppMessage).build());
                break;
            case EMERGENCY_CHECK_COMMAND:
                if (sppMessage.getLength() >= 1) {
                    // Emergency mode marks the device busy. That blocks the normal handshake steps
                    // and lets the firmware replies through at any step. The step poll switches to
                    // FIRMWARE_TYPE so the firmware list is read.
                    if (SppProtocolConstants.SystemMode.fromValue(sppMessage.getPayload()[0]) == SppProtocolConstants.SystemMode.EMERGENCY_MODE) {
                        if (emergencyCheckDisposable != null && !emergencyCheckDisposable.isDisposed()) {
                            disposables.remove(emergencyCheckDisposable);
                        }
                        commandSender.getDeviceInfo().setBusy(true);
                        startStatusPolling(SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_TYPE).build());
                        commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.EMERGENCY_UPDATE).build());
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.EMERGENCY_UPDATE).setPacket(sppMessage).build());
                    } else {
                        // Any other mode clears busy, so the normal handshake steps apply again.
                        commandSender.getDeviceInfo().setBusy(false);
                    }
                }
                break;
        }
    }


    // Handles responses during the connection handshake; attemptCount tracks the current step.
    private void processInitMessage(SppPacket data) {

        logging.Logger.debug("processInitMessageType() %s %s", data.getGroup(), Arrays.toString(data.getPayload()));

        // Boot progress is checked first, at any step. STARTED stops the step poll and waits up to
        // 20 s. COMPLETED resets the handshake to step 0 and, unless the device is busy, resends
        // the opening commands.
        if (data.getGroup() == SppInputSource.GENERAL && data.getCommandC() == SppSystemCommand.MTK_BOOT_STATE && data.getLength() == 1) {
            switch (SppProtocolConstants.TaskStatus.fromValue(data.getPayload()[0])) {
                case STARTED:
                    if (emergencyCheckDisposable != null && !emergencyCheckDisposable.isDisposed()) {
                        disposables.remove(emergencyCheckDisposable);
                    }
                    startMtkBootTimer();
                    break;
                case COMPLETED:
                    attemptCount = 0;
                    if (mtkBootTimer != null && !mtkBootTimer.isDisposed()) {
                        disposables.remove(mtkBootTimer);
                    }
                    if (!commandSender.getDeviceInfo().isBusy()) {
                        // Each startStatusPolling call replaces the previous interval, so the MODE
                        // request started below is the one left resending.
                        startStatusPolling(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.ANDROID_CHECK_COMMAND).build());

                        commandSender.sendMessage(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.EMERGENCY_CHECK_COMMAND).build());

                        commandSender.sendMessage(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.SUPPORTED_FIRMWARE_CHIP_TYPE).setLength(1).setPayload(new byte[]{(byte) (SppAudioChipType.ESS.getValue() | SppAudioChipType.MCS.getValue() | SppAudioChipType.CSR.getValue() | SppAudioChipType.MTK.getValue() | SppAudioChipType.REALTAK.getValue())}).build());

                        startStatusPolling(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.MODE).build());


                    }
                    break;

            }
        }

        // All the steps below wait while the boot timer is live. Removing that timer on COMPLETED
        // is what reopens them.
        if (mtkBootTimer == null || mtkBootTimer.isDisposed()) {
            // Step 1 matches on the raw command value only, so a feature state report from any
            // group advances it.
            if (data.getCommand() == SppCommand.CURR_FEATURE_STATE.getValue() && attemptCount == 1 && !commandSender.getDeviceInfo().isBusy()) {
                startStatusPolling(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.SUPPORTED_MODE).build());
                attemptCount++;
            }

            switch (data.getGroup()) {
                case GENERAL:
                    switch (data.getCommandC()) {
                        case ANDROID_CHECK_COMMAND:
                        case MODE:
                            // Step 0: the check or mode reply starts step 1, which polls the
                            // feature state of the current input. MODEL_TYPE_INFO is sent once
                            // here, without retries.
                            if (attemptCount == 0 && !commandSender.getDeviceInfo().isBusy()) {
                                startStatusPolling(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.CURR_FEATURE_STATE).build());
                                attemptCount++;

                                commandSender.sendMessage(SppPacket.createWithC(SppInputSource.GENERAL, MODEL_TYPE_INFO).build());
                            }
                            // Every GENERAL packet returns at the end of its case, whether or not
                            // it advanced a step.
                            return;
                        case SUPPORTED_MODE:
                            if (attemptCount == 2 && !commandSender.getDeviceInfo().isBusy()) {
                                // An empty list is ignored, and the poll keeps resending the
                                // request.
                                if (data.getLength() < 1)
                                    return;

                                logging.Logger.info("  General supported mode success");
                                // Each reported group is marked as supported. USB groups also get
                                // a storage entry and a storage state query. The TV groups get a
                                // connection state query sent under the current input's group.
                                commandSender.getDeviceInfo().clearMutes();
                                for (int i = 0; i < data.getLength(); i++) {
                                    commandSender.getDeviceInfo().setInputSupport(SoundFunctionMapper.fromMajorCommand(SppInputSource.fromValue(data.getPayload()[i])), true);
                                    switch (SppInputSource.fromValue(data.getPayload()[i])) {
                                        case USB_1:
                                            commandSender.getDeviceInfo().setInputSupport(SoundFunctionMapper.USB_1, true);
                                            commandSender.getDeviceInfo().addStorageState2(SppInputSource.USB_1);
                                            commandSender.sendMessage(SppPacket.createWithC(SppInputSource.GENERAL, STORAGE_STATE)
                                                    .setLength(1)
                                                    .setPayload(new byte[]{data.getPayload()[i]}).build());
                                            break;
                                        case USB_2:
                                            commandSender.getDeviceInfo().setInputSupport(SoundFunctionMapper.USB_2, true);
                                            commandSender.getDeviceInfo().addStorageState2(SppInputSource.USB_2);
                                            commandSender.sendMessage(SppPacket.createWithC(SppInputSource.GENERAL, STORAGE_STATE)
                                                    .setLength(1)
                                                    .setPayload(new byte[]{data.getPayload()[i]}).build());
                                            break;
                                        case TV_REAR:
                                            commandSender.getDeviceInfo().setInputSupport(SoundFunctionMapper.TV_REAR, true);
                                            commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), TV_CONNECT_STATE).build());
                                            break;
                                        case TV_BRAROLIN:
                                            commandSender.getDeviceInfo().setInputSupport(SoundFunctionMapper.TV_BRAROLIN, true);
                                            commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), TV_CONNECT_STATE).build());
                                            break;
                                        case LG_TV:
                                            commandSender.getDeviceInfo().setInputSupport(SoundFunctionMapper.LG_TV, true);
                                            commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), LG_TV_CONNECT_STATE)
                                                    .build());
                                    }
                                }

                                commandSender.getDeviceInfo().setInputStringId(commandSender.getDeviceInfo().getInputSource());
                                // Step 2 is done, and the feature lists are polled next.
                                startStatusPolling(SppPacket.createWithC(SppInputSource.GENERAL, SUPPORTED_FEATURE_LISTS)
                                        .build());
                                attemptCount++;
                            }
                            return;
                        case SUPPORTED_FEATURE_LISTS:
                            // Shorter replies are ignored, so the poll resends the request. 65
                            // bytes is the smallest form parsed below.
                            if (data.getLength() < 65)
                                return;
                            if (attemptCount == 3 && !commandSender.getDeviceInfo().isBusy()) {
                                logging.Logger.info("  General supported feature lists success");
                                // Byte 0 flags: 0x04 is powerLocked and 0x08 speakerLinked. Byte 1
                                // == 1 means demo mode and byte 2 == 1 standby. Byte 3 is a
                                // bitmask of the repeat modes the device offers.
                                commandSender.getDeviceInfo().setPowerLocked((data.getPayload()[0] & 0x04) == 0x04);
                                commandSender.getDeviceInfo().setSpeakerLinked((data.getPayload()[0] & 0x08) == 0x08);
                                commandSender.getDeviceInfo().setDemoMode(data.getPayload()[1] == 1);
                                commandSender.getDeviceInfo().setStandbyMode(data.getPayload()[2] == 1);

                                commandSender.getDeviceInfo().getSourceStates().clear();
                                for (SppProtocolConstants.RepeatMode mode : SppProtocolConstants.RepeatMode.values()) {
                                    if ((data.getPayload()[3] & mode.getValue()) == mode.getValue()) {
                                        commandSender.getDeviceInfo().getSourceStates().add(mode);
                                    }
                                }
                                // Number of per-input support bytes, chosen by total length: up to
                                // 65 gives 60, up to 69 gives 64, up to 73 gives 68, up to 77
                                // gives 72, up to 101 gives 96, up to 105 gives 100, and longer
                                // gives 0. Example: length 65 gives 60 bytes, payload[5] to
                                // payload[64].
                                int channelLength = data.getLength() <= 65 ? 60 : data.getLength() <= 69 ? 64 : data.getLength() <= 73 ? 68 : data.getLength() <= 77 ? 72 : data.getLength() <= 101 ? 96 : data.getLength() <= 105 ? 100 : 0;
                                commandSender.getDeviceInfo().clearSupportFlags();
                                // Each input takes 4 bytes, high byte first. With m the byte
                                // within the input, byte m fills bits 8*(4-m)-1 down to 8*(4-m)-8,
                                // so m = 0 gives bits 31 to 24 and m = 3 gives bits 7 to 0. Sixty
                                // bytes cover inputs 0 to 14. Any input that has the SOUND_EFFECT
                                // key sets the hidden flag.
                                for (int i = 0, bx = 0, m = 0; i < channelLength; i++) {
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 1, (data.getPayload()[5 + i] & 0x80) == 0x80);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 2, (data.getPayload()[5 + i] & 0x40) == 0x40);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 3, (data.getPayload()[5 + i] & 0x20) == 0x20);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 4, (data.getPayload()[5 + i] & 0x10) == 0x10);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 5, (data.getPayload()[5 + i] & 0x08) == 0x08);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 6, (data.getPayload()[5 + i] & 0x04) == 0x04);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 7, (data.getPayload()[5 + i] & 0x02) == 0x02);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 8, (data.getPayload()[5 + i] & 0x01) == 0x01);
                                    if (commandSender.getDeviceInfo().hasSupport(SoundFunctionMapper.fromIndex(bx), RemoteKeyType.SOUND_EFFECT)) {
                                        commandSender.getDeviceInfo().setHidden(true);
                                    }
                                    if (++m == 4) {
                                        m = 0;
                                        bx++;
                                    }
                                }

                                // One TV input's 32 bits are then overwritten with the BLUETOOTH
                                // input's bits, so both report the same keys whatever the device
                                // sent for that TV input.
                                for (int j = 0; j < 32; j++) {
                                    commandSender.getDeviceInfo().setSupportBit(SoundFunctionMapper.LG_TV.getIndex(), j, commandSender.getDeviceInfo().hasSupport(SoundFunctionMapper.BLUETOOTH, RemoteKeyType.fromBitPos(j)));
                                }

                                // If the step byte matches neither interval, the frequency step
                                // keeps its earlier value.
                                if (data.getPayload()[FM_STEP_INTERVAL_START_BYTE.getValue()] == FREQUENCY_STEP_INTERVAL_100K.getValue())
                                    commandSender.getDeviceInfo().setFrequencyStep(FREQUENCY_STEP_INTERVAL_100K);
                                else if (data.getPayload()[FM_STEP_INTERVAL_START_BYTE.getValue()] == FREQUENCY_STEP_INTERVAL_50K.getValue())
                                    commandSender.getDeviceInfo().setFrequencyStep(FREQUENCY_STEP_INTERVAL_50K);

                                if (commandSender.getDeviceInfo().hasSupport(SoundFunctionMapper.PORTABLE, RemoteKeyType.PORTABLE_CHANGE_NAME_TO_AUX)) {
                                    commandSender.getDeviceInfo().setHdmiArc(true);
                                }
                                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.SETTING_CREATE).setPacket(data).build());

                                // Next step: speakerLinked devices read the extended lists.
                                // Otherwise, powerLocked devices go straight to the firmware type,
                                // and all others finish here.
                                if (commandSender.getDeviceInfo().isSpeakerLinked()) {
                                    startStatusPolling(SppPacket.createWithC(SppInputSource.GENERAL, EXTENDED_SUPPORTED_FEATURE_LISTS).build());
                                    attemptCount++;
                                } else if (!commandSender.getDeviceInfo().isPowerLocked()) {
                                    initProcessComplete();
                                } else {
                                    startStatusPolling(SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_TYPE).build());
                                    attemptCount++;
                                }
                                commandSender.getDeviceInfo().setInputStringId(commandSender.getDeviceInfo().getInputSource());
                            }
                            return;

                        case EXTENDED_SUPPORTED_FEATURE_LISTS:
                            // Replies of ten bytes or fewer are ignored. The per-input bits start
                            // at byte 10.
                            if (data.getLength() <= 10)
                                return;
                            if (attemptCount == 4 && !commandSender.getDeviceInfo().isBusy()) {

                                logging.Logger.info("  General extended supported feature lists success");
                                // Supported inputs get consecutive channel rows in
                                // SoundFunctionMapper order, so four supported inputs get rows 0
                                // to 3. The matrix is allocated only when at least one input is
                                // supported.
                                SoundFunctionMapper[] inputs = SoundFunctionMapper.values();
                                int i = 0;
                                for (SoundFunctionMapper input : inputs) {
                                    if (commandSender.getDeviceInfo().hasInput(input)) {
                                        commandSender.getDeviceInfo().setInputChannel(input.getIndex(), i);
                                        i++;
                                    }
                                }
                                if (i > 0)
                                    commandSender.getDeviceInfo().allocateChannelMatrix(i);

                                // Three bytes per row, with one row fewer when the TV input is
                                // supported. Example: four rows without it read 12 bytes,
                                // payload[10] to payload[21].
                                int dataLength = 3 * (commandSender.getDeviceInfo().hasInput(SoundFunctionMapper.LG_TV) ? commandSender.getDeviceInfo().getChannelRows() - 1 : commandSender.getDeviceInfo().getChannelRows());
                                // Byte m of a row fills bits 8*(3-m)-1 down to 8*(3-m)-8, so m = 0
                                // gives bits 23 to 16 and m = 2 gives bits 7 to 0.
                                for (int i2 = 0, bx = 0, m = 0; i2 < dataLength; i2++) {
                                    commandSender.getDeviceInfo().setChannelBit(bx, 8 * (3 - m) - 1, (data.getPayload()[10 + i2] & 0x80) == 0x80);
                                    commandSender.getDeviceInfo().setChannelBit(bx, 8 * (3 - m) - 2, (data.getPayload()[10 + i2] & 0x40) == 0x40);
                                    commandSender.getDeviceInfo().setChannelBit(bx, 8 * (3 - m) - 3, (data.getPayload()[10 + i2] & 0x20) == 0x20);
                                    commandSender.getDeviceInfo().setChannelBit(bx, 8 * (3 - m) - 4, (data.getPayload()[10 + i2] & 0x10) == 0x10);
                                    commandSender.getDeviceInfo().setChannelBit(bx, 8 * (3 - m) - 5, (data.getPayload()[10 + i2] & 0x08) == 0x08);
                                    commandSender.getDeviceInfo().setChannelBit(bx, 8 * (3 - m) - 6, (data.getPayload()[10 + i2] & 0x04) == 0x04);
                                    commandSender.getDeviceInfo().setChannelBit(bx, 8 * (3 - m) - 7, (data.getPayload()[10 + i2] & 0x02) == 0x02);
                                    commandSender.getDeviceInfo().setChannelBit(bx, 8 * (3 - m) - 8, (data.getPayload()[10 + i2] & 0x01) == 0x01);
                                    if (++m == 3) {
                                        m = 0;
                                        bx++;
                                    }
                                }

                                // The feature buffer is read from the start of the payload: bit b
                                // of byte i2 becomes feature bit i2*8 + b, lowest bit first.
                                for (int i2 = 0; i2 < commandSender.getDeviceInfo().getLedBufferCount(); i2++) {
                                    for (int b = 0; b < 8; b++) {
                                        commandSender.getDeviceInfo().setBufferBit(i2 * 8 + b, (data.getPayload()[i2] & (1 << b)) == 1 << b);
                                    }
                                }

                                // Each supported feature gets one initial query through the send
                                // queue. The replies come back as UTILITY or source-group packets
                                // and fill the device model.
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.DRC_CONTROL))
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.DRC_CONTROL).build());
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.TV_REMOTE_CONTROL_USE))
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.TV_REMOTE_CONTROL_USE).build());
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.AV_SYNC))
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.AV_SYNC).build());
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.BRAROLIN_LEVEL))
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.BRAROLIN_LEVEL).build());
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.AUTO_VOLUME))
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.AUTO_VOLUME).build());
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.AUTO_POWER))
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.AUTO_POWER).build());
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.AUTO_DISPLAY))
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.AUTO_DISPLAY).build());
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.REAR_LEVEL))
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.REAR_LEVEL).build());
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.SURROUND_SETTING))
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SURROUND_SETTING).build());
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.SMART_DIAGNOSIS)) {
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SMART_DIAGNOSIS)
                                            .setLength(1).setPayload(new byte[]{SoundCheckCommand.SUPPORTED_ITEMS.getValue()}).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.CENTER_LEVEL))
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.CENTER_LEVEL).build());
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.SIDE_LEVEL))
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SIDE_LEVEL).build());
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.PARTY_MODE))
                                    packetSender.enqueue(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.PARTY_MODE).build());
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.LIGHTING_TEXT_TYPE)) {
                                    packetSender.enqueue(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.LED_PATTERN).build());
                                    packetSender.enqueue(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.LED_PATTERN).setLength(1).setPayload(new byte[]{SppThemeInfoType.SUPPORTED_TEXT_TYPE_LIST.getValue()}).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.NIGHT_MODE))
                                    packetSender.enqueue(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.NIGHT_MODE).build());
                                if (commandSender.getDeviceInfo().getInputSource() == SoundFunctionMapper.FM && commandSender.getDeviceInfo().hasChannel(SoundFunctionMapper.FM, FeatureBit.FM_AM_MONO_STEREO_CHANGE_SUPPORT)) {
                                    packetSender.enqueue(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.SET_FM_STEREO_MODE).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.UPWARD_LEVEL)) {
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.UPWARD_LEVEL).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.NEURAL_X)) {
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.NEURAL_X).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.DIALOG_CONTROL)) {
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.DIALOG_CONTROL).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.SPECIAL_EQ)) {
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SPECIAL_EQ).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.APD_ON_OFF)) {
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.APD_ON_OFF).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.SOUND_BAR_MODE_CONTROL)) {
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SOUND_BAR_MODE_CONTROL).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.MERIDIAN_EQ_INDEX_LIST)) {
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.MERIDIAN_EQ_INDEX_LIST).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.SOUND_FEEDBACK)) {
                                    packetSender.enqueue(SppPacket.createWithF(SppInputSource.UTILITY, SppSettingCommand.SOUND_FEEDBACK).build());
                                }
                                // The new model-type request is resent every 3 s on its own loop,
                                // separate from the step poll.
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.MODEL_TYPE_NEW)) {

                                    startModelTypeInfoPolling(SppPacket.createWithC(SppInputSource.GENERAL, MODEL_TYPE_INFO_NEW).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.AUDIO_INFO)) {
                                    packetSender.enqueue(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.AUDIO_INFO).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.EXTENDED_SUPPORTED_FEATURE_2)) {
                                    packetSender.enqueue(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.EXTENDED_SUPPORTED_FEATURE_2_LISTS).build());
                                }

                                // A device name that contains any listed model name sets the first
                                // model-family feature bit.
                                for (String name : SppProtocolConstants.modelNames) {
                                    if (commandSender.getDeviceInfo().getDeviceName().contains(name)) {
                                        commandSender.getDeviceInfo().setBufferBit(FeatureSupport.LG_XBOOM.getBitOffset(), true);
                                    }
                                }

                                // When no model was found, one is looked up from the Bluetooth
                                // name, with the default detail type and color.
                                if (commandSender.getDeviceInfo().getModelType() == SppDeviceModelRegistry.SppDeviceModel.NOT_SUPPORTED) {
                                    int detailModel = SppProtocolConstants.ProductModelType.fromModelName(commandSender.getDeviceInfo().getBluetoothDevice().getName()).getValue();
                                    int color = SppDeviceModelRegistry.SppDeviceColor.SOUND_BAR_DEFAULT.getValue();
                                    int model = SppDeviceModelRegistry.SppDetailModelType.DEFAULT.getValue();
                                    SppDeviceModelRegistry.SppDeviceModel modelType = SppDeviceModelRegistry.findModel((byte) detailModel, model, (byte) color);
                                    commandSender.getDeviceInfo().setModelType(modelType);
                                }

                                // When neither family bit is set, the model type decides: the
                                // mini, free-style and ETC types set the first bit, and the
                                // portable types set the second.
                                if (!commandSender.getDeviceInfo().hasFeature(FeatureSupport.LG_XBOOM) && !commandSender.getDeviceInfo().hasFeature(FeatureSupport.LG_XBOOM_GO)) {
                                    switch (commandSender.getDeviceInfo().getModelType()) {
                                        case MINI_BASIC:
                                        case MINI_MICRO:
                                        case MINI_ONE_BODY:
                                        case FREE_STYLE_BASIC:
                                        case FREE_STYLE_DJ_BOX:
                                        case ETC:
                                            commandSender.getDeviceInfo().setBufferBit(FeatureSupport.LG_XBOOM.getBitOffset(), true);
                                            break;

                                        case PORTABLE_BASIC:
                                        case PORTABLE_LIGHTING:
                                        case PORTABLE_PL:
                                        case PORTABLE_PN:
                                            commandSender.getDeviceInfo().setBufferBit(FeatureSupport.LG_XBOOM_GO.getBitOffset(), true);
                                            break;
                                    }
                                }

                                // Either family bit makes onConnectionFailed run. The code below
                                // still runs after that call.
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.LG_XBOOM) || commandSender.getDeviceInfo().hasFeature(FeatureSupport.LG_XBOOM_GO)) {
                                    commandSender.onConnectionFailed();
                                }

                                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.SETTING_CREATE).setPacket(data).build());

                                // Step 4 is done. powerLocked devices poll the firmware type,
                                // using the new form when FIRMWARE_INFO_NEW is supported. All
                                // others finish here.
                                if (commandSender.getDeviceInfo().isPowerLocked()) {

                                    if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.FIRMWARE_INFO_NEW)) {

                                        startStatusPolling(SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_TYPE_NEW).build());
                                    } else {

                                        startStatusPolling(SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_TYPE).build());
                                    }
                                    attemptCount++;
                                } else {
                                    initProcessComplete();
                                }
                            }
                    }

                    return;

                case UPDATE:

                    logging.Logger.info("  <-- %s", data.getCommandE());

                    switch (data.getCommandE()) {
                        case FIRMWARE_TYPE:
                            // Accepted at step 4 or 5, or at any step while the device is busy.
                            if (attemptCount != 4 && attemptCount != 5 && !commandSender.getDeviceInfo().isBusy()) {
                                return;
                            }

                            // Exactly three bytes: byte 0 is the chip session id, byte 1 a bitmask
                            // of firmware modules, and byte 2 == 1 the pairing flag.
                            if (data.getLength() == 3) {

                                if (emergencyCheckDisposable != null && !emergencyCheckDisposable.isDisposed()) {
                                    disposables.remove(emergencyCheckDisposable);
                                }

                                commandSender.getDeviceInfo().clearFirmwareState();

                                commandSender.getDeviceInfo().setSessionId(data.getPayload()[0]);
                                // The manual-mode bit locks the device. A locked device gets no
                                // type labels on its entries.
                                if ((data.getPayload()[1] & SppModuleMask.SET_MANUAL_MODE_ENABLE.getValue()) != 0) {
                                    commandSender.getDeviceInfo().setLocked(true);
                                }
                                commandSender.getDeviceInfo().setPairingFlag(data.getPayload()[2] == 1);

                                // One entry is added per set module bit, except that the
                                // manual-mode bit itself adds no entry when the device is locked.
                                // The entry's type index is the bit position, so a mask value of
                                // 0x04 gives index 2.
                                for (SppModuleMask mask : SppModuleMask.values()) {
                                    String firmwareType = null;
                                    if (!commandSender.getDeviceInfo().isLocked()) {
                                        switch (mask) {
                                            case MAIN:
                                                firmwareType = "MAIN";
                                                break;
                                            case MICOM:
                                                firmwareType = "MICOM";
                                                break;
                                            case EQ:
                                                firmwareType = "PEQ";
                                                break;
                                            case DSP:
                                                firmwareType = "DSP";
                                                break;
                                            case TOUCH:
                                                firmwareType = "TOUCH";
                                                break;
                                            case DJ_SOUND:
                                                firmwareType = "DJ Sound";
                                                break;
                                            case SUB:
                                                firmwareType = "SUB";
                                                break;
                                            default:
                                                firmwareType = "ETC.";
                                                break;
                                        }
                                    }

                                    if ((data.getPayload()[1] & mask.getValue()) != 0 && (!commandSender.getDeviceInfo().isLocked() || (commandSender.getDeviceInfo().isLocked() && mask != SET_MANUAL_MODE_ENABLE))) {
                                        commandSender.getDeviceInfo().addFirmware(new DeviceFirmwareInfo(firmwareType, Integer.numberOfTrailingZeros(mask.getValue())));
                                    }
                                }

                                // If any modules were found, the handshake moves on one step and
                                // polls the info for the entry at the event counter. If none were
                                // found, the handshake finishes; outside emergency mode the
                                // callback also gets FIRMWARE_UPDATE_INFO.
                                if (commandSender.getDeviceInfo().getFirmwareCount() > 0) {
                                    attemptCount++;

                                    startStatusPolling(SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_INFO)
                                            .setLength(2)
                                            .setPayload(new byte[]{(byte) commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).getFirmwareType(), SppProductInfoType.INFO_ALL.getValue()})
                                            .build());
                                } else {
                                    if (!commandSender.getDeviceInfo().isBusy()) {
                                        commandSender.getDeviceInfo().setConnectingFlag(true);
                                        commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRMWARE_UPDATE_INFO).build());
                                    }
                                    initProcessComplete();
                                }
                            }
                            break;
                        case FIRMWARE_INFO:
                            // Accepted at step 5 or 6, or at any step while the device is busy.
                            // Byte 0 is the firmware type and byte 1 the info kind.
                            if (attemptCount != 5 && attemptCount != 6 && !commandSender.getDeviceInfo().isBusy()) {
                                return;
                            }
                            if (data.getLength() < 1 || data.getPayload().length < 2)
                                return;

                            int firmwareType = data.getPayload()[0] & 0x00FF;
                            boolean isRequested = false;
                            // Only a type that is listed and still has no image version is taken.
                            // A reply for a type already filled, such as one answering a resend,
                            // is dropped.
                            for (int i = 0; i < commandSender.getDeviceInfo().getFirmwareCount(); i++) {
                                if (commandSender.getDeviceInfo().getFirmwareAt(i).getFirmwareType() == firmwareType && commandSender.getDeviceInfo().getFirmwareAt(i).getImageVersion() == null) {
                                    isRequested = true;
                                    break;
                                }
                            }

                            if (!isRequested) {
                                return;
                            }

                            String productID = "";
                            String deviceID = "";
                            String modelName = "";
                            String fwType = "";
                            String imageVersion = "";
                            String countryCode = "";

                            // The all-info form holds six fields at fixed offsets, each with its
                            // own length byte, plus a completion flag byte. If any field would run
                            // past the payload, the reply is dropped. Byte 2 names the text
                            // encoding.
                            if (SppProductInfoType.fromValue(data.getPayload()[1]) == SppProductInfoType.INFO_ALL) {
                                if (data.getPayload().length < 3
                                        || !isFieldInPayload(data.getPayload(), PTR_PRODUCT_NO.getValue(), PTR_PRODUCT_NO_LENGTH.getValue())
                                        || !isFieldInPayload(data.getPayload(), PTR_PRODUCT_NAME.getValue(), PTR_PRODUCT_NAME_LENGTH.getValue())
                                        || !isFieldInPayload(data.getPayload(), PTR_MODEL_NAME.getValue(), PTR_MODEL_NAME_LENGTH.getValue())
                                        || !isFieldInPayload(data.getPayload(), PTR_FIRM_TYPE.getValue(), PTR_FIRM_TYPE_LENGTH.getValue())
                                        || !isFieldInPayload(data.getPayload(), PTR_IMAGE_VER.getValue(), PTR_IMAGE_VER_LENGTH.getValue())
                                        || !isFieldInPayload(data.getPayload(), PTR_COUNTRY_CODE.getValue(), PTR_COUNTRY_CODE_LENGTH.getValue())
                                        || PTR_COMPLETE_ENABLE.getValue() < 0
                                        || PTR_COMPLETE_ENABLE.getValue() >= data.getPayload().length) {
                                    return;
                                }
                                switch (SppProtocolConstants.TextEncoding.fromValue(data.getPayload()[2])) {
                                    case UNICODE:
                                        // Each field ends at its offset plus its length byte.
                                        productID = decodeUnicodeString(data.getPayload(), PTR_PRODUCT_NO.getValue(), PTR_PRODUCT_NO.getValue() + data.getPayload()[PTR_PRODUCT_NO_LENGTH.getValue()]);
                                        deviceID = decodeUnicodeString(data.getPayload(), PTR_PRODUCT_NAME.getValue(), PTR_PRODUCT_NAME.getValue() + data.getPayload()[PTR_PRODUCT_NAME_LENGTH.getValue()]);
                                        modelName = decodeUnicodeString(data.getPayload(), PTR_MODEL_NAME.getValue(), PTR_MODEL_NAME.getValue() + data.getPayload()[PTR_MODEL_NAME_LENGTH.getValue()]);
                                        fwType = decodeUnicodeString(data.getPayload(), PTR_FIRM_TYPE.getValue(), PTR_FIRM_TYPE.getValue() + data.getPayload()[PTR_FIRM_TYPE_LENGTH.getValue()]);
                                        imageVersion = decodeUnicodeString(data.getPayload(), PTR_IMAGE_VER.getValue(), PTR_IMAGE_VER.getValue() + data.getPayload()[PTR_IMAGE_VER_LENGTH.getValue()]);
                                        countryCode = decodeUnicodeString(data.getPayload(), PTR_COUNTRY_CODE.getValue(), PTR_COUNTRY_CODE.getValue() + data.getPayload()[PTR_COUNTRY_CODE_LENGTH.getValue()]);
                                        break;
                                    case UTF_8:
                                    case ASCII:
                                        // ASCII is decoded as UTF-8. An encoding with no case
                                        // leaves all six fields empty.
                                        byte length0 = data.getPayload()[PTR_PRODUCT_NO_LENGTH.getValue()];
                                        byte length1 = data.getPayload()[PTR_PRODUCT_NAME_LENGTH.getValue()];
                                        byte length2 = data.getPayload()[PTR_MODEL_NAME_LENGTH.getValue()];
                                        byte length3 = data.getPayload()[PTR_FIRM_TYPE_LENGTH.getValue()];
                                        byte length4 = data.getPayload()[PTR_IMAGE_VER_LENGTH.getValue()];
                                        byte length5 = data.getPayload()[PTR_COUNTRY_CODE_LENGTH.getValue()];

                                        byte[] info0 = new byte[length0];
                                        byte[] info1 = new byte[length1];
                                        byte[] info2 = new byte[length2];
                                        byte[] info3 = new byte[length3];
                                        byte[] info4 = new byte[length4];
                                        byte[] info5 = new byte[length5];

                                        System.arraycopy(data.getPayload(), PTR_PRODUCT_NO.getValue(), info0, 0, length0);
                                        System.arraycopy(data.getPayload(), PTR_PRODUCT_NAME.getValue(), info1, 0, length1);
                                        System.arraycopy(data.getPayload(), PTR_MODEL_NAME.getValue(), info2, 0, length2);
                                        System.arraycopy(data.getPayload(), PTR_FIRM_TYPE.getValue(), info3, 0, length3);
                                        System.arraycopy(data.getPayload(), PTR_IMAGE_VER.getValue(), info4, 0, length4);
                                        System.arraycopy(data.getPayload(), PTR_COUNTRY_CODE.getValue(), info5, 0, length5);

                                        productID = new String(info0, StandardCharsets.UTF_8);
                                        deviceID = new String(info1, StandardCharsets.UTF_8);
                                        modelName = new String(info2, StandardCharsets.UTF_8);
                                        fwType = new String(info3, StandardCharsets.UTF_8);
                                        imageVersion = new String(info4, StandardCharsets.UTF_8);
                                        countryCode = new String(info5, StandardCharsets.UTF_8);

                                        break;
                                }
                                // The results go to the entry at the event counter, which is the
                                // one last requested. The firmware type text is also stored as the
                                // firm type only when the device is locked or supports the new
                                // info form.
                                if (commandSender.getDeviceInfo().isLocked() || commandSender.getDeviceInfo().hasFeature(FeatureSupport.FIRMWARE_INFO_NEW)) {
                                    commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).setFirmType(fwType);
                                }
                                commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).setProductID(productID);
                                commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).setDeviceID(deviceID);
                                commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).setModelName(modelName);
                                commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).setFwType(fwType);
                                commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).setImageVersion(imageVersion);
                                commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).setCountryCode(countryCode);
                                commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).setIgnoreDisable(commandSender.getDeviceInfo().isPairingFlag());

                                commandSender.getDeviceInfo().setEnabled(data.getPayload()[PTR_COMPLETE_ENABLE.getValue()] == 1);

                                boolean hasWirelessRx = false;
                                // Only the entry just filled is checked. If it is a WirelessRx
                                // entry whose version holds the all-zero marker, WirelessRx
                                // entries may be removed once every entry has been read.
                                if (commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).getFirmType().equalsIgnoreCase("WirelessRx") && commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).getImageVersion().contains("000000")) {
                                    hasWirelessRx = true;
                                }

                                // The counter reaching the entry count ends the firmware steps;
                                // until then, the next entry is polled. Example: three modules
                                // take three FIRMWARE_INFO replies.
                                commandSender.getDeviceInfo().incrementEventCounter();
                                if (commandSender.getDeviceInfo().getEventCounter() == commandSender.getDeviceInfo().getFirmwareCount()) {
                                    commandSender.getDeviceInfo().setConnectingFlag(true);
                                    // The name's middle part (without its first 3 and last 4 characters) is searched, so it needs at least 7 characters
                                    if (hasWirelessRx && commandSender.getDeviceInfo().getDeviceName().length() >= 7 && commandSender.getDeviceInfo().getDeviceName().substring(3, commandSender.getDeviceInfo().getDeviceName().length() - 4).contains("SN")) {
                                        commandSender.getDeviceInfo().removeFirmwareByType("WirelessRx");
                                    }

                                    // The step poll stops here in every case. The handshake
                                    // completes only when the device is not busy, while the
                                    // version check request goes to the callback either way.
                                    if (emergencyCheckDisposable != null && !emergencyCheckDisposable.isDisposed()) {
                                        disposables.remove(emergencyCheckDisposable);
                                    }

                                    if (!commandSender.getDeviceInfo().isBusy()) {
                                        initProcessComplete();
                                    }

                                    disposables.add(Observable.just(commandSender.getCallback()).subscribe(this::notifyCdnVersionCheck));

                                } else {
                                    startStatusPolling(SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_INFO)
                                            .setLength(2)
                                            .setPayload(new byte[]{(byte) commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).getFirmwareType(), SppProductInfoType.INFO_ALL.getValue()})
                                            .build());
                                }
                            }

                            break;
                        case FIRMWARE_TYPE_NEW:
                            // New form: byte 0 is the session id, byte 1 == 1 the pairing flag,
                            // and each byte from 2 on is one firmware type, so 3 types need 5
                            // bytes. No labels are set.
                            if (attemptCount != 4 && attemptCount != 5 && !commandSender.getDeviceInfo().isBusy()) {
                                return;
                            }

                            if (data.getLength() >= 3) {

                                if (emergencyCheckDisposable != null && !emergencyCheckDisposable.isDisposed()) {
                                    disposables.remove(emergencyCheckDisposable);
                                }

                                commandSender.getDeviceInfo().clearFirmwareState();

                                commandSender.getDeviceInfo().setSessionId(data.getPayload()[0]);
                                commandSender.getDeviceInfo().setPairingFlag(data.getPayload()[1] == 1);

                                for (int i = 2; i < data.getLength(); i++) {
                                    DeviceFirmwareInfo device = new DeviceFirmwareInfo("", data.getPayload()[i]);
                                    commandSender.getDeviceInfo().addFirmware(device);
                                }

                                if (commandSender.getDeviceInfo().getFirmwareCount() > 0) {
                                    attemptCount++;
                                    startStatusPolling(SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_INFO)
                                            .setLength(2)
                                            .setPayload(new byte[]{(byte) commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).getFirmwareType(), SppProductInfoType.INFO_ALL.getValue()})
                                            .build());
                                } else {
                                    if (!commandSender.getDeviceInfo().isBusy()) {
                                        commandSender.getDeviceInfo().setConnectingFlag(true);
                                    }
                                    initProcessComplete();
                                }
                            }
                            break;
                    }

                    break;
            }
        }
    }

    /**
     * Checks that the length byte at lengthIndex exists and that the field [offset, offset +
     * length) fits inside the payload. The length byte is signed, so values from 0x80 up read as
     * negative and fail. Example: in a 40-byte payload, offset 30 with length 10 fits exactly, and
     * length 11 does not.
     */
    private static boolean isFieldInPayload(byte[] payload, int offset, int lengthIndex) {
        if (lengthIndex < 0 || lengthIndex >= payload.length) {
            return false;
        }
        int length = payload[lengthIndex];
        return length >= 0 && offset >= 0 && offset <= payload.length - length;
    }

    /**
     * Playback and file listing for the storage and disc groups. The arrow cases do not fall
     * through.
     */
    private void handleBasicStatus(SppPacket packet) {
        switch (packet.getCommandB()) {
            case PLAY -> {
                commandSender.getDeviceInfo().setPlayState(SppProtocolConstants.PlaybackState.PLAYING);
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_PLAY_STATE)
                    .setPacket(packet)
                    .build());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.PLAYER_PLAY)
                    .setPacket(packet)
                    .build());
            }
            case PAUSE -> {
                commandSender.getDeviceInfo().setPlayState(SppProtocolConstants.PlaybackState.PAUSE);
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_PLAY_STATE)
                    .setPacket(packet)
                    .build());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.PLAYER_PAUSE)
                    .setPacket(packet)
                    .build());
            }
            case STOP -> {
                commandSender.getDeviceInfo().setPlayState(SppProtocolConstants.PlaybackState.STOP);
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_PLAY_STATE)
                    .setPacket(packet)
                    .build());
            }
            case CURR_FEATURE_STATE -> {
                // Byte 0 is the play state (an ERROR value leaves the stored state as it is), bit
                // 0 of byte 1 is mute, byte 2 the timeout, byte 3 the volume, byte 8 the repeat
                // mode and byte 9 shuffle. The payload needs ten bytes.
                if (packet.getPayload()[0] != SppProtocolConstants.PlaybackState.ERROR.getValue()) {
                    commandSender.getDeviceInfo().setPlayState(SppProtocolConstants.PlaybackState.fromValue(packet.getPayload()[0]));
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_PLAY_STATE)
                        .setPacket(packet)
                        .build());
                }
                commandSender.getDeviceInfo().setMuted(((byte) (packet.getPayload()[1] & 0x01)) == SppProtocolConstants.OnOffState.ON.getValue());
                commandSender.getDeviceInfo().setTimeoutMs(packet.getPayload()[2]);
                commandSender.getDeviceInfo().setParamLevel(0);
                commandSender.getDeviceInfo().setVolumeLevel(packet.getPayload()[3]);
                dispatchResult(InfoKey.BASIC_INFO_VOLUME, commandSender.getDeviceInfo());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.VOLUME_CONTROL)
                    .setPacket(packet)
                    .build());
                commandSender.getDeviceInfo().setSourceState(SppProtocolConstants.RepeatMode.fromValue(packet.getPayload()[8]));
                commandSender.getDeviceInfo().setAutoUpdate(packet.getPayload()[9] == SppProtocolConstants.OnOffState.ON.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.REPEAT_SHUFFLE_MODE)
                    .setPacket(packet)
                    .build());
            }
            case REPEAT -> {
                if (packet.getLength() >= 1) {
                    commandSender.getDeviceInfo().setSourceState(SppProtocolConstants.RepeatMode.fromValue(packet.getPayload()[0]));
                    commandSender.getDeviceInfo().setAutoUpdate(false); // Auto-shuffle 와 Repeat 은 동시에 실행 안됨.
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.REPEAT_SHUFFLE_MODE)
                        .setPacket(packet)
                        .build());
                }
            }
            case SHUFFLE -> {
                if (packet.getLength() >= 1) {
                    commandSender.getDeviceInfo().setAutoUpdate(packet.getPayload()[0] == SppProtocolConstants.OnOffState.ON.getValue());
                    if (commandSender.getDeviceInfo().isAutoUpdate()) {
                        commandSender.getDeviceInfo().setSourceState(SppProtocolConstants.RepeatMode.NONE); // Auto-shuffle 과 Repeat 은 동시에 실행 안됨.
                    }
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.REPEAT_SHUFFLE_MODE)
                        .setPacket(packet)
                        .build());
                }
            }
            case FOLDER_INFO -> {
                switch (FileListInfoType.fromValue(packet.getPayload()[0])) {
                    // The device confirms a cancel that was sent on a code mismatch. The listing
                    // mode set before that cancel picks which listing resumes. The mode returns to
                    // NORMAL first, so the resumed replies are accepted.
                    case CANCEL -> {
                        if (packet.getLength() >= 1) {
                            switch (commandSender.getDeviceInfo().getSoundMode()) {
                                case FOLDER -> {
                                    commandSender.getDeviceInfo().setSoundMode(FileEntryType.NORMAL);
                                    sendFolderCountRequest();
                                }
                                case FILE_IN_FOLDER -> {
                                    commandSender.getDeviceInfo().setSoundMode(FileEntryType.NORMAL);
                                    sendFileNameRequest();
                                }
                            }
                        }
                    }
                    case TOTAL_FOLDER_NUMBER -> {
                        if (packet.getLength() >= 3) {
                            // Total folder count, high byte first. sendFolderCountRequest stops
                            // once the stored folder count reaches it.
                            commandSender.getDeviceInfo().setPendingTrack(((packet.getPayload()[1] & 0xFF) << 8) | (packet.getPayload()[2] & 0xFF));
                        }
                    }
                    case TOTAL_FOLDER_NAME -> {
                        if (packet.getLength() >= 8) {
                            // Layout: bytes 1-2 are the folder code and bytes 3-4 the file count,
                            // byte 5 the name encoding and byte 6 the name length, then the name,
                            // then the path encoding, the path length and the path. A code other
                            // than the stored folder count means a reply was missed or repeated.
                            int code = ((packet.getPayload()[1] & 0xFF) << 8) | (packet.getPayload()[2] & 0xFF);
                            if (code != commandSender.getDeviceInfo().getFolderCount()) { // 혹시 모를 mismatched code 대응
                                if (commandSender.getDeviceInfo().getSoundMode() == FileEntryType.NORMAL) { // File listing(FILE_IN_FOLDER), folder listing(FOLDER) 과의 충돌 회피
                                    commandSender.getDeviceInfo().setSoundMode(FileEntryType.FOLDER);
                                    commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.FOLDER_INFO).setLength(1).setPayload(new byte[]{FileListInfoType.CANCEL.getValue()}).build()); // Cancel
                                }
                            } else {
                                if (commandSender.getDeviceInfo().getSoundMode() == FileEntryType.NORMAL) { // File listing(FILE_IN_FOLDER), folder listing(FOLDER) 과의 충돌 회피
                                    int cnt = ((packet.getPayload()[3] & 0xFF) << 8) | (packet.getPayload()[4] & 0xFF);
                                    int count = packet.getPayload()[6] & 0xFF; // Length
                                    // The name and the two path header bytes must be present. The
                                    // path length is checked next.
                                    if (7 + count + 2 > packet.getPayload().length) {
                                        return;
                                    }
                                    byte[] nameBytes = new byte[count];
                                    System.arraycopy(packet.getPayload(), 7, nameBytes, 0, count);
                                    String folderName = switch (SppProtocolConstants.TextEncoding.fromValue(packet.getPayload()[5])) {
                                        case UNICODE -> decodeUnicodeString(packet.getPayload(), 7, 7 + count);
                                        default -> new String(nameBytes);
                                    };
                                    int indexA = 7 + count;
                                    int length = packet.getPayload()[indexA + 1] & 0xFF;
                                    if (indexA + 2 + length > packet.getPayload().length) {
                                        return;
                                    }
                                    byte[] pathBytes = new byte[length];
                                    System.arraycopy(packet.getPayload(), indexA + 2, pathBytes, 0, length);
                                    String folderPath = switch (SppProtocolConstants.TextEncoding.fromValue(packet.getPayload()[indexA])) {
                                        case UNICODE -> decodeUnicodeString(packet.getPayload(), indexA + 2, indexA + 2 + length);
                                        default -> new String(pathBytes);
                                    };
                                    // A folder is kept only when its code is new and below the
                                    // total. Its order is the previous folder's order plus one, or
                                    // 0 for code 0 or a missing predecessor. The last argument is
                                    // order + cnt - 1, so order 0 with 12 files gives 11.
                                    if (commandSender.getDeviceInfo().getDeviceFolder(code) == null && code < commandSender.getDeviceInfo().getPendingTrack()) { // duplicated item
                                        int order;
                                        if (code > 0) {
                                            int preCode = code - 1;
                                            order = commandSender.getDeviceInfo().getDeviceFolder(preCode) != null ? commandSender.getDeviceInfo().getDeviceFolder(preCode).getOrder() + 1 : 0;
                                        } else {
                                            order = 0;
                                        }
                                        commandSender.getDeviceInfo().addDeviceFolder(new SppCommandGroup(code, folderName, folderPath, cnt, order, order + cnt - 1));
                                    }
                                    // The UI is refreshed on every tenth folder and on the last
                                    // one, so 25 folders refresh at 10, 20 and 25.
                                    if (commandSender.getDeviceInfo().getFolderCount() == commandSender.getDeviceInfo().getPendingTrack() || commandSender.getDeviceInfo().getFolderCount() % 10 == 0) { // Dispatcher
                                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_FOLDER_LIST_CREATE)
                                            .setPacket(packet)
                                            .build());
                                    }
                                }
                            }
                        }
                    }
                    case CURRENT_PLAYING_FILE_INDEX -> {
                        if (packet.getLength() >= 5) {
                            // Indices arrive 1-based and are stored 0-based, so 00 05 becomes 4.
                            // Each index is read only when its bytes are present.
                            commandSender.getDeviceInfo().setSelectedFolder((((packet.getPayload()[3] & 0xFF) << 8) | (packet.getPayload()[4] & 0xFF)) - 1);
                        }
                        if (packet.getLength() >= 3) {
                            commandSender.getDeviceInfo().setPendingFolder((((packet.getPayload()[1] & 0xFF) << 8) | (packet.getPayload()[2] & 0xFF)) - 1);
                        }
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_LIST_INFO)
                            .setPacket(packet)
                            .build());
                    }
                    case TOTAL_FILE_NAME_ON_CURRENT_FOLDER -> {
                        if (packet.getLength() >= 5) {
                            // Bytes 1-2 are the file code, byte 3 the name encoding, and the name
                            // runs from byte 4 to the end. The code must be the next one expected
                            // for the folder stored under the error code. Otherwise the listing
                            // switches to FILE_IN_FOLDER and a cancel is sent, and the cancel
                            // reply resumes it.
                            int code = ((packet.getPayload()[1] & 0xFF) << 8) | (packet.getPayload()[2] & 0xFF);
                            if (commandSender.getDeviceInfo().getErrorCode() >= 0) {
                                SppCommandGroup folder = commandSender.getDeviceInfo().getDeviceFolder(commandSender.getDeviceInfo().getErrorCode());
                                if (folder != null && code == folder.getDepth() + folder.getChildCount()) {
                                    if (commandSender.getDeviceInfo().getSoundMode() == FileEntryType.NORMAL) { // File listing(FILE_IN_FOLDER), folder listing(FOLDER) 과의 충돌 회피
                                        String fileName = switch (SppProtocolConstants.TextEncoding.fromValue(packet.getPayload()[3])) {
                                            case UNICODE -> decodeUnicodeString(packet.getPayload(), 4, packet.getLength());
                                            default -> new String(packet.getPayload(), 4, packet.getLength() - 4);
                                        };
                                        // Duplicates, and codes at or past depth + getCode(), are
                                        // skipped. The UI is refreshed on every tenth file or when
                                        // childCount reaches getCode().
                                        if (folder.getChild(code - folder.getDepth()) == null && code < folder.getDepth() + folder.getCode()) { // duplicated item
                                            folder.addChild(new DeviceFileInfo(code, fileName));
                                        }
                                        if (folder.getChildCount() == folder.getCode() || folder.getChildCount() % 10 == 0) { // Dispatcher
                                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_FILE_LIST_IN_FOLDER_CREATE)
                                                .setPacket(packet)
                                                .build());
                                        }
                                    }
                                } else {
                                    if (commandSender.getDeviceInfo().getSoundMode() == FileEntryType.NORMAL) {
                                        commandSender.getDeviceInfo().setSoundMode(FileEntryType.FILE_IN_FOLDER);
                                        commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.FOLDER_INFO).setLength(1).setPayload(new byte[]{FileListInfoType.CANCEL.getValue()}).build()); // Cancel
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void handleRadioStatus(SppPacket packet) {
        // Cases are command ordinals
        switch (packet.getCommandB().ordinal()) {
            case 2 -> {
                // Seventeen bytes or more: the volume fields as in the feature state report, then
                // the frequency text from byte 11 to the end. An empty result keeps the old
                // display name.
                if (packet.getLength() >= 17) {
                    commandSender.getDeviceInfo().setMuted(((byte) (packet.getPayload()[1] & 0x01)) == SppProtocolConstants.OnOffState.ON.getValue());
                    commandSender.getDeviceInfo().setTimeoutMs(packet.getPayload()[2]);
                    commandSender.getDeviceInfo().setParamLevel(0);
                    commandSender.getDeviceInfo().setVolumeLevel(packet.getPayload()[3]);
                    dispatchResult(InfoKey.BASIC_INFO_VOLUME, commandSender.getDeviceInfo());
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.VOLUME_CONTROL)
                        .setPacket(packet)
                        .build());
                    String name = formatFrequencyValue(
                        new String(packet.getPayload(), 11, packet.getLength() - 11),
                        commandSender.getDeviceInfo().getInputSource() == SoundFunctionMapper.FM);
                    if (!name.isEmpty()) commandSender.getDeviceInfo().setDisplayName(name);
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_INFO)
                        .setPacket(packet)
                        .build());
                }
            }
            case 20, 22, 23 -> {
                if (packet.getLength() >= 8) {
                    // Byte 0 says whether the station is a preset and byte 1 gives its number;
                    // otherwise the index is -1. The text from byte 2 on is the frequency.
                    commandSender.getDeviceInfo().setPresetIndex(packet.getPayload()[0] == PresetStatus.IS_PRESET.getValue() ? packet.getPayload()[1] & 0xFF : -1);
                    String name = formatFrequencyValue(
                        new String(packet.getPayload(), 2, packet.getLength() - 2),
                        commandSender.getDeviceInfo().getInputSource() == SoundFunctionMapper.FM);
                    if (!name.isEmpty()) commandSender.getDeviceInfo().setDisplayName(name);
                    // The first reply arms a 200 ms timer, and later ones only update the model.
                    // One RADIO_INFO follows, carrying the first packet.
                    if (pendingRequestTimer == null || pendingRequestTimer.isDisposed()) {
                        pendingRequestTimer = Observable.timer(200, TimeUnit.MILLISECONDS)
                            .subscribe(aLong -> sendRadioInfo(packet, aLong));
                        disposables.add(pendingRequestTimer);
                    }
                }
            }
            case 21 -> {
                if (packet.getLength() >= 2 && ListType.fromValue(packet.getPayload()[0]) == ListType.LIST) {
                    if (packet.getLength() >= 8) {
                        // In byte 1, the low six bits are the preset index (0 to 63) and bit 6 is
                        // set for AM. Example: 0x45 gives index 5 on AM, and 0x05 gives index 5 on
                        // FM.
                        int index = packet.getPayload()[1] & 0x3F;
                        boolean isFm = (packet.getPayload()[1] & 0x40) != 0x40;
                        String name = formatFrequency(new String(packet.getPayload(), 2, packet.getLength() - 2), isFm);
                        commandSender.getDeviceInfo().addOrReplaceSoundEffect(new SppDeviceRadioPreset(isFm, index, name));
                        if (listTimer == null || listTimer.isDisposed()) {
                            listTimer = Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribe(aLong -> sendPresetListFirst(packet, aLong));
                            disposables.add(listTimer);
                        }
                    }
                }
            }
            case 24 -> {
                if (packet.getLength() >= 1) {
                    commandSender.getDeviceInfo().setPlaybackEnabled(packet.getPayload()[0] == ChannelMode.STEREO.getValue());
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_INFO)
                        .setPacket(packet)
                        .build());
                }
            }
            case 25 -> {
                if (packet.getLength() >= 2) {
                    // Byte 0 is the store result and is also passed as arg1. Only SUCCESS with at
                    // least eight bytes adds the preset, using the band of the current input.
                    switch (AddResult.fromValue(packet.getPayload()[0])) {
                        case SUCCESS -> {
                            if (packet.getLength() >= 8) {
                                int index = packet.getPayload()[1] & 0xFF;
                                boolean isFm = commandSender.getDeviceInfo().getInputSource() == SoundFunctionMapper.FM;
                                String name = formatFrequency(new String(packet.getPayload(), 2, packet.getLength() - 2), isFm);
                                commandSender.getDeviceInfo().addOrReplaceSoundEffect(new SppDeviceRadioPreset(isFm, index, name));
                                if (listTimer == null || listTimer.isDisposed()) {
                                    listTimer = Observable.timer(500, TimeUnit.MILLISECONDS)
                                        .subscribe(aLong -> sendPresetListSecond(packet, aLong));
                                    disposables.add(listTimer);
                                }
                            }
                        }
                    }
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_STORE_PRESET)
                        .arg1(packet.getPayload()[0])
                        .setPacket(packet)
                        .build());
                }
            }
            case 26 -> {
                if (packet.getLength() >= 1) {
                    // A successful clear empties the stored presets before RADIO_CLEAR_PRESET and
                    // a RADIO_INFO with no packet go out. The list follows 500 ms later.
                    if (packet.getPayload()[0] == SppResult.SUCCESS.getValue()) {
                        commandSender.getDeviceInfo().clearSoundEffects();
                        if (listTimer == null || listTimer.isDisposed()) {
                            listTimer = Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribe(aLong -> sendPresetListThird(packet, aLong));
                            disposables.add(listTimer);
                        }
                    }
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_CLEAR_PRESET)
                        .arg1(packet.getPayload()[0])
                        .setPacket(packet)
                        .build());
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_INFO)
                        .build());
                }
            }
            case 29 -> {
                if (packet.getLength() >= 2) {
                    if (packet.getPayload()[0] == SppResult.SUCCESS.getValue()) {
                        // Byte 1, read as 0 to 255, is the preset removed on success.
                        commandSender.getDeviceInfo().removeSoundEffect(packet.getPayload()[1] & 0xFF);
                        if (listTimer == null || listTimer.isDisposed()) {
                            listTimer = Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribe(aLong -> sendPresetListFourth(packet, aLong));
                            disposables.add(listTimer);
                        }
                    }
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_PRESET_DELETE)
                        .arg1(packet.getPayload()[0])
                        .setPacket(packet)
                        .build());
                }
            }
            case 33 -> {
                if (packet.getLength() >= 22) {
                    // Text from byte 22 to the end. A packet of exactly 22 bytes stores an empty
                    // string.
                    commandSender.getDeviceInfo().setVersionString(new String(packet.getPayload(), 22, packet.getLength() - 22));
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_INFO)
                        .setPacket(packet)
                        .build());
                }
            }
        }
    }


    private void handleUtilityMessage(SppPacket packet) {
        Logger.debug("processUtilityType() %s...%s", Arrays.toString(packet.getPayload()), packet.getCommandF());
        // Cases that break pass their key to dispatchResult at the end. Cases that return update
        // only the device model and the UI.
        InfoKey infoType = null;

        switch (packet.getCommandF()) {
            case DRC_CONTROL: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setChangedFlag(
                        packet.getPayload()[0] == OnOffState.ON.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SETTING)
                        .setPacket(packet)
                        .build());
                infoType = InfoKey.SOUND_INFO_DRC;
                break;
            }

            case SLEEP_TIMER_SETTING: {
                if (packet.getLength() < 2) return;

                // Byte 0 == 1 means the timer is on, and byte 1, read unsigned, is its value: 0
                // maps to POWER_OFF, 1 to ONE_MINUTE_LEFT and any other value to ON. When the
                // timer is off, 0 is stored.
                if ((int) packet.getPayload()[0] == 1) {
                    commandSender.getDeviceInfo().setBrarolinLevelValue((int) packet.getPayload()[1] & 0xFF);
                    commandSender.getDeviceInfo().setLedMode(SleepTimerState.ON);
                    if (packet.getPayload()[1] == 0) {
                        commandSender.getDeviceInfo().setLedMode(SleepTimerState.POWER_OFF);
                    } else if (packet.getPayload()[1] == 1) {
                        commandSender.getDeviceInfo().setLedMode(SleepTimerState.ONE_MINUTE_LEFT);
                    }
                } else {
                    commandSender.getDeviceInfo().setBrarolinLevelValue(0);
                    commandSender.getDeviceInfo().setLedMode (SleepTimerState.OFF);
                }
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SLEEP_TIMER)
                        .setPacket(packet)
                        .build());
                return;
            }

            case TV_REMOTE_CONTROL_USE: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setSpeakerTest(
                        packet.getPayload()[0] == OnOffState.ON.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SETTING)
                        .setPacket(packet)
                        .build());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.TV_REMOTE)
                        .setPacket(packet)
                        .build());
                infoType = InfoKey.ETC_INFO_TV_REMOTE;
                break;
            }

            case AV_SYNC: {
                if (packet.getLength() < 3) return;
                // Value, minimum and maximum, each read as 0 to 255.
                commandSender.getDeviceInfo().getAvSyncSetting().setValue((int) packet.getPayload()[0] & 0xFF);
                commandSender.getDeviceInfo().getAvSyncSetting().setMinValue((int) packet.getPayload()[1] & 0xFF);
                commandSender.getDeviceInfo().getAvSyncSetting().setMaxValue((int) packet.getPayload()[2] & 0xFF);
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        // Same echo rule as volume, with -128 marking that no value is pending.
                        if (commandSender.getDeviceInfo().getAvSyncSetting().getBeforeSendValueData() != -128
                                && commandSender.getDeviceInfo().getAvSyncSetting().getBeforeSendValueData() == commandSender.getDeviceInfo().getAvSyncSetting().getValue()) {
                            commandSender.getDeviceInfo().getAvSyncSetting().setBeforeSendValueData(-128);
                            commandSender.getDeviceInfo().setLipSyncActive(false);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.SETTING)
                                    .setPacket(packet)
                                    .build());
                        }
                    } else {
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.SETTING)
                                .setPacket(packet)
                                .build());
                    }
                }
                infoType = InfoKey.SOUND_INFO_AV_SYNC;
                break;
            }

            case BRAROLIN_STATE: {
                if (packet.getLength() < 1) return;
                // The connect and disconnect messages are sent only on a change from the stored
                // status, which is updated after these checks.
                ConnectionState state = ConnectionState.fromValue(packet.getPayload()[0]);
                // Example: a disconnect at 0 s starts the 30 s window. A connect at 10 s restarts
                // it to end at 40 s. A disconnect at 20 s finds it live, cancels it and raises the
                // unstable error.
                if (state == ConnectionState.CONNECTED) {
                    Logger.info("  brarolin connected");
                    if (commandSender.getDeviceInfo().getBrarolinStatus() != ConnectionState.CONNECTED) {
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.BRAROLIN_CONNECTED)
                                .setPacket(packet)
                                .build());
                        // A connect only restarts the brarolin timer when ackTimeout is still live.
                        if (ackTimeout != null && !ackTimeout.isDisposed()) {
                            startConnectionBrarolinTimer();
                        }
                    }
                } else if (state == ConnectionState.DISCONNECTED) {
                    Logger.info("  brarolin disconnected");
                    if (commandSender.getDeviceInfo().getBrarolinStatus() != ConnectionState.DISCONNECTED) {
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.BRAROLIN_DISCONNECTED)
                                .setPacket(packet)
                                .build());
                        // A disconnect while ackTimeout is still live is reported as an unstable
                        // link: the timer is cancelled and BRAROLIN_UNSTABLE_ERROR is sent.
                        // Otherwise a new brarolin timer starts.
                        if (ackTimeout != null && !ackTimeout.isDisposed()) {
                            cancelAckTimeout();
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.BRAROLIN_UNSTABLE_ERROR)
                                    .setPacket(packet)
                                    .build());
                        } else {
                            startConnectionBrarolinTimer();
                        }
                    }
                }
                commandSender.getDeviceInfo().setBrarolinStatus(state);
                // SMART_DIAGNOSIS is sent for every brarolin state packet, including states that are
                // neither CONNECTED nor DISCONNECTED.
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SMART_DIAGNOSIS)
                        .setPacket(packet)
                        .build());
                infoType = InfoKey.HARDWARE_INFO_BRAROLIN_CONNECTED;
                break;
            }

            case REAR_STATE: {
                if (packet.getLength() >= 1) {
                    // Byte 0 is the overall rear link. Byte 1, when present, holds the left state
                    // in bit 0 and the right state in bit 1, each read as a state value of 0 or 1.
                    ConnectionState state = ConnectionState.fromValue(packet.getPayload()[0]);
                    if (state == ConnectionState.CONNECTED) {
                        Logger.info("  rearCommon connected");
                        if (commandSender.getDeviceInfo().getRearStatus() != ConnectionState.CONNECTED) {
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.REAR_CONNECTED)
                                    .setPacket(packet)
                                    .build());
                            // The overall, left and right links follow the same window rule as the
                            // brarolin, using modeDisposable, pollDisposable and keepAliveTimer as
                            // their windows.
                            if (modeDisposable != null && !modeDisposable.isDisposed()) {
                                startConnectionRearKitTimer();
                            }
                        }
                    } else if (state == ConnectionState.DISCONNECTED) {
                        Logger.info("  rearCommon disconnected");
                        if (commandSender.getDeviceInfo().getRearStatus() != ConnectionState.DISCONNECTED) {
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.REAR_DISCONNECTED)
                                    .setPacket(packet)
                                    .build());
                            // Same rule as the brarolin: a disconnect while modeDisposable is live
                            // cancels the response timeout and raises REAR_UNSTABLE_ERROR;
                            // otherwise the rear kit timer starts.
                            if (modeDisposable != null && !modeDisposable.isDisposed()) {
                                cancelResponseTimeout();
                                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                        ConnectionMessage.MessageType.REAR_UNSTABLE_ERROR)
                                        .setPacket(packet)
                                        .build());
                            } else {
                                startConnectionRearKitTimer();
                            }
                        }
                    }
                    commandSender.getDeviceInfo().setRearStatus(state);
                    if (packet.getLength() >= 2) {
                        ConnectionState rearLeftState = ConnectionState.fromValue((byte) ((packet.getPayload()[1] & 0x01)));
                        ConnectionState rearRightState = ConnectionState.fromValue((byte) ((packet.getPayload()[1] >> 1) & 0x01));

                        if (rearLeftState == ConnectionState.CONNECTED) {
                            Logger.info("  rearLeft connected");
                            if (commandSender.getDeviceInfo().getRearLeftStatus() != ConnectionState.CONNECTED) {
                                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                        ConnectionMessage.MessageType.REAR_L_CONNECTED)
                                        .setPacket(packet)
                                        .build());
                                if (pollDisposable != null && !pollDisposable.isDisposed()) {
                                    startConnectionRearLeftTimer();
                                }
                            }
                        } else if (rearLeftState == ConnectionState.DISCONNECTED) {
                            Logger.info("  rearLeft disconnected");
                            if (commandSender.getDeviceInfo().getRearLeftStatus() != ConnectionState.DISCONNECTED) {
                                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                        ConnectionMessage.MessageType.REAR_L_DISCONNECTED)
                                        .setPacket(packet)
                                        .build());
                                if (pollDisposable != null && !pollDisposable.isDisposed()) {
                                    cancelRetryTimer();
                                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                            ConnectionMessage.MessageType.REAR_L_UNSTABLE_ERROR)
                                            .setPacket(packet)
                                            .build());
                                } else {
                                    startConnectionRearLeftTimer();
                                }
                            }
                        }
                        commandSender.getDeviceInfo().setRearLeftStatus(rearLeftState);
                        if (rearRightState == ConnectionState.CONNECTED) {
                            Logger.info("  rearRight connected");
                            if (commandSender.getDeviceInfo().getRearRightStatus() != ConnectionState.CONNECTED) {
                                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                        ConnectionMessage.MessageType.REAR_R_CONNECTED)
                                        .setPacket(packet)
                                        .build());
                                if (keepAliveTimer != null && !keepAliveTimer.isDisposed()) {
                                    startConnectionRearRightTimer();
                                }
                            }
                        } else if (rearRightState == ConnectionState.DISCONNECTED) {
                            Logger.info("  rearRight disconnected");
                            if (commandSender.getDeviceInfo().getRearRightStatus() != ConnectionState.DISCONNECTED) {
                                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                        ConnectionMessage.MessageType.REAR_R_DISCONNECTED)
                                        .setPacket(packet)
                                        .build());
                                if (keepAliveTimer != null && !keepAliveTimer.isDisposed()) {
                                    cancelKeepAliveTimer();
                                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                            ConnectionMessage.MessageType.REAR_R_UNSTABLE_ERROR)
                                            .setPacket(packet)
                                            .build());
                                } else {
                                    startConnectionRearRightTimer();
                                }
                            }
                        }
                        commandSender.getDeviceInfo().setRearRightStatus(rearRightState);
                    }
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                            ConnectionMessage.MessageType.SMART_DIAGNOSIS)
                            .setPacket(packet)
                            .build());
                    dispatchResult(InfoKey.HARDWARE_INFO_REAR_CONNECTED, commandSender.getDeviceInfo());
                    dispatchResult(InfoKey.HARDWARE_INFO_REAR_LEFT_CONNECTED, commandSender.getDeviceInfo());
                    dispatchResult(InfoKey.HARDWARE_INFO_REAR_RIGHT_CONNECTED, commandSender.getDeviceInfo());
                } else {
                // A report with no state byte only refreshes the diagnosis view. The hardware keys
                // are not dispatched.
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SMART_DIAGNOSIS)
                        .setPacket(packet)
                        .build());
                }
                return;
            }

            case BRAROLIN_LEVEL: {
                if (packet.getLength() < 3) return;
                // Value, minimum and maximum, each taken as a signed byte.
                commandSender.getDeviceInfo().getBrarolinSetting().setValue(packet.getPayload()[0]);
                commandSender.getDeviceInfo().getBrarolinSetting().setMinValue(packet.getPayload()[1]);
                commandSender.getDeviceInfo().getBrarolinSetting().setMaxValue(packet.getPayload()[2]);
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        // Same pending-echo rule as AV sync. Here a match also sends the
                        // BRAROLIN_LEVEL message after SETTING.
                        if (commandSender.getDeviceInfo().getBrarolinSetting().getBeforeSendValueData() != -128
                                && commandSender.getDeviceInfo().getBrarolinSetting().getBeforeSendValueData() == commandSender.getDeviceInfo().getBrarolinSetting().getValue()) {
                            commandSender.getDeviceInfo().getBrarolinSetting().setBeforeSendValueData(-128);
                            commandSender.getDeviceInfo().setLipSyncActive(false);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.SETTING)
                                    .setPacket(packet)
                                    .build());
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.BRAROLIN_LEVEL)
                                    .setPacket(packet)
                                    .build());
                        }
                    } else {
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.SETTING)
                                .setPacket(packet)
                                .build());
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.BRAROLIN_LEVEL)
                                .setPacket(packet)
                                .build());
                    }
                }
                infoType = InfoKey.SPEAKER_INFO_BRAROLIN;
                break;
            }

            case REAR_LEVEL: {
                if (packet.getLength() < 3) return;
                commandSender.getDeviceInfo().getRearSetting().setValue(packet.getPayload()[0]);
                commandSender.getDeviceInfo().getRearSetting().setMinValue(packet.getPayload()[1]);
                commandSender.getDeviceInfo().getRearSetting().setMaxValue(packet.getPayload()[2]);
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        // Same pending-echo rule as the brarolin level, with REAR_LEVEL as the
                        // follow-up message.
                        if (commandSender.getDeviceInfo().getRearSetting().getBeforeSendValueData() != -128
                                && commandSender.getDeviceInfo().getRearSetting().getBeforeSendValueData() == commandSender.getDeviceInfo().getRearSetting().getValue()) {
                            commandSender.getDeviceInfo().getRearSetting().setBeforeSendValueData(-128);
                            commandSender.getDeviceInfo().setLipSyncActive(false);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.SETTING)
                                    .setPacket(packet)
                                    .build());
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.REAR_LEVEL)
                                    .setPacket(packet)
                                    .build());
                        }
                    } else {
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.SETTING)
                                .setPacket(packet)
                                .build());
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.REAR_LEVEL)
                                .setPacket(packet)
                                .build());
                    }
                }
                infoType = InfoKey.SPEAKER_INFO_REAR;
                break;
            }

            case UPWARD_LEVEL: {
                if (packet.getLength() < 3) return;
                commandSender.getDeviceInfo().getOverheadSetting().setValue(packet.getPayload()[0]);
                commandSender.getDeviceInfo().getOverheadSetting().setMinValue(packet.getPayload()[1]);
                commandSender.getDeviceInfo().getOverheadSetting().setMaxValue(packet.getPayload()[2]);
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        if (commandSender.getDeviceInfo().getOverheadSetting().getBeforeSendValueData() != -128
                                && commandSender.getDeviceInfo().getOverheadSetting().getBeforeSendValueData() == commandSender.getDeviceInfo().getOverheadSetting().getValue()) {
                            commandSender.getDeviceInfo().getOverheadSetting().setBeforeSendValueData(-128);
                            commandSender.getDeviceInfo().setLipSyncActive(false);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.SETTING)
                                    .setPacket(packet)
                                    .build());
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.UPWARD_LEVEL)
                                    .setPacket(packet)
                                    .build());
                        }
                    } else {
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.SETTING)
                                .setPacket(packet)
                                .build());
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.UPWARD_LEVEL)
                                .setPacket(packet)
                                .build());
                    }
                }
                infoType = InfoKey.SPEAKER_INFO_TOP;
                break;
            }

            case SIDE_LEVEL: {
                if (packet.getLength() < 3) return;
                commandSender.getDeviceInfo().getSideSetting().setValue(packet.getPayload()[0]);
                commandSender.getDeviceInfo().getSideSetting().setMinValue(packet.getPayload()[1]);
                commandSender.getDeviceInfo().getSideSetting().setMaxValue(packet.getPayload()[2]);
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        if (commandSender.getDeviceInfo().getSideSetting().getBeforeSendValueData() != -128
                                && commandSender.getDeviceInfo().getSideSetting().getBeforeSendValueData() == commandSender.getDeviceInfo().getSideSetting().getValue()) {
                            commandSender.getDeviceInfo().getSideSetting().setBeforeSendValueData(-128);
                            commandSender.getDeviceInfo().setLipSyncActive(false);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.SETTING)
                                    .setPacket(packet)
                                    .build());
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.SIDE_LEVEL)
                                    .setPacket(packet)
                                    .build());
                        }
                    } else {
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.SETTING)
                                .setPacket(packet)
                                .build());
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.SIDE_LEVEL)
                                .setPacket(packet)
                                .build());
                    }
                }
                infoType = InfoKey.SPEAKER_INFO_SIDE;
                break;
            }

            case CENTER_LEVEL: {
                if (packet.getLength() < 3) return;
                commandSender.getDeviceInfo().getCenterSetting().setValue(packet.getPayload()[0]);
                commandSender.getDeviceInfo().getCenterSetting().setMinValue(packet.getPayload()[1]);
                commandSender.getDeviceInfo().getCenterSetting().setMaxValue(packet.getPayload()[2]);
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        if (commandSender.getDeviceInfo().getCenterSetting().getBeforeSendValueData() != -128
                                && commandSender.getDeviceInfo().getCenterSetting().getBeforeSendValueData() == commandSender.getDeviceInfo().getCenterSetting().getValue()) {
                            commandSender.getDeviceInfo().getCenterSetting().setBeforeSendValueData(-128);
                            commandSender.getDeviceInfo().setLipSyncActive(false);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.SETTING)
                                    .setPacket(packet)
                                    .build());
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.CENTER_LEVEL)
                                    .setPacket(packet)
                                    .build());
                        }
                    } else {
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.SETTING)
                                .setPacket(packet)
                                .build());
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.CENTER_LEVEL)
                                .setPacket(packet)
                                .build());
                    }
                }
                infoType = InfoKey.SPEAKER_INFO_CENTER;
                break;
            }

            case AUTO_VOLUME: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setQuickSetup(
                        packet.getPayload()[0] == OnOffState.ON.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SETTING)
                        .setPacket(packet)
                        .build());
                infoType = InfoKey.SOUND_INFO_AUTO_VOLUME;
                break;
            }

            case AUTO_POWER: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setDialogControlOn(
                        packet.getPayload()[0] == OnOffState.ON.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SETTING)
                        .setPacket(packet)
                        .build());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.AUTO_POWER)
                        .setPacket(packet)
                        .build());
                infoType = InfoKey.ETC_INFO_AUTO_POWER;
                break;
            }

            case AUTO_DISPLAY: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setSoftMuteOn(
                        packet.getPayload()[0] == OnOffState.ON.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SETTING)
                        .setPacket(packet)
                        .build());
                return;
            }

            case SURROUND_SETTING: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setSurroundOn(
                        packet.getPayload()[0] == OnOffState.ON.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SETTING)
                        .setPacket(packet)
                        .build());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SURROUND_SETTING)
                        .setPacket(packet)
                        .build());
                infoType = InfoKey.SPEAKER_INFO_SURROUND;
                break;
            }

            case SMART_DIAGNOSIS: {
                // A payload holding only the sub-command byte is ignored.
                if (packet.getLength() <= 1) return;
                Logger.info("  <-- %s", SoundCheckCommand.fromValue(packet.getPayload()[0]));

                switch (SoundCheckCommand.fromValue(packet.getPayload()[0])) {
                    case SUPPORTED_ITEMS: {
                        // Each byte after the sub-command is one supported item. A sound check
                        // item triggers the initial info and amp check requests.
                        for (int i = 1; i < packet.getLength(); i++) {
                            commandSender.getDeviceInfo().addSmartDiagnosisSupportedItem(packet.getPayload()[i]);
                            if (CheckType.fromValue(packet.getPayload()[i]) == CheckType.SOUND_CHECK) {
                                commandSender.sendMessage(
                                        SppPacket.createWithF(SppInputSource.UTILITY,
                                                com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSettingCommand.SMART_DIAGNOSIS)
                                                .setLength(1)
                                                .setPayload(new byte[]{SoundCheckCommand.SOUND_CHECK_INITIAL_INFO.getValue()})
                                                .build());
                                commandSender.sendMessage(
                                        SppPacket.createWithF(SppInputSource.UTILITY,
                                                com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSettingCommand.SMART_DIAGNOSIS)
                                                .setLength(1)
                                                .setPayload(new byte[]{SoundCheckCommand.SOUND_CHECK_AMP_CHECK.getValue()})
                                                .build());
                            }
                        }
                        break;
                    }

                    case SOUND_CHECK_INITIAL_INFO: {
                        // Payload after the command byte holds (item, value) pairs
                        for (int i = 1; i < packet.getLength(); i += 2) {
                            commandSender.getDeviceInfo().addSoundCheckItem(
                                    packet.getPayload()[i],
                                    (int) packet.getPayload()[i + 1] & 0xFF);
                            // Each value is stored unsigned. A volume item asks for the current
                            // volume, a brarolin item asks for the link state, and an A2DP item
                            // marks a check in progress and asks for the A2DP state.
                            switch (SettingItem.SettingItemType.fromValue(packet.getPayload()[i])) {
                                case VOLUME:
                                    commandSender.sendMessage(
                                            SppPacket.createWithF(SppInputSource.UTILITY,
                                                    com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSettingCommand.SMART_DIAGNOSIS)
                                                    .setLength(1)
                                                    .setPayload(new byte[]{SoundCheckCommand.SOUND_CHECK_CURRENT_VOLUME.getValue()})
                                                    .build());
                                    break;
                                case BRAROLIN_LEVEL:
                                    // This request carries no payload. It asks for BRAROLIN_STATE,
                                    // whose reply is handled by the BRAROLIN_STATE case above.
                                    commandSender.sendMessage(
                                            SppPacket.createWithF(SppInputSource.UTILITY,
                                                    com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSettingCommand.BRAROLIN_STATE)
                                                    .build());
                                    break;
                                case A2DP_STATE:
                                    Logger.debug("    : A2DP_STATE");
                                    commandSender.getDeviceInfo().setCheckInProgress(true);
                                    commandSender.sendMessage(
                                            SppPacket.createWithF(SppInputSource.UTILITY,
                                                    com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSettingCommand.SMART_DIAGNOSIS)
                                                    .setLength(1)
                                                    .setPayload(new byte[]{SoundCheckCommand.SOUND_CHECK_A2DP_STATE.getValue()})
                                                    .build());
                                    break;
                            }
                        }
                        break;
                    }

                    case SOUND_CHECK_AMP_CHECK:
                        // Byte 1 holds the amp check result.
                        commandSender.getDeviceInfo().setDiagnosisResult(AckResult.fromValue(packet.getPayload()[1]));
                        break;

                    case SOUND_CHECK_CURRENT_VOLUME:
                        Logger.info("  : %s", (int) packet.getPayload()[1] & 0xFF);
                        commandSender.getDeviceInfo().setCurrentVolume((int) packet.getPayload()[1] & 0xFF);
                        break;

                    case SOUND_CHECK_A2DP_STATE:
                        commandSender.getDeviceInfo().setSystemStatus(PhoneMode.fromValue(packet.getPayload()[1]));
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.SMART_DIAGNOSIS_A2DP_STATE)
                                .setPacket(packet)
                                .build());
                        break;
                }
                // The A2DP reply has already sent its own message above. Every other sub-command
                // refreshes the diagnosis view.
                if (SoundCheckCommand.fromValue(packet.getPayload()[0]) != SoundCheckCommand.SOUND_CHECK_A2DP_STATE) {
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                            ConnectionMessage.MessageType.SMART_DIAGNOSIS)
                            .setPacket(packet)
                            .build());
                }
                return;
            }

            case NEURAL_X: {
                if (packet.getLength() < 2) return;
                // Byte 0 is the on/off state and byte 1 the enable state.
                commandSender.getDeviceInfo().setFeatureFlagB(
                        packet.getPayload()[0] == OnOffState.ON.getValue());
                commandSender.getDeviceInfo().setFeatureFlagC(
                        packet.getPayload()[1] == EnableState.ENABLE.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SETTING)
                        .setPacket(packet)
                        .build());
                infoType = InfoKey.SOUND_INFO_NEURAL_X;
                break;
            }

            case DIALOG_CONTROL: {
                if (packet.getLength() < 4) return;
                // Value, minimum and maximum, then byte 3 as an enable flag.
                commandSender.getDeviceInfo().getDialogSetting().setValue(packet.getPayload()[0]);
                commandSender.getDeviceInfo().getDialogSetting().setMinValue(packet.getPayload()[1]);
                commandSender.getDeviceInfo().getDialogSetting().setMaxValue(packet.getPayload()[2]);
                commandSender.getDeviceInfo().setSubBrarolinEnabled(
                        packet.getPayload()[3] == EnableState.ENABLE.getValue());
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        if (commandSender.getDeviceInfo().getDialogSetting().getBeforeSendValueData() != -128
                                && commandSender.getDeviceInfo().getDialogSetting().getBeforeSendValueData() == commandSender.getDeviceInfo().getDialogSetting().getValue()) {
                            commandSender.getDeviceInfo().getDialogSetting().setBeforeSendValueData(-128);
                            commandSender.getDeviceInfo().setLipSyncActive(false);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.SETTING)
                                    .setPacket(packet)
                                    .build());
                        }
                    } else {
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.SETTING)
                                .setPacket(packet)
                                .build());
                    }
                }
                infoType = InfoKey.SOUND_INFO_DIALOG_CONTROL;
                break;
            }

            case SPECIAL_EQ: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setAudioMode(
                        SppSurroundMode.fromValue(packet.getPayload()[0]));
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SOUND_EFFECT)
                        .setPacket(packet)
                        .build());
                infoType = InfoKey.SOUND_INFO_EQ;
                break;
            }

            case APD_ON_OFF: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setFeatureFlagD(
                        packet.getPayload()[0] == OnOffState.ON.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SETTING)
                        .setPacket(packet)
                        .build());
                return;
            }

            case SOUND_BAR_MODE_CONTROL: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setRemoteEnabled(
                        packet.getPayload()[0] == OnOffState.ON.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SOUND_EFFECT)
                        .setPacket(packet)
                        .build());
                infoType = InfoKey.SOUND_INFO_EQ;
                break;
            }

            case MERIDIAN_EQ_INDEX_LIST: {
                if (packet.getLength() < 1) return;
                // Every stored sound option whose effect index appears anywhere in the payload is
                // flagged. Options that are not listed keep their current flag.
                for (int i = 0; i < commandSender.getDeviceInfo().getSoundOptionCount(); i++) {
                    if (commandSender.getDeviceInfo().getSoundOption(i) != null) {
                        for (int j = 0; j < packet.getLength(); j++) {
                            if (packet.getPayload()[j] == (byte) commandSender.getDeviceInfo().getSoundOption(i).getSoundEffect().getIndex()) {
                                commandSender.getDeviceInfo().getSoundOption(i).setMeridian(true);
                            }
                        }
                    }
                }
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SOUND_EFFECT)
                        .setPacket(packet)
                        .build());
                return;
            }

            case SOUND_FEEDBACK: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setWireless(
                        packet.getPayload()[0] == OnOffState.ON.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SETTING)
                        .setPacket(packet)
                        .build());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SOUND_FEEDBACK)
                        .setPacket(packet)
                        .build());
                infoType = InfoKey.ETC_INFO_VOICE_FEEDBACK;
                break;
            }

            case SPEAKER_MUTE_SOUND_CHECK: {
                if (packet.getLength() < 1) return;
                // Byte 0 is a bitmask with one bit per speaker position. Each position's flag is
                // set from its bit.
                for (SpeakerPosition sp : SpeakerPosition.values()) {
                    switch (sp) {
                        case MAIN:
                            commandSender.getDeviceInfo().setSetupDone(
                                    (packet.getPayload()[0] & SpeakerPosition.MAIN.getValue()) == SpeakerPosition.MAIN.getValue());
                            break;
                        case SUB_BRAROLIN:
                            commandSender.getDeviceInfo().setRearSetupDone(
                                    (packet.getPayload()[0] & SpeakerPosition.SUB_BRAROLIN.getValue()) == SpeakerPosition.SUB_BRAROLIN.getValue());
                            break;
                        case REAR_LEFT:
                            commandSender.getDeviceInfo().setReadyForSound(
                                    (packet.getPayload()[0] & SpeakerPosition.REAR_LEFT.getValue()) == SpeakerPosition.REAR_LEFT.getValue());
                            break;
                        case REAR_RIGHT:
                            commandSender.getDeviceInfo().setLeftVol(
                                    (packet.getPayload()[0] & SpeakerPosition.REAR_RIGHT.getValue()) == SpeakerPosition.REAR_RIGHT.getValue());
                            break;
                    }
                }
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SMART_DIAGNOSIS)
                        .setPacket(packet)
                        .build());
                return;
            }

            case LED_DISPLAY_STATE: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setLastError(packet.getPayload()[0]);
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SETTING)
                        .setPacket(packet)
                        .build());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.LED_DISPLAY)
                        .setPacket(packet)
                        .build());
                infoType = InfoKey.ETC_INFO_LED_DISPLAY;
                break;
            }

            case UP_MIXER_STATE: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setLowLatency(
                        packet.getPayload()[0] == OnOffState.ON.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SETTING)
                        .setPacket(packet)
                        .build());
                infoType = InfoKey.SOUND_INFO_SMART_UPMIX;
                break;
            }

            case WOW_ORCHESTRA_STATE: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setAvSyncEnabled(
                        packet.getPayload()[0] == OnOffState.ON.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SETTING)
                        .setPacket(packet)
                        .build());
                infoType = InfoKey.SOUND_INFO_WOW_ORCHESTRA;
                break;
            }

            case MAC_ADDRESS: {
                if (packet.getLength() < 6) return;
                StringBuilder deviceId = new StringBuilder("");
                // Six bytes become colon-separated uppercase hex pairs, 17 characters in all,
                // stored as the device model name.
                for (int i = 0; i < 6; i++) {
                    deviceId.append(String.format("%02X", packet.getPayload()[i]));
                    if (i != 5) deviceId.append(":");
                }
                Logger.info("  --> %s", deviceId);
                commandSender.getDeviceInfo().setDeviceModelName(deviceId.toString());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SETTING)
                        .setPacket(packet)
                        .build());
                return;
            }

            default:
                return;
        }

        // Reached only by the cases that set infoType.
        dispatchResult(infoType, commandSender.getDeviceInfo());
    }

    /**
     * Disposes the rear-right window directly, since it is kept outside disposables.
     */
    private void cancelKeepAliveTimer() {
        if (keepAliveTimer != null && !keepAliveTimer.isDisposed()) {
            keepAliveTimer.dispose();
        }
    }

    /**
     * Disposes the rear-left window directly, since it is kept outside disposables.
     */
    private void cancelRetryTimer() {
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
    }

    /**
     * Disposes the overall rear window directly, since it is kept outside disposables.
     */
    private void cancelResponseTimeout() {
        if (modeDisposable != null && !modeDisposable.isDisposed()) {
            modeDisposable.dispose();
        }
    }

    /**
     * Disposes the brarolin window directly, since it is kept outside disposables.
     */
    private void cancelAckTimeout() {
        if (ackTimeout != null && !ackTimeout.isDisposed()) {
            ackTimeout.dispose();
        }
    }

    /**
     * Starts the handshake. initInProgress is set first, so the replies to these commands reach
     * processInitMessage.
     */
    void sendFirstMessage() {
        Logger.debug("sendFirstMessage()");
        if (commandSender != null) {
            firstMessageSent = true;
            initInProgress = true;
            // The check command and its delayed follow-up are sent only while mtkBootTimer
            // is null or disposed; firstMessageSent becomes true even when this skips the write.
            if (mtkBootTimer == null || mtkBootTimer.isDisposed()) {
                commandSender.sendMessage(
                        SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.ANDROID_CHECK_COMMAND).build());
                SppMessageHandler handler = this;
                // Follow-up commands go out after a short delay
                disposables.add(Observable.timer(
                                INITIAL_COMMAND_DELAY_MS,
                                TimeUnit.MILLISECONDS)
                        .subscribe(tick -> handler.sendInitialCommands(tick)));
            }
        }
    }

    /**
     * Removing the old interval disposes it, and the counter restarts, so each call gets its own
     * eleven sends.
     */
    public void startModelTypeInfoPolling(SppPacket msg) {
        if (folderTimer != null && !folderTimer.isDisposed()) {
            Logger.info("remove modelTypeInfoNewResponseTimerDisposable");
            disposables.remove(folderTimer);
        }
        counter = 0;
        SppMessageHandler handler = this;
        // Fires immediately, then repeats until the timer is removed
        folderTimer = Observable.interval(
                        0L,
                        MODEL_TYPE_INFO_REQUEST_INTERVAL_MS,
                        TimeUnit.MILLISECONDS)
                .subscribe(tick -> handler.retryModelTypeInfoNew(msg, tick));
        disposables.add(folderTimer);
    }

    /**
     * Each call replaces the step poll, so only one step request is resent at a time. The first
     * send is immediate and later ones follow every 3 s on RxJava's computation scheduler, while
     * packets are handled on Schedulers.single().
     */
    public void startStatusPolling(SppPacket msg) {
        if (emergencyCheckDisposable != null && !emergencyCheckDisposable.isDisposed()) {
            disposables.remove(emergencyCheckDisposable);
        }
        retryCount = 0;
        SppMessageHandler handler = this;
        emergencyCheckDisposable = Observable.interval(
                        0L,
                        MODEL_TYPE_INFO_REQUEST_INTERVAL_MS,
                        TimeUnit.MILLISECONDS)
                .subscribe(tick -> handler.retryInitStep(msg, tick));
        disposables.add(emergencyCheckDisposable);
    }

    /**
     * True once sendFirstMessage has run.
     */
    public boolean isFirstMessageSent() {
        return firstMessageSent;
    }

    /**
     * True from the first message until the init sequence completes; a link lost meanwhile is a
     * failed connect, one lost later a disconnect.
     */
    boolean isInitInProgress() {
        return initInProgress;
    }

    /**
     * Pushes one key of the device model to StateManager. It is skipped when the device is null or
     * StateManager has no state yet.
     */
    protected void dispatchResult(InfoKey key,
                                  BluetoothDevice2 device) {
        if (device != null && StateManager.INSTANCE.getState() != null) {
            StateManager.INSTANCE.updateFromDevice(key, device);
        }
    }

    /**
     * Disposes every held subscription and stops the send queue thread. RxJava disposes at once
     * anything added to the composite after this.
     */
    void release() {
        disposables.dispose();
        packetSender.terminate();
    }

    /**
     * Entry point for received frames. The arrays are converted and dispatched one by one, in
     * order, on RxJava's shared single thread, so packets from separate calls never run at the
     * same time. An exception from any array ends its batch: the later arrays in it are skipped
     * and the error is logged.
     */
    void sendBytesQueue(List<byte[]> byteArrays) {
        SppMessageHandler handler = this;
        disposables.add(
                Observable.fromIterable(byteArrays)
                        .map(bs -> handler.toSppPacket(bs))
                        .subscribeOn(Schedulers.single())
                        .observeOn(Schedulers.single())
                        .subscribe(msg -> handler.dispatchSppMessage(msg), e -> logSppRequestError(e)));
    }
    
}
