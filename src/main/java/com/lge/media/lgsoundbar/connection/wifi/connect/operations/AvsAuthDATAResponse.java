/*
 * Wraps a device reply whose Data has no fields, and its updateInfo leaves the SoundbarDevice
 * unchanged, so handling it alters no device state.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import java.io.Serializable;

public class AvsAuthDATAResponse extends WiFiDeviceResponse<AvsAuthDATAResponse.Data> implements Serializable {

    @Override
    public void updateInfo(SoundbarDevice device) {

    }

    static class Data {
    }
}
