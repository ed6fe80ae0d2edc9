/*
 * Builds and drives the two lists of a device settings screen. One list holds device setting rows
 * chosen by the connected device's capabilities. The other holds app and help rows that are always
 * added, plus optional debug rows. When the service connects or a SETTING_CREATE message arrives,
 * buildSettingItems clears and refills both lists, syncs switch and enabled states from
 * preferences and permissions, and asks the view to redraw. Each row carries a click handler that
 * starts NormalFragmentActivity with a ScreenId, opens a link, sends a log email or runs the sound
 * check. The view, preferences and device fields are shared by every handler, and release clears
 * the first two.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.accessibility.AccessibilityManager;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.AckResult;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceModelRegistry.SppDeviceModel;
import com.lge.media.lgsoundbar.debug.DebugFragmentActivity;

import app.adapter.SettingItem;
import app.audio2.ScreenId;
import app.audio2.SoundMode;
import app.debug.DebugUiType;
import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;
import app.device3.BaseDeviceBinder;
import app.home.SoundModeMapper;
import app.permission.PermissionChecker;
import app.soundbar.spp.ConnectionMessage;

import eventlog.EventLogger;
import eventlog.EventName;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import soundcheck.SoundCheckItem;

import stateinfo.StateManager;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class SettingsListPresenter extends BaseDeviceBinder implements AppSettingsPresenter {

    /**
     * Device setting rows, returned by getSettingItems; rebuilt in place rather than replaced, so
     * callers holding the list see each rebuild.
     */
    private final List<SettingItem> settingItems = new ArrayList<>();
    /**
     * App and help rows, returned by getAppItems and the only list that refreshItemStates walks.
     */
    private final List<SettingItem> helpItems = new ArrayList<>();
    /**
     * Consecutive taps on the version row; guarded by the synchronized tap methods because the
     * reset timer fires on an RxJava scheduler thread.
     */
    private int tapCount = 0;
    private SharedPreferences preferences;
    /**
     * Pending 1.5 s reset of tapCount; each new tap disposes it and starts a fresh one.
     */
    public Disposable tapResetTimer;
    private AppSettingsView view;

    public SettingsListPresenter(AppSettingsView view, SharedPreferences preferences) {
        this.view = view;
        this.preferences = preferences;
    }

    /**
     * SettingItemを生成
     */
    @Override
    public SettingItem createItem(SettingItem.SettingItemType settingItemType) {
        // The factory ignores the presenter here and builds the item from its type only.
        return SettingItemFactory.createItem(this, settingItemType);
    }

    public SettingItem createSettingItem(SettingItem.SettingItemType item, SettingItem.SettingClickListener listener) {
        // Routes back through createItem, then attaches the listener that runs when the row is
        // tapped.
        return SettingItemFactory.createItemWithAction(this, item, listener);
    }


    /**
     * Presenterが持つViewとプリファレンスの参照を開放する
     */
    @Override
    public void release() {
        view = null;
        preferences = null;
        super.release();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return disposables;
    }

    /**
     * 機器が接続されていれば設定項目を生成する
     */
    @Override
    public void onServiceConnected() {
        // With no device there is nothing to list, so the view is asked to refresh in its empty
        // state instead.
        if (device != null) {
            buildSettingItems();
        } else {
            // device not found
            view.refresh();
        }
    }

    private void buildSettingItems() {
        Logger.log("createSettingItemList()");
        // Both lists are cleared first because this runs again on every SETTING_CREATE message and
        // after developer mode is switched on; without it rows would be duplicated.
        settingItems.clear();
        helpItems.clear();

        // 1. 음향 설정
        if (device.hasAdvancedAudio()) {
            settingItems.add(createSettingItem(SettingItem.SettingItemType.SOUND_SETTING, this::openSoundSettings));
        }

        // 2. 스피커 설정
        if (device.hasLevelFeature()) {
            settingItems.add(createSettingItem(SettingItem.SettingItemType.SPEAKER_SETTING, this::openSpeakerSettings));
        }

        // 3. 기타 설정
        if (device.hasRemoteFunction()) {
            settingItems.add(createSettingItem(SettingItem.SettingItemType.ETC_SETTING, this::openEtcSettings));
        }

        // 4. 音声チェック ( Smart Diagnosis )
        if (device.hasFeature(FeatureSupport.SMART_DIAGNOSIS)) {
            settingItems.add(createSettingItem(SettingItem.SettingItemType.SOUND_CHECK, this::runSoundCheck));
        }

        // 5. 機器情報/初期化
        if (this.device.isMultiSourceCapable()) {
            if (this.device.isPowerLocked()) {
                settingItems.add(createSettingItem(SettingItem.SettingItemType.DEVICE_INFO_AND_INITIALIZE, this::openDeviceInfoAndInitialize));
            } else {
                settingItems.add(createSettingItem(SettingItem.SettingItemType.RESET, this::openReset));
            }
        } else {
            settingItems.add(createSettingItem(SettingItem.SettingItemType.DEVICE_INFO, this::openDeviceInfo));
        }

        // 6. ヘルプ
        helpItems.add(createSettingItem(SettingItem.SettingItemType.HELP, this::openHelp));

        // 7. アプリの設定
        AccessibilityManager am = (AccessibilityManager) context.getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The version row only gets the tap counter when an accessibility manager exists and is
        // disabled; otherwise it is added without a click listener.
        SettingItem versionInfo;
        if (am != null && !am.isEnabled()) {
            versionInfo = createSettingItem(SettingItem.SettingItemType.APP_VERSION_INFO, this::onAppVersionTapped);
        } else {
            versionInfo = createItem(SettingItem.SettingItemType.APP_VERSION_INFO);
        }
        versionInfo.setTextContent("1.6.29");

        helpItems.add(createSettingItem(SettingItem.SettingItemType.SOFTWARE_UPDATE_NOTIFICATION, this::onSoftwareUpdateNotificationTapped));
        helpItems.add(createSettingItem(SettingItem.SettingItemType.RECOVER_HOME_CARD, this::openRecoverHomeCard));
        helpItems.add(versionInfo);
        helpItems.add(createSettingItem(SettingItem.SettingItemType.TERMS_OF_SERVICE, this::openTermsOfUse));

        SettingItem privacyPolicyItem = createItem(SettingItem.SettingItemType.PRIVACY_POLICY);
        privacyPolicyItem.setSettingOnClickListener(this::showPrivacyPolicy);
        // The spoken description joins the row name and the open-link hint with a comma, so a
        // screen reader announces that tapping leaves the app.
        privacyPolicyItem.setContentDescription(context.getString(SettingItem.SettingItemType.PRIVACY_POLICY.getNameResId()) + ", " + context.getString(R.string.talkback_open_link));
        helpItems.add(privacyPolicyItem);

        helpItems.add(createSettingItem(SettingItem.SettingItemType.OPEN_SOURCE_LICENSE, this::openOpenSourceLicenses));

        // 8. デバッグ設定
        if (isDebugModeEnabled()) {
            // Appears only after developer mode has been written to preferences by
            // activateDeveloperMode2.
            helpItems.add(createSettingItem(SettingItem.SettingItemType.DEBUG, this::openDebugScreen));
        }

        // 9. 社内テストモード
        if (preferences.getBoolean("is_internal_test", false)) {
            // Reuses the DEBUG row type but its handler sends a log email instead of opening the
            // debug screen.
            helpItems.add(createSettingItem(SettingItem.SettingItemType.DEBUG, this::showInternalTestDialog));
        }

        refreshBluetoothDevice();

        // Syncs the notification switch and recover-home-card enabled state before the view draws
        // the new rows.
        refreshItemStates();
        view.refreshView();
    }

    /**
     * 開発者モードを有効にする
     */
    private void activateDeveloperMode2() {
        Logger.log("activateDeveloperMode()");
        // The counter restarts whether or not the mode is actually switched on.
        tapCount = 0;
        // Developer mode needs the admin preference to be true and is skipped when already
        // enabled, so repeated triggers write nothing.
        if (preferences.getBoolean("should_allow_app_admin_mode", false) && !isDebugModeEnabled()) {
            view.showDeveloperModeEnabled();
            preferences.edit().putBoolean("debug_mode_enabled", true).apply();
            if (device != null) {
                // Rebuilding adds the DEBUG row to the visible list; without a device there is no
                // list to rebuild.
                buildSettingItems();
            }
        }
    }

    /**
     * SPP の項目種別を音声チェック項目の種別に変換する
     *
     * @return 音声チェック項目の種別
     */
    private SoundCheckItem.ItemType toSoundControlType(final com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SettingItem.SettingItemType spp) {
        switch (spp) {
            case VOLUME:
                return SoundCheckItem.ItemType.VOLUME;
            case MUTE:
                return SoundCheckItem.ItemType.MUTE;
            case BRAROLIN_LEVEL:
                return SoundCheckItem.ItemType.BRAROLIN_LEVEL;
            // Every SPP type besides VOLUME, MUTE and BRAROLIN_LEVEL is shown as FUNCTION.
            default:
                return SoundCheckItem.ItemType.FUNCTION;
        }
    }

    private boolean isDebugModeEnabled() {
        return preferences.getBoolean("debug_mode_enabled", false);
    }

    /**
     * ホームカード復元の項目を有効にするかを返します。
     *
     * @return {@code true} 有効, {@code false} 無効
     */
    private boolean isRecoverHomeCardWiFiEnabled() {
        // All four must hold: a device is connected, isFeatureAvailable is false, the level
        // feature exists, and the sound mode is not TV share.
        return device != null
                && device.isFeatureAvailable() == false
                && device.hasLevelFeature()
                && SoundModeMapper.getSoundMode(device) != SoundMode.TV_SOUND_MODE_SHARE;
    }

    private void openSoundSettings(SettingItem.SettingItemType type) {
        startNormalFragment(ScreenId.SOUND_SETTING_BT);
    }

    private void openSpeakerSettings(SettingItem.SettingItemType type) {
        startNormalFragment(ScreenId.SPEAKER_SETTING_BT);
    }

    private void openRecoverHomeCard(SettingItem.SettingItemType item) {
        startNormalFragment(ScreenId.RECOVER_HOME_CARD_BT);
    }

    private void openTermsOfUse(SettingItem.SettingItemType type) {
        startNormalFragment(ScreenId.TERMS_OF_USE);

    }

    private void showPrivacyPolicy(SettingItem.SettingItemType type) {
        SetupDialogUtils.openUrlFromResId(context, R.string.url_privacy2);
    }

    private void openOpenSourceLicenses(SettingItem.SettingItemType type) {
        startNormalFragment(ScreenId.OPEN_SOURCE);
    }

    private void openDebugScreen(SettingItem.SettingItemType type) {
        startDebugFragment();
    }

    private void showInternalTestDialog(SettingItem.SettingItemType type) {
        SetupDialogUtils.sendLogEmail(context, false);
    }

    private void openEtcSettings(SettingItem.SettingItemType type) {
        startNormalFragment(ScreenId.ETC_SETTING_BT);
    }

    private void runSoundCheck(SettingItem.SettingItemType type) {
        showSoundControls();
    }

    private void openDeviceInfoAndInitialize(SettingItem.SettingItemType type) {
        startNormalFragment(ScreenId.DEVICE_INFO_AND_INITIALIZE_BT);
    }

    private void openReset(SettingItem.SettingItemType type) {
        startNormalFragment(ScreenId.RESET_BT);

    }

    private void openDeviceInfo(SettingItem.SettingItemType type) {
        startNormalFragment(ScreenId.DEVICE_INFO_BT);
    }

    private void openHelp(SettingItem.SettingItemType type) {
        if (device != null && StateManager.INSTANCE.getState() != null) {
            // The support-entry event is logged only with a device and a known state, but the help
            // screen opens either way.
            EventLogger.INSTANCE.addEvent(context,
                    EventName.ENTER_SUPT);
        }
        startNormalFragment(ScreenId.HELP_BT);
    }

    private synchronized void resetTapCount(Long tick) {
        tapCount = 0;
    }

    private synchronized void onAppVersionTapped(SettingItem.SettingItemType type) {
        // Taps are ignored once debug mode is on.
        if (!isDebugModeEnabled()) {
            ++tapCount;

            if (tapResetTimer != null && !tapResetTimer.isDisposed()) {
                tapResetTimer.dispose();
            }
            // Each tap restarts a 1.5 s timer, so the count survives only while taps keep coming.
            // For example, 21 taps each under 1.5 s apart push tapCount to 21, which passes the
            // check below; a pause of 1.5 s resets it to zero.
            tapResetTimer = Observable.timer(1500L, TimeUnit.MILLISECONDS).subscribe(this::resetTapCount, Throwable::printStackTrace);

            if (tapCount > 20) {
                activateDeveloperMode2();
            }
        }
    }

    private void onSoftwareUpdateNotificationTapped(SettingItem.SettingItemType type) {
        // Without both the service and a device the tap is dropped and the switch state is left
        // unchanged.
        if (deviceService == null || device == null) {
            return;
        }

        switch (type) {
            case SOFTWARE_UPDATE_NOTIFICATION:
                // With listener access the switch toggles directly. Without it, the view shows the
                // permission prompt when one is needed; otherwise the toggle runs and reports that
                // listener access is still required.
                if (!PermissionChecker.hasNotificationListener(context)) {
                    if (PermissionChecker.needsNotificationPermission(context)) {
                        view.showSoftwareUpdate();
                    } else {
                        toggleSoftwareUpdateNotification();
                    }
                } else {
                    toggleSoftwareUpdateNotification();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSoundCheckAvailable() {
        // Only the furniture audio model reports sound check support, and never when no device is
        // connected.
        return device != null && device.getModelType() == SppDeviceModel.FURNITURE_AUDIO;
    }

    private void showSoundControls() {
        // Stored results are used only when a check is needed and diagnosis returned OK. Otherwise
        // the sound check screen opens with the flag false. Does nothing without a device.
        if (device == null) {
            return;
        }
        if (device.isSoundCheckNeeded() && device.getDiagnosisResult() == AckResult.OK) {
            List<SoundCheckItem> items = new ArrayList<>();
            // Items are read by index up to the device's count, and null slots are skipped, so the
            // result can be shorter than the count.
            for (int i = 0; i < device.getSoundCheckItemCount(); i++) {
                com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SettingItem item = device.getSoundCheckItem(i);
                if (item != null) {
                    SoundCheckItem so = new SoundCheckItem(toSoundControlType(item.getType()));

                    // FUNCTION and MUTE carry a title resource as their state. VOLUME and
                    // BRAROLIN_LEVEL carry a numeric level.
                    switch (so.getType()) {
                        case FUNCTION:
                        case MUTE:
                            so.setState(item.getTitleResId());
                            break;
                        default:
                            so.setLevel(item.getValue());
                            break;
                    }

                    items.add(so);
                }
            }
            // These models or notify capabilities show an in-progress screen instead of the
            // collected results.
            if (device.getModelType() == SppDeviceModel.SOUND_BAR_QP5 || device.hasSubBrarolinStateNotify() || device.hasRearSpeakerNotify()) {
                this.view.showSoundCheckInProgress();
            } else {
                this.view.showSoundCheckResult(items);
            }
        } else {
            openSoundCheckWifi(false);
        }
    }

    @Override
    public void refreshDeviceState() {
        if (deviceService != null && device != null) {
            // Requests sound check initialization; the QP5 model additionally gets a volume change
            // request with the fixed value below.
            deviceService.requestSoundCheckInit2(device);

            if (device.getModelType() == SppDeviceModel.SOUND_BAR_QP5) {
                deviceService.requestChangeVolume2(device, 0x21);
            }
        }
    }

    private void refreshBluetoothDevice() {
        if (deviceService != null && device != null) {
            // Asks the device for its current sound check volume; runs on each rebuild and on
            // every VOLUME_CONTROL message.
            deviceService.requestSoundCheckCurrentVolume2(device);
        }
    }

    @Override
    public boolean isWifiSpeaker() {
        // This presenter always reports a non-Wi-Fi speaker.
        return false;
    }


    private void startNormalFragment(ScreenId type) {
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        // The target screen travels as an extra under this key on a new NormalFragmentActivity.
        intent.putExtra("base_normal_fragment_type", type);
        context.startActivity(intent);
    }

    private void startDebugFragment() {
        Intent intent = new Intent(context, DebugFragmentActivity.class);
        intent.putExtra("debug_fragment_type", DebugUiType.DEBUG);
        context.startActivity(intent);
    }

    @Override
    public List<SettingItem> getSettingItems() {
        return settingItems;
    }

    @Override
    public List<SettingItem> getAppItems() {
        return helpItems;
    }

    @Override
    public void openSoundCheckWifi(boolean isPowerOnRequired) {
        ScreenId fragmentName;
        // The screen is chosen by model first: QP5 gets its own screen, then devices with sub
        // state notify get the unit-by-unit screen, and all others get the generic one.
        if (device.getModelType() == SppDeviceModel.SOUND_BAR_QP5) { // QP5
            fragmentName = ScreenId.SOUND_CHECK_FOR_QP5_BT;
        } else {
            if (device.hasSubBrarolinStateNotify()) {
                fragmentName = ScreenId.SOUND_CHECK_UNIT_BY_UNIT_BT;
            } else {
                fragmentName = ScreenId.SOUND_CHECK_BT;
            }
        }


        Intent intet = new Intent(context, NormalFragmentActivity.class);
        intet.putExtra("base_normal_fragment_type", fragmentName);
        // The caller's flag is passed under this key; showSoundControls always passes false.
        intet.putExtra("VOLUME_CHECK_REQUIRED", isPowerOnRequired);
        context.startActivity(intet);
    }

    /**
     * @return 表示用機器名を返却する
     */
    @Override
    public String getDeviceName() {
        // Returns an empty string when disconnected, else the alias or name with the prefix
        // stripped.
        return device != null ? DeviceTextUtils.removeLgPrefix(device.getAliasOrName()) : "";
    }

    @Override
    public void onMessage(ConnectionMessage connectionMessage) {
        // Messages after release are dropped because the view has been cleared.
        if (view == null) {
            return;
        }
        switch (connectionMessage.type) {
            case SETTING_CREATE:
                buildSettingItems();
                break;
            case DEVICE_DISCONNECTED:
                // Clearing the device makes the device-guarded handlers above skip their work
                // until a device is set again.
                device = null;
                this.view.refresh();
                break;
            case VOLUME_CONTROL:
                refreshBluetoothDevice();
                break;
        }
    }

    @Override
    public void toggleSoftwareUpdateNotification() {
        Logger.log("processSoftwareUpdateNotificationToggle()");
        if (PermissionChecker.hasNotificationListener(context)) {
            // Defaults to true, so the first toggle on a fresh install stores false.
            boolean state = preferences.getBoolean("key_software_update_notification_enable", true);
            preferences.edit().putBoolean("key_software_update_notification_enable", !state).apply();
            Logger.logFormat("  setting KEY_SOFTWARE_UPDATE_NOTIFICATION_ENABLE to %s", !state);
        } else{
            view.showSoftwareUpdateRequired();
        }
        // Runs on both branches, so the switch always reflects the stored value and listener
        // access afterward.
        refreshItemStates();
    }

    private void refreshItemStates() {
        for (SettingItem item : helpItems) {
            switch (item.getSettingItemType()) {
                case SOFTWARE_UPDATE_NOTIFICATION:
                    if (PermissionChecker.hasNotificationListener(context)) {
                        // The switch shows on only with listener access and the stored flag true;
                        // without access it always shows off.
                        item.setOn(preferences.getBoolean("key_software_update_notification_enable", true));
                    } else {
                        item.setOn(false);
                    }
                    break;
                case RECOVER_HOME_CARD:
                    item.setEnabled(isRecoverHomeCardWiFiEnabled());
                    Logger.logFormat("isEnabledRecoverHomeCardWiFi() : %s", isRecoverHomeCardWiFiEnabled());
                    break;
                default:
                    break;
            }
        }
        view.refreshView();
    }
}
