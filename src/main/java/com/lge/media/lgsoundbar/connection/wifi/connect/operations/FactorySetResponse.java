/*
 * Reply type for the factory-set request; Data declares no fields and updateInfo leaves the given
 * SoundbarDevice untouched.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import java.io.Serializable;

public class FactorySetResponse
        extends WiFiDeviceResponse<FactorySetResponse.Data>
        implements Serializable {
    @Override
    public void updateInfo(SoundbarDevice paramSoundbarDevice) {
    }

    static class Data {
    }
}
