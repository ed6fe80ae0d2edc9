/*
 * Exposes values parsed from a device reply (DSN, PID, code challenge, friendly name, session
 * status and account) through plain getters over the Gson-filled Data. updateInfo writes nothing
 * to the SoundbarDevice.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import com.google.gson.annotations.Expose;

public class AvsMetadataResponse extends WiFiDeviceResponse<AvsMetadataResponse.Data> implements Serializable {

    @Override
    public void updateInfo(SoundbarDevice device) {

    }

    /**
     * Returns the dsn field, which Gson fills from s_dsn.
     */
    public String getDNS() {
        return data.dsn;
    }

    public String getPID() {
        return data.pid;
    }

    public String getChallenge() {
        return data.codeChallenge;
    }

    public String getFriendlyName() {
        return data.friendlyName;
    }

    /**
     * This is a boxed Boolean, so it is null when b_session_status is absent and callers must
     * check before unboxing.
     */
    public Boolean getSessionStatus() {
        return data.sessionStatus;
    }

    public String getAccount() {
        return data.account;
    }

    public static class Data {

        @Expose
        @SerializedName("s_dsn")
        public String dsn;

        @Expose
        @SerializedName("s_pid")
        public String pid;

        @Expose
        @SerializedName("s_code_challenge")
        public String codeChallenge;

        @Expose
        @SerializedName("s_friendly_name")
        public String friendlyName;

        @Expose
        @SerializedName("b_session_status")
        public Boolean sessionStatus;

        @Expose
        @SerializedName("s_account")
        public String account;
    }
}
