/*
 * Device reply type with an empty Data payload, and its updateInfo changes nothing on the
 * SoundbarDevice.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

public class DefaultResponse extends WiFiDeviceResponse<DefaultResponse.Data> {
    static class Data {
    }

    @Override
    public void updateInfo(SoundbarDevice device) {
        // Do nothing
    }
}
