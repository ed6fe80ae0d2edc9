package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import java.io.Serializable;

import logging.Logger;

public class CalibrationViewInfoResponse extends WiFiDeviceResponse<CalibrationViewInfoResponse.Data> implements Serializable {
    /**
     * All fields are boxed, and each one is null when its key is missing from the reply.
     */
    static class Data {
        @j3.a_2
        @j3.c_2("b_start")
        Boolean start;
        @j3.a_2
        @j3.c_2("b_apply")
        Boolean apply;
        @j3.a_2
        @j3.c_2("i_send_status")
        Integer sendFileStatus;
        @j3.a_2
        @j3.c_2("b_ignore_mobile_error")
        Boolean ignoreMobileError;
        @j3.a_2
        @j3.c_2("i_rec_status")
        Integer recordStatus;
        @j3.a_2
        @j3.c_2("b_initialize_calibration")
        Boolean initialize;
        @j3.a_2
        @j3.c_2("i_play")
        Integer play;
        @j3.a_2
        @j3.c_2("b_brarolin_connected")
        Boolean isBrarolinConnected;
        @j3.a_2
        @j3.c_2("b_mic_muted")
        Boolean isMicMuted;
        @j3.a_2
        @j3.c_2("i_rear_error")
        Integer rearError;
        @j3.a_2
        @j3.c_2("b_calibration_error")
        Boolean error;
        @j3.a_2
        @j3.c_2("i_progress")
        Integer progress;
        @j3.a_2
        @j3.c_2("b_ai_room_calibration_pro")
        Boolean recordingSupported;
    }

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

        // A failed result counts as a calibration error even when b_calibration_error was false or
        // absent. Because this changes the response data, later isError() calls also return true.
        if (!isResultOk()) {
            data.error = true;
        }

        // A missing error flag counts as no error, so calibrationError is always overwritten.
        device.calibrationError = isError() != null ? isError() : false;

        // If the flag is absent, the device keeps its previous value.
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
