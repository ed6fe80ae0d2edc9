/*
 * Holds the app-side state of one Bluetooth audio device: the wrapped platform BluetoothDevice
 * plus connection states, volume and speaker levels, playback and folder data, a firmware update
 * queue, diagnosis items and capability tables. Capabilities live in packed boolean tables that
 * callers fill bit by bit through setBufferBit, setNotifyBit, setSupportBit, setChannelBit and
 * setInputSupport, and read back through hasFeature, hasNotify, hasSupport, hasChannel and
 * hasInput. For ARC and eARC, the per-input tables fall back to the first supported HDMI input.
 * The firmware queue is filled by addUpdatableFirmware and walked with getCurrentTransferFirmware
 * and moveToNextFirmware, which share selectedIndex and downloadedSize.
 */
package device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceModelRegistry;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceRadioPreset;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSurroundMode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceSoundEffectInfo;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceStorageState;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureBit;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SupportFlag;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FmStepInterval;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.PhoneMode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.RemoteKeyType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.AckResult;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.CheckType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FileEntryType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SettingItem;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSpeakerLevel;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppTortaVan;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommandGroup;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundFunctionMapper;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceLightingEffectInfo;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource;
import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;

import logging.Logger;

import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A mutable holder whose getters for arrays and lists return the fields themselves rather than
 * copies. A caller's writes into them therefore change this object's state, its equality and its
 * hash code.
 */
public class BluetoothDevice2 {

    /**
     * Fixed at construction and never replaced. It supplies getAddress, getDeviceName,
     * getAliasOrName and the name that isRearReadyModel2 inspects. The constructor does not check
     * it for null, so a null here makes each of those calls throw NullPointerException.
     */
    private final BluetoothDevice bluetoothDevice;

    private boolean pairingDone = false;
    private boolean readyForSound = false;
    private boolean leftVol = false;
    private boolean remoteEnabled = false;
    private boolean wireless = false;
    private String statusText = "";
    private boolean rearSpeakerOn = false;
    private boolean settingFlag = false;
    private boolean pendingRequest = false;
    private int lastError = 0;
    /**
     * Starts as the four-letter text "null", not a null reference. getDeviceModelName returns that
     * text until setDeviceModelName stores another value.
     */
    private String deviceModelName = "null";
    private String deviceLabel = "";
    /**
     * Starts at -9999. Only setFallbackVolume changes it, and equals and hashCode include it like
     * any other int.
     */
    private int fallbackVolume = -9999;
    /**
     * Both label lists start with the single entry "0" rather than empty. getLastLabels and
     * getOtherLabels hand out these same list objects.
     */
    private ArrayList<String> labelNames = new ArrayList<>(Arrays.asList("0"));
    private ArrayList<String> otherLabels = new ArrayList<>(Arrays.asList("0"));
    /**
     * These six two-slot arrays start zeroed. Their getters return them live, and nothing in this
     * class resizes or fills them.
     */
    private int[] boostCounts = new int[]{0, 0};
    private int[] fadeCounts = new int[]{0, 0};
    private int[] limitList = new int[]{0, 0};
    private int[] statusArray = new int[]{0, 0};
    private int[] inputCounts = new int[]{0, 0};
    private int[] outputCounts= new int[]{0, 0};
    /**
     * Eight slots, all zero until a caller writes through the array returned by getInputMap.
     */
    private int[] inputMap = new int[8];

    /**
     * Thirty slots, all zero at start. getLevelMap and getLevelMapCopyless both hand out this same
     * array.
     */
    private int [] levelMap = new int [30];

    /**
     * Returns the live array, the same reference that getLevelMapCopyless returns, so writes
     * through either are seen by both.
     */
    public int[] getLevelMap() {
        return levelMap;
    }

    public int[] getInputMap() {
        return inputMap;
    }

    private boolean featureAvailable = false;

    /**
     * Starts at LISTEN. Only setLinkState changes it, and it does not check the order of LISTEN,
     * CONNECTING and CONNECTED.
     */
    private LinkState linkState = LinkState.LISTEN;

    private boolean busy = false;

    /**
     * Starts at BLUETOOTH. Only setInputSource keeps it in step with inputStringId, so assign the
     * source through that method rather than alone.
     */
    private SoundFunctionMapper inputSource = SoundFunctionMapper.BLUETOOTH;

    private int statusCode = 0;
    /**
     * Starts at 2131755597, the same constant that getInputLabelId returns after a
     * NullPointerException. setInputSource and setInputStringId recompute it.
     */
    private int inputStringId = 2131755597;
    private boolean powerLocked = false;
    private boolean speakerLinked = false;
    private boolean ready = false;
    private boolean demoMode = false;
    private boolean standbyMode = false;

    private boolean hidden = false;

    /**
     * One flag per input index, 27 slots. That is one more than the rows of featureSupport and the
     * entries of inputChannelMap, so an input at index 26 can be marked supported yet still falls
     * outside those two tables.
     */
    private boolean[] inputSupport = new boolean[27];

    /**
     * 26 input rows by 32 bits. hasSupport reads row source.getIndex() at column
     * RemoteKeyType.getBitPos(), setSupportBit writes single cells, and clearSupportFlags zeroes
     * every cell.
     */
    private boolean[][] featureSupport = new boolean[26][32];
    /**
     * Null until allocateChannelMatrix runs, then rows of 24 bits each. The row for an input is
     * picked through inputChannelMap, and hasChannel and setChannelBit do nothing useful while
     * this is null.
     */
    private boolean[][] channelMatrix;
    /**
     * Maps an input index to its row in channelMatrix. Every entry starts at 0, so an input never
     * given a channel through setInputChannel shares row 0.
     */
    private int[] inputChannelMap = new int[26];
    /**
     * Feature bits, eight per entry. For example, bit 19 sits in entry 2 at slot 3, because 19 / 8
     * is 2 and 19 % 8 is 3.
     */
    private List<boolean[]> buffers = new ArrayList<>();
    /**
     * Final and empty at start, and no method here adds rows. Rows come only from callers who add
     * to the list returned by getNotifyFlags. Until then, setNotifyBit writes nothing.
     */
    private final List<boolean[]> notifyFlags = new ArrayList<>();
    private boolean hdmiArc = false;
    /**
     * Defaults to 0 and is set to -1 by clearFirmwareState. Any other value comes only through
     * setSessionId.
     */
    private int sessionId;
    private int eventCounter;
    private int retryCount;
    private boolean pairingFlag;
    private boolean connecting = false;
    /**
     * Running sum of getImageSize over the updatable queue, added to in addUpdatableFirmware and
     * zeroed by clearFirmware and clearFirmwareState. It is a long, so large sums do not wrap.
     */
    private long totalImageSize = 0L;
    /**
     * Unsorted and allows duplicates: addFirmware appends, and removeFirmwareByType removes one
     * matching entry.
     */
    private List<DeviceFirmwareInfo> firmwareList = new ArrayList<>();
    /**
     * The transfer queue, kept in ascending firmware type order by addUpdatableFirmware.
     * selectedIndex points into it.
     */
    private List<DeviceFirmwareInfo> updatableFirmware = new ArrayList<>();

    /**
     * Starts at READY. setTaskState changes it, and nothing here enforces an order between the
     * states.
     */
    private TaskState taskState = TaskState.READY;
    private int currentIndex = 0;
    private boolean enabled = true;
    private boolean locked = false;
    /**
     * Position in updatableFirmware of the image being transferred. moveToNextFirmware advances
     * it, and clearFirmwareState does not reset it.
     */
    private int selectedIndex = 0;
    /**
     * Sum of the sizes of the images that moveToNextFirmware has already stepped past, kept as an
     * int.
     */
    private int downloadedSize = 0;
    private int cachedCount = 0;
    private SppDeviceSoundEffectInfo.SppSoundEffect soundOptionType = SppDeviceSoundEffectInfo.SppSoundEffect.STANDARD;

    /**
     * Starts at 2 and changes only through setMaxChannels. allocateChannelMatrix takes its own row
     * count and does not read this field.
     */
    private int maxChannels = 2;
    /**
     * Deduplicated by equals in addSoundOption. isSoundOptionEnabled and hasEnabledEffect scan it
     * in insertion order.
     */
    private List<SppDeviceSoundEffectInfo> soundOptionList = new ArrayList<>();
    private boolean sleepEnabled = false;
    private boolean hdmiCecOn = false;
    /**
     * The three tone objects are built once, for BASS, MID and TREBLE. The fields are final, so
     * callers change values on these objects rather than replace them.
     */
    private final SppTortaVan bass = new SppTortaVan(SppTortaVan.ToneBand.BASS);
    private final SppTortaVan mid = new SppTortaVan(SppTortaVan.ToneBand.MID);
    private final SppTortaVan treble = new SppTortaVan(SppTortaVan.ToneBand.TREBLE);
    private boolean surroundEnabled = false;
    private boolean eqEnabled = false;
    private boolean lipSyncActive = false;
    private SppSurroundMode audioMode = SppSurroundMode.OFF;
    private String displayName = "";
    /**
     * Starts at -1, and resetAll sets it back to -1.
     */
    private int presetIndex = -1;
    private String versionString = "";
    private FmStepInterval frequencyStep = FmStepInterval.FREQUENCY_STEP_INTERVAL_50K;
    /**
     * Kept in natural order of SppDeviceRadioPreset by addOrReplaceSoundEffect. Entries are
     * matched by their own getIndex, not by list position.
     */
    private List<SppDeviceRadioPreset> soundEffects = new ArrayList<>();
    private boolean playbackEnabled = true;
    /**
     * playState and sourceState start at STOP and NONE, and resetPlayback restores both.
     */
    private SppProtocolConstants.PlaybackState playState = SppProtocolConstants.PlaybackState.STOP;
    private SppProtocolConstants.RepeatMode sourceState = SppProtocolConstants.RepeatMode.NONE;
    private List<SppProtocolConstants.RepeatMode> sourceStates = new ArrayList<>();
    private boolean autoUpdate = false;
    private String modelCode = "";
    private String fileName = "";
    private String contentText = "";
    /**
     * selectedFolder, pendingFolder, pendingTrack and errorCode all start at -1, and resetPlayback
     * returns each of them to -1.
     */
    private int selectedFolder = -1;
    private int pendingFolder = -1;
    /**
     * Holds one storage state per source, created only by addStorageState2. Sources without an
     * entry read as UNMOUNTED and ignore setStorageMount.
     */
    private Map<SppInputSource, SppDeviceStorageState> storageStates = new HashMap<>();
    private int pendingTrack = -1;
    private int errorCode = -1;
    /**
     * Deduplicated by equals in addDeviceFolder. getDeviceFolder addresses entries by their
     * position in arrival order.
     */
    private List<SppCommandGroup> folderInfos = new ArrayList<>();
    private FileEntryType soundMode = FileEntryType.NORMAL;
    /**
     * The main, left, device and source states start DISCONNECTED, while the right state starts
     * CONNECT_STATE_NOT_SUPPORT. mainConnectState also decides how getInputLabelId labels the
     * optical inputs.
     */
    private SppProtocolConstants.ConnectionState mainConnectState = SppProtocolConstants.ConnectionState.DISCONNECTED;
    private SppProtocolConstants.ConnectionState leftConnectState = SppProtocolConstants.ConnectionState.DISCONNECTED;
    private SppProtocolConstants.ConnectionState rightConnectState = SppProtocolConstants.ConnectionState.CONNECT_STATE_NOT_SUPPORT;
    private SppProtocolConstants.ConnectionState deviceState = SppProtocolConstants.ConnectionState.DISCONNECTED;
    private SppProtocolConstants.ConnectionState sourceConnectState = SppProtocolConstants.ConnectionState.DISCONNECTED;
    private int volumeLevel = 0;
    private boolean muted = false;
    /**
     * Starts at 40 and changes only through setTimeoutMs.
     */
    private int timeoutMs = 40;
    private int paramLevel = 0;
    private int volumeOffset = 0;
    /**
     * Starts at NOT_SUPPORTED. isSoundCheckNeeded and isMultiSourceCapable branch on this value.
     */
    private SppDeviceModelRegistry.SppDeviceModel modelType = SppDeviceModelRegistry.SppDeviceModel.NOT_SUPPORTED;
    private DeviceFirmwareInfo firmwareInfo;
    private TaskState pendingTaskState = TaskState.READY;
    private SppDeviceLightingEffectInfo.LightingEffect surroundType = SppDeviceLightingEffectInfo.LightingEffect.OFF;
    private List<SppDeviceLightingEffectInfo> surroundItems = new ArrayList<>();
    private boolean extraLevelActive = false;
    private boolean lowLatency = false;
    private boolean avSyncEnabled = false;
    private boolean changedFlag = false;
    private boolean speakerTest = false;
    /**
     * Each speaker level object is fixed to one SpeakerLevelType when it is created.
     * isSoundCheckNeeded compares brarolinSetting.getValue() against the stored BRAROLIN_LEVEL
     * item.
     */
    private SppSpeakerLevel avSyncSetting = new SppSpeakerLevel(SppSpeakerLevel.SpeakerLevelType.AV_SYNC);
    private SppSpeakerLevel brarolinSetting = new SppSpeakerLevel(SppSpeakerLevel.SpeakerLevelType.BRAROLIN_LEVEL);
    private SppSpeakerLevel rearSetting = new SppSpeakerLevel(SppSpeakerLevel.SpeakerLevelType.REAR_SPEAKER_LEVEL);
    private SppSpeakerLevel centerSetting = new SppSpeakerLevel(SppSpeakerLevel.SpeakerLevelType.CENTER_SPEAKER_LEVEL);
    private SppSpeakerLevel sideSetting = new SppSpeakerLevel(SppSpeakerLevel.SpeakerLevelType.SIDE_SPEAKER_LEVEL);
    private SppSpeakerLevel overheadSetting = new SppSpeakerLevel(SppSpeakerLevel.SpeakerLevelType.OVERHEAD_SPEAKER_LEVEL);
    private boolean sessionReady = false;
    private boolean dialogControlOn = false;
    private SppSpeakerLevel dialogSetting = new SppSpeakerLevel(SppSpeakerLevel.SpeakerLevelType.DIALOG_CONTROL);
    private boolean subBrarolinEnabled = false;
    private boolean surroundOn = false;
    private boolean featureFlagA = false;
    private boolean featureFlagB = false;
    private boolean featureFlagC = false;
    private boolean featureFlagD = false;
    /**
     * Not initialised, so it starts at 0. It is a separate field from brarolinSetting, and
     * isSoundCheckNeeded does not read it.
     */
    private int brarolinLevelValue;
    private SppProtocolConstants.SleepTimerState ledMode = SppProtocolConstants.SleepTimerState.OFF;
    private boolean softMuteOn = false;
    /**
     * diagnosisItems holds each CheckType at most once. soundCheckItems holds at most one
     * SettingItem per setting type.
     */
    private List<CheckType> diagnosisItems = new ArrayList<>();
    private List<SettingItem> soundCheckItems = new ArrayList<>();
    private AckResult diagnosisResult = AckResult.OK;
    private boolean checkInProgress = false;
    private PhoneMode systemStatus = PhoneMode.NOT_SUPPORTED;
    /**
     * Compared against the stored VOLUME item in isSoundCheckNeeded, and against 13 for the one
     * model that is singled out there.
     */
    private int currentVolume = 0;

    private SppProtocolConstants.ConnectionState brarolinStatus = SppProtocolConstants.ConnectionState.DISCONNECTED;
    private SppProtocolConstants.ConnectionState rearStatus = SppProtocolConstants.ConnectionState.DISCONNECTED;
    /**
     * Rear left and rear right start as not supported, while brarolin and rear start disconnected.
     */
    private SppProtocolConstants.ConnectionState rearLeftStatus = SppProtocolConstants.ConnectionState.CONNECT_STATE_NOT_SUPPORT;
    private SppProtocolConstants.ConnectionState rearRightStatus = SppProtocolConstants.ConnectionState.CONNECT_STATE_NOT_SUPPORT;

    private boolean setupDone = false;
    private boolean rearSetupDone = false;

    /**
     * Not initialised, so it starts at 0 until setVolumeLimit stores a value.
     */
    private int volumeLimit;

    /**
     * Stores the device as given and prepares only the feature-bit entries. notifyFlags stays
     * empty and channelMatrix stays null until callers fill them.
     */
    public BluetoothDevice2(BluetoothDevice bluetoothDevice) {
        super();
        this.bluetoothDevice = bluetoothDevice;

        // Ten entries of eight flags give feature bits 0 to 79. setBufferBit and hasFeature
        // ignore any bit at 80 or above.
        for (int i = 0; i < 10; i++) {
            buffers.add(new boolean[8]);
        }
    }

    /**
     * Orders firmware by ascending getFirmwareType. Integer.compare avoids the overflow that
     * subtracting two large ints could cause.
     */
    private static int compareFirmwareType(DeviceFirmwareInfo o1, DeviceFirmwareInfo o2) {
        return Integer.compare(o1.getFirmwareType(), o2.getFirmwareType());
    }

    public SppSpeakerLevel getAvSyncSetting() {
        return avSyncSetting;
    }

    public int getPresetIndex() {
        return presetIndex;
    }

    /**
     * Has no upper bound and wraps past Integer.MAX_VALUE. clearFirmwareState sets it back to 0.
     */
    public void incrementEventCounter() {
        ++eventCounter;
    }

    public boolean isHdmiCecOn() {
        return hdmiCecOn;
    }

    /**
     * Six vendor codes, 0 to 5 in declaration order. getValue returns the code given to each
     * constant.
     */
    public enum ChipVendor {
        ESS(0),
        MCS(1),
        CSR(2),
        MTK(3),
        CSR_19Y(4),
        REALTAK(5);
        
        private final int value;
        
        ChipVendor(int value) {
            this.value = value;
        }
        
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Three link stages with codes 0 to 2, in declaration order.
     */
    public enum LinkState {
        LISTEN(0),
        CONNECTING(1),
        CONNECTED(2);
        
        private final int value;
        
        LinkState(int value) {
            this.value = value;
        }
    }

    /**
     * Four task stages with codes 0 to 3, in declaration order. Both taskState and
     * pendingTaskState start at READY.
     */
    public enum TaskState {
        READY(0),
        RUNNING(1),
        COMPLETE(2),
        FAIL(3);
        
        private final int value;
        
        TaskState(int value) {
            this.value = value;
        }
    }

    public void setModelType(SppDeviceModelRegistry.SppDeviceModel modelType) {
        this.modelType = modelType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getVolumeLimit() {
        return volumeLimit;
    }

    public SppDeviceSoundEffectInfo.SppSoundEffect getSoundOptionType() {
        return soundOptionType;
    }

    public boolean isFeatureFlagD() {
        return featureFlagD;
    }

    public boolean isSpeakerTest() {
        return speakerTest;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setDeviceState(SppProtocolConstants.ConnectionState state) {
        this.deviceState = state;
    }

    public int getVolumeOffset() {
        return volumeOffset;
    }

    public int getMaxChannels() {
        return maxChannels;
    }

    public boolean isSoftMuteOn() {
        return softMuteOn;
    }

    public boolean isLowLatency() {
        return lowLatency;
    }

    public void setLipSyncActive(boolean active) {
        this.lipSyncActive = active;
    }

    public void setSpeakerTest(boolean speakerTest) {
        this.speakerTest = speakerTest;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public SppSpeakerLevel getSideSetting() {
        return sideSetting;
    }

    public boolean isDialogControlOn() {
        return dialogControlOn;
    }

    /**
     * Reads a notify bit, so it stays false until notifyFlags has a row that covers the bit for
     * SUB_BRAROLIN_BUILT_IN_IMG_CHECK.
     */
    public boolean hasBuiltInSubwoofer() {
        return hasNotify(SupportFlag.SUB_BRAROLIN_BUILT_IN_IMG_CHECK);
    }

    public void setSurroundEnabled(boolean surroundEnabled) {
        this.surroundEnabled = surroundEnabled;
    }

    public void setLowLatency(boolean lowLatency) {
        this.lowLatency = lowLatency;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public SppProtocolConstants.SleepTimerState getLedMode() {
        return ledMode;
    }

    public boolean isSessionReady() {
        return sessionReady;
    }

    public boolean hasSubBrarolinStateNotify() {
        return hasNotify(SupportFlag.SUB_BRAROLIN_STATE_NOTIFY);
    }

    public void setFeatureFlagB(boolean featureFlagB) {
        this.featureFlagB = featureFlagB;
    }

    public void setFirmwareInfo(DeviceFirmwareInfo firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
    }

    public long getTotalImageSize() {
        return totalImageSize;
    }

    public int getBrarolinLevelValue() {
        return this.brarolinLevelValue;
    }

    public boolean isHdmiArc() {
        return hdmiArc;
    }

    public boolean isAvSyncEnabled() {
        return avSyncEnabled;
    }

    public void setLeftConnectState(SppProtocolConstants.ConnectionState state) {
        this.leftConnectState = state;
    }

    public void setFallbackVolume(int vol) {
        this.fallbackVolume = vol;
    }

    public TaskState getTaskState() {
        return taskState;
    }

    public PhoneMode getSystemStatus() {
        return systemStatus;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setExtraLevelActive(boolean extraLevelActive) {
        this.extraLevelActive = extraLevelActive;
    }

    public void setVolumeLevel(int volumeLevel) {
        this.volumeLevel = volumeLevel;
    }

    public String getDeviceLabel() {
        return deviceLabel;
    }

    public AckResult getDiagnosisResult() {
        return diagnosisResult;
    }

    public boolean isEqEnabled() {
        return eqEnabled;
    }

    /**
     * Scans the whole list and keeps the last index whose type matches, ignoring case, so with
     * duplicates only the last match is removed. For example, types "A", "B", "a" with argument
     * "a" remove index 2. No match leaves the list unchanged, and an entry with a null getFirmType
     * throws NullPointerException.
     */
    public void removeFirmwareByType(String type) {
        int idx = -1;
        for (int i = 0; i < firmwareList.size(); i++) {
            if (firmwareList.get(i).getFirmType().equalsIgnoreCase(type)) {
                idx = i;
            }
        }

        if (idx >= 0) {
            firmwareList.remove(idx);
        }
    }

    /**
     * Stores the raw text first and then shortens it at the first NUL byte. A null argument is
     * stored, and then getBytes throws NullPointerException, which the catch does not cover.
     */
    public void setContentText(String contentText) {
        Logger.debug("setPlayContent() %s", contentText);
        this.contentText = contentText;

        try {
            byte[] bytes = contentText.getBytes(StandardCharsets.UTF_8);
            // len stays 0 when there is no NUL and also when the NUL is the very first byte. In
            // both cases the text stored above is kept whole.
            int len = 0;

            // cut the text at the first NUL byte
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] == 0) {
                    len = i;
                    break;
                }
            }

            // For example, "Song\0abc" encodes with its zero byte at index 4, so len is 4 and the
            // stored text becomes "Song". UTF-8 produces a zero byte only for U+0000, so the cut
            // never splits a multibyte character.
            if (len > 0) {
                this.contentText = new String(bytes, 0, len, StandardCharsets.UTF_8);
            }
        } catch (UnsupportedCharsetException e) {
            Logger.error(e);
        }
    }

    public void setBrarolinStatus(SppProtocolConstants.ConnectionState brarolinStatus) {
        this.brarolinStatus = brarolinStatus;
    }

    public SppSpeakerLevel getCenterSetting() {
        return centerSetting;
    }

    public int getCurrentVolume() {
        return currentVolume;
    }

    public boolean isSettingFlag() {
        return settingFlag;
    }

    public void setFeatureFlagD(boolean featureFlagD) {
        this.featureFlagD = featureFlagD;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setAvSyncEnabled(boolean avSyncEnabled) {
        this.avSyncEnabled = avSyncEnabled;
    }

    /**
     * Returns the same array object as getLevelMap.
     */
    public int[] getLevelMapCopyless() {
        return levelMap;
    }

    /**
     * Returns null for any index outside 0 to size - 1. For example, index 3 with three items
     * gives null.
     */
    public SettingItem getSoundCheckItem(int index) {
        if (index > -1 && index < soundCheckItems.size()) {
            return soundCheckItems.get(index);
        }
        return null;
    }

    /**
     * True only for PLAYING. Every other PlaybackState reads false.
     */
    public boolean isPlaying() {
        return playState == SppProtocolConstants.PlaybackState.PLAYING;
    }

    public void setSourceConnectState(SppProtocolConstants.ConnectionState sourceConnectState) {
        this.sourceConnectState = sourceConnectState;
    }

    public void setPendingRequest(boolean pendingRequest) {
        this.pendingRequest = pendingRequest;
    }

    /**
     * Counts entries in soundOptionList, so clearSoundOptions brings it back to 0.
     */
    public int getSoundOptionCount() {
        return soundOptionList.size();
    }

    public int getSoundCheckItemCount() {
        return soundCheckItems.size();
    }

    public boolean isChangedFlag() {
        return changedFlag;
    }

    public void setInfoText(String statusText) {
        this.statusText = statusText;
    }

    public void setRearStatus(SppProtocolConstants.ConnectionState rearStatus) {
        this.rearStatus = rearStatus;
    }

    public boolean isHidden() {
        return hidden;
    }

    public LinkState getLinkState() {
        return linkState;
    }

    /**
     * Addresses soundOptionList by position. A negative index or one past the end gives null.
     */
    public SppDeviceSoundEffectInfo getSoundOption(int index) {
        if (index > -1 && soundOptionList.size() > index) {
            return soundOptionList.get(index);
        }
        return null;
    }

    public boolean isSleepEnabled() {
        return sleepEnabled;
    }

    public void setSoftMuteOn(boolean softMuteOn) {
        this.softMuteOn = softMuteOn;
    }

    public void setRearLeftStatus(SppProtocolConstants.ConnectionState rearLeftStatus) {
        this.rearLeftStatus = rearLeftStatus;
    }

    public int getCachedCount() {
        return cachedCount;
    }

    public SppSurroundMode getAudioMode() {
        return audioMode;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setDialogControlOn(boolean dialogControlOn) {
        this.dialogControlOn = dialogControlOn;
    }

    public void setReadyForSound(boolean readyForSound) {
        this.readyForSound = readyForSound;
    }

    public SoundFunctionMapper getInputSource() {
        return inputSource;
    }

    /**
     * Returns UNMOUNTED for any source that addStorageState2 never registered. Otherwise it
     * returns the state last set by setStorageMount.
     */
    public SppDeviceStorageState.SppStorageStatus getStorageMount(SppInputSource source) {
        SppDeviceStorageState state = storageStates.get(source);
        if (state != null) {
            return state.getStorageState();
        }

        return SppDeviceStorageState.SppStorageStatus.UNMOUNTED;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Writes sessionReady, the field read by isSessionReady.
     */
    public void setQuickSetup(boolean quickSetup) {
        this.sessionReady = quickSetup;
    }

    public void setRearRightStatus(SppProtocolConstants.ConnectionState rearRightStatus) {
        this.rearRightStatus = rearRightStatus;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Splits the enum's bit offset into an entry and a slot. For example, offset 13 reads entry 1,
     * slot 5. A null argument reads false.
     */
    public boolean hasFeature(FeatureSupport support) {
        if (support != null) {
            int bitFlag = support.getBitOffset();
            int dataOffset = bitFlag / 8;
            int bitOffset = bitFlag % 8;

            // Offsets of 80 and above give entry 10 or more, past the ten entries. A negative
            // offset such as -3 gives entry 0 and slot -3, which the slot check rejects.
            if (dataOffset < buffers.size() && dataOffset > -1 && bitOffset < buffers.get(dataOffset).length && bitOffset > -1) {
                return buffers.get(dataOffset)[bitOffset];
            }
        }

        return false;
    }

    public boolean isSubwooferEnabled() {
        return subBrarolinEnabled;
    }

    public void setVolumeLimit(int volumeLimit) {
        this.volumeLimit = volumeLimit;
    }

    public void setLeftVol(boolean leftVol) {
        this.leftVol = leftVol;
    }

    public int getInputStringId() {
        return inputStringId;
    }

    /**
     * Same lookup as hasFeature, but over notifyFlags. While that list is empty, every flag reads
     * false, and so do hasBuiltInSubwoofer, hasSubBrarolinStateNotify and hasRearSpeakerNotify.
     */
    public boolean hasNotify(SupportFlag flag) {
        if (flag != null) {
            int bitFlag = flag.getBitOffset();
            int dataOffset = bitFlag / 8;
            int bitOffset = bitFlag % 8;

            // Here the upper limit is eight times the number of rows callers have added, not a
            // fixed 80.
            if (dataOffset < notifyFlags.size() && dataOffset > -1 && bitOffset < notifyFlags.get(dataOffset).length && bitOffset > -1) {
                return notifyFlags.get(dataOffset)[bitOffset];
            }
        }

        return false;
    }

    public boolean isFeatureFlagC() {
        return featureFlagC;
    }

    public void setVolumeOffset(int volumeOffset) {
        this.volumeOffset = volumeOffset;
    }

    public void setFeatureFlagA(boolean featureFlagA) {
        this.featureFlagA = featureFlagA;
    }

    public SppProtocolConstants.RepeatMode getSourceState() {
        return sourceState;
    }

    /**
     * Returns the live list. Rows a caller adds here become the bytes that hasNotify and
     * setNotifyBit address.
     */
    public List<boolean[]> getNotifyFlags() {
        return notifyFlags;
    }

    public boolean isPlaybackEnabled() {
        return playbackEnabled;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Writes connecting, the field read by isConnecting. clearFirmwareState clears it again.
     */
    public void setConnectingFlag(boolean connecting) {
        this.connecting = connecting;
    }

    /**
     * Returns null once selectedIndex reaches the queue size. selectedIndex must not be negative,
     * because a negative index passes this check and makes get throw IndexOutOfBoundsException.
     */
    public DeviceFirmwareInfo getCurrentTransferFirmware() {
        if (selectedIndex < updatableFirmware.size()) {
            return updatableFirmware.get(selectedIndex);
        }

        return null;
    }

    /**
     * Reports the number of entries in buffers, which is 10 as built by the constructor.
     */
    public int getLedBufferCount() {
        return buffers.size();
    }

    public boolean isPairingFlag() {
        return pairingFlag;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setSoundMode(FileEntryType mode) {
        this.soundMode = mode;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /**
     * Reads one bit of the channel row mapped to the source. For example, if input 2 maps to row 1
     * and the bit position is 5, it returns channelMatrix[1][5]. A null matrix, source or bit
     * reads false.
     */
    public boolean hasChannel(SoundFunctionMapper source, FeatureBit featureBit) {
        if (channelMatrix == null || source == null || featureBit == null) {
            return false;
        }

        int idx = source.getIndex();
        int bit = featureBit.getBitPos();

        // An input index past inputChannelMap (ARC and eARC) is answered only through the HDMI
        // fallback below; any other such input reads false. Within range,
        // inputChannelMap[idx] must hold a row index below the matrix length, or the read throws
        // ArrayIndexOutOfBoundsException.
        if (idx < inputChannelMap.length) {
            // The bit position must be below 24, the row width from allocateChannelMatrix, or this
            // read throws ArrayIndexOutOfBoundsException.
            return channelMatrix[inputChannelMap[idx]][bit];
        }

        // ARC / eARC fall back to the first available HDMI input
        switch (source) {
            // HDMI_IN_1 is tried first, then HDMI_IN_2, then HDMI_IN_3. If none is supported, the
            // method ends in false.
            case EARC, ARC -> {
                if (hasInput(SoundFunctionMapper.HDMI_IN_1)) {
                    return channelMatrix[inputChannelMap[SoundFunctionMapper.HDMI_IN_1.getIndex()]][bit];
                }else if (hasInput(SoundFunctionMapper.HDMI_IN_2)) {
                    return channelMatrix[inputChannelMap[SoundFunctionMapper.HDMI_IN_2.getIndex()]][bit];
                }else if (hasInput(SoundFunctionMapper.HDMI_IN_3)) {
                    return channelMatrix[inputChannelMap[SoundFunctionMapper.HDMI_IN_3.getIndex()]][bit];
                }
            }
        }

        return false;
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    public void setTaskState(TaskState taskState) {
        this.taskState = taskState;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Addresses firmwareList by position. A negative index or one past the end gives null.
     */
    public DeviceFirmwareInfo getFirmwareAt(int index) {
        if (index >= 0 && index < firmwareList.size()) {
            return firmwareList.get(index);
        }
        return null;
    }

    /**
     * Reports 0 while the matrix is null, which covers the time before allocateChannelMatrix and
     * any call with a count of zero or less.
     */
    public int getChannelRows() {
        return channelMatrix != null ? channelMatrix.length : 0;
    }

    /**
     * Returns the flag of the first item whose effect matches. A later item with the same effect
     * is never consulted, and an effect not in the list reads false.
     */
    public boolean isSoundOptionEnabled(SppDeviceSoundEffectInfo.SppSoundEffect effect) {
        for (SppDeviceSoundEffectInfo item : soundOptionList) {
            if (item.getSoundEffect() == effect) {
                return item.isMeridian();
            }
        }

        return false;
    }

    public void setDeviceLabel(String deviceLabel) {
        this.deviceLabel = deviceLabel;
    }

    public void setLastError(int error) {
        this.lastError = error;
    }

    /**
     * Returns the live list, so a caller's additions bypass addFirmware.
     */
    public List<DeviceFirmwareInfo> getFirmwareList() {
        return firmwareList;
    }

    /**
     * Reads one cell of featureSupport for the source's row. For example, index 4 with bit
     * position 7 returns featureSupport[4][7]. The bit position must be below 32, or the read
     * throws.
     */
    public boolean hasSupport(SoundFunctionMapper source, RemoteKeyType keyClass) {
        if (source != null && keyClass != null) {
            int idx = source.getIndex();
            int bit = keyClass.getBitPos();

            // An index that is negative or 26 and above skips the table. Only ARC and eARC then
            // get an answer, and every other source reads false.
            if (idx >= 0 && idx < featureSupport.length) {
                return featureSupport[idx][bit];
            }

            // ARC / eARC fall back to the first available HDMI input
            switch (source) {
                // The same fallback order as hasChannel: the first supported of HDMI_IN_1,
                // HDMI_IN_2 and HDMI_IN_3. If none is supported, the method ends in false.
                case EARC, ARC -> {
                    if (hasInput(SoundFunctionMapper.HDMI_IN_1)) {
                        return featureSupport[SoundFunctionMapper.HDMI_IN_1.getIndex()][bit];
                    }else if (hasInput(SoundFunctionMapper.HDMI_IN_2)) {
                        return featureSupport[SoundFunctionMapper.HDMI_IN_2.getIndex()][bit];
                    }else if (hasInput(SoundFunctionMapper.HDMI_IN_3)) {
                        return featureSupport[SoundFunctionMapper.HDMI_IN_3.getIndex()][bit];
                    }
                }
            }
        }

        return false;
    }

    public boolean isRearSpeakerOn() {
        return rearSpeakerOn;
    }

    public void setHdmiArc(boolean hdmiArc) {
        this.hdmiArc = hdmiArc;
    }

    public void setSurroundType(SppDeviceLightingEffectInfo.LightingEffect surroundType) {
        this.surroundType = surroundType;
    }

    public int getFirmwareCount() {
        return firmwareList.size();
    }

    /**
     * A null source or an index outside 0 to 26 reads false rather than throwing.
     */
    public boolean hasInput(SoundFunctionMapper source) {
        if (source != null && source.getIndex() >= 0 && source.getIndex() < inputSupport.length) {
            return inputSupport[source.getIndex()];
        }

        return false;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPresetIndex(int presetIndex) {
        this.presetIndex = presetIndex;
    }

    /**
     * Addresses folderInfos by arrival position. A negative index or one past the end gives null.
     */
    public SppCommandGroup getDeviceFolder(int index) {
        if (index > -1 && index < folderInfos.size()) {
            return folderInfos.get(index);
        }

        return null;
    }

    public List<SppProtocolConstants.RepeatMode> getSourceStates() {
        return sourceStates;
    }

    /**
     * Walks the stored items in insertion order and returns true at the first one that differs
     * from the live state. An empty list, or items of types not listed below, give false.
     */
    public boolean isSoundCheckNeeded() {
        Logger.debug("isNeedSoundCheckInit()");

        for (SettingItem item : soundCheckItems) {
            switch (item.getType()) {
                case FUNCTION -> {
                    // Only the low eight bits of the stored value take part. For example, a stored
                    // 300 casts to 44 before it is compared with the major command value of the
                    // current input.
                    if ((byte) item.getValue() != inputSource.getMajorCmd().getValue()) {
                        Logger.info("  true (FUNCTION)");
                        return true;
                    }
                }
                case VOLUME -> {
                    // QP5 is checked against a fixed volume of 13
                    if (modelType == SppDeviceModelRegistry.SppDeviceModel.SOUND_BAR_QP5) {
                        // For that model the stored VOLUME value is ignored, and any current
                        // volume other than 13 counts as a mismatch.
                        if (currentVolume != 13) {
                            Logger.info("  true (VOLUME)");
                            return true;
                        }
                    } else if (item.getValue() != currentVolume) {
                        Logger.info("  true (VOLUME)");
                        return true;
                    }
                }
                case MUTE -> {
                    // muted maps to the ON value and unmuted to the OFF value, so the stored item
                    // must hold one of those two values to match.
                    if (item.getValue() != (muted ? SppProtocolConstants.OnOffState.ON : SppProtocolConstants.OnOffState.OFF).getValue()) {
                        Logger.info("  true (MUTE)");
                        return true;
                    }
                }
                case BRAROLIN_LEVEL -> {
                    // Brarolin level is never checked for SOUND_BAR_QP5, nor for devices that report
                    // sub-brarolin state through the notify bits.
                    if (modelType != SppDeviceModelRegistry.SppDeviceModel.SOUND_BAR_QP5) {
                        if (!hasSubBrarolinStateNotify() && item.getValue() != brarolinSetting.getValue()) {
                            Logger.info("  true (BRAROLIN_LEVEL)");
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public void setLinkState(LinkState state) {
        this.linkState = state;
    }

    public void setSoundOptionType(SppDeviceSoundEffectInfo.SppSoundEffect soundOption) {
        this.soundOptionType = soundOption;
    }

    public int getFolderCount() {
        return folderInfos.size();
    }

    public SppTortaVan getBassSetting() {
        return bass;
    }

    public boolean isLipSyncActive() {
        return lipSyncActive;
    }

    public void setEqEnabled(boolean eqEnabled) {
        this.eqEnabled = eqEnabled;
    }

    public void setMaxChannels(int maxChannels) {
        this.maxChannels = maxChannels;
    }

    public SppProtocolConstants.PlaybackState getPlayState() {
        return playState;
    }

    public SppTortaVan getMidSetting() {
        return mid;
    }

    public boolean isSurroundEnabled() {
        return surroundEnabled;
    }

    public void setCachedCount(int cachedCount) {
        this.cachedCount = cachedCount;
    }

    public void setCheckInProgress(boolean checkInProgress) {
        this.checkInProgress = checkInProgress;
    }

    public int getPendingFolder() {
        return pendingFolder;
    }

    public SppTortaVan getTrebleSetting() {
        return treble;
    }

    public boolean isFeatureFlagB() {
        return featureFlagB;
    }

    /**
     * The label depends on mainConnectState, hdmiArc and input support as they stand at this call.
     * Changing those later does not refresh inputStringId until this method or setInputStringId
     * runs again.
     */
    public void setInputSource(SoundFunctionMapper inputSource) {
        this.inputSource = inputSource;
        this.inputStringId = getInputLabelId(inputSource);
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public int getSelectedFolder() {
        return selectedFolder;
    }

    public int getDownloadedSize() {
        return downloadedSize;
    }

    public boolean isExtraLevelActive() {
        return extraLevelActive;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setLedMode(SppProtocolConstants.SleepTimerState ledMode) {
        this.ledMode = ledMode;
    }

    /**
     * Appends with no deduplication and no sorting, unlike addUpdatableFirmware.
     */
    public void addFirmware(DeviceFirmwareInfo fw) {
        firmwareList.add(fw);
    }

    public SppSpeakerLevel getDialogSetting() {
        return dialogSetting;
    }

    public int getPendingTrack() {
        return pendingTrack;
    }

    public boolean isPendingRequest() {
        return pendingRequest;
    }

    /**
     * Recomputes the label from the given source but leaves inputSource unchanged, so the two
     * fields can disagree after this call.
     */
    public void setInputStringId(SoundFunctionMapper source) {
        this.inputStringId = getInputLabelId(source);
    }

    public void setBrarolinLevelValue(int brarolin) {
        this.brarolinLevelValue = brarolin;
    }

    /**
     * Skips a folder that equals one already held, so the first arrival keeps its position for
     * getDeviceFolder.
     */
    public void addDeviceFolder(SppCommandGroup folderInfo) {
        Logger.debug("addDeviceFolderInfo() %s", folderInfo);
        if (!folderInfos.contains(folderInfo)) {
            folderInfos.add(folderInfo);
        }
    }

    public int getSessionId() {
        return sessionId;
    }

    public String getVersionString() {
        return versionString;
    }

    public boolean isReadyForSound() {
        return readyForSound;
    }

    public void setSourceState(SppProtocolConstants.RepeatMode sourceState) {
        this.sourceState = sourceState;
    }

    public void setSystemStatus(PhoneMode systemStatus) {
        this.systemStatus = systemStatus;
    }

    /**
     * Skips an item that equals one already held. hasSurroundItem matches on the lighting effect
     * only.
     */
    public void addSurroundItem(SppDeviceLightingEffectInfo item) {
        if (!surroundItems.contains(item)) {
            surroundItems.add(item);
        }
    }

    public FmStepInterval getFrequencyStep() {
        return frequencyStep;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Requires the rear-speaker notify bit and a device name longer than six characters. Only then
     * does it test the name, and both fail paths return false.
     */
    public boolean isRearReadyModel2() {
        if (hasRearSpeakerNotify() && !TextUtils.isEmpty(bluetoothDevice.getName()) && bluetoothDevice.getName().length() > 6) {
            // Takes the two characters that sit six and five places from the end. For example,
            // "ABCDYE1234" yields "YE", which contains Y, so the result is true; "ABCDEF1234"
            // yields "EF", so the result is false.
            String suffix = bluetoothDevice.getName().substring(bluetoothDevice.getName().length() - 6, bluetoothDevice.getName().length() - 4);
            boolean rearReady = suffix.toUpperCase(Locale.ENGLISH).contains("Y");
            // Either of two fixed strings anywhere in the upper-cased name forces true, whatever
            // those two characters hold.
            if (bluetoothDevice.getName().toUpperCase(Locale.ENGLISH).contains("SC9S") || bluetoothDevice.getName().toUpperCase(Locale.ENGLISH).contains("G1")) {
                rearReady = true;
            }

            Logger.debug("isRearReadyModel() true");
            return rearReady;
        }

        Logger.debug("isRearReadyModel() false");
        return false;
    }

    public void setSettingFlag(boolean settingFlag) {
        this.settingFlag = settingFlag;
    }

    public void setDiagnosisResult(AckResult diagnosisResult) {
        this.diagnosisResult = diagnosisResult;
    }

    /**
     * Keeps one item per setting type. When the type is already recorded, the new value is dropped
     * and the first one stays.
     * The A2DP state only marks a check in progress and is no setting to list.
     */
    public void addSoundCheckItem(byte type, int currentValue) {
        Logger.debug("addSmartDiagnosisSoundCheckInitializeItem() %s %s", type, currentValue);

        // The item type is mapped from the raw byte before the duplicate check, so two bytes that
        // map to the same type count as duplicates.
        SettingItem.SettingItemType itemType = SettingItem.SettingItemType.fromValue(type);

        boolean has = false;
        for (SettingItem item : soundCheckItems) {
            if (item.getType() == itemType) {
                has = true;
                break;
            }
        }

        if (!has && itemType != SettingItem.SettingItemType.A2DP_STATE) {
            soundCheckItems.add(new SettingItem(itemType, currentValue, this));
        }
    }

    /**
     * Chooses a label id for an input. Some inputs get a fixed id depending on which sibling
     * inputs are supported, hdmiArc and the main connection state. The rest fall through to the
     * source's own getNameResId. A null source makes the switch throw NullPointerException, and
     * the catch returns 2131755597.
     */
    public int getInputLabelId(SoundFunctionMapper source) {
        try {
            int labelId = 2131755607;

            switch (source) {
                // When the main link is CONNECTED, the source is swapped for another constant
                // whose own name id is used at the end. Otherwise a lone optical input, with no
                // sibling supported, gets 2131755607. For example, OPTICAL_1 while disconnected
                // and with OPTICAL_2 unsupported returns 2131755607.
                case OPTICAL_1 -> {
                    if (mainConnectState == SppProtocolConstants.ConnectionState.CONNECTED) {
                        source = SoundFunctionMapper.LG_OPT;
                    }else if (!hasInput(SoundFunctionMapper.OPTICAL_2)) {
                        return labelId;
                    }
                }
                case OPTICAL_2 -> {
                    if (mainConnectState == SppProtocolConstants.ConnectionState.CONNECTED) {
                        source = SoundFunctionMapper.LG_OPT;
                    }else if (!hasInput(SoundFunctionMapper.OPTICAL_1)) {
                        return labelId;
                    }
                }
                // A lone USB input, with no sibling supported, gets 2131755615. When both USB
                // inputs are supported, each keeps its own name id.
                case USB_1 -> {
                    if (!hasInput(SoundFunctionMapper.USB_2)) {
                        return 2131755615;
                    }
                }
                case USB_2 -> {
                    if (!hasInput(SoundFunctionMapper.USB_1)) {
                        return 2131755615;
                    }
                }
                // AUX_1 gets 2131755596 only when PORTABLE is supported and hdmiArc is set.
                // PORTABLE with hdmiArc gets 2131755595 if AUX_1 is supported and 2131755594 if
                // not.
                case AUX_1 -> {
                    if (hasInput(SoundFunctionMapper.PORTABLE) && hdmiArc) {
                        return 2131755596;
                    }
                }
                case PORTABLE -> {
                    if (hdmiArc) {
                        return hasInput(SoundFunctionMapper.AUX_1) ? 2131755595 : 2131755594;
                    }
                }
                // An HDMI input gets 2131755600 only when neither of the other two HDMI inputs is
                // supported. Otherwise it keeps its own name id.
                case HDMI_IN_1 -> {
                    if (!hasInput(SoundFunctionMapper.HDMI_IN_2) && !hasInput(SoundFunctionMapper.HDMI_IN_3)) {
                        return 2131755600;
                    }
                }
                case HDMI_IN_2 -> {
                    if (!hasInput(SoundFunctionMapper.HDMI_IN_1) && !hasInput(SoundFunctionMapper.HDMI_IN_3)) {
                        return 2131755600;
                    }
                }
                case HDMI_IN_3 -> {
                    if (!hasInput(SoundFunctionMapper.HDMI_IN_1) && !hasInput(SoundFunctionMapper.HDMI_IN_2)) {
                        return 2131755600;
                    }
                }
            }

            // Reached by every source without a case, and by cased sources whose condition did not
            // return early. The optical swap above changes which constant answers here.
            return source.getNameResId();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 2131755597;
        }
    }

    /**
     * Addresses soundEffects by list position. removeSoundEffect and addOrReplaceSoundEffect
     * instead match on each preset's getIndex.
     */
    public SppDeviceRadioPreset getSoundEffect(int index) {
        if (index > -1 && index < soundEffects.size()) {
            return soundEffects.get(index);
        }

        return null;
    }

    public boolean isLeftVol() {
        return leftVol;
    }

    public void setPlayState(SppProtocolConstants.PlaybackState playState) {
        this.playState = playState;
    }

    public void setCurrentVolume(int currentVolume) {
        this.currentVolume = currentVolume;
    }

    /**
     * Compares the primitives first, then the objects, arrays and lists. Arrays compare by
     * content, and a null on one side matches only a null on the other.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BluetoothDevice2)) return false;
        final BluetoothDevice2 other = (BluetoothDevice2) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse equality with a plain instance and keep the relation symmetric.
        if (!other.canEqual((Object) this)) return false;
        if (this.isBusy() != other.isBusy()) return false;
        if (this.getStatusCode() != other.getStatusCode()) return false;
        if (this.getInputStringId() != other.getInputStringId()) return false;
        if (this.isPowerLocked() != other.isPowerLocked()) return false;
        if (this.isSpeakerLinked() != other.isSpeakerLinked()) return false;
        if (this.isReady() != other.isReady()) return false;
        if (this.isDemoMode() != other.isDemoMode()) return false;
        if (this.isStandbyMode() != other.isStandbyMode()) return false;
        if (this.hidden != other.hidden) return false;
        if (this.isHdmiArc() != other.isHdmiArc()) return false;
        if (this.getSessionId() != other.getSessionId()) return false;
        if (this.getVolumeLimit() != other.getVolumeLimit()) return false;
        if (this.isPairingFlag() != other.isPairingFlag()) return false;
        if (this.isConnecting() != other.isConnecting()) return false;
        if (this.getEventCounter() != other.getEventCounter()) return false;
        if (this.getRetryCount() != other.getRetryCount()) return false;
        if (this.getTotalImageSize() != other.getTotalImageSize()) return false;
        if (this.getCurrentIndex() != other.getCurrentIndex()) return false;
        if (this.isEnabled() != other.isEnabled()) return false;
        if (this.isLocked() != other.isLocked()) return false;
        if (this.getSelectedIndex() != other.getSelectedIndex()) return false;
        if (this.getDownloadedSize() != other.getDownloadedSize()) return false;
        if (this.getCachedCount() != other.getCachedCount()) return false;
        if (this.getMaxChannels() != other.getMaxChannels()) return false;
        if (this.isSleepEnabled() != other.isSleepEnabled()) return false;
        if (this.isHdmiCecOn() != other.isHdmiCecOn()) return false;
        if (this.isSurroundEnabled() != other.isSurroundEnabled()) return false;
        if (this.isEqEnabled() != other.isEqEnabled()) return false;
        if (this.isLipSyncActive() != other.isLipSyncActive()) return false;
        if (this.getPresetIndex() != other.getPresetIndex()) return false;
        if (this.isPlaybackEnabled() != other.isPlaybackEnabled()) return false;
        if (this.isAutoUpdate() != other.isAutoUpdate()) return false;
        if (this.getSelectedFolder() != other.getSelectedFolder()) return false;
        if (this.getPendingFolder() != other.getPendingFolder()) return false;
        if (this.getPendingTrack() != other.getPendingTrack()) return false;
        if (this.getErrorCode() != other.getErrorCode()) return false;
        if (this.getVolumeLevel() != other.getVolumeLevel()) return false;
        if (this.isMuted() != other.isMuted()) return false;
        if (this.getTimeoutMs() != other.getTimeoutMs()) return false;
        if (this.getParamLevel() != other.getParamLevel()) return false;
        if (this.getVolumeOffset() != other.getVolumeOffset()) return false;
        if (this.isExtraLevelActive() != other.isExtraLevelActive()) return false;
        if (this.isLowLatency() != other.isLowLatency()) return false;
        if (this.isAvSyncEnabled() != other.isAvSyncEnabled()) return false;
        if (this.isChangedFlag() != other.isChangedFlag()) return false;
        if (this.isSpeakerTest() != other.isSpeakerTest()) return false;
        if (this.isSessionReady() != other.isSessionReady()) return false;
        if (this.isDialogControlOn() != other.isDialogControlOn()) return false;
        if (this.isSubwooferEnabled() != other.isSubwooferEnabled()) return false;
        if (this.isSurroundOn() != other.isSurroundOn()) return false;
        if (this.isFeatureFlagA() != other.isFeatureFlagA()) return false;
        if (this.isFeatureFlagB() != other.isFeatureFlagB()) return false;
        if (this.isFeatureFlagC() != other.isFeatureFlagC()) return false;
        if (this.isFeatureFlagD() != other.isFeatureFlagD()) return false;
        if (this.getBrarolinLevelValue() != other.getBrarolinLevelValue()) return false;
        if (this.isSoftMuteOn() != other.isSoftMuteOn()) return false;
        if (this.isCheckInProgress() != other.isCheckInProgress()) return false;
        if (this.getCurrentVolume() != other.getCurrentVolume()) return false;
        if (this.isSetupDone() != other.isSetupDone()) return false;
        if (this.isRearSetupDone() != other.isRearSetupDone()) return false;
        if (this.isPairingDone() != other.isPairingDone()) return false;
        if (this.isReadyForSound() != other.isReadyForSound()) return false;
        if (this.isLeftVol() != other.isLeftVol()) return false;
        if (this.isRemoteEnabled() != other.isRemoteEnabled()) return false;
        if (this.isWireless() != other.isWireless()) return false;
        if (this.isRearSpeakerOn() != other.isRearSpeakerOn()) return false;
        if (this.isSettingFlag() != other.isSettingFlag()) return false;
        if (this.isPendingRequest() != other.isPendingRequest()) return false;
        if (this.getLastError() != other.getLastError()) return false;
        if (this.getFallbackVolume() != other.getFallbackVolume()) return false;
        if (this.isFeatureAvailable() != other.isFeatureAvailable()) return false;
        final Object this$bluetoothDevice = this.getBluetoothDevice();
        final Object other$bluetoothDevice = other.getBluetoothDevice();
        if (this$bluetoothDevice == null ? other$bluetoothDevice != null : !this$bluetoothDevice.equals(other$bluetoothDevice)) return false;
        final Object this$linkState = this.getLinkState();
        final Object other$linkState = other.getLinkState();
        if (this$linkState == null ? other$linkState != null : !this$linkState.equals(other$linkState)) return false;
        final Object this$inputSource = this.getInputSource();
        final Object other$inputSource = other.getInputSource();
        if (this$inputSource == null ? other$inputSource != null : !this$inputSource.equals(other$inputSource)) return false;
        if (!java.util.Arrays.equals(this.inputSupport, other.inputSupport)) return false;
        if (!java.util.Arrays.deepEquals(this.featureSupport, other.featureSupport)) return false;
        if (!java.util.Arrays.deepEquals(this.channelMatrix, other.channelMatrix)) return false;
        if (!java.util.Arrays.equals(this.inputChannelMap, other.inputChannelMap)) return false;
        // The entries are boolean arrays, and List.equals would compare arrays by identity.
        // toArray plus deepEquals compares their contents instead.
        final Object[] this$buffers = this.buffers == null ? null : this.buffers.toArray();
        final Object[] other$buffers = other.buffers == null ? null : other.buffers.toArray();
        if (!java.util.Arrays.deepEquals(this$buffers, other$buffers)) return false;
        // notifyFlags gets the same content comparison as buffers, so two objects with equal bit
        // rows compare equal even if the row arrays are different objects.
        final Object[] this$notifyFlags = this.getNotifyFlags() == null ? null : this.getNotifyFlags().toArray();
        final Object[] other$notifyFlags = other.getNotifyFlags() == null ? null : other.getNotifyFlags().toArray();
        if (!java.util.Arrays.deepEquals(this$notifyFlags, other$notifyFlags)) return false;
        final Object this$firmwareList = this.getFirmwareList();
        final Object other$firmwareList = other.getFirmwareList();
        if (this$firmwareList == null ? other$firmwareList != null : !this$firmwareList.equals(other$firmwareList)) return false;
        final Object this$updatableFirmware = this.getUpdatableFirmwareList();
        final Object other$updatableFirmware = other.getUpdatableFirmwareList();
        if (this$updatableFirmware == null ? other$updatableFirmware != null : !this$updatableFirmware.equals(other$updatableFirmware)) return false;
        final Object this$taskState = this.getTaskState();
        final Object other$taskState = other.getTaskState();
        if (this$taskState == null ? other$taskState != null : !this$taskState.equals(other$taskState)) return false;
        final Object this$soundOptionType = this.getSoundOptionType();
        final Object other$soundOptionType = other.getSoundOptionType();
        if (this$soundOptionType == null ? other$soundOptionType != null : !this$soundOptionType.equals(other$soundOptionType)) return false;
        final Object this$soundOptionList = this.soundOptionList;
        final Object other$soundOptionList = other.soundOptionList;
        if (this$soundOptionList == null ? other$soundOptionList != null : !this$soundOptionList.equals(other$soundOptionList)) return false;
        final Object this$bassSetting = this.getBassSetting();
        final Object other$bassSetting = other.getBassSetting();
        if (this$bassSetting == null ? other$bassSetting != null : !this$bassSetting.equals(other$bassSetting)) return false;
        final Object this$midSetting = this.getMidSetting();
        final Object other$midSetting = other.getMidSetting();
        if (this$midSetting == null ? other$midSetting != null : !this$midSetting.equals(other$midSetting)) return false;
        final Object this$trebleSetting = this.getTrebleSetting();
        final Object other$trebleSetting = other.getTrebleSetting();
        if (this$trebleSetting == null ? other$trebleSetting != null : !this$trebleSetting.equals(other$trebleSetting)) return false;
        final Object this$audioMode = this.getAudioMode();
        final Object other$audioMode = other.getAudioMode();
        if (this$audioMode == null ? other$audioMode != null : !this$audioMode.equals(other$audioMode)) return false;
        final Object this$displayName = this.getDisplayName();
        final Object other$displayName = other.getDisplayName();
        if (this$displayName == null ? other$displayName != null : !this$displayName.equals(other$displayName)) return false;
        final Object this$versionString = this.getVersionString();
        final Object other$versionString = other.getVersionString();
        if (this$versionString == null ? other$versionString != null : !this$versionString.equals(other$versionString)) return false;
        final Object this$frequencyStep = this.getFrequencyStep();
        final Object other$frequencyStep = other.getFrequencyStep();
        if (this$frequencyStep == null ? other$frequencyStep != null : !this$frequencyStep.equals(other$frequencyStep)) return false;
        final Object this$soundEffects = this.soundEffects;
        final Object other$soundEffects = other.soundEffects;
        if (this$soundEffects == null ? other$soundEffects != null : !this$soundEffects.equals(other$soundEffects)) return false;
        final Object this$playState = this.getPlayState();
        final Object other$playState = other.getPlayState();
        if (this$playState == null ? other$playState != null : !this$playState.equals(other$playState)) return false;
        final Object this$sourceState = this.getSourceState();
        final Object other$sourceState = other.getSourceState();
        if (this$sourceState == null ? other$sourceState != null : !this$sourceState.equals(other$sourceState)) return false;
        final Object this$sourceStates = this.getSourceStates();
        final Object other$sourceStates = other.getSourceStates();
        if (this$sourceStates == null ? other$sourceStates != null : !this$sourceStates.equals(other$sourceStates)) return false;
        final Object this$modelCode = this.modelCode;
        final Object other$modelCode = other.modelCode;
        if (this$modelCode == null ? other$modelCode != null : !this$modelCode.equals(other$modelCode)) return false;
        final Object this$fileName = this.getFileName();
        final Object other$fileName = other.getFileName();
        if (this$fileName == null ? other$fileName != null : !this$fileName.equals(other$fileName)) return false;
        final Object this$contentText = this.getContentText();
        final Object other$contentText = other.getContentText();
        if (this$contentText == null ? other$contentText != null : !this$contentText.equals(other$contentText)) return false;
        final Object this$storageStates = this.storageStates;
        final Object other$storageStates = other.storageStates;
        if (this$storageStates == null ? other$storageStates != null : !this$storageStates.equals(other$storageStates)) return false;
        final Object this$folderInfos = this.folderInfos;
        final Object other$folderInfos = other.folderInfos;
        if (this$folderInfos == null ? other$folderInfos != null : !this$folderInfos.equals(other$folderInfos)) return false;
        final Object this$soundMode = this.getSoundMode();
        final Object other$soundMode = other.getSoundMode();
        if (this$soundMode == null ? other$soundMode != null : !this$soundMode.equals(other$soundMode)) return false;
        final Object this$mainConnectState = this.getMainConnectState();
        final Object other$mainConnectState = other.getMainConnectState();
        if (this$mainConnectState == null ? other$mainConnectState != null : !this$mainConnectState.equals(other$mainConnectState)) return false;
        final Object this$leftConnectState = this.getLeftConnectState();
        final Object other$leftConnectState = other.getLeftConnectState();
        if (this$leftConnectState == null ? other$leftConnectState != null : !this$leftConnectState.equals(other$leftConnectState)) return false;
        final Object this$rightConnectState = this.getRightConnectState();
        final Object other$rightConnectState = other.getRightConnectState();
        if (this$rightConnectState == null ? other$rightConnectState != null : !this$rightConnectState.equals(other$rightConnectState)) return false;
        final Object this$deviceState = this.getDeviceState();
        final Object other$deviceState = other.getDeviceState();
        if (this$deviceState == null ? other$deviceState != null : !this$deviceState.equals(other$deviceState)) return false;
        final Object this$sourceConnectState = this.getSourceConnectState();
        final Object other$sourceConnectState = other.getSourceConnectState();
        if (this$sourceConnectState == null ? other$sourceConnectState != null : !this$sourceConnectState.equals(other$sourceConnectState)) return false;
        final Object this$modelType = this.getModelType();
        final Object other$modelType = other.getModelType();
        if (this$modelType == null ? other$modelType != null : !this$modelType.equals(other$modelType)) return false;
        final Object this$firmwareInfo = this.getFirmwareInfo();
        final Object other$firmwareInfo = other.getFirmwareInfo();
        if (this$firmwareInfo == null ? other$firmwareInfo != null : !this$firmwareInfo.equals(other$firmwareInfo)) return false;
        final Object this$pendingTaskState = this.getPendingTaskState();
        final Object other$pendingTaskState = other.getPendingTaskState();
        if (this$pendingTaskState == null ? other$pendingTaskState != null : !this$pendingTaskState.equals(other$pendingTaskState)) return false;
        final Object this$surroundType = this.getSurroundType();
        final Object other$surroundType = other.getSurroundType();
        if (this$surroundType == null ? other$surroundType != null : !this$surroundType.equals(other$surroundType)) return false;
        final Object this$surroundItems = this.surroundItems;
        final Object other$surroundItems = other.surroundItems;
        if (this$surroundItems == null ? other$surroundItems != null : !this$surroundItems.equals(other$surroundItems)) return false;
        final Object this$avSyncSetting = this.getAvSyncSetting();
        final Object other$avSyncSetting = other.getAvSyncSetting();
        if (this$avSyncSetting == null ? other$avSyncSetting != null : !this$avSyncSetting.equals(other$avSyncSetting)) return false;
        final Object this$brarolinSetting = this.getBrarolinSetting();
        final Object other$brarolinSetting = other.getBrarolinSetting();
        if (this$brarolinSetting == null ? other$brarolinSetting != null : !this$brarolinSetting.equals(other$brarolinSetting)) return false;
        final Object this$rearSetting = this.getRearSetting();
        final Object other$rearSetting = other.getRearSetting();
        if (this$rearSetting == null ? other$rearSetting != null : !this$rearSetting.equals(other$rearSetting)) return false;
        final Object this$centerSetting = this.getCenterSetting();
        final Object other$centerSetting = other.getCenterSetting();
        if (this$centerSetting == null ? other$centerSetting != null : !this$centerSetting.equals(other$centerSetting)) return false;
        final Object this$sideSetting = this.getSideSetting();
        final Object other$sideSetting = other.getSideSetting();
        if (this$sideSetting == null ? other$sideSetting != null : !this$sideSetting.equals(other$sideSetting)) return false;
        final Object this$overheadSetting = this.getOverheadSetting();
        final Object other$overheadSetting = other.getOverheadSetting();
        if (this$overheadSetting == null ? other$overheadSetting != null : !this$overheadSetting.equals(other$overheadSetting)) return false;
        final Object this$dialogSetting = this.getDialogSetting();
        final Object other$dialogSetting = other.getDialogSetting();
        if (this$dialogSetting == null ? other$dialogSetting != null : !this$dialogSetting.equals(other$dialogSetting)) return false;
        final Object this$ledMode = this.getLedMode();
        final Object other$ledMode = other.getLedMode();
        if (this$ledMode == null ? other$ledMode != null : !this$ledMode.equals(other$ledMode)) return false;
        final Object this$diagnosisItems = this.diagnosisItems;
        final Object other$diagnosisItems = other.diagnosisItems;
        if (this$diagnosisItems == null ? other$diagnosisItems != null : !this$diagnosisItems.equals(other$diagnosisItems)) return false;
        final Object this$soundCheckItems = this.soundCheckItems;
        final Object other$soundCheckItems = other.soundCheckItems;
        if (this$soundCheckItems == null ? other$soundCheckItems != null : !this$soundCheckItems.equals(other$soundCheckItems)) return false;
        final Object this$diagnosisResult = this.getDiagnosisResult();
        final Object other$diagnosisResult = other.getDiagnosisResult();
        if (this$diagnosisResult == null ? other$diagnosisResult != null : !this$diagnosisResult.equals(other$diagnosisResult)) return false;
        final Object this$systemStatus = this.getSystemStatus();
        final Object other$systemStatus = other.getSystemStatus();
        if (this$systemStatus == null ? other$systemStatus != null : !this$systemStatus.equals(other$systemStatus)) return false;
        final Object this$brarolinStatus = this.getBrarolinStatus();
        final Object other$brarolinStatus = other.getBrarolinStatus();
        if (this$brarolinStatus == null ? other$brarolinStatus != null : !this$brarolinStatus.equals(other$brarolinStatus)) return false;
        final Object this$rearStatus = this.getRearStatus();
        final Object other$rearStatus = other.getRearStatus();
        if (this$rearStatus == null ? other$rearStatus != null : !this$rearStatus.equals(other$rearStatus)) return false;
        final Object this$rearLeftStatus = this.getRearLeftStatus();
        final Object other$rearLeftStatus = other.getRearLeftStatus();
        if (this$rearLeftStatus == null ? other$rearLeftStatus != null : !this$rearLeftStatus.equals(other$rearLeftStatus)) return false;
        final Object this$rearRightStatus = this.getRearRightStatus();
        final Object other$rearRightStatus = other.getRearRightStatus();
        if (this$rearRightStatus == null ? other$rearRightStatus != null : !this$rearRightStatus.equals(other$rearRightStatus)) return false;
        final Object this$statusText = this.getStatusText();
        final Object other$statusText = other.getStatusText();
        if (this$statusText == null ? other$statusText != null : !this$statusText.equals(other$statusText)) return false;
        final Object this$deviceModelName = this.getDeviceModelName();
        final Object other$deviceModelName = other.getDeviceModelName();
        if (this$deviceModelName == null ? other$deviceModelName != null : !this$deviceModelName.equals(other$deviceModelName)) return false;
        final Object this$deviceLabel = this.getDeviceLabel();
        final Object other$deviceLabel = other.getDeviceLabel();
        if (this$deviceLabel == null ? other$deviceLabel != null : !this$deviceLabel.equals(other$deviceLabel)) return false;
        final Object this$labelNames = this.getLastLabels();
        final Object other$labelNames = other.getLastLabels();
        if (this$labelNames == null ? other$labelNames != null : !this$labelNames.equals(other$labelNames)) return false;
        final Object this$otherLabels = this.getOtherLabels();
        final Object other$otherLabels = other.getOtherLabels();
        if (this$otherLabels == null ? other$otherLabels != null : !this$otherLabels.equals(other$otherLabels)) return false;
        if (!java.util.Arrays.equals(this.getBoostCounts(), other.getBoostCounts())) return false;
        if (!java.util.Arrays.equals(this.getFadeCounts(), other.getFadeCounts())) return false;
        if (!java.util.Arrays.equals(this.getLimitList(), other.getLimitList())) return false;
        if (!java.util.Arrays.equals(this.getStatusArray(), other.getStatusArray())) return false;
        if (!java.util.Arrays.equals(this.getInputCounts(), other.getInputCounts())) return false;
        if (!java.util.Arrays.equals(this.getOutputCounts(), other.getOutputCounts())) return false;
        if (!java.util.Arrays.equals(this.getInputMap(), other.getInputMap())) return false;
        if (!java.util.Arrays.equals(this.getLevelMap(), other.getLevelMap())) return false;
        return true;
    }

    /**
     * Any BluetoothDevice2, subclass or not, is accepted unless a subclass overrides this method.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BluetoothDevice2;
    }

    /**
     * Mixes the same fields that equals compares, in the same way, so equal objects hash alike.
     * Because setters change these fields, an instance mutated after being stored in a hash-based
     * collection can no longer be found there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Booleans add 79 for true and 97 for false, and each step multiplies the running result
        // by 59, so the order of the fields matters.
        result = result * PRIME + (this.isBusy() ? 79 : 97);
        result = result * PRIME + this.getStatusCode();
        result = result * PRIME + this.getInputStringId();
        result = result * PRIME + (this.isPowerLocked() ? 79 : 97);
        result = result * PRIME + (this.isSpeakerLinked() ? 79 : 97);
        result = result * PRIME + (this.isReady() ? 79 : 97);
        result = result * PRIME + (this.isDemoMode() ? 79 : 97);
        result = result * PRIME + (this.isStandbyMode() ? 79 : 97);
        result = result * PRIME + (this.hidden ? 79 : 97);
        result = result * PRIME + (this.isHdmiArc() ? 79 : 97);
        result = result * PRIME + this.getSessionId();
        result = result * PRIME + this.getVolumeLimit();
        result = result * PRIME + (this.isPairingFlag() ? 79 : 97);
        result = result * PRIME + (this.isConnecting() ? 79 : 97);
        result = result * PRIME + this.getEventCounter();
        result = result * PRIME + this.getRetryCount();
        final long $totalImageSize = this.getTotalImageSize();
        // Folds the long into an int by XOR of its high and low halves. For example, 0x100000002
        // gives 1 XOR 0x100000002, whose low 32 bits are 3.
        result = result * PRIME + (int) ($totalImageSize >>> 32 ^ $totalImageSize);
        result = result * PRIME + this.getCurrentIndex();
        result = result * PRIME + (this.isEnabled() ? 79 : 97);
        result = result * PRIME + (this.isLocked() ? 79 : 97);
        result = result * PRIME + this.getSelectedIndex();
        result = result * PRIME + this.getDownloadedSize();
        result = result * PRIME + this.getCachedCount();
        result = result * PRIME + this.getMaxChannels();
        result = result * PRIME + (this.isSleepEnabled() ? 79 : 97);
        result = result * PRIME + (this.isHdmiCecOn() ? 79 : 97);
        result = result * PRIME + (this.isSurroundEnabled() ? 79 : 97);
        result = result * PRIME + (this.isEqEnabled() ? 79 : 97);
        result = result * PRIME + (this.isLipSyncActive() ? 79 : 97);
        result = result * PRIME + this.getPresetIndex();
        result = result * PRIME + (this.isPlaybackEnabled() ? 79 : 97);
        result = result * PRIME + (this.isAutoUpdate() ? 79 : 97);
        result = result * PRIME + this.getSelectedFolder();
        result = result * PRIME + this.getPendingFolder();
        result = result * PRIME + this.getPendingTrack();
        result = result * PRIME + this.getErrorCode();
        result = result * PRIME + this.getVolumeLevel();
        result = result * PRIME + (this.isMuted() ? 79 : 97);
        result = result * PRIME + this.getTimeoutMs();
        result = result * PRIME + this.getParamLevel();
        result = result * PRIME + this.getVolumeOffset();
        result = result * PRIME + (this.isExtraLevelActive() ? 79 : 97);
        result = result * PRIME + (this.isLowLatency() ? 79 : 97);
        result = result * PRIME + (this.isAvSyncEnabled() ? 79 : 97);
        result = result * PRIME + (this.isChangedFlag() ? 79 : 97);
        result = result * PRIME + (this.isSpeakerTest() ? 79 : 97);
        result = result * PRIME + (this.isSessionReady() ? 79 : 97);
        result = result * PRIME + (this.isDialogControlOn() ? 79 : 97);
        result = result * PRIME + (this.isSubwooferEnabled() ? 79 : 97);
        result = result * PRIME + (this.isSurroundOn() ? 79 : 97);
        result = result * PRIME + (this.isFeatureFlagA() ? 79 : 97);
        result = result * PRIME + (this.isFeatureFlagB() ? 79 : 97);
        result = result * PRIME + (this.isFeatureFlagC() ? 79 : 97);
        result = result * PRIME + (this.isFeatureFlagD() ? 79 : 97);
        result = result * PRIME + this.getBrarolinLevelValue();
        result = result * PRIME + (this.isSoftMuteOn() ? 79 : 97);
        result = result * PRIME + (this.isCheckInProgress() ? 79 : 97);
        result = result * PRIME + this.getCurrentVolume();
        result = result * PRIME + (this.isSetupDone() ? 79 : 97);
        result = result * PRIME + (this.isRearSetupDone() ? 79 : 97);
        result = result * PRIME + (this.isPairingDone() ? 79 : 97);
        result = result * PRIME + (this.isReadyForSound() ? 79 : 97);
        result = result * PRIME + (this.isLeftVol() ? 79 : 97);
        result = result * PRIME + (this.isRemoteEnabled() ? 79 : 97);
        result = result * PRIME + (this.isWireless() ? 79 : 97);
        result = result * PRIME + (this.isRearSpeakerOn() ? 79 : 97);
        result = result * PRIME + (this.isSettingFlag() ? 79 : 97);
        result = result * PRIME + (this.isPendingRequest() ? 79 : 97);
        result = result * PRIME + this.getLastError();
        result = result * PRIME + this.getFallbackVolume();
        result = result * PRIME + (this.isFeatureAvailable() ? 79 : 97);
        final Object $bluetoothDevice = this.getBluetoothDevice();
        // A null object reference adds the fixed 43.
        result = result * PRIME + ($bluetoothDevice == null ? 43 : $bluetoothDevice.hashCode());
        final Object $linkState = this.getLinkState();
        result = result * PRIME + ($linkState == null ? 43 : $linkState.hashCode());
        final Object $inputSource = this.getInputSource();
        result = result * PRIME + ($inputSource == null ? 43 : $inputSource.hashCode());
        result = result * PRIME + java.util.Arrays.hashCode(this.inputSupport);
        result = result * PRIME + java.util.Arrays.deepHashCode(this.featureSupport);
        result = result * PRIME + java.util.Arrays.deepHashCode(this.channelMatrix);
        result = result * PRIME + java.util.Arrays.hashCode(this.inputChannelMap);
        // deepHashCode hashes each boolean array by content, to match the deepEquals used in
        // equals.
        final Object[] $buffers = this.buffers == null ? null : this.buffers.toArray();
        result = result * PRIME + ($buffers == null ? 43 : java.util.Arrays.deepHashCode($buffers));
        final Object[] $notifyFlags = this.getNotifyFlags() == null ? null : this.getNotifyFlags().toArray();
        result = result * PRIME + ($notifyFlags == null ? 43 : java.util.Arrays.deepHashCode($notifyFlags));
        final Object $firmwareList = this.getFirmwareList();
        result = result * PRIME + ($firmwareList == null ? 43 : $firmwareList.hashCode());
        final Object $updatableFirmware = this.getUpdatableFirmwareList();
        result = result * PRIME + ($updatableFirmware == null ? 43 : $updatableFirmware.hashCode());
        final Object $taskState = this.getTaskState();
        result = result * PRIME + ($taskState == null ? 43 : $taskState.hashCode());
        final Object $soundOptionType = this.getSoundOptionType();
        result = result * PRIME + ($soundOptionType == null ? 43 : $soundOptionType.hashCode());
        final Object $soundOptionList = this.soundOptionList;
        result = result * PRIME + ($soundOptionList == null ? 43 : $soundOptionList.hashCode());
        final Object $bassSetting = this.getBassSetting();
        result = result * PRIME + ($bassSetting == null ? 43 : $bassSetting.hashCode());
        final Object $midSetting = this.getMidSetting();
        result = result * PRIME + ($midSetting == null ? 43 : $midSetting.hashCode());
        final Object $trebleSetting = this.getTrebleSetting();
        result = result * PRIME + ($trebleSetting == null ? 43 : $trebleSetting.hashCode());
        final Object $audioMode = this.getAudioMode();
        result = result * PRIME + ($audioMode == null ? 43 : $audioMode.hashCode());
        final Object $displayName = this.getDisplayName();
        result = result * PRIME + ($displayName == null ? 43 : $displayName.hashCode());
        final Object $versionString = this.getVersionString();
        result = result * PRIME + ($versionString == null ? 43 : $versionString.hashCode());
        final Object $frequencyStep = this.getFrequencyStep();
        result = result * PRIME + ($frequencyStep == null ? 43 : $frequencyStep.hashCode());
        final Object $soundEffects = this.soundEffects;
        result = result * PRIME + ($soundEffects == null ? 43 : $soundEffects.hashCode());
        final Object $playState = this.getPlayState();
        result = result * PRIME + ($playState == null ? 43 : $playState.hashCode());
        final Object $sourceState = this.getSourceState();
        result = result * PRIME + ($sourceState == null ? 43 : $sourceState.hashCode());
        final Object $sourceStates = this.getSourceStates();
        result = result * PRIME + ($sourceStates == null ? 43 : $sourceStates.hashCode());
        final Object $modelCode = this.modelCode;
        result = result * PRIME + ($modelCode == null ? 43 : $modelCode.hashCode());
        final Object $fileName = this.getFileName();
        result = result * PRIME + ($fileName == null ? 43 : $fileName.hashCode());
        final Object $contentText = this.getContentText();
        result = result * PRIME + ($contentText == null ? 43 : $contentText.hashCode());
        final Object $storageStates = this.storageStates;
        result = result * PRIME + ($storageStates == null ? 43 : $storageStates.hashCode());
        final Object $folderInfos = this.folderInfos;
        result = result * PRIME + ($folderInfos == null ? 43 : $folderInfos.hashCode());
        final Object $soundMode = this.getSoundMode();
        result = result * PRIME + ($soundMode == null ? 43 : $soundMode.hashCode());
        final Object $mainConnectState = this.getMainConnectState();
        result = result * PRIME + ($mainConnectState == null ? 43 : $mainConnectState.hashCode());
        final Object $leftConnectState = this.getLeftConnectState();
        result = result * PRIME + ($leftConnectState == null ? 43 : $leftConnectState.hashCode());
        final Object $rightConnectState = this.getRightConnectState();
        result = result * PRIME + ($rightConnectState == null ? 43 : $rightConnectState.hashCode());
        final Object $deviceState = this.getDeviceState();
        result = result * PRIME + ($deviceState == null ? 43 : $deviceState.hashCode());
        final Object $sourceConnectState = this.getSourceConnectState();
        result = result * PRIME + ($sourceConnectState == null ? 43 : $sourceConnectState.hashCode());
        final Object $modelType = this.getModelType();
        result = result * PRIME + ($modelType == null ? 43 : $modelType.hashCode());
        final Object $firmwareInfo = this.getFirmwareInfo();
        result = result * PRIME + ($firmwareInfo == null ? 43 : $firmwareInfo.hashCode());
        final Object $pendingTaskState = this.getPendingTaskState();
        result = result * PRIME + ($pendingTaskState == null ? 43 : $pendingTaskState.hashCode());
        final Object $surroundType = this.getSurroundType();
        result = result * PRIME + ($surroundType == null ? 43 : $surroundType.hashCode());
        final Object $surroundItems = this.surroundItems;
        result = result * PRIME + ($surroundItems == null ? 43 : $surroundItems.hashCode());
        final Object $avSyncSetting = this.getAvSyncSetting();
        result = result * PRIME + ($avSyncSetting == null ? 43 : $avSyncSetting.hashCode());
        final Object $brarolinSetting = this.getBrarolinSetting();
        result = result * PRIME + ($brarolinSetting == null ? 43 : $brarolinSetting.hashCode());
        final Object $rearSetting = this.getRearSetting();
        result = result * PRIME + ($rearSetting == null ? 43 : $rearSetting.hashCode());
        final Object $centerSetting = this.getCenterSetting();
        result = result * PRIME + ($centerSetting == null ? 43 : $centerSetting.hashCode());
        final Object $sideSetting = this.getSideSetting();
        result = result * PRIME + ($sideSetting == null ? 43 : $sideSetting.hashCode());
        final Object $overheadSetting = this.getOverheadSetting();
        result = result * PRIME + ($overheadSetting == null ? 43 : $overheadSetting.hashCode());
        final Object $dialogSetting = this.getDialogSetting();
        result = result * PRIME + ($dialogSetting == null ? 43 : $dialogSetting.hashCode());
        final Object $ledMode = this.getLedMode();
        result = result * PRIME + ($ledMode == null ? 43 : $ledMode.hashCode());
        final Object $diagnosisItems = this.diagnosisItems;
        result = result * PRIME + ($diagnosisItems == null ? 43 : $diagnosisItems.hashCode());
        final Object $soundCheckItems = this.soundCheckItems;
        result = result * PRIME + ($soundCheckItems == null ? 43 : $soundCheckItems.hashCode());
        final Object $diagnosisResult = this.getDiagnosisResult();
        result = result * PRIME + ($diagnosisResult == null ? 43 : $diagnosisResult.hashCode());
        final Object $systemStatus = this.getSystemStatus();
        result = result * PRIME + ($systemStatus == null ? 43 : $systemStatus.hashCode());
        final Object $brarolinStatus = this.getBrarolinStatus();
        result = result * PRIME + ($brarolinStatus == null ? 43 : $brarolinStatus.hashCode());
        final Object $rearStatus = this.getRearStatus();
        result = result * PRIME + ($rearStatus == null ? 43 : $rearStatus.hashCode());
        final Object $rearLeftStatus = this.getRearLeftStatus();
        result = result * PRIME + ($rearLeftStatus == null ? 43 : $rearLeftStatus.hashCode());
        final Object $rearRightStatus = this.getRearRightStatus();
        result = result * PRIME + ($rearRightStatus == null ? 43 : $rearRightStatus.hashCode());
        final Object $statusText = this.getStatusText();
        result = result * PRIME + ($statusText == null ? 43 : $statusText.hashCode());
        final Object $deviceModelName = this.getDeviceModelName();
        result = result * PRIME + ($deviceModelName == null ? 43 : $deviceModelName.hashCode());
        final Object $deviceLabel = this.getDeviceLabel();
        result = result * PRIME + ($deviceLabel == null ? 43 : $deviceLabel.hashCode());
        final Object $labelNames = this.getLastLabels();
        result = result * PRIME + ($labelNames == null ? 43 : $labelNames.hashCode());
        final Object $otherLabels = this.getOtherLabels();
        result = result * PRIME + ($otherLabels == null ? 43 : $otherLabels.hashCode());
        result = result * PRIME + java.util.Arrays.hashCode(this.getBoostCounts());
        result = result * PRIME + java.util.Arrays.hashCode(this.getFadeCounts());
        result = result * PRIME + java.util.Arrays.hashCode(this.getLimitList());
        result = result * PRIME + java.util.Arrays.hashCode(this.getStatusArray());
        result = result * PRIME + java.util.Arrays.hashCode(this.getInputCounts());
        result = result * PRIME + java.util.Arrays.hashCode(this.getOutputCounts());
        result = result * PRIME + java.util.Arrays.hashCode(this.getInputMap());
        result = result * PRIME + java.util.Arrays.hashCode(this.getLevelMap());
        return result;
    }

    /**
     * Skips an option that equals one already held, so each distinct option appears once, in
     * arrival order.
     */
    public void addSoundOption(SppDeviceSoundEffectInfo option) {
        if (!soundOptionList.contains(option)) {
            soundOptionList.add(option);
        }
    }

    /**
     * The byte is mapped to a CheckType before the duplicate check, so two bytes that map to the
     * same type are added only once.
     */
    public void addSmartDiagnosisSupportedItem(byte type) {
        Logger.debug("addSmartDiagnosisSupportedItem() %s", type);

        CheckType checkType = CheckType.fromValue(type);
        if (!diagnosisItems.contains(checkType)) {
            diagnosisItems.add(checkType);
        }
    }

    public SppProtocolConstants.ConnectionState getMainConnectState() {
        return mainConnectState;
    }

    public int getSoundEffectCount() {
        return soundEffects.size();
    }

    public boolean isFeatureFlagA() {
        return featureFlagA;
    }

    public void setPendingFolder(int pendingFolder) {
        this.pendingFolder = pendingFolder;
    }

    public void setRemoteEnabled(boolean remoteEnabled) {
        this.remoteEnabled = remoteEnabled;
    }

    /**
     * Looks for a preset with the same getIndex and replaces it in place, with no re-sort. A new
     * preset is appended and the list is sorted by the natural order of SppDeviceRadioPreset.
     * Collections.sort requires that type to be Comparable.
     */
    public void addOrReplaceSoundEffect(SppDeviceRadioPreset item) {
        boolean found = false;

        for (int i = 0; i < soundEffects.size(); i++) {
            if (soundEffects.get(i).getIndex() == item.getIndex()) {
                soundEffects.set(i, item);
                found = true;
                break;
            }
        }

        if (!found) {
            soundEffects.add(item);
            Collections.sort(soundEffects);
        }
    }

    public SppProtocolConstants.ConnectionState getRightConnectState() {
        return rightConnectState;
    }

    public SppProtocolConstants.ConnectionState getDeviceState() {
        return deviceState;
    }

    public boolean isPairingDone() {
        return pairingDone;
    }

    public void setSelectedFolder(int deviceFolder) {
        this.selectedFolder = deviceFolder;
    }

    public void setWireless(boolean wireless) {
        this.wireless = wireless;
    }

    /**
     * Creates an entry only when the source has none, so a repeated call keeps the existing state.
     * Call this before setStorageMount for the same source, or that update is dropped.
     */
    public void addStorageState2(SppInputSource source) {
        Logger.debug("addStorageState() %s", source);
        if (storageStates.get(source) == null) {
            storageStates.put(source, new SppDeviceStorageState());
        }
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    /**
     * Addresses the sorted queue by position, independent of selectedIndex. A negative index or
     * one past the end gives null.
     */
    public DeviceFirmwareInfo getUpdatableFirmware(int idx) {
        if (idx >= 0 && idx < updatableFirmware.size()) {
            return updatableFirmware.get(idx);
        }

        return null;
    }

    public boolean hasRearSpeakerNotify() {
        return hasNotify(SupportFlag.REAR_SPEAKER_STATE_NOTIFY);
    }

    public void setChangedFlag(boolean changedFlag) {
        this.changedFlag = changedFlag;
    }

    public void setAudioMode(SppSurroundMode audioMode) {
        this.audioMode = audioMode;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public List<DeviceFirmwareInfo> getUpdatableFirmwareList() {
        return updatableFirmware;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setSleepEnabled(boolean sleepEnabled) {
        this.sleepEnabled = sleepEnabled;
    }

    /**
     * Updates only a source that addStorageState2 registered. Any other source, including null, is
     * ignored.
     */
    public void setStorageMount(SppInputSource source, SppDeviceStorageState.SppStorageStatus status) {
        SppDeviceStorageState state = storageStates.get(source);
        if (state != null) {
            state.setStorageState(status);
        }
    }

    /**
     * Each call re-sorts the queue. The sort is stable, so images of equal firmware type keep
     * their arrival order. selectedIndex is not adjusted, so adding during a transfer can shift
     * which image it points at.
     */
    public void addUpdatableFirmware(DeviceFirmwareInfo info) {
        Logger.debug("addUpdatableFirmware()");
        updatableFirmware.add(info);
        Collections.sort(updatableFirmware, (first, second) -> compareFirmwareType(first, second));
        totalImageSize += info.getImageSize();
    }

    public int getParamLevel() {
        return paramLevel;
    }

    public int getUpdatableCount() {
        return updatableFirmware.size();
    }

    // Counts the current image as downloaded and moves to the next one; false when none is left.
    public boolean moveToNextFirmware() {
        if (getCurrentTransferFirmware() != null) {
            // The sum is narrowed to int. For example, two images of 100 and 200 give 100 after
            // the first call, with index 1 and true, then 300 after the second, with index 2 and
            // false.
            downloadedSize = (int) (downloadedSize + getCurrentTransferFirmware().getImageSize());
        }
        // The index advances even when this returns false. Afterwards it equals the queue size,
        // and getCurrentTransferFirmware returns null.
        return ++selectedIndex < getUpdatableCount();
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setRearSetupDone(boolean rearSetupDone) {
        this.rearSetupDone = rearSetupDone;
    }

    public TaskState getPendingTaskState() {
        return pendingTaskState;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isCheckInProgress() {
        return checkInProgress;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // Feature flags are packed 8 per byte entry of buffers.
    public void setBufferBit(int idx, boolean status) {
        // For example, index 42 writes entry 5, slot 2. Indexes of 80 and above, and negative
        // ones, are dropped without error.
        int dataOffset = idx / 8;
        int bitOffset = idx % 8;

        if (dataOffset < buffers.size() && dataOffset > -1 && bitOffset < buffers.get(dataOffset).length && bitOffset > -1) {
            buffers.get(dataOffset)[bitOffset] = status;
        }
    }

    /**
     * Empties both firmware lists and resets the counters and flags tied to a transfer. It leaves
     * selectedIndex, downloadedSize, taskState and firmwareInfo as they were.
     */
    public void clearFirmwareState() {
        sessionId = -1;
        eventCounter = 0;
        retryCount = 0;
        totalImageSize = 0L;
        pairingFlag = false;
        firmwareList.clear();
        updatableFirmware.clear();
        connecting = false;
    }

    /**
     * Returns an empty string when the platform reports no name. The annotation only silences the
     * lint check and grants no permission.
     */
    @SuppressLint("MissingPermission")
    public String getDeviceName() {
        return getBluetoothDevice().getName() != null ? getBluetoothDevice().getName() : "";
    }

    public DeviceFirmwareInfo getFirmwareInfo() {
        return firmwareInfo;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setSubBrarolinEnabled(boolean subBrarolinEnabled) {
        this.subBrarolinEnabled = subBrarolinEnabled;
    }

    /**
     * Same layout as setBufferBit, but the bound is the number of rows callers have added to
     * notifyFlags. While the list is empty, every write is dropped.
     */
    public void setNotifyBit(int idx, boolean status) {
        int dataOffset = idx / 8;
        int bitOffset = idx % 8;

        if (dataOffset < notifyFlags.size() && dataOffset > -1 && bitOffset < notifyFlags.get(dataOffset).length && bitOffset > -1) {
            notifyFlags.get(dataOffset)[bitOffset] = status;
        }
    }

    public void clearFolders() {
        folderInfos.clear();
    }

    public SppDeviceModelRegistry.SppDeviceModel getModelType() {
        return modelType;
    }

    public SppSpeakerLevel getOverheadSetting() {
        return overheadSetting;
    }

    public boolean isRemoteEnabled() {
        return remoteEnabled;
    }

    public void setFeatureFlagC(boolean featureFlagC) {
        this.featureFlagC = featureFlagC;
    }

    /**
     * Does nothing while the matrix is null. Otherwise idx must be below the row count and bit
     * below 24, or the write throws ArrayIndexOutOfBoundsException.
     */
    public void setChannelBit(int idx, int bit, boolean status) {
        if (channelMatrix != null) {
            channelMatrix[idx][bit] = status;
        }
    }

    /**
     * Returns the playback and folder fields to their starting values and empties the folder list.
     */
    public void resetPlayback() {
        this.playState = SppProtocolConstants.PlaybackState.STOP;
        this.sourceState = SppProtocolConstants.RepeatMode.NONE;
        this.autoUpdate = false;
        this.fileName = "";
        this.selectedFolder = -1;
        this.pendingFolder = -1;
        this.pendingTrack = -1;
        this.errorCode = -1;
        clearFolders();
    }

    /**
     * On API 31 and later it returns the alias; below that, it returns the name. When the chosen
     * value is null, the result is an empty string rather than null.
     */
    @SuppressLint("MissingPermission")
    public String getAliasOrName() {
        String alias = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (bluetoothDevice.getAlias() != null) {
                alias = bluetoothDevice.getAlias();
                Logger.debug("getNameAfterAliasCheck()" + "alias --> %s", alias);
            }
        } else {
            if (bluetoothDevice.getName() != null) {
                alias = bluetoothDevice.getName();
                Logger.debug("getNameAfterAliasCheck()" + "normal --> %s", alias);
            }
        }
        return alias;
    }

    public int[] getLimitList() {
        return limitList;
    }

    public boolean isWireless() {
        return wireless;
    }

    /**
     * Ignores an index outside 0 to 25. The channel value is not checked against the matrix rows,
     * so a row at or past the row count makes the later hasChannel read throw.
     */
    public void setInputChannel(int idx, int channel) {
        if (idx >= 0 && idx < inputChannelMap.length) {
            this.inputChannelMap[idx] = channel;
        }
    }

    public void setSpeakerLinked(boolean linked) {
        this.speakerLinked = linked;
    }

    public void clearSoundOptions() {
        soundOptionList.clear();
    }

    public SppProtocolConstants.ConnectionState getLeftConnectState() {
        return leftConnectState;
    }

    public int[] getOutputCounts() {
        return outputCounts;
    }

    public boolean isRearSetupDone() {
        return rearSetupDone;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The row is bounds-checked, but bitOffset must be within 0 to 31 or the write throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setSupportBit(int dataOffset, int bitOffset, boolean state) {
        if (dataOffset >= 0 && dataOffset < featureSupport.length) {
            featureSupport[dataOffset][bitOffset] = state;
        }
    }

    /**
     * The loop bounds 26 and 32 match the size of featureSupport when it was allocated, so every
     * cell is reset.
     */
    public void clearSupportFlags() {
        Logger.debug("clearSupportFeatureLists()");

        for (int i = 0; i < 26; i++) {
            for (int x = 0; x < 32; x++) {
                featureSupport[i][x] = false;
            }
        }
    }

    public String getContentText() {
        return contentText;
    }

    public ArrayList<String> getOtherLabels() {
        return otherLabels;
    }

    /**
     * True when any one of four features is set, or when demo mode is on.
     */
    public boolean hasRemoteFunction() {
        return hasFeature(FeatureSupport.TV_REMOTE_CONTROL_USE) || hasFeature(FeatureSupport.AUTO_POWER) || hasFeature(FeatureSupport.AUTO_DISPLAY) ||
                isDemoMode() || hasFeature(FeatureSupport.PARTY_MODE);
    }

    public void setFrequencyStep(FmStepInterval stepInterval) {
        frequencyStep = stepInterval;
    }

    public void setPowerLocked(boolean powerLocked) {
        this.powerLocked = powerLocked;
    }

    /**
     * Marks every input unsupported, so hasInput reads false for all inputs. That in turn changes
     * label choices in getInputLabelId and disables the HDMI fallback for ARC and eARC.
     */
    public void clearMutes() {
        Arrays.fill(inputSupport, false);
    }

    public String getFileName() {
        return fileName;
    }

    public ArrayList<String> getLastLabels() {
        return labelNames;
    }

    public boolean isSpeakerLinked() {
        return speakerLinked;
    }

    public void setPlaybackEnabled(boolean enabled) {
        this.playbackEnabled = enabled;
    }

    /**
     * A null input or an index outside 0 to 26 is ignored rather than throwing.
     */
    public void setInputSupport(SoundFunctionMapper inputClass, boolean state) {
        if (inputClass != null && inputClass.getIndex() >= 0 && inputClass.getIndex() < inputSupport.length) {
            inputSupport[inputClass.getIndex()] = state;
        }
    }

    /**
     * Resets the display name, preset index and version text and empties soundEffects. Other state
     * is left as it is.
     */
    public void resetAll() {
        displayName = "";
        presetIndex = -1;
        versionString = "";
        clearSoundEffects();
    }

    public SppProtocolConstants.ConnectionState getRearStatus() {
        return rearStatus;
    }

    public int[] getBoostCounts() {
        return boostCounts;
    }

    public boolean isReady() {
        return ready;
    }

    public void setPairingFlag(boolean pairingFlag) {
        this.pairingFlag = pairingFlag;
    }

    public void setStandbyMode(boolean standbyMode) {
        this.standbyMode = standbyMode;
    }

    public void clearSoundEffects() {
        this.soundEffects.clear();
    }

    public SppProtocolConstants.ConnectionState getRearLeftStatus() {
        return rearLeftStatus;
    }

    public int[] getInputCounts() {
        return inputCounts;
    }

    public boolean isPowerLocked() {
        return powerLocked;
    }

    public void setMainConnectState(SppProtocolConstants.ConnectionState mainConnectState) {
        this.mainConnectState = mainConnectState;
    }

    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }

    /**
     * Empties only the updatable queue and its size total. firmwareList, selectedIndex and
     * downloadedSize are kept.
     */
    public void clearFirmware() {
        Logger.debug("clearUpdatableFirmwareList()");
        this.updatableFirmware.clear();
        this.totalImageSize = 0L;
    }

    public SppProtocolConstants.ConnectionState getRearRightStatus() {
        return rearRightStatus;
    }

    public int[] getFadeCounts() {
        return fadeCounts;
    }

    public boolean isStandbyMode() {
        return standbyMode;
    }

    public void setRightConnectState(SppProtocolConstants.ConnectionState rightConnectState) {
        this.rightConnectState = rightConnectState;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Matches on the lighting effect only, so items that differ in other fields still count for
     * the same effect.
     */
    public boolean hasSurroundItem(SppDeviceLightingEffectInfo.LightingEffect effect) {
        for (SppDeviceLightingEffectInfo item : surroundItems) {
            if (item.getLightingEffect() == effect) {
                return true;
            }
        }

        return false;
    }

    public SppSpeakerLevel getRearSetting() {
        return rearSetting;
    }

    public int getFallbackVolume() {
        return fallbackVolume;
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public void setFeatureAvailable(boolean featureAvailable) {
        this.featureAvailable = featureAvailable;
    }

    /**
     * Replaces any earlier matrix, so all channel bits are lost and every row starts false. A
     * count of zero or less sets the matrix to null, which makes getChannelRows 0 and hasChannel
     * false.
     */
    public void allocateChannelMatrix(int channels) {
        if (channels > 0) {
            channelMatrix = new boolean[channels][24];
            for (boolean[] row : channelMatrix) {
                Arrays.fill(row, false);
            }
        } else {
            channelMatrix = null;
        }
    }

    public int getEventCounter() {
        return eventCounter;
    }

    public int[] getStatusArray() {
        return statusArray;
    }

    /**
     * Models listed in SppDeviceModelRegistry.models always read false. Any other model needs at
     * least two of the eight features below. For example, AV_SYNC and BRAROLIN_LEVEL give a count of
     * 2 and true; AV_SYNC alone gives 1 and false.
     */
    public boolean isMultiSourceCapable() {
        boolean capable = false;
        if (!SppDeviceModelRegistry.models.contains(modelType)) {
            int count = 0;
            if (hasFeature(FeatureSupport.TV_REMOTE_CONTROL_USE)) count++;
            if (hasFeature(FeatureSupport.AV_SYNC)) count++;
            if (hasFeature(FeatureSupport.BRAROLIN_LEVEL)) count++;
            if (hasFeature(FeatureSupport.AUTO_VOLUME)) count++;
            if (hasFeature(FeatureSupport.AUTO_POWER)) count++;
            if (hasFeature(FeatureSupport.DRC_CONTROL)) count++;
            if (hasFeature(FeatureSupport.REAR_LEVEL)) count++;
            if (hasFeature(FeatureSupport.SURROUND_SETTING)) count++;
            capable = count > 1;
        }
        return capable;
    }

    public void setSetupDone(boolean setupDone) {
        this.setupDone = setupDone;
    }

    public void setSurroundOn(boolean surroundOn) {
        this.surroundOn = surroundOn;
    }

    /**
     * Removes only the first preset whose getIndex matches and keeps the order of the rest. An
     * unknown id changes nothing.
     */
    public void removeSoundEffect(int id) {
        for (int i = 0; i < soundEffects.size(); i++) {
            if (soundEffects.get(i).getIndex() == id) {
                soundEffects.remove(i);
                break;
            }
        }
    }

    public FileEntryType getSoundMode() {
        return soundMode;
    }

    public int getVolumeLevel() {
        return volumeLevel;
    }

    /**
     * True when any one of five audio features is set in buffers.
     */
    public boolean hasAdvancedAudio() {
        return hasFeature(FeatureSupport.DRC_CONTROL) || hasFeature(FeatureSupport.NEURAL_X) || hasFeature(FeatureSupport.DIALOG_CONTROL) || hasFeature(FeatureSupport.AUTO_VOLUME) ||
                hasFeature(FeatureSupport.AV_SYNC);
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setHdmiCecOn(boolean hdmiCecOn) {
        this.hdmiCecOn = hdmiCecOn;
    }

    /**
     * Delegates straight to the wrapped device, which must not be null.
     */
    public String getAddress() {
        return bluetoothDevice.getAddress();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public SppProtocolConstants.ConnectionState getBrarolinStatus() {
        return brarolinStatus;
    }

    /**
     * True when any one of six level or surround features is set in buffers.
     */
    public boolean hasLevelFeature() {
        return hasFeature(FeatureSupport.BRAROLIN_LEVEL) || hasFeature(FeatureSupport.REAR_LEVEL) || hasFeature(FeatureSupport.SIDE_LEVEL) ||
                hasFeature(FeatureSupport.CENTER_LEVEL) || hasFeature(FeatureSupport.UPWARD_LEVEL) || hasFeature(FeatureSupport.SURROUND_SETTING);
    }

    public void setParamLevel(int paramLevel) {
        this.paramLevel = paramLevel;
    }

    public void setDownloadedSize(int downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public SppProtocolConstants.ConnectionState getSourceConnectState() {
        return sourceConnectState;
    }

    public int getLastError() {
        return lastError;
    }

    public SppSpeakerLevel getBrarolinSetting() {
        return brarolinSetting;
    }

    public boolean isFeatureAvailable() {
        return featureAvailable;
    }

    public void setPendingTaskState(TaskState state) {
        this.pendingTaskState = state;
    }

    public void setPendingTrack(int track) {
        this.pendingTrack = track;
    }

    public String getStatusText() {
        return statusText;
    }

    public SppDeviceLightingEffectInfo.LightingEffect getSurroundType() {
        return surroundType;
    }

    /**
     * True when any option's own flag is set. An empty list gives false.
     */
    public boolean hasEnabledEffect() {
        for (SppDeviceSoundEffectInfo item : soundOptionList) {
            if (item.isMeridian()) {
                return true;
            }
        }

        return false;
    }

    public boolean isSurroundOn() {
        return surroundOn;
    }

    public void setRearSpeakerOn(boolean rearSpeakerOn) {
        this.rearSpeakerOn = rearSpeakerOn;
    }

    /**
     * resetAll clears this text back to empty.
     */
    public void setVersionString(String versionString) {
        this.versionString = versionString;
    }
}
