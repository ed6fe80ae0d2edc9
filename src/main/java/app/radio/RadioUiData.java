/*
 * Mutable state of the radio screen, filled by the presenters and read by the view: the frequency
 * and RDS text, preset flags and counts, a fixed maximum of 10, and the list of preset items. FM
 * stereo defaults to true and mode-setting support defaults to false until a presenter sets them.
 * The preset list has no setter, and presenters clear and refill the live list returned by
 * getPresetList. equals, hashCode and toString cover every field, including the list's elements,
 * and canEqual keeps equals symmetric with subclasses.
 */
package app.radio;

import java.util.ArrayList;
import java.util.List;

public class RadioUiData {

    /**
     * A resource id for the current input's title, set when the service connects.
     */
    private int functionNameResId;
    private String frequency;
    private String rdsInfo;

    private boolean preset;
    private int presetNumber;
    private int numOfPreset;

    /**
     * This is a constant, yet it still takes part in equals and hashCode.
     */
    private final int maxPreset = 10;
    private List<DeviceRadioPreset> presetList = new ArrayList<>();

    /**
     * Stereo is assumed until device information says otherwise.
     */
    private boolean fmSignalStereo = true;
    private boolean supportFmSignalSetting = false;
    /**
     * equals calls other.canEqual(this), so a subclass that overrides this can refuse equality in
     * both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RadioUiData;
    }

    public String getFrequency() {
        return this.frequency;
    }

    public int getFunctionNameResId() {
        return this.functionNameResId;
    }

    public int getMaxPreset() {
        return this.maxPreset;
    }

    public int getNumOfPreset() {
        return this.numOfPreset;
    }

    public List<DeviceRadioPreset> getPresetList() {
        // Returns the list itself, not a copy, so changes made by callers appear here.
        return this.presetList;
    }

    public int getPresetNumber() {
        return this.presetNumber;
    }

    public String getRdsInfo() {
        return this.rdsInfo;
    }

    public boolean isFmSignalStereo() {
        return this.fmSignalStereo;
    }

    public boolean isPreset() {
        return this.preset;
    }

    public boolean isSupportFmSignalSetting() {
        return this.supportFmSignalSetting;
    }

    /**
     * Multiplies by 59 at each step; a boolean adds 79 when true and 97 when false, and a null
     * object adds 43. For example, resId 0 gives 1*59+0 = 59, and then preset false gives 59*59+97
     * = 3578. The int overflows silently.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        result = (result * PRIME) + getFunctionNameResId();
        result = (result * PRIME) + (isPreset() ? 79 : 97);
        result = (result * PRIME) + getPresetNumber();
        result = (result * PRIME) + getNumOfPreset();
        result = (result * PRIME) + getMaxPreset();
        result = (result * PRIME) + (isFmSignalStereo() ? 79 : 97);
        result = (result * PRIME) + (isSupportFmSignalSetting() ? 79 : 97);
        Object $frequency = getFrequency();
        result = (result * PRIME) + ($frequency == null ? 43 : $frequency.hashCode());
        Object $rdsInfo = getRdsInfo();
        result = (result * PRIME) + ($rdsInfo == null ? 43 : $rdsInfo.hashCode());
        // The list's hash depends on its elements, so adding or removing presets changes the hash
        // of an instance that is already stored as a key.
        Object $presetList = getPresetList();
        return (result * PRIME) + ($presetList == null ? 43 : $presetList.hashCode());
    }

    public void setFmSignalStereo(boolean fmSignalStereo) {
        this.fmSignalStereo = fmSignalStereo;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setFunctionNameResId(int functionNameResId) {
        this.functionNameResId = functionNameResId;
    }

    public void setNumOfPreset(int numOfPreset) {
        this.numOfPreset = numOfPreset;
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }

    public void setPresetNumber(int presetNumber) {
        this.presetNumber = presetNumber;
    }

    public void setRdsInfo(String rdsInfo) {
        this.rdsInfo = rdsInfo;
    }

    public void setSupportFmSignalSetting(boolean supportFmSignalSetting) {
        this.supportFmSignalSetting = supportFmSignalSetting;
    }

    /**
     * Compares the same fields hashCode uses: primitives first, then frequency, rdsInfo and the
     * list, each with null-safe equality.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RadioUiData)) {
            return false;
        }

        RadioUiData other = (RadioUiData) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (getFunctionNameResId() != other.getFunctionNameResId()) {
            return false;
        }
        if (isPreset() != other.isPreset()) {
            return false;
        }
        if (getPresetNumber() != other.getPresetNumber()) {
            return false;
        }
        if (getNumOfPreset() != other.getNumOfPreset()) {
            return false;
        }
        if (getMaxPreset() != other.getMaxPreset()) {
            return false;
        }
        if (isFmSignalStereo() != other.isFmSignalStereo()) {
            return false;
        }
        if (isSupportFmSignalSetting() != other.isSupportFmSignalSetting()) {
            return false;
        }
        Object this$frequency = getFrequency();
        Object other$frequency = other.getFrequency();
        if (this$frequency == null) {
            if (other$frequency != null) {
                return false;
            }
        } else if (!this$frequency.equals(other$frequency)) {
            return false;
        }
        Object this$rdsInfo = getRdsInfo();
        Object other$rdsInfo = other.getRdsInfo();
        if (this$rdsInfo == null) {
            if (other$rdsInfo != null) {
                return false;
            }
        } else if (!this$rdsInfo.equals(other$rdsInfo)) {
            return false;
        }
        Object this$presetList = getPresetList();
        Object other$presetList = other.getPresetList();
        if (this$presetList == null) {
            if (other$presetList != null) {
                return false;
            }
        } else if (!this$presetList.equals(other$presetList)) {
            return false;
        }
        return true;
    }

    public String toString() {
        // Prints every field, with the preset list shown through the list's own toString.
        return "DeviceRadioUiData(functionNameResId=" + getFunctionNameResId() + ", frequency="
                +getFrequency() + ", rdsInfo="+getRdsInfo() + ", isPreset="+isPreset()
                + ", presetNumber="+getPresetNumber() + ", numOfPreset="+getNumOfPreset()
                + ", maxPreset=" + getMaxPreset() + ", presetList="+getPresetList()
                + ", isFmSignalStereo="+isFmSignalStereo() + ", isSupportFmSignalSetting="
                + isSupportFmSignalSetting() + ")";
    }
}
