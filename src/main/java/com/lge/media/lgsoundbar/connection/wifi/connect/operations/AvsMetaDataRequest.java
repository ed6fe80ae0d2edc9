/*
 * Builds an AVS_META_DATA request whose Data has no fields, so only the message type and command
 * set it apart, and build defaults to SET.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

public class AvsMetaDataRequest extends WiFiDeviceRequest<AvsMetaDataRequest.Data> {

    public AvsMetaDataRequest(COMMAND command) {
        super(MessageType.AVS_META_DATA.toString(), command);
    }

    private AvsMetaDataRequest(COMMAND command, Data data) {
        super(MessageType.AVS_META_DATA.toString(), command);

        this.data = data;
    }

    /**
     * Has no fields, so Data serves only as a builder, and build(COMMAND) chooses the command.
     */
    public static class Data {
        public AvsMetaDataRequest build(COMMAND command) {
            return new AvsMetaDataRequest(command, this);
        }

        public AvsMetaDataRequest build() {
            return new AvsMetaDataRequest(COMMAND.SET, this);
        }
    }
}
