package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.connection.wifi.models.WiFiFunction;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import util.IntArrays;

public class FunctionViewInfoResponse
        extends WiFiDeviceResponse<FunctionViewInfoResponse.Data>
        implements Serializable {
    public String getBtName() {
        return this.data.btName;
    }

    public Integer getCurrentFunction() {
        return this.data.currentFunction;
    }

    /**
     * Returns null when ai_func_list was absent. Otherwise it returns the list converted to int[].
     */
    public int[] getFunctionList() {
        if (this.data.functionList == null) {
            return null;
        }
        return IntArrays.toIntArray(this.data.functionList);
    }

    public String getSpeakerBTName() {
        return this.data.speakerBTName;
    }

    public Boolean isConnected() {
        return this.data.isConnected;
    }

    @Override
    public void updateInfo(SoundbarDevice paramSoundbarDevice) {
        // When present, the list replaces functionList completely. When absent, the previous list
        // stays.
        if (getFunctionList() != null) {
            paramSoundbarDevice.functionList.clear();
            for (int i : getFunctionList()) {
                paramSoundbarDevice.functionList.add(WiFiFunction.fromFunctionIndex(i));
            }
        }
        // The current function is applied only when its index resolves to a WiFiFunction. An index
        // that does not resolve leaves currentFunction unchanged.
        if ((getCurrentFunction() != null) && (WiFiFunction.fromFunctionIndex(this.data.currentFunction.intValue()) != null)) {
            paramSoundbarDevice.currentFunction = WiFiFunction.fromFunctionIndex(this.data.currentFunction.intValue());
        }
        // The assignment inside the condition always copies b_connect into btConnected when the
        // key is present. btName is cleared only when that value is false.
        if ((isConnected() != null) &&
                !(paramSoundbarDevice.btConnected = isConnected().booleanValue())) {
            paramSoundbarDevice.btName = "";
        }

        // Runs after the clear above, so an s_bt_name sent together with b_connect false still
        // ends up in btName.
        if (getBtName() != null) {
            paramSoundbarDevice.btName = getBtName();
        }
        if (getSpeakerBTName() != null) {
            paramSoundbarDevice.speakerBtName = getSpeakerBTName();
        }
    }

    static class Data {
        @Expose
        @SerializedName("i_curr_func")
        Integer currentFunction;
        @Expose
        @SerializedName("ai_func_list")
        Integer[] functionList;
        @Expose
        @SerializedName("s_spk_bt_name")
        String speakerBTName;
        @Expose
        @SerializedName("s_bt_name")
        String btName;
        @Expose
        @SerializedName("b_connect")
        Boolean isConnected;
    }
}
