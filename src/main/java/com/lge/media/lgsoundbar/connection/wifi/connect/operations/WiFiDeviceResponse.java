/*
 * Base class for parsed device replies; each subclass copies its data onto a SoundbarDevice in
 * updateInfo.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

public abstract class WiFiDeviceResponse<DATA> {
    public String msg;
    public String cmd;
    public String result;
    public DATA data;

    public abstract void updateInfo(SoundbarDevice soundbarDevice);

    public boolean isResultOk() {
        // The match is case-sensitive, so a null result, or any text other than "ok", counts as
        // not ok.
        return "ok".equals(result);
    }
}
