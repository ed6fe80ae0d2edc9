/*
 * Builds one int table per enum type from the SPP define package, each filled once when the class
 * is initialized. Each table is indexed by a constant's ordinal() and holds a case number counting
 * from 1. A caller indexes a table with value.ordinal() and branches on the number it gets back,
 * so the branch follows the constant's name rather than its position in the enum. Slots that are
 * never written keep Java's default 0, which matches no numbered case. Each array is sized from
 * values().length at run time and filled by separately guarded stores, so an unknown constant name
 * leaves only its own slot at 0.
 */
package app.soundbar.spp;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.BrowseTarget;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.CecInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.DeviceDefines;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.DiagnosisCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.EqInfo;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FirmwareCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FirmwareComponent;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FolderInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.InputFunction;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.ModelInfo;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.PlayerCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.ResultCode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SettingCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SettingItemType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundCheck;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SystemCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.TextTypeInfo;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.TransferState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.UsageInfoType;

// Ordinal-to-case lookup tables for switches over the SPP define enums.
class SppSwitchMaps {
    /**
     * Created in its own declaration, not in the static block. Java runs static initializers in
     * source order, so this array exists before the block's first store into it. Three
     * UsageInfoType constants get cases 1 to 3; any other UsageInfoType constant reads 0.
     */
    static final int[] switchMapUsageInfoType = new int[UsageInfoType.values().length];
    /**
     * This field and every other table below is a blank static final, assigned exactly once in the
     * static block. Java's definite-assignment rule makes a second assignment, or a missing one, a
     * compile error. Only the references are final: the int slots can still be written, and any
     * write changes the result of every later lookup, so readers must treat the contents as
     * read-only.
     */
    static final int[] switchMapCecInfoType;
    static final int[] switchMapSettingItemType;
    static final int[] switchMapFirmwareComponent;
    /**
     * Sized and filled from the enum nested in ModelInfo, not from a top-level enum like most of
     * the other tables.
     */
    static final int[] switchMapModelCategory;
    /**
     * Uses the ProgressState enum nested in DeviceDefines. TextEncoding and SpeakerChannel further
     * down come from the same holder class.
     */
    static final int[] switchMapProgressState;
    static final int[] switchMapTextTypeInfo;
    static final int[] switchMapEqInfo;
    /**
     * Only one ResultCode constant gets a case number here. Every other ResultCode value looks up
     * 0.
     */
    static final int[] switchMapResultCode;
    static final int[] switchMapFolderInfoType;
    static final int[] switchMapBrowseTarget;
    static final int[] switchMapTextEncoding;
    /**
     * Largest table in the class by assigned cases: 31 PlayerCommand constants, numbered 1 to 31
     * in the order they are stored.
     */
    static final int[] switchMapPlayerCommand;
    static final int[] switchMapSettingCommand;
    static final int[] switchMapSpeakerChannel;
    static final int[] switchMapDiagnosisCommand;
    static final int[] switchMapSoundCheckItem;
    static final int[] switchMapFirmwareCommand;
    static final int[] switchMapTransferState;
    static final int[] switchMapSystemCommand;
    /**
     * Last table to be filled. Its 23 assigned cases end the static block.
     */
    static final int[] switchMapInputFunction;

    static {
        // Each store has its own try because evaluating UsageInfoType.USED_TIME resolves a static
        // field by name at run time. If the loaded enum class has no field of that name, the JVM
        // throws NoSuchFieldError. The empty catch leaves that one slot at 0, and the following
        // stores still run. A single shared try would drop every store after the first failure.
        try {
            // Worked example: if USED_TIME has ordinal 0, slot 0 becomes 1, and a lookup for
            // USED_TIME returns 1. If the constants were reordered so that it had ordinal 2, the
            // store would go into slot 2 and the lookup would still return 1.
            switchMapUsageInfoType[UsageInfoType.USED_TIME.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            // CLICK_COUNT gets case 2 whatever its ordinal. Numbers are given by the order of
            // these stores, not by the enum's declaration order.
            switchMapUsageInfoType[UsageInfoType.CLICK_COUNT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapUsageInfoType[UsageInfoType.EXTRA_INFORMATION.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        // Array creation must come before the guarded stores that write into it. Calling values()
        // here initializes the CecInfoType class if that has not already happened. Only
        // CEC_VENDOR_MAC is assigned, so the table separates that one constant (1) from all others
        // (0).
        switchMapCecInfoType = new int[CecInfoType.values().length];
        try {
            switchMapCecInfoType[CecInfoType.CEC_VENDOR_MAC.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        // Ten SettingItemType constants get cases 1 to 10. EQ here becomes 3. That number is
        // independent of FirmwareComponent.EQ, which is also 3, and PlayerCommand.EQ, which is 19,
        // because each enum has its own array and a number has meaning only within its table.
        switchMapSettingItemType = new int[SettingItemType.values().length];
        try {
            switchMapSettingItemType[SettingItemType.SET.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingItemType[SettingItemType.FUNCTION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingItemType[SettingItemType.EQ.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingItemType[SettingItemType.NEURAL_X.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingItemType[SettingItemType.SMART_UPMIX.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            // AUTO_VOLUME maps to 6 in this table. The SettingCommand constant with the same name
            // maps to 12 in its own table, so a lookup must use the array that matches the value's
            // enum type.
            switchMapSettingItemType[SettingItemType.AUTO_VOLUME.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingItemType[SettingItemType.WOW_ORCHESTRA.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingItemType[SettingItemType.NIGHT_TIME.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingItemType[SettingItemType.DRC.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingItemType[SettingItemType.AUDIO_FORMAT.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        // Seven FirmwareComponent constants get cases 1 to 7, with MAIN first at 1. SUB is the
        // last one stored and reads 7. If values() reports more constants than are stored here,
        // the extra slots stay 0.
        switchMapFirmwareComponent = new int[FirmwareComponent.values().length];
        try {
            switchMapFirmwareComponent[FirmwareComponent.MAIN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFirmwareComponent[FirmwareComponent.MICOM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFirmwareComponent[FirmwareComponent.EQ.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFirmwareComponent[FirmwareComponent.DSP.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFirmwareComponent[FirmwareComponent.TOUCH.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFirmwareComponent[FirmwareComponent.DJ_SOUND.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFirmwareComponent[FirmwareComponent.SUB.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        // values() on the nested enum triggers its own initialization. The outer ModelInfo class
        // is not initialized merely because its nested enum is used. Ten categories get cases 1 to
        // 10.
        switchMapModelCategory = new int[ModelInfo.ModelCategory.values().length];
        try {
            switchMapModelCategory[ModelInfo.ModelCategory.MINI_BASIC.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapModelCategory[ModelInfo.ModelCategory.MINI_MICRO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapModelCategory[ModelInfo.ModelCategory.MINI_ONE_BODY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapModelCategory[ModelInfo.ModelCategory.FREE_STYLE_BASIC.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapModelCategory[ModelInfo.ModelCategory.FREE_STYLE_DJ_BOX.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            // ETC is stored sixth, between the FREE_STYLE and PORTABLE constants, so it gets case
            // 6 rather than the last number.
            switchMapModelCategory[ModelInfo.ModelCategory.ETC.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapModelCategory[ModelInfo.ModelCategory.PORTABLE_BASIC.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapModelCategory[ModelInfo.ModelCategory.PORTABLE_LIGHTING.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapModelCategory[ModelInfo.ModelCategory.PORTABLE_PL.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapModelCategory[ModelInfo.ModelCategory.PORTABLE_PN.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        // Only STARTED (1) and COMPLETED (2) are assigned. Any other ProgressState constant reads
        // 0.
        switchMapProgressState = new int[DeviceDefines.ProgressState.values().length];
        try {
            switchMapProgressState[DeviceDefines.ProgressState.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapProgressState[DeviceDefines.ProgressState.COMPLETED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        // Two TextTypeInfo constants get cases 1 and 2. Its EqInfo neighbour below uses the same
        // numbering scheme but keeps separate storage.
        switchMapTextTypeInfo = new int[TextTypeInfo.values().length];
        try {
            switchMapTextTypeInfo[TextTypeInfo.CURRENT_SELECTED_INDEX.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapTextTypeInfo[TextTypeInfo.SUPPORTED_TEXT_TYPE_LIST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        // Six EqInfo constants get cases 1 to 6. USER_EQ_VALUE_2BAND (4) and USER_EQ_VALUE_3BAND
        // (6) are not adjacent, because USER_EQ_MIN_MAX is stored between them and takes 5.
        switchMapEqInfo = new int[EqInfo.values().length];
        try {
            switchMapEqInfo[EqInfo.CURRENT_EQ_INDEX.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapEqInfo[EqInfo.SUPPORTED_EQ_LIST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapEqInfo[EqInfo.SUPPORTED_EQ_NEW_LIST.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapEqInfo[EqInfo.USER_EQ_VALUE_2BAND.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapEqInfo[EqInfo.USER_EQ_MIN_MAX.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapEqInfo[EqInfo.USER_EQ_VALUE_3BAND.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        // Table with the fewest entries in the class. SUCCESS reads 1, and every other ResultCode,
        // whatever its ordinal, reads 0. Callers can therefore tell only SUCCESS apart from
        // everything else.
        switchMapResultCode = new int[ResultCode.values().length];
        try {
            switchMapResultCode[ResultCode.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        // Five FolderInfoType constants get cases 1 to 5. CANCEL is stored last and reads 5.
        switchMapFolderInfoType = new int[FolderInfoType.values().length];
        try {
            switchMapFolderInfoType[FolderInfoType.TOTAL_FOLDER_NUMBER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFolderInfoType[FolderInfoType.TOTAL_FOLDER_NAME.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFolderInfoType[FolderInfoType.TOTAL_FILE_NAME_ON_CURRENT_FOLDER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFolderInfoType[FolderInfoType.CURRENT_PLAYING_FILE_INDEX.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFolderInfoType[FolderInfoType.CANCEL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        // Two BrowseTarget constants get cases 1 and 2. Any constant not named here stays 0.
        switchMapBrowseTarget = new int[BrowseTarget.values().length];
        try {
            switchMapBrowseTarget[BrowseTarget.FOLDER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapBrowseTarget[BrowseTarget.FILE_IN_FOLDER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        // Five TextEncoding constants get cases 1 to 5 in the stored order UNICODE, ASCII, UTF_8,
        // UTF_16, UTF_32. For example, a lookup of UTF_16 returns 4.
        switchMapTextEncoding = new int[DeviceDefines.TextEncoding.values().length];
        try {
            switchMapTextEncoding[DeviceDefines.TextEncoding.UNICODE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapTextEncoding[DeviceDefines.TextEncoding.ASCII.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapTextEncoding[DeviceDefines.TextEncoding.UTF_8.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapTextEncoding[DeviceDefines.TextEncoding.UTF_16.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapTextEncoding[DeviceDefines.TextEncoding.UTF_32.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        // PlayerCommand table with 31 stores, each in its own try. A NoSuchFieldError on any one
        // of them, for example REAR_SPEAKER_CHANNEL_L_R_CHANGE, zeroes only that slot, and cases 1
        // to 30 stay as assigned.
        switchMapPlayerCommand = new int[PlayerCommand.values().length];
        try {
            switchMapPlayerCommand[PlayerCommand.CURR_FEATURE_STATE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.PLAY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.PAUSE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.STOP.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.FOLDER_INFO.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.REPEAT.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.SHUFFLE.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.FREQ.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.ENTER_PRESET.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.PRESET_FREQ.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.PRESET.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.SET_FM_STEREO_MODE.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.STORE_PRESET.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.CLEAR_ALL_PRESET.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.DELETE_INDIVIDUAL_PRESET.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.FM_RDS_INFO.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.VOLUME_CONTROL.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.MUTE.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {}
        try {
            // EQ gets 19 here. Values repeat across tables, so the number identifies a branch only
            // when combined with the table it came from.
            switchMapPlayerCommand[PlayerCommand.EQ.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.PLAY_TIME.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.ID3TAG.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.PARTY_MODE.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.LED_PATTERN.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.NIGHT_MODE.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.LG_TV_CONNECT_STATE.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.LG_OPT_CONNECT_STATE.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.OPTICAL_CONNECT_STATE.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.TV_CONNECT_STATE.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.ARC_CONNECT_STATE.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.AUDIO_INFO.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapPlayerCommand[PlayerCommand.REAR_SPEAKER_CHANNEL_L_R_CHANGE.ordinal()] = 31;
        } catch (NoSuchFieldError ignored) {}
        // Twenty-eight SettingCommand constants get cases 1 to 28. As in every table, indexing
        // needs a non-null constant, because ordinal() is an instance method.
        switchMapSettingCommand = new int[SettingCommand.values().length];
        try {
            switchMapSettingCommand[SettingCommand.DRC_CONTROL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.SLEEP_TIMER_SETTING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.TV_REMOTE_CONTROL_USE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.AV_SYNC.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.BRAROLIN_STATE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.REAR_STATE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.BRAROLIN_LEVEL.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.REAR_LEVEL.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.UPWARD_LEVEL.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.SIDE_LEVEL.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.CENTER_LEVEL.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.AUTO_VOLUME.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.AUTO_POWER.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.AUTO_DISPLAY.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.SURROUND_SETTING.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.SMART_DIAGNOSIS.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            // NEURAL_X reads 17 here but 4 in the SettingItemType table, again one number per enum
            // type.
            switchMapSettingCommand[SettingCommand.NEURAL_X.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.DIALOG_CONTROL.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.SPECIAL_EQ.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.APD_ON_OFF.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.SOUND_BAR_MODE_CONTROL.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.MERIDIAN_EQ_INDEX_LIST.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.SOUND_FEEDBACK.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.SPEAKER_MUTE_SOUND_CHECK.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.LED_DISPLAY_STATE.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.UP_MIXER_STATE.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSettingCommand[SettingCommand.WOW_ORCHESTRA_STATE.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {}
        try {
            // MAC_ADDRESS is the last SettingCommand stored, so it takes the highest number in
            // this table, 28.
            switchMapSettingCommand[SettingCommand.MAC_ADDRESS.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) {}
        // Four SpeakerChannel constants get cases 1 to 4. MAIN reads 1 here, just as
        // FirmwareComponent.MAIN does, but the two arrays are unrelated.
        switchMapSpeakerChannel = new int[DeviceDefines.SpeakerChannel.values().length];
        try {
            switchMapSpeakerChannel[DeviceDefines.SpeakerChannel.MAIN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSpeakerChannel[DeviceDefines.SpeakerChannel.SUB_BRAROLIN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSpeakerChannel[DeviceDefines.SpeakerChannel.REAR_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSpeakerChannel[DeviceDefines.SpeakerChannel.REAR_RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        // Five DiagnosisCommand constants get cases 1 to 5, with SUPPORTED_ITEMS first at 1 and
        // the four SOUND_CHECK_ constants following in stored order.
        switchMapDiagnosisCommand = new int[DiagnosisCommand.values().length];
        try {
            switchMapDiagnosisCommand[DiagnosisCommand.SUPPORTED_ITEMS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapDiagnosisCommand[DiagnosisCommand.SOUND_CHECK_INITIAL_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapDiagnosisCommand[DiagnosisCommand.SOUND_CHECK_AMP_CHECK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapDiagnosisCommand[DiagnosisCommand.SOUND_CHECK_CURRENT_VOLUME.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapDiagnosisCommand[DiagnosisCommand.SOUND_CHECK_A2DP_STATE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        // Uses the SoundCheckItem enum nested in SoundCheck. VOLUME, BRAROLIN_LEVEL and A2DP_STATE
        // read 1, 2 and 3.
        switchMapSoundCheckItem = new int[SoundCheck.SoundCheckItem.values().length];
        try {
            switchMapSoundCheckItem[SoundCheck.SoundCheckItem.VOLUME.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSoundCheckItem[SoundCheck.SoundCheckItem.BRAROLIN_LEVEL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSoundCheckItem[SoundCheck.SoundCheckItem.A2DP_STATE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        // Eight FirmwareCommand constants get cases 1 to 8. FIRMWARE_TYPE (6) and
        // FIRMWARE_TYPE_NEW (8) get separate cases, with FIRMWARE_INFO (7) stored between them.
        switchMapFirmwareCommand = new int[FirmwareCommand.values().length];
        try {
            switchMapFirmwareCommand[FirmwareCommand.FIRMWARE_UPDATE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFirmwareCommand[FirmwareCommand.FIRMWARE_CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFirmwareCommand[FirmwareCommand.FIRMWARE_COMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFirmwareCommand[FirmwareCommand.FIRMWARE_DATA.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFirmwareCommand[FirmwareCommand.FIRMWARE_DATA_PACKET.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFirmwareCommand[FirmwareCommand.FIRMWARE_TYPE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFirmwareCommand[FirmwareCommand.FIRMWARE_INFO.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapFirmwareCommand[FirmwareCommand.FIRMWARE_TYPE_NEW.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        // Only TRANSFER_READY (1) and TRANSFER_COMPLETE (2) are assigned. Any other TransferState
        // constant reads 0.
        switchMapTransferState = new int[TransferState.values().length];
        try {
            switchMapTransferState[TransferState.TRANSFER_READY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapTransferState[TransferState.TRANSFER_COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        // Eleven SystemCommand constants get cases 1 to 11. MODEL_TYPE_INFO (6) and
        // MODEL_TYPE_INFO_NEW (7) are stored next to each other and get consecutive numbers.
        switchMapSystemCommand = new int[SystemCommand.values().length];
        try {
            switchMapSystemCommand[SystemCommand.SET_MODE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSystemCommand[SystemCommand.MODE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSystemCommand[SystemCommand.WATCH_DOG.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSystemCommand[SystemCommand.STORAGE_STATE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSystemCommand[SystemCommand.EMERGENCY_CHECK_COMMAND.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSystemCommand[SystemCommand.MODEL_TYPE_INFO.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSystemCommand[SystemCommand.MODEL_TYPE_INFO_NEW.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSystemCommand[SystemCommand.EXTENDED_SUPPORTED_FEATURE_2_LISTS.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSystemCommand[SystemCommand.SUPPORTED_MODE.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSystemCommand[SystemCommand.SUPPORTED_FEATURE_LISTS.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapSystemCommand[SystemCommand.EXTENDED_SUPPORTED_FEATURE_LISTS.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        // Twenty-three InputFunction constants get cases 1 to 23 in the order stored, from FM at 1
        // to ALAMP at 23. A constant added to InputFunction without a store here enlarges the
        // array through values().length and reads 0.
        switchMapInputFunction = new int[InputFunction.values().length];
        try {
            switchMapInputFunction[InputFunction.FM.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.ARC.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.OPTICAL_1.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.OPTICAL_2.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.LG_TV.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.USB_1.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.USB_2.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.TV_REAR.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.TV_BRAROLIN.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.GENERAL.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.UPDATE.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.BLUETOOTH.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.CD.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.AM.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.AUX.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.PORTABLE.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.DAB.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.EARC.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.HDMI_1.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.HDMI_2.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.HDMI_3.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMapInputFunction[InputFunction.UTILITY.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {}
        try {
            // Last store in the block. Once class initialization finishes, the JVM's
            // class-initialization rules make every table filled above visible to any thread that
            // then uses SppSwitchMaps.
            switchMapInputFunction[InputFunction.ALAMP.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {}
    }
}
