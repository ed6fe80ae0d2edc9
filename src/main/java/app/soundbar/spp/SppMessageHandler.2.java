package app.soundbar.spp;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppEqCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSoundEffectInfo;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.CecInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SettingCategory;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource2;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppThemeInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppLightingEffectInfo;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import stateinfo.InfoKey;
import logging.Logger;

/**
 * SPP 프로토콜 메시지 핸들러
 * 
 * <p>수신된 SPP 패킷을 해석하여 적절한 처리를 수행합니다.</p>
 * 
 * @see SppPacket
 * @see ConnectionMessage
 */
public class SppMessageHandler {

    private final Connection commandSender;

    /**
     * 하드웨어 정보 메시지 처리 (사용 시간, 키 입력 횟수, 추가 정보).
     *
     * @param packet 파싱된 SPP 패킷 객체
     */
    private void processHardwareInfo(SppPacket packet) {
        Logger.debug("processAlampType() %s %s",packet.getCommandA(),Arrays.toString(packet.getPayload()));
        List<String> labels ;
        switch (packet.getCommandA()){
            case CLICK_COUNT:
                Arrays.fill(commandSender.getDeviceInfo().getLevelMap(), -999);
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
                labels.clear();
                labels.add("0");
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
                                Logger.verbose("    : %s", SppSoundEffectInfo.SppSoundEffect.fromIndex(sc_action).toString());
                                List<String> eqLabels = commandSender.getDeviceInfo().getOtherLabels();
                                eqLabels.set(0, Integer.toString(Integer.parseInt(eqLabels.get(0)) + 1));
                                eqLabels.add(Integer.toString(sc_action));
                                eqLabels.add(Integer.toString(sc_data));

                                dispatchResult(InfoKey.HW_INFO_USED_TIME_EQ, commandSender.getDeviceInfo());
                                break;
                            }
                            default: i=packet.getLength(); break;
                        }
                    }
                    else break;
                }
                break;
            case EXTRA_INFORMATION:
                for(int i=0;i < packet.getLength();){
                    if(i + 1 >= packet.getLength()) break;
                    byte cdt = packet.getPayload()[i];
                    int l = packet.getPayload()[i+1] & 0xFF;
                    if(i + 2 + l > packet.getLength()) break;
                    switch (CecInfoType.fromValue(cdt)){
                        case CEC_VENDOR_MAC:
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
        switch (packet.getCommandB()) {
            case VOLUME_CONTROL:
                if (packet.getLength() >= 2) {
                    commandSender.getDeviceInfo().setTimeoutMs(packet.getPayload()[0]);
                    commandSender.getDeviceInfo().setVolumeLevel(packet.getPayload()[1]);
                    if(packet.getLength() >= 3 && (commandSender.getDeviceInfo().getInputSource() == SppInputSource2.TV_REAR || commandSender.getDeviceInfo().getInputSource() == SppInputSource2.TV_BRAROLIN)) {
                        commandSender.getDeviceInfo().setParamLevel(packet.getPayload()[2]);
                    }
                    else {
                        commandSender.getDeviceInfo().setParamLevel(0);
                    }
                    if(!commandSender.getDeviceInfo().isEqEnabled()) {
                        if (commandSender.getDeviceInfo().isLipSyncActive()) {
                            if (commandSender.getDeviceInfo().getVolumeOffset() == commandSender.getDeviceInfo().getVolumeLevel()) {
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
                    commandSender.getDeviceInfo().setFileName(new String(packet.getPayload()).replaceAll("[^\\p{Print}]", ""));
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.MEDIA_PLAY_TIME).setPacket(packet).build());
                }
                break;
            case ID3TAG:
                if (packet.getLength() >= 1) {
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
                    byte[] buff = new byte[packet.getLength()];
                    System.arraycopy(packet.getPayload(), 0, buff, 0, buff.length);
                    commandSender.getDeviceInfo().setInfoText(new String(buff, StandardCharsets.UTF_8));
                    sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.AUDIO_INFO).setPacket(packet).build());
                }
                break;
            case EQ:
                Logger.verbose("  : %s",SppEqCommand.fromValue(packet.getPayload()[0]));
                switch (SppEqCommand.fromValue(packet.getPayload()[0])) {
                    case CURRENT_EQ_INDEX:
                        if(packet.getLength() >= 2) {
                            commandSender.getDeviceInfo().setSoundOptionType(SppSoundEffectInfo.SppSoundEffect.fromIndex(packet.getPayload()[1] & 0xFF));
                            commandSender.getDeviceInfo().setMaxChannels(packet.getPayload()[1] & 0xFF);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.SOUND_EFFECT).setPacket(packet).build());
                            dispatchResult(InfoKey.SOUND_INFO_EQ, commandSender.getDeviceInfo());
                        }
                        break;
                    case SUPPORTED_EQ_LIST:
                        if(packet.getLength() >= 9) {
                            commandSender.getDeviceInfo().clearSoundOptions();
                            for(int i=0;i<SppSoundEffectInfo.SppSoundEffect.values().length;i++){
                                if ((packet.getPayload()[8-i/8] >> (i%8) & 1) == 1){
                                    commandSender.getDeviceInfo().addSoundOption(new SppSoundEffectInfo(SppSoundEffectInfo.SppSoundEffect.values()[i]));
                                }
                            }
                            commandSender.getDeviceInfo().setSleepEnabled(false);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.SOUND_EFFECT_CREATE).setPacket(packet).build());
                        }
                        break;
                    case SUPPORTED_EQ_NEW_LIST:
                        if(packet.getLength() >= 2) {
                            commandSender.getDeviceInfo().clearSoundOptions();
                            for(int i=1;i<packet.getLength();i++){
                                commandSender.getDeviceInfo().addSoundOption(new SppSoundEffectInfo(SppSoundEffectInfo.SppSoundEffect.fromIndex(packet.getPayload()[i] & 0xFF)));
                            }
                            commandSender.getDeviceInfo().setSleepEnabled(true);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.SOUND_EFFECT_CREATE).setPacket(packet).build());
                        }
                        break;
                    case USER_EQ_VALUE_3BAND:
                        if(packet.getLength() >= 3) {
                            commandSender.getDeviceInfo().setThreeBandToneSupported(true);
                            commandSender.getDeviceInfo().getBassSetting().setValue(packet.getPayload()[1]);
                            commandSender.getDeviceInfo().getMidSetting().setValue(packet.getPayload()[2]);
                            commandSender.getDeviceInfo().getTrebleSetting().setValue(packet.getPayload()[3]);
                            if(!commandSender.getDeviceInfo().isEqEnabled()){
                                if(commandSender.getDeviceInfo().isLipSyncActive()){
                                    if(commandSender.getDeviceInfo().getBassSetting().getPendingValue() != 255) {
                                        if(commandSender.getDeviceInfo().getBassSetting().getPendingValue() == commandSender.getDeviceInfo().getBassSetting().getValue()) {
                                            commandSender.getDeviceInfo().getBassSetting().setPendingValue(255);
                                            commandSender.getDeviceInfo().setLipSyncActive(false);
                                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.TONE_CONTROL).setPacket(packet).build());
                                        }
                                    }
                                    if(commandSender.getDeviceInfo().getMidSetting().getPendingValue() != 255) {
                                        if(commandSender.getDeviceInfo().getMidSetting().getPendingValue() == commandSender.getDeviceInfo().getMidSetting().getValue()) {
                                            commandSender.getDeviceInfo().getMidSetting().setPendingValue(255);
                                            commandSender.getDeviceInfo().setLipSyncActive(false);
                                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.TONE_CONTROL).setPacket(packet).build());
                                        }
                                    }
                                    if(commandSender.getDeviceInfo().getTrebleSetting().getPendingValue() != 255) {
                                        if(commandSender.getDeviceInfo().getTrebleSetting().getPendingValue() == commandSender.getDeviceInfo().getTrebleSetting().getValue()) {
                                            commandSender.getDeviceInfo().getTrebleSetting().setPendingValue(255);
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
                            commandSender.getDeviceInfo().getBassSetting().setValue(packet.getPayload()[1]);
                            commandSender.getDeviceInfo().getTrebleSetting().setValue(packet.getPayload()[2]);
                            if(!commandSender.getDeviceInfo().isEqEnabled()){
                                if(commandSender.getDeviceInfo().isLipSyncActive()){
                                    if(commandSender.getDeviceInfo().getBassSetting().getPendingValue() != 255) {
                                        if(commandSender.getDeviceInfo().getBassSetting().getPendingValue() == commandSender.getDeviceInfo().getBassSetting().getValue()) {
                                            commandSender.getDeviceInfo().getBassSetting().setPendingValue(255);
                                            commandSender.getDeviceInfo().setLipSyncActive(false);
                                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.TONE_CONTROL).setPacket(packet).build());
                                        }
                                    }
                                    if(commandSender.getDeviceInfo().getTrebleSetting().getPendingValue() != 255) {
                                        if(commandSender.getDeviceInfo().getTrebleSetting().getPendingValue() == commandSender.getDeviceInfo().getTrebleSetting().getValue()) {
                                            commandSender.getDeviceInfo().getTrebleSetting().setPendingValue(255);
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
                            commandSender.getDeviceInfo().getBassSetting().setMin(packet.getPayload()[1]);
                            commandSender.getDeviceInfo().getBassSetting().setMax(packet.getPayload()[2]);
                            commandSender.getDeviceInfo().getMidSetting().setMin(packet.getPayload()[3]);
                            commandSender.getDeviceInfo().getMidSetting().setMax(packet.getPayload()[4]);
                            commandSender.getDeviceInfo().getTrebleSetting().setMin(packet.getPayload()[5]);
                            commandSender.getDeviceInfo().getTrebleSetting().setMax(packet.getPayload()[6]);
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.TONE_CONTROL).setPacket(packet).build());
                        }
                        break;
                }
                break;
            case LED_PATTERN: // Lighting Effect
                switch (SppThemeInfoType.fromValue(packet.getPayload()[0])){
                    case CURRENT_SELECTED_INDEX:
                        if(packet.getLength() >= 2) {
                            commandSender.getDeviceInfo().setSurroundType(SppLightingEffectInfo.LightingEffect.fromIndex(packet.getPayload()[1]));
                            sendToUi(ConnectionMessage.builder(commandSender.getDeviceInfo(), ConnectionMessage.MessageType.LIGHTING_EFFECT).setPacket(packet).build());
                        }
                        break;
                    case SUPPORTED_TEXT_TYPE_LIST:
                        if(packet.getLength() >= 2) {
                            for (SppLightingEffectInfo.LightingEffect e:SppLightingEffectInfo.LightingEffect.values()){
                                if ((packet.getPayload()[8-e.getEnableBitNumber()/8] >> (e.getEnableBitNumber()%8) & 1) == 1){
                                    commandSender.getDeviceInfo().addSurroundItem(new SppLightingEffectInfo(e));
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
}
