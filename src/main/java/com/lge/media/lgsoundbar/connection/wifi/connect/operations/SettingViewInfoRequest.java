/*
 * Builds setting-view requests, each carrying the SETTING_VIEW_INFO message type. A request made
 * with only a command attaches no Data. Otherwise Data collects the settings through chained
 * calls, each of which sets one field and returns the same Data, and build() wraps that Data into
 * a request. Fields that are never touched stay null. The JSON key each field travels under comes
 * from its @SerializedName annotation, not from its Java name.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingViewInfoRequest extends WiFiDeviceRequest<SettingViewInfoRequest.Data> {
    public SettingViewInfoRequest(COMMAND command) {
        super(MessageType.SETTING_VIEW_INFO.toString(), command);
    }

    /**
     * Private, so a request with a body comes only from Data.build. The Data is kept by reference,
     * so calling build twice gives two requests that share one Data, and later setter calls change
     * both.
     */
    private SettingViewInfoRequest(COMMAND command, Data data) {
        super(MessageType.SETTING_VIEW_INFO.toString(), command);
        this.data = data;
    }

    /**
     * Every field is a boxed type, so a setting that is not chained in stays null instead of
     * defaulting to 0 or false. Each JSON key's prefix matches its field's type: i_ for Integer,
     * b_ for Boolean and s_ for String.
     */
    public static class Data {
        @SerializedName("i_av_sync") @Expose
        Integer avSync;

        @SerializedName("i_wifi_ch") @Expose
        Integer wiFiChannel;

        @SerializedName("i_wifi_bw") @Expose
        Integer wiFiBandwidth;

        @SerializedName("i_wow_ch") @Expose
        Integer wowChannel;

        @SerializedName("i_wow_mode") @Expose
        Integer wowMode;

        @SerializedName("i_sleep_time") @Expose
        Integer sleepTime;

        /**
         * Filled through setLEDDisplayState, so the Java name, the setter name and the JSON key
         * i_back_light all differ.
         */
        @SerializedName("i_back_light") @Expose
        Integer LEDDisplayState;

        @SerializedName("b_bt_standby") @Expose
        Boolean btStandby;

        @SerializedName("b_auto_power") @Expose
        Boolean autoPower;

        @SerializedName("b_boot_snd") @Expose
        Boolean bootSound;

        @SerializedName("b_auto_vol") @Expose
        Boolean autoVol;

        @SerializedName("b_voice_feedback") @Expose
        Boolean voiceFeedback;

        @SerializedName("b_night_mode") @Expose
        Boolean nightMode;

        @SerializedName("b_night_time") @Expose
        Boolean nightTime;

        @SerializedName("b_auto_display") @Expose
        Boolean autoDisplay;

        @SerializedName("b_tv_remote") @Expose
        Boolean tvRemote;

        @SerializedName("b_smart_mixer") @Expose
        Boolean smartMixer;

        @SerializedName("i_rear_level") @Expose
        Integer rearLevel;

        @SerializedName("i_rear_side_level") @Expose
        Integer rearSideLevel;

        @SerializedName("i_rear_top_level") @Expose
        Integer rearTopLevel;

        @SerializedName("i_brarolin_level") @Expose
        Integer brarolinLevel;

        @SerializedName("i_side_level") @Expose
        Integer sideLevel;

        @SerializedName("i_top_level") @Expose
        Integer topLevel;

        @SerializedName("i_dialog_level") @Expose
        Integer dialogLevel;

        @SerializedName("i_center_level") @Expose
        Integer centerLevel;

        /**
         * Both getSpeakerName and setSpeakerName write this field, and it is sent as s_user_name.
         */
        @SerializedName("s_user_name") @Expose
        String userName;

        @SerializedName("i_curr_eq") @Expose
        Integer currentEq;

        @SerializedName("b_rear") @Expose
        Boolean rear;

        /**
         * Filled through setSharing.
         */
        @SerializedName("i_c4a_sharing") @Expose
        Integer c4aSharing;

        @SerializedName("b_rear_channel_change") @Expose
        Boolean rearChannelChange;

        @SerializedName("b_neuralx") @Expose
        Boolean neuralX;

        @SerializedName("b_enable_imax") @Expose
        Boolean imax;

        /**
         * Filled through setBtLimit.
         */
        @SerializedName("b_conn_bt_limit") @Expose
        Boolean connectBtLimit;

        @SerializedName("b_drc") @Expose
        Boolean drc;

        /**
         * Like the three methods after it, this reads no value. It writes 0 into its field and
         * returns this, so it chains with the setters and leaves the field non-null.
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
         * getSleepTime and setSleepTime write the same field, so the last call decides what is
         * sent. For example, setSleepTime(30).getSleepTime() leaves 0, while the reverse order
         * leaves 30.
         */
        public Data getSleepTime() {
            this.sleepTime = 0;
            return this;
        }

        /**
         * Writes the string "name" into userName. A later setSpeakerName overwrites it, and
         * calling this after setSpeakerName replaces the name given there.
         */
        public Data getSpeakerName() {
            this.userName = "name";
            return this;
        }

        /**
         * The setters take primitives and box them, so a field that has been set is never null.
         * Values are stored as given, with no range check in this class.
         */
        public Data setAvSync(int avSync) {
            this.avSync = avSync;
            return this;
        }

        public Data setWowMode(int wowMode) {
            this.wowMode = wowMode;
            return this;
        }

        public Data setSharing(int sharing) {
            this.c4aSharing = sharing;
            return this;
        }

        public Data setSleepTime(int sleepTime) {
            this.sleepTime = sleepTime;
            return this;
        }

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
         * Writes bootSound, so the value goes out under b_boot_snd rather than under a key named
         * for start sound.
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

        public Data setBtLimit(boolean btLimit) {
            this.connectBtLimit = btLimit;
            return this;
        }

        public Data setDrc(boolean drc) {
            this.drc = drc;
            return this;
        }

        /**
         * Stores eq in currentEq, which is sent as i_curr_eq.
         */
        public Data setCurrentEq(int eq) {
            this.currentEq = eq;
            return this;
        }

        public SettingViewInfoRequest build(COMMAND command) {
            return new SettingViewInfoRequest(command, this);
        }

        /**
         * With no command given, the request is built with COMMAND.SET.
         */
        public SettingViewInfoRequest build() {
            return this.build(COMMAND.SET);
        }
    }
}
