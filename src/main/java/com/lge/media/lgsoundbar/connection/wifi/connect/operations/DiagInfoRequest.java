/*
 * Builds a DIAG_INFO request. Data's get* methods put a fixed value into one field and its set*
 * methods turn one check flag on. All of them return the same Data so they chain, and build wraps
 * that Data for SET or for a given COMMAND.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiagInfoRequest extends WiFiDeviceRequest<DiagInfoRequest.Data> {
    public DiagInfoRequest(COMMAND command) {
        super(MessageType.DIAG_INFO.toString(), command);
    }

    private DiagInfoRequest(COMMAND command, Data data) {
        super(MessageType.DIAG_INFO.toString(), command);

        this.data = data;
    }

    public static class Data {
        @Expose
        @SerializedName("b_fine_bt")
        Boolean isBtFine;
        @Expose
        @SerializedName("b_main_sound_check")
        Boolean mainSoundCheck;
        @Expose
        @SerializedName("i_rssi")
        Integer rssi;
        @Expose
        @SerializedName("b_rear_sound_check")
        Boolean rearSoundCheck;
        @Expose
        @SerializedName("b_brarolin_sound_check")
        Boolean brarolinSoundCheck;
        @Expose
        @SerializedName("s_ssid")
        String ssid;

        /**
         * Writes isBtFine = true into the payload, and DiagInfoResponse reads b_fine_bt back from
         * the reply.
         */
        public Data getBluetoothDiagnostics() {
            isBtFine = true;

            return this;
        }

        /**
         * Gives ssid a non-null value so the s_ssid field is filled in the payload.
         */
        public Data getSsid() {
            ssid = "";

            return this;
        }

        /**
         * Puts rssi = 0 in the payload in the same way.
         */
        public Data getRssi() {
            rssi = 0;

            return this;
        }

        /**
         * Each set*Sound method turns on one check flag, so calling several of them sets several
         * flags in one request.
         */
        public Data setMainSound() {
            mainSoundCheck = true;

            return this;
        }

        public Data setBrarolinSound() {
            brarolinSoundCheck = true;

            return this;
        }

        public Data setRearSound() {
            rearSoundCheck = true;

            return this;
        }

        public DiagInfoRequest build() {
            return build(COMMAND.SET);
        }

        public DiagInfoRequest build(COMMAND command) {
            return new DiagInfoRequest(command, this);
        }
    }
}
