package app.soundbar.spp;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSurroundMode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants.ConnectionState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants.EnableState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants.OnOffState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants.SleepTimerState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants.SpeakerPosition;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundCheckCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.PhoneMode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.AckResult;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.CheckType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SettingItem;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.Arrays;

import logging.Logger;
import stateinfo.InfoKey;

/**
 * SPP utility/status message handler for the Soundbar SPP protocol.
 */
public class SppMessageHandler {

    private final Connection commandSender;
    private Disposable modeDisposable;
    private Disposable pollDisposable;
    private Disposable ackTimeout;
    private Disposable keepAliveTimer;

    /**
     * Handles one utility-type packet by its F command. Each case checks the payload length first
     * and returns early, with no state change, when the packet is too short. Cases that end in
     * break reach the single dispatchResult at the bottom with the infoType they set. Cases that
     * end in return never dispatch, or dispatch on their own.
     */
    private void handleUtilityMessage(SppPacket packet) {
        Logger.debug("processUtilityType() %s...%s", Arrays.toString(packet.getPayload()), packet.getCommandF());
        // Every case that breaks assigns this before the shared dispatchResult, so it is non-null
        // there.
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

                // Byte 0 equal to 1 means the timer is running. Any other value is treated as off,
                // and the stored value is zeroed.
                if ((int) packet.getPayload()[0] == 1) {
                    // The remaining-time byte is masked, so it is stored as 0..255.
                    commandSender.getDeviceInfo().setBrarolinLevelValue((int) packet.getPayload()[1] & 0xFF);
                    // ON is the default and is overridden by the two special remaining values: 0
                    // gives POWER_OFF and 1 gives ONE_MINUTE_LEFT. For example, a remaining value
                    // of 30 stays ON.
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
                // Returns without a dispatchResult; only the SLEEP_TIMER UI message is sent.
                return;
            }

            case TV_REMOTE_CONTROL_USE: {
                if (packet.getLength() < 1) return;
                commandSender.getDeviceInfo().setSpeakerTest(
                        packet.getPayload()[0] == OnOffState.ON.getValue());
                // SETTING is sent first and TV_REMOTE second, so a listener that handles both sees
                // the updated state in each.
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
                // Masked to 0..255, because Java bytes are signed; for example, byte 0xC8 would
                // read as -56 unmasked and becomes 200 here.
                commandSender.getDeviceInfo().getAvSyncSetting().setValue((int) packet.getPayload()[0] & 0xFF);
                commandSender.getDeviceInfo().getAvSyncSetting().setMin((int) packet.getPayload()[1] & 0xFF);
                commandSender.getDeviceInfo().getAvSyncSetting().setMax((int) packet.getPayload()[2] & 0xFF);
                // With EQ enabled, the new values are stored and dispatched, but no SETTING
                // message is sent to the UI.
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        // While lip sync is active, the UI is refreshed only when the device
                        // echoes back the value that was pending. -128 in the pending slot means
                        // "nothing pending". Other echoes still update the stored value, but stay
                        // silent until the match arrives.
                        if (commandSender.getDeviceInfo().getAvSyncSetting().getPendingValue() != -128
                                && commandSender.getDeviceInfo().getAvSyncSetting().getPendingValue() == commandSender.getDeviceInfo().getAvSyncSetting().getValue()) {
                            // Clearing the pending value and the lip sync flag together means the
                            // next echo takes the plain else-branch and refreshes the UI every
                            // time.
                            commandSender.getDeviceInfo().getAvSyncSetting().setPendingValue(-128);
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
                ConnectionState state = ConnectionState.fromValue(packet.getPayload()[0]);
                commandSender.getDeviceInfo().setMainStatus(state);
                if (state == ConnectionState.CONNECTED) {
                    Logger.info("  brarolin connected");
                    if (commandSender.getDeviceInfo().getMainStatus() != ConnectionState.CONNECTED) {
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
                    if (commandSender.getDeviceInfo().getMainStatus() != ConnectionState.DISCONNECTED) {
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
                // A one-byte packet updates only the common rear status. The per-side bits are
                // read only when a second byte is present.
                if (packet.getLength() >= 1) {
                    ConnectionState state = ConnectionState.fromValue(packet.getPayload()[0]);
                    commandSender.getDeviceInfo().setLeftStatus(state);
                    if (state == ConnectionState.CONNECTED) {
                        Logger.info("  rearCommon connected");
                        if (commandSender.getDeviceInfo().getLeftStatus() != ConnectionState.CONNECTED) {
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                    ConnectionMessage.MessageType.REAR_CONNECTED)
                                    .setPacket(packet)
                                    .build());
                            if (modeDisposable != null && !modeDisposable.isDisposed()) {
                                startConnectionRearKitTimer();
                            }
                        }
                    } else if (state == ConnectionState.DISCONNECTED) {
                        Logger.info("  rearCommon disconnected");
                        if (commandSender.getDeviceInfo().getLeftStatus() != ConnectionState.DISCONNECTED) {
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
                    if (packet.getLength() >= 2) {
                        // Bit 0 of byte 1 is read for one side and bit 1 for the other, each as 0
                        // or 1. For example, 0x02 gives 0 for the first and 1 for the second, and
                        // 0x03 gives 1 for both. Higher bits are ignored.
                        ConnectionState rearLeftState = ConnectionState.fromValue((byte) ((packet.getPayload()[1] & 0x01)));
                        ConnectionState rearRightState = ConnectionState.fromValue((byte) ((packet.getPayload()[1] >> 1) & 0x01));
                        commandSender.getDeviceInfo().setRightStatus(rearLeftState);
                        commandSender.getDeviceInfo().setCenterStatus(rearRightState);

                        if (rearLeftState == ConnectionState.CONNECTED) {
                            Logger.info("  rearLeft connected");
                            if (commandSender.getDeviceInfo().getRightStatus() != ConnectionState.CONNECTED) {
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
                            if (commandSender.getDeviceInfo().getRightStatus() != ConnectionState.DISCONNECTED) {
                                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                        ConnectionMessage.MessageType.REAR_L_DISCONNECTED)
                                        .setPacket(packet)
                                        .build());
                                // A disconnect while pollDisposable is live cancels the retry
                                // timer and raises REAR_L_UNSTABLE_ERROR; otherwise the rear-left
                                // timer starts.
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
                        if (rearRightState == ConnectionState.CONNECTED) {
                            Logger.info("  rearRight connected");
                            if (commandSender.getDeviceInfo().getCenterStatus() != ConnectionState.CONNECTED) {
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
                            if (commandSender.getDeviceInfo().getCenterStatus() != ConnectionState.DISCONNECTED) {
                                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                        ConnectionMessage.MessageType.REAR_R_DISCONNECTED)
                                        .setPacket(packet)
                                        .build());
                                // A disconnect while keepAliveTimer is live cancels it and raises
                                // REAR_R_UNSTABLE_ERROR; otherwise the rear-right timer starts.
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
                    }
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                            ConnectionMessage.MessageType.SMART_DIAGNOSIS)
                            .setPacket(packet)
                            .build());
                    // Rear state dispatches its three keys here and then returns, instead of going
                    // through the shared infoType dispatch.
                    dispatchResult(InfoKey.HARDWARE_INFO_REAR_CONNECTED, commandSender.getDeviceInfo());
                    dispatchResult(InfoKey.HARDWARE_INFO_REAR_LEFT_CONNECTED, commandSender.getDeviceInfo());
                    dispatchResult(InfoKey.HARDWARE_INFO_REAR_RIGHT_CONNECTED, commandSender.getDeviceInfo());
                }
                sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                        ConnectionMessage.MessageType.SMART_DIAGNOSIS)
                        .setPacket(packet)
                        .build());
                return;
            }

            case BRAROLIN_LEVEL: {
                if (packet.getLength() < 3) return;
                // These levels are passed as raw signed bytes, unlike AV sync, so they span
                // -128..127, and -128 collides with the "nothing pending" marker below.
                commandSender.getDeviceInfo().getBrarolinSetting().setValue(packet.getPayload()[0]);
                commandSender.getDeviceInfo().getBrarolinSetting().setMin(packet.getPayload()[1]);
                commandSender.getDeviceInfo().getBrarolinSetting().setMax(packet.getPayload()[2]);
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        // Same pending-echo rule as AV sync. Here a match also sends the
                        // BRAROLIN_LEVEL message after SETTING.
                        if (commandSender.getDeviceInfo().getBrarolinSetting().getPendingValue() != -128
                                && commandSender.getDeviceInfo().getBrarolinSetting().getPendingValue() == commandSender.getDeviceInfo().getBrarolinSetting().getValue()) {
                            commandSender.getDeviceInfo().getBrarolinSetting().setPendingValue(-128);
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
                commandSender.getDeviceInfo().getRearSetting().setMin(packet.getPayload()[1]);
                commandSender.getDeviceInfo().getRearSetting().setMax(packet.getPayload()[2]);
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        // Same pending-echo rule as the brarolin level, with REAR_LEVEL as the
                        // follow-up message.
                        if (commandSender.getDeviceInfo().getRearSetting().getPendingValue() != -128
                                && commandSender.getDeviceInfo().getRearSetting().getPendingValue() == commandSender.getDeviceInfo().getRearSetting().getValue()) {
                            commandSender.getDeviceInfo().getRearSetting().setPendingValue(-128);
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
                commandSender.getDeviceInfo().getOverheadSetting().setMin(packet.getPayload()[1]);
                commandSender.getDeviceInfo().getOverheadSetting().setMax(packet.getPayload()[2]);
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        // Same pending-echo rule, with UPWARD_LEVEL as the follow-up message.
                        if (commandSender.getDeviceInfo().getOverheadSetting().getPendingValue() != -128
                                && commandSender.getDeviceInfo().getOverheadSetting().getPendingValue() == commandSender.getDeviceInfo().getOverheadSetting().getValue()) {
                            commandSender.getDeviceInfo().getOverheadSetting().setPendingValue(-128);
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
                commandSender.getDeviceInfo().getSideSetting().setMin(packet.getPayload()[1]);
                commandSender.getDeviceInfo().getSideSetting().setMax(packet.getPayload()[2]);
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        // Same pending-echo rule, with SIDE_LEVEL as the follow-up message.
                        if (commandSender.getDeviceInfo().getSideSetting().getPendingValue() != -128
                                && commandSender.getDeviceInfo().getSideSetting().getPendingValue() == commandSender.getDeviceInfo().getSideSetting().getValue()) {
                            commandSender.getDeviceInfo().getSideSetting().setPendingValue(-128);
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
                commandSender.getDeviceInfo().getCenterSetting().setMin(packet.getPayload()[1]);
                commandSender.getDeviceInfo().getCenterSetting().setMax(packet.getPayload()[2]);
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        // Same pending-echo rule, with CENTER_LEVEL as the follow-up message.
                        if (commandSender.getDeviceInfo().getCenterSetting().getPendingValue() != -128
                                && commandSender.getDeviceInfo().getCenterSetting().getPendingValue() == commandSender.getDeviceInfo().getCenterSetting().getValue()) {
                            commandSender.getDeviceInfo().getCenterSetting().setPendingValue(-128);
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
                // Returns without dispatchResult; only the SETTING message is sent.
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
                // At least two bytes are required, so payload[1] always exists for the
                // single-value subcommands below.
                if (packet.getLength() <= 1) return;
                Logger.info("  <-- %s", SoundCheckCommand.fromValue(packet.getPayload()[0]));

                switch (SoundCheckCommand.fromValue(packet.getPayload()[0])) {
                    case SUPPORTED_ITEMS: {
                        // Every byte after the subcommand byte is one supported check item, and
                        // each one is registered.
                        for (int i = 1; i < packet.getLength(); i++) {
                            commandSender.getDeviceInfo().addDiagnosisItem(packet.getPayload()[i]);
                            // Support for SOUND_CHECK triggers two follow-up requests. Their
                            // replies come back through this same case as SOUND_CHECK_INITIAL_INFO
                            // and SOUND_CHECK_AMP_CHECK.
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
                            // The value half of each pair is masked to 0..255. The item byte is
                            // kept as is.
                            commandSender.getDeviceInfo().addSoundCheckItem(
                                    packet.getPayload()[i],
                                    (int) packet.getPayload()[i + 1] & 0xFF);
                            // Some item types trigger a further request. Any type not listed here
                            // is only recorded.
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
                                    // Marked in progress before the request goes out, so the flag
                                    // is already set when the A2DP reply arrives.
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
                        commandSender.getDeviceInfo().setDiagnosisResult(AckResult.fromValue(packet.getPayload()[1]));
                        break;

                    case SOUND_CHECK_CURRENT_VOLUME:
                        Logger.info("  : %s", (int) packet.getPayload()[1] & 0xFF);
                        commandSender.getDeviceInfo().setCurrentVolume((int) packet.getPayload()[1] & 0xFF);
                        break;

                    case SOUND_CHECK_A2DP_STATE:
                        // Byte 1 carries the phone mode. This reply has its own UI message type.
                        commandSender.getDeviceInfo().setSystemStatus(PhoneMode.fromValue(packet.getPayload()[1]));
                        sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                                ConnectionMessage.MessageType.SMART_DIAGNOSIS_A2DP_STATE)
                                .setPacket(packet)
                                .build());
                        break;
                }
                // The A2DP reply was already reported with its own message type, so the generic
                // SMART_DIAGNOSIS message is skipped for it only. Every other subcommand,
                // including unrecognised ones, still sends it.
                if (SoundCheckCommand.fromValue(packet.getPayload()[0]) != SoundCheckCommand.SOUND_CHECK_A2DP_STATE) {
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(),
                            ConnectionMessage.MessageType.SMART_DIAGNOSIS)
                            .setPacket(packet)
                            .build());
                }
                // Diagnosis packets never reach the shared dispatchResult.
                return;
            }

            case NEURAL_X: {
                // Two bytes: byte 0 is compared against ON and byte 1 against ENABLE.
                if (packet.getLength() < 2) return;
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
                // Four bytes: value, min, max, then an enable byte compared against ENABLE.
                if (packet.getLength() < 4) return;
                commandSender.getDeviceInfo().getDialogSetting().setValue(packet.getPayload()[0]);
                commandSender.getDeviceInfo().getDialogSetting().setMin(packet.getPayload()[1]);
                commandSender.getDeviceInfo().getDialogSetting().setMax(packet.getPayload()[2]);
                commandSender.getDeviceInfo().setSubBrarolinEnabled(
                        packet.getPayload()[3] == EnableState.ENABLE.getValue());
                if (!commandSender.getDeviceInfo().isEqEnabled()) {
                    if (commandSender.getDeviceInfo().isLipSyncActive()) {
                        // Same pending-echo rule as the speaker levels; only SETTING is sent on a
                        // match.
                        if (commandSender.getDeviceInfo().getDialogSetting().getPendingValue() != -128
                                && commandSender.getDeviceInfo().getDialogSetting().getPendingValue() == commandSender.getDeviceInfo().getDialogSetting().getValue()) {
                            commandSender.getDeviceInfo().getDialogSetting().setPendingValue(-128);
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
                // Byte 0 is mapped through SppSurroundMode.fromValue. Both this case and
                // SOUND_BAR_MODE_CONTROL dispatch under SOUND_INFO_EQ.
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
                // Returns without dispatchResult; only the SETTING message is sent.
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
                // Shares the SOUND_INFO_EQ key with SPECIAL_EQ, so listeners of that key see both
                // kinds of change.
                infoType = InfoKey.SOUND_INFO_EQ;
                break;
            }

            case MERIDIAN_EQ_INDEX_LIST: {
                if (packet.getLength() < 1) return;
                // The payload is a list of EQ index bytes. Each non-null sound option whose EQ
                // type value appears anywhere in the list is marked supported.
                for (int i = 0; i < commandSender.getDeviceInfo().getSoundOptionCount(); i++) {
                    if (commandSender.getDeviceInfo().getSoundOption(i) != null) {
                        for (int j = 0; j < packet.getLength(); j++) {
                            // The EQ type value is cast to byte so that values above 127 match the
                            // signed payload byte; for example, 200 becomes -56 and matches 0xC8.
                            if (packet.getPayload()[j] == (byte) commandSender.getDeviceInfo().getSoundOption(i).getEqType().getValue()) {
                                // Options are only ever set to supported here, never cleared, so a
                                // shorter list later leaves earlier flags in place.
                                commandSender.getDeviceInfo().getSoundOption(i).setSupported(true);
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
                // Byte 0 is a bitmask. Each position's flag is true only when every bit of that
                // position's mask value is set in the byte. Positions other than these four are
                // ignored.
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
                // Returns without dispatchResult; only the SMART_DIAGNOSIS message is sent.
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
                // Exactly the first six bytes are used. Any extra bytes are ignored.
                if (packet.getLength() < 6) return;
                StringBuilder deviceId = new StringBuilder("");
                for (int i = 0; i < 6; i++) {
                    // %02X on a byte prints two uppercase hex digits even for negative values; for
                    // example, 0xFF prints "FF" and 0x05 prints "05". Six bytes joined by five
                    // colons give a 17-character string.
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
                // Unknown commands change no state, send nothing to the UI and skip the dispatch.
                return;
        }

        // Reached only by cases that end in break, after their UI messages have been sent.
        dispatchResult(infoType, commandSender.getDeviceInfo());
    }
}
