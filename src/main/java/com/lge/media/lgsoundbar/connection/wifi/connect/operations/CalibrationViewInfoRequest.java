package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

public class CalibrationViewInfoRequest extends WiFiDeviceRequest<CalibrationViewInfoRequest.Data> {
    public CalibrationViewInfoRequest(COMMAND command) {
        super(MessageType.CALIBRATION_VIEW_INFO.toString(), command);
    }

    private CalibrationViewInfoRequest(COMMAND command, Data data) {
        super(MessageType.CALIBRATION_VIEW_INFO.toString(), command);

        this.data = data;
    }

    /**
     * Every field is boxed, so only fields set through the builder methods below are non-null.
     */
    public static class Data {
        @j3.a_2
        @j3.c_2("b_start")
        Boolean start;
        @j3.a_2
        @j3.c_2("b_apply")
        Boolean apply;
        @j3.a_2
        @j3.c_2("i_send_status")
        Integer sendFileStatus;
        @j3.a_2
        @j3.c_2("b_ignore_mobile_error")
        Boolean ignoreMobileError;
        @j3.a_2
        @j3.c_2("i_rec_status")
        Integer recordStatus;
        @j3.a_2
        @j3.c_2("b_initialize_calibration")
        Boolean initialize;
        @j3.a_2
        @j3.c_2("i_play")
        Integer play;
        @j3.a_2
        @j3.c_2("b_mic_support")
        Boolean isMicSupport;
        @j3.a_2
        @j3.c_2("b_brarolin_connected")
        Boolean isBrarolinConnected;
        @j3.a_2
        @j3.c_2("b_ai_room_calibration_pro")
        Boolean recordingSupported;
        @j3.a_2
        @j3.c_2("s_transfer_data")
        String transferData;

        /**
         * Each setter returns this, so calls can be chained before build().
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

        /**
         * Stores the string as given.
         */
        public Data setTransferData(String transferData) {
            this.transferData = transferData;

            return this;
        }

        /**
         * Defaults to SET, the same as the no-argument build of the other requests.
         */
        public CalibrationViewInfoRequest build() {
            return build(COMMAND.SET);
        }

        public CalibrationViewInfoRequest build(COMMAND command) {
            return new CalibrationViewInfoRequest(command, this);
        }
    }
}
