/*
 * Presents the settings screens for a connected Bluetooth audio device. For the ScreenId it is
 * given, it builds a list of SettingItem rows (tone bands go into a separate TortaVanInfo list),
 * fills them from device state and shared preferences, and turns taps and slider moves into device
 * service requests, preference writes, screen launches or logged events. Building starts in
 * onServiceConnected or on a SETTING_CREATE message, through buildMenu: it clears the rows, runs
 * one build method, then runs updateSettingValues. Later device messages re-run
 * updateSettingValues and showProgress to refresh values in place, and the view reads the same
 * live lists through getItems and getDeviceItems. The inherited fields device, context,
 * deviceService and disposables hold the shared state; device becomes null on disconnect, and view
 * becomes null after release.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R.string;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSettingCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSpeakerLevel;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSurroundMode;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppTortaVan;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SupportFlag;

import app.adapter.SettingItem.SettingClickListener;
import app.adapter.SettingItem.SettingItemType;

import app.home.HomeAdditionalItem;
import app.home.SoundModeMapper;

import app.manual.ManualDialogHelper;
import app.manual.ManualSubRegionItem;

import app.soundbar.spp.ConnectionMessage;
import device.BluetoothDevice2;

import app.api.ManualLanguage;
import app.api.ManualProgressListener;
import app.api.ManualRepository;

import app.cdn.CdnNoticeStore;

import app.permission.PermissionChecker;

import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;

import app.audio2.EqBand;
import app.audio2.LevelItem;
import app.audio2.ScreenId;
import app.audio2.SoundMode;

import app.errorlog.ErrorEventName;

import app.tortavan.TortaVanInfo;

import app.device3.BaseDeviceBinder;

import eventlog.EventLogger;
import eventlog.EventName;

import stateinfo.StateManager;

import logging.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SettingsPresenter extends BaseDeviceBinder
        implements
        MenuView,
        ManualProgressListener {
    /**
     * Tone-control rows, kept apart from items. Only buildTortaVanList clears and refills them,
     * and getDeviceItems returns this same list object, so the view sees changes without a new
     * reference.
     */
    private final List<TortaVanInfo> toneItems = new ArrayList<>();
    /**
     * Rows of the current screen. Every build path clears and then appends to this list, and
     * getItems hands out the same instance.
     */
    private List<SettingItem> items = new ArrayList<>();

    private SettingsView view;

    /**
     * Chooses which build method buildMenu runs. It is set once in the constructor and never
     * changed.
     */
    private ScreenId menuType;
    private final SharedPreferences preferences;
    /**
     * Counts taps on the app version row. The 1.5 s timer in onAppVersionTapped resets it to 0,
     * and so does activateDeveloperMode4.
     */
    private int devTapCount = 0;
    /**
     * Pending reset timer for the tap count. Each tap disposes the previous timer, so only the
     * newest one can reset the count.
     */
    public Disposable developerTapTimer;
    /**
     * Region last passed to showMessage. refreshItems replays it through showTitle.
     */
    private String manualDownloadRegion = "";
    /**
     * buildMenu sets this for SPEAKER_SETTING_BT_CHANGE_REAR, and updateSettingValues consumes it
     * once at its end. Example: opening that screen builds the speaker rows, fills values, clears
     * the flag and calls onItemSelected(REAR_CHANNEL_CHANGE); a later refresh does not repeat the
     * selection.
     */
    private boolean rearChannelChangePending = false;

    /**
     * Only stores its inputs. The inherited device, context and deviceService are read later, so
     * no rows exist until onServiceConnected or a SETTING_CREATE message triggers a build.
     */
    public SettingsPresenter(SettingsView view, ScreenId type, SharedPreferences sharedPreferences) {
        this.view = view;
        this.menuType = type;
        this.preferences = sharedPreferences;
    }

    /**
     * Rebuilds the current screen's rows from scratch, then fills them with live values.
     */
    private void buildMenu() {
        // Clearing first means repeated calls never duplicate rows, for example from
        // SETTING_CREATE or after developer mode is enabled.
        items.clear();

        if (device != null) {
            // Screen types without a case here leave the list empty but still reach
            // updateSettingValues below.
            switch (menuType) {
                case SOUND_SETTING_BT:
                    buildSoundSettingList();
                    break;
                case SPEAKER_SETTING_BT:
                    // The plain speaker screen resets the flag, so a request left over from an
                    // earlier build cannot select the rear channel row.
                    rearChannelChangePending = false;
                    buildSpeakerSettingList();
                    break;
                case SPEAKER_SETTING_BT_CHANGE_REAR:
                    rearChannelChangePending = true;
                    buildSpeakerSettingList();
                    break;
                case ETC_SETTING_BT:
                    buildEtcSettingList();
                    break;
                case DEVICE_INFO_BT:
                // All three of these screen types share the device info rows.
                case DEVICE_INFO_AND_INITIALIZE_BT:
                case RESET_BT:
                    buildDeviceInfoList();
                    break;
                case APP_SETTING_BT:
                    buildAppSettingList();
                    break;
                case HELP_BT:
                    buildHelpList();
                    break;
                case RECOVER_HOME_CARD_BT:
                    buildHomeList();
                    break;
                case LED_DISPLAY_STATE_BT:
                    buildLedDisplayList();
                    break;
            }
        } else {
            // Help is the only screen built without a device. buildHelpList hides the manual icon
            // when device is null.
            if (menuType == ScreenId.HELP_BT) {
                buildHelpList();
            } else {
                // Returns before updateSettingValues, so the view gets refresh but not onStart2 on
                // this path.
                view.refresh();
                return;
            }
        }

        // Runs after every build so new rows start with the device's current values and any
        // pending rear channel selection is handled.
        updateSettingValues(false);
    }

    /**
     * Builds the app-level rows. They need only context and preferences, which is why
     * onServiceConnected can call this method without a device.
     */
    private void buildAppSettingList() {
        // Cleared here as well because onServiceConnected calls this method directly, without
        // going through buildMenu.
        items.clear();
        items.add(findItem(SettingItemType.APP_SETTING));
        items.add(createItem(SettingItemType.HELP, this::openHelpWifi));
        items.add(createItem(SettingItemType.RECOVER_HOME_CARD, this::openRecoverHomeCard));
        items.add(createItem(SettingItemType.SOFTWARE_UPDATE_NOTIFICATION, this::handleSettingClick));

        // The version row gets the developer tap handler only when the accessibility manager
        // exists and accessibility is off. Otherwise the row comes from findItem, which passes no
        // click listener.
        AccessibilityManager am = (AccessibilityManager) context.getApplicationContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        SettingItem item;

        if (am != null && !am.isEnabled()) {
            item = createItem(SettingItemType.APP_VERSION_INFO, this::onAppVersionTapped);
        } else {
            item = findItem(SettingItemType.APP_VERSION_INFO);
        }
        // The version text is fixed and set the same way on both branches above.
        item.setTextContent("1.6.29");
        items.add(item);

        items.add(createItem(SettingItemType.TERMS_OF_SERVICE, this::openTermsOfUse));

        // findItem returns a new row from ItemFactory rather than looking one up in items, so the
        // listener and description are set on this fresh instance before it is added.
        item = findItem(SettingItemType.PRIVACY_POLICY);
        item.setSettingOnClickListener(this::showPrivacyPolicyInfo);

        SettingItemType type = SettingItemType.PRIVACY_POLICY;
        // Content description is the row name, a comma, then the button_and_complete string; this
        // is what accessibility services read aloud.
        item.setContentDescription(context.getString(type.getNameResId()) + ", "
                + context.getString(string.button_and_complete));
        items.add(item);

        items.add(createItem(SettingItemType.OPEN_SOURCE_LICENSE, this::openOpenSourceLicense));

        // Applies the states that depend on permissions and device, then tells the view to show
        // the list.
        refreshListState();
    }


    /**
     * Adds rows according to API level and device capabilities. With a null device the list stays
     * empty.
     */
    private void buildDeviceInfoList() {
        if (device != null) {
            // The rename row needs Android 12 (API 31) or later and a bound service. showSubtitle
            // and showEmptyState likewise act only on API 31 and up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && deviceService != null) {
                items.add(createItem(SettingItemType.CHANGE_NAME, this::changeDeviceName));
            }
            // Initialize and software version rows are guarded by isMultiSourceCapable and
            // isPowerLocked respectively.
            if (device.isMultiSourceCapable()) {
                items.add(createItem(SettingItemType.INITIALIZE, this::initializeDevice));
            }
            if (device.isPowerLocked()) {
                items.add(createItem(SettingItemType.SOFTWARE_VERSION_INFO, this::openSoftwareVersionInfo));
            }
        }
    }

    /**
     * Builds the home card toggles. Every row added here changes a preference through
     * toggleHomePromotion rather than sending a device command.
     */
    private void buildHomeList() {
        Logger.debug("createHomeList()");
        // No promotion card is considered while the update notice version preference is unset or
        // "-1"; unset reads as "-1".
        if (!preferences.getString("cdn_data_update_noti_version", "-1").equalsIgnoreCase("-1")) {
            if (device.getDeviceName() != null) {
                boolean isUpMixerSupport = false;
                // A failing support check is logged and treated as unsupported, which skips all
                // card logic below.
                try {
                    isUpMixerSupport = CdnNoticeStore.isUpMixerSupportSoundBar2(device.getDeviceName().toLowerCase());
                } catch (Exception pex) {
                    Logger.info("  isUpMixerSupportSoundBar fail!");
                }

                if (isUpMixerSupport) {
                    // If the device already reports either flag, the after-promotion card is shown
                    // unless the should-show preference is false.
                    if (device.hasNotify(SupportFlag.UP_MIXER) || device.hasNotify(SupportFlag.WOW_INTERFACE)) {
                        if (preferences.getBoolean("cdn_data_should_show_noti_version_home_card_bt", true)) {
                            items.add(createItem(SettingItemType.HOME_UP_MIXER_AFTER_PROMOTION, this::toggleHomePromotion));
                        }
                    } else if ((device.isPowerLocked() && device.getTaskState() == BluetoothDevice2.TaskState.COMPLETE
                            && device.getUpdatableCount() > 0)
                            || !preferences.getBoolean("cdn_data_should_show_noti_version_home_card_bt", true)
                            || device.getDeviceName().toLowerCase().contains("sp7r")) {
                        // no promotion card for this case
                    } else {
                        items.add(createItem(SettingItemType.HOME_UP_MIXER_BEFORE_PROMOTION, this::toggleHomePromotion));
                    }
                }
            }
        }

        // The speaker setting card does not depend on the notice version check. It needs a
        // rear-ready model whose sound mode is not TV sound share.
        if (device.isRearReadyModel2() && SoundModeMapper.getSoundMode(device) != SoundMode.TV_SOUND_MODE_SHARE) {
            items.add(createItem(SettingItemType.HOME_SPEAKER_SETTING, this::toggleHomePromotion));
        }

        // buildMenu calls updateSettingValues again after this returns, so values are filled twice
        // on this path.
        updateSettingValues(false);
    }

    /**
     * Adds one row per supported sound feature. Level rows take their min and max from the device
     * now; their current value is set later in updateSettingValues.
     */
    private void buildSoundSettingList() {
        // Each row is guarded by either hasFeature or hasNotify, which are separate capability
        // checks; the guard used decides whether the row appears.
        if (device.hasNotify(SupportFlag.UP_MIXER)) {
            items.add(createItem(SettingItemType.SMART_UP_MIXER, this::handleSettingClick));
        }

        if (device.hasFeature(FeatureSupport.DRC_CONTROL)) {
            items.add(createItem(SettingItemType.DRC, this::handleSettingClick));
        }
        if (device.hasFeature(FeatureSupport.NEURAL_X)) {
            items.add(createItem(SettingItemType.NEURAL_X, this::handleSettingClick));
        }
        if (device.hasFeature(FeatureSupport.DIALOG_CONTROL)) {
            items.add(createLevelItem(
                    SettingItemType.DIALOG_CONTROL,
                    device.getDialogSetting().getMinValue(),
                    device.getDialogSetting().getMaxValue(),
                    LevelItem.LevelUnit.NONE));
        }
        if (device.hasFeature(FeatureSupport.AUTO_VOLUME)) {
            items.add(createItem(
                    SettingItemType.AUTO_VOLUME_LEVEL,
                    this::handleSettingClick));
        }
        if (device.hasFeature(FeatureSupport.AV_SYNC)) {
            items.add(createLevelItem(SettingItemType.AV_SYNC,
                    device.getAvSyncSetting().getMinValue(),
                    device.getAvSyncSetting().getMaxValue(),
                    LevelItem.LevelUnit.MS));
        }
        if (device.hasNotify(SupportFlag.WOW_ORCHESTRA)) {
            // Only the exact value "checked_false" picks the plain row; the default "unchecked"
            // and any other value pick the PERU variant. Both variants share one toggle in
            // handleSettingClick and one value source in updateSettingValues.
            if (preferences.getString("cdn_data_is_peru", "unchecked").equals("checked_false")) {
                items.add(createItem(SettingItemType.WOW_ORCHESTRA, this::handleSettingClick));
            } else {
                items.add(createItem(SettingItemType.WOW_ORCHESTRA_PERU, this::handleSettingClick));
            }
        }
    }

    /**
     * Adds a dB level row for each speaker channel the device supports, then the rear output
     * stepper, the rear channel toggle and the tone controls.
     */
    private void buildSpeakerSettingList() {
        if (device.hasFeature(FeatureSupport.BRAROLIN_LEVEL)) {
            items.add(createLevelItem(
                    SettingItemType.BRAROLIN_LEVEL,
                    device.getBrarolinSetting().getMinValue(),
                    device.getBrarolinSetting().getMaxValue(),
                    LevelItem.LevelUnit.dB));
        }

        if (device.hasFeature(FeatureSupport.CENTER_LEVEL)) {
            items.add(createLevelItem(
                    SettingItemType.CENTER_SPEAKER_LEVEL,
                    device.getCenterSetting().getMinValue(),
                    device.getCenterSetting().getMaxValue(),
                    LevelItem.LevelUnit.dB));
        }

        if (device.hasFeature(FeatureSupport.UPWARD_LEVEL)) {
            items.add(createLevelItem(
                    SettingItemType.OVERHEAD_SPEAKER_VOLUME,
                    device.getOverheadSetting().getMinValue(),
                    device.getOverheadSetting().getMaxValue(),
                    LevelItem.LevelUnit.dB));
        }

        if (device.hasFeature(FeatureSupport.SIDE_LEVEL)) {
            items.add(createLevelItem(
                    SettingItemType.SIDE_SPEAKER_LEVEL,
                    device.getSideSetting().getMinValue(),
                    device.getSideSetting().getMaxValue(),
                    LevelItem.LevelUnit.dB));
        }

        if (device.hasFeature(FeatureSupport.REAR_LEVEL)) {
            items.add(createLevelItem(
                    SettingItemType.REAR_SPEAKER_LEVEL,
                    device.getRearSetting().getMinValue(),
                    device.getRearSetting().getMaxValue(),
                    LevelItem.LevelUnit.dB));
        }

        if (device.hasFeature(FeatureSupport.SURROUND_SETTING)) {
            // The first action sends 1 and the second sends 0. updateSettingValues shows index 0
            // when surround is on.
            items.add(createItemWithStepper(SettingItemType.REAR_SPEAKER_OUTPUT, this::setRearSpeakerOutputOn,
                    this::setRearSpeakerOutputOff));
        }

        if (device.hasNotify(SupportFlag.REAR_SPEAKER_CHANNEL_L_R_CHANGE_SUPPORT)) {
            items.add(createItem(SettingItemType.REAR_CHANNEL_CHANGE, this::handleSettingClick));
        }

        // Tone controls go into toneItems instead of items, and the view is asked to show its
        // advanced section.
        if (device.hasFeature(FeatureSupport.TONE_CONTROL)) {
            buildTortaVanList();
            view.showAdvancedOptions();
        }
    }

    /**
     * Adds rows for other device functions. Plain toggles go through handleSettingClick, while the
     * LED and sleep timer rows open their own screens.
     */
    private void buildEtcSettingList() {
        if (device.hasFeature(FeatureSupport.TV_REMOTE_CONTROL_USE)) {
            items.add(createItem(SettingItemType.TV_REMOTE_CONTROL_USE, this::handleSettingClick));
        }

        if (device.hasFeature(FeatureSupport.AUTO_POWER)) {
            items.add(createItem(SettingItemType.AUTO_POWER_ON_OFF, this::handleSettingClick));
        }

        if (device.hasFeature(FeatureSupport.SOUND_FEEDBACK)) {
            items.add(createItem(SettingItemType.SOUND_FEEDBACK, this::handleSettingClick));
        }

        if (device.hasFeature(FeatureSupport.AUTO_DISPLAY)) {
            items.add(createItem(SettingItemType.AUTO_DISPLAY, this::handleSettingClick));
        }

        if (device.hasNotify(SupportFlag.LED_DISPLAY)) {
            items.add(createItem(SettingItemType.LED_DISPLAY, this::openLedDisplay));
        }
        // The sleep timer row is shown depending on isDemoMode, not on a feature flag.
        if (device.isDemoMode()) {
            items.add(createItem(SettingItemType.SLEEP_TIMER, this::openSleepTimer));
        }
        if (device.hasFeature(FeatureSupport.PARTY_MODE)) {
            // The first action sends 0 and the second sends 1. The row shows index 1 when
            // isExtraLevelActive is true.
            items.add(createItemWithStepper(SettingItemType.MULTI_PAIRING_MODE, this::setMultiPairingOff, this::setMultiPairingOn));
        }
    }

    /**
     * Builds the help rows. Unlike the other builders it may run with a null device, but it adds
     * nothing if context is null.
     */
    private void buildHelpList() {
        Logger.debug("createHelpList()");
        if (context == null) {
            return;
        }
        // The notice row is considered only when the notice version preference holds something
        // other than "-1".
        if (!preferences.getString("cdn_data_cdn_notice_version", "-1").equalsIgnoreCase("-1")) {
            // Maps the default locale's language to a notice key, which is then looked up in the
            // shared noShow map.
            HashMap<String, String> localeMap = new HashMap<>();
            SetupDialogUtils.fillLocaleCodes(localeMap);
            String resultCode = DeviceTextUtils.getLocaleCode(localeMap, Locale.getDefault().getLanguage());
            // The locale's stored value picks the notice behaviour. "-1" or no entry falls back to
            // the "en-US" entry, "0" hides the row, and "1" or "2" show it.
            if (CdnNoticeStore.cdnNoticeNoShow.get(resultCode) != null
                    || CdnNoticeStore.cdnNoticeNoShow.get("en-US") != null) {
                if (CdnNoticeStore.cdnNoticeNoShow.get(resultCode) == null
                        || CdnNoticeStore.cdnNoticeNoShow.get(resultCode).equalsIgnoreCase("-1")) {
                    // Example: the language resolves to a key with no entry while "en-US" holds
                    // "1", so the key becomes "en-US" and the notice row is added.
                    resultCode = "en-US";
                }
                if (!CdnNoticeStore.cdnNoticeNoShow.get(resultCode).equalsIgnoreCase("0")) {
                    if (CdnNoticeStore.cdnNoticeNoShow.get(resultCode).equalsIgnoreCase("1")
                            ||
                            CdnNoticeStore.cdnNoticeNoShow.get(resultCode).equalsIgnoreCase("2")) {
                        items.add(createItem(SettingItemType.CDN_NOTICE, this::openCdnNoticePage));
                    } else if (CdnNoticeStore.cdnNoticeNoShow.get(resultCode).equalsIgnoreCase("3")) {
                    }
                }
            }
        }

        String localeString = Locale.getDefault().getLanguage();
        // The FAQ row is added only for Korean. It gets the openFaq listener and the same
        // name-plus-complete description as the privacy policy row.
        if ("ko".equalsIgnoreCase(localeString)) {
            SettingItem item = findItem(SettingItemType.FAQ);
            item.setSettingOnClickListener(this::openFaq);
            SettingItemType type = SettingItemType.FAQ;
            item.setContentDescription(
                    context.getString(type.getNameResId())
                            + ", "
                            + context.getString(string.button_and_complete));
            items.add(item);
        }

        items.add(createItem(SettingItemType.TROUBLE_SHOOTING, this::openTroubleShooting));

        SettingItem item;
        // Stepper row. The first action starts the owner's manual flow; the second opens the help
        // guide through onManualAction.
        item = createItemWithStepper(SettingItemType.MANUAL_DOWNLOAD, this::openOwnersManual, this::openHelpGuide);

        // A local copy, so the null check and the name lookup read the same reference.
        BluetoothDevice2 localDevice = device;
        // The icon appears only when a device is known and a PDF for its name without MAC already
        // exists. updateSettingValues repeats this check on every refresh.
        item.setIconVisible(localDevice != null
                && ManualRepository.checkPdfExists2(context, DeviceTextUtils.getDeviceNameWithoutMac(localDevice.getDeviceName())));

        item.setContentDescription(context.getString(string.owners_manual));
        items.add(item);
    }

    /**
     * A single three-choice row in the order auto dimmer, auto off, always on. Its selected index
     * is set in updateSettingValues.
     */
    private void buildLedDisplayList() {
        if (device.hasNotify(SupportFlag.LED_DISPLAY)) {
            items.add(createLedItem(SettingItemType.LED_DISPLAY_STATE,
                    this::selectLedAutoDimmer,
                    this::selectLedAutoOff,
                    this::selectLedAlwaysOn));
        }
    }

    /**
     * Rebuilds the tone bands in display order: treble, optional mid, bass. showProgress then
     * copies the device's current values into them.
     */
    private void buildTortaVanList() {
        toneItems.clear();
        // The list is cleared before the null check, so a missing device leaves no stale bands.
        if (device == null) {
            return;
        }
        Logger.debug("createTortaVanList() %s", device.getDeviceName().toLowerCase());
        toneItems.add(createToneItem(
                EqBand.TREBLE,
                device.getTrebleSetting().getMinValue(),
                device.getTrebleSetting().getMaxValue(),
                LevelItem.LevelUnit.dB));

        // Mid is offered only when HDMI CEC is on and the lower-cased name has no "q".
        // onEqBandMoved and onDeviceItemChanged likewise send mid only when CEC is on.
        if (device.isHdmiCecOn() && !device.getDeviceName().toLowerCase().contains("q")) {
            toneItems.add(createToneItem(
                    EqBand.MID,
                    device.getMidSetting().getMinValue(),
                    device.getMidSetting().getMaxValue(),
                    LevelItem.LevelUnit.dB));
        }
        toneItems.add(createToneItem(
                EqBand.BASS,
                device.getBassSetting().getMinValue(),
                device.getBassSetting().getMaxValue(),
                LevelItem.LevelUnit.dB));
        // Fills the new bands at once; without this they would show no device value until a
        // TONE_CONTROL or state message arrives.
        showProgress();
    }

    /**
     * Sets the permission- and device-dependent row states of the app setting list, then asks the
     * view to show the list.
     */
    private void refreshListState() {
        for (SettingItem item : items) {
            switch (item.getSettingItemType()) {
                case RECOVER_HOME_CARD:
                    item.setEnabled(canRecoverHomeCard());
                    break;
                case SOFTWARE_UPDATE_NOTIFICATION:
                    // Off whenever the notification listener permission is missing, whatever the
                    // preference says. With the permission, the stored value is used, defaulting
                    // to true.
                    item.setOn(PermissionChecker.hasNotificationListener(context) ?
                            preferences.getBoolean("key_software_update_notification_enable", true)
                            : false);
                    break;
            }
        }
        view.onStart2();
    }

    /**
     * Copies current device and preference state into each row. fromNotify marks a call caused by
     * a device message, which may also trigger view.onStop2 for the stepper and LED rows.
     */
    private void updateSettingValues(boolean fromNotify) {
        Logger.debug("updateSettingValue()");

        // With no device, no row changes, but the view is still notified below.
        if (device != null) {
            // Reused scratch value; each case assigns it before reading it.
            boolean isChecked = false;

            for (SettingItem item : items) {
                SppSpeakerLevel setting;
                switch (item.getSettingItemType()) {
                    case SMART_UP_MIXER:
                        item.setOn(device.isLowLatency());
                        break;
                    case DRC:
                        isChecked = device.isChangedFlag();
                        item.setOn(isChecked);
                        break;
                    case NEURAL_X:
                        // The toggle state and the enabled state come from two different device
                        // flags.
                        item.setOn(device.isFeatureFlagB());

                        isChecked = device.isFeatureFlagC();
                        item.setEnabled(isChecked);
                        break;

                    case WOW_ORCHESTRA:
                    case WOW_ORCHESTRA_PERU:
                        isChecked = device.isAvSyncEnabled();
                        item.setOn(isChecked);
                        break;

                    case REAR_CHANNEL_CHANGE:
                        isChecked = device.isFeatureFlagA();
                        item.setOn(isChecked);
                        break;
                    case AUTO_POWER_ON_OFF:
                        item.setOn(device.isDialogControlOn());
                        break;

                    case AUTO_DISPLAY:
                        item.setOn(device.isSoftMuteOn());
                        break;
                    case AUTO_VOLUME_LEVEL:
                        isChecked = device.isSessionReady();
                        item.setOn(isChecked);
                        isChecked = device.getAudioMode() == SppSurroundMode.DTS_X
                                || device.getAudioMode() == SppSurroundMode.DOLBY_ATMOS;
                        // Auto volume is flagged for special EQ in DTS:X or Dolby Atmos. In those
                        // same modes, handleSettingClick shows a mode notice instead of toggling.
                        item.setEnabledSpecialEQ(isChecked);
                        break;

                    case BRAROLIN_LEVEL:
                        // Each speaker level row is disabled in TV sound share mode, and its
                        // slider value is taken from the matching level setting.
                        item.setEnabled(device.getAudioMode() != SppSurroundMode.TV_SOUND_SHARE);
                        setting = device.getBrarolinSetting();
                        item.getLevelItem().setValue(setting.getValue());
                        break;

                    case CENTER_SPEAKER_LEVEL:
                        item.setEnabled(device.getAudioMode() != SppSurroundMode.TV_SOUND_SHARE);
                        setting = device.getCenterSetting();
                        item.getLevelItem().setValue(setting.getValue());
                        break;

                    case OVERHEAD_SPEAKER_VOLUME:
                        item.setEnabled(device.getAudioMode() != SppSurroundMode.TV_SOUND_SHARE);
                        setting = device.getOverheadSetting();
                        item.getLevelItem().setValue(setting.getValue());
                        break;

                    case SIDE_SPEAKER_LEVEL:
                        item.setEnabled(device.getAudioMode() != SppSurroundMode.TV_SOUND_SHARE);
                        setting = device.getSideSetting();
                        item.getLevelItem().setValue(setting.getValue());
                        break;

                    case REAR_SPEAKER_LEVEL:
                        item.setEnabled(device.getAudioMode() != SppSurroundMode.TV_SOUND_SHARE);
                        setting = device.getRearSetting();
                        item.getLevelItem().setValue(setting.getValue());
                        break;

                    case AV_SYNC:
                        setting = device.getAvSyncSetting();
                        item.getLevelItem().setValue(setting.getValue());
                        break;

                    case DIALOG_CONTROL:
                        setting = device.getDialogSetting();
                        item.getLevelItem().setValue(setting.getValue());

                        // Dialog control is enabled only when isSubwooferEnabled returns true.
                        isChecked = device.isSubwooferEnabled();
                        item.setEnabled(isChecked);
                        break;

                    case TV_REMOTE_CONTROL_USE:
                        item.setOn(device.isSpeakerTest());
                        break;

                    case SOUND_FEEDBACK:
                        item.setOn(device.isWireless());
                        break;

                    case REAR_SPEAKER_OUTPUT:
                        // A device message that disagrees with the shown choice calls onStop2
                        // before the index is overwritten. Example: the row shows 1 (off), the
                        // device reports surround on and fromNotify is true, so onStop2 runs and
                        // the index becomes 0.
                        if (device.isSurroundOn() && item.getSelectedIndex() == 1
                                || !device.isSurroundOn() && item.getSelectedIndex() == 0) {
                            if (fromNotify)
                                view.onStop2();
                        }
                        item.setSelectedIndex(device.isSurroundOn() ? 0 : 1);
                        break;
                    case MULTI_PAIRING_MODE:
                        item.setSelectedIndex(device.isExtraLevelActive() ? 1 : 0);
                        break;
                    case LED_DISPLAY_STATE:
                        // Same pattern as rear output. The LED row's index is replaced by
                        // getLastError, with onStop2 called first when a message changed it.
                        if (device.getLastError() != item.getSelectedIndex()) {
                            if (fromNotify)
                                view.onStop2();
                        }
                        item.setSelectedIndex(device.getLastError());
                        break;
                    case SLEEP_TIMER:
                        // Example: when led mode is OFF, the off text is shown. Otherwise a value
                        // of 2 uses the plural hours string formatted with 2, and a value of 1
                        // uses the singular hour string.
                        item.setTextContent(
                                device.getLedMode() == SppProtocolConstants.SleepTimerState.OFF ? context.getString(
                                        string.sleep_timer_settings_off)
                                        : context.getString(device.getBrarolinLevelValue() > 1 ? string.sleep_timer_settings_hours
                                                : string.sleep_timer_settings_hour,
                                        device.getBrarolinLevelValue()));
                        break;
                    case MANUAL_DOWNLOAD:
                        // Same PDF existence check as in buildHelpList, so the icon tracks a
                        // manual downloaded after the list was built.
                        BluetoothDevice2 localDevice = device;
                        if (localDevice != null) {
                            String deviceName = DeviceTextUtils.getDeviceNameWithoutMac(localDevice.getDeviceName());
                            boolean hidden = !ManualRepository.checkPdfExists2(context, deviceName);
                            item.setIconVisible(!hidden);
                        } else {
                            item.setIconVisible(false);
                        }
                        break;
                    case SOFTWARE_UPDATE_NOTIFICATION:
                        if (PermissionChecker.hasNotificationListener(context)) {
                            // Without the listener permission the row is forced off, matching
                            // refreshListState.
                            isChecked = preferences.getBoolean("key_software_update_notification_enable", true);
                            item.setOn(isChecked);
                        } else {
                            item.setOn(false);
                        }
                        break;
                    case HOME_SPEAKER_SETTING:
                        // Home card rows mirror their preference, defaulting to true when unset.
                        // toggleHomePromotion and handleSettingClick flip the same keys.
                        isChecked = preferences.getBoolean(
                                HomeAdditionalItem.HomeAdditionalItemType.SPEAKER_SETTING.getPreference().getKey(), true);
                        item.setOn(isChecked);
                        break;
                    case HOME_SOFTWARE_UPDATE_PROMOTION:
                        isChecked = preferences.getBoolean(
                                HomeAdditionalItem.HomeAdditionalItemType.SOFTWARE_UPDATE.getPreference().getKey(), true);
                        item.setOn(isChecked);
                        break;
                    case HOME_UP_MIXER_BEFORE_PROMOTION:
                        isChecked = preferences.getBoolean(
                                HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_BEFORE.getPreference().getKey(), true);
                        item.setOn(isChecked);
                        break;
                    case HOME_UP_MIXER_AFTER_PROMOTION:
                        isChecked = preferences.getBoolean(
                                HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_AFTER.getPreference().getKey(), true);
                        item.setOn(isChecked);
                        break;
                }
            }
        }

        // Called even without a device, so the view always redraws after a value pass.
        view.onStart2();

        if (rearChannelChangePending) {
            // Cleared before notifying the view, so the selection happens only once per build.
            rearChannelChangePending = false;
            view.onItemSelected(SettingItemType.REAR_CHANNEL_CHANGE);
        }
    }

    /**
     * The ItemFactory helpers below all pass this presenter as the row owner. They differ only in
     * how many click actions the row gets.
     */
    public SettingItem createItem(SettingItemType type, SettingClickListener listener) {
        return ItemFactory.createWithAction(
                this,
                type,
                listener);
    }


    /**
     * Two actions, used for two-choice stepper rows. The caller decides which action maps to which
     * device value.
     */
    public SettingItem createItemWithStepper(
            SettingItemType type,
            SettingClickListener plus,
            SettingClickListener minus) {
        return ItemFactory.createWithTwoActions(
                this,
                type,
                plus,
                minus);
    }

    /**
     * Three actions, used only for the LED display state row.
     */
    public SettingItem createLedItem(
            SettingItemType type,
            SettingClickListener left,
            SettingClickListener middle,
            SettingClickListener right) {
        return ItemFactory.createWithThreeActions(
                this,
                type,
                left,
                middle,
                right);
    }

    /**
     * Slider row with bounds and unit taken from the device. Its value is filled later by
     * updateSettingValues.
     */
    public SettingItem createLevelItem(SettingItemType type,
            int min, int max, LevelItem.LevelUnit unit) {
        return ItemFactory.createListItem(
                this,
                type,
                min,
                max,
                unit);
    }

    /**
     * Slider row for one tone band. It is stored in toneItems, not items, and filled by
     * showProgress.
     */
    public TortaVanInfo createToneItem(EqBand band, int min, int max, LevelItem.LevelUnit unit) {
        return ItemFactory.createDeviceItem(
                this,
                band,
                min,
                max,
                unit);
    }

    /**
     * Builds a new row with no click action on every call; it never searches items.
     */
    @Override
    public SettingItem findItem(SettingItemType type) {
        return ItemFactory.createItem(this, type);
    }

    public void sendLedDisplayMode(SettingItem.LedDisplayStateText state) {
        if (deviceService != null && device != null) {
            // The ordinal is what gets sent, so reordering SettingItem.LedDisplayStateText changes the
            // value the device receives.
            deviceService.requestChangeLEDDisplayState(device, state.ordinal());
        }
    }

    /**
     * The help guide opens through the same deferred main-thread path as the other manual actions.
     */
    private void openHelpGuide(SettingItemType type) {
        onManualAction(ManualRepository.ManualActionType.HELP_GUIDE);
    }

    private void selectLedAutoDimmer(SettingItemType type) {
        // LED listeners only choose the state; sendLedDisplayMode checks for a service and a
        // device.
        sendLedDisplayMode(SettingItem.LedDisplayStateText.AUTO_DIMMER);
    }

    private void selectLedAutoOff(SettingItemType type) {
        sendLedDisplayMode(SettingItem.LedDisplayStateText.AUTO_OFF);
    }

    private void selectLedAlwaysOn(SettingItemType type) {
        sendLedDisplayMode(SettingItem.LedDisplayStateText.ALWAYS_ON);
    }

    private void setRearSpeakerOutputOn(SettingItemType type) {
        // The rear output and multi-pairing listeners only pick the value; the send helpers check
        // for a service and a device.
        sendRearOutputCommand(1);
    }

    private void setRearSpeakerOutputOff(SettingItemType type) {
        sendRearOutputCommand(0);
    }

    private void setMultiPairingOff(SettingItemType type) {
        sendMultiPairingCommand(0);
    }

    private void setMultiPairingOn(SettingItemType type) {
        sendMultiPairingCommand(1);
    }

    /**
     * Copies the notice description and title into CdnNoticeStore's shared static fields before
     * launching the notice screen.
     */
    private void openCdnNoticePage(SettingItemType type) {
        Logger.debug("startCdnNoticePageActivity()");

        CdnNoticeStore.cdnDataPath = CdnNoticeStore.getCDNNoticePageDescription();
        CdnNoticeStore.cdnDataKey = CdnNoticeStore.getCDNNoticePageTitle();
        // Uses the same activity and extra key as startNormalFragment.
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.CDN_NOTICE_PAGE);
        context.startActivity(intent);
    }

    private void openTermsOfUse(SettingItemType type) {
        startNormalFragment(ScreenId.TERMS_OF_USE);
    }

    private void showPrivacyPolicyInfo(SettingItemType type) {
        // Opens a URL, taken from a string resource, through the helper.
        SetupDialogUtils.openUrlFromResId(context, string.low_latency_privacy_policy_url);
    }

    private void openOpenSourceLicense(SettingItemType type) {
        startNormalFragment(ScreenId.OPEN_SOURCE);
    }

    private void openFaq(SettingItemType type) {
        // Logs the FAQ event before opening the URL.
        showInfoPopup(EventName.FAQ);
        SetupDialogUtils.openUrlFromResId(context, string.faq_url);
    }

    private void openHelpWifi(SettingItemType type) {
        startNormalFragment(ScreenId.HELP_WIFI);
    }

    private void openRecoverHomeCard(SettingItemType type) {
        startNormalFragment(ScreenId.RECOVER_HOME_CARD_BT);
    }

    private void openTroubleShooting(SettingItemType type) {
        // Builds the intent directly. For this type that matches startNormalFragment, where only
        // the software version screen gets an extra.
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.TROUBLE_SHOOTING);
        context.startActivity(intent);
    }

    private void openOwnersManual(SettingItemType type) {
        // Only logs the event and closes this screen.
        showInfoPopup(EventName.OWNERS_MANUAL);
        view.finishScreen();
    }

    // Repeated taps on the version item (more than 20, each within 1.5 s) unlock developer mode
    private void onAppVersionTapped(SettingItemType type) {
        // Once debug mode is on, taps do nothing. Example: 21 taps, each within 1.5 s of the
        // previous one, bring devTapCount to 21, which is more than 20, so activateDeveloperMode4
        // runs. Any pause of 1.5 s resets the count to 0.
        if (!isDebugModeEnabled()) {
            devTapCount++;
            // Disposing the previous timer means each tap restarts the 1.5 s window.
            if (developerTapTimer != null && !developerTapTimer.isDisposed()) {
                developerTapTimer.dispose();
            }
            // Observable.timer runs on RxJava's computation scheduler by default, so
            // resetDevTapCount writes the counter off the main thread.
            developerTapTimer = Observable.timer(1500L, java.util.concurrent.TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> resetDevTapCount(aLong), Throwable::printStackTrace);

            if (devTapCount > 20) {
                activateDeveloperMode4();
            }
        }
    }

    private void changeDeviceName(SettingItemType type) {
        // Renaming starts with the companion association check in showEmptyState; showSubtitle
        // later applies the chosen name.
        showEmptyState();
    }

    private void initializeDevice(SettingItemType type) {
        // Initialize only asks the view to navigate back.
        view.navigateBack();
    }

    private void openSoftwareVersionInfo(SettingItemType type) {
        startNormalFragment(ScreenId.SOFTWARE_VERSION_INFO_FOR_UPDATE_BT);
    }

    private void openLedDisplay(SettingItemType type) {
        startNormalFragment(ScreenId.LED_DISPLAY_STATE_BT);
    }

    private void openSleepTimer(SettingItemType type) {
        startNormalFragment(ScreenId.SLEEP_TIMER_BT);
    }

    /**
     * Launches the shared fragment activity with the screen type as an extra. The software version
     * screen also gets the stored "cdn_data_is_peru" value, which defaults to "unchecked".
     */
    private void startNormalFragment(ScreenId type) {
        Logger.debug("startActivity()");

        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", type);

        switch (type) {
            case SOFTWARE_VERSION_INFO_FOR_UPDATE_BT:
                intent.putExtra("is_peru_check_nfa", preferences.getString("cdn_data_is_peru", "unchecked"));
                break;
        }
        context.startActivity(intent);
    }

    /**
     * Picks where the manual comes from for a region code. "kr" with Korean language opens the
     * Korea web link plus "?mktModelCd=" and the device name without MAC. "cn" opens the China
     * link with "?csSalesCode=". Any other code, including "kr" under another language, opens the
     * region selection screen. Needs a device, because its name is read first.
     */
    @Override
    public void showTitle(String title) {
        Logger.debug("processManualGlobalLink()");
        String deviceName = DeviceTextUtils.getDeviceNameWithoutMac(device.getDeviceName());

        if (title.equalsIgnoreCase("kr") && Locale.getDefault().getLanguage().equalsIgnoreCase("ko")) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ManualSubRegionItem.SubRegion.KOREA.getManualWebLink() + "?mktModelCd="
                    + deviceName)));
        } else if (title.equalsIgnoreCase("cn")) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ManualSubRegionItem.SubRegion.CHINA.getManualWebLink() + "?csSalesCode="
                    + deviceName)));
        } else {
            startNormalFragment(ScreenId.MANUAL_DOWNLOAD_REGION_SELECT_WIFI);
        }
    }

    /**
     * Sets the Bluetooth alias on API 31 and later, then logs the name-change event even when no
     * alias was set.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void showSubtitle(String name) {
        Logger.debug("requestChangeDeviceName()");
        if (device != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            device.getBluetoothDevice().setAlias(name);
        }

        showInfoPopup(EventName.CHANGE_NAME);
    }

    /**
     * Entry point once the service binds. With a device, the whole menu is built. Without one,
     * only the app settings screen gets rows and the other screens just refresh.
     */
    @Override
    public void onServiceConnected() {
        if (device != null) {
            buildMenu();
        } else {
            if (menuType == ScreenId.APP_SETTING_BT) {
                buildAppSettingList();
                updateSettingValues(false);
            } else {
                view.refresh();
            }
        }
    }

    @Override
    public List<TortaVanInfo> getDeviceItems() {
        return toneItems;
    }

    @Override
    public List<SettingItem> getItems() {
        return items;
    }

    /**
     * Clears the view after the base class release; onMessage returns early once view is null.
     */
    @Override
    public void release() {
        super.release();
        view = null;
    }

    /**
     * Clearing the composite disposes every pending subscription before the dialog is dismissed,
     * including the refresh timer and deferred main-thread posts.
     */
    @Override
    public void hideProgress() {
        disposables.clear();
        view.dismissDialog();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * On API 31+, checks whether the device address is among the companion associations. If it is,
     * the view gets the name without prefix through showErrorMessage; otherwise showDeviceName
     * receives the address.
     */
    @Override
    public void showEmptyState() {
        Logger.debug("checkAliasPermission()");
        if (device != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            CompanionDeviceManager mgr = (CompanionDeviceManager) context.getSystemService(Context.COMPANION_DEVICE_SERVICE);
            String address = device.getAddress();

            Logger.info("  %s", mgr.getAssociations().toString());
            Logger.info("  %s", address);

            if (mgr.getAssociations().contains(address)) {
                Logger.info("  %s", address);
                view.showErrorMessage(DeviceTextUtils.removeLgPrefix(device.getAliasOrName()));
            } else {
                view.showDeviceName(address);
            }
        }
    }

    /**
     * Starts the manual download for a region. It resets the settings view, stores the region for
     * refreshItems, and hands off to ManualDialogHelper with this presenter passed in two listener
     * roles.
     */
    @Override
    public void showMessage(String region) {
        Logger.debug("processManualDownload()");
        view.resetSettings();
        ManualLanguage localManualLanguage = ManualLanguage.fromLanguageAndCountry(Locale.getDefault().getLanguage(), region);
        String deviceName = DeviceTextUtils.getDeviceNameWithoutMac(device.getDeviceName());
        // The language code comes from ManualLanguage for the locale language and region; when no
        // match exists, the plain locale language is used.
        String language = localManualLanguage != null ? localManualLanguage.getGscsLanguageCode() : Locale.getDefault().getLanguage();
        manualDownloadRegion = region;
        ManualDialogHelper.processSettingManualDetail(view, this, context, disposables, this, region, language, deviceName);
    }

    @Override
    public void onRetry() {
        if (deviceService != null && device != null) {
            deviceService.requestSettingInitialize2(device);
        }
    }

    /**
     * Progress may arrive off the main thread. Posting through AndroidSchedulers.mainThread
     * delivers it to view.setVolumeLevel on the UI thread, and adding it to disposables lets
     * hideProgress cancel posts not yet run.
     */
    @Override
    public void onDownloadProgress(int progress) {
        disposables.add(Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(val -> dispatchDeferredSetting(progress, val), Throwable::printStackTrace));
    }

    /**
     * Flips the software update notification preference when the listener permission exists.
     * Example: an unset key reads true, so false is written. Without the permission, the view's
     * showSettings is called instead; either way the rows are refreshed.
     */
    @Override
    public void clearItems() {
        Logger.debug("processSoftwareUpdateNotificationToggle()");

        if (PermissionChecker.hasNotificationListener(context)) {
            boolean isEnabled = preferences.getBoolean("key_software_update_notification_enable", true);
            preferences.edit().putBoolean("key_software_update_notification_enable", !isEnabled).apply();
            Logger.info("  setting KEY_SOFTWARE_UPDATE_NOTIFICATION_ENABLE to %s", !isEnabled);
        } else {
            view.showSettings();
        }
        updateSettingValues(false);
    }

    @Override
    public void onManualAction(ManualRepository.ManualActionType type) {
        Logger.debug("showManualDownloadDialog()" + type);
        // Same main-thread hop as onDownloadProgress, ending in view.applyConfig with the action
        // type.
        disposables.add(Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(val -> showManualDownloadDeferred(type, val), Throwable::printStackTrace));
    }

    @Override
    public boolean isPdfViewerAvailable() {
        Logger.debug("preCheckPDFViewer()");
        // When no PDF viewer exists, falls back to the GLOBAL_LINK manual action and tells the
        // caller to stop.
        if (!ManualRepository.checkPdfViewer2(context)) {
            onManualAction(ManualRepository.ManualActionType.GLOBAL_LINK);
            return false;
        }
        return true;
    }

    @Override
    public void refreshItems() {
        // Replays the last region through showTitle.
        showTitle(manualDownloadRegion);
    }

    @Override
    public void openImage(Uri result) {
        // Refreshes the rows, including the manual icon's PDF check, before the view opens the
        // document Uri.
        updateSettingValues(false);
        view.openDocument(result);
    }

    /**
     * Sends while a slider moves. beforeSendValueData remembers the last value sent, so a repeated
     * progress is dropped. Example: progress 3, 3, 4 sends 3 and then 4. This passes true as the
     * last argument, while release passes false.
     */
    @Override
    public void onMenuItemMoved(LevelItem<SettingItemType> seekBar, int progress) {
        if (!(deviceService == null || device == null)) {
            SppSpeakerLevel level = getSettingOf(seekBar.getType());
            if (progress != level.getBeforeSendValueData()) {
                getSettingOf(seekBar.getType()).setBeforeSendValueData(progress);
                deviceService.requestChangeLevelValue2(device, level, progress, true);
            }

        }
    }

    /**
     * Slider release. It turns the EQ flag off, sends a final value, marks lip sync active, and
     * starts the 500 ms timer that clears lip sync again.
     */
    @Override
    public void onMenuItemRemoved(LevelItem<SettingItemType> seekBar, int progress) {
        if (device != null) {
            device.setEqEnabled(false);
        }
        if (device != null) {
            SppSpeakerLevel level = getSettingOf(seekBar.getType());
            // -128 means no value is pending, so the current value is sent
            if (level.getBeforeSendValueData() != -128) {
                deviceService.requestChangeLevelValue2(device, level, level.getBeforeSendValueData(), false);
            } else {
                deviceService.requestChangeLevelValue2(device, level, level.getValue(), false);
            }

            device.setLipSyncActive(true);
            startRefreshTimer();
        }
    }

    @Override
    public void onEqBandMoved(LevelItem<EqBand> seekBar, int progress) {
        if (deviceService != null && device != null) {
            // With HDMI CEC on, every request carries all three bands: the moved band from
            // progress, the other two from their current values.
            if (device.isHdmiCecOn()) {
                switch (seekBar.getType()) {
                    case BASS:
                        // Example: bass moves to 2 while mid is 0 and treble is 1, so the request
                        // sends bass 2, mid 0, treble 1. A second progress of 2 is skipped because
                        // it equals the stored last-sent value.
                        if (progress != device.getBassSetting().getBeforeSendValueData()) {
                            device.getBassSetting().setBeforeSendValueData(progress);
                            deviceService.requestChangeTortaVan3Band(device, progress,
                                    device.getMidSetting().getValue(), device.getTrebleSetting().getValue());
                        }
                        break;
                    case MID:
                        if (progress != device.getMidSetting().getBeforeSendValueData()) {
                            device.getMidSetting().setBeforeSendValueData(progress);
                            deviceService.requestChangeTortaVan3Band(device, device.getBassSetting().getValue(),
                                    progress, device.getTrebleSetting().getValue());
                        }
                        break;
                    case TREBLE:
                        if (progress != device.getTrebleSetting().getBeforeSendValueData()) {
                            device.getTrebleSetting().setBeforeSendValueData(progress);
                            deviceService.requestChangeTortaVan3Band(device, device.getBassSetting().getValue(),
                                    device.getMidSetting().getValue(), progress);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Without HDMI CEC only bass and treble are sent, and MID is ignored. This matches
                // buildTortaVanList, which adds a MID row only when CEC is on.
                switch (seekBar.getType()) {
                    case BASS:
                        if (progress != device.getBassSetting().getBeforeSendValueData()) {
                            device.getBassSetting().setBeforeSendValueData(progress);
                            deviceService.requestChangeTortaVan2(device, progress,
                                    device.getTrebleSetting().getValue());
                        }
                        break;
                    case TREBLE:
                        if (progress != device.getTrebleSetting().getBeforeSendValueData()) {
                            device.getTrebleSetting().setBeforeSendValueData(progress);
                            deviceService.requestChangeTortaVan2(device, device.getBassSetting().getValue(),
                                    progress);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Tone slider release. It sends every band, using the pending value where one is set, marks
     * lip sync active, starts the refresh timer and logs the band's event with the released
     * progress.
     */
    @Override
    public void onDeviceItemChanged(LevelItem<EqBand> seekBar, int progress) {
        if (deviceService != null && device != null) {
            device.setEqEnabled(false);
            // 0xFF means no value is pending, so the current value is sent
            if (device.isHdmiCecOn()) {
                // Example: bass pending is 0xFF with current value 4, so 4 is sent; treble pending
                // is 2, so 2 is sent.
                deviceService.requestChangeTortaVan3Band(
                        device,
                        device.getBassSetting().getBeforeSendValueData() != 0xFF
                                ? device.getBassSetting().getBeforeSendValueData()
                                : device.getBassSetting().getValue(),
                        device.getMidSetting().getBeforeSendValueData() != 0xFF
                                ? device.getMidSetting().getBeforeSendValueData()
                                : device.getMidSetting().getValue(),
                        device.getTrebleSetting().getBeforeSendValueData() != 0xFF
                                ? device.getTrebleSetting().getBeforeSendValueData()
                                : device.getTrebleSetting().getValue()
                );
            } else {
                deviceService.requestChangeTortaVan2(
                        device,
                        device.getBassSetting().getBeforeSendValueData() != 0xFF
                                ? device.getBassSetting().getBeforeSendValueData()
                                : device.getBassSetting().getValue(),
                        device.getTrebleSetting().getBeforeSendValueData() != 0xFF
                                ? device.getTrebleSetting().getBeforeSendValueData()
                                : device.getTrebleSetting().getValue()
                );
            }

            device.setLipSyncActive(true);
            startRefreshTimer();

            switch (seekBar.getType()) {
                case BASS:
                    showPopupWithState(EventName.REQ_TONE_CONTROL_BASS,
                            Integer.toString(progress));
                    break;
                case MID:
                    showPopupWithState(EventName.REQ_TONE_CONTROL_MID,
                            Integer.toString(progress));
                    break;
                case TREBLE:
                    showPopupWithState(EventName.REQ_TONE_CONTROL_TREBLE,
                            Integer.toString(progress));
                    break;
            }
        }
    }

    /**
     * Copies current tone values into the tone rows, skips rows of other types, and enables the
     * tone section except in TV sound share mode.
     */
    @Override
    public void showProgress() {
        if (device != null) {
            for (TortaVanInfo info : toneItems) {
                LevelItem<EqBand> levelItem;
                SppTortaVan setting;
                switch (info.getLevelItem().getType()) {
                    case BASS:
                        levelItem = info.getLevelItem();
                        setting = device.getBassSetting();
                        break;
                    case MID:
                        levelItem = info.getLevelItem();
                        setting = device.getMidSetting();
                        break;
                    case TREBLE:
                        levelItem = info.getLevelItem();
                        setting = device.getTrebleSetting();
                        break;
                    default:
                        continue;
                }
                levelItem.setValue(setting.getValue());
            }
            view.setSoundEnabled(device.getAudioMode() != SppSurroundMode.TV_SOUND_SHARE);
        }
    }

    /**
     * Only progress is forwarded; the posted value is ignored.
     */
    private void dispatchDeferredSetting(int progress, Integer value) {
        view.setVolumeLevel(progress);
    }

    /**
     * Only records an event, and only when both context and the global state exist.
     */
    private void showInfoPopup(EventName name) {
        if (context != null && StateManager.INSTANCE.getState() != null) {
            EventLogger.INSTANCE.addEvent(context, name);
        }
    }

    /**
     * Same as showInfoPopup but attaches a string parameter, such as "on", "off" or a slider
     * value.
     */
    private void showPopupWithState(EventName name, String state) {
        if (context != null && StateManager.INSTANCE.getState() != null) {
            EventLogger.INSTANCE.addEventWithParameter(context, name, state);
        }
    }

    /**
     * Re-enables EQ, clears lip sync and cancels a pending tick, so an older timer cannot change
     * lip sync later.
     */
    @Override
    public void onItemsReset() {
        if (device != null) {
            device.setEqEnabled(true);
            device.setLipSyncActive(false);
            cancelRefreshTimer();
        }
    }

    @Override
    public void onDeviceItemsLoaded() {
        if (device != null) {
            device.setEqEnabled(true);
            device.setLipSyncActive(false);
            cancelRefreshTimer();
        }
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        // Messages that arrive after release cleared the view are ignored.
        if (view == null) {
            return;
        }
        // Dispatches device messages: structural ones rebuild, state ones refresh values, and
        // connection ones log or report.
        switch (message.type) {
            case DEVICE_DISCONNECTED:
                // device is set to null first, so later builds take the no-device paths.
                device = null;
                view.refresh();
                break;
            case SETTING_CREATE:
                buildMenu();
                break;
            case SETTING:
            case SOUND_EFFECT:
            case NIGHT_TIME:
            case REAR_SPEAKER_CHANNEL_L_R_CHANGE:
            case SLEEP_TIMER:
                // fromNotify is true, so changed stepper and LED choices also trigger onStop2;
                // tone rows are refreshed after.
                updateSettingValues(true);
                showProgress();
                break;
            case VOLUME_CONTROL:
                requestVolumeSync();
                break;

            case TONE_CONTROL:
                showProgress();
                break;

            case BRAROLIN_CONNECTED:
                showInfoPopup(EventName.BRAROLIN_CONNECTED);
                break;
            case BRAROLIN_DISCONNECTED:
                showInfoPopup(EventName.BRAROLIN_DISCONNECTED);
                break;
            case BRAROLIN_UNSTABLE_ERROR:
                // Reports the error with the name without prefix and the model name, both read
                // from the device.
                SetupDialogUtils.reportError(context, ErrorEventName.BRAROLIN_CONNECTION_UNSTABLE,
                        DeviceTextUtils.removeLgPrefix(device.getDeviceName()), device.getDeviceModelName());
                break;
            case REAR_CONNECTED:
                showInfoPopup(EventName.REAR_CONNECTED);
                break;
            case REAR_DISCONNECTED:
                showInfoPopup(EventName.REAR_DISCONNECTED);
                break;
            case REAR_UNSTABLE_ERROR:
            case REAR_L_UNSTABLE_ERROR:
            case REAR_R_UNSTABLE_ERROR:
                SetupDialogUtils.reportError(context, ErrorEventName.REAR_CONNECTION_UNSTABLE,
                        DeviceTextUtils.removeLgPrefix(device.getDeviceName()), device.getDeviceModelName());
                break;
            case REAR_L_CONNECTED:
                showInfoPopup(EventName.REAR_LEFT_CONNECTED);
                break;
            case REAR_L_DISCONNECTED:
                showInfoPopup(EventName.REAR_LEFT_DISCONNECTED);
                break;
            case REAR_R_CONNECTED:
                showInfoPopup(EventName.REAR_RIGHT_CONNECTED);
                break;
            case REAR_R_DISCONNECTED:
                showInfoPopup(EventName.REAR_RIGHT_DISCONNECTED);
                break;
        }
    }

    /**
     * Debug mode is stored in preferences, defaults to false, and in this class is written only by
     * activateDeveloperMode4.
     */
    private boolean isDebugModeEnabled() {
        return preferences.getBoolean("debug_mode_enabled", false);
    }

    /**
     * The send helpers silently do nothing without a service or device.
     */
    private void sendRearOutputCommand(int state) {
        if (deviceService != null && device != null) {
            deviceService.requestChangeRearSpeakerOutput2(device, state);
        }
    }

    private void sendMultiPairingCommand(int state) {
        if (deviceService != null && device != null) {
            deviceService.requestChangeMultiPairingMode2(device, state);
        }
    }

    private void requestVolumeSync() {
        if (deviceService != null && device != null) {
            deviceService.requestSoundCheckCurrentVolume2(device);
        }
    }

    private void cancelRefreshTimer() {
        // CompositeDisposable.remove also disposes the timer, cancelling a tick that has not fired
        // yet.
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            disposables.remove(refreshTimer);
        }
    }

    /**
     * The most recent lip sync timer, kept so it can be cancelled or replaced.
     */
    private Disposable refreshTimer;

    /**
     * Cancelling first keeps a single pending tick. Example: releases at 0 ms and 300 ms give one
     * tick at about 800 ms instead of an early one at 500 ms.
     */
    private void startRefreshTimer() {
        cancelRefreshTimer();
        refreshTimer = Observable.timer(500L, TimeUnit.MILLISECONDS).subscribe(this::onRefreshTick, Throwable::printStackTrace);
        disposables.add(refreshTimer);
    }

    private void showManualDownloadDeferred(ManualRepository.ManualActionType type, Integer value) {
        view.applyConfig(type);
    }

    private void resetDevTapCount(Long aLong) {
        // Timer callback; the tick value is ignored.
        devTapCount = 0;
    }

    /**
     * Flips the preference for one home card, where unset reads as true, then refreshes the rows
     * and calls onStop2. Example: the speaker card reads true and false is written. It returns
     * early without a service or device even though only preferences change.
     */
    private void toggleHomePromotion(SettingItemType type) {
        if (deviceService == null || device == null) {
            return;
        }
        boolean isChecked = false;
        switch (type) {
            case HOME_SOFTWARE_UPDATE_PROMOTION:
                isChecked = preferences.getBoolean(
                        HomeAdditionalItem.HomeAdditionalItemType.SOFTWARE_UPDATE.getPreference()
                                .getKey(), true);
                preferences.edit().putBoolean(
                        HomeAdditionalItem.HomeAdditionalItemType.SOFTWARE_UPDATE.getPreference()
                                .getKey(), !isChecked).apply();
                break;
            case HOME_UP_MIXER_BEFORE_PROMOTION:
                isChecked = preferences.getBoolean(
                        HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_BEFORE.getPreference()
                                .getKey(), true);
                preferences.edit().putBoolean(
                        HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_BEFORE.getPreference()
                                .getKey(), !isChecked).apply();
                break;
            case HOME_UP_MIXER_AFTER_PROMOTION:
                isChecked = preferences.getBoolean(
                        HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_AFTER.getPreference()
                                .getKey(), true);
                preferences.edit().putBoolean(
                        HomeAdditionalItem.HomeAdditionalItemType.MIXER_UPDATE_AFTER.getPreference()
                                .getKey(), !isChecked).apply();
                break;
            case HOME_SPEAKER_SETTING:
                isChecked = preferences.getBoolean(
                        HomeAdditionalItem.HomeAdditionalItemType.SPEAKER_SETTING.getPreference()
                                .getKey(), true);
                preferences.edit().putBoolean(
                        HomeAdditionalItem.HomeAdditionalItemType.SPEAKER_SETTING.getPreference()
                                .getKey(), !isChecked).apply();
                break;
        }

        updateSettingValues(false);
        view.onStop2();
    }

    /**
     * Each device toggle sends the inverse of the current flag: true sends 0 and false sends 1.
     * The logged event reads the same flag, so it names the same target state as the request.
     */
    private void handleSettingClick(SettingItemType type) {
        if (deviceService == null || device == null) {
            return;
        }
        boolean isChecked = false;
        switch (type) {
            case SMART_UP_MIXER:
                deviceService.requestChangeSettingFlag(
                        device,
                        SppSettingCommand.UP_MIXER_STATE,
                        device.isLowLatency() ? 0 : 1);
                showPopupWithState(EventName.SMART_UPMIX,
                        device.isLowLatency() ? "off" : "on");
                break;
            case DRC:
                deviceService.requestChangeSettingFlag(
                        device,
                        SppSettingCommand.DRC_CONTROL,
                        device.isChangedFlag() ? 0 : 1);
                showPopupWithState(EventName.DRC,
                        device.isChangedFlag() ? "off" : "on");
                break;
            case NEURAL_X:
                deviceService.requestChangeSettingFlag(
                        device,
                        SppSettingCommand.NEURAL_X,
                        device.isFeatureFlagB() ? 0 : 1);
                showPopupWithState(EventName.NEURAL_X,
                        device.isFeatureFlagB() ? "off" : "on");
                break;
            case SOFTWARE_UPDATE_NOTIFICATION:
                // Example: no listener permission, but none needed, leads to clearItems, which
                // then calls view.showSettings because the listener check fails.
                if (PermissionChecker.hasNotificationListener(context) || !PermissionChecker.needsNotificationPermission(context)) {
                    clearItems();
                } else {
                    view.refreshSettings();
                }
                break;
            case AUTO_POWER_ON_OFF:
                deviceService.requestChangeSettingFlag(
                        device,
                        SppSettingCommand.AUTO_POWER,
                        device.isDialogControlOn() ? 0 : 1);
                showPopupWithState(EventName.REQ_AUTO_POWER_ON,
                        device.isDialogControlOn() ? "off" : "on");
                break;
            case AUTO_DISPLAY:
                deviceService.requestChangeSettingFlag(
                        device,
                        SppSettingCommand.AUTO_DISPLAY,
                        device.isSoftMuteOn() ? 0 : 1);
                // Auto display logs no event.
                break;

            case AUTO_VOLUME_LEVEL:
                // In Dolby Atmos or DTS:X mode, no command is sent; the view is told which mode
                // blocks the change.
                if (device.getAudioMode() == SppSurroundMode.DOLBY_ATMOS) {
                    view.onSettingChanged(SoundMode.DOLBY_ATMOS);
                    break;
                } else if (device.getAudioMode() == SppSurroundMode.DTS_X) {
                    view.onSettingChanged(SoundMode.DTS_X);
                    break;
                }
                deviceService.requestChangeSettingFlag(
                        device,
                        SppSettingCommand.AUTO_VOLUME,
                        device.isSessionReady() ? 0 : 1);
                showPopupWithState(EventName.AUTO_VOLUME,
                        device.isSessionReady() ? "off" : "on");
                break;

            case TV_REMOTE_CONTROL_USE:
                deviceService.requestChangeSettingFlag(
                        device,
                        SppSettingCommand.TV_REMOTE_CONTROL_USE,
                        device.isSpeakerTest() ? 0 : 1);
                showPopupWithState(EventName.REQ_TV_REMOTE,
                        device.isSpeakerTest() ? "off" : "on");
                break;
            case SOUND_FEEDBACK:
                deviceService.requestChangeSettingFlag(
                        device,
                        SppSettingCommand.SOUND_FEEDBACK,
                        device.isWireless() ? 0 : 1);
                showPopupWithState(EventName.REQ_VOICE_FEEDBACK,
                        device.isWireless() ? "off" : "on");
                break;
            case WOW_ORCHESTRA:
            case WOW_ORCHESTRA_PERU:
                deviceService.requestChangeSettingFlag(
                        device,
                        SppSettingCommand.WOW_ORCHESTRA_STATE,
                        device.isAvSyncEnabled() ? 0 : 1);
                showPopupWithState(EventName.WOW_ORCHESTRA,
                        device.isAvSyncEnabled() ? "off" : "on");
                break;

            case REAR_CHANNEL_CHANGE:
                deviceService.requestChangeSettingToggle2(
                        device,
                        SppCommand.REAR_SPEAKER_CHANNEL_L_R_CHANGE,
                        device.isFeatureFlagA() ? 0 : 1);
                showPopupWithState(EventName.REQ_REAR_CH_CHANGE,
                        device.isFeatureFlagA() ? "off" : "on");
                break;

            // These two home keys are flipped here too, with a value refresh but without onStop2.
            case HOME_SPEAKER_SETTING:
                isChecked = preferences.getBoolean(
                        HomeAdditionalItem.HomeAdditionalItemType.SPEAKER_SETTING.getPreference()
                                .getKey(), true);
                preferences.edit().putBoolean(
                        HomeAdditionalItem.HomeAdditionalItemType.SPEAKER_SETTING.getPreference()
                                .getKey(), !isChecked).apply();
                updateSettingValues(false);
                break;
            case HOME_SOFTWARE_UPDATE_PROMOTION:
                isChecked = preferences.getBoolean(
                        HomeAdditionalItem.HomeAdditionalItemType.SOFTWARE_UPDATE.getPreference()
                                .getKey(), true);
                preferences.edit().putBoolean(
                        HomeAdditionalItem.HomeAdditionalItemType.SOFTWARE_UPDATE.getPreference()
                                .getKey(), !isChecked).apply();
                updateSettingValues(false);
                break;
        }
    }

    /**
     * Always resets the tap count, but activates only when admin mode is allowed and debug mode is
     * not already on; it then rebuilds the menu.
     */
    private void activateDeveloperMode4() {
        Logger.debug("activateDeveloperMode()");
        devTapCount = 0;
        if (preferences.getBoolean("should_allow_app_admin_mode", false) && !isDebugModeEnabled()) {
            view.showPicker();
            preferences.edit().putBoolean("debug_mode_enabled", true).apply();
            buildMenu();
        }
    }

    /**
     * End of the 500 ms window started by startRefreshTimer.
     */
    private void onRefreshTick(Long val) {
        if (device != null) {
            device.setLipSyncActive(false);
        }
    }

    /**
     * Maps a slider type to its device level setting. Any other type, including AV_SYNC itself,
     * falls through to the AV sync setting.
     */
    private SppSpeakerLevel getSettingOf(SettingItemType type) {
        switch (type) {
            case BRAROLIN_LEVEL:
                return device.getBrarolinSetting();
            case DIALOG_CONTROL:
                return device.getDialogSetting();
            case REAR_SPEAKER_LEVEL:
                return device.getRearSetting();
            case SIDE_SPEAKER_LEVEL:
                return device.getSideSetting();
            case OVERHEAD_SPEAKER_VOLUME:
                return device.getOverheadSetting();
            case CENTER_SPEAKER_LEVEL:
                return device.getCenterSetting();
        }
        return device.getAvSyncSetting();
    }

    /**
     * && binds tighter than ||, so this is true for a rear-ready model, for an LED display notify,
     * or for a pending update. Example: no rear, no LED, power locked, task complete and two
     * updatable items gives true.
     */
    private boolean canRecoverHomeCard() {
        if (device == null) {
            return false;
        }
        return device.isRearReadyModel2() ||
                device.hasNotify(SupportFlag.LED_DISPLAY) ||
                device.isPowerLocked()
                        && device.getTaskState() == BluetoothDevice2.TaskState.COMPLETE
                        && device.getUpdatableCount() > 0;
    }

}
