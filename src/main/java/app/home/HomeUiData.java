/*
 * Holds the state shown for an audio device: volume bounds and level, mute state, sound mode,
 * input source, model type, connection and standby flags, and lists of devices and extra items. It
 * also turns that state into display values. Setters only store values, and derived getters read
 * several fields at once, so a getter's result depends on every setter that ran before it; for
 * example, isInStandby combines networkStandby, powerOff and supportThinQ. Visibility getters
 * return Android View visibility codes, and the ResId getters return fixed resource ids, with
 * getAudioSourceResId returning -1 for no match. Equality and hashing cover every field, including
 * the seek bar listener and the three lists, which the getters hand out by reference.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;

import app.audio2.InputSource;
import app.audio2.SoundMode;

import java.util.ArrayList;
import java.util.List;

public class HomeUiData {
    /**
     * None of the three lists has a setter here, so they start empty and callers fill them in
     * place through the list returned by the getter.
     */
    private List<HomeAdditionalItem> homeAdditionalItemList = new ArrayList();
    private List<HomeAdditionalItem> homeAdditionalItemNoticeList = new ArrayList();
    private List<DeviceInfo> deviceList = new ArrayList();
    /**
     * Defaults describe a plain sound bar on the WIFI input in STANDARD mode with mute off, so the
     * derived getters work before any setter runs.
     */
    private InputSource function = InputSource.WIFI;
    private SoundMode soundEffect = SoundMode.STANDARD;
    private MuteState muteState = MuteState.MUTE_OFF;
    private ModelType modelType = ModelType.SOUND_BAR;
    private String customModelImageFileName = "";
    private String speakerName = "";
    private String modelName = "";
    /**
     * Shown in place of the sound mode name whenever wK7SoundEffect is set.
     */
    private String wk7SoundEffectString = "";
    /**
     * An empty string means there is no audio source; label methods treat it as absent and skip
     * the source-based override.
     */
    private String audioSource = "";
    private boolean supportPowerOff;
    private boolean updating;
    private boolean wK7SoundEffect;
    private boolean volumeTextVisible;
    private boolean audioSourceTextVisible;
    private boolean brarolinStatusVisible;
    private boolean rearStatusVisible;
    private boolean brarolinConnected;
    private boolean rearSpeakerConnected;
    private boolean brarolinRearConnectionVisible;
    private boolean networkStandby;
    private boolean powerOff;
    private boolean rearReadyModel;
    private boolean imageLoadingFinished;
    private boolean readyForWiFi;
    private boolean readyForBluetooth;
    private boolean supportThinQ;
    /**
     * The setters do not check that curVolume lies between minVolume and maxVolume;
     * getVolumeProgress and getVolumeRange assume it does.
     */
    private int curVolume = 0;
    private int minVolume = 0;
    private int maxVolume = 100;
    /**
     * Stays null until setVolumeSeekBarChangeListener runs; it takes part in equals and hashCode
     * like any data field.
     */
    private HomeUiData.VolumeSeekBarListener volumeSeekBarChangeListener;

    /**
     * Returns the raw audioSource text only when it is non-empty and the mode is IMAX_DTS or
     * IMAX_DTS_X; otherwise it uses the wk7 text if that flag is set, or else the mode's own name
     * string. Here the source text wins over the wk7 flag, whereas getSoundEffectDisplayText
     * checks the wk7 flag first. Example: IMAX_DTS with audioSource "IMAX DTS:X" returns that
     * exact untranslated text.
     */
    public String getSoundEffectLabel(Context context) {
        if (!TextUtils.isEmpty(this.audioSource)) {
            switch(this.soundEffect) {
                case IMAX_DTS:
                case IMAX_DTS_X:
                    return this.audioSource;
                // Other modes leave the switch and reach the fallback below.
                default:
            }
        }

        return this.wK7SoundEffect ? this.wk7SoundEffectString : context.getString(this.soundEffect.getNameResId());
    }

    public void setSoundEffect(SoundMode soundEffect) {
        this.soundEffect = soundEffect;
    }

    public String getSpeakerName() {
        return this.speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    /**
     * Picks one of three fixed string ids: one shared by both IMAX modes, one for DTS_X, and one
     * for every other mode.
     */
    public int getSoundEffectResId() {
        int resId;
        switch(this.soundEffect) {
            case IMAX_DTS:
            case IMAX_DTS_X:
                resId = 2131755390;
                return resId;
            case DTS_X:
                resId = 2131755305;
                return resId;
            default:
                resId = 2131755295;
        }

        return resId;
    }

    public void setSupportPowerOff(boolean supportPowerOff) {
        this.supportPowerOff = supportPowerOff;
    }

    /**
     * Compares curVolume with minVolume exactly, so only the exact minimum selects the first icon.
     * Example: with min 0, a volume of 0 gives the first id and a volume of 1 gives the second. A
     * volume below the minimum, which no setter prevents, also gives the second.
     */
    public int getVolumeIconResId() {
        boolean atMinimum;
        if (this.curVolume == this.minVolume) {
            atMinimum = true;
        } else {
            atMinimum = false;
        }

        return atMinimum ? 2131165526 : 2131165527;
    }

    public void setSupportThinQ(boolean supportThinQ) {
        this.supportThinQ = supportThinQ;
    }

    public HomeUiData.VolumeSeekBarListener getVolumeSeekBarChangeListener() {
        return this.volumeSeekBarChangeListener;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * Returns 0 when the flag is set and 8 otherwise; these are Android's View.VISIBLE and
     * View.GONE, so the hidden text also gives up its layout space.
     */
    public int getVolumeTextVisibility() {
        boolean visible;
        if (this.volumeTextVisible) {
            visible = true;
        } else {
            visible = false;
        }

        return visible ? 0 : 8;
    }

    public void setVolumeSeekBarChangeListener(HomeUiData.VolumeSeekBarListener listener) {
        this.volumeSeekBarChangeListener = listener;
    }

    public String getWk7SoundEffectString() {
        return this.wk7SoundEffectString;
    }

    public void setVolumeTextVisible(boolean volumeTextVisible) {
        this.volumeTextVisible = volumeTextVisible;
    }

    /**
     * The connected state selects the first drawable id and the disconnected state the second.
     */
    public int getBrarolinIconResId() {
        boolean connected;
        if (this.brarolinConnected) {
            connected = true;
        } else {
            connected = false;
        }

        return connected ? 2131165350 : 2131165349;
    }

    public void setWK7SoundEffect(boolean wK7SoundEffect) {
        this.wK7SoundEffect = wK7SoundEffect;
    }

    /**
     * Same mapping as getBrarolinIconResId.
     */
    public int getBrarolinDrawableResId() {
        boolean connected;
        if (this.brarolinConnected) {
            connected = true;
        } else {
            connected = false;
        }

        return connected ? 2131165350 : 2131165349;
    }

    public void setWk7SoundEffectString(String wk7SoundEffectString) {
        this.wk7SoundEffectString = wk7SoundEffectString;
    }

    /**
     * The label ids are shared with getRearSpeakerLabelResId, so brarolin and rear speaker show the
     * same connected and disconnected wording.
     */
    public int getBrarolinLabelResId() {
        int labelResId;
        if (this.brarolinConnected) {
            labelResId = 2131755255;
        } else {
            labelResId = 2131755643;
        }

        return labelResId;
    }

    public void setBrarolinConnected(boolean brarolinConnected) {
        this.brarolinConnected = brarolinConnected;
    }

    /**
     * Uses the same 0 or 8 encoding as the other flag-based visibility getters.
     */
    public int getBrarolinRearVisibility() {
        boolean visible;
        if (this.brarolinRearConnectionVisible) {
            visible = true;
        } else {
            visible = false;
        }

        return visible ? 0 : 8;
    }

    public void setBrarolinRearConnectionVisible(boolean brarolinRearConnectionVisible) {
        this.brarolinRearConnectionVisible = brarolinRearConnectionVisible;
    }

    public int getBrarolinStatusVisibility() {
        boolean visible;
        if (this.brarolinStatusVisible) {
            visible = true;
        } else {
            visible = false;
        }

        return visible ? 0 : 8;
    }

    public void setBrarolinStatusVisible(boolean brarolinStatusVisible) {
        this.brarolinStatusVisible = brarolinStatusVisible;
    }

    public boolean isAudioSourceTextVisible() {
        return this.audioSourceTextVisible;
    }

    public boolean isImageLoadingFinished() {
        return this.imageLoadingFinished;
    }

    /**
     * Only MUTE_ON counts as muted, so MUTE_OFF and a null muteState both return false.
     */
    public boolean isMuted() {
        boolean muted;
        if (this.muteState == MuteState.MUTE_ON) {
            muted = true;
        } else {
            muted = false;
        }

        return muted;
    }

    public boolean isNetworkStandby() {
        return this.networkStandby;
    }

    /**
     * Returns false for the four modes DOLBY_ATMOS, DTS_X, IMAX_DTS and IMAX_DTS_X, and true for
     * all others. DTS_VIRTUAL_X, for example, is available.
     */
    public boolean isSoundEffectAvailable() {
        SoundMode mode = this.soundEffect;
        return mode != SoundMode.DOLBY_ATMOS && mode != SoundMode.DTS_X && mode != SoundMode.IMAX_DTS && mode != SoundMode.IMAX_DTS_X;
    }

    public boolean isPowerOff() {
        return this.powerOff;
    }

    /**
     * True when any of networkStandby, powerOff or supportThinQ is set. A device with supportThinQ
     * set therefore always counts as in standby here, whatever its power flags say, and that
     * result feeds getStandbyVisibility and getActiveVisibility.
     */
    public boolean isInStandby() {
        boolean standby;
        if (!this.isNetworkStandby() && !this.isPowerOff() && !this.supportThinQ) {
            standby = false;
        } else {
            standby = true;
        }

        return standby;
    }

    /**
     * Groups the three variants QP5, QP5BE and QP5W; any other model type, including null, returns
     * false.
     */
    public boolean isQp5Model() {
        boolean qp5;
        if (this.modelType != ModelType.QP5 && this.modelType != ModelType.QP5BE && this.modelType != ModelType.QP5W) {
            qp5 = false;
        } else {
            qp5 = true;
        }

        return qp5;
    }

    public boolean isReadyForBluetooth() {
        return this.readyForBluetooth;
    }

    public boolean isReadyForWiFi() {
        return this.readyForWiFi;
    }

    public boolean isRearReadyModel() {
        return this.rearReadyModel;
    }

    public boolean isRearSpeakerConnected() {
        return this.rearSpeakerConnected;
    }

    public boolean isRearStatusVisible() {
        return this.rearStatusVisible;
    }

    /**
     * Returns false only for TV_SOUND_MODE_SHARE and SOUND_BAR_MODE_CONTROL.
     */
    public boolean isModeControlAvailable() {
        SoundMode mode = this.soundEffect;
        return mode != SoundMode.TV_SOUND_MODE_SHARE && mode != SoundMode.SOUND_BAR_MODE_CONTROL;
    }

    /**
     * equals calls other.canEqual(this), so a subclass that overrides this can refuse equality in
     * both directions and keep equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof HomeUiData;
    }

    public boolean isSupportPowerOff() {
        return this.supportPowerOff;
    }

    public String getAudioSourceName() {
        return this.audioSource;
    }

    public boolean isSupportThinQ() {
        return this.supportThinQ;
    }

    /**
     * Matches audioSource against five names as whole strings, ignoring case, and returns -1 when
     * the source is empty or matches none. Example: "dts:x" gives the third id, while "DTS" and
     * "IMAX DTS:X " with a trailing space give -1. Because matching is exact, "IMAX DTS" never
     * catches "IMAX DTS:X".
     */
    public int getAudioSourceResId() {
        int resId = -1;
        if (!TextUtils.isEmpty(this.audioSource)) {
            if (this.audioSource.equalsIgnoreCase("DOLBY ATMOS")) {
                resId = 2131755427;
            } else if (this.audioSource.equalsIgnoreCase("DTS AUDIO")) {
                resId = 2131755430;
            } else if (this.audioSource.equalsIgnoreCase("DTS:X")) {
                resId = 2131755432;
            } else if (this.audioSource.equalsIgnoreCase("IMAX DTS")) {
                resId = 2131755438;
            } else if (this.audioSource.equalsIgnoreCase("IMAX DTS:X")) {
                resId = 2131755440;
            }
        }

        return resId;
    }

    public boolean isUpdating() {
        return this.updating;
    }

    /**
     * Returns 0 or 4; 4 is View.INVISIBLE, which keeps the text's space in the layout, unlike the
     * 8 used by most other visibility getters.
     */
    public int getAudioSourceVisibility() {
        boolean visible;
        if (this.audioSourceTextVisible) {
            visible = true;
        } else {
            visible = false;
        }

        return visible ? 0 : 4;
    }

    public boolean isVolumeTextVisible() {
        return this.volumeTextVisible;
    }

    public boolean isWK7SoundEffect() {
        return this.wK7SoundEffect;
    }

    public boolean isBrarolinConnected() {
        return this.brarolinConnected;
    }

    public boolean isBrarolinRearConnectionVisible() {
        return this.brarolinRearConnectionVisible;
    }

    public boolean isBrarolinStatusVisible() {
        return this.brarolinStatusVisible;
    }

    public int getCurVolume() {
        return this.curVolume;
    }

    public String getCustomModelImageFileName() {
        return this.customModelImageFileName;
    }

    public List<DeviceInfo> getDeviceList() {
        return this.deviceList;
    }

    public InputSource getFunction() {
        return this.function;
    }

    public List<HomeAdditionalItem> getHomeAdditionalItemList() {
        return this.homeAdditionalItemList;
    }

    public List<HomeAdditionalItem> getHomeAdditionalItemNoticeList() {
        return this.homeAdditionalItemNoticeList;
    }

    public int getMaxVolume() {
        return this.maxVolume;
    }

    public int getMinVolume() {
        return this.minVolume;
    }

    public String getModelName() {
        return this.modelName;
    }

    public ModelType getModelType() {
        return this.modelType;
    }

    public MuteState getMuteState() {
        return this.muteState;
    }

    /**
     * Chooses one of two string ids from the networkStandby flag alone.
     */
    public int getNetworkStandbyResId() {
        int resId;
        if (this.isNetworkStandby()) {
            resId = 2131755263;
        } else {
            resId = 2131755264;
        }

        return resId;
    }

    /**
     * Reads supportPowerOff, not audioSourceTextVisible, and returns 0 when it is set or 4
     * otherwise.
     */
    public int getAudioSourceVisibilityFlag() {
        boolean visible;
        if (this.supportPowerOff) {
            visible = true;
        } else {
            visible = false;
        }

        return visible ? 0 : 4;
    }

    /**
     * Span of the volume scale. Example: min 0 and max 100 give 100; min -10 and max 10 give 20.
     * It is negative if max is below min.
     */
    public int getVolumeRange() {
        return this.maxVolume - this.minVolume;
    }

    /**
     * Shifts the current volume so the scale starts at 0. Example: min -10 and current 5 give 15,
     * out of a range of 20 from getVolumeRange.
     */
    public int getVolumeProgress() {
        return this.curVolume - this.minVolume;
    }

    /**
     * The connected state selects the first drawable id and the disconnected state the second.
     */
    public int getRearSpeakerIconResId() {
        boolean connected;
        if (this.rearSpeakerConnected) {
            connected = true;
        } else {
            connected = false;
        }

        return connected ? 2131165346 : 2131165344;
    }

    public int getRearSpeakerLabelResId() {
        int labelResId;
        if (this.rearSpeakerConnected) {
            labelResId = 2131755255;
        } else {
            labelResId = 2131755643;
        }

        return labelResId;
    }

    public int getRearStatusVisibility() {
        boolean visible;
        if (this.rearStatusVisible) {
            visible = true;
        } else {
            visible = false;
        }

        return visible ? 0 : 8;
    }

    /**
     * Always the opposite of getActiveVisibility: exactly one of the two returns 0 for any state.
     */
    public int getStandbyVisibility() {
        boolean standby;
        if (this.isInStandby()) {
            standby = true;
        } else {
            standby = false;
        }

        return standby ? 0 : 8;
    }

    public int getActiveVisibility() {
        boolean standby;
        if (this.isInStandby()) {
            standby = true;
        } else {
            standby = false;
        }

        return standby ? 8 : 0;
    }

    public SoundMode getSoundEffect() {
        return this.soundEffect;
    }

    /**
     * Checks in a fixed order: wk7 text first; then, for the two IMAX modes with a known audio
     * source, that source's translated name; then a fixed string per mode. The per-mode ids for
     * IMAX_DTS, IMAX_DTS_X, DTS_X and DOLBY_ATMOS are the same ids getAudioSourceResId gives for
     * the matching names. Example: IMAX_DTS_X with audioSource "dolby atmos" shows the DOLBY ATMOS
     * string, not the IMAX DTS:X one.
     */
    public String getSoundEffectDisplayText(Context context) {
        if (this.wK7SoundEffect) {
            return this.wk7SoundEffectString;
        } else {
            String text;
            if (!TextUtils.isEmpty(this.audioSource)) {
                switch(this.soundEffect) {
                    case IMAX_DTS:
                    case IMAX_DTS_X:
                        int audioSourceResId = this.getAudioSourceResId();
                        if (audioSourceResId != -1) {
                            return context.getString(audioSourceResId);
                        }
                    // An unmatched or empty source reaches this point with no return and drops
                    // through to the per-mode switch below.
                    default:
                }
            }

            switch(this.soundEffect) {
                case IMAX_DTS:
                    text = context.getString(2131755438);
                    return text;
                case IMAX_DTS_X:
                    text = context.getString(2131755440);
                    return text;
                case DTS_X:
                    text = context.getString(2131755432);
                    return text;
                case DTS_VIRTUAL_X:
                    text = context.getString(2131755431);
                    return text;
                case DOLBY_ATMOS:
                    text = context.getString(2131755427);
                    return text;
                default:
                    // Modes without a fixed entry above fall back to the mode's own name id.
                    text = context.getString(this.soundEffect.getNameResId());
                    return text;
            }
        }
    }

    public void setReadyForWiFi(boolean readyForWiFi) {
        this.readyForWiFi = readyForWiFi;
    }

    public void setReadyForBluetooth(boolean readyForBluetooth) {
        this.readyForBluetooth = readyForBluetooth;
    }

    public void setRearReadyModel(boolean rearReadyModel) {
        this.rearReadyModel = rearReadyModel;
    }

    public void setRearSpeakerConnected(boolean rearSpeakerConnected) {
        this.rearSpeakerConnected = rearSpeakerConnected;
    }

    public void setRearStatusVisible(boolean rearStatusVisible) {
        this.rearStatusVisible = rearStatusVisible;
    }

    public void setPowerOff(boolean powerOff) {
        this.powerOff = powerOff;
    }

    public void setNetworkStandby(boolean networkStandby) {
        this.networkStandby = networkStandby;
    }

    public void setImageLoadingFinished(boolean imageLoadingFinished) {
        this.imageLoadingFinished = imageLoadingFinished;
    }

    /**
     * Stored as given, with no clamping to minVolume or maxVolume.
     */
    public void setCurVolume(int curVolume) {
        this.curVolume = curVolume;
    }

    public void setAudioSourceName(String audioSource) {
        this.audioSource = audioSource;
    }

    public void setAudioSourceTextVisible(boolean audioSourceTextVisible) {
        this.audioSourceTextVisible = audioSourceTextVisible;
    }

    public void setCustomModelImageFileName(String customModelImageFileName) {
        this.customModelImageFileName = customModelImageFileName;
    }

    public void setFunction(InputSource function) {
        this.function = function;
    }

    /**
     * Set both bounds before reading getVolumeRange or getVolumeProgress, since each reads
     * whichever values are current.
     */
    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    public void setMinVolume(int minVolume) {
        this.minVolume = minVolume;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelType(ModelType modelType) {
        this.modelType = modelType;
    }

    public void setMuteState(MuteState muteState) {
        this.muteState = muteState;
    }

    /**
     * Compares every field: the booleans and ints first, then each reference with a null-safe
     * check. The lists are compared element by element in order, and the listener by its own
     * equals, so two states that differ only in their listener instance are unequal.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof HomeUiData)) {
            return false;
        } else {
            HomeUiData other = (HomeUiData)object;
            if (!other.canEqual(this)) {
                return false;
            } else if (this.isSupportPowerOff() != other.isSupportPowerOff()) {
                return false;
            } else if (this.isUpdating() != other.isUpdating()) {
                return false;
            } else if (this.isWK7SoundEffect() != other.isWK7SoundEffect()) {
                return false;
            } else if (this.isVolumeTextVisible() != other.isVolumeTextVisible()) {
                return false;
            } else if (this.isAudioSourceTextVisible() != other.isAudioSourceTextVisible()) {
                return false;
            } else if (this.isBrarolinStatusVisible() != other.isBrarolinStatusVisible()) {
                return false;
            } else if (this.isRearStatusVisible() != other.isRearStatusVisible()) {
                return false;
            } else if (this.isBrarolinConnected() != other.isBrarolinConnected()) {
                return false;
            } else if (this.isRearSpeakerConnected() != other.isRearSpeakerConnected()) {
                return false;
            } else if (this.isBrarolinRearConnectionVisible() != other.isBrarolinRearConnectionVisible()) {
                return false;
            } else if (this.isNetworkStandby() != other.isNetworkStandby()) {
                return false;
            } else if (this.isPowerOff() != other.isPowerOff()) {
                return false;
            } else if (this.isRearReadyModel() != other.isRearReadyModel()) {
                return false;
            } else if (this.isImageLoadingFinished() != other.isImageLoadingFinished()) {
                return false;
            } else if (this.isReadyForWiFi() != other.isReadyForWiFi()) {
                return false;
            } else if (this.isReadyForBluetooth() != other.isReadyForBluetooth()) {
                return false;
            } else if (this.isSupportThinQ() != other.isSupportThinQ()) {
                return false;
            } else if (this.getCurVolume() != other.getCurVolume()) {
                return false;
            } else if (this.getMinVolume() != other.getMinVolume()) {
                return false;
            } else if (this.getMaxVolume() != other.getMaxVolume()) {
                return false;
            } else {
                // Each block treats two nulls as equal, and a null on one side only as unequal,
                // before it calls equals.
                List thisList = this.getHomeAdditionalItemList();
                List otherList = other.getHomeAdditionalItemList();
                if (thisList == null) {
                    if (otherList != null) {
                        return false;
                    }
                } else if (!thisList.equals(otherList)) {
                    return false;
                }

                thisList = this.getHomeAdditionalItemNoticeList();
                otherList = other.getHomeAdditionalItemNoticeList();
                if (thisList == null) {
                    if (otherList != null) {
                        return false;
                    }
                } else if (!thisList.equals(otherList)) {
                    return false;
                }

                thisList = this.getDeviceList();
                otherList = other.getDeviceList();
                if (thisList == null) {
                    if (otherList != null) {
                        return false;
                    }
                } else if (!thisList.equals(otherList)) {
                    return false;
                }

                InputSource thisFunction = this.getFunction();
                InputSource otherFunction = other.getFunction();
                if (thisFunction == null) {
                    if (otherFunction != null) {
                        return false;
                    }
                } else if (!thisFunction.equals(otherFunction)) {
                    return false;
                }

                SoundMode thisSoundEffect = this.getSoundEffect();
                SoundMode otherSoundEffect = other.getSoundEffect();
                if (thisSoundEffect == null) {
                    if (otherSoundEffect != null) {
                        return false;
                    }
                } else if (!thisSoundEffect.equals(otherSoundEffect)) {
                    return false;
                }

                MuteState thisMuteState = this.getMuteState();
                MuteState otherMuteState = other.getMuteState();
                if (thisMuteState == null) {
                    if (otherMuteState != null) {
                        return false;
                    }
                } else if (!thisMuteState.equals(otherMuteState)) {
                    return false;
                }

                HomeUiData.ModelType thisModelType = this.getModelType();
                HomeUiData.ModelType otherModelType = other.getModelType();
                if (thisModelType == null) {
                    if (otherModelType != null) {
                        return false;
                    }
                } else if (!thisModelType.equals(otherModelType)) {
                    return false;
                }

                String thisText = this.getCustomModelImageFileName();
                String otherText = other.getCustomModelImageFileName();
                if (thisText == null) {
                    if (otherText != null) {
                        return false;
                    }
                } else if (!thisText.equals(otherText)) {
                    return false;
                }

                thisText = this.getSpeakerName();
                otherText = other.getSpeakerName();
                if (thisText == null) {
                    if (otherText != null) {
                        return false;
                    }
                } else if (!thisText.equals(otherText)) {
                    return false;
                }

                thisText = this.getModelName();
                otherText = other.getModelName();
                if (thisText == null) {
                    if (otherText != null) {
                        return false;
                    }
                } else if (!thisText.equals(otherText)) {
                    return false;
                }

                thisText = this.getWk7SoundEffectString();
                otherText = other.getWk7SoundEffectString();
                if (thisText == null) {
                    if (otherText != null) {
                        return false;
                    }
                } else if (!thisText.equals(otherText)) {
                    return false;
                }

                thisText = this.getAudioSourceName();
                otherText = other.getAudioSourceName();
                if (thisText == null) {
                    if (otherText != null) {
                        return false;
                    }
                } else if (!thisText.equals(otherText)) {
                    return false;
                }

                HomeUiData.VolumeSeekBarListener thisListener = this.getVolumeSeekBarChangeListener();
                HomeUiData.VolumeSeekBarListener otherListener = other.getVolumeSeekBarChangeListener();
                if (thisListener == null) {
                    if (otherListener != null) {
                        return false;
                    }
                } else if (!thisListener.equals(otherListener)) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        byte nullHash = 43;
        int result = 1;
        result = result * 59 + (this.isSupportPowerOff() ? 79 : 97);
        result = result * 59 + (this.isUpdating() ? 79 : 97);
        result = result * 59 + (this.isWK7SoundEffect() ? 79 : 97);
        result = result * 59 + (this.isVolumeTextVisible() ? 79 : 97);
        result = result * 59 + (this.isAudioSourceTextVisible() ? 79 : 97);
        result = result * 59 + (this.isBrarolinStatusVisible() ? 79 : 97);
        result = result * 59 + (this.isRearStatusVisible() ? 79 : 97);
        result = result * 59 + (this.isBrarolinConnected() ? 79 : 97);
        result = result * 59 + (this.isRearSpeakerConnected() ? 79 : 97);
        result = result * 59 + (this.isBrarolinRearConnectionVisible() ? 79 : 97);
        result = result * 59 + (this.isNetworkStandby() ? 79 : 97);
        result = result * 59 + (this.isPowerOff() ? 79 : 97);
        result = result * 59 + (this.isRearReadyModel() ? 79 : 97);
        result = result * 59 + (this.isImageLoadingFinished() ? 79 : 97);
        result = result * 59 + (this.isReadyForWiFi() ? 79 : 97);
        result = result * 59 + (this.isReadyForBluetooth() ? 79 : 97);
        byte thinQHash;
        if (this.isSupportThinQ()) {
            thinQHash = 79;
        } else {
            thinQHash = 97;
        }

        // Adds the supportThinQ term and then curVolume in a single expression; this equals two
        // separate steps of the same form.
        result = (result * 59 + thinQHash) * 59 + this.getCurVolume();
        result = result * 59 + this.getMinVolume();
        result = result * 59 + this.getMaxVolume();
        List list = this.getHomeAdditionalItemList();
        int fieldHash;
        if (list == null) {
            fieldHash = 43;
        } else {
            fieldHash = list.hashCode();
        }

        result = result * 59 + fieldHash;
        list = this.getHomeAdditionalItemNoticeList();
        int noticeListHash;
        if (list == null) {
            noticeListHash = 43;
        } else {
            noticeListHash = list.hashCode();
        }

        result = result * 59 + noticeListHash;
        list = this.getDeviceList();
        int deviceListHash;
        if (list == null) {
            deviceListHash = 43;
        } else {
            deviceListHash = list.hashCode();
        }

        result = result * 59 + deviceListHash;
        InputSource function = this.getFunction();
        int functionHash;
        if (function == null) {
            functionHash = 43;
        } else {
            functionHash = function.hashCode();
        }

        result = result * 59 + functionHash;
        SoundMode soundEffect = this.getSoundEffect();
        int soundEffectHash;
        if (soundEffect == null) {
            soundEffectHash = 43;
        } else {
            soundEffectHash = soundEffect.hashCode();
        }

        result = result * 59 + soundEffectHash;
        MuteState muteState = this.getMuteState();
        int muteStateHash;
        if (muteState == null) {
            muteStateHash = 43;
        } else {
            muteStateHash = muteState.hashCode();
        }

        result = result * 59 + muteStateHash;
        HomeUiData.ModelType modelType = this.getModelType();
        int modelTypeHash;
        if (modelType == null) {
            modelTypeHash = 43;
        } else {
            modelTypeHash = modelType.hashCode();
        }

        result = result * 59 + modelTypeHash;
        String text = this.getCustomModelImageFileName();
        int imageFileNameHash;
        if (text == null) {
            imageFileNameHash = 43;
        } else {
            imageFileNameHash = text.hashCode();
        }

        result = result * 59 + imageFileNameHash;
        text = this.getSpeakerName();
        if (text == null) {
            fieldHash = 43;
        } else {
            fieldHash = text.hashCode();
        }

        result = result * 59 + fieldHash;
        text = this.getModelName();
        if (text == null) {
            fieldHash = 43;
        } else {
            fieldHash = text.hashCode();
        }

        result = result * 59 + fieldHash;
        text = this.getWk7SoundEffectString();
        if (text == null) {
            fieldHash = 43;
        } else {
            fieldHash = text.hashCode();
        }

        result = result * 59 + fieldHash;
        text = this.getAudioSourceName();
        if (text == null) {
            fieldHash = 43;
        } else {
            fieldHash = text.hashCode();
        }

        result = result * 59 + fieldHash;
        HomeUiData.VolumeSeekBarListener listener = this.getVolumeSeekBarChangeListener();
        // Starts from the null value 43 and replaces it only when a listener is present.
        fieldHash = nullHash;
        if (listener != null) {
            fieldHash = listener.hashCode();
        }

        return result * 59 + fieldHash;
    }

    @Override
    public String toString() {
        // Lists every field through its getter. Two labels carry an "is" prefix, unlike the field
        // names, and the listener appears through its own toString.
        return "HomeUiData(homeAdditionalItemList=" + this.getHomeAdditionalItemList() + ", homeAdditionalItemNoticeList=" + this.getHomeAdditionalItemNoticeList() + ", deviceList=" + this.getDeviceList() + ", function=" + this.getFunction() + ", soundEffect=" + this.getSoundEffect() + ", muteState=" + this.getMuteState() + ", modelType=" + this.getModelType() + ", customModelImageFileName=" + this.getCustomModelImageFileName() + ", speakerName=" + this.getSpeakerName() + ", modelName=" + this.getModelName() + ", wk7SoundEffectString=" + this.getWk7SoundEffectString() + ", audioSource=" + this.getAudioSourceName() + ", supportPowerOff=" + this.isSupportPowerOff() + ", updating=" + this.isUpdating() + ", wK7SoundEffect=" + this.isWK7SoundEffect() + ", volumeTextVisible=" + this.isVolumeTextVisible() + ", audioSourceTextVisible=" + this.isAudioSourceTextVisible() + ", brarolinStatusVisible=" + this.isBrarolinStatusVisible() + ", rearStatusVisible=" + this.isRearStatusVisible() + ", brarolinConnected=" + this.isBrarolinConnected() + ", rearSpeakerConnected=" + this.isRearSpeakerConnected() + ", brarolinRearConnectionVisible=" + this.isBrarolinRearConnectionVisible() + ", networkStandby=" + this.isNetworkStandby() + ", powerOff=" + this.isPowerOff() + ", rearReadyModel=" + this.isRearReadyModel() + ", isImageLoadingFinished=" + this.isImageLoadingFinished() + ", readyForWiFi=" + this.isReadyForWiFi() + ", readyForBluetooth=" + this.isReadyForBluetooth() + ", isSupportThinQ=" + this.isSupportThinQ() + ", curVolume=" + this.getCurVolume() + ", minVolume=" + this.getMinVolume() + ", maxVolume=" + this.getMaxVolume() + ", volumeSeekBarChangeListener=" + this.getVolumeSeekBarChangeListener() + ")";
    }

    /**
     * Layout choice for the model image: the default placement or a custom centered one.
     */
    public static enum ModelImageViewType {
        DEFAULT,
        CUSTOM_CENTER_ALIGN;
    }

    /**
     * Each constant carries an image drawable id, a view type and, through the longer constructor,
     * a custom-image flag and a default view type. SOUND_BAR and WIFI_SOUND_BAR share one image
     * id, as do S40T and S20T.
     */
    public static enum ModelType {
        SOUND_BAR(2131165661, ModelImageViewType.DEFAULT),
        WK7(2131165662, ModelImageViewType.CUSTOM_CENTER_ALIGN),
        AL7(2131165659, ModelImageViewType.CUSTOM_CENTER_ALIGN),
        QP5W(2131165710, ModelImageViewType.CUSTOM_CENTER_ALIGN),
        QP5(2131165708, ModelImageViewType.CUSTOM_CENTER_ALIGN),
        QP5BE(2131165709, ModelImageViewType.CUSTOM_CENTER_ALIGN),
        SP2W(2131165720, ModelImageViewType.CUSTOM_CENTER_ALIGN),
        SP2(2131165719, ModelImageViewType.CUSTOM_CENTER_ALIGN),
        /**
         * Constants built with four arguments set their own default view type. Of these, only
         * WIFI_SOUND_BAR sets useCustomImage to true.
         */
        S65_S60_S40(2131165714, false, ModelImageViewType.CUSTOM_CENTER_ALIGN, ModelImageViewType.DEFAULT),
        SH7(2131165718, ModelImageViewType.CUSTOM_CENTER_ALIGN),
        S75(2131165715, false, ModelImageViewType.CUSTOM_CENTER_ALIGN, ModelImageViewType.DEFAULT),
        S77S(2131165716, false, ModelImageViewType.CUSTOM_CENTER_ALIGN, ModelImageViewType.DEFAULT),
        S70T(2131165660, false, ModelImageViewType.CUSTOM_CENTER_ALIGN, ModelImageViewType.DEFAULT),
        S50T_S51T_S55T(2131165637, false, ModelImageViewType.CUSTOM_CENTER_ALIGN, ModelImageViewType.DEFAULT),
        S40T(2131165636, false, ModelImageViewType.CUSTOM_CENTER_ALIGN, ModelImageViewType.DEFAULT),
        S20T(2131165636, false, ModelImageViewType.CUSTOM_CENTER_ALIGN, ModelImageViewType.DEFAULT),
        WIFI_SOUND_BAR(2131165661, true, ModelImageViewType.CUSTOM_CENTER_ALIGN, ModelImageViewType.DEFAULT);

        /**
         * Left non-final, like modelImageViewDefaultType, because the four-argument constructor
         * overwrites these fields after the two-argument one has set them.
         */
        private boolean useCustomImage;
        private HomeUiData.ModelImageViewType modelImageViewDefaultType;
        private final HomeUiData.ModelImageViewType modelImageViewType;
        private final int imageResId;

        private ModelType(int imageResId, HomeUiData.ModelImageViewType modelImageViewType) {
            this.useCustomImage = false;
            this.modelImageViewDefaultType = HomeUiData.ModelImageViewType.DEFAULT;
            this.imageResId = imageResId;
            this.modelImageViewType = modelImageViewType;
        }

        /**
         * Chains to the short constructor first, which writes the defaults, and then overwrites
         * both; if the order were reversed, the defaults would win.
         */
        private ModelType(int imageResId, boolean useCustomImage, HomeUiData.ModelImageViewType modelImageViewType, HomeUiData.ModelImageViewType modelImageViewDefaultType) {
            this(imageResId, modelImageViewType);
            this.useCustomImage = useCustomImage;
            this.modelImageViewDefaultType = modelImageViewDefaultType;
        }

        public int getImageResId() {
            return this.imageResId;
        }

        public HomeUiData.ModelImageViewType getDefaultImageViewType() {
            return this.modelImageViewDefaultType;
        }

        public HomeUiData.ModelImageViewType getImageViewType() {
            return this.modelImageViewType;
        }

        public boolean isUseCustomImage() {
            return this.useCustomImage;
        }
    }

    /**
     * Each state carries a string resource id for its name.
     */
    public static enum MuteState {
        MUTE_OFF(2131755587),
        MUTE_ON(2131755588);

        private final int nameResId;

        private MuteState(int nameResId) {
            this.nameResId = nameResId;
        }

        public int getNameResId() {
            return this.nameResId;
        }
    }

    /**
     * Callbacks for one drag of the volume control: a start, any number of changes, then a stop
     * that carries the final value.
     */
    public interface VolumeSeekBarListener {
        void onStartTracking();

        void onVolumeChanged(int volume);

        void onStopTracking(int volume);
    }
}
