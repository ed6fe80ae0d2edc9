/*
 * Holds the soundbar's settings snapshot as Gson maps it from a JSON reply, and applies it to a
 * SoundbarDevice. Each accessor returns one boxed field as received. A null result means the reply
 * had no value for that key, and every check in the class tests for null rather than for the
 * value. The three grouped checks report whether any field of a settings group arrived. updateInfo
 * copies each present value onto the device and wraps level values in SpeakerLevel objects that it
 * creates on first use. It handles the speaker name last and finishes with replaceName.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundEffect;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.connection.wifi.models.SpeakerLevel;

import java.io.Serializable;

import logging.Logger;

public class SettingViewInfoResponse extends WiFiDeviceResponse<SettingViewInfoResponse.Data>
    implements Serializable {

  public static final long SPEAKER_LEVEL_CHANGED_REQUEST_IGNORE_TIME = 600L;

  /**
   * Gson fills these fields by the serialized key shown on each one. The types are boxed, so a key
   * that is missing from the JSON leaves its field null, and that null is what tells "not
   * reported" apart from false or 0.
   */
  public static class Data {
    @Expose @SerializedName("b_auto_vol") Boolean autoVol;
    @Expose @SerializedName("b_auto_display") Boolean autoDisplay;
    @Expose @SerializedName("i_av_sync") Integer avSync;
    @Expose @SerializedName("b_auto_power") Boolean autoPower;
    @Expose @SerializedName("i_center_level") Integer centerLevel;
    @Expose @SerializedName("i_center_max") Integer centerMax;
    @Expose @SerializedName("i_center_min") Integer centerMin;
    @Expose @SerializedName("b_drc") Boolean drc;
    @Expose @SerializedName("i_dialog_max") Integer dialogMax;
    @Expose @SerializedName("i_dialog_min") Integer dialogMin;
    @Expose @SerializedName("i_dialog_level") Integer dialogLevel;
    @Expose @SerializedName("b_rear") Boolean rear;
    @Expose @SerializedName("i_rear_level") Integer rearLevel;
    @Expose @SerializedName("i_rear_max") Integer rearMax;
    @Expose @SerializedName("i_rear_min") Integer rearMin;
    @Expose @SerializedName("i_rear_top_level") Integer rearTopLevel;
    @Expose @SerializedName("i_rear_top_max") Integer rearTopMax;
    @Expose @SerializedName("i_rear_top_min") Integer rearTopMin;
    @Expose @SerializedName("i_rear_side_level") Integer rearSideLevel;
    @Expose @SerializedName("i_rear_side_max") Integer rearSideMax;
    @Expose @SerializedName("i_rear_side_min") Integer rearSideMin;
    @Expose @SerializedName("i_side_level") Integer sideLevel;
    @Expose @SerializedName("i_side_max") Integer sideMax;
    @Expose @SerializedName("i_side_min") Integer sideMin;
    @Expose @SerializedName("b_boot_snd") Boolean bootSound;
    @Expose @SerializedName("b_tv_remote") Boolean tvRemote;
    @Expose @SerializedName("b_night_mode") Boolean nightMode;
    @Expose @SerializedName("b_night_time") Boolean nightTime;
    @Expose @SerializedName("b_bt_standby") Boolean btStandby;
    @Expose @SerializedName("b_conn_bt_limit") Boolean connectBtLimit;
    @Expose @SerializedName("i_sleep_time") Integer sleepTime;
    @Expose @SerializedName("i_curr_eq") Integer currentEq;
    @Expose @SerializedName("i_c4a_sharing") Integer c4aSharing;
    @Expose @SerializedName("i_top_level") Integer topLevel;
    @Expose @SerializedName("i_top_max") Integer topMax;
    @Expose @SerializedName("i_top_min") Integer topMin;
    @Expose @SerializedName("s_ipv4_addr") String ipv4Address;
    @Expose @SerializedName("s_ipv6_addr") String ipv6Address;
    @Expose @SerializedName("i_brarolin_level") Integer brarolinLevel;
    @Expose @SerializedName("i_brarolin_max") Integer brarolinMax;
    @Expose @SerializedName("i_brarolin_min") Integer brarolinMin;
    @Expose @SerializedName("b_neuralx") Boolean neuralX;
    @Expose @SerializedName("b_enable_dialog") Boolean enableDialog;
    @Expose @SerializedName("i_calibration_status") Integer calibrationStatus;
    @Expose @SerializedName("b_avsmrm_status") Boolean avsmrmStatus;
    @Expose @SerializedName("b_soundbarmode") Boolean soundBarMode;
    @Expose @SerializedName("b_nighttime_enable") Boolean enableNightTime;
    @Expose @SerializedName("b_enable_imax") Boolean enableImax;
    @Expose @SerializedName("i_back_light") Integer LEDDisplayState;
    @Expose @SerializedName("i_wow_mode") Integer wowMode;
    @Expose @SerializedName("b_voice_feedback") Boolean voiceFeedback;
    @Expose @SerializedName("b_set_device_name") Boolean enableDeviceName;
    @Expose @SerializedName("b_smart_mixer") Boolean smartMixer;
    @Expose @SerializedName("b_rear_channel_change") Boolean rearChannelChange;
    @Expose @SerializedName("i_wifi_bw") Integer wiFiBandwidth;
    @Expose @SerializedName("i_wifi_ch") Integer wiFiChannel;
    @Expose @SerializedName("i_wow_ch") Integer wowChannel;
    @Expose @SerializedName("s_cec__vendor_mac") String cecVendorMac;
    @Expose @SerializedName("s_user_name") String userName;
    @Expose @SerializedName("b_support_avsmrm") Boolean supportAvsmrm;
    @Expose @SerializedName("b_support_diag") Boolean supportDiagnostics;
  }

  /**
   * True when at least one of seven sound-related fields is non-null, whatever its value. For
   * example, a reply with only drc=false still returns true.
   */
  public boolean isSupportSoundSetting() {
    return isSupportDrc() != null || isSupportNeuralX() != null || isSupportDialogLevel() != null
        || isSupportAutoVolume() != null || isSupportAvSync() != null
        || isSupportCalibrationStatus() != null
        || isSupportImax() != null;
  }

  /**
   * Checks only the eight level fields, not their min and max fields. True when any one of them
   * arrived, even if it is 0.
   */
  public boolean isSupportSpeakerSetting() {
    return isSupportBrarolinLevel() != null || isSupportSideLevel() != null
        || isSupportRear() != null || isSupportCenterLevel() != null
        || isSupportTopLevel() != null
        || isSupportRearTopLevel() != null
        || isSupportRearLevel() != null
        || isSupportRearSideLevel() != null;
  }

  /**
   * Covers eight fields. It uses isSupportAvsmrm, which reads b_support_avsmrm, not the
   * b_avsmrm_status field that updateInfo copies to the device.
   */
  public boolean isSupportEtcSetting() {
    return isSupportTvRemote() != null || isSupportAutoPower() != null
        || isSupportAutoDisplay() != null || isSupportBootSound() != null
        || isSupportBtStandby() != null || isSupportBtConnectLimit() != null
        || isSupportSleepTime() != null
        || isSupportAvsmrm() != null;
  }

  /**
   * Returns the reported name itself, not a flag. updateInfo treats a non-null name as the trigger
   * for its naming rules.
   */
  public String isSupportSpeakerName() {
    return data.userName;
  }

  /**
   * This and every isSupport accessor below return the stored field unchanged. The value is the
   * device's current setting, and non-null only means the key was present.
   */
  public Boolean isSupportAutoVolume() {
    return data.autoVol;
  }

  public Boolean isSupportAutoPower() {
    return data.autoPower;
  }

  public Boolean isSupportAutoDisplay() {
    return data.autoDisplay;
  }

  /**
   * The raw AV sync value. updateInfo stores it on a SpeakerLevel with a fixed 0 to 30 range and
   * no min offset.
   */
  public Integer isSupportAvSync() {
    return data.avSync;
  }

  public Integer isSupportCenterLevel() {
    return data.centerLevel;
  }

  public Integer isSupportCenterMax() {
    return data.centerMax;
  }

  public Integer isSupportCenterMin() {
    return data.centerMin;
  }

  public Boolean isSupportDrc() {
    return data.drc;
  }

  public Integer isSupportDialogMax() {
    return data.dialogMax;
  }

  public Integer isSupportDialogMin() {
    return data.dialogMin;
  }

  public Integer isSupportDialogLevel() {
    return data.dialogLevel;
  }

  /**
   * Reads b_support_avsmrm. updateInfo does not copy this field to the device; it copies
   * b_avsmrm_status through isSupportAvsmrmStatus instead.
   */
  public Boolean isSupportAvsmrm() {
    return data.supportAvsmrm;
  }

  public Boolean isSupportAvsmrmStatus() {
    return data.avsmrmStatus;
  }

  public Boolean isSoundBarMode() {
    return data.soundBarMode;
  }

  public Boolean isSupportRear() {
    return data.rear;
  }

  public Integer isSupportRearLevel() {
    return data.rearLevel;
  }

  public Integer isSupportRearMax() {
    return data.rearMax;
  }

  public Integer isSupportRearMin() {
    return data.rearMin;
  }

  public Integer isSupportRearTopLevel() {
    return data.rearTopLevel;
  }

  public Integer isSupportRearTopMax() {
    return data.rearTopMax;
  }

  public Integer isSupportRearTopMin() {
    return data.rearTopMin;
  }

  public Integer isSupportRearSideLevel() {
    return data.rearSideLevel;
  }

  public Integer isSupportRearSideMax() {
    return data.rearSideMax;
  }

  public Integer isSupportRearSideMin() {
    return data.rearSideMin;
  }

  public Integer isSupportSideLevel() {
    return data.sideLevel;
  }

  public Integer isSupportSideMax() {
    return data.sideMax;
  }

  public Integer isSupportSideMin() {
    return data.sideMin;
  }

  public Boolean isSupportBootSound() {
    return data.bootSound;
  }

  public Boolean isSupportTvRemote() {
    return data.tvRemote;
  }

  public Boolean isSupportNightMode() {
    return data.nightMode;
  }

  public Boolean isSupportNightTime() {
    return data.nightTime;
  }

  /**
   * Follows the same null-means-absent rule even though its name lacks the isSupport prefix. It
   * reads b_nighttime_enable, which is a different key from b_night_time.
   */
  public Boolean enableNightTime() {
    return data.enableNightTime;
  }

  public Boolean isSupportBtStandby() {
    return data.btStandby;
  }

  public Boolean isSupportBtConnectLimit() {
    return data.connectBtLimit;
  }

  public Integer isSupportSleepTime() {
    return data.sleepTime;
  }

  public Integer isSupportCurrentEQ() {
    return data.currentEq;
  }

  /**
   * Integer as sent. updateInfo turns it into a boolean that is true only when the value is
   * exactly 1.
   */
  public Integer isSupportSharing() {
    return data.c4aSharing;
  }

  public Integer isSupportTopMax() {
    return data.topMax;
  }

  public Integer isSupportTopLevel() {
    return data.topLevel;
  }

  public Integer isSupportTopMin() {
    return data.topMin;
  }

  public String isSupportIPV4Address() {
    return data.ipv4Address;
  }

  public String isSupportIPV6Address() {
    return data.ipv6Address;
  }

  public Integer isSupportBrarolinLevel() {
    return data.brarolinLevel;
  }

  public Integer isSupportBrarolinMax() {
    return data.brarolinMax;
  }

  public Integer isSupportBrarolinMin() {
    return data.brarolinMin;
  }

  public Boolean isSupportNeuralX() {
    return data.neuralX;
  }

  public Boolean isSupportEnableDialog() {
    return data.enableDialog;
  }

  public Integer isSupportCalibrationStatus() {
    return data.calibrationStatus;
  }

  /**
   * Reads b_enable_imax. It is one of the seven fields counted by isSupportSoundSetting.
   */
  public Boolean isSupportImax() {
    return data.enableImax;
  }

  /**
   * Reads the i_back_light key and is copied to device.ledDisplayState.
   */
  public Integer isSupportLEDDisplayState() {
    return data.LEDDisplayState;
  }

  public String isSupportCecVendorMac() {
    return data.cecVendorMac;
  }

  public Integer isSupportWowMode() {
    return data.wowMode;
  }

  public Integer isSupportWowChannel() {
    return data.wowChannel;
  }

  public Integer isSupportWiFiBandwidth() {
    return data.wiFiBandwidth;
  }

  public Integer isSupportWiFiChannel() {
    return data.wiFiChannel;
  }

  public Boolean isSupportVoiceFeedback() {
    return data.voiceFeedback;
  }

  public Boolean isSupportEnableDeviceName() {
    return data.enableDeviceName;
  }

  /**
   * updateInfo does not copy this value. It can still be read from the response object, which
   * updateInfo stores on device.settingViewInfo for get replies.
   */
  public Boolean isSupportDiagnostics() {
    return data.supportDiagnostics;
  }

  public Boolean isSupportSmartMixer() {
    return data.smartMixer;
  }

  public Boolean isRearChannelChange() {
    return data.rearChannelChange;
  }

  // Strips the default "LG_Speaker_" prefix from the device name
  private void replaceName(SoundbarDevice device) {

    Logger.log("replaceName()");
    // device.speakerName must be non-null here. The only caller assigns it just before this call.
    // replace removes every occurrence of the text, not only a leading one.
    if (device.speakerName.contains("LG_Speaker_")) {
      device.speakerName = device.speakerName.replace("LG_Speaker_", "");
      // Only a name that actually contained the text sets the notified flag. A name without it
      // leaves the flag as it was.
      device.setNotified(true);
    }
  }

  /**
   * A partial merge: each field overwrites its device counterpart only when non-null, so a reply
   * carrying a few keys leaves every other device setting unchanged. The speaker name is handled
   * last, after all level objects.
   */
  @Override public void updateInfo(SoundbarDevice device) {

    // cmd comes from the base response. The null and empty check protects the contains call, and
    // any command text containing "get" makes this object the device's stored snapshot. Replies
    // with other commands still update the individual fields below but keep the earlier snapshot.
    if (!TextUtils.isEmpty(cmd) && cmd.contains("get")) {
      device.settingViewInfo = this;
    }

    if (isSupportDrc() != null) {
      device.drc = data.drc;
    }

    if (isSupportAutoVolume() != null) {
      device.autoVolume = data.autoVol;
    }

    if (isSupportAutoDisplay() != null) {
      device.autoDisplay = data.autoDisplay;
    }

    if (isSupportAutoPower() != null) {
      device.autoPower = data.autoPower;
    }

    if (isSupportRear() != null) {
      device.rear = data.rear;
    }

    if (isSupportBootSound() != null) {
      device.bootSound = data.bootSound;
    }

    if (isSupportTvRemote() != null) {
      device.tvRemote = data.tvRemote;
    }

    if (isSupportNightMode() != null) {
      device.nightMode = data.nightMode;
    }

    if (isSupportNightTime() != null) {
      device.nightTime = data.nightTime;
    }

    if (isSupportBtStandby() != null) {
      device.btStandby = data.btStandby;
    }

    if (isSupportBtConnectLimit() != null) {
      device.connectBtLimit = data.connectBtLimit;
    }

    if (isSupportSleepTime() != null) {
      device.sleepTime = data.sleepTime;
    }

    if (isSupportCurrentEQ() != null) {
      // The raw index goes through SoundEffect.fromIndex; the device keeps the result, not the
      // integer.
      device.currentEq = SoundEffect.fromIndex(data.currentEq);
    }

    if (isSupportSharing() != null) {
      // Any value other than 1, such as 0 or 2, stores false.
      device.sharing = data.c4aSharing == 1;
    }

    if (isSupportIPV4Address() != null) {
      device.ipv4Address = data.ipv4Address;
    }

    if (isSupportIPV6Address() != null) {
      device.ipv6Address = data.ipv6Address;
    }

    if (isSupportNeuralX() != null) {
      device.neuralX = data.neuralX;
    }

    if (isSupportEnableDialog() != null) {
      device.enableDialog = data.enableDialog;
    }

    if (isSupportCalibrationStatus() != null) {
      device.calibrationStatus = data.calibrationStatus;
    }

    if (isSupportAvsmrmStatus() != null) {
      device.avsmrmStatus = data.avsmrmStatus;
    }

    if (isSoundBarMode() != null) {
      device.soundBarMode = data.soundBarMode;
    }

    if (enableNightTime() != null) {
      device.enableNightTime = data.enableNightTime;
    }

    if (isSupportImax() != null) {
      device.enableImax = data.enableImax;
    }

    if (isSupportLEDDisplayState() != null) {
      device.ledDisplayState = data.LEDDisplayState;
    }

    if (isSupportWowMode() != null) {
      device.wowMode = data.wowMode;
    }

    if (isSupportVoiceFeedback() != null) {
      device.voiceFeedback = data.voiceFeedback;
    }

    if (isSupportEnableDeviceName() != null) {
      device.enableDeviceName = data.enableDeviceName;
    }

    if (isSupportSmartMixer() != null) {
      device.smartMixer = data.smartMixer;
    }

    if (isRearChannelChange() != null) {
      device.rearChannelChange = data.rearChannelChange;
    }

    if (isSupportWiFiBandwidth() != null) {
      device.wiFiBandwidth = data.wiFiBandwidth;
    }

    if (isSupportWiFiChannel() != null) {
      device.wiFiChannel = data.wiFiChannel;
    }

    if (isSupportWowChannel() != null) {
      device.wowChannel = data.wowChannel;
    }

    if (isSupportCecVendorMac() != null) {
      device.cecVendorMac = data.cecVendorMac;
    }

    // Unlike the other levels, AV sync takes its range from constants rather than from the reply,
    // and stores the reported value without adding a minimum.
    if (isSupportAvSync() != null) {

      // The range is set only when the object is first created. Later replies change only the
      // value, so the 0 to 30 bounds stay fixed for the life of the device object.
      if (device.avSyncLevel == null) {
        device.avSyncLevel =
            new SpeakerLevel(SpeakerLevel.SpeakerLevelType.AV_SYNC);
        device.avSyncLevel.setMinValue(0);
        device.avSyncLevel.setMaxValue(30);
      }

      // Example: avSync 12 is stored as 12.
      device.avSyncLevel.setValue(data.avSync);
    }

    if (isSupportBrarolinLevel() != null) {

      // Min and max are read only on first creation. Later replies with different min or max
      // values do not change the range.
      if (device.brarolinLevel == null) {
        device.brarolinLevel =
            new SpeakerLevel(SpeakerLevel.SpeakerLevelType.BRAROLIN_LEVEL);
        device.brarolinLevel.setMinValue(data.brarolinMin);
        device.brarolinLevel.setMaxValue(data.brarolinMax);
      }

      // The stored value is the raw level plus the range's minimum. Example: brarolinMin = -6 and
      // brarolinLevel = 4 give a stored value of -2.
      device.brarolinLevel
          .setValue(data.brarolinLevel + device.brarolinLevel.getMinValue());
    }

    // Same rule as the brarolin: the range is fixed at creation and the stored value is raw + min.
    if (isSupportCenterLevel() != null) {

      if (device.centerLevel == null) {
        device.centerLevel = new SpeakerLevel(
            SpeakerLevel.SpeakerLevelType.CENTER_SPEAKER_LEVEL);
        device.centerLevel.setMinValue(data.centerMin);
        device.centerLevel.setMaxValue(data.centerMax);
      }

      device.centerLevel
          .setValue(data.centerLevel + device.centerLevel.getMinValue());
    }

    // Same rule as the brarolin: the range is fixed at creation and the stored value is raw + min.
    if (isSupportRearLevel() != null) {

      if (device.rearLevel == null) {
        device.rearLevel = new SpeakerLevel(
            SpeakerLevel.SpeakerLevelType.REAR_SPEAKER_LEVEL);
        device.rearLevel.setMinValue(data.rearMin);
        device.rearLevel.setMaxValue(data.rearMax);
      }

      device.rearLevel
          .setValue(data.rearLevel + device.rearLevel.getMinValue());
    }

    // Same rule as the brarolin: the range is fixed at creation and the stored value is raw + min.
    if (isSupportTopLevel() != null) {

      if (device.topLevel == null) {
        device.topLevel = new SpeakerLevel(
            SpeakerLevel.SpeakerLevelType.OVERHEAD_SPEAKER_LEVEL);
        device.topLevel.setMinValue(data.topMin);
        device.topLevel.setMaxValue(data.topMax);
      }

      device.topLevel
          .setValue(data.topLevel + device.topLevel.getMinValue());
    }

    // Same rule as the brarolin: the range is fixed at creation and the stored value is raw + min.
    if (isSupportSideLevel() != null) {

      if (device.sideLevel == null) {
        device.sideLevel = new SpeakerLevel(
            SpeakerLevel.SpeakerLevelType.SIDE_SPEAKER_LEVEL);
        device.sideLevel.setMinValue(data.sideMin);
        device.sideLevel.setMaxValue(data.sideMax);
      }

      device.sideLevel
          .setValue(data.sideLevel + device.sideLevel.getMinValue());
    }

    // Same rule as the brarolin: the range is fixed at creation and the stored value is raw + min.
    if (isSupportDialogLevel() != null) {

      if (device.dialogLevel == null) {
        device.dialogLevel = new SpeakerLevel(
            SpeakerLevel.SpeakerLevelType.DIALOG_CONTROL);
        device.dialogLevel.setMinValue(data.dialogMin);
        device.dialogLevel.setMaxValue(data.dialogMax);
      }

      device.dialogLevel
          .setValue(data.dialogLevel + device.dialogLevel.getMinValue());
    }

    // Same rule as the brarolin: the range is fixed at creation and the stored value is raw + min.
    if (isSupportRearTopLevel() != null) {

      if (device.rearTopLevel == null) {
        device.rearTopLevel = new SpeakerLevel(
            SpeakerLevel.SpeakerLevelType.REAR_OVERHEAD_SPEAKER_LEVEL);
        device.rearTopLevel.setMinValue(data.rearTopMin);
        device.rearTopLevel.setMaxValue(data.rearTopMax);
      }

      device.rearTopLevel
          .setValue(data.rearTopLevel + device.rearTopLevel.getMinValue());
    }

    // Same rule as the brarolin: the range is fixed at creation and the stored value is raw + min.
    if (isSupportRearSideLevel() != null) {

      if (device.rearSideLevel == null) {
        device.rearSideLevel = new SpeakerLevel(
            SpeakerLevel.SpeakerLevelType.REAR_SIDE_SPEAKER_LEVEL);
        device.rearSideLevel.setMinValue(data.rearSideMin);
        device.rearSideLevel.setMaxValue(data.rearSideMax);
      }

      device.rearSideLevel
          .setValue(data.rearSideLevel + device.rearSideLevel.getMinValue());
    }

    // device.speakerName holds the display name. An empty current name, or a reported name not
    // starting with "LG", is replaced by the reported name as is.
    if (isSupportSpeakerName() != null) {

      // The startsWith test is case-sensitive, so a name starting with "lg" takes this branch and
      // is used as is.
      if (TextUtils.isEmpty(device.speakerName)
          || !data.userName.startsWith("LG")) {
        device.speakerName = data.userName;
      } else {

        if (!device.speakerName.contains("(")) {
          // Append the last part of the host address to tell devices apart
          try {
            device.speakerName = data.userName
                + "("
                + device.getAddress()
                .getAddress()
                .getHostAddress()
                .substring(device.getAddress()
                    .getAddress()
                    .getHostAddress()
                    .lastIndexOf(".") + 1)
                + ")";
          } catch (Exception e) {
            // If any call in the address chain throws, the name falls back to the reported name
            // with no suffix.
            device.speakerName = data.userName;
          }
        }
      }

      // Runs on every path once a name was reported. Example: reported "LG_Speaker_A1" with host
      // ending ".12" becomes "LG_Speaker_A1(12)" and then "A1(12)".
      replaceName(device);
    }
  }
}
