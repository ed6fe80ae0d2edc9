/*
 * Keeps one shared, in-memory snapshot of app, phone and device settings and writes it to a log
 * file as JSON at most once per initialization. init() builds the snapshot and sets canWrite. The
 * three update methods each fill fields chosen by an InfoKey or fixed keys, reading from a
 * BluetoothDevice2 or from stored preferences. writeFileLog() stamps the send time, encodes the
 * snapshot and writes it, then clears canWrite so later calls skip until init() runs again. Every
 * update does nothing while state is null, so init() must run first, and markStartTime() should
 * come before init(true).
 */
package stateinfo

import android.content.Context
import baseinfo.BaseLogInfo
import baseinfo.BaseMobileInfo
import baseinfo.BaseGeoInfo
import baseinfo.BaseOsInfo
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants.ConnectionState
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSurroundMode
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SupportFlag
import device.BluetoothDevice2
import app.filelog.AlampInfoHelper
import app.filelog.FileLogHelper
import home.PreferenceStore
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.Logger
import app.device2.PrefsStore
import java.util.Locale

object StateManager {
    /**
     * Null until init() runs. Every update method and writeFileLog() read it through let and do
     * nothing while it is null. Each init() replaces it with a new instance, so values collected
     * before that call are dropped.
     */
    var state: BaseAndStateInfo? = null
    /**
     * init() sets this and the first writeFileLog() that sees it clears it, so there is at most
     * one file write per init().
     */
    var canWrite: Boolean = false
    var online: Boolean = false
    /**
     * Epoch milliseconds saved by markStartTime(). init(true) subtracts it to get the load time,
     * and every init() then sets it back to 0.
     */
    private var startTime: Long = 0
    private val stateSubItems = arrayOf(
        InfoCategory.MODEL_INFO
    )
    var stamp: String = ""
    /**
     * init() sets this back to -999 each time it runs, and no other method in this object changes
     * it.
     */
    var version: Long = -999
    /**
     * Properties still equal to their declared defaults are left out of the encoded JSON, so
     * fields that were never set do not appear in the written log.
     */
    private val json = Json { encodeDefaults = false }


    /**
     * Call this before init(true), because the load time recorded there is measured from this
     * mark. For example, a mark at 1000 ms and init at 3500 ms give appLoading 2500.
     */
    fun markStartTime() {
        startTime = System.currentTimeMillis()
    }

    /**
     * bnStart picks the shape of the snapshot. true builds every state section and records the
     * load time, while false builds only model and app info. Both paths then set canWrite and
     * reset startTime and version, so each call starts a new capture.
     */
    fun init(context: Context, bnStart: Boolean) {
        if (bnStart) {
            Logger.debug("init() success")
            // The clock is read twice in this constructor call: once for StateAppInfo's first
            // argument and once for the load time. The two readings can therefore differ slightly.
            state = BaseAndStateInfo(
                basic = BaseLogInfo(
                    mobile = BaseMobileInfo(),
                    os = BaseOsInfo(),
                    geo = BaseGeoInfo()
                ),
                state = StateLogInfo(
                    modelInfo = StateModelInfo(),
                    appInfo = StateAppInfo(
                        System.currentTimeMillis(),
                        appLoading = (System.currentTimeMillis() - startTime).toInt()
                    ),
                    hardwareInfo = StateHardwareInfo(),
                    basicInfo = StateBasicInfo(),
                    soundInfo = StateSoundInfo(),
                    speakerInfo = StateSpeakerInfo(),
                    toneInfo = StateToneInfo(),
                    etcInfo = StateEtcInfo(),
                    hwInfo = StateHwInfo()

                )
            )
        } else {
            // Both branches log the same text, so the log does not show which shape was built.
            Logger.debug("init() success")
            // The hardware, basic, sound, speaker, tone, etc and hw sections are not passed here,
            // so they take whatever defaults StateLogInfo declares. The update branches reach
            // those sections with ?., which skips the assignment when a section is null.
            state = BaseAndStateInfo(
                basic = BaseLogInfo(
                    mobile = BaseMobileInfo(),
                    os = BaseOsInfo(),
                    geo = BaseGeoInfo()
                ),
                state = StateLogInfo(
                    modelInfo = StateModelInfo(),
                    appInfo = StateAppInfo(System.currentTimeMillis())
                )
            )
        }
        canWrite = true
        // Reset after use, so a later init(true) without a new markStartTime() measures the load
        // time from 0, not from an old mark.
        startTime = 0
        version = -999
    }

    /**
     * Copies one value, chosen by stateSubItem, from the device object into the snapshot, then
     * logs the result. Most branches write only when the device reports the matching feature or
     * notify flag. When that check fails, the field keeps its earlier value but is still logged.
     * Keys with no branch fall into else and change nothing.
     */
    fun updateFromDevice(stateSubItem: InfoKey, sppManagerDeviceInfo: BluetoothDevice2) {
        state?.let { info ->
            when (stateSubItem) {
                InfoKey.MODEL_INFO_FIRMWARES -> {
                    // Firmware count first, then type and image version of each firmware
                    if (sppManagerDeviceInfo.firmwareCount > 0) {
                        // The count goes in first as text, so a count of 2 starts the list with
                        // "2". Entries are only appended and never cleared here, so a second call
                        // adds the whole set again.
                        info.state.modelInfo.firmwares.add(sppManagerDeviceInfo.firmwareCount.toString())
                        // The range 0..firmwareCount is inclusive, so a count of 2 queries indices
                        // 0, 1 and 2. Each non-null lowercased type and each non-null image
                        // version adds one entry, and a null result adds nothing.
                        for (i in 0..sppManagerDeviceInfo.firmwareCount) {
                            sppManagerDeviceInfo.getFirmwareAt(i)?.firmType?.lowercase()?.let {
                                info.state.modelInfo.firmwares.add(it)
                            }
                            sppManagerDeviceInfo.getFirmwareAt(i)?.imageVersion?.let {
                                info.state.modelInfo.firmwares.add(it)
                            }
                        }
                    }
                }

                // No capability check: this is overwritten on every call, YES when
                // hasRearSpeakerNotify() is true and NO otherwise.
                InfoKey.MODEL_INFO_SUPPORT_REAR -> {
                    info.state.modelInfo.supportRear =
                        if (sppManagerDeviceInfo.hasRearSpeakerNotify()) StateLogInfo.YesNoState.YES
                        else StateLogInfo.YesNoState.NO
                    Logger
                        .info("  info.state.modelInfo.supportRear : %s", info.state.modelInfo.supportRear)
                }

                // Also unconditional, so a device that reports false always gets NO, never a blank
                // value.
                InfoKey.MODEL_INFO_SUPPORT_THINQ -> {
                    info.state.modelInfo.supportThinQ =
                        if (sppManagerDeviceInfo.isFeatureAvailable()) StateLogInfo.YesNoState.YES
                        else StateLogInfo.YesNoState.NO
                    Logger.info(
                        "  info.state.modelInfo.supportThinQ : %s",
                        info.state.modelInfo.supportThinQ
                    )
                }

                InfoKey.HARDWARE_INFO_USED_TIME_TOTAL -> {
                    // Copies fallbackVolume on every call. The write is skipped only when
                    // hardwareInfo is null.
                    info.state.hardwareInfo?.usedTime = sppManagerDeviceInfo.fallbackVolume
                    Logger
                        .info("  info.state.hardwareInfo.usedTime : %s", info.state.hardwareInfo?.usedTime)
                }

                // The field is touched only when hasSubBrarolinStateNotify() is true, and otherwise
                // keeps its previous value. Inside, CONNECTED maps to YES, DISCONNECTED to NO, and
                // any other state to NULL.
                InfoKey.HARDWARE_INFO_BRAROLIN_CONNECTED -> {
                    if (sppManagerDeviceInfo.hasSubBrarolinStateNotify()) {
                        when (sppManagerDeviceInfo.brarolinStatus) {
                            ConnectionState.CONNECTED -> info.state.hardwareInfo?.brarolinConnected =
                                StateLogInfo.YesNoState.YES

                            ConnectionState.DISCONNECTED -> info.state.hardwareInfo?.brarolinConnected =
                                StateLogInfo.YesNoState.NO

                            // Matched before else so this state does not fall through to NULL, and
                            // the field keeps its earlier value.
                            ConnectionState.CONNECT_STATE_NOT_SUPPORT -> {}
                            else -> info.state.hardwareInfo?.brarolinConnected =
                                StateLogInfo.YesNoState.NULL
                        }
                    }
                    Logger.info(
                        "  info.state.hardwareInfo.brarolinConnected : %s",
                        info.state.hardwareInfo?.brarolinConnected
                    )
                }

                // Same state-to-value mapping as the branch above, but gated by
                // hasRearSpeakerNotify() instead. The left and right branches below use the same
                // gate with their own status fields.
                InfoKey.HARDWARE_INFO_REAR_CONNECTED -> {
                    if (sppManagerDeviceInfo.hasRearSpeakerNotify()) {
                        when (sppManagerDeviceInfo.rearStatus) {
                            ConnectionState.CONNECTED -> info.state.hardwareInfo?.rearConnected =
                                StateLogInfo.YesNoState.YES

                            ConnectionState.DISCONNECTED -> info.state.hardwareInfo?.rearConnected =
                                StateLogInfo.YesNoState.NO

                            ConnectionState.CONNECT_STATE_NOT_SUPPORT -> {}
                            else -> info.state.hardwareInfo?.rearConnected =
                                StateLogInfo.YesNoState.NULL
                        }
                    }
                    Logger.info(
                        "  info.state.hardwareInfo.rearConnected : %s",
                        info.state.hardwareInfo?.rearConnected
                    )
                }

                // Because all three rear branches share one gate, a false hasRearSpeakerNotify()
                // leaves rear, left and right unchanged together.
                InfoKey.HARDWARE_INFO_REAR_LEFT_CONNECTED -> {
                    if (sppManagerDeviceInfo.hasRearSpeakerNotify()) {
                        when (sppManagerDeviceInfo.rearLeftStatus) {
                            ConnectionState.CONNECTED -> info.state.hardwareInfo?.rearLeftConnected =
                                StateLogInfo.YesNoState.YES

                            ConnectionState.DISCONNECTED -> info.state.hardwareInfo?.rearLeftConnected =
                                StateLogInfo.YesNoState.NO

                            ConnectionState.CONNECT_STATE_NOT_SUPPORT -> {}
                            else -> info.state.hardwareInfo?.rearLeftConnected =
                                StateLogInfo.YesNoState.NULL
                        }
                    }
                    Logger.info(
                        "  info.state.hardwareInfo.rearLeftConnected : %s",
                        info.state.hardwareInfo?.rearLeftConnected
                    )
                }

                InfoKey.HARDWARE_INFO_REAR_RIGHT_CONNECTED -> {
                    if (sppManagerDeviceInfo.hasRearSpeakerNotify()) {
                        when (sppManagerDeviceInfo.rearRightStatus) {
                            ConnectionState.CONNECTED -> info.state.hardwareInfo?.rearRightConnected =
                                StateLogInfo.YesNoState.YES

                            ConnectionState.DISCONNECTED -> info.state.hardwareInfo?.rearRightConnected =
                                StateLogInfo.YesNoState.NO

                            ConnectionState.CONNECT_STATE_NOT_SUPPORT -> {}
                            else -> info.state.hardwareInfo?.rearRightConnected =
                                StateLogInfo.YesNoState.NULL
                        }
                    }
                    Logger.info(
                        "  info.state.hardwareInfo.rearRightConnected : %s",
                        info.state.hardwareInfo?.rearRightConnected
                    )
                }

                InfoKey.BASIC_INFO_FUNCTION -> {
                    // Stored as text, while volume below keeps the device value in its own type.
                    info.state.basicInfo?.function =
                        sppManagerDeviceInfo.statusCode.toString()
                    Logger
                        .info("  info.state.basicInfo.function : %s", info.state.basicInfo?.function)
                }

                InfoKey.BASIC_INFO_NIGHT_TIME -> {
                    // No capability check, so this is written on every call from
                    // isSurroundEnabled().
                    info.state.basicInfo?.nightTime =
                        if (sppManagerDeviceInfo.isSurroundEnabled()) StateLogInfo.OnOffState.ON else StateLogInfo.OnOffState.OFF
                    Logger.info(
                        "  info.state.basicInfo.nightTime : %s",
                        info.state.basicInfo?.nightTime
                    )
                }

                InfoKey.BASIC_INFO_VOLUME -> {
                    info.state.basicInfo?.volume = sppManagerDeviceInfo.volumeLevel
                    Logger
                        .info("  info.state.basicInfo.volume : %s", info.state.basicInfo?.volume)
                }

                // Nothing changes unless isHidden() is true. Then the checks apply in order:
                // DOLBY_ATMOS, DTS_X or TV_SOUND_SHARE map to a fixed name; otherwise
                // isRemoteEnabled() gives "sound_share"; otherwise a non-null PreferenceStore.valueOf()
                // result stores maxChannels as text, so 5 becomes "5". If none of these match, eq
                // keeps its old value.
                InfoKey.SOUND_INFO_EQ -> {
                    if (sppManagerDeviceInfo.isHidden()) {
                        when (sppManagerDeviceInfo.audioMode) {
                            SppSurroundMode.DOLBY_ATMOS -> info.state.soundInfo?.eq =
                                "dolby_atmos"
                            SppSurroundMode.DTS_X -> info.state.soundInfo?.eq = "dts_x"
                            SppSurroundMode.TV_SOUND_SHARE -> info.state.soundInfo?.eq =
                                "sound_share"
                            else -> {
                                if (sppManagerDeviceInfo.isRemoteEnabled()) info.state.soundInfo?.eq =
                                    "sound_share"
                                else if (PreferenceStore.valueOf(sppManagerDeviceInfo.soundOptionType) != null)
                                    info.state.soundInfo?.eq = (sppManagerDeviceInfo.maxChannels).toString()
                            }
                        }
                    }
                    Logger.info("  info.state.soundInfo.eq : %s", info.state.soundInfo?.eq)
                }

                InfoKey.SOUND_INFO_DRC -> {
                    // Gated by DRC_CONTROL support. Without it, drc keeps its earlier value and
                    // the log line below still runs.
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.DRC_CONTROL)) {
                        info.state.soundInfo?.drc =
                            if (sppManagerDeviceInfo.isChangedFlag()) StateLogInfo.OnOffState.ON else StateLogInfo.OnOffState.OFF
                    }
                    Logger.info("  info.state.soundInfo.drc : %s", info.state.soundInfo?.drc)
                }

                InfoKey.SOUND_INFO_NEURAL_X -> {
                    // Same pattern as drc: the on or off state is written only when NEURAL_X
                    // support is reported.
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.NEURAL_X)) {
                        info.state.soundInfo?.neuralX =
                            if (sppManagerDeviceInfo.isFeatureFlagB()) StateLogInfo.OnOffState.ON else StateLogInfo.OnOffState.OFF
                    }
                    Logger.info("  info.state.soundInfo.neuralX : %s", info.state.soundInfo?.neuralX)
                }

                InfoKey.SOUND_INFO_SMART_UPMIX -> {
                    // This gate uses hasNotify() with a SupportFlag instead of hasFeature(). The
                    // wow orchestra, rear channel switch and LED display branches use the same
                    // kind of gate.
                    if (sppManagerDeviceInfo.hasNotify(SupportFlag.UP_MIXER)) {
                        info.state.soundInfo?.smartUpmix =
                            if (sppManagerDeviceInfo.isLowLatency()) StateLogInfo.OnOffState.ON else StateLogInfo.OnOffState.OFF
                    }
                    Logger
                        .info("  info.state.soundInfo.smartUpmix : %s", info.state.soundInfo?.smartUpmix)
                }

                InfoKey.SOUND_INFO_AUTO_VOLUME -> {
                    // The field is set only when AUTO_VOLUME support is present, and otherwise
                    // stays as it was.
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.AUTO_VOLUME)) {
                        info.state.soundInfo?.autoVolume =
                            if (sppManagerDeviceInfo.isSessionReady()) StateLogInfo.OnOffState.ON else StateLogInfo.OnOffState.OFF
                    }
                    Logger.info(
                        "  info.state.soundInfo.autoVolume : %s",
                        info.state.soundInfo?.autoVolume
                    )
                }

                InfoKey.SOUND_INFO_AV_SYNC -> {
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.AV_SYNC)) {
                        // Stored multiplied by ten, so a setting value of 3 is saved and logged as
                        // 30. The dialog and speaker level branches copy their values unscaled.
                        info.state.soundInfo?.avSync = sppManagerDeviceInfo.avSyncSetting.value * 10
                    }
                    Logger.info("  info.state.soundInfo.avSync : %s", info.state.soundInfo?.avSync)
                }

                InfoKey.SOUND_INFO_DIALOG_CONTROL -> {
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.DIALOG_CONTROL)) {
                        // Copied as-is, with no scaling, unlike avSync above.
                        info.state.soundInfo?.dialogControl = sppManagerDeviceInfo.dialogSetting.value
                    }
                    Logger.info(
                        "  info.state.soundInfo.dialogControl : %s",
                        info.state.soundInfo?.dialogControl
                    )
                }

                InfoKey.SOUND_INFO_WOW_ORCHESTRA -> {
                    if (sppManagerDeviceInfo.hasNotify(SupportFlag.WOW_ORCHESTRA)) {
                        info.state.soundInfo?.wowOrchestra =
                            if (sppManagerDeviceInfo.isAvSyncEnabled()) StateLogInfo.OnOffState.ON else StateLogInfo.OnOffState.OFF
                    }
                    Logger.info(
                        "  info.state.soundInfo.wowOrchestra : %s",
                        info.state.soundInfo?.wowOrchestra
                    )
                }

                InfoKey.SPEAKER_INFO_BRAROLIN -> {
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.BRAROLIN_LEVEL)) {
                        // Each of the five speaker level branches checks its own FeatureSupport
                        // flag and copies that setting's value unchanged.
                        info.state.speakerInfo?.brarolin = sppManagerDeviceInfo.brarolinSetting.value
                    }
                    Logger.info("  info.state.speakerInfo.brarolin : %s", info.state.speakerInfo?.brarolin)
                }

                InfoKey.SPEAKER_INFO_REAR -> {
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.REAR_LEVEL)) {
                        info.state.speakerInfo?.rear = sppManagerDeviceInfo.rearSetting.value
                    }
                    Logger.info("  info.state.speakerInfo.rear : %s", info.state.speakerInfo?.rear)

                }

                InfoKey.SPEAKER_INFO_TOP -> {
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.UPWARD_LEVEL)) {
                        info.state.speakerInfo?.top = sppManagerDeviceInfo.overheadSetting.value
                    }
                    Logger.info("  info.state.speakerInfo.top : %s", info.state.speakerInfo?.top)

                }

                InfoKey.SPEAKER_INFO_SIDE -> {
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.SIDE_LEVEL)) {
                        info.state.speakerInfo?.side = sppManagerDeviceInfo.sideSetting.value
                    }
                    Logger.info("  info.state.speakerInfo.side : %s", info.state.speakerInfo?.side)
                }

                InfoKey.SPEAKER_INFO_CENTER -> {
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.CENTER_LEVEL)) {
                        info.state.speakerInfo?.center = sppManagerDeviceInfo.centerSetting.value
                    }
                    Logger
                        .info("  info.state.speakerInfo.center : %s", info.state.speakerInfo?.center)
                }

                InfoKey.SPEAKER_INFO_SURROUND -> {
                    // Unlike the level branches above, this one stores an on/off state, not a
                    // number.
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.SURROUND_SETTING)) {
                        info.state.speakerInfo?.surround =
                            if (sppManagerDeviceInfo.isSurroundOn()) StateLogInfo.OnOffState.ON else StateLogInfo.OnOffState.OFF
                    }
                    Logger
                        .info("  info.state.speakerInfo.surround : %s", info.state.speakerInfo?.surround)
                }

                InfoKey.SPEAKER_INFO_REAR_CHANNEL_SWITCH -> {
                    // The rear channel switch is written only when the device reports
                    // REAR_SPEAKER_CHANNEL_L_R_CHANGE_SUPPORT.
                    if (sppManagerDeviceInfo.hasNotify(SupportFlag.REAR_SPEAKER_CHANNEL_L_R_CHANGE_SUPPORT)) {
                        info.state.speakerInfo?.rearChannelSwitch =
                            if (sppManagerDeviceInfo.isFeatureFlagA()) StateLogInfo.OnOffState.ON else StateLogInfo.OnOffState.OFF
                    }
                    Logger.info(
                        "  info.state.speakerInfo.rearChannelSwitch : %s",
                        info.state.speakerInfo?.rearChannelSwitch
                    )
                }

                InfoKey.TONE_INFO_BASS -> {
                    // Bass and treble are copied on every call with no capability check. Mid,
                    // between them, has two checks.
                    info.state.toneInfo?.bass = sppManagerDeviceInfo.bassSetting.value
                    Logger.info("  info.state.toneInfo.bass : %s", info.state.toneInfo?.bass)
                }

                InfoKey.TONE_INFO_MID -> {
                    // Mid is written only when isHdmiCecOn() is true and the lowercased model name
                    // has no "q", so a name such as "AQ5" is skipped. Unlike the other branches,
                    // the log call sits inside these checks, so a skipped case logs nothing.
                    if (sppManagerDeviceInfo.isHdmiCecOn()) {
                        if (!sppManagerDeviceInfo.deviceModelName.lowercase(Locale.getDefault()).contains("q")) {
                            info.state.toneInfo?.mid = sppManagerDeviceInfo.midSetting.value
                            Logger.info("  info.state.toneInfo.mid : %s", info.state.toneInfo?.mid)
                        }
                    }
                }

                InfoKey.TONE_INFO_TREBLE -> {
                    info.state.toneInfo?.treble = sppManagerDeviceInfo.trebleSetting.value
                    Logger.info("  info.state.toneInfo.treble : %s", info.state.toneInfo?.treble)
                }

                InfoKey.ETC_INFO_AUTO_POWER -> {
                    // Written only when AUTO_POWER support is present, and otherwise left as it
                    // was.
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.AUTO_POWER)) {
                        info.state.etcInfo?.autoPowerOn =
                            if (sppManagerDeviceInfo.isDialogControlOn()) StateLogInfo.OnOffState.ON else StateLogInfo.OnOffState.OFF
                    }
                    Logger
                        .info("  info.state.etcInfo.autoPower : %s", info.state.etcInfo?.autoPowerOn)
                }

                InfoKey.ETC_INFO_LED_DISPLAY -> {
                    if (sppManagerDeviceInfo.hasNotify(SupportFlag.LED_DISPLAY)) {
                        // lastError picks the display mode: 0 gives AUTO, 1 gives OFF and 2 gives
                        // ON. Any other value, or a missing LED_DISPLAY flag, leaves ledDisplay as
                        // it was.
                        when (sppManagerDeviceInfo.lastError) {
                            0 -> info.state.etcInfo?.ledDisplay = StateLogInfo.OnOffState.AUTO
                            1 -> info.state.etcInfo?.ledDisplay = StateLogInfo.OnOffState.OFF
                            2 -> info.state.etcInfo?.ledDisplay = StateLogInfo.OnOffState.ON
                        }
                    }
                    Logger
                        .info("  info.state.etcInfo.ledDisplay : %s", info.state.etcInfo?.ledDisplay)
                }

                InfoKey.ETC_INFO_VOICE_FEEDBACK -> {
                    // Set only when SOUND_FEEDBACK support is reported.
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.SOUND_FEEDBACK)) {
                        info.state.etcInfo?.voiceFeedback =
                            if (sppManagerDeviceInfo.isWireless()) StateLogInfo.OnOffState.ON else StateLogInfo.OnOffState.OFF
                    }
                    Logger.info(
                        "  info.state.etcInfo.voiceFeedback : %s",
                        info.state.etcInfo?.voiceFeedback
                    )
                }

                InfoKey.ETC_INFO_TV_REMOTE -> {
                    // Set only when TV_REMOTE_CONTROL_USE support is reported.
                    if (sppManagerDeviceInfo.hasFeature(FeatureSupport.TV_REMOTE_CONTROL_USE)) {
                        info.state.etcInfo?.tvRemote =
                            if (sppManagerDeviceInfo.isSpeakerTest()) StateLogInfo.OnOffState.ON else StateLogInfo.OnOffState.OFF
                    }
                    Logger.info("  info.state.etcInfo.tvRemote : %s", info.state.etcInfo?.tvRemote)
                }

                InfoKey.HW_INFO_USED_TIME_FUNCTION -> {
                    // The hardware usage branches from here to the end share one rule. A non-null
                    // device value replaces the field, and a null one keeps the earlier value.
                    // None of them checks a capability flag.
                    sppManagerDeviceInfo.lastLabels?.let {
                        info.state.hwInfo?.usedTimeFn = it
                    }
                    Logger
                        .info("  info.state.hwInfo.usedTimeFn : %s", info.state.hwInfo?.usedTimeFn)
                }

                InfoKey.HW_INFO_USED_TIME_EQ -> {
                    sppManagerDeviceInfo.otherLabels?.let {
                        info.state.hwInfo?.usedTimeEQ = it
                    }
                    Logger
                        .info("  info.state.hwInfo.usedTimeEQ : %s", info.state.hwInfo?.usedTimeEQ)
                }

                InfoKey.HW_INFO_USED_TIME_NEURAL_X -> {
                    sppManagerDeviceInfo.boostCounts?.let {
                        info.state.hwInfo?.usedTimeNeuralX = it
                    }
                    // Array fields are logged through contentToString(), which prints the
                    // elements, or "null" when the field itself is null.
                    Logger.info(
                        "  info.state.hwInfo.usedTimeNeuralX : %s",
                        info.state.hwInfo?.usedTimeNeuralX.contentToString()
                    )
                }

                InfoKey.HW_INFO_USED_TIME_SMART_UPMIX -> {
                    sppManagerDeviceInfo.fadeCounts?.let {
                        info.state.hwInfo?.usedTimeSmartUpmix = it
                    }
                    Logger.info(
                        "  info.state.hwInfo.usedTimeSmartUpmix : %s",
                        info.state.hwInfo?.usedTimeSmartUpmix.contentToString()
                    )
                }

                InfoKey.HW_INFO_USED_TIME_AUTO_VOLUME -> {
                    sppManagerDeviceInfo.limitList?.let {
                        info.state.hwInfo?.usedTimeAutoVolume = it
                    }
                    Logger.info(
                        "  info.state.hwInfo.usedTimeAutoVolume : %s",
                        info.state.hwInfo?.usedTimeAutoVolume.contentToString()
                    )
                }

                InfoKey.HW_INFO_USED_TIME_WOW_ORCHESTRA -> {
                    sppManagerDeviceInfo.statusArray?.let {
                        info.state.hwInfo?.usedTimeWowOrchestra = it
                    }
                    Logger.info(
                        "  info.state.hwInfo.usedTimeWowOrchestra : %s",
                        info.state.hwInfo?.usedTimeWowOrchestra.contentToString()
                    )
                }

                InfoKey.HW_INFO_USED_TIME_NIGHT_TIME -> {
                    sppManagerDeviceInfo.inputCounts?.let {
                        info.state.hwInfo?.usedTimeNightTime = it
                    }
                    Logger.info(
                        "  info.state.hwInfo.usedTimeNightTime : %s",
                        info.state.hwInfo?.usedTimeNightTime.contentToString()
                    )
                }

                InfoKey.HW_INFO_USED_TIME_DRC -> {
                    sppManagerDeviceInfo.outputCounts?.let {
                        info.state.hwInfo?.usedTimeDRC = it
                    }
                    Logger.info(
                        "  info.state.hwInfo.usedTimeDRC : %s",
                        info.state.hwInfo?.usedTimeDRC.contentToString()
                    )
                }

                InfoKey.HW_INFO_USED_TIME_AUDIO_FORMAT -> {
                    // Same replace-if-non-null rule, with the result logged through
                    // contentToString().
                    sppManagerDeviceInfo.inputMap?.let {
                        info.state.hwInfo?.codecPlaytime = it
                    }
                    Logger.info(
                        "  info.state.hwInfo.codecPlaytime : %s",
                        info.state.hwInfo?.codecPlaytime.contentToString()
                    )
                }

                InfoKey.HW_INFO_KEY_COUNT -> {
                    // Replaced only when levelMap is non-null, so a missing value keeps earlier
                    // counts.
                    sppManagerDeviceInfo.levelMap?.let {
                        info.state.hwInfo?.keyCount = it
                    }
                    Logger.info(
                        "  info.state.hwInfo.keyCount : %s",
                        info.state.hwInfo?.keyCount.contentToString()
                    )
                }

                InfoKey.HW_INFO_CEC_VENDOR_MAC -> {
                    // A non-null label replaces the field, and null keeps the earlier one. This
                    // value is logged directly, without contentToString().
                    sppManagerDeviceInfo.deviceLabel?.let {
                        info.state.hwInfo?.cecVendorMac = it
                    }
                    Logger
                        .info("  info.state.hwInfo.cecVendorMac : %s", info.state.hwInfo?.cecVendorMac)
                }

                else -> {}
            }
        }
    }

    /**
     * Reads one stored permission value, chosen by stateSubItem, into appInfo. Each lookup passes
     * the text "null" as its last argument, which is a four-letter string, not a Kotlin null.
     * appInfo is reached without ?. because init() builds it in both paths. Other keys change
     * nothing.
     */
    fun updateAppInfo(stateSubItem: InfoKey, context: Context) {
        state?.let { info ->
            when (stateSubItem) {
                InfoKey.APP_INFO_PERM_BLUETOOTH -> {
                    info.state.appInfo.permBluetooth =
                        PrefsStore.getInstance().getString2(context, "alamp_permission_bluetooth", "null")
                    Logger.info(
                        "  info.state.appInfo.permBluetooth : %s",
                        info.state.appInfo.permBluetooth
                    )
                }

                InfoKey.APP_INFO_PERM_LOCATION -> {
                    info.state.appInfo.permLocation =
                        PrefsStore.getInstance().getString2(context, "alamp_permission_location", "null")
                    Logger.info(
                        "  info.state.appInfo.permLocation : %s",
                        info.state.appInfo.permLocation
                    )
                }

                InfoKey.APP_INFO_PERM_MIC -> {
                    info.state.appInfo.permMic =
                        PrefsStore.getInstance().getString2(context, "alamp_permission_mic", "null")
                    Logger.info("  info.state.appInfo.permMic : %s", info.state.appInfo.permMic)
                }

                InfoKey.APP_INFO_PERM_NOTI_UI -> {
                    info.state.appInfo.permNotiUI =
                        PrefsStore.getInstance().getString2(context, "alamp_permission_noti_ui", "null")
                    Logger
                        .info("  info.state.appInfo.permNotiUI : %s", info.state.appInfo.permNotiUI)
                }

                InfoKey.APP_INFO_PERM_NOTI_ACCESS -> {
                    info.state.appInfo.permNotiAccess = PrefsStore.getInstance().getString2(
                        context,
                        "alamp_permission_noti_access",
                        "null"
                    )
                    Logger.info(
                        "  info.state.appInfo.permNotiAccess : %s",
                        info.state.appInfo.permNotiAccess
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Copies the stored Wi-Fi channel and bandwidth into the mobile block of the basic section.
     * Both lookups pass the same "null" text as the permission reads. Does nothing before init().
     */
    fun updateWifiInfo(context: Context) {
        state?.let { info ->
            info.basic.mobile.wifiCh =
                PrefsStore.getInstance().getString2(context, "phone_wifi_channel", "null")
            Logger.info("  info.basic.mobile.wifiCh : %s", info.basic.mobile.wifiCh)

            info.basic.mobile.wifiBw =
                PrefsStore.getInstance().getString2(context, "phone_wifi_bandwidth", "null")
            Logger.info("  info.basic.mobile.wifiBw : %s", info.basic.mobile.wifiBw)
        }
    }

    /**
     * Writes the snapshot at most once per init(). The first call that finds canWrite set clears
     * it before encoding, so later calls only log, even if the write itself throws.
     */
    fun writeFileLog(context: Context) {
        Logger.debug("writeFileLog()")
        state?.let { info ->
            if (canWrite) {
                Logger.info("writeFileLog fail (canWrite true)")
                // Stamped before encoding so the send time is part of the written JSON.
                info.sentTime = System.currentTimeMillis()
                // Cleared before the encode and write steps, so a failure in either still blocks a
                // repeat write until init() runs again.
                canWrite = false
                // The whole snapshot, basic and state blocks together, becomes one JSON string.
                val stateJson = json.encodeToString(info)
                // Passes a fixed relative path, the text and AlampInfoHelper. How the file is
                // opened or appended is left to FileLogHelper.
                FileLogHelper.write(
                    context,
                    "/log/SOUNDBAR_state.txt",
                    stateJson,
                    AlampInfoHelper
                )
            } else {
                // Reached when canWrite is false, either before any init() or after a write has
                // already happened since the last init().
                Logger.info("writeFileLog fail (canWrite false)")
            }
        }
    }

}
