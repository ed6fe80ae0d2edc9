/*
 * Holds the state of one soundbar: its socket address and socket state, identity strings, many
 * public flags and counters, and the values parsed from device responses. Most of that state sits
 * in public fields that callers write directly and read back through getters. A device is built
 * either from a socket target, which gets a random UUID as its id, or from a discovery record that
 * supplies the id, model code and address. Three private timestamps record when the device was
 * last seen, updated and active, and a matching method for each tests whether it falls inside a
 * window. equals and hashCode compare the values the getters return, so each comparison follows
 * the field its getter reads, which for several getters is a field declared under another name.
 */
package com.lge.media.lgsoundbar.connection.wifi.models;

import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnectionState;
import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;

import app.calibration4.CalibrationState;
import app.cdn.DownloadStatus;
import discovery.DeviceInfo;
import app.softwareupdate.SoftwareVersionInfoItem;
import soundcheck.SoundCheckItem;
import app.wifi.SocketTarget;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Most state is in public fields, so any holder of a reference can change it without a setter, and
 * with it what equals and hashCode return.
 */
public class SoundbarDevice {
    /**
     * Flags, public so callers can set them without setters. Most are read back by the is* getter
     * of the same name, but isLoopMode, isRegistered, isPaused, isLocked and isMultiRoom read
     * fields declared further down instead of these five.
     */
    public boolean active;
    public boolean sleeping;
    public boolean grouped;
    public boolean disabled;
    public boolean disconnecting;
    public boolean needsUpdate;
    public boolean favorite;
    public boolean primary;
    public boolean muting;
    public boolean editable;
    public boolean streaming;
    public boolean bonded;
    public boolean tracked;
    public boolean retrying;
    public boolean highlighted;
    public boolean scanning;
    public boolean stereo;
    public boolean transientState;
    /**
     * The only flag in this group with an initial value, so a freshly built device reports
     * isEnabled true while every other flag here starts false.
     */
    public boolean enabled = true;
    public boolean master;
    public boolean upgradable;
    public boolean speakerMode;
    public boolean pendingSetup;
    public boolean wireless;
    public boolean authorized;
    public boolean subscribed;
    public boolean charging;
    public boolean secured;
    public boolean mirror;
    public boolean hidden;
    public boolean recording;
    public boolean readOnly;
    public boolean loopMode;
    public boolean notified;
    public boolean updating;
    public boolean registered;
    public boolean paused;
    public boolean changed;
    public boolean loadedPreset;
    public boolean preset;
    public boolean idle;
    public boolean reserved;
    public boolean forced;
    public boolean collapsed;
    public boolean repeat;
    public boolean locked;
    public boolean multiRoom;
    public boolean tracking;
    public boolean reachable;
    public boolean selected;
    public boolean defaultSpeaker;
    public boolean dirty;
    public boolean expired;
    public boolean busy;
    public boolean awaitingReply;
    public boolean online;
    public boolean standby;
    public boolean supported;
    public boolean powerOn;
    public boolean muted;
    public boolean autoMode;
    public boolean onlineFlag;
    public boolean available;
    public boolean local;

    /**
     * Counters and indexes, all 0 at construction except selectedIndex and supportLevel.
     * getRetryLimit, getDepth, getSourceIndex and getRadioMode return streamType, position,
     * duration and gc4aType, not retryLimit, depth, sourceIndex and radioMode.
     */
    public int stateCode;
    public int level;
    public int port;
    public int groupIndex;
    public int brightness;
    public int signalLevel;
    public int maxVolume;
    public int usageCount;
    public int volume;
    public int attempts;
    /**
     * -1 is no valid list position, so code that indexes a list with this value has to check it
     * first; hashCode adds it as -1.
     */
    public int selectedIndex = -1;
    public int retryLimit;
    public int offset;
    /**
     * Starts at the status number of CalibrationState.NOT_SUPPORTED, read from that enum when the
     * object is built, rather than at 0.
     */
    public int supportLevel = CalibrationState.NOT_SUPPORTED.getStatus();
    public int errorCode;
    public int roomIndex;
    public int mode;
    public int index;
    public int channel;
    public int bitrate;
    public int depth;
    public int sourceIndex;
    public int sortIndex;
    public int priority;
    public int wowMode;
    public int radioMode;
    public int displayIndex;
    public int pollInterval;
    public int retryCount;
    /**
     * Boxed so it can be null: the discovery constructor copies the model type into it, the socket
     * constructor leaves it null, and equals and hashCode treat null as its own case (hash term
     * 43).
     */
    public Integer code;

    /**
     * Private state reachable only through the methods below. temporary, syncing and waiting each
     * have a getter and a setter, while the three long fields hold wall-clock milliseconds written
     * only by their update methods and stay 0 until the first update.
     */
    private boolean temporary = false;
    private long lastSeen;
    private boolean syncing = false;
    private long lastUpdate;
    private boolean waiting = false;
    private long lastActive;

    /**
     * Assigned only by the two constructors and with no setter, so it stays fixed for the life of
     * the object; getHostAddress reads through it.
     */
    private InetSocketAddress address;
    public SettingViewInfoResponse settingViewInfo;
    /**
     * Lists start empty rather than null, so the getters below hand out a usable list at once. As
     * public fields they can still be replaced, including with null, which equals and hashCode
     * handle.
     */
    public ArrayList<WiFiFunction> functionList = new ArrayList<>();
    public ArrayList<SoundEffect> eqList = new ArrayList<>();
    public ArrayList<SoundEffect> meridianEqList = new ArrayList<>();
    public ArrayList<FmPreset> presetList = new ArrayList<>();
    public WiFiFunction currentFunction;
    public SoundEffect currentEq;
    public ArrayList<SoundCheckItem> soundCheckItems = new ArrayList<>();
    public ArrayList<SoftwareVersionInfoItem> currentVersionItems = new ArrayList<>();
    public ArrayList<SoftwareVersionInfoItem> items = new ArrayList<>();
    /**
     * primaryTarget, devicePath, secondaryTarget and targetE are returned by their own getters,
     * while getDefaultTarget, getTargetC, getTargetD, getQueueTarget and getTargetB return the
     * settings levels declared further down.
     */
    public SpeakerLevel primaryTarget;
    public SpeakerLevel defaultTarget;
    public SpeakerLevel targetC;
    public SpeakerLevel devicePath;
    public SpeakerLevel targetD;
    public SpeakerLevel queueTarget;
    public SpeakerLevel secondaryTarget;
    public SpeakerLevel targetB;
    public SpeakerLevel targetE;
    public TortaVan bass;
    public TortaVan treble;
    public TortaVan mid;
    public RearSpeakerType rearSpeakerType;
    public DeviceFirmwareInfo firmwareInfo;
    /**
     * A new device starts READY and DISCONNECTED; neither constructor changes these, and both
     * fields have setters.
     */
    public DownloadStatus status = DownloadStatus.READY;
    public SocketConnectionState socketState = SocketConnectionState.DISCONNECTED;

    /**
     * Set by each constructor: a random UUID for a socket-built device, the discovery UUID
     * otherwise. toString prints it together with audioSource.
     */
    public String id;
    /**
     * Empty string for a socket-built device, null for a discovery-built one, and equals treats
     * those two as different.
     */
    public String deviceId;
    public String speakerName;
    public String audioSource;
    /**
     * displayName, language, subtitleText, firmwareName, albumArt and descriptionText start as
     * empty strings; the other strings in this group start null. isLegacyModel treats a null and
     * an empty displayName alike.
     */
    public String displayName = "";
    public String btName;
    public String locationName;
    public String language = "";
    public String subtitleText = "";
    public String firmwareName = "";
    public String albumArt = "";
    public String descriptionText = "";
    public String modelName;
    public String nickname;
    public String location;
    public String productName;
    public String subtype;
    public String title;
    public String presetName;
    public String localeCode;
    public String familyName;
    public String ipv4Address;
    public String ipv6Address;
    public String categoryName;
    public String serialNumber;
    public String zone;
    public String categoryValue;
    public String labelText;
    public String codename;
    public String cookieValue;

    /**
     * What the responses report, each under the name the response handlers write and the screens
     * read. The product info: model, network and C4A type, country and MAC address.
     */
    public int modelType;
    public int modelNumber;
    public int networkType;
    /**
     * Returned by getRadioMode, so it takes part in equals and hashCode under that name.
     */
    public int gc4aType;
    public String country;
    public String macAddress;
    public boolean adminMode;
    public boolean supportSpotify;
    public boolean supportThinQ;
    /**
     * Session state kept by SpeakerDiscoveryManager: the first speaker list has arrived, the C4A
     * setting has been sent.
     */
    public boolean speakerListLoaded;
    public boolean c4aRequested;
    public boolean networkStandby;
    public boolean supportPowerOff;
    public boolean secondaryMode;
    /**
     * Speaker list: volume range, power and the service connections.
     */
    public int volumeMin;
    public int volumeMax;
    public int calibrationStatus;
    public int year;
    public int modelOption;
    public int colorOption;
    public boolean volumeTextSupported;
    public boolean wowCastConnected;
    public boolean powerInfoAvailable;
    public boolean modelInfoValid;
    public boolean spotifyConnected;
    public boolean avsmrmStatus;
    public boolean supportAlexaFull;
    /**
     * Play info: trackTitle, artist, albumName, the service logo URL (logoUrl) and its variant
     * (logoType).
     */
    public int streamType;
    public int playStatus;
    /**
     * Returned by getDepth; duration on the next line is returned by getSourceIndex, and
     * streamType above by getRetryLimit.
     */
    public int position;
    public int duration;
    public int logoType;
    /**
     * Returned by getLanguage, and artist on the next line by getSubtitleText, so these play-info
     * texts are compared in equals under those names.
     */
    public String trackTitle;
    public String artist;
    public String albumName;
    public String logoUrl;
    /**
     * Returned by isPaused, so it takes part in equals and hashCode under that name.
     */
    public boolean supportPlayControl;
    public boolean shuffle;
    public boolean thumbsUpSelected;
    public boolean thumbsDownSelected;
    public boolean thumbsChanged;
    public boolean playInfoDirty;
    public boolean refreshMiniPlayer;
    /**
     * Settings.
     */
    public boolean autoVolume;
    public boolean autoDisplay;
    public boolean autoPower;
    public boolean drc;
    public boolean rear;
    public boolean bootSound;
    public boolean tvRemote;
    public boolean nightMode;
    public boolean nightTime;
    public boolean enableNightTime;
    public boolean btStandby;
    public boolean connectBtLimit;
    public boolean neuralX;
    public boolean enableDialog;
    public boolean soundBarMode;
    public boolean enableImax;
    public boolean voiceFeedback;
    public boolean enableDeviceName;
    public boolean smartMixer;
    public boolean rearChannelChange;
    public boolean sharing;
    public int sleepTime;
    public int ledDisplayState;
    public int wiFiBandwidth;
    public int wiFiChannel;
    public int wowChannel;
    public String cecVendorMac;
    public SpeakerLevel avSyncLevel;
    /**
     * Returned by getDefaultTarget; centerLevel, topLevel, rearTopLevel and sideLevel are returned
     * by getTargetC, getTargetD, getQueueTarget and getTargetB.
     */
    public SpeakerLevel brarolinLevel;
    public SpeakerLevel centerLevel;
    public SpeakerLevel dialogLevel;
    public SpeakerLevel rearLevel;
    public SpeakerLevel rearTopLevel;
    public SpeakerLevel rearSideLevel;
    public SpeakerLevel sideLevel;
    public SpeakerLevel topLevel;
    /**
     * Sound mode and EQ options.
     */
    public boolean clearVocal;
    public boolean enhancedBass;
    public boolean hasEqOptions;
    /**
     * Input: the Bluetooth link (btConnected) and the bar's Bluetooth name (speakerBtName).
     */
    public boolean btConnected;
    public String speakerBtName;
    /**
     * Radio.
     */
    public int presetCount;
    /**
     * Compared in equals and hashCode through getPresetEntry; it is null until assigned.
     */
    public PresetEntry presetEntry;
    public int presetTotalCount;
    public int fmMode;
    /**
     * Diagnosis: link quality, amplifier and Bluetooth checks, the rear and woofer units.
     */
    public int rssi;
    public int supportBrarolin;
    public boolean ampFine;
    public boolean bluetoothFine;
    /**
     * Returned by isLoopMode, so it takes part in equals and hashCode under that name.
     */
    public boolean brarolinConnected;
    public boolean hasBrarolinLevel;
    public boolean rearConnected;
    /**
     * rearLConnected is returned by isLocked, and rearRConnected on the next line by isMultiRoom.
     */
    public boolean rearLConnected;
    public boolean rearRConnected;
    /**
     * Returned by isRegistered, so it also decides whether isLegacyModel looks at the name at all.
     */
    public boolean rearSupported;
    public boolean rearSupportKnown;
    /**
     * Calibration and the C4A (data sharing) consent.
     */
    public boolean calibrationError;
    public boolean recordingSupported;
    public boolean calibrationProCapable;
    public boolean calibrationProActive;
    /**
     * Chromecast built-in switched off on the bar: no Chromecast card.
     */
    public boolean castDisabled;
    public boolean agreed;
    /**
     * Passed to the model image's firmware info (CdnNoticeManager).
     */
    public boolean ignoreDisable;

    /**
     * Used for a device reached through a socket target. id is a fresh random UUID, so two devices
     * built from the same target differ in id and compare unequal. deviceId is set to an empty
     * string rather than left null, reachable starts true, and code stays null.
     */
    public SoundbarDevice(SocketTarget target) {
        id = UUID.randomUUID().toString();
        deviceId = "";
        address = target.address;
        reachable = true;
    }

    /**
     * Fills id, upgradable (from isAssistant), code and address from the discovery record.
     * deviceId stays null and reachable stays false, unlike in the socket constructor. Two devices
     * built from records with the same UUID can still differ in equals through any other field.
     */
    public SoundbarDevice(DeviceInfo info) {
        id = info.getUuid();
        upgradable = info.isAssistant();
        code = info.getModelType();
        address = info.getIpAddress();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isDisconnecting() {
        return disconnecting;
    }

    public boolean isNeedsUpdate() {
        return needsUpdate;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isMuting() {
        return muting;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public boolean isBonded() {
        return bonded;
    }

    public boolean isTracked() {
        return tracked;
    }

    public boolean isRetrying() {
        return retrying;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isStereo() {
        return stereo;
    }

    public boolean isTransient() {
        return transientState;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isMaster() {
        return master;
    }

    public boolean isUpgradable() {
        return upgradable;
    }

    public boolean isSpeakerMode() {
        return speakerMode;
    }

    public boolean isPendingSetup() {
        return pendingSetup;
    }

    public boolean isWireless() {
        return wireless;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isSecured() {
        return secured;
    }

    public boolean isMirror() {
        return mirror;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Returns brarolinConnected, not loopMode, so equals and hashCode compare brarolinConnected
     * under this name.
     */
    public boolean isLoopMode() {
        return brarolinConnected;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * Returns rearSupported, not registered, and through it gates isLegacyModel.
     */
    public boolean isRegistered() {
        return rearSupported;
    }

    /**
     * Returns supportPlayControl, not paused.
     */
    public boolean isPaused() {
        return supportPlayControl;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isLoadedPreset() {
        return loadedPreset;
    }

    public boolean isPreset() {
        return preset;
    }

    public boolean isIdle() {
        return idle;
    }

    public boolean isReserved() {
        return reserved;
    }

    public boolean isForced() {
        return forced;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isRepeat() {
        return repeat;
    }

    /**
     * Returns rearLConnected, not locked; isMultiRoom below likewise returns rearRConnected.
     */
    public boolean isLocked() {
        return rearLConnected;
    }

    public boolean isMultiRoom() {
        return rearRConnected;
    }

    // Registered device whose name ends with a "Y" in its last two characters or names an SC9S/G1 model
    public boolean isLegacyModel() {
        // isRegistered reads rearSupported, so with that flag clear the name is never inspected
        // and the result is false.
        if (isRegistered()) {
            // Null, empty and names of one or two characters all give false before any substring
            // is taken: "AY" returns false although it holds a Y.
            if (TextUtils.isEmpty(displayName) || displayName.length() <= 2) {
                return false;
            } else {
                // Looks only at the last two characters: "ABCYX" gives "YX", which contains Y, so
                // true, while "AYBCD" gives "CD" and fails this test. Upper-casing with
                // Locale.ENGLISH lets a lower-case y count and keeps the result the same whatever
                // the device language.
                boolean suffixY = displayName.substring(displayName.length() - 2)
                        .toUpperCase(Locale.ENGLISH).contains("Y");
                // These substrings are searched for anywhere in the whole name, ignoring case:
                // "xg1z" upper-cases to "XG1Z" and matches G1.
                boolean isOld = displayName.toUpperCase(Locale.ENGLISH).contains("SC9S")
                        || displayName.toUpperCase(Locale.ENGLISH).contains("G1");
                // Either test is enough; "ABCD" passes neither and gives false.
                return suffixY || isOld;

            }
        }
        return false;
    }

    public boolean isTracking() {
        return tracking;
    }

    public boolean isReachable() {
        return reachable;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDefaultSpeaker() {
        return defaultSpeaker;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isAwaitingReply() {
        return awaitingReply;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isStandby() {
        return standby;
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isAutoMode() {
        return autoMode;
    }

    public boolean isOnlineFlag() {
        return onlineFlag;
    }

    /**
     * onlineFlag and online are separate fields with separate getters; this setter changes only
     * onlineFlag.
     */
    public void setOnlineFlag(boolean onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isLocal() {
        return local;
    }

    public int getStateCode() {
        return stateCode;
    }

    public int getLevel() {
        return level;
    }

    public int getPort() {
        return port;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public int getVolume() {
        return volume;
    }

    public int getAttempts() {
        return attempts;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns streamType, not retryLimit.
     */
    public int getRetryLimit() {
        return streamType;
    }

    public int getOffset() {
        return offset;
    }

    public int getSupportLevel() {
        return supportLevel;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public int getMode() {
        return mode;
    }

    public int getIndex() {
        return index;
    }

    public int getChannel() {
        return channel;
    }

    public int getBitrate() {
        return bitrate;
    }

    /**
     * Returns position, not depth; getSourceIndex below returns duration, not sourceIndex.
     */
    public int getDepth() {
        return position;
    }

    public int getSourceIndex() {
        return duration;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getPriority() {
        return priority;
    }

    public int getWowMode() {
        return wowMode;
    }

    /**
     * Returns gc4aType, not radioMode.
     */
    public int getRadioMode() {
        return gc4aType;
    }

    public int getDisplayIndex() {
        return displayIndex;
    }

    public int getPollInterval() {
        return pollInterval;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Integer getCode() {
        return code;
    }

    public boolean isTemporary() {
        return temporary;
    }

    /**
     * temporary, syncing and waiting are private, so these setters are the only way to change them
     * from outside, and each change also alters equals and hashCode.
     */
    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    /**
     * Stamps lastSeen with the current wall-clock milliseconds from a new Date. isSeenWithin
     * measures from this stamp, and the new value also changes equals and hashCode.
     */
    public void updateLastSeen() {
        lastSeen = new Date().getTime();
    }

    /**
     * Subtracts lastSeen from the current wall-clock time and compares, inclusive at the limit:
     * seen 3000 ms ago with ms = 5000 gives 3000 <= 5000, true, and exactly 5000 ms ago is still
     * true. Before any updateLastSeen call lastSeen is 0, so the difference is the whole epoch
     * time and any ordinary window gives false. A clock set backwards makes the difference
     * negative, which also passes.
     */
    public boolean isSeenWithin(long ms) {
        return new Date().getTime() - lastSeen <= ms;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public long getLastUpdateTime() {
        return lastUpdate;
    }

    /**
     * Stamps lastUpdate the same way; only isUpdatedWithin and getLastUpdateTime read it.
     */
    public void updateLastUpdateTime() {
        lastUpdate = new Date().getTime();
    }

    /**
     * Same inclusive test as isSeenWithin, against lastUpdate: 2000 ms since the stamp with ms =
     * 1000 gives false, and before the first stamp any ordinary window gives false.
     */
    public boolean isUpdatedWithin(long ms) {
        return new Date().getTime() - lastUpdate <= ms;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public long getTimestampValue() {
        return lastActive;
    }

    /**
     * Stamps lastActive, the field that getTimestampValue returns and isTimestampWithin tests.
     */
    public void updateTimestampValue() {
        lastActive = new Date().getTime();
    }

    /**
     * Same inclusive test against lastActive: stamped 10000 ms ago with ms = 10000 gives true,
     * 10001 ms ago gives false.
     */
    public boolean isTimestampWithin(long ms) {
        return new Date().getTime() - lastActive <= ms;
    }

    /**
     * address has no setter, so this returns the value a constructor stored.
     */
    public InetSocketAddress getAddress() {
        return address;
    }

    /**
     * Returns the IP text of the stored socket address. InetSocketAddress.getAddress returns null
     * for an unresolved address, and the chained call then throws NullPointerException, so this
     * needs a resolved address.
     */
    public String getHostAddress() {
        return address.getAddress().getHostAddress();
    }

    public SettingViewInfoResponse getSettingViewInfo() {
        return settingViewInfo;
    }

    /**
     * Returns the live list, not a copy, as do the other list getters below: adding or removing
     * entries through it changes this device and its equals and hashCode results.
     */
    public ArrayList<WiFiFunction> getFunctionList() {
        return functionList;
    }

    public ArrayList<SoundEffect> getEqList() {
        return eqList;
    }

    public ArrayList<SoundEffect> getMeridianEqList() {
        return meridianEqList;
    }

    public ArrayList<FmPreset> getPresetList() {
        return presetList;
    }

    public PresetEntry getPresetEntry() {
        return presetEntry;
    }

    public WiFiFunction getCurrentFunction() {
        return currentFunction;
    }

    public SoundEffect getCurrentEq() {
        return currentEq;
    }

    public ArrayList<SoundCheckItem> getSoundCheckItems() {
        return soundCheckItems;
    }

    /**
     * Returns currentVersionItems, while getItems returns the separate items list; both are
     * compared in equals under these getter names.
     */
    public ArrayList<SoftwareVersionInfoItem> getDisplayItems() {
        return currentVersionItems;
    }

    public ArrayList<SoftwareVersionInfoItem> getItems() {
        return items;
    }

    public SpeakerLevel getPrimaryTarget() {
        return primaryTarget;
    }

    /**
     * Returns brarolinLevel, not defaultTarget; getTargetC, getTargetD, getQueueTarget and
     * getTargetB below likewise return centerLevel, topLevel, rearTopLevel and sideLevel.
     */
    public SpeakerLevel getDefaultTarget() {
        return brarolinLevel;
    }

    public SpeakerLevel getTargetC() {
        return centerLevel;
    }

    public SpeakerLevel getDevicePath() {
        return devicePath;
    }

    public SpeakerLevel getTargetD() {
        return topLevel;
    }

    public SpeakerLevel getQueueTarget() {
        return rearTopLevel;
    }

    public SpeakerLevel getSecondaryTarget() {
        return secondaryTarget;
    }

    public SpeakerLevel getTargetB() {
        return sideLevel;
    }

    public SpeakerLevel getTargetE() {
        return targetE;
    }

    public TortaVan getBass() {
        return bass;
    }

    public TortaVan getTreble() {
        return treble;
    }

    public TortaVan getMid() {
        return mid;
    }

    public RearSpeakerType getRearSpeakerType() {
        return rearSpeakerType;
    }

    public DeviceFirmwareInfo getFirmwareInfo() {
        return firmwareInfo;
    }

    public void setFirmwareInfo(DeviceFirmwareInfo firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public SocketConnectionState getSocketState() {
        return socketState;
    }

    public void setSocketState(SocketConnectionState socketState) {
        this.socketState = socketState;
    }

    public String getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    /**
     * getSpeakerName, getHostName and setHostName all work on speakerName, so a host name set here
     * is what getSpeakerName then reports.
     */
    public String getHostName() {
        return speakerName;
    }

    public void setHostName(String hostName) {
        this.speakerName = hostName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getBtName() {
        return btName;
    }

    public String getLocationName() {
        return locationName;
    }

    /**
     * Returns trackTitle, not language; getSubtitleText below returns artist, not subtitleText.
     */
    public String getLanguage() {
        return trackTitle;
    }

    public String getSubtitleText() {
        return artist;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    /**
     * Returns albumArt, which starts as an empty string.
     */
    public String getAlias() {
        return albumArt;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getModelName() {
        return modelName;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Reads the same nickname field as getNickname.
     */
    public String getDeviceName() {
        return nickname;
    }

    public String getLocation() {
        return location;
    }

    public String getProductName() {
        return productName;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getTitle() {
        return title;
    }

    public String getPresetName() {
        return presetName;
    }

    public String getLocaleCode() {
        return localeCode;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getIpv4Address() {
        return ipv4Address;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getZone() {
        return zone;
    }

    public String getCategoryValue() {
        return categoryValue;
    }

    public String getLabelText() {
        return labelText;
    }

    public String getCodename() {
        return codename;
    }

    /**
     * codename is public too, so this setter is one of two ways to change it.
     */
    public void setCodename(String codename) {
        this.codename = codename;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    /**
     * An empty eqList gives false, and duplicates make no difference. Entries are compared to USEREQ
     * by reference, not with equals.
     */
    public boolean hasUserRequest() {
        for (SoundEffect command : eqList) {
            if (command == SoundEffect.USEREQ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by equals on the other object; it accepts any SoundbarDevice, including subclasses,
     * unless a subclass overrides it.
     */
    protected boolean canEqual(Object obj) {
        return obj instanceof SoundbarDevice;
    }

    /**
     * Equality covers nearly all state, including the three timestamps and the random id, so it
     * asks whether two objects hold identical snapshots, not whether they stand for the same
     * soundbar: a device is unequal to a copy of itself taken before updateLastSeen.
     */
    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once, without running the long chain.
        if (obj == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without a
        // NullPointerException.
        if (!(obj instanceof SoundbarDevice)) {
            return false;
        }
        SoundbarDevice other = (SoundbarDevice) obj;
        // canEqual is asked of the other object, so a subclass that overrides canEqual to accept
        // only its own type makes both directions of equals agree. The chain then compares flags,
        // ints, the private booleans and the three timestamps; isLegacyModel is worked out on both
        // sides, which brings displayName and rearSupported in.
        if (!other.canEqual(this) || isActive() != other.isActive() || isSleeping() != other.isSleeping() || isGrouped() != other.isGrouped() || isDisabled() != other.isDisabled() || isDisconnecting() != other.isDisconnecting() || isNeedsUpdate() != other.isNeedsUpdate() || isFavorite() != other.isFavorite() || isPrimary() != other.isPrimary() || isMuting() != other.isMuting() || isEditable() != other.isEditable() || isStreaming() != other.isStreaming() || isBonded() != other.isBonded() || isTracked() != other.isTracked() || isRetrying() != other.isRetrying() || isHighlighted() != other.isHighlighted() || isScanning() != other.isScanning() || isStereo() != other.isStereo() || isTransient() != other.isTransient() || isEnabled() != other.isEnabled() || isMaster() != other.isMaster() || isUpgradable() != other.isUpgradable() || isSpeakerMode() != other.isSpeakerMode() || isPendingSetup() != other.isPendingSetup() || isWireless() != other.isWireless() || isAuthorized() != other.isAuthorized() || isSubscribed() != other.isSubscribed() || isCharging() != other.isCharging() || isSecured() != other.isSecured() || isMirror() != other.isMirror() || isHidden() != other.isHidden() || isRecording() != other.isRecording() || isReadOnly() != other.isReadOnly() || isLoopMode() != other.isLoopMode() || isNotified() != other.isNotified() || isUpdating() != other.isUpdating() || isRegistered() != other.isRegistered() || isPaused() != other.isPaused() || isChanged() != other.isChanged() || isLoadedPreset() != other.isLoadedPreset() || isPreset() != other.isPreset() || isIdle() != other.isIdle() || isReserved() != other.isReserved() || isForced() != other.isForced() || isCollapsed() != other.isCollapsed() || isRepeat() != other.isRepeat() || isLocked() != other.isLocked() || isMultiRoom() != other.isMultiRoom() || isLegacyModel() != other.isLegacyModel() || isTracking() != other.isTracking() || isReachable() != other.isReachable() || isSelected() != other.isSelected() || isDefaultSpeaker() != other.isDefaultSpeaker() || isDirty() != other.isDirty() || isExpired() != other.isExpired() || isBusy() != other.isBusy() || isAwaitingReply() != other.isAwaitingReply() || isOnline() != other.isOnline() || isStandby() != other.isStandby() || isSupported() != other.isSupported() || isPowerOn() != other.isPowerOn() || isMuted() != other.isMuted() || isAutoMode() != other.isAutoMode() || isOnlineFlag() != other.isOnlineFlag() || isAvailable() != other.isAvailable() || isLocal() != other.isLocal() || getStateCode() != other.getStateCode() || getLevel() != other.getLevel() || getPort() != other.getPort() || getGroupIndex() != other.getGroupIndex() || getBrightness() != other.getBrightness() || getSignalLevel() != other.getSignalLevel() || getMaxVolume() != other.getMaxVolume() || getUsageCount() != other.getUsageCount() || getVolume() != other.getVolume() || getAttempts() != other.getAttempts() || getSelectedIndex() != other.getSelectedIndex() || getRetryLimit() != other.getRetryLimit() || getOffset() != other.getOffset() || getSupportLevel() != other.getSupportLevel() || getErrorCode() != other.getErrorCode() || getRoomIndex() != other.getRoomIndex() || getMode() != other.getMode() || getIndex() != other.getIndex() || getChannel() != other.getChannel() || getBitrate() != other.getBitrate() || getDepth() != other.getDepth() || getSourceIndex() != other.getSourceIndex() || getSortIndex() != other.getSortIndex() || getPriority() != other.getPriority() || getWowMode() != other.getWowMode() || getRadioMode() != other.getRadioMode() || getDisplayIndex() != other.getDisplayIndex() || getPollInterval() != other.getPollInterval() || getRetryCount() != other.getRetryCount() || isTemporary() != other.isTemporary() || getLastSeen() != other.getLastSeen() || isSyncing() != other.isSyncing() || getLastUpdateTime() != other.getLastUpdateTime() || isWaiting() != other.isWaiting() || getTimestampValue() != other.getTimestampValue()) {
            return false;
        }
        // From here each object value goes through the same null-safe step: both null continue,
        // exactly one null returns false, otherwise that value's own equals decides. code is null
        // for socket-built devices, so such a device differs here from a discovery-built one with
        // a non-null code.
        Integer this$code = getCode();
        Integer other$code = other.getCode();
        if (this$code == null) {
            if (other$code != null) {
                return false;
            }
        } else if (!this$code.equals(other$code)) {
            return false;
        }
        InetSocketAddress this$address = getAddress();
        InetSocketAddress other$address = other.getAddress();
        if (this$address == null) {
            if (other$address != null) {
                return false;
            }
        } else if (!this$address.equals(other$address)) {
            return false;
        }
        SettingViewInfoResponse this$settingViewInfo = getSettingViewInfo();
        SettingViewInfoResponse other$settingViewInfo = other.getSettingViewInfo();
        if (this$settingViewInfo == null) {
            if (other$settingViewInfo != null) {
                return false;
            }
        } else if (!this$settingViewInfo.equals(other$settingViewInfo)) {
            return false;
        }
        // ArrayList equality is ordered and element by element, so the same entries in a
        // different order make the devices unequal.
        ArrayList<WiFiFunction> this$functionList = getFunctionList();
        ArrayList<WiFiFunction> other$functionList = other.getFunctionList();
        if (this$functionList == null) {
            if (other$functionList != null) {
                return false;
            }
        } else if (!this$functionList.equals(other$functionList)) {
            return false;
        }
        ArrayList<SoundEffect> this$eqList = getEqList();
        ArrayList<SoundEffect> other$eqList = other.getEqList();
        if (this$eqList == null) {
            if (other$eqList != null) {
                return false;
            }
        } else if (!this$eqList.equals(other$eqList)) {
            return false;
        }
        ArrayList<SoundEffect> this$meridianEqList = getMeridianEqList();
        ArrayList<SoundEffect> other$meridianEqList = other.getMeridianEqList();
        if (this$meridianEqList == null) {
            if (other$meridianEqList != null) {
                return false;
            }
        } else if (!this$meridianEqList.equals(other$meridianEqList)) {
            return false;
        }
        ArrayList<FmPreset> this$presetList = getPresetList();
        ArrayList<FmPreset> other$presetList = other.getPresetList();
        if (this$presetList == null) {
            if (other$presetList != null) {
                return false;
            }
        } else if (!this$presetList.equals(other$presetList)) {
            return false;
        }
        PresetEntry this$preset = getPresetEntry();
        PresetEntry other$preset = other.getPresetEntry();
        if (this$preset == null) {
            if (other$preset != null) {
                return false;
            }
        } else if (!this$preset.equals(other$preset)) {
            return false;
        }
        WiFiFunction this$currentFunction = getCurrentFunction();
        WiFiFunction other$currentFunction = other.getCurrentFunction();
        if (this$currentFunction == null) {
            if (other$currentFunction != null) {
                return false;
            }
        } else if (!this$currentFunction.equals(other$currentFunction)) {
            return false;
        }
        SoundEffect this$currentEq = getCurrentEq();
        SoundEffect other$currentEq = other.getCurrentEq();
        if (this$currentEq == null) {
            if (other$currentEq != null) {
                return false;
            }
        } else if (!this$currentEq.equals(other$currentEq)) {
            return false;
        }
        ArrayList<SoundCheckItem> this$soundCheckItems = getSoundCheckItems();
        ArrayList<SoundCheckItem> other$soundCheckItems = other.getSoundCheckItems();
        if (this$soundCheckItems == null) {
            if (other$soundCheckItems != null) {
                return false;
            }
        } else if (!this$soundCheckItems.equals(other$soundCheckItems)) {
            return false;
        }
        ArrayList<SoftwareVersionInfoItem> this$displayItems = getDisplayItems();
        ArrayList<SoftwareVersionInfoItem> other$displayItems = other.getDisplayItems();
        if (this$displayItems == null) {
            if (other$displayItems != null) {
                return false;
            }
        } else if (!this$displayItems.equals(other$displayItems)) {
            return false;
        }
        ArrayList<SoftwareVersionInfoItem> this$items = getItems();
        ArrayList<SoftwareVersionInfoItem> other$items = other.getItems();
        if (this$items == null) {
            if (other$items != null) {
                return false;
            }
        } else if (!this$items.equals(other$items)) {
            return false;
        }
        SpeakerLevel this$primaryTarget = getPrimaryTarget();
        SpeakerLevel other$primaryTarget = other.getPrimaryTarget();
        if (this$primaryTarget == null) {
            if (other$primaryTarget != null) {
                return false;
            }
        } else if (!this$primaryTarget.equals(other$primaryTarget)) {
            return false;
        }
        // These values come from the settings levels (brarolinLevel first), as the getters return,
        // not from the like-named target fields.
        SpeakerLevel this$defaultTarget = getDefaultTarget();
        SpeakerLevel other$defaultTarget = other.getDefaultTarget();
        if (this$defaultTarget == null) {
            if (other$defaultTarget != null) {
                return false;
            }
        } else if (!this$defaultTarget.equals(other$defaultTarget)) {
            return false;
        }
        SpeakerLevel this$targetC = getTargetC();
        SpeakerLevel other$targetC = other.getTargetC();
        if (this$targetC == null) {
            if (other$targetC != null) {
                return false;
            }
        } else if (!this$targetC.equals(other$targetC)) {
            return false;
        }
        SpeakerLevel this$devicePath = getDevicePath();
        SpeakerLevel other$devicePath = other.getDevicePath();
        if (this$devicePath == null) {
            if (other$devicePath != null) {
                return false;
            }
        } else if (!this$devicePath.equals(other$devicePath)) {
            return false;
        }
        SpeakerLevel this$targetD = getTargetD();
        SpeakerLevel other$targetD = other.getTargetD();
        if (this$targetD == null) {
            if (other$targetD != null) {
                return false;
            }
        } else if (!this$targetD.equals(other$targetD)) {
            return false;
        }
        SpeakerLevel this$queueTarget = getQueueTarget();
        SpeakerLevel other$queueTarget = other.getQueueTarget();
        if (this$queueTarget == null) {
            if (other$queueTarget != null) {
                return false;
            }
        } else if (!this$queueTarget.equals(other$queueTarget)) {
            return false;
        }
        SpeakerLevel this$secondaryTarget = getSecondaryTarget();
        SpeakerLevel other$secondaryTarget = other.getSecondaryTarget();
        if (this$secondaryTarget == null) {
            if (other$secondaryTarget != null) {
                return false;
            }
        } else if (!this$secondaryTarget.equals(other$secondaryTarget)) {
            return false;
        }
        SpeakerLevel this$targetB = getTargetB();
        SpeakerLevel other$targetB = other.getTargetB();
        if (this$targetB == null) {
            if (other$targetB != null) {
                return false;
            }
        } else if (!this$targetB.equals(other$targetB)) {
            return false;
        }
        SpeakerLevel this$targetE = getTargetE();
        SpeakerLevel other$targetE = other.getTargetE();
        if (this$targetE == null) {
            if (other$targetE != null) {
                return false;
            }
        } else if (!this$targetE.equals(other$targetE)) {
            return false;
        }
        TortaVan this$bass = getBass();
        TortaVan other$bass = other.getBass();
        if (this$bass == null) {
            if (other$bass != null) {
                return false;
            }
        } else if (!this$bass.equals(other$bass)) {
            return false;
        }
        TortaVan this$treble = getTreble();
        TortaVan other$treble = other.getTreble();
        if (this$treble == null) {
            if (other$treble != null) {
                return false;
            }
        } else if (!this$treble.equals(other$treble)) {
            return false;
        }
        TortaVan this$mid = getMid();
        TortaVan other$mid = other.getMid();
        if (this$mid == null) {
            if (other$mid != null) {
                return false;
            }
        } else if (!this$mid.equals(other$mid)) {
            return false;
        }
        RearSpeakerType this$rearSpeakerType = getRearSpeakerType();
        RearSpeakerType other$rearSpeakerType = other.getRearSpeakerType();
        if (this$rearSpeakerType == null) {
            if (other$rearSpeakerType != null) {
                return false;
            }
        } else if (!this$rearSpeakerType.equals(other$rearSpeakerType)) {
            return false;
        }
        DeviceFirmwareInfo this$firmwareInfo = getFirmwareInfo();
        DeviceFirmwareInfo other$firmwareInfo = other.getFirmwareInfo();
        if (this$firmwareInfo == null) {
            if (other$firmwareInfo != null) {
                return false;
            }
        } else if (!this$firmwareInfo.equals(other$firmwareInfo)) {
            return false;
        }
        DownloadStatus this$status = getStatus();
        DownloadStatus other$status = other.getStatus();
        if (this$status == null) {
            if (other$status != null) {
                return false;
            }
        } else if (!this$status.equals(other$status)) {
            return false;
        }
        // The socket constructor sets id from UUID.randomUUID, so two socket-built devices that
        // matched on everything above still differ here.
        String this$id = getId();
        String other$id = other.getId();
        if (this$id == null) {
            if (other$id != null) {
                return false;
            }
        } else if (!this$id.equals(other$id)) {
            return false;
        }
        String this$deviceId = getDeviceId();
        String other$deviceId = other.getDeviceId();
        if (this$deviceId == null) {
            if (other$deviceId != null) {
                return false;
            }
        } else if (!this$deviceId.equals(other$deviceId)) {
            return false;
        }
        String this$speakerName = getSpeakerName();
        String other$speakerName = other.getSpeakerName();
        if (this$speakerName == null) {
            if (other$speakerName != null) {
                return false;
            }
        } else if (!this$speakerName.equals(other$speakerName)) {
            return false;
        }
        // getHostName reads speakerName, already compared just above, so this step cannot fail
        // once the previous one passed.
        String this$hostName = getHostName();
        String other$hostName = other.getHostName();
        if (this$hostName == null) {
            if (other$hostName != null) {
                return false;
            }
        } else if (!this$hostName.equals(other$hostName)) {
            return false;
        }
        String this$displayName = getDisplayName();
        String other$displayName = other.getDisplayName();
        if (this$displayName == null) {
            if (other$displayName != null) {
                return false;
            }
        } else if (!this$displayName.equals(other$displayName)) {
            return false;
        }
        String this$btName = getBtName();
        String other$btName = other.getBtName();
        if (this$btName == null) {
            if (other$btName != null) {
                return false;
            }
        } else if (!this$btName.equals(other$btName)) {
            return false;
        }
        String this$locationName = getLocationName();
        String other$locationName = other.getLocationName();
        if (this$locationName == null) {
            if (other$locationName != null) {
                return false;
            }
        } else if (!this$locationName.equals(other$locationName)) {
            return false;
        }
        // getLanguage returns trackTitle, so the language field is not what is compared; the same
        // holds for getSubtitleText returning artist in the next step.
        String this$language = getLanguage();
        String other$language = other.getLanguage();
        if (this$language == null) {
            if (other$language != null) {
                return false;
            }
        } else if (!this$language.equals(other$language)) {
            return false;
        }
        String this$subtitleText = getSubtitleText();
        String other$subtitleText = other.getSubtitleText();
        if (this$subtitleText == null) {
            if (other$subtitleText != null) {
                return false;
            }
        } else if (!this$subtitleText.equals(other$subtitleText)) {
            return false;
        }
        String this$firmwareName = getFirmwareName();
        String other$firmwareName = other.getFirmwareName();
        if (this$firmwareName == null) {
            if (other$firmwareName != null) {
                return false;
            }
        } else if (!this$firmwareName.equals(other$firmwareName)) {
            return false;
        }
        // getAlias returns albumArt, which both constructors leave as an empty string, so this
        // passes until one side's albumArt is changed.
        String this$alias = getAlias();
        String other$alias = other.getAlias();
        if (this$alias == null) {
            if (other$alias != null) {
                return false;
            }
        } else if (!this$alias.equals(other$alias)) {
            return false;
        }
        String this$descriptionText = getDescriptionText();
        String other$descriptionText = other.getDescriptionText();
        if (this$descriptionText == null) {
            if (other$descriptionText != null) {
                return false;
            }
        } else if (!this$descriptionText.equals(other$descriptionText)) {
            return false;
        }
        String this$modelName = getModelName();
        String other$modelName = other.getModelName();
        if (this$modelName == null) {
            if (other$modelName != null) {
                return false;
            }
        } else if (!this$modelName.equals(other$modelName)) {
            return false;
        }
        String this$nickname = getNickname();
        String other$nickname = other.getNickname();
        if (this$nickname == null) {
            if (other$nickname != null) {
                return false;
            }
        } else if (!this$nickname.equals(other$nickname)) {
            return false;
        }
        String this$location = getLocation();
        String other$location = other.getLocation();
        if (this$location == null) {
            if (other$location != null) {
                return false;
            }
        } else if (!this$location.equals(other$location)) {
            return false;
        }
        String this$productName = getProductName();
        String other$productName = other.getProductName();
        if (this$productName == null) {
            if (other$productName != null) {
                return false;
            }
        } else if (!this$productName.equals(other$productName)) {
            return false;
        }
        String this$subtype = getSubtype();
        String other$subtype = other.getSubtype();
        if (this$subtype == null) {
            if (other$subtype != null) {
                return false;
            }
        } else if (!this$subtype.equals(other$subtype)) {
            return false;
        }
        String this$title = getTitle();
        String other$title = other.getTitle();
        if (this$title == null) {
            if (other$title != null) {
                return false;
            }
        } else if (!this$title.equals(other$title)) {
            return false;
        }
        String this$presetName = getPresetName();
        String other$presetName = other.getPresetName();
        if (this$presetName == null) {
            if (other$presetName != null) {
                return false;
            }
        } else if (!this$presetName.equals(other$presetName)) {
            return false;
        }
        String this$localeCode = getLocaleCode();
        String other$localeCode = other.getLocaleCode();
        if (this$localeCode == null) {
            if (other$localeCode != null) {
                return false;
            }
        } else if (!this$localeCode.equals(other$localeCode)) {
            return false;
        }
        String this$familyName = getFamilyName();
        String other$familyName = other.getFamilyName();
        if (this$familyName == null) {
            if (other$familyName != null) {
                return false;
            }
        } else if (!this$familyName.equals(other$familyName)) {
            return false;
        }
        String this$ipv4Address = getIpv4Address();
        String other$ipv4Address = other.getIpv4Address();
        if (this$ipv4Address == null) {
            if (other$ipv4Address != null) {
                return false;
            }
        } else if (!this$ipv4Address.equals(other$ipv4Address)) {
            return false;
        }
        String this$ipv6Address = getIpv6Address();
        String other$ipv6Address = other.getIpv6Address();
        if (this$ipv6Address == null) {
            if (other$ipv6Address != null) {
                return false;
            }
        } else if (!this$ipv6Address.equals(other$ipv6Address)) {
            return false;
        }
        String this$categoryName = getCategoryName();
        String other$categoryName = other.getCategoryName();
        if (this$categoryName == null) {
            if (other$categoryName != null) {
                return false;
            }
        } else if (!this$categoryName.equals(other$categoryName)) {
            return false;
        }
        String this$serialNumber = getSerialNumber();
        String other$serialNumber = other.getSerialNumber();
        if (this$serialNumber == null) {
            if (other$serialNumber != null) {
                return false;
            }
        } else if (!this$serialNumber.equals(other$serialNumber)) {
            return false;
        }
        String this$zone = getZone();
        String other$zone = other.getZone();
        if (this$zone == null) {
            if (other$zone != null) {
                return false;
            }
        } else if (!this$zone.equals(other$zone)) {
            return false;
        }
        String this$category = getCategoryValue();
        String other$category = other.getCategoryValue();
        if (this$category == null) {
            if (other$category != null) {
                return false;
            }
        } else if (!this$category.equals(other$category)) {
            return false;
        }
        String this$labelText = getLabelText();
        String other$labelText = other.getLabelText();
        if (this$labelText == null) {
            if (other$labelText != null) {
                return false;
            }
        } else if (!this$labelText.equals(other$labelText)) {
            return false;
        }
        String this$codename = getCodename();
        String other$codename = other.getCodename();
        if (this$codename == null) {
            if (other$codename != null) {
                return false;
            }
        } else if (!this$codename.equals(other$codename)) {
            return false;
        }
        String this$cookie = getCookieValue();
        String other$cookie = other.getCookieValue();
        if (this$cookie == null) {
            if (other$cookie != null) {
                return false;
            }
        } else if (!this$cookie.equals(other$cookie)) {
            return false;
        }
        // The last step returns its result directly: with this socketState null the devices are
        // equal only if the other's is null too; otherwise the state's own equals decides. Both
        // constructors leave the DISCONNECTED default in place.
        SocketConnectionState this$socketState = getSocketState();
        SocketConnectionState other$socketState = other.getSocketState();
        if (this$socketState == null) {
            return other$socketState == null;
        }
        return this$socketState.equals(other$socketState);
    }

    /**
     * Because most inputs are public fields and timestamps, the hash changes whenever any of them
     * changes, including after updateLastSeen. A device stored as a HashMap key or in a HashSet
     * must keep these values unchanged while stored, or lookups miss it.
     */
    @Override
    public int hashCode() {
        // Mixes the same values that equals compares, in the same order, so devices that are equal
        // hash equally. Each step multiplies by 59 and adds the next term, and int overflow wraps
        // silently. Worked start: result 1, isActive true adds 79 to give 138, then isSleeping
        // false gives 138 * 59 + 97 = 8239.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (isActive() ? 79 : 97);
        result = result * PRIME + (isSleeping() ? 79 : 97);
        result = result * PRIME + (isGrouped() ? 79 : 97);
        result = result * PRIME + (isDisabled() ? 79 : 97);
        result = result * PRIME + (isDisconnecting() ? 79 : 97);
        result = result * PRIME + (isNeedsUpdate() ? 79 : 97);
        result = result * PRIME + (isFavorite() ? 79 : 97);
        result = result * PRIME + (isPrimary() ? 79 : 97);
        result = result * PRIME + (isMuting() ? 79 : 97);
        result = result * PRIME + (isEditable() ? 79 : 97);
        result = result * PRIME + (isStreaming() ? 79 : 97);
        result = result * PRIME + (isBonded() ? 79 : 97);
        result = result * PRIME + (isTracked() ? 79 : 97);
        result = result * PRIME + (isRetrying() ? 79 : 97);
        result = result * PRIME + (isHighlighted() ? 79 : 97);
        result = result * PRIME + (isScanning() ? 79 : 97);
        result = result * PRIME + (isStereo() ? 79 : 97);
        result = result * PRIME + (isTransient() ? 79 : 97);
        result = result * PRIME + (isEnabled() ? 79 : 97);
        result = result * PRIME + (isMaster() ? 79 : 97);
        result = result * PRIME + (isUpgradable() ? 79 : 97);
        result = result * PRIME + (isSpeakerMode() ? 79 : 97);
        result = result * PRIME + (isPendingSetup() ? 79 : 97);
        result = result * PRIME + (isWireless() ? 79 : 97);
        result = result * PRIME + (isAuthorized() ? 79 : 97);
        result = result * PRIME + (isSubscribed() ? 79 : 97);
        result = result * PRIME + (isCharging() ? 79 : 97);
        result = result * PRIME + (isSecured() ? 79 : 97);
        result = result * PRIME + (isMirror() ? 79 : 97);
        result = result * PRIME + (isHidden() ? 79 : 97);
        result = result * PRIME + (isRecording() ? 79 : 97);
        result = result * PRIME + (isReadOnly() ? 79 : 97);
        result = result * PRIME + (isLoopMode() ? 79 : 97);
        result = result * PRIME + (isNotified() ? 79 : 97);
        result = result * PRIME + (isUpdating() ? 79 : 97);
        result = result * PRIME + (isRegistered() ? 79 : 97);
        result = result * PRIME + (isPaused() ? 79 : 97);
        result = result * PRIME + (isChanged() ? 79 : 97);
        result = result * PRIME + (isLoadedPreset() ? 79 : 97);
        result = result * PRIME + (isPreset() ? 79 : 97);
        result = result * PRIME + (isIdle() ? 79 : 97);
        result = result * PRIME + (isReserved() ? 79 : 97);
        result = result * PRIME + (isForced() ? 79 : 97);
        result = result * PRIME + (isCollapsed() ? 79 : 97);
        result = result * PRIME + (isRepeat() ? 79 : 97);
        result = result * PRIME + (isLocked() ? 79 : 97);
        result = result * PRIME + (isMultiRoom() ? 79 : 97);
        result = result * PRIME + (isLegacyModel() ? 79 : 97);
        result = result * PRIME + (isTracking() ? 79 : 97);
        result = result * PRIME + (isReachable() ? 79 : 97);
        result = result * PRIME + (isSelected() ? 79 : 97);
        result = result * PRIME + (isDefaultSpeaker() ? 79 : 97);
        result = result * PRIME + (isDirty() ? 79 : 97);
        result = result * PRIME + (isExpired() ? 79 : 97);
        result = result * PRIME + (isBusy() ? 79 : 97);
        result = result * PRIME + (isAwaitingReply() ? 79 : 97);
        result = result * PRIME + (isOnline() ? 79 : 97);
        result = result * PRIME + (isStandby() ? 79 : 97);
        result = result * PRIME + (isSupported() ? 79 : 97);
        result = result * PRIME + (isPowerOn() ? 79 : 97);
        result = result * PRIME + (isMuted() ? 79 : 97);
        result = result * PRIME + (isAutoMode() ? 79 : 97);
        result = result * PRIME + (isOnlineFlag() ? 79 : 97);
        result = result * PRIME + (isAvailable() ? 79 : 97);
        result = result * PRIME + (isLocal() ? 79 : 97);
        // Int values are added as they are, negatives included: a selectedIndex of -1 takes one
        // off the running product.
        result = result * PRIME + getStateCode();
        result = result * PRIME + getLevel();
        result = result * PRIME + getPort();
        result = result * PRIME + getGroupIndex();
        result = result * PRIME + getBrightness();
        result = result * PRIME + getSignalLevel();
        result = result * PRIME + getMaxVolume();
        result = result * PRIME + getUsageCount();
        result = result * PRIME + getVolume();
        result = result * PRIME + getAttempts();
        result = result * PRIME + getSelectedIndex();
        result = result * PRIME + getRetryLimit();
        result = result * PRIME + getOffset();
        result = result * PRIME + getSupportLevel();
        result = result * PRIME + getErrorCode();
        result = result * PRIME + getRoomIndex();
        result = result * PRIME + getMode();
        result = result * PRIME + getIndex();
        result = result * PRIME + getChannel();
        result = result * PRIME + getBitrate();
        result = result * PRIME + getDepth();
        result = result * PRIME + getSourceIndex();
        result = result * PRIME + getSortIndex();
        result = result * PRIME + getPriority();
        result = result * PRIME + getWowMode();
        result = result * PRIME + getRadioMode();
        result = result * PRIME + getDisplayIndex();
        result = result * PRIME + getPollInterval();
        result = result * PRIME + getRetryCount();
        result = result * PRIME + (isTemporary() ? 79 : 97);
        // A long is folded by XOR-ing its high and low 32 bits: for 0x100000001 that gives
        // 0x100000000, whose low 32 bits are 0, the same term a timestamp of 0 gives.
        long $lastSeen = getLastSeen();
        result = result * PRIME + (int) ($lastSeen ^ ($lastSeen >>> 32));
        result = result * PRIME + (isSyncing() ? 79 : 97);
        long $lastUpdate = getLastUpdateTime();
        result = result * PRIME + (int) ($lastUpdate ^ ($lastUpdate >>> 32));
        result = result * PRIME + (isWaiting() ? 79 : 97);
        long $lastActive = getTimestampValue();
        result = result * PRIME + (int) ($lastActive ^ ($lastActive >>> 32));
        // A null object adds 43; a non-null one adds its own hashCode, which for the ArrayList
        // fields depends on each element in order.
        Integer $code = getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        InetSocketAddress $address = getAddress();
        result = result * PRIME + ($address == null ? 43 : $address.hashCode());
        SettingViewInfoResponse $settingViewInfo = getSettingViewInfo();
        result = result * PRIME + ($settingViewInfo == null ? 43 : $settingViewInfo.hashCode());
        ArrayList<WiFiFunction> $functionList = getFunctionList();
        result = result * PRIME + ($functionList == null ? 43 : $functionList.hashCode());
        ArrayList<SoundEffect> $eqList = getEqList();
        result = result * PRIME + ($eqList == null ? 43 : $eqList.hashCode());
        ArrayList<SoundEffect> $meridianEqList = getMeridianEqList();
        result = result * PRIME + ($meridianEqList == null ? 43 : $meridianEqList.hashCode());
        ArrayList<FmPreset> $presetList = getPresetList();
        result = result * PRIME + ($presetList == null ? 43 : $presetList.hashCode());
        PresetEntry $preset = getPresetEntry();
        result = result * PRIME + ($preset == null ? 43 : $preset.hashCode());
        WiFiFunction $currentFunction = getCurrentFunction();
        result = result * PRIME + ($currentFunction == null ? 43 : $currentFunction.hashCode());
        SoundEffect $currentEq = getCurrentEq();
        result = result * PRIME + ($currentEq == null ? 43 : $currentEq.hashCode());
        ArrayList<SoundCheckItem> $soundCheckItems = getSoundCheckItems();
        result = result * PRIME + ($soundCheckItems == null ? 43 : $soundCheckItems.hashCode());
        ArrayList<SoftwareVersionInfoItem> $displayItems = getDisplayItems();
        result = result * PRIME + ($displayItems == null ? 43 : $displayItems.hashCode());
        ArrayList<SoftwareVersionInfoItem> $items = getItems();
        result = result * PRIME + ($items == null ? 43 : $items.hashCode());
        SpeakerLevel $primaryTarget = getPrimaryTarget();
        result = result * PRIME + ($primaryTarget == null ? 43 : $primaryTarget.hashCode());
        SpeakerLevel $defaultTarget = getDefaultTarget();
        result = result * PRIME + ($defaultTarget == null ? 43 : $defaultTarget.hashCode());
        SpeakerLevel $targetC = getTargetC();
        result = result * PRIME + ($targetC == null ? 43 : $targetC.hashCode());
        SpeakerLevel $devicePath = getDevicePath();
        result = result * PRIME + ($devicePath == null ? 43 : $devicePath.hashCode());
        SpeakerLevel $targetD = getTargetD();
        result = result * PRIME + ($targetD == null ? 43 : $targetD.hashCode());
        SpeakerLevel $queueTarget = getQueueTarget();
        result = result * PRIME + ($queueTarget == null ? 43 : $queueTarget.hashCode());
        SpeakerLevel $secondaryTarget = getSecondaryTarget();
        result = result * PRIME + ($secondaryTarget == null ? 43 : $secondaryTarget.hashCode());
        SpeakerLevel $targetB = getTargetB();
        result = result * PRIME + ($targetB == null ? 43 : $targetB.hashCode());
        SpeakerLevel $targetE = getTargetE();
        result = result * PRIME + ($targetE == null ? 43 : $targetE.hashCode());
        TortaVan $bass = getBass();
        result = result * PRIME + ($bass == null ? 43 : $bass.hashCode());
        TortaVan $treble = getTreble();
        result = result * PRIME + ($treble == null ? 43 : $treble.hashCode());
        TortaVan $mid = getMid();
        result = result * PRIME + ($mid == null ? 43 : $mid.hashCode());
        RearSpeakerType $rearSpeakerType = getRearSpeakerType();
        result = result * PRIME + ($rearSpeakerType == null ? 43 : $rearSpeakerType.hashCode());
        DeviceFirmwareInfo $firmwareInfo = getFirmwareInfo();
        result = result * PRIME + ($firmwareInfo == null ? 43 : $firmwareInfo.hashCode());
        DownloadStatus $status = getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        String $id = getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        String $deviceId = getDeviceId();
        result = result * PRIME + ($deviceId == null ? 43 : $deviceId.hashCode());
        String $speakerName = getSpeakerName();
        result = result * PRIME + ($speakerName == null ? 43 : $speakerName.hashCode());
        // getHostName reads speakerName again, so that field enters the hash twice, once on each
        // of the last two steps.
        String $hostName = getHostName();
        result = result * PRIME + ($hostName == null ? 43 : $hostName.hashCode());
        String $displayName = getDisplayName();
        result = result * PRIME + ($displayName == null ? 43 : $displayName.hashCode());
        String $btName = getBtName();
        result = result * PRIME + ($btName == null ? 43 : $btName.hashCode());
        String $locationName = getLocationName();
        result = result * PRIME + ($locationName == null ? 43 : $locationName.hashCode());
        String $language = getLanguage();
        result = result * PRIME + ($language == null ? 43 : $language.hashCode());
        String $subtitleText = getSubtitleText();
        result = result * PRIME + ($subtitleText == null ? 43 : $subtitleText.hashCode());
        String $firmwareName = getFirmwareName();
        result = result * PRIME + ($firmwareName == null ? 43 : $firmwareName.hashCode());
        String $alias = getAlias();
        result = result * PRIME + ($alias == null ? 43 : $alias.hashCode());
        String $descriptionText = getDescriptionText();
        result = result * PRIME + ($descriptionText == null ? 43 : $descriptionText.hashCode());
        String $modelName = getModelName();
        result = result * PRIME + ($modelName == null ? 43 : $modelName.hashCode());
        String $nickname = getNickname();
        result = result * PRIME + ($nickname == null ? 43 : $nickname.hashCode());
        String $location = getLocation();
        result = result * PRIME + ($location == null ? 43 : $location.hashCode());
        String $productName = getProductName();
        result = result * PRIME + ($productName == null ? 43 : $productName.hashCode());
        String $subtype = getSubtype();
        result = result * PRIME + ($subtype == null ? 43 : $subtype.hashCode());
        String $title = getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        String $presetName = getPresetName();
        result = result * PRIME + ($presetName == null ? 43 : $presetName.hashCode());
        String $localeCode = getLocaleCode();
        result = result * PRIME + ($localeCode == null ? 43 : $localeCode.hashCode());
        String $familyName = getFamilyName();
        result = result * PRIME + ($familyName == null ? 43 : $familyName.hashCode());
        String $ipv4Address = getIpv4Address();
        result = result * PRIME + ($ipv4Address == null ? 43 : $ipv4Address.hashCode());
        String $ipv6Address = getIpv6Address();
        result = result * PRIME + ($ipv6Address == null ? 43 : $ipv6Address.hashCode());
        String $categoryName = getCategoryName();
        result = result * PRIME + ($categoryName == null ? 43 : $categoryName.hashCode());
        String $serialNumber = getSerialNumber();
        result = result * PRIME + ($serialNumber == null ? 43 : $serialNumber.hashCode());
        String $zone = getZone();
        result = result * PRIME + ($zone == null ? 43 : $zone.hashCode());
        String $category = getCategoryValue();
        result = result * PRIME + ($category == null ? 43 : $category.hashCode());
        String $labelText = getLabelText();
        result = result * PRIME + ($labelText == null ? 43 : $labelText.hashCode());
        String $codename = getCodename();
        result = result * PRIME + ($codename == null ? 43 : $codename.hashCode());
        String $cookie = getCookieValue();
        result = result * PRIME + ($cookie == null ? 43 : $cookie.hashCode());
        SocketConnectionState $socketState = getSocketState();
        result = result * PRIME + ($socketState == null ? 43 : $socketState.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Only id and audioSource are printed. A null in either shows as "null", and the fixed US
        // locale keeps the format the same on every device.
        return String.format(Locale.US, "%s, %s", id, audioSource);
    }

}
