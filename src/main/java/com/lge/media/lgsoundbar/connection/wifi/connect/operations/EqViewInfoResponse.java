/*
 * Carries an EQ_VIEW_INFO reply, deserialized by Gson into Data, and merges it into a
 * SoundbarDevice through updateInfo. The getters read straight from data, so data must be non-null
 * before any of them or updateInfo runs. updateInfo works in a fixed order. It creates any missing
 * bass, mid and treble TortaVan holders, then writes minimum and maximum values, then writes each
 * level offset by the holder's minimum. Last, it replaces the EQ lists and copies the option
 * flags. Any key absent from the reply leaves the matching device field as it was.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundEffect;
import com.lge.media.lgsoundbar.connection.wifi.models.TortaVan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import logging.Logger;

public class EqViewInfoResponse
        extends WiFiDeviceResponse<EqViewInfoResponse.Data>
        implements Serializable {
    public Integer getBass() {
        return this.data.bass;
    }

    public Integer getBassMax() {
        return this.data.bassMax;
    }

    public Integer getBassMin() {
        return this.data.bassMin;
    }

    public Boolean getClearVocal() {
        return this.data.clearVocal;
    }

    public Integer getCurrentEQ() {
        return this.data.currentEq;
    }

    public Boolean getEnhancedBass() {
        return this.data.enhancedBass;
    }

    public Integer[] getEqList() {
        return this.data.eqList;
    }

    public Integer[] getMeridianEqList() {
        return this.data.meridianEqList;
    }

    public Integer getMid() {
        return this.data.mid;
    }

    public Integer getMidMax() {
        return this.data.midMax;
    }

    public Integer getMidMin() {
        return this.data.midMin;
    }

    public Integer getTreble() {
        return this.data.treble;
    }

    public Integer getTrebleMax() {
        return this.data.trebleMax;
    }

    public Integer getTrebleMin() {
        return this.data.trebleMin;
    }

    @Override
    public void updateInfo(SoundbarDevice paramSoundbarDevice) {
        Logger.debug("updateInfo()");
        // A present index replaces currentEq with whatever SoundEffect.fromIndex returns for it.
        if (getCurrentEQ() != null) {
            paramSoundbarDevice.currentEq = SoundEffect.fromIndex(getCurrentEQ().intValue());
        }
        // A holder is created only when the device has none yet and the reply carries any of the
        // three bass keys; an existing holder is reused, so limits from earlier replies survive.
        // This step must run before the setters below, which dereference bass without a null
        // check.
        if ((getBass() != null || getBassMin() != null || getBassMax() != null) && (paramSoundbarDevice.bass == null)) {
            paramSoundbarDevice.bass = new TortaVan(TortaVan.TortaVanType.BASS);
        }
        if ((getMid() != null || getMidMin() != null || getMidMax() != null) && (paramSoundbarDevice.mid == null)) {
            paramSoundbarDevice.mid = new TortaVan(TortaVan.TortaVanType.MID);
        }
        if ((getTreble() != null || getTrebleMin() != null || getTrebleMax() != null) && (paramSoundbarDevice.treble == null)) {
            paramSoundbarDevice.treble = new TortaVan(TortaVan.TortaVanType.TREBLE);
        }
        // Limits are written before the levels because each level is stored relative to
        // getMinValue.
        if (getBassMin() != null) {
            paramSoundbarDevice.bass.setMinValue(this.data.bassMin.intValue());
        }
        if (getBassMax() != null) {
            paramSoundbarDevice.bass.setMaxValue(this.data.bassMax.intValue());
        }
        if (getMidMin() != null) {
            paramSoundbarDevice.mid.setMinValue(this.data.midMin.intValue());
        }
        if (getMidMax() != null) {
            paramSoundbarDevice.mid.setMaxValue(this.data.midMax.intValue());
        }
        if (getTrebleMin() != null) {
            paramSoundbarDevice.treble.setMinValue(this.data.trebleMin.intValue());
        }
        if (getTrebleMax() != null) {
            paramSoundbarDevice.treble.setMaxValue(this.data.trebleMax.intValue());
        }
        // The wire value is an offset from the minimum: if getMinValue returns -6 and i_bass is 4,
        // the stored value is 4 + (-6) = -2. A reply with i_bass but no i_bass_min uses whatever
        // minimum the holder already has.
        if (getBass() != null) {
            paramSoundbarDevice.bass.setValue(this.data.bass.intValue() + paramSoundbarDevice.bass.getMinValue());
        }
        if (getMid() != null) {
            paramSoundbarDevice.mid.setValue(this.data.mid.intValue() + paramSoundbarDevice.mid.getMinValue());
        }
        if (getTreble() != null) {
            paramSoundbarDevice.treble.setValue(this.data.treble.intValue() + paramSoundbarDevice.treble.getMinValue());
        }
        // When present, the list replaces eqList completely, and an empty array leaves it empty.
        // When absent, the previous list stays.
        if (getEqList() != null) {
            paramSoundbarDevice.eqList.clear();
            Integer[] arrayOfInteger = getEqList();
            int n = arrayOfInteger.length;
            int m = 0;
            while (m < n) {
                // intValue unboxes each element, so a null entry in ai_eq_list throws a
                // NullPointerException after the device list has already been cleared.
                paramSoundbarDevice.eqList.add(SoundEffect.fromIndex(arrayOfInteger[m].intValue()));
                m += 1;
            }
        }
        // Filled from the JSON key "merdian_eq_list" and written into meridianEqList, replacing
        // its contents the same way as above.
        if (getMeridianEqList() != null) {
            paramSoundbarDevice.meridianEqList.clear();
            Integer[] arrayOfInteger = getMeridianEqList();
            int n = arrayOfInteger.length;
            int m = 0;
            while (m < n) {
                paramSoundbarDevice.meridianEqList.add(SoundEffect.fromIndex(arrayOfInteger[m].intValue()));
                m += 1;
            }
        }
        // hasEqOptions is only ever set to true here; a reply without either flag leaves it
        // unchanged rather than clearing it.
        if ((getClearVocal() != null) || (getEnhancedBass() != null)) {
            paramSoundbarDevice.hasEqOptions = true;
        }
        if (getEnhancedBass() != null) {
            paramSoundbarDevice.enhancedBass = getEnhancedBass();
        }
        if (getClearVocal() != null) {
            paramSoundbarDevice.clearVocal = getClearVocal();
        }
    }

    /**
     * Mirrors the request's keys and adds the two EQ list arrays; Gson fills only keys present in
     * the reply, leaving the rest null.
     */
    static class Data {
        @Expose
        @SerializedName("i_bass")
        Integer bass;
        @Expose
        @SerializedName("i_bass_max")
        Integer bassMax;
        @Expose
        @SerializedName("i_bass_min")
        Integer bassMin;
        @Expose
        @SerializedName("b_clear_vocal")
        Boolean clearVocal;
        @Expose
        @SerializedName("i_curr_eq")
        Integer currentEq;
        @Expose
        @SerializedName("b_enhanced_bass")
        Boolean enhancedBass;
        @Expose
        @SerializedName("ai_eq_list")
        Integer[] eqList;
        @Expose
        @SerializedName("merdian_eq_list")
        Integer[] meridianEqList;
        @Expose
        @SerializedName("i_middle")
        Integer mid;
        @Expose
        @SerializedName("i_middle_max")
        Integer midMax;
        @Expose
        @SerializedName("i_middle_min")
        Integer midMin;
        @Expose
        @SerializedName("i_treble")
        Integer treble;
        @Expose
        @SerializedName("i_treble_max")
        Integer trebleMax;
        @Expose
        @SerializedName("i_treble_min")
        Integer trebleMin;
    }
}
