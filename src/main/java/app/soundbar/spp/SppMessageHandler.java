package app.soundbar.spp;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FileEntryType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FileListInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FmStepInterval;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppAudioChipType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommandGroup;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppMediaSource;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppStorageState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSystemCommand;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import stateinfo.InfoKey;

/**
 * Turns raw SPP packets into SppMessage objects, routes them by input-source group, and drives the
 * connection's init steps, retries and UI notifications for one Connection.
 */
public class SppMessageHandler {

    private Disposable initProcessTimer;
    private Disposable modelTypeInfoNewResponseTimer;
    private Disposable mtkBootTimer;
    private Disposable brarolinConnectionTimer;
    private Disposable rearKitConnectionTimer;
    private Disposable rearLeftConnectionTimer;
    private Disposable rearRightConnectionTimer;
    private Disposable pendingRequestTimer;
    private Disposable listTimer;
    private Disposable sendToUiRetryTimer;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private boolean initInProgress = false;
    private int retryCount = 0;
    private int counter = 0;
    private int initStep = 0;
    private int splashRetryCount = 0;

    private final Connection commandSender;
    private final MessageQueueThread packetSender;

    SppMessageHandler(Connection commandSender) {
        this.commandSender = commandSender;
        // The queue thread is started here, so retryModelTypeInfoNew can enqueue packets as soon
        // as the handler exists.
        this.packetSender = new MessageQueueThread(commandSender);
        this.packetSender.start();
    }

    private void sendFileNameRequest() {
        if (isDeviceReady(commandSender.getDeviceInfo().getInputSource())) {
            SppCommandGroup deviceFolder = commandSender.getDeviceInfo().getDeviceFolder(this.commandSender.getDeviceInfo().getCurrentFolderIndex());
            if (deviceFolder != null) {
                // A request is sent only while depth plus child count does not exceed the folder's
                // order.
                int itemLimit = deviceFolder.getDepth() + deviceFolder.getChildCount();
                if (itemLimit <= deviceFolder.getOrder()) {
                    // The folder index and itemLimit are each sent as two bytes, high byte first.
                    // For example, 300 becomes 0x01 0x2C. Values above 65535 lose their upper
                    // bits.
                    this.commandSender.sendMessage(SppMessage.forSource(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.FOLDER_INFO).length(5).payload(new byte[]{
                            FileListInfoType.TOTAL_FILE_NAME_ON_CURRENT_FOLDER.getValue(),
                            (byte) (this.commandSender.getDeviceInfo().getCurrentFolderIndex() >> 8),
                            (byte) (this.commandSender.getDeviceInfo().getCurrentFolderIndex() & 255),
                            (byte) (itemLimit >> 8),
                            (byte) (itemLimit & 255)}).build());
                }
            }
        }
    }

    private void sendFolderCountRequest() {
        if (isDeviceReady(commandSender.getDeviceInfo().getInputSource())) {
            int folderCount = commandSender.getDeviceInfo().getFolderCount();
            // A negative total folder count means the total is still unknown, so the request is
            // always sent. Otherwise it is sent only while fewer folders than the total are held.
            if (commandSender.getDeviceInfo().getTotalFolderCount() < 0 || folderCount < commandSender.getDeviceInfo().getTotalFolderCount()) {
                // The current folder count goes out as the two-byte, high-byte-first start
                // position after the TOTAL_FOLDER_NAME type byte.
                this.commandSender.sendMessage(SppMessage.forSource(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.FOLDER_INFO).length(3).payload(new byte[]{
                        FileListInfoType.TOTAL_FOLDER_NAME.getValue(),
                        (byte) (folderCount >> 8),
                        (byte) (folderCount & 255)}).build());
            }
        }
    }

    /**
     * The storage for the source's major command counts as usable when it is either READY or
     * READING_DONE.
     */
    private boolean isDeviceReady(SppMediaSource sppInputSource) {
        return commandSender.getDeviceInfo().getStorageMount(sppInputSource.getMajorCmd()) == SppStorageState.SppStorageStatus.READY
                || commandSender.getDeviceInfo().getStorageMount(sppInputSource.getMajorCmd()) == SppStorageState.SppStorageStatus.READING_DONE;
    }

    private void resetState() {
        commandSender.getDeviceInfo().setSoundMode(FileEntryType.NORMAL);
        commandSender.getDeviceInfo().resetPlayback();
        commandSender.getDeviceInfo().resetAll();
        // CompositeDisposable.remove also disposes the removed item, so this cancels any pending
        // request and list work.
        if (pendingRequestTimer != null && !pendingRequestTimer.isDisposed()) {
            disposables.remove(pendingRequestTimer);
        }
        if (listTimer != null && !listTimer.isDisposed()) {
            disposables.remove(listTimer);
        }
    }

    private SppMessage toSppPacket(byte[] receivedPacket) {
        StringBuilder strBuilder = new StringBuilder();
        for (byte b : receivedPacket) {
            strBuilder.append(Integer.toHexString(b & 0xFF)).append(" ");
        }
        Logger.verbose("convertToSppPacket : %s", strBuilder.toString());

        // The payload length is the unsigned byte at index 4, capped by the bytes that really
        // follow the 5-byte header. For example, a length byte of 0x0A in a 12-byte packet copies
        // 7 bytes.
        int payloadLength = Math.min(receivedPacket[4] & 0xFF, Math.max(0, receivedPacket.length - 5));

        byte[] payloadData = new byte[payloadLength];
        System.arraycopy(receivedPacket, 5, payloadData, 0, payloadLength);

        // Byte 2 of the raw packet is passed as the group and byte 3 as the command. The raw
        // packet is kept alongside the copied payload.
        return SppMessage.create(receivedPacket[2], receivedPacket[3])
                .length(payloadLength)
                .payload(payloadData)
                .raw(receivedPacket)
                .build();
    }

    private String formatFrequency(String rawValue, boolean isRadioPlayerState) {
        String formatted = formatFrequencyValue(rawValue, isRadioPlayerState);
        return isRadioPlayerState ? "FM " + formatted : "AM " + formatted;
    }

    private void sendToUi(UiMessage uiMessage) {
        Logger.debug("sendToUiMesage() %s", commandSender.getListeners().toString().toLowerCase());
        UiMessage.MessageType type = uiMessage.type;
        // While the splash screen is listening, connection messages are resent after 500 ms, at most 5 times
        if (type != UiMessage.MessageType.MODEL_TYPE_INFO_NEW && type != UiMessage.MessageType.DEVICE_CONNECTED
                || !commandSender.getListeners().toString().toLowerCase().contains("splash") || splashRetryCount >= 5) {
            // The counter is reset each time the retry branch is not taken, including after the
            // fifth retry, so a later splash session starts again from 0.
            splashRetryCount = 0;
        } else {
            // Any earlier pending retry is disposed first, so only the most recent message is
            // resent.
            if (sendToUiRetryTimer != null && !sendToUiRetryTimer.isDisposed()) {
                disposables.remove(sendToUiRetryTimer);
            }
            sendToUiRetryTimer = Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .subscribe(tick -> retrySendToUi(uiMessage, tick), Throwable::printStackTrace);
            disposables.add(sendToUiRetryTimer);
        }
        disposables.add(Observable.fromIterable(commandSender.getListeners())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener -> emitToObserver(uiMessage, listener)));
        // The callback also receives the message when there are no listeners or the app is in the
        // foreground.
        if (commandSender.getListeners().isEmpty() || MediaApplication.isInForeground()) {
            disposables.add(Observable.just(commandSender.getCallback())
                    .subscribe(callback -> sendToSingleObserver(uiMessage, callback)));
        }
    }

    private String formatFrequencyValue(String rawValue, boolean isRadioPlayerState) {
        if (isRadioPlayerState) {
            String freq = (rawValue.charAt(0) == '0' ? rawValue.substring(1, 3) : rawValue.substring(0, 3)) + ".";
            // rawValue must hold at least 5 characters for FM and 6 for AM, or substring throws.
            // For FM, a leading '0' is dropped: "09850" gives "98.5" with a 100 kHz step and
            // "98.50" otherwise, and "10750" gives "107.5" with a 100 kHz step. For AM, "000990"
            // gives "990" and "001530" gives "1530".
            return freq + rawValue.substring(3, commandSender.getDeviceInfo().getFrequencyStep() == FmStepInterval.FREQUENCY_STEP_INTERVAL_100K ? 4 : 5);
        } else if (rawValue.charAt(2) == '0') {
            return "" + rawValue.substring(3, 6);
        } else {
            return "" + rawValue.substring(2, 6);
        }
    }

    private void startConnectionRearKitTimer() {
        Logger.debug("startConnectionRearKitDisposableTimer()");
        stopBrarolinTimer();
        rearKitConnectionTimer = Observable.timer(30000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onRearKitTimeout(tick), Throwable::printStackTrace);
    }

    private void initProcessComplete() {
        Logger.debug("initProcessComplete()");
        // Cleared first so dispatchSppMessage stops passing messages to processInitMessage.
        initInProgress = false;
        if (initProcessTimer != null && !initProcessTimer.isDisposed()) {
            disposables.remove(initProcessTimer);
        }
        disposables.add(Observable.fromIterable(commandSender.getListeners())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener -> notifyDeviceConnected(listener), Logger::logError, () -> sendConnectedToCallback()));
        dispatchResult(InfoKey.MODEL_INFO_FIRMWARES, commandSender.getDeviceInfo());
    }

    private void startConnectionRearLeftTimer() {
        Logger.debug("startConnectionRearLeftDisposableTimer()");
        stopBrarolinTimer();
        rearLeftConnectionTimer = Observable.timer(30000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onRearLeftTimeout(tick), Throwable::printStackTrace);
    }

    private void startConnectionRearRightTimer() {
        Logger.debug("startConnectionRearRightDisposableTimer()");
        stopBrarolinTimer();
        rearRightConnectionTimer = Observable.timer(30000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onRearRightTimeout(tick), Throwable::printStackTrace);
    }

    private void notifyDeviceConnected(MessageListener listener) {
        // The setting flag is set before each listener is notified, so listeners already see it as
        // true.
        commandSender.getDeviceInfo().setSettingFlag(true);
        listener.onMessage(UiMessage.builder(commandSender.getDeviceInfo(), UiMessage.MessageType.DEVICE_CONNECTED).build());
    }

    private void startConnectionBrarolinTimer() {
        Logger.debug("startConnectionBrarolinDisposableTimer()");
        stopBrarolinTimer();
        brarolinConnectionTimer = Observable.timer(30000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onBrarolinTimeout(tick), Throwable::printStackTrace);
    }

    private void sendConnectedToCallback() {
        commandSender.getCallback().onMessage(UiMessage.builder(this.commandSender.getDeviceInfo(), UiMessage.MessageType.DEVICE_CONNECTED).build());
        commandSender.getCallback().updateStatus(this.commandSender.getStatusHolder());
    }

    private void startMtkBootTimer() {
        // Removing the old disposable disposes it, so a repeated call leaves only one boot wait
        // registered.
        if (mtkBootTimer != null && !mtkBootTimer.isDisposed()) {
            disposables.remove(mtkBootTimer);
        }
        mtkBootTimer = Observable.timer(20000L, TimeUnit.MILLISECONDS)
                .subscribe(tick -> onMtkBootTimeout(tick));
        disposables.add(mtkBootTimer);
    }

    private void notifyFirmwareReady(MessageListener listener) {
        listener.onMessage(UiMessage.builder(this.commandSender.getDeviceInfo(), UiMessage.MessageType.FIRMWARE_SEND_TO_SPEAKER_READY).build());
    }

    /**
     * end must not be less than offset, because new byte[length] throws for a negative length.
     * Equal bounds give an empty array. The charset name is looked up case-insensitively, and an
     * unsupported name yields "".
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

    private void notifyFirmwareSendReady(MessageListener listener) {
        listener.onMessage(UiMessage.builder(this.commandSender.getDeviceInfo(), UiMessage.MessageType.FIRMWARE_SEND_TO_SPEAKER_READY).build());
    }

    private void notifyFirmwareSendComplete(MessageListener listener) {
        listener.onMessage(UiMessage.builder(this.commandSender.getDeviceInfo(), UiMessage.MessageType.FIRMWARE_SEND_TO_SPEAKER_COMPLETE).build());
    }

    private void notifyFirmwareUpdateFail(MessageListener listener) {
        listener.onMessage(UiMessage.builder(this.commandSender.getDeviceInfo(), UiMessage.MessageType.FIRMWARE_UPDATE_FAIL).build());
    }

    private void notifyFirmwareUpdateComplete(MessageListener listener) {
        listener.onMessage(UiMessage.builder(this.commandSender.getDeviceInfo(), UiMessage.MessageType.FIRMWARE_UPDATE_COMPLETE).build());
    }

    private void notifySppTransferEndCheck(SppMessage sppMessage, MessageListener listener) {
        UiMessage.MessageType messageType = UiMessage.MessageType.FIRMWARE_UPDATE_SPP_TRANSFER_END_CHECK;
        listener.onMessage(UiMessage
                .builder(this.commandSender.getDeviceInfo(), messageType)
                .arg1(sppMessage.getPayload()[1] & 255).build());
    }

    private void notifyCdnVersionCheck(ConnectionCallback callback) {
        callback.onMessage(UiMessage.builder(this.commandSender.getDeviceInfo(), UiMessage.MessageType.RUN_CDN_VERSION_CHECK).build());
    }

    private void sendPresetListFirst(SppMessage sppMessage, Long tick) {
        sendToUi(UiMessage.builder(this.commandSender.getDeviceInfo(), UiMessage.MessageType.RADIO_PRESET_LIST)
                .packet(sppMessage).build());
    }

    private void sendPresetListSecond(SppMessage sppMessage, Long tick) {
        sendToUi(UiMessage.builder(this.commandSender.getDeviceInfo(), UiMessage.MessageType.RADIO_PRESET_LIST)
                .packet(sppMessage).build());
    }

    private void sendPresetListThird(SppMessage sppMessage, Long tick) {
        sendToUi(UiMessage.builder(this.commandSender.getDeviceInfo(), UiMessage.MessageType.RADIO_PRESET_LIST)
                .packet(sppMessage).build());
    }

    private void sendPresetListFourth(SppMessage sppMessage, Long tick) {
        sendToUi(UiMessage.builder(this.commandSender.getDeviceInfo(), UiMessage.MessageType.RADIO_PRESET_LIST)
                .packet(sppMessage).build());
    }

    private void sendRadioInfo(SppMessage sppMessage, Long tick) {
        sendToUi(UiMessage.builder(this.commandSender.getDeviceInfo(), UiMessage.MessageType.RADIO_INFO)
                .packet(sppMessage).build());
    }

    private void dispatchSppMessage(SppMessage sppMessage) {
        if (this.commandSender != null) {
            int[] groupSwitchMap = SppSwitchMaps.$SwitchMap$com$lge$media$lgsoundbar$connection$bluetooth$spp$define$SppInputSource;
            // Groups mapped to 10, 11, 22 and 23 are handled only by their own processor. Every
            // other group first goes through processCommonMessage and then, where mapped, a
            // type-specific processor.
            switch (groupSwitchMap[sppMessage.getGroup().ordinal()]) {
                case 10:
                    processGeneralMessage(sppMessage);
                    break;
                case 11:
                    processFirmwareUpdateMessage(sppMessage);
                    break;
                case 22:
                    handleUtilityMessage(sppMessage);
                    break;
                case 23:
                    processHardwareInfo(sppMessage);
                    break;
                default:
                    processCommonMessage(sppMessage);
                    switch (groupSwitchMap[sppMessage.getGroup().ordinal()]) {
                        case 1:
                        case 14:
                            processSourceType(sppMessage);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 8:
                        case 9:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                            processCurrentFeatureState(sppMessage);
                            break;
                        case 5:
                        case 12:
                            processFeatureState(sppMessage);
                            break;
                        case 6:
                        case 7:
                        case 13:
                            processStatusType(sppMessage);
                            break;
                        default:
                            break;
                    }
                    break;
            }
            // Init handling runs after the regular handling of the same message.
            if (this.initInProgress) {
                processInitMessage(sppMessage);
            }
        }
    }

    private static void logSppRequestError(Throwable th) {
        Logger.error(th, "SppMessageProcess, request() error");
        th.printStackTrace();
    }

    private void sendInitialCommands(Long tick) {
        // Sends the emergency check, then the supported chip types, then the MODE request, in that
        // order.
        this.commandSender.sendMessage(SppMessage.forGroup(SppInputSource.GENERAL, SppSystemCommand.EMERGENCY_CHECK_COMMAND).build());
        // The single payload byte is the bitwise OR of all five chip-type values.
        this.commandSender.sendMessage(SppMessage.forGroup(SppInputSource.GENERAL, SppSystemCommand.SUPPORTED_FIRMWARE_CHIP_TYPE).length(1).payload(
                new byte[]{(byte) (SppAudioChipType.ESS.getValue() | SppAudioChipType.MCS.getValue() | SppAudioChipType.CSR.getValue() | SppAudioChipType.MTK.getValue() | SppAudioChipType.REALTAK.getValue())}).build());
        request(SppMessage.forGroup(SppInputSource.GENERAL, SppSystemCommand.MODE).build());
    }

    private void retryModelTypeInfoNew(SppMessage sppMessage, Long tick) {
        // Both retry paths read and increment the same retryCount field. This one stops after 11
        // resends, when the count 0 through 10 passes 10, and removes its disposable without
        // failing the connection.
        if (this.retryCount > 10) {
            if (this.modelTypeInfoNewResponseTimer != null && !this.modelTypeInfoNewResponseTimer.isDisposed()) {
                Logger.info("remove modelTypeInfoNewResponseTimerDisposable");
                this.disposables.remove(this.modelTypeInfoNewResponseTimer);
            }
            Logger.debug("model type info new : NO RESPONSE, count %d", Integer.valueOf(this.counter));
            return;
        }
        this.retryCount++;
        // The resend goes through the queue thread, unlike retryInitStep, which sends directly.
        this.packetSender.enqueue(sppMessage);
    }

    private void retryInitStep(SppMessage sppMessage, Long tick) {
        // After 3 resends (counts 0, 1 and 2), the init process is abandoned and the connection is
        // reported as failed.
        if (this.retryCount > 2) {
            if (this.initProcessTimer != null && !this.initProcessTimer.isDisposed()) {
                this.disposables.remove(this.initProcessTimer);
            }
            Logger.debug("init process error : NO RESPONSE, step %d", Integer.valueOf(this.initStep));
            this.commandSender.onConnectionFailed();
            return;
        }
        this.retryCount++;
        this.commandSender.sendMessage(sppMessage);
    }

    private void retrySendToUi(UiMessage uiMessage, Long tick) {
        // The counter is incremented before the resend so the limit check of 5 in sendToUi sees
        // the new value.
        this.splashRetryCount++;
        sendToUi(uiMessage);
    }

    private static void emitToObserver(UiMessage uiMessage, MessageListener listener) {
        listener.onMessage(uiMessage);
    }

    private void sendToSingleObserver(UiMessage uiMessage, ConnectionCallback callback) {
        // The callback receives a new message built from the current device info, with the
        // original type and packet.
        callback.onMessage(UiMessage.builderWithPacket(this.commandSender.getDeviceInfo(),
                uiMessage.type,
                uiMessage.packet).build());
    }

    private void onRearKitTimeout(Long tick) {
        Logger.info("startConnectionRearKitDisposableTimer 30s passed");
        stopRearKitTimer();
    }

    private void onRearLeftTimeout(Long tick) {
        Logger.info("startConnectionRearLeftDisposableTimer 30s passed");
        stopRearLeftTimer();
    }

    private void onRearRightTimeout(Long tick) {
        Logger.info("startConnectionRearRightDisposableTimer 30s passed");
        stopRearRightTimer();
    }

    private void onBrarolinTimeout(Long tick) {
        Logger.info("startConnectionBrarolinDisposableTimer 30s passed");
        stopBrarolinTimer();
    }

    private void onMtkBootTimeout(Long tick) {
        // The boot-wait disposable is removed before the failure is reported.
        if (this.mtkBootTimer != null && !this.mtkBootTimer.isDisposed()) {
            this.disposables.remove(this.mtkBootTimer);
        }
        Logger.debug("mtk boot wait timeout");
        this.commandSender.onConnectionFailed();
    }

}
