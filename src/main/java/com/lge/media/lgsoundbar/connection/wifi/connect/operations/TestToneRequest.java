/*
 * Builds a set-command TEST_TONE_REQ request; the empty Data adds nothing beyond message type and
 * command.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

public class TestToneRequest extends WiFiDeviceRequest<TestToneRequest.Data> {

    public TestToneRequest() {
        super(MessageType.TEST_TONE_REQ.toString(), WiFiDeviceRequest.COMMAND.SET);
    }

    public static class Data {
    }
}
