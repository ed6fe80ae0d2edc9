/*
 * Builds a C4A_SETTING_INFO request carrying a timezone string and an agreement integer. Data's
 * setters chain, and build wraps the Data for SET or for a given COMMAND.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class C4aSettingInfoRequest extends WiFiDeviceRequest<C4aSettingInfoRequest.Data> {
    public C4aSettingInfoRequest(COMMAND command) {
        super(MessageType.C4A_SETTING_INFO.toString(), command);
    }

    private C4aSettingInfoRequest(COMMAND command, Data data) {
        super(MessageType.C4A_SETTING_INFO.toString(), command);

        this.data = data;
    }

    public static class Data {
        @Expose
        @SerializedName("s_timezone")
        String timezone;

        @Expose
        @SerializedName("i_agree")
        Integer agree;

        /**
         * Agreement is only ever written as 1: passing false leaves agree as it was, which is null
         * on a fresh Data or 1 if setAgree ran earlier. The timezone is overwritten on every call.
         */
        public Data setC4aInfo(String timezone, boolean agree) {
            if (agree) {
                this.agree = 1;
            }
            this.timezone = timezone;
            return this;
        }

        /**
         * Sets agree to 1 without touching timezone.
         */
        public Data setAgree() {
            this.agree = 1;
            return this;
        }

        public C4aSettingInfoRequest build() {
            return new C4aSettingInfoRequest(COMMAND.SET, this);
        }

        public C4aSettingInfoRequest build(COMMAND command) {
            return new C4aSettingInfoRequest(command, this);
        }
    }
}
