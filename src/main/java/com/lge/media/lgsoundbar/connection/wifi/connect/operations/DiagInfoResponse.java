/*
 * Applies a diagnostics reply to a SoundbarDevice. Gson fills Data from the JSON keys, including
 * the nested ao_init block in WiFiDeviceInit, and the getters hand those boxed values to
 * updateInfo. updateInfo first branches on the reply's cmd: a get reply rebuilds
 * device.soundCheckItems and the brarolin flags from ao_init, and a set reply copies volume, mute,
 * brarolin level and current function. It then copies amp, Bluetooth, RSSI, connection flags and
 * rear-speaker support. Each of these is copied only when its key was present, so an absent key
 * leaves the device value unchanged.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import android.text.TextUtils;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.models.RearSpeakerType;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.connection.wifi.models.WiFiFunction;

import java.io.Serializable;

import logging.Logger;

import soundcheck.SoundCheckItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiagInfoResponse extends WiFiDeviceResponse<DiagInfoResponse.Data> implements Serializable {
    /**
     * Returns the ao_init block, or null when the reply had none, and updateInfo checks this
     * before reading any of its fields.
     */
    public WiFiDeviceInit getInitData() {
        return data.wiFiDeviceInit;
    }

    /**
     * Each getter returns the raw boxed value, so null means the key was absent and callers must
     * check before unboxing.
     */
    public Boolean isBluetoothFine() {
        return data.isBtFine;
    }

    public Boolean isAmpFine() {
        return data.isAmpFine;
    }

    public Integer getRssi() {
        return data.rssi;
    }

    public String getSsid() {
        return data.ssid;
    }

    public Boolean isBrarolinConnected() {
        return data.brarolinConnected;
    }

    public Integer getStartSoundCheck() {
        return data.startSoundCheck;
    }

    public Boolean isRearConnected() {
        return data.rearConnected;
    }

    public Boolean isRearLConnected() {
        return data.rearLConnected;
    }

    public Boolean isRearRConnected() {
        return data.rearRConnected;
    }

    /**
     * This is the raw i_support_rear index. updateInfo maps it through
     * RearSpeakerType.fromRearIndex, and the key's mere presence also stops the brarolin level
     * sound-check item from being added.
     */
    public Integer supportRear() {
        return data.supportRear;
    }

    /**
     * This is the raw i_support_brarolin value, of which updateInfo copies only 0 or 1.
     */
    public Integer supportBrarolin() {
        return data.supportBrarolin;
    }

    /**
     * Fields are boxed so that a key missing from the reply stays null, which updateInfo treats as
     * leaving the device value alone.
     */
    static class Data {
        @Expose
        @SerializedName("i_rssi")
        Integer rssi;
        @Expose
        @SerializedName("b_brarolin_connected")
        Boolean brarolinConnected;
        @Expose
        @SerializedName("b_fine_bt")
        Boolean isBtFine;
        @Expose
        @SerializedName("b_fine_amp")
        Boolean isAmpFine;
        @Expose
        @SerializedName("s_ssid")
        String ssid;
        @Expose
        @SerializedName("i_start_sound_check")
        Integer startSoundCheck;
        @Expose
        @SerializedName("ao_init")
        WiFiDeviceInit wiFiDeviceInit;
        @Expose
        @SerializedName("b_rear_connected")
        Boolean rearConnected;
        @Expose
        @SerializedName("b_rear_spt_l_connected")
        Boolean rearConnectedSptL;
        @Expose
        @SerializedName("b_rear_l_connected")
        Boolean rearLConnected;
        @Expose
        @SerializedName("b_rear_spt_r_connected")
        Boolean rearConnectedSptR;
        @Expose
        @SerializedName("b_rear_r_connected")
        Boolean rearRConnected;
        @Expose
        @SerializedName("i_support_rear")
        Integer supportRear;
        @Expose
        @SerializedName("i_support_brarolin")
        Integer supportBrarolin;
    }

    /**
     * Nested ao_init payload with a function index, volume, mute state and brarolin level, and
     * updateInfo compares brarolinLevel against -1.
     */
    static class WiFiDeviceInit {
        @Expose
        @SerializedName("i_function")
        Integer function;
        @Expose
        @SerializedName("i_volume")
        Integer volume;
        @Expose
        @SerializedName("b_mute")
        Boolean mute;
        @Expose
        @SerializedName("i_brarolin_level")
        Integer brarolinLevel;
    }

    @Override
    public void updateInfo(SoundbarDevice device) {
        Logger.info("updateInfo()");

        // cmd is matched by substring, so a cmd containing both "get" and "set" runs both blocks.
        // The soundCheckItems are cleared before the ao_init check, so a get reply without ao_init
        // leaves the list empty.
        if (!TextUtils.isEmpty(cmd) && cmd.contains("get")) {
            // Clearing first makes repeated get replies replace the list instead of appending to
            // it.
            device.soundCheckItems.clear();

            if (getInitData() != null) {
                if (data.wiFiDeviceInit.function != null) {
                    // The function item keeps the raw index as its level and the matching
                    // WiFiFunction's title resource as its state. For example, index 4 gives level
                    // 4 plus that function's title.
                    SoundCheckItem functionDescriptor = new SoundCheckItem(SoundCheckItem.ItemType.FUNCTION);
                    functionDescriptor.setLevel(data.wiFiDeviceInit.function);
                    functionDescriptor.setState(WiFiFunction.fromFunctionIndex(data.wiFiDeviceInit.function).getTitleRes());
                    device.soundCheckItems.add(functionDescriptor);
                }
                if (data.wiFiDeviceInit.volume != null) {
                    SoundCheckItem volumeDescriptor = new SoundCheckItem(SoundCheckItem.ItemType.VOLUME);
                    // Volume is stored as a level only, with no state text.
                    volumeDescriptor.setLevel(data.wiFiDeviceInit.volume);
                    device.soundCheckItems.add(volumeDescriptor);
                }
                if (data.wiFiDeviceInit.mute != null) {
                    SoundCheckItem muteDescriptor = new SoundCheckItem(SoundCheckItem.ItemType.MUTE);
                    // A mute value of true gives level 1 with state R.string.on, and false gives
                    // level 0 with R.string.off.
                    muteDescriptor.setLevel(data.wiFiDeviceInit.mute ? 1 : 0);
                    muteDescriptor.setState((data.wiFiDeviceInit.mute ? R.string.on : R.string.off));
                    device.soundCheckItems.add(muteDescriptor);
                }

                // The brarolin level item is only added when the reply has no i_support_rear. A
                // level of -1 means there is no brarolin. The shown level is offset by the brarolin
                // level's minimum: for example, level 3 with minimum 2 gives 5.
                if (supportRear() == null) {
                    // A raw level of 0 still passes this check, and the item level becomes the
                    // minimum itself.
                    if (data.wiFiDeviceInit.brarolinLevel != null && data.wiFiDeviceInit.brarolinLevel != -1) {
                        SoundCheckItem brarolinLevelDescriptor = new SoundCheckItem(SoundCheckItem.ItemType.BRAROLIN_LEVEL);
                        brarolinLevelDescriptor.setLevel(data.wiFiDeviceInit.brarolinLevel + device.brarolinLevel.getMinValue());
                        device.soundCheckItems.add(brarolinLevelDescriptor);
                    }
                }

                // Both -1 and absence mean no brarolin, but hasBrarolinLevel is still true for -1. If
                // b_brarolin_connected is present, it overrides brarolinConnected further down.
                device.brarolinConnected = (data.wiFiDeviceInit.brarolinLevel != null && data.wiFiDeviceInit.brarolinLevel != -1);
                device.hasBrarolinLevel = (data.wiFiDeviceInit.brarolinLevel != null);

                // Only 0 and 1 are copied. Any other value leaves supportBrarolin unchanged, and
                // absence sets it to -1.
                if (supportBrarolin() != null) {
                    if (supportBrarolin() == 0) {
                        device.supportBrarolin = 0;
                    } else if (supportBrarolin() == 1) {
                        device.supportBrarolin = 1;
                    }
                } else {
                    device.supportBrarolin = -1;
                }

                // This is logged on each get reply that has ao_init, after the value is settled.
                Logger.infoFormat("i_support_brarolin (isBrarolinWirelessFrom22Supported) = %d", device.supportBrarolin);
            }
        }

        // This block is checked independently of the get block, so for a cmd containing both words
        // its updates land on top of what the get block set.
        if (!TextUtils.isEmpty(cmd) && cmd.contains("set")) {
            if (data.wiFiDeviceInit != null) {
                if (data.wiFiDeviceInit.volume != null) {
                    // Volume and mute are copied straight to device fields here, while the get
                    // branch only builds display items from them.
                    device.volume = data.wiFiDeviceInit.volume;
                }
                if (data.wiFiDeviceInit.mute != null) {
                    device.muted = data.wiFiDeviceInit.mute;
                }

                // The brarolin target is only updated while the device is not powered on. Here the
                // offset is the brarolin level's minimum, as in the settings reply.
                if (!device.isPowerOn()) {
                    if (data.wiFiDeviceInit.brarolinLevel != null && data.wiFiDeviceInit.brarolinLevel != -1) {
                        device.brarolinLevel.setValue(data.wiFiDeviceInit.brarolinLevel + device.brarolinLevel.getMinValue());
                    }
                }

                if (data.wiFiDeviceInit.function != null) {
                    // fromFunctionIndex turns the raw index into the WiFiFunction value kept as
                    // device.currentFunction.
                    device.currentFunction = WiFiFunction.fromFunctionIndex(data.wiFiDeviceInit.function);
                }
            }
        }

        // These fields sit at the top level of the reply, so they apply for get and set replies
        // alike, and also when cmd is empty or contains neither word.
        if (isAmpFine() != null) {
            device.ampFine = isAmpFine();
        }
        if (isBluetoothFine() != null) {
            device.bluetoothFine = isBluetoothFine();
        }
        if (getRssi() != null) {
            device.rssi = getRssi();
        }

        // A null value leaves whatever the get branch or an earlier reply stored.
        if (isBrarolinConnected() != null) {
            device.brarolinConnected = isBrarolinConnected();
        }
        if (isRearConnected() != null) {
            device.rearConnected = isRearConnected();
        }
        if (isRearLConnected() != null) {
            device.rearLConnected = isRearLConnected();
        }
        if (isRearRConnected() != null) {
            device.rearRConnected = isRearRConnected();
        }

        // When i_support_rear is absent, rearSupportKnown, rearSupported and rearSpeakerType are all left
        // as they were. Any index that does not map to None counts as rear-supported.
        if (supportRear() != null) {
            // rearSupportKnown is set only here, so it tells a reported lack of rear support apart
            // from replies that never carried i_support_rear.
            device.rearSupportKnown = true;
            device.rearSupported = RearSpeakerType.fromRearIndex(supportRear()) != RearSpeakerType.None;
            device.rearSpeakerType = RearSpeakerType.fromRearIndex(supportRear());
        }
    }
}
