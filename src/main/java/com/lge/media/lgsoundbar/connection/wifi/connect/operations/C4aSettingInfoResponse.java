/*
 * Reads the i_agree integer from a device reply and mirrors it to SoundbarDevice.agreed.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import java.io.Serializable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class C4aSettingInfoResponse extends WiFiDeviceResponse<C4aSettingInfoResponse.Data> implements Serializable {
    static class Data {
        @Expose
        @SerializedName("i_agree")
        Integer agree;
    }

    @Override
    public void updateInfo(SoundbarDevice device) {
        if (getAgree() != null) {
            // Only 1 counts as agreement, so 0 or 2 give false, and a missing key leaves agreed
            // unchanged.
            device.agreed = (getAgree() == 1);
        }
    }

    public Integer getAgree() {
        return data.agree;
    }
}
