/*
 * Reads a calibration status reply and exposes its fields through getters. Gson fills Data from
 * the JSON keys, and every getter returns the boxed value, so an absent key reads as null.
 * updateInfo marks the reply as an error when the base result is not OK, then copies the error
 * flag and the recording-support flag to the SoundbarDevice.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import java.io.Serializable;

import logging.Logger;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalibrationViewInfoResponse extends WiFiDeviceResponse<CalibrationViewInfoResponse.Data> implements Serializable {
    static class Data {
        @Expose
        @SerializedName("b_start")
        Boolean start;
        @Expose
        @SerializedName("b_apply")
        Boolean apply;
        @Expose
        @SerializedName("i_send_status")
        Integer sendFileStatus;
        @Expose
        @SerializedName("b_ignore_mobile_error")
        Boolean ignoreMobileError;
        @Expose
        @SerializedName("i_rec_status")
        Integer recordStatus;
        @Expose
        @SerializedName("b_initialize_calibration")
        Boolean initialize;
        @Expose
        @SerializedName("i_play")
        Integer play;
        @Expose
        @SerializedName("b_brarolin_connected")
        Boolean isBrarolinConnected;
        @Expose
        @SerializedName("b_mic_muted")
        Boolean isMicMuted;
        @Expose
        @SerializedName("i_rear_error")
        Integer rearError;
        @Expose
        @SerializedName("b_calibration_error")
        Boolean error;
        @Expose
        @SerializedName("i_progress")
        Integer progress;
        @Expose
        @SerializedName("b_ai_room_calibration_pro")
        Boolean recordingSupported;
    }

    /**
     * fileStatus and recordStatus return the i_send_status and i_rec_status integers unchanged.
     */
    public Integer fileStatus() {
        return data.sendFileStatus;
    }

    public Integer recordStatus() {
        return data.recordStatus;
    }

    public Integer getPlayStatus() {
        return data.play;
    }

    public Boolean isStarted() {
        return data.start;
    }

    public Boolean isApplied() {
        return data.apply;
    }

    public Boolean isInitialized() {
        return data.initialize;
    }

    public Boolean isBrarolinConnected() {
        return data.isBrarolinConnected;
    }

    public Boolean isError() {
        return data.error;
    }

    public Integer getProgress() {
        return data.progress;
    }

    public Boolean isRecordingSupported() {
        return data.recordingSupported;
    }

    @Override
    public void updateInfo(SoundbarDevice device) {
        Logger.info("updateInfo()");

        // Writing into data.error makes isError() report true afterwards, even if the reply said
        // b_calibration_error false.
        if (!isResultOk()) {
            data.error = true;
        }

        // Null becomes false, so device.calibrationError is overwritten on every call. For
        // example, an OK reply without the key clears an earlier error.
        device.calibrationError = isError() != null ? isError() : false;

        // Unlike calibrationError, recordingSupported keeps its previous device value when the key
        // is absent.
        if (isRecordingSupported() != null) {
            device.recordingSupported = isRecordingSupported();
        }
    }

    public Integer getRearError() {
        return data.rearError;
    }

    public Boolean isMicMuted() {
        return data.isMicMuted;
    }
}
