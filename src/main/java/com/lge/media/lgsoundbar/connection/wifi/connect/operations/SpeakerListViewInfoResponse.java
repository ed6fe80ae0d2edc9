/*
 * Copies a speaker's view-info reply onto a SoundbarDevice. Gson fills the nested Data from the
 * reply's short keys, and the getters return those boxed values. updateInfo copies each value that
 * is present onto the device and leaves a field untouched when its key was absent. It also builds
 * a serial number from year, model and color options, merges the reported name with the stored
 * one, and clears play info when the current Spotify or Alexa stream loses support.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.wifi.models.PresetEntry;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.connection.wifi.models.StreamType;
import com.lge.media.lgsoundbar.connection.wifi.models.WiFiFunction;

import java.io.Serializable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import timber.log.Timber;

public class SpeakerListViewInfoResponse extends WiFiDeviceResponse<SpeakerListViewInfoResponse.Data> implements Serializable {

    /**
     * Window passed to isSeenWithin in updateInfo; while that check is true, or the device is
     * temporary, an incoming volume is ignored.
     */
    public static final long SPEAKER_VOLUME_CHANGED_REQUEST_IGNORE_TIME = 600L;

    /**
     * Null from a getter means the reply had no such key, and updateInfo uses that to skip the
     * field.
     */
    public Boolean isUpdating() { return data.update; }
    public Boolean isPowerOn() { return data.powerStatus; }
    public Boolean isMute() { return data.mute; }
    public Integer getVolume() { return data.volume; }
    public Integer getFunction() { return data.currentFunction; }
    public Integer getVolumeMax() { return data.volumeMax; }
    public Integer getVolumeMin() { return data.volumeMin; }
    public String getSpeakerName() { return data.userName; }
    public Integer getCalibrationStatus() { return data.calibrationStatus; }
    public PresetEntry getCurrentRadioInfo() { return data.currentRadio; }
    public Boolean isWowCastConnected() { return data.wow_cast_connected; }
    public String getAudioSource() { return data.audioSource; }
    public Boolean isVolumeTextSupported() { return data.displayVolumeText; }
    public Integer getYear() { return data.year; }
    public Integer getModelOption() { return data.modelOption; }
    public Integer getColorOption() { return data.colorOption; }

    public Boolean isSpotifyConnected() { return data.spotifyConnected; }
    public Boolean isSupportAvsmrmStatus() { return data.avsmrmStatus; }
    public Boolean isSupportAlexaFull() { return data.supportAlexaFull; }

    static class Data {
        @Expose
        @SerializedName("b_update")
        Boolean update;

        @Expose
        @SerializedName("b_powerstatus")
        Boolean powerStatus;

        @Expose
        @SerializedName("b_mute")
        Boolean mute;

        @Expose
        @SerializedName("i_vol")
        Integer volume;

        @Expose
        @SerializedName("i_curr_func")
        Integer currentFunction;

        @Expose
        @SerializedName("i_vol_max")
        Integer volumeMax;

        @Expose
        @SerializedName("i_vol_min")
        Integer volumeMin;

        @Expose
        @SerializedName("s_user_name")
        String userName;

        @Expose
        @SerializedName("i_calibration_status")
        Integer calibrationStatus;

        @Expose
        @SerializedName("o_curr_radio")
        PresetEntry currentRadio;

        @Expose
        @SerializedName("b_wow_connect")
        Boolean wow_cast_connected;

        @Expose
        @SerializedName("s_audio_source")
        String audioSource;

        @Expose
        @SerializedName("b_display_volume_text")
        Boolean displayVolumeText;

        @Expose
        @SerializedName("i_year")
        Integer year;

        @Expose
        @SerializedName("i_model_option")
        Integer modelOption;

        @Expose
        @SerializedName("i_color_option")
        Integer colorOption;

        @Expose
        @SerializedName("b_spotify_connect")
        Boolean spotifyConnected;

        @Expose
        @SerializedName("b_avsmrm_status")
        Boolean avsmrmStatus;

        @Expose
        @SerializedName("b_support_alexa_full")
        Boolean supportAlexaFull;
    }

    @Override
    public void updateInfo(SoundbarDevice soundbarDevice) {
        if (getFunction() != null) {
            soundbarDevice.currentFunction = WiFiFunction.fromFunctionIndex(getFunction());
        }

        if (isUpdating() != null) {
            soundbarDevice.updating = isUpdating();
        }

        if (isMute() != null) {
            soundbarDevice.muted = isMute();
        }

        if (getVolumeMax() != null) {
            soundbarDevice.volumeMax = getVolumeMax();
        }

        if (getVolumeMin() != null) {
            soundbarDevice.volumeMin = getVolumeMin();
        }

        if (getCurrentRadioInfo() != null) {
            soundbarDevice.presetEntry = getCurrentRadioInfo();
        }

        if (getCalibrationStatus() != null) {
            soundbarDevice.calibrationStatus = getCalibrationStatus();
        }

        if (isWowCastConnected() != null) {
            soundbarDevice.wowCastConnected = isWowCastConnected();
        }

        if (getAudioSource() != null) {
            soundbarDevice.audioSource = getAudioSource();
        }

        if (isVolumeTextSupported() != null) {
            soundbarDevice.volumeTextSupported = isVolumeTextSupported();
        }

        if (getYear() != null) {
            soundbarDevice.year = getYear();
        }

        if (getModelOption() != null) {
            soundbarDevice.modelOption = getModelOption();
        }

        if (getColorOption() != null) {
            soundbarDevice.colorOption = getColorOption();
        }

        if (isPowerOn() != null) {
            // The key's presence, not its value, marks power info as available; standby is the
            // inverse, so b_powerstatus false gives standby true.
            soundbarDevice.powerInfoAvailable = true;
            soundbarDevice.standby = !isPowerOn();
        }

        // All three options must be present, otherwise serialNumber and modelInfoValid keep their
        // old values; nothing here sets modelInfoValid back to false.
        if (getYear() != null && getModelOption() != null && getColorOption() != null) {
            soundbarDevice.modelInfoValid = true;
            // Only these local copies are remapped, so the device's year and modelOption fields
            // keep the values as reported.
            int year = getYear();
            int modelOption = getModelOption();
            // some year-24 model options are reported with year-22 identifiers
            if (getYear() == 24) {
                if (getModelOption() == 3 || getModelOption() == 9 || getModelOption() == 14) {
                    modelOption = 9;
                    year = 22;
                } else if (getModelOption() == 10) {
                    modelOption = 10;
                    year = 22;
                }
            }
            // Example: year 24, model option 14, color option 2 are remapped to year 22 and option
            // 9, giving W_22_9_2; year 23, option 5, color 1 gives W_23_5_1.
            soundbarDevice.serialNumber = "W_" + year + "_" + modelOption + "_" + getColorOption();
        }

        if (getSpeakerName() != null) {
            // The reported name replaces the stored one when nothing is stored yet or the new name
            // does not start with LG.
            if (TextUtils.isEmpty(soundbarDevice.speakerName) || !getSpeakerName().startsWith("LG")) {
                soundbarDevice.speakerName = getSpeakerName();
            } else {
                // For an LG name arriving over a stored name, the suffix is added only once; if
                // the stored name already contains '(', it is kept, even when the new name
                // differs.
                if (!soundbarDevice.speakerName.contains("(")) {

                    String name = "";
                    try {
                        // Appends the text after the last dot of the host address in parentheses,
                        // so on an IPv4 host the name ends with its last octet.
                        name = getSpeakerName() + "(" + soundbarDevice.getAddress().getAddress().getHostAddress().substring(soundbarDevice.getAddress().getAddress().getHostAddress().lastIndexOf(".") + 1) + ")";
                        soundbarDevice.speakerName = name;
                    } catch (Exception e) {
                        // If any step of the address lookup throws, the plain reported name is
                        // stored without a suffix.
                        soundbarDevice.speakerName = getSpeakerName();
                    }
                }
            }

            Timber.i("updateInfo() %s %s", soundbarDevice.speakerName, soundbarDevice.getId());
            // Runs after the merge, so the prefix is removed from whichever name was stored; e.g.
            // LG_Speaker_Kitchen becomes Kitchen.
            replaceName(soundbarDevice);
        }

        if (getVolume() != null) {
            if (!soundbarDevice.isTemporary() && !soundbarDevice.isSeenWithin(SpeakerListViewInfoResponse.SPEAKER_VOLUME_CHANGED_REQUEST_IGNORE_TIME)) {
                soundbarDevice.volume = getVolume();
            }

            // A reply to a set command that carries a volume but no mute key counts as unmuted;
            // data.mute is also written, so isMute on this response returns false afterwards.
            if (!TextUtils.isEmpty(this.cmd) && this.cmd.contains("set") && isMute() == null) {
                data.mute = false;
                soundbarDevice.muted = false;
            }
        }

        if (isSpotifyConnected() != null) {
            soundbarDevice.spotifyConnected = isSpotifyConnected();
            // The flag is raised whenever the key is present, even if the state did not change.
            soundbarDevice.playInfoDirty = true;
            if (StreamType.fromStreamTypeIndex(soundbarDevice.streamType) == StreamType.SPOTIFY) if (!soundbarDevice.spotifyConnected) {
                resetPlayInfo(soundbarDevice);
            }
        }

        if (isSupportAvsmrmStatus() != null) {
            soundbarDevice.avsmrmStatus = data.avsmrmStatus;
            soundbarDevice.playInfoDirty = true;
            // This block and the next both test the Alexa stream, so either flag reported false
            // resets it.
            if (StreamType.fromStreamTypeIndex(soundbarDevice.streamType) == StreamType.ALEXA) if (!soundbarDevice.avsmrmStatus) {
                resetPlayInfo(soundbarDevice);
            }
        }

        if (isSupportAlexaFull() != null) {
            soundbarDevice.supportAlexaFull = data.supportAlexaFull;
            soundbarDevice.playInfoDirty = true;
            if (StreamType.fromStreamTypeIndex(soundbarDevice.streamType) == StreamType.ALEXA) if (!soundbarDevice.supportAlexaFull) {
                resetPlayInfo(soundbarDevice);
            }
        }

    }

    private void replaceName(SoundbarDevice device) {
        // Removes every occurrence of the prefix, not only a leading one; speakerName is non-null
        // here because the only caller runs just after a name was stored.
        if (device.speakerName.contains("LG_Speaker_")) {
            device.speakerName = device.speakerName.replace("LG_Speaker_", "");
        }
    }

    /**
     * Returns the stream to DEFAULT and blanks trackTitle, artist and albumArt.
     */
    private void resetPlayInfo(SoundbarDevice device) {
        device.streamType = StreamType.DEFAULT.getStreamTypeIndex();
        device.trackTitle = "";
        device.artist = "";
        device.albumArt ="";
        device.playInfoDirty = true;
    }
}
