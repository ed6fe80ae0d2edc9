/*
 * Builds a CALIBRATION_VIEW_INFO request whose JSON payload is the nested Data. Callers create a
 * Data, chain its setters, each of which stores one value and returns the same Data, and finish
 * with build, which wraps the Data for SET or for a given COMMAND. All fields are boxed, so any
 * value that is not set stays null.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalibrationViewInfoRequest extends WiFiDeviceRequest<CalibrationViewInfoRequest.Data> {
    public CalibrationViewInfoRequest(COMMAND command) {
        super(MessageType.CALIBRATION_VIEW_INFO.toString(), command);
    }

    /**
     * Only Data.build calls this constructor, and it attaches the filled Data after calling the
     * base constructor with the message type and command.
     */
    private CalibrationViewInfoRequest(COMMAND command, Data data) {
        super(MessageType.CALIBRATION_VIEW_INFO.toString(), command);

        this.data = data;
    }

    public static class Data {
        @Expose
        @SerializedName("b_start")
        Boolean start;
        @Expose
        @SerializedName("b_apply")
        Boolean apply;
        @Expose
        @SerializedName("i_send_status")
        Integer sendFileStatus;
        @Expose
        @SerializedName("b_ignore_mobile_error")
        Boolean ignoreMobileError;
        @Expose
        @SerializedName("i_rec_status")
        Integer recordStatus;
        @Expose
        @SerializedName("b_initialize_calibration")
        Boolean initialize;
        @Expose
        @SerializedName("i_play")
        Integer play;
        @Expose
        @SerializedName("b_mic_support")
        Boolean isMicSupport;
        @Expose
        @SerializedName("b_brarolin_connected")
        Boolean isBrarolinConnected;
        @Expose
        @SerializedName("b_ai_room_calibration_pro")
        Boolean recordingSupported;
        @Expose
        @SerializedName("s_transfer_data")
        String transferData;

        /**
         * Setters overwrite on repeat calls, so the last value before build wins, and they can be
         * called in any order.
         */
        public Data start(boolean start) {
            this.start = start;

            return this;
        }

        public Data apply(boolean apply) {
            this.apply = apply;

            return this;
        }

        public Data initialize(boolean initialize) {
            this.initialize = initialize;

            return this;
        }

        /**
         * Integer status and play values are stored as given, with no range check.
         */
        public Data setSendFileStatus(int sendFileStatus) {
            this.sendFileStatus = sendFileStatus;

            return this;
        }

        public Data setIgnoreMobileError(boolean ignoreMobileError) {
            this.ignoreMobileError = ignoreMobileError;

            return this;
        }

        public Data setRecordStatus(int recordStatus) {
            this.recordStatus = recordStatus;

            return this;
        }

        public Data play(int play) {
            this.play = play;

            return this;
        }

        public Data setMicSupport(boolean isMicSupport) {
            this.isMicSupport = isMicSupport;

            return this;
        }

        public Data setTransferData(String transferData) {
            this.transferData = transferData;

            return this;
        }

        /**
         * Defaults to COMMAND.SET by delegating to build(COMMAND).
         */
        public CalibrationViewInfoRequest build() {
            return build(COMMAND.SET);
        }

        /**
         * Passes this Data object itself rather than a copy, so changing the Data after build also
         * changes what the built request carries.
         */
        public CalibrationViewInfoRequest build(COMMAND command) {
            return new CalibrationViewInfoRequest(command, this);
        }
    }
}
