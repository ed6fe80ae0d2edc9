/*
 * Builds UPDATE_VIEW_INFO requests in two ways. The public constructor leaves data null. The other
 * way chains Data setters and then calls build, which defaults to the set command.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateViewInfoRequest extends WiFiDeviceRequest<UpdateViewInfoRequest.Data> {

    private UpdateViewInfoRequest(COMMAND command, Data data) {
        super(MessageType.UPDATE_VIEW_INFO.toString(), command);
        this.data = data;
    }

    public UpdateViewInfoRequest(COMMAND command) {
        super(MessageType.UPDATE_VIEW_INFO.toString(), command);
    }

    public static class Data {
        @Expose
        @SerializedName("b_update")
        Boolean update;

        @Expose
        @SerializedName("b_mandatory")
        Boolean mandatory;

        /**
         * Setters return this, so calls chain, e.g. new
         * Data().setStartUpdate(true).setMandatory(false).build(); a flag never set stays null.
         */
        public Data setMandatory(boolean value) {
            this.mandatory = value;
            return this;
        }

        public Data setStartUpdate(boolean value) {
            this.update = value;
            return this;
        }

        public UpdateViewInfoRequest build(){
            return build(COMMAND.SET);
        }

        public UpdateViewInfoRequest build(COMMAND command) {
            return new UpdateViewInfoRequest(command, this);
        }
    }
}
