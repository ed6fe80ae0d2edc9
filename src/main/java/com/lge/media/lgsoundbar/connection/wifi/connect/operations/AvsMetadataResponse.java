package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import j3.c_2;

import java.io.Serializable;

public class AvsMetadataResponse extends WiFiDeviceResponse<AvsMetadataResponse.Data> implements Serializable {

    /**
     * Values are read through the getters below. Nothing is copied onto the device.
     */
    @Override
    public void updateInfo(SoundbarDevice device) {

    }

    /**
     * Returns the s_dsn value.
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
     * This is boxed, so it is null when b_session_status is absent from the reply. Callers must
     * check before unboxing.
     */
    public Boolean getSessionStatus() {
        return data.sessionStatus;
    }

    public String getAccount() {
        return data.account;
    }

    public static class Data {

        @j3.a_2
        @c_2("s_dsn")
        public String dsn;

        @j3.a_2
        @c_2("s_pid")
        public String pid;

        @j3.a_2
        @c_2("s_code_challenge")
        public String codeChallenge;

        @j3.a_2
        @c_2("s_friendly_name")
        public String friendlyName;

        @j3.a_2
        @c_2("b_session_status")
        public Boolean sessionStatus;

        @j3.a_2
        @c_2("s_account")
        public String account;
    }
}
