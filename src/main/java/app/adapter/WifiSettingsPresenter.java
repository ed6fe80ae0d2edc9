/*
 * Drives a settings screen for a network-connected speaker. It builds the SettingItem rows and EQ
 * band sliders for one ScreenId, keeps their states in line with the active device model, and
 * turns taps and slider moves into requests sent through wifiService. Control starts in
 * onServiceConnected, which opens sockets for the polled message types with responseListener and
 * then either requests the setting view info or builds the list at once. Each response reaching
 * onDeviceResponse rebuilds or refreshes menuItems and eqItems, which getItems and getDeviceItems
 * hand to the view. Local preferences in prefs hold promotion-card flags, the update notification
 * switch and debug mode, and the manual flow keeps its region in manualRegion for later replay.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.EqViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.FactorySetResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.UpdateViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.lge.media.lgsoundbar.connection.wifi.models.RearSpeakerType;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundEffect;
import com.lge.media.lgsoundbar.connection.wifi.models.SpeakerLevel;
import com.lge.media.lgsoundbar.connection.wifi.models.TortaVan;
import com.lge.media.lgsoundbar.debug.DebugFragmentActivity;

import app.home.AppSettings;
import app.home.HomeAdditionalItem;

import app.manual.ManualDialogHelper;
import app.manual.ManualSubRegionItem;

import app.api.ManualLanguage;
import app.api.ManualProgressListener;
import app.api.ManualRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import app.permission.PermissionChecker;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import app.debug.DebugUiType;

import app.device2.DeviceInfo;
import app.device2.SetupDialogUtils;

import app.audio2.EqBand;
import app.audio2.LevelItem;
import app.audio2.ScreenId;
import app.audio2.SoundMode;

import app.tortavan.TortaVanInfo;

import eventlog.EventLogger;
import eventlog.EventName;

import stateinfo.StateManager;

import app.device3.BaseWifiDeviceConnector;

import app.cdn.CdnNoticeStore;

import logging.Logger;

public class WifiSettingsPresenter extends BaseWifiDeviceConnector implements MenuView, ManualProgressListener {
    /**
     * The same four message types are passed to openSockets in onServiceConnected and to
     * connectAllDevices in unbindService. Replies of these types reach onDeviceResponse through
     * responseListener, which handles setting view info, update view info, factory-set and EQ view
     * info replies.
     */
    private static final MessageType[] pollCommands = new MessageType[]{
            MessageType.SETTING_VIEW_INFO,
            MessageType.UPDATE_VIEW_INFO,
            MessageType.DIAG_INFO,
            MessageType.EQ_VIEW_INFO
    };
    /**
     * Rows shown on the screen. rebuildList clears and refills this same list instance, and
     * getItems returns it directly, so the view sees every rebuild without needing a new
     * reference.
     */
    private final List<SettingItem> menuItems;
    /**
     * EQ band rows. Only createEqItems fills them, on the speaker screens, and showProgress
     * updates them in place. They stay empty on every other screen.
     */
    private final List<TortaVanInfo> eqItems;
    /**
     * Pending timer that clears tapCount after 1.5 s. Each version-info tap disposes the old one
     * and replaces it.
     */
    public Disposable resetTimer;
    /**
     * Holds main-thread posts from onDownloadProgress and onManualAction, and is passed to the
     * manual download helper. hideProgress clears it, which also drops posts that have not yet
     * run.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Created once in the constructor, so the same listener instance is registered in
     * onServiceConnected and passed again in unbindService.
     */
    private final SpeakerDiscoveryManager.ResponseListener responseListener;
    /**
     * Fixed for the presenter's lifetime. It picks the list builder rebuildList runs and decides
     * which screens still build when no device is usable.
     */
    private final ScreenId settingType;
    /**
     * Set to null by release. onDeviceResponse and onNoDeviceFound check it, so replies that
     * arrive afterwards are ignored there.
     */
    private SettingsView callback;
    /**
     * Number of version-info taps in the current 1.5 s window. It is written only inside
     * synchronized methods, or by activateDeveloperMode5, which runs inside one.
     */
    private int tapCount;
    /**
     * True when the screen was opened as SPEAKER_SETTING_WIFI_CHANGE_REAR. The next refreshItems
     * call consumes it and asks the view to open the rear channel change item once.
     */
    private boolean rearChannelPending;
    /**
     * Region last passed to showMessage. It starts empty, so a refreshItems() replay before any
     * download request falls through to the region select screen.
     */
    private String manualRegion;
    private final SharedPreferences prefs;

    /**
     * Only stores collaborators and clears state. No request is sent and no list is built until
     * the service connects and onServiceConnected runs.
     */
    public WifiSettingsPresenter(final SettingsView callback, final ScreenId screen, final SharedPreferences sharedPreferences) {
        this.menuItems = new ArrayList<SettingItem>();
        this.eqItems = new ArrayList<TortaVanInfo>();
        this.tapCount = 0;
        this.rearChannelPending = false;
        this.compositeDisposable = new CompositeDisposable();
        this.manualRegion = "";
        // Forwards every socket reply to onDeviceResponse. Filtering by the active device's
        // address happens there, not here.
        this.responseListener = ((host, response) -> this.onDeviceResponse(host, response));
        this.callback = callback;
        this.settingType = screen;
        this.prefs = sharedPreferences;
    }

    /**
     * Clears the rows, runs the builder chosen by settingType, then copies device state into the
     * new rows through refreshItems(false). A device is usable when it is present and either the
     * CDN post notice is not due or the device is not local. Without a usable device, only the app
     * settings and help screens still build, since neither needs device data. Every other screen
     * asks the view to refresh and returns before refreshItems, leaving the list empty.
     */
    private void rebuildList() {
        this.menuItems.clear();
        if(this.activeDevice != null && (!CdnNoticeStore.shouldShowThinQPostNotice() || !this.activeDevice.isLocal())) {
            switch(this.settingType) {
                case SOUND_SETTING_WIFI: {
                    this.createSoundSettingList();
                    break;
                }
                case SPEAKER_SETTING_WIFI: {
                    // The plain speaker screen clears any rear channel request left over from an
                    // earlier build.
                    this.rearChannelPending = false;
                    this.createSpeakerSettingList();
                    break;
                }
                case SPEAKER_SETTING_WIFI_CHANGE_REAR: {
                    // Marks the rear channel item to be opened automatically by the refreshItems
                    // call at the end of this method.
                    this.rearChannelPending = true;
                    this.createSpeakerSettingList();
                    break;
                }
                case ETC_SETTING_WIFI: {
                    this.addEtcSettingItems();
                    break;
                }
                case DEVICE_INFO_AND_INITIALIZE_WIFI: {
                    this.createDeviceInfoList();
                    break;
                }
                case HELP_WIFI: {
                    this.createHelpList2();
                    break;
                }
                case LED_DISPLAY_STATE_WIFI: {
                    this.createLedDisplayList();
                    break;
                }
                case WOW_MODE_PERU: {
                    this.createWowModePeruList2();
                    break;
                }
                case RECOVER_HOME_CARD_WIFI: {
                    this.createHomeList2();
                    break;
                }
                case WOW_MODE: {
                    this.createWowModeList2();
                    break;
                }
                case APP_SETTING_WIFI: {
                    this.createAppSettingList3();
                    break;
                }
                default: {
                    break;
                }
            }
        }
        else {
            final ScreenId settingType = this.settingType;
            // With no usable device, only these two screen types get rows.
            if(settingType != ScreenId.APP_SETTING_WIFI && settingType != ScreenId.HELP_WIFI) {
                this.callback.refresh();
                return;
            }
            if(this.settingType == ScreenId.APP_SETTING_WIFI) {
                this.createAppSettingList3();
            }
            else {
                this.createHelpList2();
            }
        }
        this.refreshItems(false);
    }

    /**
     * Adds one row for each feature the device reports. Each check tests whether the support flag
     * is present, not its value, so a flag reported as false still adds its row. Toggle rows go
     * through onItemClicked, which sends toggleSetting. The other rows open a sub-screen.
     */
    private void addEtcSettingItems() {
        final SettingViewInfoResponse settingViewInfo = this.activeDevice.getSettingViewInfo();
        if(settingViewInfo.isSupportTvRemote() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.TV_REMOTE_CONTROL_USE, itemType -> this.onItemClicked(itemType)));
        }
        if(settingViewInfo.isSupportAutoPower() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.AUTO_POWER_ON_OFF, itemType -> this.onItemClicked(itemType)));
        }
        if(settingViewInfo.isSupportVoiceFeedback() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.SOUND_FEEDBACK, itemType -> this.onItemClicked(itemType)));
        }
        if(settingViewInfo.isSupportBtStandby() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.BLUETOOTH_STANDBY_MODE, itemType -> this.onItemClicked(itemType)));
        }
        if(settingViewInfo.isSupportBtConnectLimit() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.BLUETOOTH_CONNECTION_RESTRICTION, itemType -> this.onItemClicked(itemType)));
        }
        if(settingViewInfo.isSupportLEDDisplayState() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.LED_DISPLAY, itemType -> this.openLedDisplayState(itemType)));
        }
        if(settingViewInfo.isSupportSleepTime() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.SLEEP_TIMER, itemType -> this.openSleepTimer(itemType)));
        }
        if(settingViewInfo.isSupportWowMode() != null) {
            // Only the stored value checked_false selects the plain wow row. The default
            // unchecked, and any other value, select the Peru variant, so an unset preference also
            // gets the Peru row.
            if(this.prefs.getString("cdn_data_is_peru", "unchecked").equals("checked_false")) {
                this.menuItems.add(this.createItem(SettingItem.SettingItemType.WOW_MENU, itemType -> this.openWowMode(itemType)));
            }
            else {
                this.menuItems.add(this.createItem(SettingItem.SettingItemType.WOW_MENU_PERU, itemType -> this.openWowModePeru(itemType)));
            }
        }
        if(settingViewInfo.isSupportAvsmrm() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.AMAZON_ALEXA, itemType -> this.openAlexaSetting(itemType)));
        }
    }

    /**
     * Runs on the main thread, posted by onManualAction, and hands the action type to the view's
     * applyConfig.
     */
    private void showManualDialog(final ManualRepository.ManualActionType manualActionType, final Integer value) {
        this.callback.applyConfig(manualActionType);
    }

    /**
     * Builds the help screen rows. The FAQ row appears only when the default locale language is
     * ko. The manual row's icon shows only when a device is present and a PDF for its model
     * already exists. Both video guide rows need a device outside China. The first also needs the
     * ko locale and a model name containing a fixed substring; the second needs
     * isMovieGuideAvailable.
     */
    private void createHelpList2() {
        Logger.debug("createHelpList()");
        final String language = Locale.getDefault().getLanguage();
        if("ko".equalsIgnoreCase(language)) {
            final SettingItem.SettingItemType faq = SettingItem.SettingItemType.FAQ;
            final SettingItem item = this.findItem(faq);
            item.setSettingOnClickListener(itemType -> this.showFaq(itemType));
            // The spoken description is the row name, a comma and a second string resource, read
            // together by screen readers.
            item.setContentDescription(this.context.getString(faq.getNameResId()) + "," + " " + this.context.getString(2131755457));
            this.menuItems.add(item);
        }
        this.menuItems.add(this.createItem(SettingItem.SettingItemType.TROUBLE_SHOOTING, itemType -> this.openTroubleShooting(itemType)));
        // The manual row has two actions: the first opens the owner's manual flow and the second
        // sends the help guide action.
        final SettingItem itemWithSecondary = this.createItemWithSecondary(SettingItem.SettingItemType.MANUAL_DOWNLOAD, itemType -> this.openOwnersManual(itemType), itemType -> this.openHelpGuide(itemType));
        itemWithSecondary.setIconVisible(this.activeDevice != null && ManualRepository.checkPdfExists2(this.context, this.activeDevice.getModelName()));
        itemWithSecondary.setContentDescription(this.context.getString(2131755446));
        this.menuItems.add(itemWithSecondary);
        // getCurrentModelName already lowercases a device model name, so this substring test is
        // effectively case-insensitive for device names.
        if(this.activeDevice != null && "ko".equalsIgnoreCase(language) && this.getCurrentModelName().toLowerCase().contains("s95q") && !DeviceInfo.isChina(this.activeDevice.country)) {
            final SettingItem item2 = this.createItem(SettingItem.SettingItemType.MOVIE_GUIDE_S95Q, itemType -> this.showHowToVideo(itemType));
            this.menuItems.add(item2);
        }
        if(this.activeDevice != null && !DeviceInfo.isChina(this.activeDevice.country) && this.isMovieGuideAvailable()) {
            final SettingItem item3 = this.createItem(SettingItem.SettingItemType.MOVIE_GUIDE_SC9S, itemType -> this.showMovieGuideItem(itemType));
            this.menuItems.add(item3);
        }
    }

    /**
     * Builds the home-card recovery screen, with one row per promotion card that applies to the
     * device. Every card is toggled through toggleDisplayPromotion and has its on state read back
     * in refreshItems.
     */
    private void createHomeList2() {
        Logger.debug("createHomeList()");
        // Called only through rebuildList, which guarantees a non-null activeDevice. brarolinType 0
        // selects the wooferless card variants.
        if(this.activeDevice.isIdle()) {
            if(this.activeDevice.supportBrarolin == 0) {
                // Same Peru preference test as in addEtcSettingItems: only checked_false picks the
                // non-Peru card.
                if(this.prefs.getString("cdn_data_is_peru", "unchecked").equals("checked_false")) {
                    this.menuItems.add(this.createItem(SettingItem.SettingItemType.HOME_WOW_CAST_WOOFERLESS, itemType -> this.toggleDisplayPromotion(itemType)));
                }
                else {
                    this.menuItems.add(this.createItem(SettingItem.SettingItemType.HOME_WOW_CAST_WOOFERLESS_PERU, itemType -> this.toggleDisplayPromotion(itemType)));
                }
            }
            else if(this.prefs.getString("cdn_data_is_peru", "unchecked").equals("checked_false")) {
                this.menuItems.add(this.createItem(SettingItem.SettingItemType.HOME_WOW_CAST, itemType -> this.toggleDisplayPromotion(itemType)));
            }
            else {
                this.menuItems.add(this.createItem(SettingItem.SettingItemType.HOME_WOW_CAST_PERU, itemType -> this.toggleDisplayPromotion(itemType)));
            }
        }
        // The up-mixer card needs a stored update notice version other than the -1 default and a
        // device nickname. If the nickname lookup throws, the device counts as unsupported.
        // Devices that already report smart mixer support get the after card, others the before
        // card. Either card is hidden once cdn_data_should_show_noti_version_home_card is false;
        // it defaults to true.
        if(!this.prefs.getString("cdn_data_update_noti_version", "-1").equalsIgnoreCase("-1") && this.activeDevice.nickname != null) {
            boolean upMixerSupported;
            try {
                upMixerSupported = CdnNoticeStore.isUpMixerSupportSoundBar2(this.activeDevice.nickname.toLowerCase());
            }
            catch(Exception ex) {
                Logger.info("  isUpMixerSupportSoundBar fail!");
                upMixerSupported = false;
            }
            if(upMixerSupported) {
                if(this.activeDevice.getSettingViewInfo().isSupportSmartMixer() != null) {
                    if(this.prefs.getBoolean("cdn_data_should_show_noti_version_home_card", true)) {
                        this.menuItems.add(this.createItem(SettingItem.SettingItemType.HOME_UP_MIXER_AFTER_PROMOTION, itemType -> this.toggleDisplayPromotion(itemType)));
                    }
                }
                else if(this.prefs.getBoolean("cdn_data_should_show_noti_version_home_card", true)) {
                    this.menuItems.add(this.createItem(SettingItem.SettingItemType.HOME_UP_MIXER_BEFORE_PROMOTION, itemType -> this.toggleDisplayPromotion(itemType)));
                }
            }
        }
        // This card is shown only while the avsmrm status is off.
        if(this.activeDevice.getSettingViewInfo().isSupportAvsmrm() != null && !this.activeDevice.avsmrmStatus) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.HOME_AMAZON_ALEXA_PROMOTION, itemType -> this.toggleDisplayPromotion(itemType)));
        }
        if(this.activeDevice.getSettingViewInfo().isSupportCalibrationStatus() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.HOME_AI_ROOM_CALIBRATION, itemType -> this.toggleDisplayPromotion(itemType)));
        }
        // The speaker setting card needs speaker-setting support or a user request, and is hidden
        // while the current EQ is TV_SOUND_MODE_SHARE.
        if((this.activeDevice.getSettingViewInfo().isSupportSpeakerSetting() || this.activeDevice.hasUserRequest()) && this.activeDevice.currentEq != SoundEffect.TV_SOUND_MODE_SHARE) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.HOME_SPEAKER_SETTING, itemType -> this.toggleDisplayPromotion(itemType)));
        }
        // This card needs a country other than China, radio mode 1, and casting not disabled.
        if(!DeviceInfo.isChina(this.activeDevice.country) && this.activeDevice.getRadioMode() == 1 && !this.activeDevice.castDisabled) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.HOME_CHROMECAST_BUILT_IN, itemType -> this.toggleDisplayPromotion(itemType)));
        }
        // States are applied here as well; rebuildList then calls refreshItems(false) again after
        // this method returns.
        this.refreshItems(false);
    }

    /**
     * The three actions send the AUTO_DIMMER, AUTO_OFF and ALWAYS_ON states by enum ordinal
     * through setLedDisplayState. refreshItems writes ledDisplayState back into the row's selected
     * index.
     */
    private void createLedDisplayList() {
        this.menuItems.add(this.createItemWithTertiary(SettingItem.SettingItemType.LED_DISPLAY_STATE, itemType -> this.setLedAutoDimmer(itemType), itemType -> this.setLedAutoOff(itemType), itemType -> this.setLedAlwaysOn(itemType)));
    }

    /**
     * Builds the sound screen rows. Level rows take their slider bounds from the device's level
     * objects at build time, so a change of range is only picked up by the next rebuild.
     * DIALOG_CONTROL has no unit and AV_SYNC is shown in milliseconds.
     */
    private void createSoundSettingList() {
        final SettingViewInfoResponse settingViewInfo = this.activeDevice.getSettingViewInfo();
        if(settingViewInfo.isSupportSmartMixer() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.SMART_UP_MIXER, itemType -> this.onItemClicked(itemType)));
        }
        if(settingViewInfo.isSupportDrc() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.DRC, itemType -> this.onItemClicked(itemType)));
        }
        if(settingViewInfo.isSupportNeuralX() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.NEURAL_X, itemType -> this.onItemClicked(itemType)));
        }
        if(settingViewInfo.isSupportDialogLevel() != null) {
            this.menuItems.add(this.createLevelItem(SettingItem.SettingItemType.DIALOG_CONTROL, this.activeDevice.dialogLevel.getMinValue(), this.activeDevice.dialogLevel.getMaxValue(), LevelItem.LevelUnit.NONE));
        }
        if(settingViewInfo.isSupportImax() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.IMAX, itemType -> this.onItemClicked(itemType)));
        }
        if(settingViewInfo.isSupportAutoVolume() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.AUTO_VOLUME_LEVEL, itemType -> this.onItemClicked(itemType)));
        }
        if(settingViewInfo.isSupportAvSync() != null) {
            this.menuItems.add(this.createLevelItem(SettingItem.SettingItemType.AV_SYNC, this.activeDevice.avSyncLevel.getMinValue(), this.activeDevice.avSyncLevel.getMaxValue(), LevelItem.LevelUnit.MS));
        }
        if(settingViewInfo.isSupportCalibrationStatus() != null) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.AI_ROOM_CALIBRATION, itemType -> this.openAiRoomCalibration(itemType)));
        }
    }

    /**
     * Builds the speaker screen. It adds dB level sliders for each channel the device reports, the
     * rear output on/off row, the rear channel row, and finally the EQ bands. The first action of
     * REAR_SPEAKER_OUTPUT sends output 1 and the second sends output 0, which is why refreshItems
     * selects index 0 when rear is on.
     */
    private void createSpeakerSettingList() {
        final SettingViewInfoResponse settingViewInfo = this.activeDevice.getSettingViewInfo();
        if(settingViewInfo.isSupportBrarolinLevel() != null) {
            this.menuItems.add(this.createLevelItem(SettingItem.SettingItemType.BRAROLIN_LEVEL, this.activeDevice.getDefaultTarget().getMinValue(), this.activeDevice.getDefaultTarget().getMaxValue(), LevelItem.LevelUnit.dB));
        }
        if(settingViewInfo.isSupportCenterLevel() != null) {
            this.menuItems.add(this.createLevelItem(SettingItem.SettingItemType.CENTER_SPEAKER_LEVEL, this.activeDevice.getTargetC().getMinValue(), this.activeDevice.getTargetC().getMaxValue(), LevelItem.LevelUnit.dB));
        }
        if(settingViewInfo.isSupportTopLevel() != null) {
            this.menuItems.add(this.createLevelItem(SettingItem.SettingItemType.OVERHEAD_SPEAKER_VOLUME, this.activeDevice.getTargetD().getMinValue(), this.activeDevice.getTargetD().getMaxValue(), LevelItem.LevelUnit.dB));
        }
        if(settingViewInfo.isSupportSideLevel() != null) {
            this.menuItems.add(this.createLevelItem(SettingItem.SettingItemType.SIDE_SPEAKER_LEVEL, this.activeDevice.getTargetB().getMinValue(), this.activeDevice.getTargetB().getMaxValue(), LevelItem.LevelUnit.dB));
        }
        if(settingViewInfo.isSupportRearLevel() != null) {
            this.menuItems.add(this.createLevelItem(SettingItem.SettingItemType.REAR_SPEAKER_LEVEL, this.activeDevice.rearLevel.getMinValue(), this.activeDevice.rearLevel.getMaxValue(), LevelItem.LevelUnit.dB));
        }
        if(settingViewInfo.isSupportRearTopLevel() != null) {
            this.menuItems.add(this.createLevelItem(SettingItem.SettingItemType.REAR_OVERHEAD_SPEAKER_VOLUME, this.activeDevice.getQueueTarget().getMinValue(), this.activeDevice.getQueueTarget().getMaxValue(), LevelItem.LevelUnit.dB));
        }
        if(settingViewInfo.isSupportRearSideLevel() != null) {
            this.menuItems.add(this.createLevelItem(SettingItem.SettingItemType.REAR_SIDE_SPEAKER_LEVEL, this.activeDevice.rearSideLevel.getMinValue(), this.activeDevice.rearSideLevel.getMaxValue(), LevelItem.LevelUnit.dB));
        }
        if(settingViewInfo.isSupportRear() != null) {
            this.menuItems.add(this.createItemWithSecondary(SettingItem.SettingItemType.REAR_SPEAKER_OUTPUT, itemType -> this.setRearSpeakerOn(itemType), itemType -> this.setRearSpeakerOff(itemType)));
        }
        // The rear channel row needs both rear support and a REAR_L_R_SPT rear speaker type.
        if(settingViewInfo.isSupportRear() != null && this.activeDevice.rearSpeakerType == RearSpeakerType.REAR_L_R_SPT) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.REAR_CHANNEL_CHANGE, itemType -> this.onItemClicked(itemType)));
        }
        this.createEqItems();
    }

    /**
     * Only the first USEREQ entry in eqList produces bands. Mid is added only when the device
     * reports one, so the list holds 2 or 3 bands. showProgress relies on this: it reads
     * activeDevice.mid only for a MID item.
     */
    private void createEqItems() {
        this.eqItems.clear();
        // Stops at the first USEREQ entry, so a list with no USEREQ leaves eqItems empty and the
        // advanced options hidden.
        for(final SoundEffect soundEffect : this.activeDevice.eqList) {
            if(soundEffect == SoundEffect.USEREQ) {
                this.eqItems.add(this.createEqItem(EqBand.TREBLE, this.activeDevice.treble.getMinValue(), this.activeDevice.treble.getMaxValue(), LevelItem.LevelUnit.dB));
                if(this.activeDevice.mid != null) {
                    this.eqItems.add(this.createEqItem(EqBand.MID, this.activeDevice.mid.getMinValue(), this.activeDevice.mid.getMaxValue(), LevelItem.LevelUnit.dB));
                }
                this.eqItems.add(this.createEqItem(EqBand.BASS, this.activeDevice.bass.getMinValue(), this.activeDevice.bass.getMaxValue(), LevelItem.LevelUnit.dB));
                // Fills the new band sliders with the device's current values right after they are
                // created.
                this.showProgress();
                this.callback.showAdvancedOptions();
                // Sound controls are disabled while the device shares the TV sound mode.
                this.callback.setSoundEnabled(this.activeDevice.currentEq != SoundEffect.TV_SOUND_MODE_SHARE);
                break;
            }
        }
    }

    /**
     * Wow mode row with three actions. The Peru screen uses the same layout with its own enum
     * values.
     */
    private void createWowModeList2() {
        Logger.debug("createWowModeList()");
        this.menuItems.add(this.createItemWithTertiary(SettingItem.SettingItemType.WOW_MODE, itemType -> this.setWowAutoRecommended(itemType), itemType -> this.setWowDongle(itemType), itemType -> this.setWowTv(itemType)));
    }

    /**
     * Flips a home-card promotion flag and refreshes the rows. Each flag defaults to true, so a
     * key never written reads as shown and the first toggle stores false. Nothing happens while
     * disconnected. onStop2 is called after every refresh, including in the cases that wrote
     * nothing.
     */
    private void toggleDisplayPromotion(final SettingItem.SettingItemType settingItemType) {
        if(!this.isConnected()) {
            return;
        }
        Logger.debug("requestChangeSettingCheckBox()");
        String key = "display_wowcast_promotion";
        boolean shown = true;
        // Items without a stored promotion flag skip the write but still refresh the list
        update:
        {
            // The two wow-cast cases read the shared display_wowcast_promotion key. They write the
            // inverse to their promotion key here, and again to the shared key through the default
            // key below. The wooferless case only does this when brarolinType is 0.
            switch(settingItemType) {
                case HOME_WOW_CAST_WOOFERLESS: {
                    if(this.activeDevice.supportBrarolin == 0) {
                        shown = this.prefs.getBoolean("display_wowcast_promotion", true);
                        // Reads the shared flag but writes to the card's own promotion key. The
                        // write after the switch then stores the same inverse under the shared
                        // key.
                        this.prefs.edit().putBoolean(HomeAdditionalItem.HomeAdditionalItemType.WOW_CAST_WOOFERLESS.getPromotionType().getKey(), !shown).apply();
                        break;
                    }
                    break update;
                }
                case HOME_WOW_CAST: {
                    shown = this.prefs.getBoolean("display_wowcast_promotion", true);
                    this.prefs.edit().putBoolean(HomeAdditionalItem.HomeAdditionalItemType.WOW_CAST.getPromotionType().getKey(), !shown).apply();
                    break;
                }
                case HOME_SOFTWARE_UPDATE_PROMOTION: {
                    final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.SOFTWARE_UPDATE;
                    shown = this.prefs.getBoolean(itemType.getPromotionType().getKey(), true);
                    key = itemType.getPromotionType().getKey();
                    break;
                }
                case HOME_AMAZON_ALEXA_PROMOTION: {
                    final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.AMAZON_ALEXA_PROMOTION;
                    shown = this.prefs.getBoolean(itemType.getPromotionType().getKey(), true);
                    key = itemType.getPromotionType().getKey();
                    break;
                }
                case HOME_AI_ROOM_CALIBRATION: {
                    final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.AI_ROOM_CALIBRATION;
                    shown = this.prefs.getBoolean(itemType.getPromotionType().getKey(), true);
                    key = itemType.getPromotionType().getKey();
                    break;
                }
                case HOME_SPEAKER_SETTING: {
                    final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.SPEAKER_SETTING;
                    shown = this.prefs.getBoolean(itemType.getPromotionType().getKey(), true);
                    key = itemType.getPromotionType().getKey();
                    break;
                }
                case HOME_UP_MIXER_BEFORE_PROMOTION: {
                    final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_BEFORE;
                    shown = this.prefs.getBoolean(itemType.getPromotionType().getKey(), true);
                    key = itemType.getPromotionType().getKey();
                    break;
                }
                case HOME_UP_MIXER_AFTER_PROMOTION: {
                    final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_AFTER;
                    shown = this.prefs.getBoolean(itemType.getPromotionType().getKey(), true);
                    key = itemType.getPromotionType().getKey();
                    break;
                }
                case HOME_CHROMECAST_BUILT_IN: {
                    final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.CHROMECAST_BUILT_IN;
                    shown = this.prefs.getBoolean(itemType.getPromotionType().getKey(), true);
                    key = itemType.getPromotionType().getKey();
                    break;
                }
                default: {
                    break update;
                }
            }
            // Stores the inverse of the value read in the chosen case; for example, a flag read as
            // true is stored as false.
            this.prefs.edit().putBoolean(key, !shown).apply();
        }
        // Re-reads every card's flag into its row, so the toggled card shows its new state.
        this.refreshItems(false);
        this.callback.onStop2();
    }

    /**
     * Same three-action layout as createWowModeList2. setWowMode folds the Peru-specific values
     * down before sending.
     */
    private void createWowModePeruList2() {
        Logger.debug("createWowModePeruList()");
        this.menuItems.add(this.createItemWithTertiary(SettingItem.SettingItemType.WOW_MODE_PERU, itemType -> this.setWowPeruAutoRecommended(itemType), itemType -> this.setWowPeruDongle(itemType), itemType -> this.setWowPeruTv(itemType)));
    }

    /**
     * Click handler for plain toggle rows. Most row types are sent as a toggle, and only while
     * connected. AUTO_VOLUME_LEVEL is not toggled while the current EQ is DOLBY_ATMOS, DTS_X,
     * IMAX_DTS or IMAX_DTS_X; instead the view is told which mode blocks it.
     * SOFTWARE_UPDATE_NOTIFICATION is handled locally after the switch.
     */
    private void onItemClicked(final SettingItem.SettingItemType settingItemType) {
        switch(settingItemType) {
            case SOFTWARE_UPDATE_NOTIFICATION: {
                break;
            }
            case AUTO_VOLUME_LEVEL: {
                if(this.isConnected()) {
                    if(this.activeDevice.getCurrentEq() == SoundEffect.DOLBY_ATMOS) {
                        this.callback.onSettingChanged(SoundMode.DOLBY_ATMOS);
                        return;
                    }
                    if(this.activeDevice.getCurrentEq() == SoundEffect.DTS_X) {
                        this.callback.onSettingChanged(SoundMode.DTS_X);
                        return;
                    }
                    if(this.activeDevice.getCurrentEq() == SoundEffect.IMAX_DTS) {
                        this.callback.onSettingChanged(SoundMode.IMAX_DTS);
                        return;
                    }
                    if(this.activeDevice.getCurrentEq() == SoundEffect.IMAX_DTS_X) {
                        this.callback.onSettingChanged(SoundMode.IMAX_DTS_X);
                        return;
                    }
                    this.wifiService.toggleSetting(this.activeDevice, settingItemType);
                    return;
                }
                break;
            }
            default: {
                if(this.isConnected()) {
                    this.wifiService.toggleSetting(this.activeDevice, settingItemType);
                }
                return;
            }
        }
        // For the notification switch: when listener access is missing and needed, the view is
        // asked to open the permission settings. Otherwise clearItems flips the stored switch.
        if(!PermissionChecker.hasNotificationListener(this.context) && PermissionChecker.needsNotificationPermission(this.context)) {
            this.callback.refreshSettings();
        }
        else {
            this.clearItems();
        }
    }

    /**
     * Returns the model name used for manual and guide lookups, lowercased when it comes from the
     * active device. Without a device, it falls back to the last deep link, cut before the first
     * opening parenthesis; if the link starts with the checked two-letter prefix, the first three
     * characters are removed. For example, that prefix, a space and M1(x) give M1. A device with a
     * null model name, or no deep link, gives an empty string.
     */
    private String getCurrentModelName() {
        String s = "";
        if(this.activeDevice != null && this.activeDevice.getModelName() != null) {
            s = this.activeDevice.getModelName().toLowerCase();
            Logger.debug("getCurrentDeviceModelName() %s", s);
        }
        else if(this.activeDevice == null && !AppSettings.lastDeepLink.equals("")) {
            s = AppSettings.lastDeepLink;
            Logger.info("이력기기의 설정 화면... %s", s);
            if(s.contains("(")) {
                s = s.substring(0, s.indexOf("("));
            }
            if(s.startsWith("LG")) {
                s = s.substring(3);
            }
        }
        return s;
    }

    /**
     * Text for the IP row. When both address flags are present, it shows both addresses on two
     * labelled lines. When only one is present, it shows that address alone. When neither is
     * present, it shows the host address.
     */
    private String getIpAddressText(final SettingViewInfoResponse settingViewInfoResponse) {
        if(settingViewInfoResponse.isSupportIPV4Address() != null && settingViewInfoResponse.isSupportIPV6Address() != null) {
            return "IPv4 : " + this.activeDevice.ipv4Address + "\nIPv6 : " + this.activeDevice.ipv6Address;
        }
        if(settingViewInfoResponse.isSupportIPV4Address() != null) {
            return this.activeDevice.ipv4Address;
        }
        if(settingViewInfoResponse.isSupportIPV6Address() != null) {
            return this.activeDevice.ipv6Address;
        }
        return this.activeDevice.getHostAddress();
    }

    /**
     * Sends a speaker level as an offset from the slider minimum: with a minimum of -6 and a
     * slider value of 2, the device receives 8. updateLastUpdateTime and setSyncing mark the
     * device as busy. onDeviceResponse and the debounce in onMenuItemMoved read these marks so an
     * incoming reply does not overwrite a slider that is still moving.
     */
    private void applyLevelChange(final LevelItem<SettingItem.SettingItemType> levelItem, final int value, final boolean refreshing) {
        if(this.isConnected()) {
            this.activeDevice.updateLastUpdateTime();
            this.activeDevice.setSyncing(refreshing);
            this.wifiService.setSpeakerLevel(this.activeDevice, this.getLevelSetting(levelItem.getType()), value - levelItem.getMinValue(), refreshing);
        }
    }

    /**
     * Makes the same choice as getIpAddressText but with localized labels; it is used only for the
     * spoken content description.
     */
    private String getIpAddressTextLocalized(final SettingViewInfoResponse settingViewInfoResponse) {
        if(settingViewInfoResponse.isSupportIPV4Address() != null && settingViewInfoResponse.isSupportIPV6Address() != null) {
            return "\uc544\uc774\ud53cv4 : " + this.activeDevice.ipv4Address + "\n\uc544\uc774\ud53cv6 : " + this.activeDevice.ipv6Address;
        }
        if(settingViewInfoResponse.isSupportIPV4Address() != null) {
            return this.activeDevice.ipv4Address;
        }
        if(settingViewInfoResponse.isSupportIPV6Address() != null) {
            return this.activeDevice.ipv6Address;
        }
        return this.activeDevice.getHostAddress();
    }

    /**
     * Output 1 and 0 come from the on and off actions of the rear output row.
     */
    private void setRearSpeakerOutput(final int output) {
        if(this.isConnected()) {
            this.wifiService.setRearSetting(this.activeDevice, output);
        }
    }

    /**
     * Maps a level row type to the device level object it controls. AV_SYNC and any type not
     * listed fall through to avSyncLevel, so a new level row needs its own case here.
     */
    private SpeakerLevel getLevelSetting(final SettingItem.SettingItemType settingItemType) {
        switch(settingItemType) {
            case BRAROLIN_LEVEL: {
                return this.activeDevice.getDefaultTarget();
            }
            case SIDE_SPEAKER_LEVEL: {
                return this.activeDevice.getTargetB();
            }
            case REAR_SPEAKER_LEVEL: {
                return this.activeDevice.rearLevel;
            }
            case OVERHEAD_SPEAKER_VOLUME: {
                return this.activeDevice.getTargetD();
            }
            case REAR_SIDE_SPEAKER_LEVEL: {
                return this.activeDevice.rearSideLevel;
            }
            case REAR_OVERHEAD_SPEAKER_VOLUME: {
                return this.activeDevice.getQueueTarget();
            }
            case CENTER_SPEAKER_LEVEL: {
                return this.activeDevice.getTargetC();
            }
            case DIALOG_CONTROL: {
                return this.activeDevice.dialogLevel;
            }
            default: {
                return this.activeDevice.avSyncLevel;
            }
        }
    }

    /**
     * EQ counterpart of applyLevelChange: it sends the same offset from the slider minimum and
     * sets the same syncing marks.
     */
    private void applyEqLevelChange(final LevelItem<EqBand> levelItem, final int value, final boolean refreshing) {
        if(this.isConnected()) {
            this.activeDevice.updateLastUpdateTime();
            this.activeDevice.setSyncing(refreshing);
            this.wifiService.setEqBand(this.activeDevice, this.getEqSetting(levelItem.getType()), value - levelItem.getMinValue(), refreshing);
        }
    }

    /**
     * BASS and MID map directly; TREBLE and any other band use treble. mid can be null, but
     * createEqItems only builds a MID row when it is set.
     */
    private TortaVan getEqSetting(final EqBand eqBand) {
        switch(eqBand) {
            case BASS: {
                return this.activeDevice.bass;
            }
            case MID: {
                return this.activeDevice.mid;
            }
            default: {
                return this.activeDevice.treble;
            }
        }
    }

    /**
     * Opens the wall install guide for the current model in an external viewer. Any exception from
     * the URL lookup counts as no URL. An empty URL opens nothing and logs no event.
     */
    private void showMovieGuide3() {
        Logger.debug("showMovieGuide()");
        final String currentModelName = this.getCurrentModelName();
        String wallInstallUrl;
        try {
            wallInstallUrl = CdnNoticeStore.getWallInstallUrl(currentModelName);
        }
        catch(Exception ex) {
            ex.printStackTrace();
            wallInstallUrl = "";
        }
        // The event is logged only when a URL exists, just before the activity starts.
        if(!wallInstallUrl.isEmpty()) {
            final Uri uri = Uri.parse(wallInstallUrl);
            final Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.trackScreen(EventName.WALL_MOUNT_GUIDE);
            this.context.startActivity(intent);
        }
    }

    /**
     * Debug mode flag. Once it is true, onVersionInfoTap ignores taps and the app settings list
     * gains the DEBUG row.
     */
    private boolean isDebugModeEnabled() {
        return this.prefs.getBoolean("debug_mode_enabled", false);
    }

    /**
     * Opens a fixed video address through an ACTION_VIEW intent and logs the event first.
     */
    private void openHowToVideo() {
        final Uri uri = Uri.parse("https://youtu.be/Ry9SUzYRe30");
        final Intent intent = new Intent("android.intent.action.VIEW", uri);
        this.trackScreen(EventName.HOW_TO_VIDEO);
        this.context.startActivity(intent);
    }

    /**
     * Enables the recover home card row when a device exists and is idle, supports avsmrm or
     * calibration status, or has speaker settings or a user request while not in
     * TV_SOUND_MODE_SHARE. Returns false when there is no device.
     */
    private boolean isRecoverHomeCardEnabled() {
        return this.activeDevice != null && (this.activeDevice.isIdle() || this.activeDevice.getSettingViewInfo().isSupportAvsmrm() != null || this.activeDevice.getSettingViewInfo().isSupportCalibrationStatus() != null || (this.activeDevice.getSettingViewInfo().isSupportSpeakerSetting() && this.activeDevice.currentEq != SoundEffect.TV_SOUND_MODE_SHARE) || (this.activeDevice.hasUserRequest() && this.activeDevice.currentEq != SoundEffect.TV_SOUND_MODE_SHARE));
    }

    /**
     * Opens a sub-screen in NormalFragmentActivity, passing the screen id as an extra. For AI room
     * calibration it also passes the brarolin flag and may switch to the pro screen, so the extra
     * always carries the final screen id.
     */
    private void openNormalFragment(ScreenId screenId) {
        final Intent intent = new Intent(this.context, NormalFragmentActivity.class);
        if(screenId == ScreenId.AI_ROOM_CALIBRATION) {
            // The extra is true when brarolinType is 0.
            intent.putExtra("brarolin_built_in", this.activeDevice.supportBrarolin == 0);
            // Switches to the pro screen when the device is pro-capable and either has rear
            // speakers connected or has REAR_L_R rear speakers in a locked multi-room setup.
            if(this.activeDevice.calibrationProCapable && (this.activeDevice.rearConnected || (this.activeDevice.rearSpeakerType == RearSpeakerType.REAR_L_R && this.activeDevice.isMultiRoom() && this.activeDevice.isLocked()))) {
                screenId = ScreenId.AI_ROOM_CALIBRATION_PRO;
            }
        }
        intent.putExtra("base_normal_fragment_type", screenId);
        this.context.startActivity(intent);
    }

    private void openHelp(final SettingItem.SettingItemType settingItemType) {
        this.openNormalFragment(ScreenId.HELP_WIFI);
    }

    /**
     * Passes the current avsmrm session status along with the screen id, so the opened screen
     * starts from the device's present state.
     */
    private void openAmazonAlexa() {
        final Intent intent = new Intent(this.context, NormalFragmentActivity.class);
        intent.putExtra("amazon_session_status", this.activeDevice.avsmrmStatus);
        intent.putExtra("base_normal_fragment_type", ScreenId.AMAZON_ALEXA);
        this.context.startActivity(intent);
    }

    private void openRecoverHomeCard(final SettingItem.SettingItemType settingItemType) {
        this.openNormalFragment(ScreenId.RECOVER_HOME_CARD_WIFI);
    }

    private void openDebugFragment() {
        final Intent intent = new Intent(this.context, DebugFragmentActivity.class);
        intent.putExtra("debug_fragment_type", DebugUiType.DEBUG);
        this.context.startActivity(intent);
    }

    /**
     * Called by the RxJava timer, which by default fires on the computation scheduler rather than
     * the main thread. Being synchronized keeps this reset ordered against onVersionInfoTap.
     */
    private synchronized void resetTapCount(final Long elapsed) {
        this.tapCount = 0;
    }

    /**
     * Sets the rows whose state does not come from the device: recover home card enablement, and
     * the notification switch. The switch reads off whenever listener access is missing, whatever
     * the stored value (default true).
     */
    private void updateItemStates() {
        for(final SettingItem settingItem : this.menuItems) {
            switch(settingItem.getSettingItemType()) {
                case RECOVER_HOME_CARD: {
                    settingItem.setEnabled(this.isRecoverHomeCardEnabled());
                    Logger.info("isEnabledRecoverHomeCardWiFi() : %s", this.isRecoverHomeCardEnabled());
                    break;
                }
                case SOFTWARE_UPDATE_NOTIFICATION: {
                    if(PermissionChecker.hasNotificationListener(this.context)) {
                        settingItem.setOn(this.prefs.getBoolean("key_software_update_notification_enable", true));
                        break;
                    }
                    settingItem.setOn(false);
                    break;
                }
                default: {
                    break;
                }
            }
        }
        this.callback.onStart2();
    }

    /**
     * Runs from the row click, while resetTapCount runs on the timer thread; synchronized keeps
     * the count consistent between them. With taps less than 1.5 s apart, the 21st tap makes
     * tapCount 21 and passes the check.
     */
    private synchronized void onVersionInfoTap(final SettingItem.SettingItemType settingItemType) {
        if(this.isDebugModeEnabled()) {
            return;
        }
        // Each tap restarts a 1.5 s window; enough taps in a row enable developer mode
        ++this.tapCount;
        if(this.resetTimer != null && !this.resetTimer.isDisposed()) {
            this.resetTimer.dispose();
        }
        // Disposing and re-creating the timer on each tap means the count clears only after a full
        // 1.5 s without taps.
        this.resetTimer = Observable.timer(1500L, TimeUnit.MILLISECONDS).subscribe((aLong -> this.resetTapCount(aLong)), Throwable::printStackTrace);
        if(this.tapCount > 20) {
            this.activateDeveloperMode5();
        }
    }

    /**
     * Copies device state into the existing rows without rebuilding them. When notifyChange is
     * true (as on a device reply), a selection row whose index differs from the device state makes
     * the view call onStop2 before the new index is set. Without a device, only the view update
     * and the pending rear channel request run. onStart2 is called at the end in every case.
     */
    private void refreshItems(final boolean notifyChange) {
        if(this.activeDevice != null) {
            for(final SettingItem settingItem : this.menuItems) {
                switch(settingItem.getSettingItemType()) {
                    case USER_DATA_SHARING: {
                        settingItem.setOn(this.activeDevice.sharing);
                        break;
                    }
                    case BLUETOOTH_STANDBY_MODE: {
                        settingItem.setOn(this.activeDevice.btStandby);
                        break;
                    }
                    case BLUETOOTH_CONNECTION_RESTRICTION: {
                        settingItem.setOn(this.activeDevice.connectBtLimit);
                        break;
                    }
                    case MANUAL_DOWNLOAD: {
                        if(this.activeDevice != null) {
                            settingItem.setIconVisible(ManualRepository.checkPdfExists2(this.context, this.activeDevice.getModelName()));
                            break;
                        }
                        settingItem.setIconVisible(false);
                        break;
                    }
                    case WOW_MODE: {
                        // The old index is compared before it is overwritten; otherwise the change
                        // could not be detected.
                        if(this.activeDevice.getWowMode() != settingItem.getSelectedIndex() && notifyChange) {
                            this.callback.onStop2();
                        }
                        final int timeout = this.activeDevice.getWowMode();
                        settingItem.setSelectedIndex(timeout);
                        break;
                    }
                    case WOW_MODE_PERU: {
                        if(this.activeDevice.getWowMode() != settingItem.getSelectedIndex() && notifyChange) {
                            this.callback.onStop2();
                        }
                        final int timeout2 = this.activeDevice.getWowMode();
                        settingItem.setSelectedIndex(timeout2);
                        break;
                    }
                    case HOME_UP_MIXER_BEFORE_PROMOTION: {
                        final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_BEFORE;
                        settingItem.setOn(this.prefs.getBoolean(itemType.getPromotionType().getKey(), true));
                        break;
                    }
                    case HOME_UP_MIXER_AFTER_PROMOTION: {
                        final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_AFTER;
                        settingItem.setOn(this.prefs.getBoolean(itemType.getPromotionType().getKey(), true));
                        break;
                    }
                    case HOME_SPEAKER_SETTING: {
                        final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.SPEAKER_SETTING;
                        settingItem.setOn(this.prefs.getBoolean(itemType.getPromotionType().getKey(), true));
                        break;
                    }
                    case HOME_CHROMECAST_BUILT_IN: {
                        final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.CHROMECAST_BUILT_IN;
                        settingItem.setOn(this.prefs.getBoolean(itemType.getPromotionType().getKey(), true));
                        break;
                    }
                    case HOME_AI_ROOM_CALIBRATION: {
                        final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.AI_ROOM_CALIBRATION;
                        settingItem.setOn(this.prefs.getBoolean(itemType.getPromotionType().getKey(), true));
                        break;
                    }
                    case HOME_AMAZON_ALEXA_PROMOTION: {
                        final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.AMAZON_ALEXA_PROMOTION;
                        settingItem.setOn(this.prefs.getBoolean(itemType.getPromotionType().getKey(), true));
                        break;
                    }
                    case HOME_SOFTWARE_UPDATE_PROMOTION: {
                        final HomeAdditionalItem.HomeAdditionalItemType itemType = HomeAdditionalItem.HomeAdditionalItemType.SOFTWARE_UPDATE;
                        settingItem.setOn(this.prefs.getBoolean(itemType.getPromotionType().getKey(), true));
                        break;
                    }
                    case HOME_WOW_CAST: {
                        settingItem.setOn(this.prefs.getBoolean("display_wowcast_promotion", true));
                        break;
                    }
                    case HOME_WOW_CAST_WOOFERLESS: {
                        settingItem.setOn(this.prefs.getBoolean("display_wowcast_promotion", true));
                        break;
                    }
                    case TV_REMOTE_CONTROL_USE: {
                        settingItem.setOn(this.activeDevice.tvRemote);
                        break;
                    }
                    case SLEEP_TIMER: {
                        final int minutes = this.activeDevice.sleepTime;
                        // A negative sleep time selects the off text. A value above 1 uses the
                        // plural format and 0 or 1 the singular; both take the minutes as
                        // argument, so 30 gives the plural string with 30.
                        if(minutes < 0) {
                            settingItem.setTextContent(this.context.getString(2131755587));
                            break;
                        }
                        settingItem.setTextContent(this.context.getString((minutes > 1) ? 2131756060 : 2131756059, new Object[]{
                                minutes
                        }));
                        break;
                    }
                    case LED_DISPLAY_STATE: {
                        if(this.activeDevice.ledDisplayState != settingItem.getSelectedIndex() && notifyChange) {
                            this.callback.onStop2();
                        }
                        final int ledState = this.activeDevice.ledDisplayState;
                        settingItem.setSelectedIndex(ledState);
                        break;
                    }
                    case SOUND_FEEDBACK: {
                        settingItem.setOn(this.activeDevice.voiceFeedback);
                        break;
                    }
                    case REAR_CHANNEL_CHANGE: {
                        settingItem.setOn(this.activeDevice.isMuted());
                        break;
                    }
                    case REAR_SPEAKER_OUTPUT: {
                        // Index 0 means rear on and 1 means off. The condition is true when the
                        // shown index disagrees with the device, and only then, if notifyChange is
                        // set, is the view told.
                        if((this.activeDevice.rear && settingItem.getSelectedIndex() == 1) || (!this.activeDevice.rear && settingItem.getSelectedIndex() == 0)) {
                            if(notifyChange) {
                                this.callback.onStop2();
                            }
                        }
                        settingItem.setSelectedIndex(this.activeDevice.rear ? 0 : 1);
                        break;
                    }
                    case REAR_SIDE_SPEAKER_LEVEL: {
                        // The speaker level rows take the device value and are disabled while the
                        // EQ is TV_SOUND_MODE_SHARE. AV_SYNC and DIALOG_CONTROL follow other
                        // rules.
                        settingItem.getLevelItem().setValue(this.activeDevice.rearSideLevel.getValue());
                        settingItem.setEnabled(this.activeDevice.currentEq != SoundEffect.TV_SOUND_MODE_SHARE);
                        break;
                    }
                    case REAR_OVERHEAD_SPEAKER_VOLUME: {
                        settingItem.getLevelItem().setValue(this.activeDevice.getQueueTarget().getValue());
                        settingItem.setEnabled(this.activeDevice.currentEq != SoundEffect.TV_SOUND_MODE_SHARE);
                        break;
                    }
                    case REAR_SPEAKER_LEVEL: {
                        settingItem.getLevelItem().setValue(this.activeDevice.rearLevel.getValue());
                        settingItem.setEnabled(this.activeDevice.currentEq != SoundEffect.TV_SOUND_MODE_SHARE);
                        break;
                    }
                    case SIDE_SPEAKER_LEVEL: {
                        settingItem.getLevelItem().setValue(this.activeDevice.getTargetB().getValue());
                        settingItem.setEnabled(this.activeDevice.currentEq != SoundEffect.TV_SOUND_MODE_SHARE);
                        break;
                    }
                    case AV_SYNC: {
                        settingItem.getLevelItem().setValue(this.activeDevice.avSyncLevel.getValue());
                        break;
                    }
                    case OVERHEAD_SPEAKER_VOLUME: {
                        settingItem.getLevelItem().setValue(this.activeDevice.getTargetD().getValue());
                        settingItem.setEnabled(this.activeDevice.currentEq != SoundEffect.TV_SOUND_MODE_SHARE);
                        break;
                    }
                    case DIALOG_CONTROL: {
                        settingItem.getLevelItem().setValue(this.activeDevice.dialogLevel.getValue());
                        // The dialog row follows enableDialog rather than the EQ mode.
                        settingItem.setEnabled(this.activeDevice.enableDialog);
                        break;
                    }
                    case CENTER_SPEAKER_LEVEL: {
                        settingItem.getLevelItem().setValue(this.activeDevice.getTargetC().getValue());
                        settingItem.setEnabled(this.activeDevice.currentEq != SoundEffect.TV_SOUND_MODE_SHARE);
                        break;
                    }
                    case AUTO_VOLUME_LEVEL: {
                        settingItem.setOn(this.activeDevice.autoVolume);
                        // Marks the row as blocked for the four EQ modes that onItemClicked
                        // refuses to toggle.
                        settingItem.setEnabledSpecialEQ(this.activeDevice.getCurrentEq() == SoundEffect.DTS_X || this.activeDevice.getCurrentEq() == SoundEffect.DOLBY_ATMOS || this.activeDevice.getCurrentEq() == SoundEffect.IMAX_DTS || this.activeDevice.getCurrentEq() == SoundEffect.IMAX_DTS_X);
                        break;
                    }
                    case AUTO_POWER_ON_OFF: {
                        settingItem.setOn(this.activeDevice.autoPower);
                        break;
                    }
                    case IMAX: {
                        settingItem.setOn(this.activeDevice.enableImax);
                        break;
                    }
                    case NEURAL_X: {
                        settingItem.setOn(this.activeDevice.neuralX);
                        break;
                    }
                    case BRAROLIN_LEVEL: {
                        settingItem.getLevelItem().setValue(this.activeDevice.getDefaultTarget().getValue());
                        settingItem.setEnabled(this.activeDevice.currentEq != SoundEffect.TV_SOUND_MODE_SHARE);
                        break;
                    }
                    case DRC: {
                        settingItem.setOn(this.activeDevice.drc);
                        break;
                    }
                    case SMART_UP_MIXER: {
                        settingItem.setOn(this.activeDevice.smartMixer);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
        this.callback.onStart2();
        // Cleared on first use so the rear channel item opens once per build rather than on every
        // reply.
        if(this.rearChannelPending) {
            this.rearChannelPending = false;
            this.callback.onItemSelected(SettingItem.SettingItemType.REAR_CHANNEL_CHANGE);
        }
    }

    private void openTermsOfUse(final SettingItem.SettingItemType settingItemType) {
        this.openNormalFragment(ScreenId.TERMS_OF_USE);
    }

    private void openPrivacyPolicy(final SettingItem.SettingItemType settingItemType) {
        // Opens the address stored in a string resource through the shared helper; no sub-screen
        // is used.
        SetupDialogUtils.openUrlFromResId(this.context, 2131755770);
    }

    private void openOpenSource(final SettingItem.SettingItemType settingItemType) {
        this.openNormalFragment(ScreenId.OPEN_SOURCE);
    }

    private void openDebug(final SettingItem.SettingItemType settingItemType) {
        this.openDebugFragment();
    }

    private void changeDeviceName(final SettingItem.SettingItemType settingItemType) {
        // Hands the current speaker name to the view; the rename itself is sent by showSubtitle.
        this.callback.showErrorMessage(this.activeDevice.speakerName);
    }

    private void initializeDevice(final SettingItem.SettingItemType settingItemType) {
        // Only navigates back through the view; the factory reset request is sent by onRetry.
        this.callback.navigateBack();
    }

    private void openSoftwareVersionInfo(final SettingItem.SettingItemType settingItemType) {
        this.openNormalFragment(ScreenId.SOFTWARE_VERSION_INFO_FOR_UPDATE_WIFI);
    }

    private void openLedDisplayState(final SettingItem.SettingItemType settingItemType) {
        this.openNormalFragment(ScreenId.LED_DISPLAY_STATE_WIFI);
    }

    private void openSleepTimer(final SettingItem.SettingItemType settingItemType) {
        this.openNormalFragment(ScreenId.SLEEP_TIMER_WIFI);
    }

    private void openWowMode(final SettingItem.SettingItemType settingItemType) {
        this.openNormalFragment(ScreenId.WOW_MODE);
    }

    private void openWowModePeru(final SettingItem.SettingItemType settingItemType) {
        this.openNormalFragment(ScreenId.WOW_MODE_PERU);
    }

    private void openAlexaSetting(final SettingItem.SettingItemType settingItemType) {
        this.openAmazonAlexa();
    }

    private void showFaq(final SettingItem.SettingItemType settingItemType) {
        this.trackScreen(EventName.FAQ);
        // Logs the event before opening the address held in a string resource.
        SetupDialogUtils.openUrlFromResId(this.context, 2131755329);
    }

    private void openTroubleShooting(final SettingItem.SettingItemType settingItemType) {
        final Intent intent = new Intent(this.context, NormalFragmentActivity.class);
        if(this.activeDevice != null) {
            // model_key is set to -1 only when a device is present; without a device, the extra is
            // absent.
            intent.putExtra("model_key", -1);
        }
        intent.putExtra("base_normal_fragment_type", ScreenId.TROUBLE_SHOOTING);
        this.context.startActivity(intent);
    }

    private void openOwnersManual(final SettingItem.SettingItemType settingItemType) {
        // Logs the manual event only when a device exists, then asks the view to finish the screen
        // in every case.
        if(this.activeDevice != null) {
            this.trackScreen(EventName.OWNERS_MANUAL);
        }
        this.callback.finishScreen();
    }

    private void openHelpGuide(final SettingItem.SettingItemType settingItemType) {
        // Goes through onManualAction, so the view receives HELP_GUIDE on the main thread.
        this.onManualAction(ManualRepository.ManualActionType.HELP_GUIDE);
    }

    private void showHowToVideo(final SettingItem.SettingItemType settingItemType) {
        this.openHowToVideo();
    }

    private void showMovieGuideItem(final SettingItem.SettingItemType settingItemType) {
        this.showMovieGuide3();
    }

    private void setLedAutoDimmer(final SettingItem.SettingItemType settingItemType) {
        this.setLedDisplayState(SettingItem.LedDisplayStateText.AUTO_DIMMER);
    }

    private void setLedAutoOff(final SettingItem.SettingItemType settingItemType) {
        this.setLedDisplayState(SettingItem.LedDisplayStateText.AUTO_OFF);
    }

    private void setLedAlwaysOn(final SettingItem.SettingItemType settingItemType) {
        this.setLedDisplayState(SettingItem.LedDisplayStateText.ALWAYS_ON);
    }

    private void openAiRoomCalibration(final SettingItem.SettingItemType settingItemType) {
        this.openNormalFragment(ScreenId.AI_ROOM_CALIBRATION);
    }

    private void setRearSpeakerOn(final SettingItem.SettingItemType settingItemType) {
        this.setRearSpeakerOutput(1);
    }

    private void setRearSpeakerOff(final SettingItem.SettingItemType settingItemType) {
        this.setRearSpeakerOutput(0);
    }

    private void setWowAutoRecommended(final SettingItem.SettingItemType settingItemType) {
        this.setWowMode(SettingItem.WowModeText.AUTO_RECOMMENDED);
    }

    private void setWowDongle(final SettingItem.SettingItemType settingItemType) {
        this.setWowMode(SettingItem.WowModeText.DONGLE);
    }

    private void setWowTv(final SettingItem.SettingItemType settingItemType) {
        this.setWowMode(SettingItem.WowModeText.TV);
    }

    /**
     * Resets the tap count first, so a refused activation starts counting again from zero. Debug
     * mode turns on only when should_allow_app_admin_mode is true and it is not already on. The
     * rebuild then adds the DEBUG row on the app settings screen.
     */
    private void activateDeveloperMode5() {
        Logger.debug("activateDeveloperMode()");
        this.tapCount = 0;
        if(this.prefs.getBoolean("should_allow_app_admin_mode", false) && !this.isDebugModeEnabled()) {
            this.callback.showPicker();
            this.prefs.edit().putBoolean("debug_mode_enabled", true).apply();
            this.rebuildList();
        }
    }

    private void setWowPeruAutoRecommended(final SettingItem.SettingItemType settingItemType) {
        this.setWowMode(SettingItem.WowModeText.AUTO_RECOMMENDED);
    }

    /**
     * Events are logged only when StateManager holds a state.
     */
    private void trackScreen(final EventName eventName) {
        if(StateManager.INSTANCE.getState() != null) {
            EventLogger.INSTANCE.addEvent(this.context, eventName);
        }
    }

    private void setWowPeruDongle(final SettingItem.SettingItemType settingItemType) {
        this.setWowMode(SettingItem.WowModeText.DONGLE_PERU);
    }

    /**
     * True only when a movie guide version other than -1 is stored, the guide file flag is true,
     * and a non-empty wall install URL exists for the model. Any exception from the lookup leaves
     * it false.
     */
    private boolean isMovieGuideAvailable() {
        final String currentModelName = this.getCurrentModelName();
        boolean available = false;
        try {
            if(!this.prefs.getString("cdn_data_movie_guide_version", "-1").equalsIgnoreCase("-1") && this.prefs.getBoolean("cdn_data_movie_guide_file_exists", false) && !CdnNoticeStore.getWallInstallUrl(currentModelName).isEmpty()) {
                available = true;
            }
        }
        catch(Exception ex) {
        }
        return available;
    }

    private void setWowPeruTv(final SettingItem.SettingItemType settingItemType) {
        this.setWowMode(SettingItem.WowModeText.TV_PERU);
    }

    /**
     * Builds the app settings rows, which are available even without a device. The privacy policy
     * row's description adds a second resource string for screen readers. The DEBUG row is added
     * only in debug mode. updateItemStates then sets the rows that the device does not drive.
     */
    private void createAppSettingList3() {
        Logger.debug("createAppSettingList()");
        this.menuItems.add(this.findItem(SettingItem.SettingItemType.APP_SETTING));
        this.menuItems.add(this.createItem(SettingItem.SettingItemType.HELP, itemType -> this.openHelp(itemType)));
        this.menuItems.add(this.createItem(SettingItem.SettingItemType.RECOVER_HOME_CARD, itemType -> this.openRecoverHomeCard(itemType)));
        this.menuItems.add(this.createItem(SettingItem.SettingItemType.SOFTWARE_UPDATE_NOTIFICATION, itemType -> this.onItemClicked(itemType)));
        SettingItem versionItem;
        final AccessibilityManager accessibilityManager = (AccessibilityManager) this.context.getApplicationContext().getSystemService("accessibility");
        // The version row gets the tap counter only when an accessibility manager exists and is
        // disabled. With accessibility on, the row comes from findItem, and taps do not count
        // toward developer mode.
        if(accessibilityManager != null && !accessibilityManager.isEnabled()) {
            versionItem = this.createItem(SettingItem.SettingItemType.APP_VERSION_INFO, itemType -> this.onVersionInfoTap(itemType));
        }
        else {
            versionItem = this.findItem(SettingItem.SettingItemType.APP_VERSION_INFO);
        }
        versionItem.setTextContent("1.6.29");
        this.menuItems.add(versionItem);
        this.menuItems.add(this.createItem(SettingItem.SettingItemType.TERMS_OF_SERVICE, itemType -> this.openTermsOfUse(itemType)));
        final SettingItem.SettingItemType privacyPolicy = SettingItem.SettingItemType.PRIVACY_POLICY;
        final SettingItem item = this.findItem(privacyPolicy);
        item.setSettingOnClickListener(itemType -> this.openPrivacyPolicy(itemType));
        item.setContentDescription(this.context.getString(privacyPolicy.getNameResId()) + "," + " " + this.context.getString(2131755457));
        this.menuItems.add(item);
        this.menuItems.add(this.createItem(SettingItem.SettingItemType.OPEN_SOURCE_LICENSE, itemType -> this.openOpenSource(itemType)));
        if(this.prefs.getBoolean("debug_mode_enabled", false)) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.DEBUG, itemType -> this.openDebug(itemType)));
        }
        this.updateItemStates();
    }

    /**
     * Handles replies only for the active device, matched by socket address, and only while a view
     * is attached. Update replies ask the view to refresh only while updating. Factory-set replies
     * always ask the view to refresh.
     */
    private void onDeviceResponse(final InetSocketAddress inetSocketAddress, final WiFiDeviceResponse wiFiDeviceResponse) {
        if(this.callback != null && this.activeDevice != null && this.activeDevice.getAddress().equals(inetSocketAddress)) {
            if(wiFiDeviceResponse instanceof SettingViewInfoResponse) {
                Logger.info("  onMessageReceived() SettingViewInfoResponse");
                // A setting reply whose cmd contains get, such as the answer to the request in
                // onServiceConnected, rebuilds the list. Other setting replies only refresh
                // states, and are skipped while the device is syncing or was updated within 600,
                // so a slider being dragged is not reset.
                if(!TextUtils.isEmpty(wiFiDeviceResponse.cmd) && wiFiDeviceResponse.cmd.contains("get")) {
                    this.rebuildList();
                }
                else if(!this.activeDevice.isSyncing() && !this.activeDevice.isUpdatedWithin(600L)) {
                    this.refreshItems(true);
                }
            }
            else if(wiFiDeviceResponse instanceof UpdateViewInfoResponse) {
                Logger.info("  onMessageReceived() UpdateViewInfoResponse");
                if(((UpdateViewInfoResponse) wiFiDeviceResponse).isUpdating()) {
                    this.callback.refresh();
                }
            }
            else if(wiFiDeviceResponse instanceof FactorySetResponse) {
                Logger.info("  onMessageReceived() FactorySetResponse");
                this.callback.refresh();
            }
            else if(wiFiDeviceResponse instanceof EqViewInfoResponse) {
                Logger.info("  onMessageReceived() EqViewInfoResponse");
                final EqViewInfoResponse eqViewInfoResponse = (EqViewInfoResponse) wiFiDeviceResponse;
                // An EQ reply with no band values refreshes the other rows; one that carries
                // values only updates the band sliders.
                if(eqViewInfoResponse.getBass() == null && eqViewInfoResponse.getTreble() == null && eqViewInfoResponse.getMid() == null) {
                    this.refreshItems(true);
                }
                else {
                    this.showProgress();
                }
                // The same busy check as for setting replies keeps the sound controls from
                // flickering during a drag.
                if(!this.activeDevice.isSyncing() && !this.activeDevice.isUpdatedWithin(600L)) {
                    this.callback.setSoundEnabled(this.activeDevice.currentEq != SoundEffect.TV_SOUND_MODE_SHARE);
                }
            }
        }
    }

    /**
     * Initialize and software version rows are always added, followed by the IP row with both
     * shown and spoken text.
     */
    private void createDeviceInfoList() {
        final SettingViewInfoResponse settingViewInfo = this.activeDevice.getSettingViewInfo();
        // CHANGE_NAME appears when the device explicitly allows naming, or when it reports nothing
        // about naming and is not read-only. An explicit false hides the row.
        if((settingViewInfo.isSupportEnableDeviceName() != null && settingViewInfo.isSupportEnableDeviceName()) || (settingViewInfo.isSupportEnableDeviceName() == null && !this.activeDevice.readOnly)) {
            this.menuItems.add(this.createItem(SettingItem.SettingItemType.CHANGE_NAME, itemType -> this.changeDeviceName(itemType)));
        }
        this.menuItems.add(this.createItem(SettingItem.SettingItemType.INITIALIZE, itemType -> this.initializeDevice(itemType)));
        this.menuItems.add(this.createItem(SettingItem.SettingItemType.SOFTWARE_VERSION_INFO, itemType -> this.openSoftwareVersionInfo(itemType)));
        final SettingItem.SettingItemType ipInfo = SettingItem.SettingItemType.IP_INFO;
        final SettingItem item = this.findItem(ipInfo);
        item.setTextDescription(this.getIpAddressText(settingViewInfo));
        item.setContentDescription(this.context.getString(ipInfo.getNameResId()) + "," + " " + this.getIpAddressTextLocalized(settingViewInfo));
        this.menuItems.add(item);
    }

    private void applyDelayedSetting(final int volumeLevel, final Integer value) {
        // Posted from onDownloadProgress; passes the progress value to the view's setVolumeLevel.
        this.callback.setVolumeLevel(volumeLevel);
    }

    /**
     * The row factories delegate to ItemFactory with this presenter; each listener receives the
     * row type when tapped.
     */
    public SettingItem createItem(final SettingItem.SettingItemType itemType, final SettingItem.SettingClickListener settingClickListener) {
        return ItemFactory.createWithAction(this, itemType, settingClickListener);
    }

    public SettingItem createItemWithSecondary(final SettingItem.SettingItemType itemType, final SettingItem.SettingClickListener secondaryClickListener, final SettingItem.SettingClickListener settingClickListener) {
        return ItemFactory.createWithTwoActions(this, itemType, secondaryClickListener, settingClickListener);
    }

    @Override
    public void onDeviceItemChanged(final LevelItem<EqBand> levelItem, final int value) {
        // Final EQ value after a drag. It is sent at once with refreshing false, which sets
        // syncing back to false.
        if(this.isConnected()) {
            this.applyEqLevelChange(levelItem, value, false);
        }
    }

    @Override
    protected void onNoDeviceFound() {
        final ScreenId settingType = this.settingType;
        // With no device found, the device-bound screens ask the view to refresh; the app settings
        // and help screens stay as they are.
        if(settingType != ScreenId.APP_SETTING_WIFI && settingType != ScreenId.HELP_WIFI && this.callback != null) {
            this.callback.refresh();
        }
    }

    public SettingItem createItemWithTertiary(final SettingItem.SettingItemType itemType, final SettingItem.SettingClickListener settingClickListener, final SettingItem.SettingClickListener tertiaryClickListener, final SettingItem.SettingClickListener settingClickListener2) {
        return ItemFactory.createWithThreeActions(this, itemType, settingClickListener, tertiaryClickListener, settingClickListener2);
    }

    @Override
    public boolean isPdfViewerAvailable() {
        Logger.debug("preCheckPDFViewer()");
        // Without a PDF viewer, offers the global manual link through onManualAction and returns
        // false.
        if(!ManualRepository.checkPdfViewer2(this.context)) {
            this.onManualAction(ManualRepository.ManualActionType.GLOBAL_LINK);
            return false;
        }
        return true;
    }

    public SettingItem createLevelItem(final SettingItem.SettingItemType itemType, final int minValue, final int maxValue, final LevelItem.LevelUnit levelUnit) {
        return ItemFactory.createListItem(this, itemType, minValue, maxValue, levelUnit);
    }

    public TortaVanInfo createEqItem(final EqBand eqBand, final int minValue, final int maxValue, final LevelItem.LevelUnit levelUnit) {
        return ItemFactory.createDeviceItem(this, eqBand, minValue, maxValue, levelUnit);
    }

    @Override
    public void onItemsReset() {
    }

    public void setLedDisplayState(final SettingItem.LedDisplayStateText ledDisplayStateText) {
        if(this.isConnected()) {
            // Sends the enum ordinal as the LED state; nothing is sent while disconnected.
            this.wifiService.setLedDisplayState(this.activeDevice, ledDisplayStateText.ordinal());
        }
    }

    public void setWowMode(final SettingItem.WowModeText wowModeText) {
        if(this.isConnected()) {
            Logger.debug("requestChangeWowMode() %s", wowModeText.ordinal());
            // Sends the wow mode as the enum ordinal, folding ordinal 3 onto 1 and ordinal 4 onto
            // 2, so ordinal 4 goes out as mode 2. All other ordinals pass through unchanged.
            // onStop2 is called only after a send.
            int mode = wowModeText.ordinal();
            if(mode == 3) {
                mode = 1;
            }
            if(mode == 4) {
                mode = 2;
            }
            Logger.info("  --> %s", mode);
            this.wifiService.setWowMode(this.activeDevice, mode);
            this.callback.onStop2();
        }
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void onEqBandMoved(final LevelItem<EqBand> levelItem, final int value) {
        // Drag updates for an EQ band are throttled. If the device was updated within 150, the
        // value is retried once after 150 ms on a new Timer thread, and dropped if the device is
        // still busy then. Each retry creates its own timer, which cancels itself after running.
        if(!this.activeDevice.isUpdatedWithin(150L)) {
            this.applyEqLevelChange(levelItem, value, true);
        }
        else {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    // Re-checks at run time because another drag may have sent a value during the
                    // wait.
                    if(!WifiSettingsPresenter.this.activeDevice.isUpdatedWithin(150L)) {
                        WifiSettingsPresenter.this.applyEqLevelChange(levelItem, value, true);
                    }
                }
            }, 150L);
        }
    }

    @Override
    public SettingItem findItem(final SettingItem.SettingItemType itemType) {
        return ItemFactory.createItem(this, itemType);
    }

    @Override
    public void onMenuItemMoved(final LevelItem<SettingItem.SettingItemType> levelItem, final int value) {
        // Same throttling as onEqBandMoved for the speaker level rows, but only while connected.
        if(this.isConnected()) {
            if(!this.activeDevice.isUpdatedWithin(150L)) {
                this.applyLevelChange(levelItem, value, true);
            }
            else {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if(!WifiSettingsPresenter.this.activeDevice.isUpdatedWithin(150L)) {
                            WifiSettingsPresenter.this.applyLevelChange(levelItem, value, true);
                        }
                    }
                }, 150L);
            }
        }
    }

    @Override
    public List<SettingItem> getItems() {
        return this.menuItems;
    }

    @Override
    public void release() {
        // Clears the view reference first, so replies arriving during the base release find no
        // callback.
        this.callback = null;
        super.release();
    }

    @Override
    public void hideProgress() {
        // Clearing the disposables also cancels posted main-thread work that has not yet run, such
        // as a pending manual dialog.
        this.compositeDisposable.clear();
        this.callback.dismissDialog();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return this.compositeDisposable;
    }

    @Override
    public void showProgress() {
        // Copies the current device band values into the EQ sliders. A MID row exists only when
        // mid is set, which createEqItems ensures.
        for(final TortaVanInfo tortaVanInfo : this.eqItems) {
            switch(tortaVanInfo.getLevelItem().getType()) {
                case BASS: {
                    tortaVanInfo.getLevelItem().setValue(this.activeDevice.bass.getValue());
                    break;
                }
                case TREBLE: {
                    tortaVanInfo.getLevelItem().setValue(this.activeDevice.treble.getValue());
                    break;
                }
                case MID: {
                    tortaVanInfo.getLevelItem().setValue(this.activeDevice.mid.getValue());
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public void onRetry() {
        if(this.isConnected()) {
            // Sends the factory reset request only while connected.
            this.wifiService.factoryReset(this.activeDevice);
        }
    }

    @Override
    public void clearItems() {
        Logger.debug("processSoftwareUpdateNotificationToggle()");
        // With notification listener access, flips the stored software update notification switch
        // (default true); without it, opens the settings through the view. Row states are then
        // re-applied, so the switch shows the new value.
        if(PermissionChecker.hasNotificationListener(this.context)) {
            final boolean enabled = this.prefs.getBoolean("key_software_update_notification_enable", true);
            this.prefs.edit().putBoolean("key_software_update_notification_enable", !enabled).apply();
            Logger.info("  setting KEY_SOFTWARE_UPDATE_NOTIFICATION_ENABLE to %s", !enabled);
        }
        else {
            this.callback.showSettings();
        }
        this.updateItemStates();
    }

    @Override
    public void onMenuItemRemoved(final LevelItem<SettingItem.SettingItemType> levelItem, final int value) {
        if(this.isConnected()) {
            // Final speaker level after a drag, sent at once with refreshing false.
            this.applyLevelChange(levelItem, value, false);
        }
    }

    @Override
    public void openImage(final Uri uri) {
        // Re-syncs the rows before handing the document URI to the view.
        this.refreshItems(false);
        this.callback.openDocument(uri);
    }

    @Override
    public void onDownloadProgress(final int progress) {
        // The progress value is posted to the main thread before it reaches the view, and the
        // subscription is tracked so hideProgress can cancel it.
        this.compositeDisposable.add(Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> this.applyDelayedSetting(progress, integer), Throwable::printStackTrace));
    }

    @Override
    public List<TortaVanInfo> getDeviceItems() {
        return this.eqItems;
    }

    @Override
    public void refreshItems() {
        // Replays the manual link flow with the region stored by showMessage.
        this.showTitle(this.manualRegion);
    }

    /**
     * Opens the manual for the current model by region. kr with a ko locale opens the Korea page
     * with the model as mktModelCd, and cn opens the China page with csSalesCode. Anything else,
     * including kr with another locale and the empty initial region, opens the region select
     * screen.
     */
    @Override
    public void showTitle(final String region) {
        Logger.debug("processManualGlobalLink()");
        final String currentModelName = this.getCurrentModelName();
        // 한글 or 중국어?
        if(region.equalsIgnoreCase("kr") && Locale.getDefault().getLanguage().equalsIgnoreCase("ko")) {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ManualSubRegionItem.SubRegion.KOREA.getManualWebLink() + "?mktModelCd=" + currentModelName)));
        }
        else if(region.equalsIgnoreCase("cn")) {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ManualSubRegionItem.SubRegion.CHINA.getManualWebLink() + "?csSalesCode=" + currentModelName)));
        }
        else {
            this.openNormalFragment(ScreenId.MANUAL_DOWNLOAD_REGION_SELECT_WIFI);
        }
    }

    @Override
    public void onServiceConnected() {
        // Registers responseListener for the polled types before any request, so the reply to the
        // request below is not missed.
        this.wifiService.openSockets(WifiSettingsPresenter.pollCommands, this.responseListener);
        // When the device has no cached setting view info, the list is built later, once the get
        // reply arrives. Otherwise, or with no device, it is built at once; rebuildList then shows
        // only the screens that need no device.
        if(this.activeDevice != null && this.activeDevice.settingViewInfo == null) {
            this.wifiService.sendRequest(this.activeDevice.getAddress(), new SettingViewInfoRequest(WiFiDeviceRequest.COMMAND.GET));
        }
        else {
            this.rebuildList();
        }
    }

    @Override
    public void showSubtitle(final String name) {
        if(this.isConnected()) {
            // Sends the new device name only while connected.
            this.wifiService.changeDeviceName(this.activeDevice, name);
        }
    }

    @Override
    public void onManualAction(final ManualRepository.ManualActionType manualActionType) {
        Logger.debug("showManualDownloadDialog()" + manualActionType);
        // Posts to the main thread so the view handles the action there; the subscription is
        // tracked so hideProgress can cancel it.
        this.compositeDisposable.add(Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> this.showManualDialog(manualActionType, integer), Throwable::printStackTrace));
    }

    @Override
    public void onDeviceItemsLoaded() {
    }

    @Override
    public void showMessage(final String manualRegion) {
        Logger.debug("processManualDownload()");
        this.callback.resetSettings();
        // The language code comes from ManualLanguage for the locale language and region, falling
        // back to the locale language when no mapping exists.
        final ManualLanguage language = ManualLanguage.fromLanguageAndCountry(Locale.getDefault().getLanguage(), manualRegion);
        final String currentModelName = this.getCurrentModelName();
        final String languageCode = (language != null) ? language.getGscsLanguageCode() : Locale.getDefault().getLanguage();
        // The region is stored before ManualDialogHelper runs, so refreshItems() can later replay
        // the same region.
        this.manualRegion = manualRegion;
        ManualDialogHelper.processSettingManualDetail(this.callback, this, this.context, this.compositeDisposable, this, manualRegion, languageCode, currentModelName);
    }

    @Override
    public void unbindService(final Context context) {
        if(this.wifiService != null) {
            // Passes the same polled types and listener to connectAllDevices before the base class
            // unbinds; skipped when no service is set.
            this.wifiService.connectAllDevices(WifiSettingsPresenter.pollCommands, this.responseListener);
        }
        super.unbindService(context);
    }
}
