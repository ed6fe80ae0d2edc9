package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.PresetEntry;
import com.lge.media.lgsoundbar.connection.wifi.models.PresetView;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import j3.a_2;
import j3.c_2;

import java.io.Serializable;
import java.util.Collections;

/**
 * Reply to a radio view query. updateInfo writes only the parts the reply carries onto the device.
 */
public class RadioViewInfoResponse extends WiFiDeviceResponse<RadioViewInfoResponse.Data> implements Serializable {
    @Override
    public void updateInfo(SoundbarDevice device) {
        // A null preset list leaves device.events as it is. A list that is present, even an empty
        // one, replaces every entry, in reply order.
        if(this.getPresetRadioList() != null) {
            device.events.clear();
            Collections.addAll(device.events, this.getPresetRadioList());
        }

        this.getCurrentRadioInfo();

        // The preset counts and the FM mode overwrite the device only when the reply includes
        // them.
        if (this.getPresetCount() != null)
            device.presetCount = this.getPresetCount();

        if (this.getPresetTotalCount() != null)
            device.presetTotalCount = this.getPresetTotalCount();

        if (this.getFmMode() != null)
            device.fmMode = this.getFmMode();
    }

    public PresetView[] getPresetRadioList() {
        return data.presetList;
    }

    public PresetEntry getCurrentRadioInfo() {
        return null;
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

    static class Data {
        @c_2("ao_preset_list") @a_2
        PresetView[] presetList;

        @c_2("o_curr_radio") @a_2
        PresetEntry currentRadio;

        @c_2("i_preset_used_cnt") @a_2
        Integer presetUsedCount;

        @c_2("i_preset_total_cnt") @a_2
        Integer presetTotalCount;

        @c_2("i_fm_mode") @a_2
        Integer fmMode;
    }
}
