package app.soundbar.spp;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureBit;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.ListType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceModelRegistry;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppFirmwareCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppFirmwareUpdateState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource2;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppResponseStatus;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSettingCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppStorageState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSystemCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SupportFlag;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.Arrays;

import logging.Logger;
import stateinfo.InfoKey;

// Turns incoming SPP messages into device state updates, firmware transfer steps and UI notices.
public class SppMessageHandler {

    private final Connection commandSender;
    private final MessageQueueThread packetSender;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Disposable ackTimeout;
    private Disposable completeDisposable;
    private Disposable sendDisposable;
    private Disposable modeDisposable;
    private Disposable emergencyCheckDisposable;
    private Disposable modelTypeInfoNewResponseTimerDisposable;
    private boolean firstMessageSent = false;
    private int attemptCount = 0;

    /**
     * Applies a CURR_FEATURE_STATE report to the device info; other B commands are ignored.
     */
    private void processCurrentFeatureState(SppMessage sppPacket) {
        if (sppPacket.getCommandB() == SppCommand.CURR_FEATURE_STATE) {
            // Only the lowest bit of payload byte 1 decides mute. The payload needs at least four
            // bytes here, and five for TV_REAR or TV_BRAROLIN.
            commandSender.getDeviceInfo().setMuted((byte) (sppPacket.getPayload()[1] & 0x01) == SppProtocolConstants.OnOffState.ON.getValue());
            // Payload bytes are signed, so values 0x80 to 0xFF are stored as negative numbers.
            commandSender.getDeviceInfo().setTimeoutMs(sppPacket.getPayload()[2]);
            commandSender.getDeviceInfo().setVolumeLevel(sppPacket.getPayload()[3]);
            // Volume is dispatched before the param level below is updated, so this dispatch
            // carries the param level from the previous report.
            dispatchResult(InfoKey.BASIC_INFO_VOLUME, commandSender.getDeviceInfo());
            if ((sppPacket.getGroup() == SppInputSource.TV_REAR)
                    || (sppPacket.getGroup() == SppInputSource.TV_BRAROLIN)) {
                commandSender.getDeviceInfo().setParamLevel(sppPacket.getPayload()[4]);
            } else {
                // Other groups have no param byte; resetting to 0 keeps an earlier level from
                // lingering.
                commandSender.getDeviceInfo().setParamLevel(0);
            }
            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.VOLUME_CONTROL).listener(sppPacket).build());
        }
    }

    /**
     * Turns firmware update messages into callback messages and listener notifications for each
     * transfer step.
     */
    private void processFirmwareUpdateType(SppMessage sppPacket) {
        Logger.debug("processFirmwareUpdateType() %s", Arrays.toString(sppPacket.getPayload()));
        switch (sppPacket.getCommandE()) {
            case FIRMWARE_UPDATE:
                // Only TRANSFER_READY and TRANSFER_COMPLETE are acted on; other update states have
                // no effect.
                switch (SppFirmwareUpdateState.fromValue(sppPacket.getPayload()[0])) {
                    case TRANSFER_READY:
                        // The session id picks the transfer path: ESS, MCS and MTK use OPP, while
                        // CSR, CSR_19Y and REALTAK use SPP. Any other value sends nothing at
                        // TRANSFER_READY.
                        if (commandSender.getDeviceInfo().getSessionId() == SoundbarDevice.ChipVendor.ESS.getValue()
                                || commandSender.getDeviceInfo().getSessionId() == SoundbarDevice.ChipVendor.MCS.getValue()
                                || commandSender.getDeviceInfo().getSessionId() == SoundbarDevice.ChipVendor.MTK.getValue()) {
                            Logger.debug("do OPP");
                            // Listeners hear about the ready state only for selected index 0;
                            // later indexes get a plain OPP_SEND.
                            if (commandSender.getDeviceInfo().getSelectedIndex() == 0) {
                                commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRST_OPP_SEND).build());
                                // Listener notifications are scheduled on the Android main thread,
                                // while the callback above is called directly on the current
                                // thread.
                                disposables.add(Observable.fromIterable(commandSender.getListeners())
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(listener -> notifyFirmwareReady(listener)));
                            } else {
                                commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.OPP_SEND).build());
                            }
                        } else if (commandSender.getDeviceInfo().getSessionId() == SoundbarDevice.ChipVendor.CSR.getValue()
                                || commandSender.getDeviceInfo().getSessionId() == SoundbarDevice.ChipVendor.CSR_19Y.getValue()
                                || commandSender.getDeviceInfo().getSessionId() == SoundbarDevice.ChipVendor.REALTAK.getValue()) {
                            Logger.debug("do SPP");
                            // Unlike the OPP path, SPP_SEND goes out for every index, and listener
                            // notification is set up before the callback rather than after it.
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
                SppResponseStatus status = SppResponseStatus.FAIL;
                // An empty cancel payload counts as FAIL. Only LOW_BATTERY passes its status in
                // arg1; every other status reaches the callback as a plain failure.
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
                // arg1 is payload byte 1 read unsigned, 0 to 255, so the payload needs at least
                // two bytes.
                commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRMWARE_UPDATE_SPP_TRANSFER_END_CHECK)
                        .arg1(sppPacket.getPayload()[1] & 0xff)
                        .build());
                disposables.add(Observable.fromIterable(commandSender.getListeners())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(listener -> notifySppTransferEndCheck(sppPacket, listener)));
                break;
            case FIRMWARE_DATA_PACKET:
                // Big-endian 16-bit unsigned value: bytes 0x04, 0x00 give 1024, and the range is 0
                // to 65535. The payload must hold at least two bytes.
                int availableBufferSize = ((sppPacket.getPayload()[0] & 0xff) << 8) | (sppPacket.getPayload()[1] & 0xff);
                commandSender.getDeviceInfo().setVolumeLimit(availableBufferSize);
                commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.FIRMWARE_UPDATE_AVAILBLE_BUFFER_SIZE).build());
                break;
        }
    }

    /**
     * Handles system messages: mode changes, watch dog, model info, feature flags, storage state
     * and emergency mode.
     */
    private void processGeneralType(SppMessage sppMessage) {
        Logger.debug("processGeneralType() %s...%s", Arrays.toString(sppMessage.getPayload()), SppSystemCommand.fromValue(sppMessage.getCommand()));
        switch (SppSystemCommand.fromValue(sppMessage.getCommand())) {
            case MODE:
            case SET_MODE:
                // MODE and SET_MODE are handled alike; an empty payload changes nothing.
                if (sppMessage.getLength() >= 1) {
                    // The input source is stored before the switch, so the follow-up requests
                    // below go to the new source's major command.
                    commandSender.getDeviceInfo().setInputSource(SppInputSource2.fromMajorCommand(SppInputSource.fromValue(sppMessage.getPayload()[0])));
                    commandSender.getDeviceInfo().setStatusCode(sppMessage.getPayload()[0]);
                    switch (SppInputSource.fromValue(sppMessage.getPayload()[0])) {
                        // Sources other than FM, ARC and the two optical inputs get no extra
                        // query.
                        default:
                            break;
                        case FM:
                            // Stereo mode is queried only when the FM channel has this feature
                            // bit; presets and frequency are always queried for FM.
                            if (commandSender.getDeviceInfo().hasChannel(SppInputSource2.FM, FeatureBit.FM_AM_MONO_STEREO_CHANGE_SUPPORT)) {
                                commandSender.sendMessage(SppMessage.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.SET_FM_STEREO_MODE).build());
                            }
                            // Length 1 matches the single list-type byte in the payload.
                            commandSender.sendMessage(SppMessage.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.PRESET).setLength(1).setPayload(new byte[]{ListType.LIST.getValue()}).build());
                            commandSender.sendMessage(SppMessage.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.FREQ).build());
                            break;
                        case ARC:
                            commandSender.sendMessage(SppMessage.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.ARC_CONNECT_STATE).build());
                            break;
                        case OPTICAL_1:
                        case OPTICAL_2:
                            commandSender.sendMessage(SppMessage.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.LG_OPT_CONNECT_STATE).build());
                            commandSender.sendMessage(SppMessage.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.OPTICAL_CONNECT_STATE).build());
                            break;
                    }
                    resetState();
                    // The reply is handled by processCurrentFeatureState, which refreshes mute,
                    // volume and param level for the new source.
                    commandSender.sendMessage(SppMessage.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.CURR_FEATURE_STATE).build());
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.CURRENT_MODE).listener(sppMessage).build());
                    dispatchResult(InfoKey.BASIC_INFO_FUNCTION, commandSender.getDeviceInfo());
                }
                break;
            case WATCH_DOG:
                // Each watch dog message is answered with one watch dog message on GENERAL.
                commandSender.sendMessage(SppMessage.createWithC(SppInputSource.GENERAL, SppSystemCommand.WATCH_DOG).build());
                break;
            case MODEL_TYPE_INFO:
                if (sppMessage.getLength() >= 1) {
                    // The older reply carries only the model byte, so detail type and color fall
                    // back to their defaults.
                    commandSender.getDeviceInfo().setModelType(SppDeviceModelRegistry.findModel(sppMessage.getPayload()[0],
                            SppDeviceModelRegistry.SppDetailModelType.DEFAULT.getValue(),
                            SppDeviceModelRegistry.SppDeviceColor.SOUND_BAR_DEFAULT.getValue()));
                }
                break;
            case MODEL_TYPE_INFO_NEW:
                if (sppMessage.getLength() >= 4) {
                    // Byte 0 is the model, bytes 1 and 2 a big-endian detail type (0x01, 0x02 give
                    // 258) and byte 3 the color, passed as a raw signed byte. The length check
                    // guarantees all four bytes.
                    commandSender.getDeviceInfo().setModelType(SppDeviceModelRegistry.findModel(sppMessage.getPayload()[0], ((sppMessage.getPayload()[1] & 0xff) << 8) | (sppMessage.getPayload()[2] & 0xff), sppMessage.getPayload()[3]));
                    // Rear speaker is marked on for every new-format model reply, whatever the
                    // model.
                    commandSender.getDeviceInfo().setRearSpeakerOn(true);
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MODEL_TYPE_INFO_NEW).listener(sppMessage).build());
                    // Only a timer that is still pending is touched; a reply after it has finished
                    // skips this.
                    if (modelTypeInfoNewResponseTimerDisposable != null && !modelTypeInfoNewResponseTimerDisposable.isDisposed()) {
                        Logger.info("remove modelTypeInfoNewResponseTimerDisposable");
                        disposables.remove(modelTypeInfoNewResponseTimerDisposable);
                    }
                }
                break;
            case EXTENDED_SUPPORTED_FEATURE_2_LISTS:
                if (sppMessage.getLength() >= 1) {
                    // Flags from an earlier report are dropped first, so a shorter report leaves
                    // no stale bits beyond its own bytes.
                    commandSender.getDeviceInfo().getNotifyFlags().clear();
                    for (int i = 0; i < sppMessage.getLength(); i++) {
                        commandSender.getDeviceInfo().getNotifyFlags().add(new boolean[8]);
                    }
                    for (int i = 0; i < commandSender.getDeviceInfo().getNotifyFlags().size(); i++) {
                        for (int j = 0; j < 8; j++) {
                            // Bit j of payload byte i becomes notify bit i*8+j, lowest bit first,
                            // so a second byte of 0x05 sets bits 8 and 10. getLength() must not
                            // exceed the payload size, since one byte is read per flag block.
                            commandSender.getDeviceInfo().setNotifyBit(i * 8 + j, (sppMessage.getPayload()[i] & (1 << j)) == (1 << j));
                        }
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.SUB_BRAROLIN_STATE_NOTIFY)) {
                        // These queries are enqueued on packetSender rather than sent through
                        // commandSender.
                        packetSender.enqueue(SppMessage.createWithF(SppInputSource.UTILITY, SppSettingCommand.BRAROLIN_STATE).build());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.REAR_SPEAKER_STATE_NOTIFY)) {
                        packetSender.enqueue(SppMessage.createWithF(SppInputSource.UTILITY, SppSettingCommand.REAR_STATE).build());
                        dispatchResult(InfoKey.MODEL_INFO_SUPPORT_REAR, commandSender.getDeviceInfo());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.SPEAKER_MUTE_SOUND_CHECK)) {
                        packetSender.enqueue(SppMessage.createWithF(SppInputSource.UTILITY, SppSettingCommand.SPEAKER_MUTE_SOUND_CHECK).build());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.LED_DISPLAY)) {
                        packetSender.enqueue(SppMessage.createWithF(SppInputSource.UTILITY, SppSettingCommand.LED_DISPLAY_STATE).build());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.UP_MIXER)) {
                        packetSender.enqueue(SppMessage.createWithF(SppInputSource.UTILITY, SppSettingCommand.UP_MIXER_STATE).build());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.WOW_ORCHESTRA)) {
                        packetSender.enqueue(SppMessage.createWithF(SppInputSource.UTILITY, SppSettingCommand.WOW_ORCHESTRA_STATE).build());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.REAR_SPEAKER_CHANNEL_L_R_CHANGE_SUPPORT)) {
                        // This query uses the current input source's major command instead of
                        // UTILITY.
                        packetSender.enqueue(SppMessage.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.REAR_SPEAKER_CHANNEL_L_R_CHANGE).build());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.SUPPORT_THINQ_APP)) {
                        // ThinQ support needs no query; the flag alone marks the feature
                        // available.
                        commandSender.getDeviceInfo().setFeatureAvailable(true);
                        dispatchResult(InfoKey.MODEL_INFO_SUPPORT_THINQ, commandSender.getDeviceInfo());
                    }
                    if (commandSender.getDeviceInfo().hasNotify(SupportFlag.SUPPORT_ALAMP_LOG)) {
                        packetSender.enqueue(SppMessage.createWithA(SppInputSource.ALAMP, SppInfoType.USED_TIME).build());
                        packetSender.enqueue(SppMessage.createWithA(SppInputSource.ALAMP, SppInfoType.CLICK_COUNT).build());
                        packetSender.enqueue(SppMessage.createWithA(SppInputSource.ALAMP, SppInfoType.EXTRA_INFORMATION).build());
                    }
                    // The UI notice goes out even when no flag triggered a query.
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.EXTENDED_SUPPORTED_FEATURE_2).listener(sppMessage).build());
                }
                break;
            case STORAGE_STATE:
                // The payload needs two bytes, source and storage status. Reset and folder
                // clearing apply only to the current source, while the mount state below is
                // recorded for any source.
                if (commandSender.getDeviceInfo().getInputSource().getMajorCmd() == SppInputSource.fromValue(sppMessage.getPayload()[0])) {
                    // UNMOUNTED both resets state and clears folders; DATA_IS_CHANGED and ERROR
                    // only clear folders.
                    if (SppStorageState.SppStorageStatus.fromValue(sppMessage.getPayload()[1]) == SppStorageState.SppStorageStatus.UNMOUNTED) {
                        resetState();
                    }
                    if (SppStorageState.SppStorageStatus.fromValue(sppMessage.getPayload()[1]) == SppStorageState.SppStorageStatus.DATA_IS_CHANGED
                            || SppStorageState.SppStorageStatus.fromValue(sppMessage.getPayload()[1]) == SppStorageState.SppStorageStatus.UNMOUNTED
                            || SppStorageState.SppStorageStatus.fromValue(sppMessage.getPayload()[1]) == SppStorageState.SppStorageStatus.ERROR) {
                        commandSender.getDeviceInfo().clearFolders();
                    }
                }
                commandSender.getDeviceInfo().setStorageMount(SppInputSource.fromValue(sppMessage.getPayload()[0]), SppStorageState.SppStorageStatus.fromValue(sppMessage.getPayload()[1]));
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.STORAGE_STATE).listener(sppMessage).build());
                break;
            case EMERGENCY_CHECK_COMMAND:
                if (sppMessage.getLength() >= 1) {
                    // An empty payload leaves the busy flag unchanged.
                    if (SppProtocolConstants.SystemMode.fromValue(sppMessage.getPayload()[0]) == SppProtocolConstants.SystemMode.EMERGENCY_MODE) {
                        // The pending emergency check is dropped once emergency mode is reported,
                        // before polling for the firmware type starts.
                        if (emergencyCheckDisposable != null && !emergencyCheckDisposable.isDisposed()) {
                            disposables.remove(emergencyCheckDisposable);
                        }
                        commandSender.getDeviceInfo().setBusy(true);
                        startStatusPolling(SppMessage.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_TYPE).build());
                        // Both the callback and the UI receive EMERGENCY_UPDATE.
                        commandSender.getCallback().onPacket(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.EMERGENCY_UPDATE).build());
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.EMERGENCY_UPDATE).listener(sppMessage).build());
                    } else {
                        commandSender.getDeviceInfo().setBusy(false);
                    }
                }
                break;
        }
    }

}
