/*
 * Carries the radio-view reply and copies it onto a SoundbarDevice. Gson fills Data from the JSON
 * keys, the getters expose its fields, and updateInfo writes whichever ones the reply carried.
 * Apart from the preset list, each value is copied only when non-null, so an omitted key keeps the
 * device's earlier value.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.PresetEntry;
import com.lge.media.lgsoundbar.connection.wifi.models.FmPreset;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;

public class RadioViewInfoResponse extends WiFiDeviceResponse<RadioViewInfoResponse.Data> implements Serializable {
    @Override
    public void updateInfo(SoundbarDevice device) {
        // A null preset list leaves device.presetList as it is. A list that is present, even an empty
        // one, replaces every entry, in reply order.
        if(this.getPresetRadioList() != null) {
            device.presetList.clear();
            // The device's existing list object is cleared and refilled rather than replaced, so
            // it must already exist, and any holder of a reference to it sees the new entries.
            // Collections.addAll appends the array elements in array order.
            Collections.addAll(device.presetList, this.getPresetRadioList());
        }

        if (this.getCurrentRadioInfo() != null)
            device.presetEntry = this.getCurrentRadioInfo();

        if (this.getPresetCount() != null)
            device.presetCount = this.getPresetCount();

        if (this.getPresetTotalCount() != null)
            device.presetTotalCount = this.getPresetTotalCount();

        if (this.getFmMode() != null)
            device.fmMode = this.getFmMode();
    }

    public FmPreset[] getPresetRadioList() {
        return data.presetList;
    }

    public PresetEntry getCurrentRadioInfo() {
        return data.currentRadio;
    }

    public Integer getPresetCount() {
        return data.presetUsedCount;
    }

    public Integer getPresetTotalCount() {
        return data.presetTotalCount;
    }

    public Integer getFmMode() {
        return data.fmMode;
    }

    /**
     * Array and boxed fields stay null when their key is missing from the reply, which is how
     * updateInfo tells an absent value from an empty list or zero.
     */
    static class Data {
        @SerializedName("ao_preset_list") @Expose
        FmPreset[] presetList;

        @SerializedName("o_curr_radio") @Expose
        PresetEntry currentRadio;

        @SerializedName("i_preset_used_cnt") @Expose
        Integer presetUsedCount;

        @SerializedName("i_preset_total_cnt") @Expose
        Integer presetTotalCount;

        @SerializedName("i_fm_mode") @Expose
        Integer fmMode;
    }
}
