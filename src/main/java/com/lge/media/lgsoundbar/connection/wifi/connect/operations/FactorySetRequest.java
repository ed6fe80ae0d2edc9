/*
 * Sends a FACTORY_SET_REQ message with command SET; its Data declares no fields and the
 * constructor attaches none.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

public class FactorySetRequest
        extends WiFiDeviceRequest<FactorySetRequest.Data> {
    public FactorySetRequest() {
        super(MessageType.FACTORY_SET_REQ.toString(), WiFiDeviceRequest.COMMAND.SET);
    }

    public static class Data {
    }
}
