package app.soundbar.spp;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppRadioPreset;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppResult;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.ChannelMode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.PresetStatus;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.ListType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.AddResult;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FileListInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FileEntryType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.DeviceFileInfo;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommandGroup;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource2;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.concurrent.TimeUnit;

import stateinfo.InfoKey;

/**
 * Parses incoming SPP packets and updates the soundbar state held by the
 * {@link SppWriter}, dispatching resulting state changes to the UI layer.
 */
public class SppMessageHandler {
    private final SppWriter commandSender;
    private int counter = 0;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Disposable modeDisposable, pendingDisposableA, listTimer, ackTimeout, completeDisposable, emergencyCheckDisposable, folderTimer;

    private void handleBasicStatus(SppPacket packet) {
        switch (packet.getCommandB()) {
            case PLAY -> {
                commandSender.getDeviceInfo().setPlayState(SppProtocolConstants.PlaybackState.PLAYING);
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_PLAY_STATE)
                    .listener(packet)
                    .build());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.PLAYER_PLAY)
                    .listener(packet)
                    .build());
            }
            case PAUSE -> {
                commandSender.getDeviceInfo().setPlayState(SppProtocolConstants.PlaybackState.PAUSE);
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_PLAY_STATE)
                    .listener(packet)
                    .build());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.PLAYER_PAUSE)
                    .listener(packet)
                    .build());
            }
            case STOP -> {
                commandSender.getDeviceInfo().setPlayState(SppProtocolConstants.PlaybackState.STOP);
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_PLAY_STATE)
                    .listener(packet)
                    .build());
            }
            case CURR_FEATURE_STATE -> {
                if (packet.getPayload()[0] != SppProtocolConstants.PlaybackState.ERROR.getValue()) {
                    commandSender.getDeviceInfo().setPlayState(SppProtocolConstants.PlaybackState.fromValue(packet.getPayload()[0]));
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_PLAY_STATE)
                        .listener(packet)
                        .build());
                }
                commandSender.getDeviceInfo().setMuted(((byte) (packet.getPayload()[1] & 0x01)) == SppProtocolConstants.OnOffState.ON.getValue());
                commandSender.getDeviceInfo().setTimeoutMs(packet.getPayload()[2]);
                commandSender.getDeviceInfo().setParamLevel(0);
                commandSender.getDeviceInfo().setVolumeLevel(packet.getPayload()[3]);
                dispatchResult(InfoKey.BASIC_INFO_VOLUME, commandSender.getDeviceInfo());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.VOLUME_CONTROL)
                    .listener(packet)
                    .build());
                commandSender.getDeviceInfo().setSourceState(SppProtocolConstants.RepeatMode.fromValue(packet.getPayload()[8]));
                commandSender.getDeviceInfo().setAutoUpdate(packet.getPayload()[9] == SppProtocolConstants.OnOffState.ON.getValue());
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.REPEAT_SHUFFLE_MODE)
                    .listener(packet)
                    .build());
            }
            case REPEAT -> {
                if (packet.getLength() >= 1) {
                    commandSender.getDeviceInfo().setSourceState(SppProtocolConstants.RepeatMode.fromValue(packet.getPayload()[0]));
                    commandSender.getDeviceInfo().setAutoUpdate(false); // Auto-shuffle 와 Repeat 은 동시에 실행 안됨.
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.REPEAT_SHUFFLE_MODE)
                        .listener(packet)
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
                        .listener(packet)
                        .build());
                }
            }
            case FOLDER_INFO -> {
                switch (FileListInfoType.fromValue(packet.getPayload()[0])) {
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
                            commandSender.getDeviceInfo().setTotalFolderNumber(((packet.getPayload()[1] & 0xFF) << 8) | (packet.getPayload()[2] & 0xFF));
                        }
                    }
                    case TOTAL_FOLDER_NAME -> {
                        if (packet.getLength() >= 8) {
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
                                    if (commandSender.getDeviceInfo().getFolderCount() == commandSender.getDeviceInfo().getPendingTrack() || commandSender.getDeviceInfo().getFolderCount() % 10 == 0) { // Dispatcher
                                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_FOLDER_LIST_CREATE)
                                            .listener(packet)
                                            .build());
                                    }
                                }
                            }
                        }
                    }
                    case CURRENT_PLAYING_FILE_INDEX -> {
                        if (packet.getLength() >= 5) {
                            commandSender.getDeviceInfo().setSelectedFolder((((packet.getPayload()[3] & 0xFF) << 8) | (packet.getPayload()[4] & 0xFF)) - 1);
                        }
                        if (packet.getLength() >= 3) {
                            commandSender.getDeviceInfo().setPendingFolder((((packet.getPayload()[1] & 0xFF) << 8) | (packet.getPayload()[2] & 0xFF)) - 1);
                        }
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_LIST_INFO)
                            .listener(packet)
                            .build());
                    }
                    case TOTAL_FILE_NAME_ON_CURRENT_FOLDER -> {
                        if (packet.getLength() >= 5) {
                            int code = ((packet.getPayload()[1] & 0xFF) << 8) | (packet.getPayload()[2] & 0xFF);
                            if (commandSender.getDeviceInfo().getErrorCode() >= 0) {
                                SppCommandGroup folder = commandSender.getDeviceInfo().getDeviceFolder(commandSender.getDeviceInfo().getErrorCode());
                                if (folder != null && code == folder.getDepth() + folder.getChildCount()) {
                                    if (commandSender.getDeviceInfo().getSoundMode() == FileEntryType.NORMAL) { // File listing(FILE_IN_FOLDER), folder listing(FOLDER) 과의 충돌 회피
                                        String fileName = switch (SppProtocolConstants.TextEncoding.fromValue(packet.getPayload()[3])) {
                                            case UNICODE -> decodeUnicodeString(packet.getPayload(), 4, packet.getLength());
                                            default -> new String(packet.getPayload(), 4, packet.getLength() - 4);
                                        };
                                        if (folder.getChild(code - folder.getDepth()) == null && code < folder.getDepth() + folder.getCode()) { // duplicated item
                                            folder.addChild(new DeviceFileInfo(code, fileName));
                                        }
                                        if (folder.getChildCount() == folder.getCode() || folder.getChildCount() % 10 == 0) { // Dispatcher
                                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_FILE_LIST_IN_FOLDER_CREATE)
                                                .listener(packet)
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
                if (packet.getLength() >= 17) {
                    commandSender.getDeviceInfo().setMuted(((byte) (packet.getPayload()[1] & 0x01)) == SppProtocolConstants.OnOffState.ON.getValue());
                    commandSender.getDeviceInfo().setTimeoutMs(packet.getPayload()[2]);
                    commandSender.getDeviceInfo().setParamLevel(0);
                    commandSender.getDeviceInfo().setVolumeLevel(packet.getPayload()[3]);
                    dispatchResult(InfoKey.BASIC_INFO_VOLUME, commandSender.getDeviceInfo());
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.VOLUME_CONTROL)
                        .listener(packet)
                        .build());
                    String name = formatFrequencyValue(
                        new String(packet.getPayload(), 11, packet.getLength() - 11),
                        commandSender.getDeviceInfo().getInputSource() == SppInputSource2.FM);
                    if (!name.isEmpty()) commandSender.getDeviceInfo().setDisplayName(name);
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_INFO)
                        .listener(packet)
                        .build());
                }
            }
            case 20, 22, 23 -> {
                if (packet.getLength() >= 8) {
                    commandSender.getDeviceInfo().setPresetIndex(packet.getPayload()[0] == PresetStatus.IS_PRESET.getValue() ? packet.getPayload()[1] & 0xFF : -1);
                    String name = formatFrequencyValue(
                        new String(packet.getPayload(), 2, packet.getLength() - 2),
                        commandSender.getDeviceInfo().getInputSource() == SppInputSource2.FM);
                    if (!name.isEmpty()) commandSender.getDeviceInfo().setDisplayName(name);
                    if (pendingDisposableA == null || pendingDisposableA.isDisposed()) {
                        pendingDisposableA = Observable.timer(200, TimeUnit.MILLISECONDS)
                            .subscribe(aLong -> sendRadioInfo(packet, aLong));
                        disposables.add(pendingDisposableA);
                    }
                }
            }
            case 21 -> {
                if (packet.getLength() >= 2 && ListType.fromValue(packet.getPayload()[0]) == ListType.LIST) {
                    if (packet.getLength() >= 8) {
                        int index = packet.getPayload()[1] & 0x3F;
                        boolean isFm = (packet.getPayload()[1] & 0x40) != 0x40;
                        String name = formatFrequency(new String(packet.getPayload(), 2, packet.getLength() - 2), isFm);
                        commandSender.getDeviceInfo().addOrReplaceSoundEffect(new SppRadioPreset(isFm, index, name));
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
                    commandSender.getDeviceInfo().setStereo(packet.getPayload()[0] == ChannelMode.STEREO.getValue());
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_INFO)
                        .listener(packet)
                        .build());
                }
            }
            case 25 -> {
                if (packet.getLength() >= 2) {
                    switch (AddResult.fromValue(packet.getPayload()[0])) {
                        case SUCCESS -> {
                            if (packet.getLength() >= 8) {
                                int index = packet.getPayload()[1] & 0xFF;
                                boolean isFm = commandSender.getDeviceInfo().getInputSource() == SppInputSource2.FM;
                                String name = formatFrequency(new String(packet.getPayload(), 2, packet.getLength() - 2), isFm);
                                commandSender.getDeviceInfo().addOrReplaceSoundEffect(new SppRadioPreset(isFm, index, name));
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
                        .listener(packet)
                        .build());
                }
            }
            case 26 -> {
                if (packet.getLength() >= 1) {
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
                        .listener(packet)
                        .build());
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_INFO)
                        .build());
                }
            }
            case 29 -> {
                if (packet.getLength() >= 2) {
                    if (packet.getPayload()[0] == SppResult.SUCCESS.getValue()) {
                        commandSender.getDeviceInfo().removeSoundEffect(packet.getPayload()[1] & 0xFF);
                        if (listTimer == null || listTimer.isDisposed()) {
                            listTimer = Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribe(aLong -> sendPresetListFourth(packet, aLong));
                            disposables.add(listTimer);
                        }
                    }
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_PRESET_DELETE)
                        .arg1(packet.getPayload()[0])
                        .listener(packet)
                        .build());
                }
            }
            case 33 -> {
                if (packet.getLength() >= 22) {
                    commandSender.getDeviceInfo().setVersionString(new String(packet.getPayload(), 22, packet.getLength() - 22));
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.RADIO_INFO)
                        .listener(packet)
                        .build());
                }
            }
        }
    }

}
