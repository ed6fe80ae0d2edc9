package app.soundbar.spp;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceModelRegistry;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureBit;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundCheckCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FmStepInterval;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.RemoteKeyType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppAudioChipType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppFirmwareCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource2;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppModuleMask;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProductInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSettingCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSystemCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppThemeInfoType;
import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;

import io.reactivex.rxjava3.core.Observable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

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
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class SppMessageHandler {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private Disposable listTimer;
    private Disposable completeDisposable;
    private Disposable keepAliveTimer;
    private Disposable folderTimer;
    private int retryCount = 0;
    private Disposable ackTimeout;
    private Disposable pollDisposable;
    private int counter = 0;
    private Disposable emergencyCheckDisposable;
    private Disposable modeDisposable;

    private int attemptCount = 0;
    private Disposable sendDisposable;
    private boolean firstMessageSent = false;
    private final SppConnection commandSender;
    private final PacketQueue packetSender;

    // Handles responses during the connection handshake; attemptCount tracks the current step.
    private void processInitMessage(SppPacket data) {

        logging.Logger.debug("processInitMessageType() %s %s", data.getGroup(), Arrays.toString(data.getPayload()));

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
                    if (completeDisposable != null && !completeDisposable.isDisposed()) {
                        disposables.remove(completeDisposable);
                    }
                    if (!commandSender.getDeviceInfo().isBusy()) {
                        startStatusPolling(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.ANDROID_CHECK_COMMAND).build());

                        commandSender.sendMessage(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.EMERGENCY_CHECK_COMMAND).build());

                        commandSender.sendMessage(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.SUPPORTED_FIRMWARE_CHIP_TYPE).setLength(1).setPayload(new byte[]{(byte) (SppAudioChipType.ESS.getValue() | SppAudioChipType.MCS.getValue() | SppAudioChipType.CSR.getValue() | SppAudioChipType.MTK.getValue() | SppAudioChipType.REALTAK.getValue())}).build());

                        startStatusPolling(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.MODE).build());


                    }
                    break;

            }
        }

        if (completeDisposable == null || completeDisposable.isDisposed()) {
            if (data.getCommand() == SppCommand.CURR_FEATURE_STATE.getValue() && attemptCount == 1 && !commandSender.getDeviceInfo().isBusy()) {
                startStatusPolling(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.SUPPORTED_MODE).build());
                attemptCount++;
            }

            switch (data.getGroup()) {
                case GENERAL:
                    switch (data.getCommandC()) {
                        case ANDROID_CHECK_COMMAND:
                        case MODE:
                            if (attemptCount == 0 && !commandSender.getDeviceInfo().isBusy()) {
                                startStatusPolling(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.CURR_FEATURE_STATE).build());
                                attemptCount++;

                                commandSender.sendMessage(SppPacket.createWithC(SppInputSource.GENERAL, MODEL_TYPE_INFO).build());
                            }
                            return;
                        case SUPPORTED_MODE:
                            if (attemptCount == 2 && !commandSender.getDeviceInfo().isBusy()) {
                                if (data.getLength() < 1)
                                    return;

                                logging.Logger.info("  General supported mode success");
                                commandSender.getDeviceInfo().clearMutes();
                                for (int i = 0; i < data.getLength(); i++) {
                                    commandSender.getDeviceInfo().setInputSupport(SppInputSource2.fromMajorCommand(SppInputSource.fromValue(data.getPayload()[i])), true);
                                    switch (SppInputSource.fromValue(data.getPayload()[i])) {
                                        case USB_1:
                                            commandSender.getDeviceInfo().setInputSupport(SppInputSource2.USB_1, true);
                                            commandSender.getDeviceInfo().addStorageState2(SppInputSource.USB_1);
                                            commandSender.sendMessage(SppPacket.createWithC(SppInputSource.GENERAL, STORAGE_STATE)
                                                    .setLength(1)
                                                    .setPayload(new byte[]{data.getPayload()[i]}).build());
                                            break;
                                        case USB_2:
                                            commandSender.getDeviceInfo().setInputSupport(SppInputSource2.USB_2, true);
                                            commandSender.getDeviceInfo().addStorageState2(SppInputSource.USB_2);
                                            commandSender.sendMessage(SppPacket.createWithC(SppInputSource.GENERAL, STORAGE_STATE)
                                                    .setLength(1)
                                                    .setPayload(new byte[]{data.getPayload()[i]}).build());
                                            break;
                                        case TV_REAR:
                                            commandSender.getDeviceInfo().setInputSupport(SppInputSource2.TV_REAR, true);
                                            commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), TV_CONNECT_STATE).build());
                                            break;
                                        case TV_BRAROLIN:
                                            commandSender.getDeviceInfo().setInputSupport(SppInputSource2.TV_BRAROLIN, true);
                                            commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), TV_CONNECT_STATE).build());
                                            break;
                                        case LG_TV:
                                            commandSender.getDeviceInfo().setInputSupport(SppInputSource2.LG_TV, true);
                                            commandSender.sendMessage(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), LG_TV_CONNECT_STATE)
                                                    .build());
                                    }
                                }

                                commandSender.getDeviceInfo().setInputStringId(commandSender.getDeviceInfo().getInputSource());
                                startStatusPolling(SppPacket.createWithC(SppInputSource.GENERAL, SUPPORTED_FEATURE_LISTS)
                                        .build());
                                attemptCount++;
                            }
                            return;
                        case SUPPORTED_FEATURE_LISTS:
                            if (data.getLength() < 65)
                                return;
                            if (attemptCount == 3 && !commandSender.getDeviceInfo().isBusy()) {
                                logging.Logger.info("  General supported feature lists success");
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
                                int channelLength = data.getLength() <= 65 ? 60 : data.getLength() <= 69 ? 64 : data.getLength() <= 73 ? 68 : data.getLength() <= 77 ? 72 : data.getLength() <= 101 ? 96 : data.getLength() <= 105 ? 100 : 0;
                                commandSender.getDeviceInfo().clearSupportFlags();
                                for (int i = 0, bx = 0, m = 0; i < channelLength; i++) {
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 1, (data.getPayload()[5 + i] & 0x80) == 0x80);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 2, (data.getPayload()[5 + i] & 0x40) == 0x40);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 3, (data.getPayload()[5 + i] & 0x20) == 0x20);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 4, (data.getPayload()[5 + i] & 0x10) == 0x10);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 5, (data.getPayload()[5 + i] & 0x08) == 0x08);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 6, (data.getPayload()[5 + i] & 0x04) == 0x04);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 7, (data.getPayload()[5 + i] & 0x02) == 0x02);
                                    commandSender.getDeviceInfo().setSupportBit(bx, 8 * (4 - m) - 8, (data.getPayload()[5 + i] & 0x01) == 0x01);
                                    if (commandSender.getDeviceInfo().hasSupport(SppInputSource2.fromIndex(bx), RemoteKeyType.SOUND_EFFECT)) {
                                        commandSender.getDeviceInfo().setHidden(true);
                                    }
                                    if (++m == 4) {
                                        m = 0;
                                        bx++;
                                    }
                                }

                                for (int j = 0; j < 32; j++) {
                                    commandSender.getDeviceInfo().setSupportBit(SppInputSource2.LG_TV.getIndex(), j, commandSender.getDeviceInfo().hasSupport(SppInputSource2.BLUETOOTH, RemoteKeyType.fromBitPos(j)));
                                }

                                if (data.getPayload()[FM_STEP_INTERVAL_START_BYTE.getValue()] == FREQUENCY_STEP_INTERVAL_100K.getValue())
                                    commandSender.getDeviceInfo().setFrequencyStep(FREQUENCY_STEP_INTERVAL_100K);
                                else if (data.getPayload()[FM_STEP_INTERVAL_START_BYTE.getValue()] == FREQUENCY_STEP_INTERVAL_50K.getValue())
                                    commandSender.getDeviceInfo().setFrequencyStep(FREQUENCY_STEP_INTERVAL_50K);

                                if (commandSender.getDeviceInfo().hasSupport(SppInputSource2.PORTABLE, RemoteKeyType.PORTABLE_CHANGE_NAME_TO_AUX)) {
                                    commandSender.getDeviceInfo().setHdmiArc(true);
                                }
                                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.SETTING_CREATE).withPacket(data).build());

                                if (commandSender.getDeviceInfo().isSpeakerLinked()) {
                                    startStatusPolling(SppPacket.createWithC(SppInputSource.GENERAL, EXTENDED_SUPPORTED_FEATURE_LISTS).build());
                                    attemptCount++;
                                } else if (!commandSender.getDeviceInfo().isPowerLocked()) {
                                    initProcessComplete2();
                                } else {
                                    startStatusPolling(SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_TYPE).build());
                                    attemptCount++;
                                }
                                commandSender.getDeviceInfo().setInputStringId(commandSender.getDeviceInfo().getInputSource());
                            }
                            return;

                        case EXTENDED_SUPPORTED_FEATURE_LISTS:
                            if (data.getLength() <= 10)
                                return;
                            if (attemptCount == 4 && !commandSender.getDeviceInfo().isBusy()) {

                                logging.Logger.info("  General extended supported feature lists success");
                                SppInputSource2[] inputs = SppInputSource2.values();
                                int i = 0;
                                for (SppInputSource2 input : inputs) {
                                    if (commandSender.getDeviceInfo().hasInput(input)) {
                                        commandSender.getDeviceInfo().setInputChannel(input.getIndex(), i);
                                        i++;
                                    }
                                }
                                if (i > 0)
                                    commandSender.getDeviceInfo().allocateChannelMatrix(i);

                                int dataLength = 3 * (commandSender.getDeviceInfo().hasInput(SppInputSource2.LG_TV) ? commandSender.getDeviceInfo().getChannelRows() - 1 : commandSender.getDeviceInfo().getChannelRows());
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

                                for (int i2 = 0; i2 < commandSender.getDeviceInfo().getLedBufferCount(); i2++) {
                                    for (int b = 0; b < 8; b++) {
                                        commandSender.getDeviceInfo().setBufferBit(i2 * 8 + b, (data.getPayload()[i2] & (1 << b)) == 1 << b);
                                    }
                                }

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
                                if (commandSender.getDeviceInfo().getInputSource() == SppInputSource2.FM && commandSender.getDeviceInfo().hasChannel(SppInputSource2.FM, FeatureBit.FM_AM_MONO_STEREO_CHANGE_SUPPORT)) {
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
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.MODEL_TYPE_NEW)) {

                                    startModelTypeInfoPolling(SppPacket.createWithC(SppInputSource.GENERAL, MODEL_TYPE_INFO_NEW).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.AUDIO_INFO)) {
                                    packetSender.enqueue(SppPacket.createWithB(commandSender.getDeviceInfo().getInputSource().getMajorCmd(), SppCommand.AUDIO_INFO).build());
                                }
                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.EXTENDED_SUPPORTED_FEATURE_2)) {
                                    packetSender.enqueue(SppPacket.createWithC(SppInputSource.GENERAL, SppSystemCommand.EXTENDED_SUPPORTED_FEATURE_2_LISTS).build());
                                }

                                for (String name : SppProtocolConstants.modelNames) {
                                    if (commandSender.getDeviceInfo().getDeviceName().contains(name)) {
                                        commandSender.getDeviceInfo().setBufferBit(FeatureSupport.LG_XBOOM.getBitOffset(), true);
                                    }
                                }

                                if (commandSender.getDeviceInfo().getModelType() == SppDeviceModelRegistry.SppDeviceModel.NOT_SUPPORTED) {
                                    int detailModel = SppProtocolConstants.ProductModelType.fromModelName(commandSender.getDeviceInfo().getBluetoothDevice().getName()).getValue();
                                    int color = SppDeviceModelRegistry.SppDeviceColor.SOUND_BAR_DEFAULT.getValue();
                                    int model = SppDeviceModelRegistry.SppDetailModelType.DEFAULT.getValue();
                                    SppDeviceModelRegistry.SppDeviceModel modelType = SppDeviceModelRegistry.findModel(detailModel, model, color);
                                    commandSender.getDeviceInfo().setModelType(modelType);
                                }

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

                                if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.LG_XBOOM) || commandSender.getDeviceInfo().hasFeature(FeatureSupport.LG_XBOOM_GO)) {
                                    commandSender.onConnectionFailed();
                                }

                                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.SETTING_CREATE).withPacket(data).build());

                                if (commandSender.getDeviceInfo().isPowerLocked()) {

                                    if (commandSender.getDeviceInfo().hasFeature(FeatureSupport.FIRMWARE_INFO_NEW)) {

                                        startStatusPolling(SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_TYPE_NEW).build());
                                    } else {

                                        startStatusPolling(SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_TYPE).build());
                                    }
                                    attemptCount++;
                                } else {
                                    initProcessComplete2();
                                }
                            }
                    }

                    return;

                case UPDATE:

                    logging.Logger.info("  <-- %s", data.getCommandE());

                    switch (data.getCommandE()) {
                        case FIRMWARE_TYPE:
                            if (attemptCount != 4 && attemptCount != 5 && !commandSender.getDeviceInfo().isBusy()) {
                                return;
                            }

                            if (data.getLength() == 3) {

                                if (emergencyCheckDisposable != null && !emergencyCheckDisposable.isDisposed()) {
                                    disposables.remove(emergencyCheckDisposable);
                                }

                                commandSender.getDeviceInfo().resetState();

                                commandSender.getDeviceInfo().setSessionId(data.getPayload()[0]);
                                if ((data.getPayload()[1] & SppModuleMask.SET_MANUAL_MODE_ENABLE.getValue()) != 0) {
                                    commandSender.getDeviceInfo().setLocked(true);
                                }
                                commandSender.getDeviceInfo().setPairingFlag(data.getPayload()[2] == 1);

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
                                    initProcessComplete2();
                                }
                            }
                            break;
                        case FIRMWARE_INFO:
                            if (attemptCount != 5 && attemptCount != 6 && !commandSender.getDeviceInfo().isBusy()) {
                                return;
                            }
                            if (data.getLength() < 1 || data.getPayload().length < 2)
                                return;

                            int firmwareType = data.getPayload()[0] & 0x00FF;
                            boolean isRequested = false;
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
                                        productID = decodeUnicodeString(data.getPayload(), PTR_PRODUCT_NO.getValue(), PTR_PRODUCT_NO.getValue() + data.getPayload()[PTR_PRODUCT_NO_LENGTH.getValue()]);
                                        deviceID = decodeUnicodeString(data.getPayload(), PTR_PRODUCT_NAME.getValue(), PTR_PRODUCT_NAME.getValue() + data.getPayload()[PTR_PRODUCT_NAME_LENGTH.getValue()]);
                                        modelName = decodeUnicodeString(data.getPayload(), PTR_MODEL_NAME.getValue(), PTR_MODEL_NAME.getValue() + data.getPayload()[PTR_MODEL_NAME_LENGTH.getValue()]);
                                        fwType = decodeUnicodeString(data.getPayload(), PTR_FIRM_TYPE.getValue(), PTR_FIRM_TYPE.getValue() + data.getPayload()[PTR_FIRM_TYPE_LENGTH.getValue()]);
                                        imageVersion = decodeUnicodeString(data.getPayload(), PTR_IMAGE_VER.getValue(), PTR_IMAGE_VER.getValue() + data.getPayload()[PTR_IMAGE_VER_LENGTH.getValue()]);
                                        countryCode = decodeUnicodeString(data.getPayload(), PTR_COUNTRY_CODE.getValue(), PTR_COUNTRY_CODE.getValue() + data.getPayload()[PTR_COUNTRY_CODE_LENGTH.getValue()]);
                                        break;
                                    case UTF_8:
                                    case ASCII:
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
                                if (commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).getFirmType().equalsIgnoreCase("WirelessRx") && commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).getImageVersion().contains("000000")) {
                                    hasWirelessRx = true;
                                }

                                commandSender.getDeviceInfo().incrementEventCounter();
                                if (commandSender.getDeviceInfo().getEventCounter() == commandSender.getDeviceInfo().getFirmwareCount()) {
                                    commandSender.getDeviceInfo().setConnectingFlag(true);
                                    // The name's middle part (without its first 3 and last 4 characters) is searched, so it needs at least 7 characters
                                    if (hasWirelessRx && commandSender.getDeviceInfo().getDeviceName().length() >= 7 && commandSender.getDeviceInfo().getDeviceName().substring(3, commandSender.getDeviceInfo().getDeviceName().length() - 4).contains("SN")) {
                                        commandSender.getDeviceInfo().removeFirmwareByType("WirelessRx");
                                    }

                                    if (emergencyCheckDisposable != null && !emergencyCheckDisposable.isDisposed()) {
                                        disposables.remove(emergencyCheckDisposable);
                                    }
                                    firstMessageSent = false;

                                    if (!commandSender.getDeviceInfo().isBusy()) {
                                        initProcessComplete2();
                                    }

                                    disposables.add(Observable.just(commandSender.getCallback()).subscribe(this::handleListener));

                                } else {
                                    startStatusPolling(SppPacket.createWithE(SppInputSource.UPDATE, SppFirmwareCommand.FIRMWARE_INFO)
                                            .setLength(2)
                                            .setPayload(new byte[]{(byte) commandSender.getDeviceInfo().getFirmwareAt(commandSender.getDeviceInfo().getEventCounter()).getFirmwareType(), SppProductInfoType.INFO_ALL.getValue()})
                                            .build());
                                }
                            }

                            break;
                        case FIRMWARE_TYPE_NEW:
                            if (attemptCount != 4 && attemptCount != 5 && !commandSender.getDeviceInfo().isBusy()) {
                                return;
                            }

                            if (data.getLength() >= 3) {

                                if (emergencyCheckDisposable != null && !emergencyCheckDisposable.isDisposed()) {
                                    disposables.remove(emergencyCheckDisposable);
                                }

                                commandSender.getDeviceInfo().resetState();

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
                                    initProcessComplete2();
                                }
                            }
                            break;
                    }

                    break;
            }
        }
    }

    private static boolean isFieldInPayload(byte[] payload, int offset, int lengthIndex) {
        if (lengthIndex < 0 || lengthIndex >= payload.length) {
            return false;
        }
        int length = payload[lengthIndex];
        return length >= 0 && offset >= 0 && offset <= payload.length - length;
    }
}
