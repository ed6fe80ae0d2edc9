/*
 * Builds radio-view requests, each carrying the RADIO_VIEW_INFO message type. The constructor that
 * takes only a command attaches no Data. Chained Data calls fill in the fields to send, and
 * build() wraps that Data into a request.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RadioViewInfoRequest extends WiFiDeviceRequest<RadioViewInfoRequest.Data> {
    public final static int REMOVE_ALL = -1;
    public final static int AUTO_INDEX = -1;

    /**
     * Private, so a request with a body is made only through Data.build, which passes itself in.
     * The request keeps that same Data object, so setter calls made on it after build also change
     * the built request.
     */
    private RadioViewInfoRequest(COMMAND command, RadioViewInfoRequest.Data data) {
        super(MessageType.RADIO_VIEW_INFO.toString(), command);
        this.data = data;
    }

    public RadioViewInfoRequest(COMMAND command) {
        super(MessageType.RADIO_VIEW_INFO.toString(), command);
    }

    public static class Data {
        @SerializedName("i_fm_mode") @Expose
        Integer fmMode;

        @SerializedName("b_tune_up") @Expose
        Boolean tuneUp;

        @SerializedName("b_seek_up") @Expose
        Boolean seekUp;

        @SerializedName("i_add_to_preset") @Expose
        Integer addToPreset;

        @SerializedName("i_rem_from_preset") @Expose
        Integer removeFromPreset;

        @SerializedName("i_move_preset") @Expose
        Integer movePreset;

        /**
         * Each Data method sets one field and returns the same Data so calls chain, as in new
         * Data().seek(true).build(); fields that are never touched stay null.
         */
        public Data setFmMode(int fmMode) {
            this.fmMode = fmMode;
            return this;
        }

        public Data getFmMode(int fmMode) {
            this.fmMode = fmMode;
            return this;
        }

        public Data tune(boolean up) {
            this.tuneUp = up;
            return this;
        }

        public Data seek(boolean up) {
            this.seekUp = up;
            return this;
        }

        public Data addPreset(int channel) {
            this.addToPreset = channel;
            return this;
        }

        public Data removePreset(int channel) {
            this.removeFromPreset = channel;
            return this;
        }

        public Data changePreset(int newIndex) {
            this.movePreset = newIndex;
            return this;
        }

        public RadioViewInfoRequest build(COMMAND command) {
            return new RadioViewInfoRequest(command, this);
        }

        /**
         * With no command given, the request is built with COMMAND.SET.
         */
        public RadioViewInfoRequest build() {
            return this.build(COMMAND.SET);
        }

    }
}
