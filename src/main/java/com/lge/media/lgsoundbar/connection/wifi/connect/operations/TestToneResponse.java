/*
 * Reply to the test tone request; updateInfo does nothing, so the reply never changes the
 * SoundbarDevice.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import java.io.Serializable;

public class TestToneResponse extends WiFiDeviceResponse<TestToneResponse.Data> implements Serializable {

    @Override
    public void updateInfo(SoundbarDevice soundbarDevice) {

    }

    static class Data {}
}
