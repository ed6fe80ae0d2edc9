/*
 * Builds and drives the home screen for a soundbar reached over a Bluetooth SPP link. It turns the
 * live device's state into one HomeUiData model plus a list of home cards, and it opens other
 * screens when the user acts. onDeviceChanged runs once the Bluetooth service is bound. onMessage
 * handles device notifications and onEvent handles CDN and firmware check results. Each of these
 * rebuilds the cards with createHomeAdditionalItemList2, refreshes the main fields with
 * updateHomeUiMainFeature2, or both, and then asks the view to redraw through onDeviceAdded. The
 * timers and the inherited service, device, context and preferences fields are shared by all of
 * these paths, and every timer is added to the inherited disposables so clearItems stops them
 * together.
 */
package app.home;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.RemoteKeyType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceModelRegistry;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundFunctionMapper;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSurroundMode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SupportFlag;
import com.lge.media.lgsoundbar.setup.splash.SplashActivity;

import app.manual.ManualSubRegionItem;
import app.manual.ManualDialogHelper;
import app.soundbar.spp.ConnectionMessage;
import device.BluetoothDevice2;
import app.soundbar.spp.SppConnection;
import app.api.ManualLanguage;
import app.api.ManualProgressListener;
import app.api.ManualRepository;
import app.cdn.CdnNoticeStore;
import app.firmware.EventListener;
import app.firmware.UpdateEvent;
import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;
import app.device3.AbstractDeviceManager;
import app.filelog.AlampInfoHelper;
import app.audio2.ScreenId;
import app.audio2.SoundMode;
import app.errorlog.ErrorEventName;
import app.label.AppBtStatus;
import app.debuglog.AppDebugFileLogHelper;
import app.debuglog.DebugLogEntry;
import logging.Logger;
import eventlog.EventLogger;
import eventlog.EventName;
import stateinfo.StateManager;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import io.reactivex.rxjava3.core.Observable;

/**
 * Serves three roles: the HomePresenter the view calls, a listener for firmware and CDN update
 * events, and a listener for manual download progress. The fields bluetoothDevice,
 * bluetoothService, wifiService, context, preferences, devices and disposables are not declared
 * here and are inherited, and the methods below read them directly.
 */
public class HomeBluetoothPresenter extends AbstractDeviceManager implements HomePresenter, EventListener, ManualProgressListener {

    /**
     * The single model object that getAdapter hands to the view. It is changed in place, so the
     * view only shows new values after onDeviceAdded asks it to redraw.
     */
    private final HomeUiData homeUiModel = new HomeUiData();
    /**
     * The DeviceInfo this presenter was built for. containsDevice, onDeviceRemoved and
     * isDeviceSelectedForReconnect compare other devices against it, and updateHomeUiMainFeature2
     * draws from it when it is marked off.
     */
    private final DeviceInfo device;
    private PlayerView view;
    /**
     * Holds the region last passed to showTitle so dismissDialog can retry the region link with
     * it. It stays the empty string until showTitle has run.
     */
    private String selectedRegion = "";
    /**
     * Armed by DEVICE_CONNECTING for 60 seconds. If it is not stopped first, it reports a
     * home-display failure for the device that was connecting.
     */
    private Disposable homeDisplayFailTimer;
    /**
     * Repeats every 2 seconds while onAlampInitTick retries the init call, and is removed once the
     * retry limit is passed.
     */
    private Disposable alampInitTimer;
    /**
     * A 1.5 second one-shot started after each night toggle. When it fires, it clears
     * nightTimeRequested and redraws the main fields.
     */
    private Disposable nightTimeDelayTimer;
    /**
     * A 500 ms one-shot started when the volume drag ends. When it fires, it sets the device's
     * lip-sync flag back to false.
     */
    private Disposable progressStopTimer;
    /**
     * Counts init calls made by the repeating alamp timer. It goes back to 0 only when that timer
     * is removed.
     */
    private int initRetryCount = 0;
    /**
     * While true, updateHomeUiMainFeature2 leaves the audio source text and its visibility
     * untouched, so the text shown before a night toggle stays until the delay timer clears the
     * flag.
     */
    private boolean nightTimeRequested;

    /**
     * The preferences field being set here is inherited. The device history is recorded at once
     * with the device's current on flag.
     */
    public HomeBluetoothPresenter(PlayerView view, SharedPreferences preferences, DeviceInfo device) {
        super();
        this.view = view;
        this.device = device;
        this.preferences = preferences;
        updateDeviceHistory(device, device.isOn());
    }

    /**
     * Picks the home-screen artwork type for a registry model. The listed models map one to one.
     * QP5 and other models are then told apart by the pattern found in the live device name. With
     * no live device the result is always SOUND_BAR, whatever argument is passed.
     */
    private HomeUiData.ModelType convertToHomeUiModelType2(SppDeviceModelRegistry.SppDeviceModel modelType) {
        Logger.debug("convertToHomeUiModelType()");
        if (this.bluetoothDevice == null) return HomeUiData.ModelType.SOUND_BAR;

        // Only the nine values listed here return directly. Every other registry value falls
        // through to the name matching below.
        switch (modelType) {
            case SOUND_BAR_22_SH7:
                return HomeUiData.ModelType.SH7;
            case SOUND_BAR_22_S75:
                return HomeUiData.ModelType.S75;
            case SOUND_BAR_22_S77S:
                return HomeUiData.ModelType.S77S;
            case SOUND_BAR_22_S70T:
                return HomeUiData.ModelType.S70T;
            case SOUND_BAR_22_S50T_S51T_S55T:
                return HomeUiData.ModelType.S50T_S51T_S55T;
            case SOUND_BAR_22_S40T:
                return HomeUiData.ModelType.S40T;
            case SOUND_BAR_22_S20T:
                return HomeUiData.ModelType.S20T;
            case FURNITURE_AUDIO:
                return HomeUiData.ModelType.AL7;
            case SOUND_BAR_22_BASIC:
                return HomeUiData.ModelType.S65_S60_S40;
        }

        Pattern p;
        Matcher m;

        // For QP5, the text between the end of the "QP[letter]5" match and the last four
        // characters of the name picks the variant: empty gives QP5, "BE" gives QP5BE, and
        // anything else gives QP5W.
        if (modelType == SppDeviceModelRegistry.SppDeviceModel.SOUND_BAR_QP5) {
            if (this.bluetoothDevice.getDeviceName() != null) {
                p = Pattern.compile("QP([A-Z]?)5");
                m = p.matcher(this.bluetoothDevice.getDeviceName());
                if (m.find()) {
                    int start = this.bluetoothDevice.getDeviceName().indexOf(m.group());
                    if (start >= 0 && this.bluetoothDevice.getDeviceName().length() >= 5) {
                        // Worked example: for "QP5BEWXYZ" the match "QP5" starts at 0, so
                        // substring(3, 9 - 4 = 5) is "BE" and the result is QP5BE. For "QP5WXYZ"
                        // the result is substring(3, 3), the empty string, so QP5.
                        String subString = this.bluetoothDevice.getDeviceName().substring(start + m.group().length(), this.bluetoothDevice.getDeviceName().length() - 4);
                        if (subString.equalsIgnoreCase("")) {
                            return HomeUiData.ModelType.QP5;
                        } else if (subString.equalsIgnoreCase("BE")) {
                            return HomeUiData.ModelType.QP5BE;
                        } else {
                            return HomeUiData.ModelType.QP5W;
                        }
                    }
                }
            }
            // A QP5 whose name is null, has no match, or is shorter than five characters lands
            // here as QP5W.
            return HomeUiData.ModelType.QP5W;
        }

        // Non-QP5 models run the same slice test against "SP[letter]2". Empty gives SP2 and "W"
        // gives SP2W. For example, "SP2WABCD" gives substring(3, 4) = "W". Any other text, no
        // match or a null name falls to SOUND_BAR.
        if (this.bluetoothDevice.getDeviceName() != null) {
            p = Pattern.compile("SP([A-Z]?)2");
            m = p.matcher(this.bluetoothDevice.getDeviceName());
            if (m.find()) {
                int start = this.bluetoothDevice.getDeviceName().indexOf(m.group());
                if (start >= 0 && this.bluetoothDevice.getDeviceName().length() >= 5) {
                    String subString = this.bluetoothDevice.getDeviceName().substring(start + m.group().length(), this.bluetoothDevice.getDeviceName().length() - 4);
                    if (subString.equalsIgnoreCase("")) {
                        return HomeUiData.ModelType.SP2;
                    } else if (subString.equalsIgnoreCase("W")) {
                        return HomeUiData.ModelType.SP2W;
                    }
                }
            }
        }
        return HomeUiData.ModelType.SOUND_BAR;
    }

    /**
     * Rebuilds the whole card list in a fixed order: mini player, sleep timer, lighting effect,
     * mixer update promotion, software update, night, speaker setting, LED display, software
     * version and then the manual card, which is always last. Notices go to a separate list. The
     * method does nothing when there is no live device or when isFeatureAvailable is true.
     */
    private void createHomeAdditionalItemList2() {
        Logger.debug("createHomeAdditionalItemList()");
        if (this.bluetoothDevice == null || this.bluetoothDevice.isFeatureAvailable()) return;

        // Clearing first lets onMessage and onEvent call this many times without duplicating
        // cards. Item objects are recreated each time, so any state kept on the old items is lost.
        this.homeUiModel.getHomeAdditionalItemList().clear();

        // Notice cards live in their own list. Rebuilding them here keeps them in step with the
        // main list.
        createHomeNoticeItemList();

        // The mini player card is added only when the current input accepts the PLAY_PAUSE remote
        // key. Its title, icon and listeners are filled later in updateHomeAdditionalItems.
        if (this.bluetoothDevice.hasSupport(this.bluetoothDevice.getInputSource(), RemoteKeyType.PLAY_PAUSE)) {
            this.homeUiModel.getHomeAdditionalItemList().add(createItem(HomeAdditionalItem.HomeAdditionalItemType.MINI_PLAYER));
        }

        // The sleep timer card is present whenever getLedMode reports anything other than OFF. Its
        // text shows OFF or the level, as set in updateHomeAdditionalItems.
        if (this.bluetoothDevice.getLedMode() != SppProtocolConstants.SleepTimerState.OFF) {
            this.homeUiModel.getHomeAdditionalItemList().add(createSimpleHomeItem(HomeAdditionalItem.HomeAdditionalItemType.SLEEP_TIMER, this::openSleepTimer));
        }

        if (this.bluetoothDevice.hasFeature(FeatureSupport.LIGHTING_TEXT_TYPE)) {
            this.homeUiModel.getHomeAdditionalItemList().add(createSimpleHomeItem(HomeAdditionalItem.HomeAdditionalItemType.LIGHTING_EFFECT, this::openLightingEffect));
        }

        // Mixer promotion cards are considered only after a CDN update-notice version has been
        // stored. The "-1" default means no notice data has been saved yet.
        java.lang.String updateNotiVersion = this.preferences.getString("cdn_data_update_noti_version", "-1");
        if (!updateNotiVersion.equalsIgnoreCase("-1")) {
            if (this.bluetoothDevice.getDeviceName() != null) {
                boolean isUpMixerSupportSoundBar;
                try {
                    // The name is lowercased before the lookup. Any exception from the store is
                    // treated as unsupported, so a bad lookup only hides the promotion and does
                    // not break the list.
                    isUpMixerSupportSoundBar = CdnNoticeStore.isUpMixerSupportSoundBar2(this.bluetoothDevice.getDeviceName().toLowerCase());
                } catch (Exception e) {
                    Logger.error("  isUpMixerSupportSoundBar fail!");
                    isUpMixerSupportSoundBar = false;
                }
                if (isUpMixerSupportSoundBar) {
                    HashMap<String, String> localeHash = new HashMap<>();
                    SetupDialogUtils.fillLocaleCodes(localeHash);
                    // Maps the default language to the locale key that the CDN maps below are
                    // indexed by.
                    String localeStructured = DeviceTextUtils.getLocaleCode(localeHash, Locale.getDefault().getLanguage());
                    // Devices that already report UP_MIXER or WOW_INTERFACE get the after-update
                    // card. All others may get the before-update card.
                    if (this.bluetoothDevice.hasNotify(SupportFlag.UP_MIXER) || this.bluetoothDevice.hasNotify(SupportFlag.WOW_INTERFACE)) {
                        // The after card needs three things: its promotion preference still true
                        // (addItem sets it false when the user closes the card), an entry for this
                        // locale, and that entry not being "-1".
                        if (this.preferences.getBoolean(HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_AFTER.getPromotionType().getPreferenceKey(), true) && CdnNoticeStore.updateNotiAfter.containsKey(localeStructured) && !CdnNoticeStore.updateNotiAfter.get(localeStructured).equalsIgnoreCase("-1")) {
                            long currentTime = Calendar.getInstance().getTime().getTime();
                            // A missing key reads back as currentTime, not -1. In that case the
                            // else branch runs with a window that starts now and nothing is
                            // stored. Only an explicitly stored -1 takes the first branch.
                            long updateNotiAfterShownTime = this.preferences.getLong("cdn_data_update_noti_after_shown_time_bt", currentTime);
                            Logger.debug("  currentTime : %s", currentTime);
                            if (updateNotiAfterShownTime == -1L) {
                                Logger.debug("  updateNotiAfterShownTime : %s.", currentTime);
                                // Records the moment the card is first shown. The next rebuild
                                // then follows the timed branch below.
                                this.preferences.edit().putLong("cdn_data_update_noti_after_shown_time_bt", currentTime).apply();
                                this.homeUiModel.getHomeAdditionalItemList().add(createHomeItemWithCallback(HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_AFTER, this::openMixerUpdateAfterNew, this::onMixerUpdateAfterClick));
                            } else {
                                // the card is shown for 15 days after it was first displayed
                                long updateNotiAfterShownTimeFake = updateNotiAfterShownTime + 1296000000L;
                                // Worked example: if the card was first shown at time T, at T +
                                // 1296000000 + 1 ms this test passes, the card is not added and
                                // the show flag is written false. Up to and including T +
                                // 1296000000 the card is still added.
                                if (currentTime > updateNotiAfterShownTimeFake) {
                                    Logger.debug("  time exceeded. mixer no show");
                                    this.preferences.edit().putBoolean("cdn_data_should_show_noti_version_home_card_bt", false).apply();
                                } else {
                                    Logger.debug("  %s + %s : %s < %s", updateNotiAfterShownTime, 1296000000L, updateNotiAfterShownTimeFake, currentTime);
                                    this.homeUiModel.getHomeAdditionalItemList().add(createHomeItemWithCallback(HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_AFTER, this::openMixerUpdateAfter, this::onMixerUpdateAfterPromotionClick));
                                }
                            }
                        }
                    } else {
                        // This test is the exact negation of the software-update test below, so a
                        // pending firmware update suppresses the before-update promotion.
                        if (!this.bluetoothDevice.isPowerLocked()
                                || this.bluetoothDevice.getTaskState() != BluetoothDevice2.TaskState.COMPLETE
                                || this.bluetoothDevice.getUpdatableCount() <= 0) {
                            // Besides the promotion preference and a locale entry other than "-1",
                            // names containing "sp7r" never get the before-update card.
                            if (this.preferences.getBoolean(HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_BEFORE.getPromotionType().getPreferenceKey(), true) && !this.bluetoothDevice.getDeviceName().toLowerCase().contains("sp7r") && CdnNoticeStore.updateNotiBefore.containsKey(localeStructured) && !CdnNoticeStore.updateNotiBefore.get(localeStructured).equalsIgnoreCase("-1")) {
                                this.homeUiModel.getHomeAdditionalItemList().add(createHomeItemWithCallback(HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_BEFORE, this::openMixerUpdateBefore, this::onMixerUpdateBeforeClick));
                            }
                        }
                    }
                }
            }
        }

        // Records whether the software-update card was added. When it was not, the plain software
        // version card is added further down, so the list holds at most one of the two.
        boolean softwareUpdate = false;
        if (this.bluetoothDevice.isPowerLocked()
                && this.bluetoothDevice.getTaskState() == BluetoothDevice2.TaskState.COMPLETE
                && this.bluetoothDevice.getUpdatableCount() > 0) {
            if (this.preferences.getBoolean(HomeAdditionalItem.HomeAdditionalItemType.SOFTWARE_UPDATE.getPromotionType().getPreferenceKey(), true)) {
                softwareUpdate = true;
                this.homeUiModel.getHomeAdditionalItemList().add(createHomeItemWithCallback(HomeAdditionalItem.HomeAdditionalItemType.SOFTWARE_UPDATE, this::openSoftwareVersionForUpdate, this::onSoftwareUpdateClick));
            }
        }

        // The night card needs NIGHT_MODE, plus either NIGHT_MODE_21Y or an audio mode other than
        // DOLBY_ATMOS and DTS_X. For example, a device with NIGHT_MODE but not NIGHT_MODE_21Y,
        // while in DTS_X, shows no night card. NIGHT_TIME support picks the card type, and both
        // types toggle through requestToggleNightTime3.
        if (this.bluetoothDevice.hasFeature(FeatureSupport.NIGHT_MODE)) {
            if (this.bluetoothDevice.hasFeature(FeatureSupport.NIGHT_MODE_21Y)
                    || (this.bluetoothDevice.getAudioMode() != SppSurroundMode.DOLBY_ATMOS && this.bluetoothDevice.getAudioMode() != SppSurroundMode.DTS_X)) {
                if (this.bluetoothDevice.hasFeature(FeatureSupport.NIGHT_TIME)) {
                    this.homeUiModel.getHomeAdditionalItemList().add(createSimpleHomeItem(HomeAdditionalItem.HomeAdditionalItemType.NIGHT_TIME, this::requestToggleNightTime3));
                } else {
                    this.homeUiModel.getHomeAdditionalItemList().add(createSimpleHomeItem(HomeAdditionalItem.HomeAdditionalItemType.NIGHT, this::requestToggleNightTime3));
                }
            }
        }

        // The speaker setting promotion needs brarolin state notify, its preference still true,
        // and a sound mode other than TV_SOUND_MODE_SHARE.
        if (this.bluetoothDevice.hasSubBrarolinStateNotify()) {
            if (this.preferences.getBoolean(HomeAdditionalItem.HomeAdditionalItemType.SPEAKER_SETTING.getPromotionType().getPreferenceKey(), true) && SoundModeMapper.getSoundMode(this.bluetoothDevice) != SoundMode.TV_SOUND_MODE_SHARE) {
                this.homeUiModel.getHomeAdditionalItemList().add(createHomeItemWithCallback(HomeAdditionalItem.HomeAdditionalItemType.SPEAKER_SETTING, this::openSpeakerSetting, this::onSpeakerSettingClick));
            }
        }

        if (this.bluetoothDevice.hasNotify(SupportFlag.LED_DISPLAY)) {
            this.homeUiModel.getHomeAdditionalItemList().add(createSimpleHomeItem(HomeAdditionalItem.HomeAdditionalItemType.LED_DISPLAY_STATE, this::openLedDisplayState));
        }

        // Falls back to the plain version card when the update card was not added, including when
        // only the update card's preference was false.
        if (!softwareUpdate) {
            this.homeUiModel.getHomeAdditionalItemList().add(createSimpleHomeItem(HomeAdditionalItem.HomeAdditionalItemType.SOFTWARE_VERSION, this::openSoftwareVersion));
        }

        // Primary tap runs openOwnersManual and the secondary action opens the help guide. The
        // icon shows only when a PDF for the name without the MAC part already exists.
        HomeAdditionalItem manualItem = createHomeItemWithSecondaryAction(HomeAdditionalItem.HomeAdditionalItemType.WEB_MANUAL, this::openOwnersManual, this::openHelpGuide);
        manualItem.setIconVisible(ManualRepository.checkPdfExists2(context, DeviceTextUtils.getDeviceNameWithoutMac(this.bluetoothDevice.getDeviceName())));
        manualItem.setContentDescription(context.getString(R.string.str_home_controller_owners_manual));
        this.homeUiModel.getHomeAdditionalItemList().add(manualItem);

        // Fills in the dynamic text and state of the cards just built, then refreshes the notice
        // list. Each of these calls ends with a redraw.
        updateHomeAdditionalItems();
        updateHomeAdditionalItemNotice2();
    }

    /**
     * Refreshes the content of the cards already in the list from the live device, without adding
     * or removing any. It uses the same guard as the builder, and types not listed in the switch
     * are left alone.
     */
    private void updateHomeAdditionalItems() {
        Logger.debug("updateHomeAdditionalItem()");
        if (this.bluetoothDevice == null || this.bluetoothDevice.isFeatureAvailable()) return;

        for (HomeAdditionalItem item : this.homeUiModel.getHomeAdditionalItemList()) {
            switch (item.getType()) {
                case NIGHT_TIME:
                case NIGHT:
                    // Both night card types show their on state from isSurroundEnabled.
                    item.setOn(this.bluetoothDevice.isSurroundEnabled());
                    break;

                case SLEEP_TIMER:
                    // The same getLedMode test that decides whether this card exists also decides
                    // whether it reads OFF, which covers a state change between a build and a
                    // refresh.
                    if (this.bluetoothDevice.getLedMode() == SppProtocolConstants.SleepTimerState.OFF) {
                        item.setTextContent(this.context.getString(R.string.str_home_controller_off));
                    } else {
                        // Brarolin level values above 1 use the "_m" string, so 1 uses the plain
                        // string and 2 uses "_m".
                        item.setTextContent(this.context.getString(this.bluetoothDevice.getBrarolinLevelValue() > 1 ? R.string.str_devsetting_sleep_timer_status_m : R.string.str_devsetting_sleep_timer_status, this.bluetoothDevice.getBrarolinLevelValue()));
                    }
                    break;

                case LIGHTING_EFFECT:
                    item.setTextContent(this.context.getString(this.bluetoothDevice.getSurroundType().getNameResId()));
                    break;

                case MINI_PLAYER:
                    // FM input turns the mini player into a radio card. Every other input shows a
                    // music card with play and pause.
                    switch (this.bluetoothDevice.getInputSource()) {
                        case FM:
                            item.setIconResId(R.drawable.ic_home_controller_wireless);
                            item.setTitle(this.bluetoothDevice.getDisplayName());
                            item.setHomeAdditionalItemClickListener(this::openRadio);
                            // Removing the player listener leaves the radio card's play and pause
                            // buttons with nothing to call.
                            item.setPlayerItemClickListener(null);
                            item.setContentDescription(this.context.getString(R.string.str_home_controller_radio_selected_cb, this.bluetoothDevice.getDisplayName()));
                            break;

                        default:
                            item.setIconResId(R.drawable.ic_home_controller_music);
                            item.setTitle(this.bluetoothDevice.getContentText());
                            item.setPlaying(this.bluetoothDevice.isPlaying());
                            item.setHomeAdditionalItemClickListener(this::openPlayer);
                            // The player buttons send SPP commands directly: primary pauses and
                            // secondary plays.
                            item.setPlayerItemClickListener(new HomeAdditionalItem.ItemClickListener() {
                                @Override
                                public void onPrimaryClick() {
                                    requestMediaPause2();
                                }

                                @Override
                                public void onSecondaryClick() {
                                    requestMediaPlay3();
                                }
                            });
                            // The description is built from the content text, an empty second
                            // argument, and a play or pause word that follows isPlaying.
                            item.setContentDescription(this.context.getString(R.string.str_home_controller_player_selected_cb, this.bluetoothDevice.getContentText(), "", this.bluetoothDevice.isPlaying() ? this.context.getString(R.string.str_home_controller_play_cb) : this.context.getString(R.string.str_home_controller_pause_cb)));

                            break;
                    }

                    break;

                case WEB_MANUAL:
                    if (this.bluetoothDevice != null) {
                        // The icon is checked again so that a manual PDF downloaded after the list
                        // was built shows up on the next refresh.
                        item.setIconVisible(ManualRepository.checkPdfExists2(this.context, DeviceTextUtils.getDeviceNameWithoutMac(this.bluetoothDevice.getDeviceName())));
                    } else {
                        item.setIconVisible(false);
                    }
                    break;
            }
        }

        // Asks the view to redraw so the changed items appear.
        onDeviceAdded();
    }

    private void startBrarolinCheck2() {
        Logger.debug("startBrarolinCheck()");
        if (this.bluetoothDevice != null && this.bluetoothDevice.getModelType() == SppDeviceModelRegistry.SppDeviceModel.SOUND_BAR_QP5) {
            // QP5 only. The first brarolin state request goes out immediately, then one every 10
            // seconds on the computation scheduler. Each tick checks the service and device again,
            // since either can be cleared while the interval runs.
            Disposable disposable = Observable.interval(0L, 10L, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                    .subscribe(
                            aLong -> {
                                if (this.bluetoothService != null && this.bluetoothDevice != null) {
                                    this.bluetoothService.requestBrarolinState2(this.bluetoothDevice);
                                }
                            }
                    );
            // Stored in the shared container, so clearItems stops the polling.
            this.disposables.add(disposable);
        }
    }

    /**
     * Rebuilds the notice list from the CDN no-show map. The locale falls back to "en-US" when the
     * user's locale has no usable value. A value of "1" adds the CDN notice card, while "0" and
     * "2" add nothing.
     */
    private void createHomeNoticeItemList() {
        // Returns before the clear, so with no context the previous notice cards stay in place.
        if (this.context == null) return;
        this.homeUiModel.getHomeAdditionalItemNoticeList().clear();

        java.lang.String structuredLocale = Locale.getDefault().getLanguage();
        java.lang.String cdnNoticeVersion = this.preferences.getString("cdn_data_cdn_notice_version", "-1");
        if (!cdnNoticeVersion.equalsIgnoreCase("-1")) {
            HashMap<String, String> localeHash = new HashMap<>();
            SetupDialogUtils.fillLocaleCodes(localeHash);
            structuredLocale = DeviceTextUtils.getLocaleCode(localeHash, structuredLocale);
            // Example: for a locale key absent from the map, the key becomes "en-US". If "en-US"
            // is also absent or "-1", the check below fails and no notice is added.
            if (!CdnNoticeStore.cdnNoticeNoShow.containsKey(structuredLocale) || "-1".equalsIgnoreCase(CdnNoticeStore.cdnNoticeNoShow.get(structuredLocale))) {
                structuredLocale = "en-US";
            }
            // The notice also needs its promotion preference to be still true. After the user
            // closes it through addItem, it does not return.
            if (this.preferences.getBoolean(HomeAdditionalItem.HomeAdditionalItemType.CDN_NOTICE.getPromotionType().getPreferenceKey(), true) && CdnNoticeStore.cdnNoticeNoShow.containsKey(structuredLocale) && !"-1".equalsIgnoreCase(CdnNoticeStore.cdnNoticeNoShow.get(structuredLocale))) {
                if ("0".equalsIgnoreCase(CdnNoticeStore.cdnNoticeNoShow.get(structuredLocale))) return;
                if ("1".equalsIgnoreCase(CdnNoticeStore.cdnNoticeNoShow.get(structuredLocale))) {
                    this.homeUiModel.getHomeAdditionalItemNoticeList().add(createHomeItemWithCallback(HomeAdditionalItem.HomeAdditionalItemType.CDN_NOTICE, this::startCdnNoticePageActivity2, this::onCdnNoticeClick));
                } else if ("2".equalsIgnoreCase(CdnNoticeStore.cdnNoticeNoShow.get(structuredLocale))) {
                }
            }
        }
    }

    private void stopHomeDisplayFailTimer2() {
        Logger.debug("stopHomeDisplayFailTimer()");
        if (this.homeDisplayFailTimer != null && !this.homeDisplayFailTimer.isDisposed()) {
            // Removing from a CompositeDisposable also disposes the timer, so the failure report
            // cannot fire afterwards. The field keeps the stale reference and is replaced on the
            // next start.
            this.disposables.remove(this.homeDisplayFailTimer);
        }
    }

    /**
     * Returns true only for the optical, HDMI, ARC, eARC and USB inputs. It returns false for a
     * null or any other input. It needs a non-null bluetoothDevice and is used only to decide
     * whether the audio source text is shown.
     */
    private boolean isExternalInputSelected() {
        SoundFunctionMapper inputSource = this.bluetoothDevice.getInputSource();
        if (inputSource != null) {
            switch (inputSource) {
                case OPTICAL_1:
                case OPTICAL_2:
                case HDMI_IN_1:
                case HDMI_IN_2:
                case HDMI_IN_3:
                case ARC:
                case EARC:
                case USB_1:
                case USB_2:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    private void stopNightTimeDelayTimer2() {
        Logger.debug("stopNightTimeDelayTimer()");
        // The flag is cleared before the timer is disposed, so a stopped toggle never leaves the
        // source text frozen.
        this.nightTimeRequested = false;
        if (this.nightTimeDelayTimer != null && !this.nightTimeDelayTimer.isDisposed()) {
            this.disposables.remove(this.nightTimeDelayTimer);
        }
    }

    private boolean isDtsXMode(SppSurroundMode surroundMode) {
        return surroundMode == SppSurroundMode.DTS_X;
    }

    private void stopProgressStopTrackingTimer() {
        Logger.debug("stopProgressStopTrackingProcessTimer()");
        if (this.progressStopTimer != null && !this.progressStopTimer.isDisposed()) {
            this.disposables.remove(this.progressStopTimer);
        }
    }

    /**
     * Returns false when there is no live device, so callers need not check for one.
     */
    private boolean isBrarolinConnected2() {
        Logger.debug("isBrarolinConnected()");
        return this.bluetoothDevice != null && this.bluetoothDevice.getBrarolinStatus() == SppProtocolConstants.ConnectionState.CONNECTED;
    }

    private boolean isRearConnected() {
        return this.bluetoothDevice != null && this.bluetoothDevice.getRearStatus() == SppProtocolConstants.ConnectionState.CONNECTED;
    }

    private boolean isLeftConnected() {
        return this.bluetoothDevice != null && this.bluetoothDevice.getRearLeftStatus() == SppProtocolConstants.ConnectionState.CONNECTED;
    }

    private boolean isRightConnected() {
        return this.bluetoothDevice != null && this.bluetoothDevice.getRearRightStatus() == SppProtocolConstants.ConnectionState.CONNECTED;
    }

    private boolean isRearKitModel2() {
        Logger.debug("isRearKitModel()");
        // A rear-left or rear-right status of CONNECT_STATE_NOT_SUPPORT marks a rear-kit model.
        return this.bluetoothDevice != null && (this.bluetoothDevice.getRearLeftStatus() == SppProtocolConstants.ConnectionState.CONNECT_STATE_NOT_SUPPORT || this.bluetoothDevice.getRearRightStatus() == SppProtocolConstants.ConnectionState.CONNECT_STATE_NOT_SUPPORT);
    }

    private void updateHomeUiMainFeature2() {
        // A saved device marked off is drawn from its stored DeviceInfo. It shows the name, model
        // and a powered-off state instead of live values.
        if (this.device != null && !this.device.on) {
            this.homeUiModel.setSpeakerName(DeviceTextUtils.removeLgPrefix(this.device.getName()));
            this.homeUiModel.setModelName(this.device.getModelName());
            // Also written to the static HomeModelCache, so other code can read the last model
            // name.
            HomeModelCache.modelName = this.device.getModelName();
            Logger.debug("updateHomeUiMainFeature() %s", HomeModelCache.modelName);
            // The stored model type is used as an index into the registry values, so it must be a
            // valid ordinal. With no live device, convertToHomeUiModelType2 returns SOUND_BAR
            // whatever the index gives.
            this.homeUiModel.setModelType(convertToHomeUiModelType2(SppDeviceModelRegistry.SppDeviceModel.values()[this.device.getModelType()]));
            this.homeUiModel.setSupportPowerOff(this.device.isSupportPowerOff());
            this.homeUiModel.setPowerOff(!this.device.on);
        } else if (this.bluetoothDevice != null) {
            // A live device where isFeatureAvailable is true only gets the support flag set. The
            // rest of this method and the card builders skip such devices.
            if (this.bluetoothDevice.isFeatureAvailable()) {
                this.homeUiModel.setSupportThinQ(true);
                Logger.warning("set support thinq true");
            } else if (SplashActivity.isAppUpdateNotification) {
                SplashActivity.isAppUpdateNotification = false;
                startNormalFragmentActivity(ScreenId.SOFTWARE_VERSION_INFO_FOR_UPDATE_BT);
            } else {
                Logger.error("updateHomeUiMainFeature() %s -> woof: %s, rear: %s, L: %s, R: %s", this.bluetoothDevice.getDeviceName(), isBrarolinConnected2(), isRearConnected(), isLeftConnected(), isRightConnected());
                this.homeUiModel.setModelName(this.bluetoothDevice.getDeviceName());
                this.homeUiModel.setModelType(convertToHomeUiModelType2(this.bluetoothDevice.getModelType()));
                // Whether power-off is offered comes from isStandbyMode on the live device.
                this.homeUiModel.setSupportPowerOff(this.bluetoothDevice.isStandbyMode());

                // A null function from the mapper keeps the previously shown function instead of
                // clearing it.
                if (SoundModeMapper.getFunction(bluetoothDevice) != null) {
                    this.homeUiModel.setFunction(SoundModeMapper.getFunction(bluetoothDevice));
                }

                this.homeUiModel.setMuteState(this.bluetoothDevice.isMuted() ? HomeUiData.MuteState.MUTE_ON : HomeUiData.MuteState.MUTE_OFF);

                // When isRemoteEnabled is true, the sound effect shows SOUND_BAR_MODE_CONTROL
                // instead of the mapped sound mode.
                this.homeUiModel.setSoundEffect(this.bluetoothDevice.isRemoteEnabled()
                        ? SoundMode.SOUND_BAR_MODE_CONTROL
                        : SoundModeMapper.getSoundMode(this.bluetoothDevice));
                // The current, maximum and minimum volume come from getVolumeLevel, getTimeoutMs
                // and getParamLevel in that order. The seek bar listener adds getParamLevel back
                // when it sends the final level.
                this.homeUiModel.setCurVolume(this.bluetoothDevice.getVolumeLevel());
                this.homeUiModel.setMaxVolume(this.bluetoothDevice.getTimeoutMs());
                this.homeUiModel.setMinVolume(this.bluetoothDevice.getParamLevel());

                this.homeUiModel.setVolumeTextVisible(this.bluetoothDevice.hasFeature(FeatureSupport.VOLUME_DISPLAY));
                // Skipped while a night toggle is pending. The old source text then stays until
                // onNightTimeDelayElapsed clears the flag and runs this method again.
                if (!this.nightTimeRequested) {
                    this.homeUiModel.setAudioSourceName(this.bluetoothDevice.getStatusText());
                    // Example: input HDMI_IN_1, status "PCM", mode not DTS_X gives visible text.
                    // The same input with "NO SIGNAL", an empty status or DTS_X mode hides it.
                    this.homeUiModel.setAudioSourceTextVisible(!isDtsXMode(this.bluetoothDevice.getAudioMode())
                            && isExternalInputSelected()
                            && !TextUtils.isEmpty(this.bluetoothDevice.getStatusText())
                            && !"NO SIGNAL".equals(this.bluetoothDevice.getStatusText()));
                }

                // Devices whose name contains "sp2" skip every brarolin and rear field, so those
                // values keep whatever was set earlier.
                if (!this.bluetoothDevice.getDeviceName().toLowerCase().contains("sp2")) {
                    this.homeUiModel.setBrarolinStatusVisible(this.bluetoothDevice.hasSubBrarolinStateNotify());
                    this.homeUiModel.setRearStatusVisible(this.bluetoothDevice.hasRearSpeakerNotify());
                    this.homeUiModel.setBrarolinConnected(isBrarolinConnected2());
                    // Rear speakers count as connected when the combined rear status is CONNECTED
                    // or both sides are. For example, left connected and right not gives false.
                    this.homeUiModel.setRearSpeakerConnected(isRearConnected() || (isLeftConnected() && isRightConnected()));
                    this.homeUiModel.setRearReadyModel(this.bluetoothDevice.isRearReadyModel2());

                    // Any single rear connection switches the view's power state on. Nothing here
                    // switches it off.
                    if (isRearConnected() || isLeftConnected() || isRightConnected()) {
                        this.view.setPowerState(true);
                    }

                    // A rear-kit model overrides the brarolin values set just above and always
                    // shows brarolin as hidden and disconnected.
                    if (isRearKitModel2()) {
                        this.homeUiModel.setBrarolinStatusVisible(false);
                        this.homeUiModel.setBrarolinConnected(false);
                    }

                    // The row is hidden only when there is no rear-speaker notify and there is no
                    // usable brarolin. A usable brarolin means the brarolin notify flag is set and the
                    // device is not a rear kit. Example: brarolin flag true, not a rear kit, no rear
                    // notify gives visible. Brarolin flag false and no rear notify gives hidden.
                    this.homeUiModel.setBrarolinRearConnectionVisible((!this.bluetoothDevice.hasSubBrarolinStateNotify() || isRearKitModel2()) && !this.bluetoothDevice.hasRearSpeakerNotify() ? false : true);
                }

                // For models with custom artwork, the stored file name is read from preferences
                // under the model's image key. When it is empty, a READY pending task starts an
                // image version check. A COMPLETE task with firmware info and a READY CDN state
                // cancels the SPP transfer instead.
                if (this.homeUiModel.getModelType().isUseCustomImage()) {
                    this.homeUiModel.setCustomModelImageFileName(this.preferences.getString(this.bluetoothDevice.getModelType().getImageKey(), ""));
                    if (this.homeUiModel.getCustomModelImageFileName().isEmpty()) {
                        if (this.bluetoothDevice.getPendingTaskState() == BluetoothDevice2.TaskState.READY) {
                            this.bluetoothService.requestModelImageVersionCheck(this.bluetoothDevice);
                        } else if (this.bluetoothDevice.getPendingTaskState() == BluetoothDevice2.TaskState.COMPLETE
                                && this.bluetoothDevice.getFirmwareInfo() != null && this.bluetoothService.getCdnDownloadState() == BluetoothDeviceService.FirmwareUpdateState.READY) {
                            this.bluetoothService.cancelSppTransfer(this.bluetoothDevice);
                        }
                    }
                }
            }
        }

        // Runs on every path, including the early flag-only ones, so the view always redraws after
        // this call.
        onDeviceAdded();
    }

    private void updateHomeAdditionalItemNotice2() {
        // Needs the view, the context and a Wi-Fi device. Without all three the notice list is not
        // redrawn here.
        if (this.view == null || this.context == null || this.wifiDevice == null)
            return;
        Logger.debug("updateHomeAdditionalItemNotice()");
        for (HomeAdditionalItem additionalItem : this.homeUiModel.getHomeAdditionalItemNoticeList()) {
            // The CDN_NOTICE case leaves the card unchanged, so with all guards passed the effect
            // of this method is the redraw below.
            switch (additionalItem.getType()) {
                case CDN_NOTICE:
                    break;
            }
        }
        onDeviceAdded();
    }

    private void trackEvent(EventName eventName) {
        // Events are logged only with a context and a non-null app state. Otherwise they are
        // dropped silently.
        if (this.context != null && StateManager.INSTANCE.getState() != null) {
            EventLogger.INSTANCE.addEvent(this.context, eventName);
        }
    }

    private void trackEventWithValue(EventName eventName, String value) {
        if (this.context != null && StateManager.INSTANCE.getState() != null) {
            EventLogger.INSTANCE.addEventWithParameter(this.context, eventName, value);
        }
    }

    @Override
    public void requestPermission() {
        // Opens the brarolin connection guide and passes 2 for rear-kit models and 3 for all
        // others as the brarolin type.
        Logger.debug("startRearConnectionGuideActivity()");
        Intent intent = new Intent(this.context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.BRAROLIN_CONNECTION_GUIDE_BT);
        intent.putExtra("key_brarolin_type", isRearKitModel2() ? 2 : 3);
        this.context.startActivity(intent);
    }

    @Override
    public void handleNoDevices() {
        // Only hides the player. The model and the cards are left as they are.
        Logger.debug("gotoDeviceNotAvailablePage()");
        if (this.view != null) {
            this.view.hidePlayer();
        }
    }

    @Override
    protected boolean isDeviceSelectedForReconnect(String deviceId) {
        Logger.debug("isSelectedDevice()");
        // Reconnect matching goes by Bluetooth address. With no saved device the answer is false.
        return this.device != null && this.device.getBluetoothAddress().equals(deviceId);
    }

    private void sendHomeDisplayFailLog2(String deviceName, String deviceModel) {
        Logger.debug("sendHomeDisplayFailLog() %s, %s", deviceName, deviceModel);
        // The timer is stopped first, so a direct report from a connect failure and the 60-second
        // timeout cannot both send the same failure.
        stopHomeDisplayFailTimer2();
        SetupDialogUtils.reportError(this.context, ErrorEventName.HOME_DISPLAY_FAIL_BT, deviceName, deviceModel);
    }

    private void startAlampInitTimer() {
        if (this.context != null && this.bluetoothDevice != null) {
            // Ticks at once and then every 2 seconds on RxJava's default computation scheduler.
            // onAlampInitTick stops it after its retries.
            this.alampInitTimer = Observable.interval(0L, 2000L, TimeUnit.MILLISECONDS).subscribe(this::onAlampInitTick);
            this.disposables.add(this.alampInitTimer);
        }
    }

    private void startNightTimeDelayTimer() {
        Logger.debug("runNightTimeDelayTimer()");
        // The one-shot is observed on the main thread because the refresh it triggers touches the
        // view.
        this.nightTimeDelayTimer = Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onNightTimeDelayElapsed);
        this.disposables.add(this.nightTimeDelayTimer);
    }

    private void startProgressStopTrackingTimer() {
        Logger.debug("runProgressStopTrackingProcessTimer()");
        // Any pending stop is cancelled first, so only the most recent end of a drag schedules the
        // lip-sync reset.
        stopProgressStopTrackingTimer();
        this.progressStopTimer = Observable.timer(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onProgressTrackingStopped);
        this.disposables.add(this.progressStopTimer);
    }

    @Override
    public void refreshDevices() {
        Logger.debug("postProcessWiFiDeviceServiceConnected()");
        // Marks the Wi-Fi side ready and rebuilds notices. The player is hidden only when both
        // services are bound, the base reports ready, and no devices are known.
        this.homeUiModel.setReadyForWiFi(true);
        createHomeNoticeItemList();

        if (this.bluetoothService != null && this.wifiService != null && isReady()) {
            if (this.devices.isEmpty()) {
                handleNoDevices();
            }
        }

        // Runs without a null check, so this must not be called after onDisconnect has cleared the
        // view.
        this.view.showPlayerControls();
    }

    private void requestMediaPause2() {
        Logger.debug("requestMediaPause()");
        if (this.bluetoothService != null && this.bluetoothDevice != null) {
            // Sends PAUSE over SPP. With no service or device the tap is ignored.
            this.bluetoothService.requestMediaTrickPlay2(this.bluetoothDevice, SppCommand.PAUSE);
        }
    }

    private void requestMediaPlay3() {
        Logger.debug("requestMediaPlay()");
        if (this.bluetoothService != null && this.bluetoothDevice != null) {
            // Sends PLAY over SPP under the same guards as pause.
            this.bluetoothService.requestMediaTrickPlay2(this.bluetoothDevice, SppCommand.PLAY);
        }
    }

    private void requestToggleNightTime3() {
        Logger.debug("requestToggleNightTime()");
        if (this.bluetoothService == null || this.bluetoothDevice == null) return;
        // Order matters: stopping the old timer clears the flag, so the flag is set again only
        // after the stop, and the new timer starts after the request is sent. Example: two taps 1
        // second apart dispose the first timer, and the source text stays frozen until 1.5 seconds
        // after the second tap.
        stopNightTimeDelayTimer2();
        this.nightTimeRequested = true;
        this.bluetoothService.requestToggleNightTime2(this.bluetoothDevice);
        startNightTimeDelayTimer();
    }

    private void startHomeDisplayFailTimer(String deviceName, String deviceModel) {
        Logger.debug("runHomeDisplayFailTimer()");
        stopHomeDisplayFailTimer2();
        // Fires once after 60 seconds on the main thread. Errors are only printed, so a failure
        // inside the report does not crash the app.
        this.homeDisplayFailTimer = Observable.timer(60000L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> onHomeDisplayFailTimeout(deviceName, deviceModel, aLong),
                        Throwable::printStackTrace);
        this.disposables.add(this.homeDisplayFailTimer);
    }

    private void onHomeDisplayFailTimeout(String deviceName, String deviceModel, Long aLong) {
        Logger.error("runHomeDisplayFailTimer 60s passed");
        sendHomeDisplayFailLog2(deviceName, deviceModel);
    }

    private void onAlampInitTick(Long aLong) {
        // Trace: the count goes from 0 to 1 through 5 to 6, making six init calls on six ticks. On
        // the seventh tick the count is 6, which is above 5, so the timer is removed and the count
        // is reset. The reset happens only when the timer is still live.
        if (initRetryCount > 5) {
            if (alampInitTimer != null && !alampInitTimer.isDisposed()) {
                disposables.remove(alampInitTimer);
                initRetryCount = 0;
            }
        } else {
            Logger.info("init retry %d", ++initRetryCount);
            Logger.debug("runInitAlampTimer()");
            AlampInfoHelper.INSTANCE.initAlampInfo(this.context, true, this.bluetoothDevice, null);
        }
    }

    private void onNightTimeDelayElapsed(Long aLong) {
        // Clearing the flag before the refresh lets the source text update with the state the
        // device reported after the toggle.
        nightTimeRequested = false;
        updateHomeUiMainFeature2();
    }

    private void onProgressTrackingStopped(Long aLong) {
        // Runs on the computation scheduler, since this timer has no observeOn. It resets the flag
        // that onStopTracking set.
        bluetoothDevice.setLipSyncActive(false);
    }

    @Override
    public void showIcon(final Uri iconUri) {
        Logger.debug("processOwnersManualOpen()");
        // The manual card's icon depends on whether the PDF exists, so the items are refreshed
        // before the player image is set.
        updateHomeAdditionalItems();
        this.view.setPlayerImage(iconUri);
    }

    @Override
    public HomeUiData getAdapter() {
        return this.homeUiModel;
    }

    @Override
    public DeviceInfo getSelectedDevice() {
        return device;
    }

    public void refreshDeviceList() {
        Logger.debug("refreshDeviceList()");
        // An empty list hides the player. Otherwise the list goes to the base class's
        // refreshDeviceList2.
        if (this.devices.isEmpty()) {
            handleNoDevices();
        } else {
            refreshDeviceList2(this.devices);
        }
    }

    @Override
    public void showEmptyState() {
        Logger.debug("startSoundEffectActivity()");
        // Opens the Bluetooth sound effect screen.
        Intent intent = new Intent(this.context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.SOUND_EFFECT_BT);
        this.context.startActivity(intent);
    }

    @Override
    public void hideEmptyState() {
        Logger.debug("requestPowerOff()");
        if (this.bluetoothService != null && this.bluetoothDevice != null) {
            // Sends a power-off request over SPP when a service and device are present.
            this.bluetoothService.requestPowerOff2(this.bluetoothDevice);
        }
    }

    @Override
    public void onDownloadProgress(int percent) {
        // Progress can arrive on any thread, so each value hops to the main thread through
        // Observable.just before reaching the view. The emitted 1 is ignored.
        disposables.add(
                Observable.just(1)
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(integer -> notifyValue(percent, integer),
                                Throwable::printStackTrace)
        );
    }

    private void notifyValue(int value, Integer ignored) {
        // The download percentage is handed to the view's setSoundMode.
        this.view.setSoundMode(value);
    }

    private void startCdnNoticePageActivity2() {
        Logger.debug("startCdnNoticePageActivity()");

        // The notice page reads these static store fields, so they must be set before the activity
        // starts.
        CdnNoticeStore.cdnDataPath = CdnNoticeStore.getCDNNoticePageDescription();
        CdnNoticeStore.cdnDataKey = CdnNoticeStore.getCDNNoticePageTitle();
        Intent intent = new Intent(this.context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.CDN_NOTICE_PAGE);
        this.context.startActivity(intent);
    }

    @Override
    protected void onDeviceRemoved(DeviceInfo deviceInfo) {
        Logger.debug("refreshDeviceList()");
        // Removing the last device hides the player. Removing the shown device switches the view
        // to the first remaining one through containsDevice.
        if (devices.isEmpty()) {
            handleNoDevices();
        } else if (this.device.equals(deviceInfo)) {
            containsDevice(devices.get(0));
        }
    }

    @Override
    public void refresh() {
        Logger.debug("requestMuteToggle()");
        if (this.bluetoothService == null || this.bluetoothDevice == null) return;
        // The logged value names the new state. Example: a muted device logs "off" and sends
        // false, and an unmuted one logs "on" and sends true.
        trackEventWithValue(EventName.REQ_MUTE, this.bluetoothDevice.isMuted() ? "off" : "on");
        this.bluetoothService.requestChangeMuteState2(this.bluetoothDevice, !this.bluetoothDevice.isMuted());
    }

    private void startNormalFragmentActivity(ScreenId screenId) {
        Logger.debug("startActivity()");
        // Every screen opens the shared fragment activity with its id. The update screen also gets
        // the "cdn_data_is_peru" preference, or "unchecked" when unset. openSoftwareVersion uses
        // that same screen id, so it gets the extra too.
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", screenId);
        switch (screenId) {
            case SOFTWARE_VERSION_INFO_FOR_UPDATE_BT:
                intent.putExtra("is_peru_check_nfa", preferences.getString("cdn_data_is_peru", "unchecked"));
                break;
        }

        context.startActivity(intent);
    }

    private void openRadio() {
        startNormalFragmentActivity(ScreenId.RADIO_BT);
    }

    private void openPlayer() {
        startNormalFragmentActivity(ScreenId.PLAYER_BT);
    }

    private void openSoftwareVersion() {
        startNormalFragmentActivity(ScreenId.SOFTWARE_VERSION_INFO_FOR_UPDATE_BT);
    }

    private void openLedDisplayState() {
        startNormalFragmentActivity(ScreenId.LED_DISPLAY_STATE_BT);
    }

    private void openSleepTimer() {
        startNormalFragmentActivity(ScreenId.SLEEP_TIMER_BT);
    }

    private void openSpeakerSetting() {
        startNormalFragmentActivity(ScreenId.SPEAKER_SETTING_BT);
    }

    private void openSoftwareVersionForUpdate() {
        startNormalFragmentActivity(ScreenId.SOFTWARE_VERSION_INFO_FOR_UPDATE_BT);
    }

    private void openMixerUpdateAfter() {
        // Both after-card actions open the mixer screen in its after mode. They differ only in
        // which card, new or within its window, created them.
        startMixerUpdateActivity2(true);
    }

    private void openMixerUpdateAfterNew() {
        startMixerUpdateActivity2(true);
    }

    private void openMixerUpdateBefore() {
        startMixerUpdateActivity2(false);
    }

    private void openOwnersManual() {
        // Logs the manual event, then calls the view's toggleMute.
        trackEvent(EventName.OWNERS_MANUAL);
        this.view.toggleMute();
    }

    private void startMixerUpdateActivity2(boolean after) {
        Logger.debug("startMixerUpdateActivity() %s", after);

        // The event name follows the mode, but processUpdateNotiByModel below is always passed
        // true.
        trackEvent(after ? EventName.ENTER_AFTER_NOTICE : EventName.ENTER_PRE_NOTICE);

        try {
            // A failing lookup leaves an empty label instead of an old one, so the mixer screen
            // never shows text meant for another device.
            CdnNoticeStore.cdnDataLabel = CdnNoticeStore.processUpdateNotiByModel(true, bluetoothDevice.getDeviceName().toLowerCase());
        } catch (Exception e) {
            Logger.error("  descriptionToShow loading fail!");
            CdnNoticeStore.cdnDataLabel = "";
        }

        Intent intent = new Intent(context, NormalFragmentActivity.class);
        java.lang.String isPeruDataIsPeru = this.preferences.getString("cdn_data_is_peru", "unchecked");
        intent.putExtra("is_peru_check_nfa", isPeruDataIsPeru);
        intent.putExtra("is_before_after_nfa", after);
        intent.putExtra("base_normal_fragment_type", ScreenId.UP_MIXER);
        this.context.startActivity(intent);
    }

    private void openLightingEffect() {
        startNormalFragmentActivity(ScreenId.LIGHTING_EFFECT);
    }

    private void openHelpGuide() {
        // The help guide goes through the same main-thread hop to the view as other manual
        // actions.
        onManualAction(ManualRepository.ManualActionType.HELP_GUIDE);
    }

    public HomeAdditionalItem createSimpleHomeItem(HomeAdditionalItem.HomeAdditionalItemType itemType, HomeAdditionalItem.ActionClickListener actionClick) {
        // The factory binds the card to this presenter and a single action. The three wrappers
        // below add a secondary action or a promotion close callback.
        return HomeItemFactory.bindItem(this, itemType, actionClick);
    }

    public HomeAdditionalItem createHomeItemWithSecondaryAction(HomeAdditionalItem.HomeAdditionalItemType itemType, HomeAdditionalItem.ActionClickListener actionClick, HomeAdditionalItem.ActionClickListener secondaryClick) {
        return HomeItemFactory.bindItemWithTwoListeners(this, itemType, actionClick, secondaryClick);
    }

    @Override
    public HomeAdditionalItem createItem(HomeAdditionalItem.HomeAdditionalItemType itemType) {
        return HomeItemFactory.newItem(this, itemType);
    }

    public HomeAdditionalItem createHomeItemWithCallback(HomeAdditionalItem.HomeAdditionalItemType itemType, HomeAdditionalItem.ActionClickListener actionClick, HomeAdditionalItem.PromotionClickListener promotionClick) {
        return HomeItemFactory.bindPromotionItem(this, itemType, actionClick, promotionClick);
    }

    private void onMixerUpdateAfterClick(HomeAdditionalItem item) {
        // Every promotion click handler forwards its card to the view's playItem, so the view
        // decides what the click does.
        view.playItem(item);
    }

    private void onSpeakerSettingClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    private void onSoftwareUpdateClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    private void onMixerUpdateAfterPromotionClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    private void onMixerUpdateBeforeClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    private void onCdnNoticeClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    @Override
    protected void onReady() {
        Logger.debug("showAppUpdateDialog()");
        PlayerView playerView = this.view;
        // The view is read once into a local and checked, because onDisconnect can clear the
        // field.
        if (playerView != null) {
            playerView.showAppUpdateDialog();
        }
    }

    @Override
    public void addItem(HomeAdditionalItem item) {
        Logger.debug("closeHomeAdditionalPromotionItem()");
        // Storing false under the card's promotion key stops the builders from adding it again.
        // CDN notices are removed from the notice list and every other card from the main list.
        this.preferences.edit().putBoolean(item.getType().getPromotionType().getPreferenceKey(), false).apply();
        (item.getType() == HomeAdditionalItem.HomeAdditionalItemType.CDN_NOTICE ? this.homeUiModel.getHomeAdditionalItemNoticeList() : this.homeUiModel.getHomeAdditionalItemList()).remove(item);
        onDeviceAdded();
    }

    @Override
    public void onDeviceAdded() {
        if (this.view != null) {
            this.view.resumePlayback();
        }
    }

    @Override
    public void clearItems() {
        // Disposes every timer, the brarolin polling and any pending main-thread hop at once. The
        // container stays usable for later additions.
        this.disposables.clear();
        this.view.stopManualDownloadProcess();
    }

    @Override
    public void onDeviceChanged() {
        Logger.debug("postProcessBluetoothDeviceServiceConnected()");
        this.homeUiModel.setReadyForBluetooth(true);
        createHomeNoticeItemList();
        // The SPP device listener is registered here and removed again in disconnect() while
        // attached.
        if (this.bluetoothService != null) {
            this.bluetoothService.registerSppDeviceListener(this);

            // With no devices the flow skips to the bottom. It returns early only when the Wi-Fi
            // side is not ready yet, and otherwise hides the player.
            if (!this.devices.isEmpty()) {
                if (this.bluetoothDevice != null) {
                    // A busy device with a task past READY runs the same chain as the CDN complete
                    // event: offline disconnects, low or unmounted storage shows the memory check,
                    // updatable firmware after COMPLETE shows the emergency dialog, and anything
                    // else unmutes. A busy device still at READY waits for onEvent.
                    if (this.bluetoothDevice.isBusy()) {
                        if (this.bluetoothDevice.getTaskState() != BluetoothDevice2.TaskState.READY) {
                            if (!app.device2.DeviceInfo.isNetworkConnected(this.context)) {
                                this.view.disconnect();
                            } else if (!app.device2.DeviceInfo.isSdCardMounted() || app.device2.DeviceInfo.getExternalStorageAvailableSize() < 20971520L) {
                                this.view.showMemoryCheckFragment();
                            } else if (this.bluetoothDevice.getTaskState() == BluetoothDevice2.TaskState.COMPLETE
                                    && this.bluetoothDevice.getUpdatableFirmwareList().size() >= 1) {
                                this.view.showEmergencyUpdateDialog();
                            } else {
                                this.view.unmute();
                            }
                        }
                    } else {

                        if (this.bluetoothDevice.isFeatureAvailable()) {
                            this.homeUiModel.setSupportThinQ(true);
                            Logger.warning("set support thinq true");
                        }

                        // Multi-source devices start the repeating init calls and cancel the
                        // display-failure timer.
                        if (this.bluetoothDevice.isMultiSourceCapable() && this.context != null) {
                            startAlampInitTimer();
                            stopHomeDisplayFailTimer2();
                        }

                        // The speaker name prefers the device alias over its name, after removing
                        // the prefix.
                        this.homeUiModel.setSpeakerName(DeviceTextUtils.removeLgPrefix(this.bluetoothDevice.getAliasOrName()));
                        this.homeUiModel.setModelType(convertToHomeUiModelType2(this.bluetoothDevice.getModelType()));
                        // The same custom artwork fetch runs in updateHomeUiMainFeature2. It is
                        // repeated here because setModelType has just set the type this check
                        // depends on.
                        if (homeUiModel.getModelType().isUseCustomImage()) {
                            this.homeUiModel.setCustomModelImageFileName(this.preferences.getString(this.bluetoothDevice.getModelType().getImageKey(), ""));
                            if (this.homeUiModel.getCustomModelImageFileName().isEmpty()) {
                                if (this.bluetoothDevice.getPendingTaskState() == BluetoothDevice2.TaskState.READY) {
                                    this.bluetoothService.requestModelImageVersionCheck(this.bluetoothDevice);
                                } else if (this.bluetoothDevice.getPendingTaskState() == BluetoothDevice2.TaskState.COMPLETE
                                        && this.bluetoothDevice.getFirmwareInfo() != null && this.bluetoothService.getCdnDownloadState() == BluetoothDeviceService.FirmwareUpdateState.READY) {
                                    this.bluetoothService.cancelSppTransfer(this.bluetoothDevice);
                                }
                            }
                        }

                        this.homeUiModel.setSupportPowerOff(this.bluetoothDevice.isStandbyMode());
                        // The drag protocol: start marks EQ active and cancels any pending
                        // lip-sync reset. Each change sends the level only when it differs. Stop
                        // clears EQ, marks lip sync active for 500 ms, and sends the final level.
                        this.homeUiModel.setVolumeSeekBarChangeListener(new HomeUiData.VolumeSeekBarListener() {
                            @Override
                            public void onStartTracking() {
                                if (HomeBluetoothPresenter.this.bluetoothDevice != null) {
                                    HomeBluetoothPresenter.this.bluetoothDevice.setEqEnabled(true);
                                    HomeBluetoothPresenter.this.bluetoothDevice.setLipSyncActive(false);
                                    stopProgressStopTrackingTimer();
                                }
                            }

                            @Override
                            public void onVolumeChanged(int volumeLevel) {
                                if (HomeBluetoothPresenter.this.bluetoothService != null && HomeBluetoothPresenter.this.bluetoothDevice != null) {
                                    // Dragging while muted unmutes instead of changing volume,
                                    // because refresh toggles the mute state. The redraw then
                                    // resets the bar.
                                    if (HomeBluetoothPresenter.this.bluetoothDevice.isMuted()) {
                                        HomeBluetoothPresenter.this.refresh();
                                        HomeBluetoothPresenter.this.onDeviceAdded();
                                        return;
                                    }

                                    // Deduplicates by the last level sent. Example: moves to 10,
                                    // 10 and 11 send two requests, one for 10 and one for 11.
                                    if (volumeLevel != HomeBluetoothPresenter.this.bluetoothDevice.getVolumeOffset()) {
                                        HomeBluetoothPresenter.this.homeUiModel.setCurVolume(volumeLevel);
                                        HomeBluetoothPresenter.this.bluetoothDevice.setVolumeOffset(volumeLevel);
                                        HomeBluetoothPresenter.this.bluetoothService.requestChangeVolume2(HomeBluetoothPresenter.this.bluetoothDevice, volumeLevel);
                                    }
                                }
                            }

                            @Override
                            public void onStopTracking(int volumeLevel) {
                                if (HomeBluetoothPresenter.this.bluetoothService != null && HomeBluetoothPresenter.this.bluetoothDevice != null) {
                                    // EQ and lip-sync flags are set before the request so the
                                    // device state is consistent when the reply arrives.
                                    HomeBluetoothPresenter.this.bluetoothDevice.setEqEnabled(false);
                                    HomeBluetoothPresenter.this.bluetoothDevice.setLipSyncActive(true);
                                    startProgressStopTrackingTimer();
                                    // The final request sends getParamLevel plus the bar value.
                                    // Example: with getParamLevel returning 2 and the bar at 10,
                                    // 12 is sent.
                                    HomeBluetoothPresenter.this.bluetoothService.requestChangeVolume2(HomeBluetoothPresenter.this.bluetoothDevice, HomeBluetoothPresenter.this.bluetoothDevice.getParamLevel() + volumeLevel);

                                }
                            }
                        });

                        // Cards are built before the main fields, then QP5 brarolin polling
                        // starts. Each onDeviceChanged reaching here starts its own polling
                        // interval.
                        createHomeAdditionalItemList2();
                        updateHomeUiMainFeature2();
                        startBrarolinCheck2();

                        // While the link or the SPP manager is still connecting, only the network
                        // state is shown. Otherwise a one-shot app timer flag may trigger
                        // auto-connect, and the app update check runs.
                        if (this.bluetoothDevice.getLinkState() == BluetoothDevice2.LinkState.CONNECTING
                                || this.bluetoothService.getSppManager().isConnecting()) {
                            if (this.view != null) {
                                this.view.showNetworkState();
                            }
                        } else {
                            // The flag is cleared before auto-connect so it runs once per flag
                            // set.
                            if (MediaApplication.getTimerReady()) {
                                MediaApplication.setTimerReady(false);
                                showDeviceList();
                            }

                            checkAppUpdate(this.preferences);
                        }
                    }

                    // A pairing flag permanently sets the admin preference on the first visit.
                    // Later visits find it already true and skip the write.
                    if (this.bluetoothDevice.isPairingFlag() && !this.preferences.getBoolean("cdn_data_is_admin", false)) {
                        Logger.error("  CDN_DATA_IS_ADMIN --> true");
                        this.preferences.edit().putBoolean("cdn_data_is_admin", true).apply();
                    }
                    // A live device ends here, so the saved-device and no-device paths below never
                    // run for it.
                    return;
                }

                // With no live device, a Bluetooth first entry is marked off. If it is a different
                // device, the view switches to it and this method stops.
                if (this.devices.get(0).isBluetooth()) {
                    this.devices.get(0).on = false;

                    if (containsDevice(this.devices.get(0))) return;
                }

                // The same or a non-Bluetooth first device is drawn through the off-device path
                // using the saved DeviceInfo.
                updateHomeUiMainFeature2();

                if (MediaApplication.getTimerReady()) {
                    MediaApplication.setTimerReady(false);
                    showDeviceList();
                }
                return;
            }
            // No devices and a Wi-Fi side not yet ready leaves the screen as is. A null Bluetooth
            // service skips straight to hiding the player.
            if (this.wifiService == null || !isReady()) {
                return;
            }
        }
        handleNoDevices();
    }

    @Override
    public List<DeviceInfo> getDevices() {
        return devices;
    }

    @Override
    public boolean containsDevice(DeviceInfo deviceInfo) {
        Logger.debug("changeDevice() %s vs %s -> %s", device.modelName, deviceInfo.modelName, device.equals(deviceInfo));
        SetupDialogUtils.appendLog("HBP:cD!");
        // Returns true only when the given device differs from this one and the view was asked to
        // switch. An equal device or a released view gives false.
        if (!this.device.equals(deviceInfo) && this.view != null) {
            this.view.changeDevice(deviceInfo);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showToast(String regionCode) {
        Logger.debug("processManualGlobalLink()");
        java.lang.String salesCode = DeviceTextUtils.getDeviceNameWithoutMac(this.bluetoothDevice.getDeviceName());
        Intent intent;
        // Example: region "KR" with Korean as the default language opens the Korea web manual with
        // mktModelCd. Region "KR" with English, or any region other than "cn", opens the region
        // select screen. "cn" opens the China link with csSalesCode.
        if (regionCode.equalsIgnoreCase("kr") && Locale.getDefault().getLanguage().equalsIgnoreCase("ko")) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(ManualSubRegionItem.SubRegion.KOREA.getManualWebLink() + "?mktModelCd=" + salesCode));
            this.context.startActivity(intent);
        } else if (regionCode.equalsIgnoreCase("cn")) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(ManualSubRegionItem.SubRegion.CHINA.getManualWebLink() + "?csSalesCode=" + salesCode));
            this.context.startActivity(intent);
        } else {
            startNormalFragmentActivity(ScreenId.MANUAL_DOWNLOAD_REGION_SELECT_WIFI);
        }
    }

    @Override
    public boolean isPdfViewerAvailable() {
        Logger.debug("preCheckPDFViewer()");
        // Without a PDF viewer the global link action is raised and false returned, so the caller
        // does not try to open the PDF.
        if (!ManualRepository.checkPdfViewer2(this.context)) {
            onManualAction(ManualRepository.ManualActionType.GLOBAL_LINK);

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void dismissDialog() {
        // Before showTitle has run, the stored region is empty, so this opens the region select
        // screen.
        showToast(this.selectedRegion);
    }

    @Override
    public void onEvent(UpdateEvent event) {
        Logger.debug("handleMessage() %s", event.type);
        // Nothing runs without a view and context. Cases ending in break go on to rebuild the
        // cards below. Cases ending in return skip the rebuild.
        if (this.view != null && this.context != null) {
            switch (event.type) {
                case CDN_VERSION_CHECK_COMPLETE: {
                    if (this.bluetoothDevice == null) {
                        return;
                    }
                    // An idle device only rebuilds cards after a version check, because the update
                    // checks apply to a busy device only.
                    if (!this.bluetoothDevice.isBusy()) {
                        break;
                    }
                    // The view is muted before the checks. Only the final branch unmutes it, so
                    // the offline, storage and emergency paths leave it muted.
                    this.view.mute();
                    if (!app.device2.DeviceInfo.isNetworkConnected(this.context)) {
                        this.view.disconnect();
                        return;
                    } else if (!app.device2.DeviceInfo.isSdCardMounted() || app.device2.DeviceInfo.getExternalStorageAvailableSize() < 20971520L) {
                        this.view.showMemoryCheckFragment();
                        return;
                    } else if (this.bluetoothDevice.getTaskState() == BluetoothDevice2.TaskState.COMPLETE
                            && this.bluetoothDevice.getUpdatableFirmwareList().size() >= 1) {
                        this.view.showEmergencyUpdateDialog();
                        return;
                    } else {
                        this.view.unmute();
                        return;
                    }
                }
                // For a busy device a failed check mutes the view and disconnects only when
                // offline. Otherwise it stays muted with no further step.
                case CDN_VERSION_CHECK_FAIL:
                    if (this.bluetoothDevice == null) {
                        return;
                    }
                    if (!this.bluetoothDevice.isBusy()) {
                        break;
                    }
                    this.view.mute();
                    if (!app.device2.DeviceInfo.isNetworkConnected(this.context)) {
                        this.view.disconnect();
                        return;
                    }
                    return;
                case PRODUCT_IMAGE_VERSION_CHECK_COMPLETE:
                    // The SPP transfer is cancelled only with firmware info present and the CDN
                    // download state READY, the same rule as the artwork check.
                    if (this.bluetoothDevice == null || this.bluetoothDevice.getFirmwareInfo() == null || this.bluetoothService == null || this.bluetoothService.getCdnDownloadState() != BluetoothDeviceService.FirmwareUpdateState.READY) {
                        return;
                    }
                    this.bluetoothService.cancelSppTransfer(this.bluetoothDevice);
                    return;
                case PRODUCT_IMAGE_DOWNLOAD_COMPLETE:
                case PRODUCT_IMAGE_DOWNLOAD_FAIL:
                    if (this.bluetoothDevice != null) {
                        // Success and failure both reload the stored file name, so the artwork
                        // falls back to whatever the preferences hold.
                        this.homeUiModel.setCustomModelImageFileName(this.preferences.getString(this.bluetoothDevice.getModelType().getImageKey(), ""));
                        this.view.resumePlayback();
                    }
                    return;
                default:
                    return;
            }
            // Reached only through the two break statements in the version check cases.
            createHomeAdditionalItemList2();
        }
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        Logger.debug("handleMessage() %s", message.type);
        // The base class handles the message first, so the live device state read below is already
        // updated.
        super.onMessage(message);

        if (this.view == null) {
            return;
        }
        switch (message.type) {
            // These notifications can change which cards exist, so they rebuild the list and the
            // main fields.
            case AUDIO_INFO:
            case SOUND_EFFECT:
            case NIGHT_TIME:
            case VOLUME_CONTROL:
            case EXTENDED_SUPPORTED_FEATURE_2:
            case SLEEP_TIMER:
            case CURRENT_MODE:
                createHomeAdditionalItemList2();
                updateHomeUiMainFeature2();
                break;

            // These only affect main fields such as the audio source text.
            case OPTICAL_CONNECT_STATE:
            case SMART_DIAGNOSIS:
                updateHomeUiMainFeature2();
                break;

            // These change card content only, so the existing cards are refreshed without a
            // rebuild.
            case LIGHTING_EFFECT:
            case RADIO_INFO:
            case MEDIA_PLAY_INFO:
            case MEDIA_PLAY_STATE:
                updateHomeAdditionalItems();
                break;

            // Writes a debug log entry, shows the connecting state, and arms the 60-second
            // display-failure timer with the prefix-stripped name.
            case DEVICE_CONNECTING:
                if (this.context != null)
                    AppDebugFileLogHelper.INSTANCE.write(this.context, new DebugLogEntry("HomeBluetoothPresenter", "handleMessage", new AppBtStatus(AppBtStatus.AppBtEvent.CONNECTING, message.deviceInfo.getDeviceName(), message.deviceInfo.getDeviceModelName()), message.listener != null ? Arrays.toString(message.listener.getExtra()) : "-"));
                this.view.showNetworkState();
                startHomeDisplayFailTimer(DeviceTextUtils.removeLgPrefix(message.deviceInfo.getDeviceName()), message.deviceInfo.getDeviceModelName());
                break;

            // On connect the app update is checked, then the view is muted and playback stopped.
            case DEVICE_CONNECTED:
                if (this.context != null)
                    AppDebugFileLogHelper.INSTANCE.write(this.context, new DebugLogEntry("HomeBluetoothPresenter", "handleMessage", new AppBtStatus(AppBtStatus.AppBtEvent.CONNECTED, message.deviceInfo.getDeviceName(), message.deviceInfo.getDeviceModelName()), message.listener != null ? Arrays.toString(message.listener.getExtra()) : "-"));
                checkAppUpdate(this.preferences);
                this.view.mute();
                this.view.stopPlayback();
                break;

            case DEVICE_DISCONNECTED:
                if (this.context != null)
                    AppDebugFileLogHelper.INSTANCE.write(this.context, new DebugLogEntry("HomeBluetoothPresenter", "handleMessage", new AppBtStatus(AppBtStatus.AppBtEvent.DISCONNECTED, message.deviceInfo.getDeviceName(), message.deviceInfo.getDeviceModelName()), message.listener != null ? Arrays.toString(message.listener.getExtra()) : "-"));
                break;

            case DEVICE_CONNECT_FAIL:
                // Failures are handled only while the Bluetooth adapter is on, so failures caused
                // by turning Bluetooth off are ignored.
                if (BluetoothAdapter.getDefaultAdapter().isEnabled() && this.view != null) {
                    if (this.context != null) {
                        AppDebugFileLogHelper.INSTANCE.write(this.context, new DebugLogEntry("HomeBluetoothPresenter", "handleMessage", new AppBtStatus(AppBtStatus.AppBtEvent.CONNECTION_FAILED, message.deviceInfo.getDeviceName(), message.deviceInfo.getDeviceModelName()), message.listener != null ? Arrays.toString(message.listener.getExtra()) : "-"));
                    }
                    BluetoothDevice currentDevice;

                    // With a bundle, a MULTI_A2DP failure opens its dialog. Any other
                    // failure reconnects to the device carried in the bundle, if it has one.
                    if (message.bundle != null) {
                        // The failure type and the device travel in the bundle under these keys.
                        // Either may be absent.
                        SppConnection.ConnectionMode connectFailType = (SppConnection.ConnectionMode) message.bundle.getSerializable("key_connect_fail_type");
                        currentDevice = message.bundle.getParcelable("key_connect_fail_device");
                        if (connectFailType == SppConnection.ConnectionMode.MULTI_A2DP) {
                            this.view.startPlayback();
                        } else if (currentDevice != null) {
                            this.view.connectBluetooth(currentDevice);
                        }
                    } else if (this.bluetoothDevice == null && this.device != null
                            && this.device.getBluetoothAddress() != null
                            && this.device.getBluetoothAddress().equals(message.deviceInfo.getBluetoothDevice().getAddress())) {
                        // With no live device and a failure on the saved device's address, the
                        // view starts pairing and the display failure is reported at once.
                        this.view.pairBluetooth(message.deviceInfo.getBluetoothDevice());
                        sendHomeDisplayFailLog2(DeviceTextUtils.removeLgPrefix(message.deviceInfo.getDeviceName()), message.deviceInfo.getDeviceModelName());
                    } else {
                        // Any other failure retries the connection to the device carried in the
                        // message.
                        this.view.connectBluetooth(message.deviceInfo.getBluetoothDevice());
                    }
                }
                break;

            case REAR_CONNECTED:
                trackEvent(EventName.REAR_CONNECTED);
                break;

            case REAR_DISCONNECTED:
                trackEvent(EventName.REAR_DISCONNECTED);
                break;

            case REAR_UNSTABLE_ERROR:
                // The three unstable-error cases report through bluetoothDevice and therefore need
                // a live device.
                SetupDialogUtils.reportError(this.context, ErrorEventName.REAR_CONNECTION_UNSTABLE, DeviceTextUtils.removeLgPrefix(this.bluetoothDevice.getDeviceName()), this.bluetoothDevice.getDeviceModelName());
                break;

            case REAR_L_CONNECTED:
                trackEvent(EventName.REAR_LEFT_CONNECTED);
                break;

            case REAR_L_DISCONNECTED:
                trackEvent(EventName.REAR_LEFT_DISCONNECTED);
                break;

            case REAR_L_UNSTABLE_ERROR:
                SetupDialogUtils.reportError(this.context, ErrorEventName.REAR_L_CONNECTION_UNSTABLE, DeviceTextUtils.removeLgPrefix(this.bluetoothDevice.getDeviceName()), this.bluetoothDevice.getDeviceModelName());
                break;

            case REAR_R_CONNECTED:
                trackEvent(EventName.REAR_RIGHT_CONNECTED);
                break;

            case REAR_R_DISCONNECTED:
                trackEvent(EventName.REAR_RIGHT_DISCONNECTED);
                break;

            case REAR_R_UNSTABLE_ERROR:
                SetupDialogUtils.reportError(this.context, ErrorEventName.REAR_R_CONNECTION_UNSTABLE, DeviceTextUtils.removeLgPrefix(this.bluetoothDevice.getDeviceName()), this.bluetoothDevice.getDeviceModelName());
                break;

            case BRAROLIN_CONNECTED:
                trackEvent(EventName.BRAROLIN_CONNECTED);
                break;

            case BRAROLIN_DISCONNECTED:
                trackEvent(EventName.BRAROLIN_DISCONNECTED);
                break;

            case BRAROLIN_UNSTABLE_ERROR:
                SetupDialogUtils.reportError(this.context, ErrorEventName.BRAROLIN_CONNECTION_UNSTABLE, DeviceTextUtils.removeLgPrefix(this.bluetoothDevice.getDeviceName()), this.bluetoothDevice.getDeviceModelName());
                break;

            case EMERGENCY_UPDATE:
                // The live device is replaced by the one carried in the message. Later methods act
                // on it.
                bluetoothDevice = message.deviceInfo;
                break;

            default:
                break;
        }
    }

    @Override
    public void onManualAction(ManualRepository.ManualActionType actionType) {
        Logger.debug("showManualDownloadDialog() %s", String.valueOf(actionType));
        // Manual actions can arrive off the main thread, so each one hops there before reaching
        // the view's setListener.
        this.disposables.add(Observable.just(1).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(integer -> onManualDownloadTypeSelected(actionType, integer), Throwable::printStackTrace));
    }

    private void onManualDownloadTypeSelected(ManualRepository.ManualActionType actionType, Integer integer) {
        view.setListener(actionType);
    }

    @Override
    public void finish() {
        showDeviceList();
    }

    @Override
    public void onDisconnect() {
        Logger.debug("release()");
        // The view and preferences are cleared before the base release. Paths that check for a
        // null view then skip, and paths that use preferences must not run after this.
        this.view = null;
        this.preferences = null;
        super.onDisconnect();
    }

    @Override
    public void hideLoading() {
        ScreenId screenId;
        // Opens app settings when the saved device is off or reports its support flag, and device
        // settings otherwise, including when there is no saved device.
        if (this.device != null && (!this.device.isOn() || this.device.isSupportThinQ())) {
            Logger.debug("startSettingActivity() APP_SETTING_BT");
            screenId = ScreenId.APP_SETTING_BT;
        } else {
            Logger.debug("startSettingActivity() SETTING_BT");
            screenId = ScreenId.SETTING_BT;
        }

        startNormalFragmentActivity(screenId);
    }

    @Override
    public void hideSetup() {
        // Runs only the base release and leaves the view and preferences in place, unlike
        // onDisconnect.
        super.onDisconnect();
    }

    /**
     * Without the Bluetooth permission the Bluetooth service is never bound: that side counts as
     * loaded with no device on it, and the home screen is drawn again.
     */
    @Override
    public void reset() {
        bluetoothDevice = null;
        // Marking the Bluetooth side ready lets the home screen draw without waiting for a device.
        bluetoothReady = true;
        onDeviceAdded();
    }

    @Override
    public void showLoading() {
        Logger.debug("startFunctionSelectActivity()");
        // Opens the Bluetooth function select screen.
        Intent intent = new Intent(this.context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.FUNCTION_SELECT_BT);
        this.context.startActivity(intent);
    }

    @Override
    public void hideDeviceList() {
        Logger.debug("disconnectSppBluetoothDevice()");
        if (this.bluetoothService != null && this.bluetoothDevice != null) {
            // Drops the SPP link by the live device's address through the SPP manager.
            this.bluetoothService.getSppManager().disconnectDevice(this.bluetoothDevice.getAddress());
        }
    }

    @Override
    public void notifyChanged() {
        Logger.debug("onBluetoothOff()");
        if (this.view == null) return;
        // With the adapter turned off mid-connect the view refreshes its status. Otherwise the
        // exception page opens when a last device exists and scanning is allowed.
        if (this.bluetoothDevice != null && this.bluetoothDevice.getLinkState() == BluetoothDevice2.LinkState.CONNECTING) {
            this.view.refreshStatus();
        } else if (this.bluetoothService != null && this.bluetoothService.hasLastConnectedDevice() && MediaApplication.getScanAllowed()) {
            this.view.gotoBluetoothExceptionPage();
        }
    }

    @Override
    public void disconnect(final Context context) {
        // The listener registered in onDeviceChanged is removed only while the service is bound,
        // and before the base disconnect.
        if (this.serviceBound && this.bluetoothService != null) {
            this.bluetoothService.unregisterSppDeviceListener(this);
        }

        super.disconnect(context);
    }

    @Override
    public void showDeviceList() {
        Logger.debug("autoConnect()");
        SetupDialogUtils.appendLog("HBP:aC!");
        if (this.bluetoothService == null) return;

        // With the adapter off, the Bluetooth exception page opens, only if a last device exists and
        // scanning is allowed. With the adapter on, auto-connect runs. An adapter that is off with
        // no last device does nothing.
        if (this.bluetoothService.hasLastConnectedDevice() && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (this.view != null && MediaApplication.getScanAllowed()) {
                this.view.gotoBluetoothExceptionPage();
            }
        } else if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Logger.error("autoConnect() call changeDevice()");
            // Auto-connect runs whenever the adapter is on, whether or not a last device is known.
            this.bluetoothService.autoConnect2(false);
        }
    }

    @Override
    public void showSetup() {
        Logger.debug("connectDevice()");
        if (this.bluetoothService != null) {
            if (this.view != null) {
                this.view.showNetworkState();
            }

            // Sets the inherited forceTail flag before the connect starts.
            this.forceTail = true;
            // connectSpp runs on the io scheduler and its result comes back on the main thread. A
            // success is only logged, and an error mutes the view if it still exists.
            this.disposables.add(Observable.fromCallable(
                            this::buildConnectObservable)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> logConnectResult(result),
                            error -> onConnectError(error)));
        }
    }

    private Observable buildConnectObservable() {
        // Runs on the io thread. It connects by the saved device's address and wraps whatever
        // connectSpp returns.
        return Observable.just(this.bluetoothService.connectSpp(device.getBluetoothAddress()));
    }

    private static void logConnectResult(Observable result) {
        Logger.error("result : %s", result);
    }

    private void onConnectError(Throwable error) {
        if (this.view != null) {
            this.view.mute();
        }
    }

    @Override
    public void showTitle(String selectedRegion) {
        Logger.debug("processManualDownload()");
        this.view.showLoadingDialogForManualDownload();
        // The manual language comes from the default language plus the chosen region. When no
        // match is found, the default language code is used as is.
        ManualLanguage language = ManualLanguage.fromLanguageAndCountry(Locale.getDefault().getLanguage(), selectedRegion);
        java.lang.String salesCode = DeviceTextUtils.getDeviceNameWithoutMac(this.bluetoothDevice.getDeviceName());
        java.lang.String languageCode = language != null ? language.getGscsLanguageCode() : Locale.getDefault().getLanguage();
        // Kept so dismissDialog can reopen the region link with the same region.
        this.selectedRegion = selectedRegion;
        ManualDialogHelper.processManualDownloadDetail2(view, this, context, disposables, this, selectedRegion, languageCode, salesCode);
    }

    @Override
    public void showMessageRes(int playerMessageType) {
        Logger.debug("startSoundCheckActivity()");
        // QP5 opens its own sound check. Other models need brarolin or rear-speaker notify to get
        // the unit-by-unit check. Any other model opens nothing.
        if (this.bluetoothDevice != null) {
            // Needs a live device. Without one, nothing opens.
            if (this.bluetoothDevice.getModelType() == SppDeviceModelRegistry.SppDeviceModel.SOUND_BAR_QP5) {
                startNormalFragmentActivity(ScreenId.SOUND_CHECK_FOR_QP5_BT);
            } else if (this.bluetoothDevice.hasSubBrarolinStateNotify() || this.bluetoothDevice.hasRearSpeakerNotify()) {
                Intent intent = new Intent(this.context, NormalFragmentActivity.class);
                intent.putExtra("base_normal_fragment_type", ScreenId.SOUND_CHECK_UNIT_BY_UNIT_BT);
                this.context.startActivity(intent);
            }
        }
    }
}
