package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import j3.a_2;
import j3.c_2;

/**
 * Settings view request. The public constructor sends no payload, while Data.build attaches the
 * fields set on Data.
 */
public class SettingViewInfoRequest extends WiFiDeviceRequest<SettingViewInfoRequest.Data> {
    public SettingViewInfoRequest(COMMAND command) {
        super(MessageType.SETTING_VIEW_INFO.toString(), command);
    }

    private SettingViewInfoRequest(COMMAND command, Data data) {
        super(MessageType.SETTING_VIEW_INFO.toString(), command);
        this.data = data;
    }

    /**
     * Each setter fills one boxed field and returns this, so several settings can be chained into
     * one request. Fields never touched stay null.
     */
    public static class Data {
        @c_2("i_av_sync") @a_2
        Integer avSync;

        @c_2("i_wifi_ch") @a_2
        Integer wiFiChannel;

        @c_2("i_wifi_bw") @a_2
        Integer wiFiBandwidth;

        @c_2("i_wow_ch") @a_2
        Integer wowChannel;

        @c_2("i_wow_mode") @a_2
        Integer wowMode;

        @c_2("i_sleep_time") @a_2
        Integer sleepTime;

        @c_2("i_back_light") @a_2
        Integer LEDDisplayState;

        @c_2("b_bt_standby") @a_2
        Boolean btStandby;

        @c_2("b_auto_power") @a_2
        Boolean autoPower;

        @c_2("b_boot_snd") @a_2
        Boolean bootSound;

        @c_2("b_auto_vol") @a_2
        Boolean autoVol;

        @c_2("b_voice_feedback") @a_2
        Boolean voiceFeedback;

        @c_2("b_night_mode") @a_2
        Boolean nightMode;

        @c_2("b_night_time") @a_2
        Boolean nightTime;

        @c_2("b_auto_display") @a_2
        Boolean autoDisplay;

        @c_2("b_tv_remote") @a_2
        Boolean tvRemote;

        @c_2("b_smart_mixer") @a_2
        Boolean smartMixer;

        @c_2("i_rear_level") @a_2
        Integer rearLevel;

        @c_2("i_rear_side_level") @a_2
        Integer rearSideLevel;

        @c_2("i_rear_top_level") @a_2
        Integer rearTopLevel;

        @c_2("i_brarolin_level") @a_2
        Integer brarolinLevel;

        @c_2("i_side_level") @a_2
        Integer sideLevel;

        @c_2("i_top_level") @a_2
        Integer topLevel;

        @c_2("i_dialog_level") @a_2
        Integer dialogLevel;

        @c_2("i_center_level") @a_2
        Integer centerLevel;

        @c_2("s_user_name") @a_2
        String userName;

        @c_2("i_curr_eq") @a_2
        Integer currentEq;

        @c_2("b_rear") @a_2
        Boolean rear;

        @c_2("i_c4a_sharing") @a_2
        Integer c4aSharing;

        @c_2("b_rear_channel_change") @a_2
        Boolean rearChannelChange;

        @c_2("b_neuralx") @a_2
        Boolean neuralX;

        @c_2("b_enable_imax") @a_2
        Boolean imax;

        @c_2("b_conn_bt_limit") @a_2
        Boolean connectBtLimit;

        @c_2("b_drc") @a_2
        Boolean drc;

        /**
         * The get methods read nothing. They write a fixed placeholder into the field (0 here,
         * "name" for the speaker name) and return this for chaining.
         */
        public Data getWiFiChannel() {
            this.wiFiChannel = 0;
            return this;
        }

        public Data getWiFiBandwidth() {
            this.wiFiBandwidth = 0;
            return this;
        }

        public Data getWowChannel() {
            this.wowChannel = 0;
            return this;
        }

        /**
         * getSleepTime and setSleepTime write the same field, so whichever is called last decides
         * the value sent.
         */
        public Data getSleepTime() {
            this.sleepTime = 0;
            return this;
        }

        /**
         * This shares userName with setSpeakerName, so the later of the two calls wins.
         */
        public Data getSpeakerName() {
            this.userName = "name";
            return this;
        }

        public Data setAvSync(int avSync) {
            this.avSync = avSync;
            return this;
        }

        public Data setWowMode(int wowMode) {
            this.wowMode = wowMode;
            return this;
        }

        /**
         * The sharing value is stored in c4aSharing.
         */
        public Data setSharing(int sharing) {
            this.c4aSharing = sharing;
            return this;
        }

        public Data setSleepTime(int sleepTime) {
            this.sleepTime = sleepTime;
            return this;
        }

        /**
         * The LED display state is stored in the field whose key names the back light.
         */
        public Data setLEDDisplayState(int ledDisplayState) {
            this.LEDDisplayState = ledDisplayState;
            return this;
        }

        public Data setBtStandby(boolean btStandby) {
            this.btStandby = btStandby;
            return this;
        }

        public Data setAutoPower(boolean autoPower) {
            this.autoPower = autoPower;
            return this;
        }

        public Data setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        /**
         * The start sound flag is stored in bootSound.
         */
        public Data setStartSound(boolean startSound) {
            this.bootSound = startSound;
            return this;
        }

        public Data setAutoVolume(boolean autoVolume) {
            this.autoVol = autoVolume;
            return this;
        }

        public Data setVoiceFeedback(boolean voiceFeedback) {
            this.voiceFeedback = voiceFeedback;
            return this;
        }

        public Data setNightTime(boolean nightTime) {
            this.nightTime = nightTime;
            return this;
        }

        public Data setAutoDisplay(boolean autoDisplay) {
            this.autoDisplay = autoDisplay;
            return this;
        }

        public Data setTvRemote(boolean tvRemote) {
            this.tvRemote = tvRemote;
            return this;
        }

        public Data setSmartMixer(boolean smartMixer) {
            this.smartMixer = smartMixer;
            return this;
        }

        public Data setRearLevel(int rearLevel) {
            this.rearLevel = rearLevel;
            return this;
        }

        public Data setRearSideLevel(int rearSideLevel) {
            this.rearSideLevel = rearSideLevel;
            return this;
        }

        public Data setRearTopLevel(int rearTopLevel) {
            this.rearTopLevel = rearTopLevel;
            return this;
        }

        public Data setBrarolinLevel(int brarolinLevel) {
            this.brarolinLevel = brarolinLevel;
            return this;
        }

        public Data setSideLevel(int sideLevel) {
            this.sideLevel = sideLevel;
            return this;
        }

        public Data setTopLevel(int topLevel) {
            this.topLevel = topLevel;
            return this;
        }

        public Data setDialogLevel(int dialogLevel) {
            this.dialogLevel = dialogLevel;
            return this;
        }

        public Data setCenterLevel(int centerLevel) {
            this.centerLevel = centerLevel;
            return this;
        }

        public Data setSpeakerName(String speakerName) {
            this.userName = speakerName;
            return this;
        }

        public Data setRear(boolean rear) {
            this.rear = rear;
            return this;
        }

        public Data setRearChannelChange(boolean rearChannelChange) {
            this.rearChannelChange = rearChannelChange;
            return this;
        }

        public Data setNeuralX(boolean neuralX) {
            this.neuralX = neuralX;
            return this;
        }

        public Data setImax(boolean imax) {
            this.imax = imax;
            return this;
        }

        /**
         * The Bluetooth limit flag is stored in connectBtLimit.
         */
        public Data setBtLimit(boolean btLimit) {
            this.connectBtLimit = btLimit;
            return this;
        }

        public Data setDrc(boolean drc) {
            this.drc = drc;
            return this;
        }

        public Data setCurrentEq(int eq) {
            this.currentEq = eq;
            return this;
        }

        /**
         * This Data instance is passed itself, not copied, so later setter calls still change what
         * the built request holds.
         */
        public SettingViewInfoRequest build(COMMAND command) {
            return new SettingViewInfoRequest(command, this);
        }

        /**
         * Without an explicit command, the request is a SET.
         */
        public SettingViewInfoRequest build() {
            return this.build(COMMAND.SET);
        }
    }
}
