/*
 * Preset data mapped by Gson, with the number under "i_preset_no" and the frequency string under
 * "s_freq". Both fields are reference types, so they stay null when a key is absent.
 */
package com.lge.media.lgsoundbar.connection.wifi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PresetBase implements Serializable {
    @SerializedName("i_preset_no")
    @Expose
    public Integer presetNo;
    @SerializedName("s_freq")
    @Expose
    public String frequency;
}
