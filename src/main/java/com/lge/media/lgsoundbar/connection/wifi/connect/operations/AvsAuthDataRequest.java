/*
 * Builds an AVS_AUTH_DATA request whose Data carries either the user fields from setUserData or a
 * logout flag from setLogout. Data's setters return the same Data so calls chain, and build wraps
 * that Data in a request for SET or for a given COMMAND.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class AvsAuthDataRequest extends WiFiDeviceRequest<AvsAuthDataRequest.Data> {

    public AvsAuthDataRequest(COMMAND command) {
        super(MessageType.AVS_AUTH_DATA.toString(), command);
    }

    private AvsAuthDataRequest(COMMAND command, Data data) {
        super(MessageType.AVS_AUTH_DATA.toString(), command);

        this.data = data;
    }

    public static class Data {
        @Expose
        @SerializedName("s_auth_code")
        String authCode;

        @Expose
        @SerializedName("s_client_id")
        String clientId;

        @Expose
        @SerializedName("s_rd_uri")
        String uri;

        @Expose
        @SerializedName("s_account")
        public String account;

        @Expose
        @SerializedName("b_logout")
        Boolean logout;

        /**
         * Passes this Data object itself into the request, not a copy.
         */
        public AvsAuthDataRequest build(COMMAND command) {
            return new AvsAuthDataRequest(command, this);
        }

        public AvsAuthDataRequest build() {
            return new AvsAuthDataRequest(COMMAND.SET, this);
        }

        /**
         * Overwrites all four user fields together, and any argument passed as null stays null in
         * the payload.
         */
        public Data setUserData(String authCode, String clientId, String uri, String account) {
            this.authCode = authCode;
            this.clientId = clientId;
            this.uri = uri;
            this.account = account;

            return this;
        }

        /**
         * logout is a boxed Boolean, so it stays null until this is called, and both true and
         * false are stored once it is.
         */
        public Data setLogout(boolean logout) {
            this.logout = logout;
            return this;
        }
    }
}
