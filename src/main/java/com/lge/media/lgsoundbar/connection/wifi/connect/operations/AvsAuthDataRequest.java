package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import j3.c_2;

public class AvsAuthDataRequest extends WiFiDeviceRequest<AvsAuthDataRequest.Data> {

    public AvsAuthDataRequest(COMMAND command) {
        // This constructor attaches no payload. Use Data.build to send one.
        super(MessageType.AVS_AUTH_DATA.toString(), command);
    }

    private AvsAuthDataRequest(COMMAND command, Data data) {
        super(MessageType.AVS_AUTH_DATA.toString(), command);

        this.data = data;
    }

    public static class Data {
        @j3.a_2
        @c_2("s_auth_code")
        String authCode;

        @j3.a_2
        @c_2("s_client_id")
        String clientId;

        @j3.a_2
        @c_2("s_rd_uri")
        String uri;

        @j3.a_2
        @c_2("s_account")
        public String account;

        @j3.a_2
        @c_2("b_logout")
        Boolean logout;

        public AvsAuthDataRequest build(COMMAND command) {
            return new AvsAuthDataRequest(command, this);
        }

        /**
         * With no command given, the request is sent as SET.
         */
        public AvsAuthDataRequest build() {
            return new AvsAuthDataRequest(COMMAND.SET, this);
        }

        /**
         * Logout is left untouched here. Set it separately with setLogout.
         */
        public Data setUserData(String authCode, String clientId, String uri, String account) {
            this.authCode = authCode;
            this.clientId = clientId;
            this.uri = uri;
            this.account = account;

            return this;
        }

        /**
         * The boxed field stays null until this is called, so a plain auth update carries no
         * logout flag.
         */
        public Data setLogout(boolean logout) {
            this.logout = logout;
            return this;
        }
    }
}
