/*
 * Presents settings for the active Wi-Fi device as two lists for the view: device items built from
 * the capability flags in the device's SettingViewInfoResponse, and app items such as help,
 * version and policy links. onServiceConnected opens sockets with messageListener, then builds the
 * lists from cached info or asks the device for it; a later SettingViewInfo reply whose cmd
 * contains get rebuilds them. createSettingList always ends in createAppSettingList and
 * refreshAppSettingItems, which refresh the view, so every rebuild redraws. Item clicks either
 * launch activities through intents or send a request to the device. The lists, the tap counter
 * and the prefs keys debug_mode_enabled and key_software_update_notification_enable are shared
 * state, and release drops view and prefs.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.DiagInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.FactorySetResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.UpdateViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.lge.media.lgsoundbar.connection.wifi.models.DeviceModel;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundEffect;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.debug.DebugFragmentActivity;
import com.lge.media.lgsoundbar.setting.chromecast.ChromeCastFragmentActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import app.adapter.SettingItem;
import app.audio2.ScreenId;
import app.debug.DebugUiType;
import app.device2.DeviceInfo;
import app.device2.SetupDialogUtils;
import app.device3.BaseWifiDeviceConnector;
import app.device3.DeviceRefreshListener;
import app.permission.PermissionChecker;
import eventlog.EventLogger;
import eventlog.EventName;
import logging.Logger;
import soundcheck.SoundCheckItem;
import stateinfo.StateManager;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WiFiAppSettingsPresenter
        extends BaseWifiDeviceConnector
        implements AppSettingsPresenter {

    /**
     * Opened in onServiceConnected and passed again in unbindService, always together with
     * messageListener; onMessageReceived dispatches on the response class, not on these values.
     */
    private final static MessageType[] socketMessageTypes = new MessageType[]{
            MessageType.SETTING_VIEW_INFO,
            MessageType.UPDATE_VIEW_INFO,
            MessageType.DIAG_INFO
    };

    /**
     * Both lists are final and refilled in place with clear and add, so the references handed out
     * by getSettingItems and getAppItems stay valid and show each rebuild.
     */
    private final List<SettingItem> settingItems = new ArrayList<>();
    private final List<SettingItem> appItems = new ArrayList<>();

    private SharedPreferences prefs;
    private AppSettingsView view;
    /**
     * Counts version-item taps within the current 1.5 s window; it is written only inside
     * synchronized methods or by activateDeveloperMode, which is reached only from the
     * synchronized onAppVersionTapped.
     */
    private int tapCount = 0;
    /**
     * Pending timer that zeroes tapCount; it is replaced on every counted tap, so only the most
     * recent tap's window is live.
     */
    public Disposable tapResetTimer;

    public WiFiAppSettingsPresenter(final AppSettingsView view, final SharedPreferences prefs) {
        super();
        this.view = view;
        this.prefs = prefs;
    }

    /**
     * Rebuilds settingItems from the active device's flags, in the order the items are added. With
     * no active device only DEVICE_INFO_AND_INITIALIZE is added. It then rebuilds appItems, which
     * refreshes the view, so callers need no separate refresh.
     */
    private void createSettingList() {
        settingItems.clear();

        final SoundbarDevice device = activeDevice;
        if (device != null) {
            SettingViewInfoResponse settingViewInfo = device.getSettingViewInfo();

            if (settingViewInfo.isSupportSoundSetting()) {
                settingItems.add(createItemWithClick(
                        SettingItem.SettingItemType.SOUND_SETTING,
                        this::openSoundSetting)
                );
            }

            // A pending user request on the device shows SPEAKER_SETTING even when the
            // speaker-setting flag is off.
            if (settingViewInfo.isSupportSpeakerSetting() || device.hasUserRequest()) {
                settingItems.add(createItemWithClick(
                        SettingItem.SettingItemType.SPEAKER_SETTING,
                        this::openSpeakerSetting)
                );
            }

            if (settingViewInfo.isSupportEtcSetting()) {
                settingItems.add(createItemWithClick(SettingItem.SettingItemType.ETC_SETTING,
                        this::openEtcSetting));
            }

            // Only whether a diagnostics value is present decides SOUND_CHECK; its content is not
            // inspected here.
            if (settingViewInfo.isSupportDiagnostics() != null) {
                settingItems.add(createItemWithClick(SettingItem.SettingItemType.SOUND_CHECK,
                        this::openSoundCheck));
            }

            // Devices whose country counts as China get neither Chromecast entry. Radio mode 1
            // selects the built-in variant; every other mode gets the plain one.
            if (!DeviceInfo.isChina(device.country)) {
                if (device.getRadioMode() == 1) {
                    settingItems.add(createItemWithClick(SettingItem.SettingItemType.CHROMECAST_BUILT_IN,
                            this::openChromeCastBuiltIn));
                } else {
                    settingItems.add(createItemWithClick(SettingItem.SettingItemType.CHROME_CAST,
                            this::openChromeCast));
                }
            }
        }
        // Added whether or not a device is active, and always last in settingItems.
        settingItems.add(createItemWithClick(SettingItem.SettingItemType.DEVICE_INFO_AND_INITIALIZE, this::openDeviceInfo));
        createAppSettingList();
    }

    /**
     * Does nothing beyond zeroing tapCount unless should_allow_app_admin_mode is true and debug
     * mode is still off. SharedPreferences.apply updates the in-memory values at once, so the
     * createSettingList call right after already sees debug_mode_enabled and adds the DEBUG item
     * to appItems.
     */
    private void activateDeveloperMode() {
        Logger.debug("activateDeveloperMode()");

        tapCount = 0;
        if (prefs.getBoolean("should_allow_app_admin_mode", false)) {
            if (!isDebugModeEnabled()) {
                view.showDeveloperModeEnabled();
                prefs.edit().putBoolean("debug_mode_enabled", true).apply();
                createSettingList();
            }
        }
    }

    private void createAppSettingList() {
        Logger.debug("createAppSettingList()");

        appItems.clear();
        appItems.add(createItemWithClick(SettingItem.SettingItemType.HELP, this::openHelp));
        appItems.add(createItemWithClick(SettingItem.SettingItemType.SOFTWARE_UPDATE_NOTIFICATION, this::onSoftwareUpdateNotificationClick));
        appItems.add(createItemWithClick(SettingItem.SettingItemType.RECOVER_HOME_CARD, this::recoverHomeCard));

        // The version item takes taps only when an accessibility manager is returned and
        // accessibility is off; with accessibility on, or no manager, the item has no click action
        // and developer mode cannot be reached from it.
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null && !accessibilityManager.isEnabled()) {
            appItems.add(createItemWithClick(SettingItem.SettingItemType.APP_VERSION_INFO, this::onAppVersionTapped));
        } else {
            appItems.add(createItem(SettingItem.SettingItemType.APP_VERSION_INFO));
        }
        // Both branches above add APP_VERSION_INFO last, so the final element is the version item
        // that receives the fixed version text.
        appItems.get(appItems.size() - 1).setTextContent("1.6.29");

        appItems.add(createItemWithClick(SettingItem.SettingItemType.TERMS_OF_SERVICE, this::openTermsOfUse));

        // Built without createItemWithClick so the content description can be set: the item name
        // followed by the string saying the link opens in an external browser.
        SettingItem settingItem = createItem(SettingItem.SettingItemType.PRIVACY_POLICY);
        settingItem.setSettingOnClickListener(this::openPrivacyPolicy);
        settingItem.setContentDescription(context.getString(SettingItem.SettingItemType.PRIVACY_POLICY.getNameResId())
                + ", " + context.getString(R.string.str_opens_in_external_browser));
        appItems.add(settingItem);

        appItems.add(createItemWithClick(SettingItem.SettingItemType.OPEN_SOURCE_LICENSE, this::openOpenSourceLicense));
        // DEBUG appears only once debug mode has been turned on, either earlier or by
        // activateDeveloperMode.
        if (prefs.getBoolean("debug_mode_enabled", false)) {
            appItems.add(createItemWithClick(SettingItem.SettingItemType.DEBUG, this::openDebugScreen));
        }

        // Sets switch and enabled states on the items just created before the view draws them.
        refreshAppSettingItems();
        view.refreshView();
    }

    /**
     * Called for a DIAG_INFO "get" response. With no soundCheckItems nothing opens. If settings
     * changed and sound check is active, the view shows progress (power on) or the stored result
     * (power off). Otherwise the unit-by-unit screen opens (power on) or the plain sound-check
     * screen opens (power off).
     */
    private void handleSoundCheckInit() {
        Logger.debug("handleSoundCheckInit()...%s, %s",
                hasSoundSettingChanges(), activeDevice.busy);

        if (!activeDevice.soundCheckItems.isEmpty()) {
            if (hasSoundSettingChanges() && activeDevice.busy) {
                if (activeDevice.isPowerOn()) {
                    view.showSoundCheckInProgress();
                } else {
                    view.showSoundCheckResult(activeDevice.soundCheckItems);
                }
            } else {
                if (activeDevice.isPowerOn()) {
                    startNormalFragment(ScreenId.SOUND_CHECK_UNIT_BY_UNIT_WIFI);
                } else {
                    startNormalFragment(ScreenId.SOUND_CHECK_WIFI);
                }
            }
        }
    }

    private boolean isDebugModeEnabled() {
        return prefs.getBoolean("debug_mode_enabled", false);
    }

    /**
     * A local or absent device always gives false. Because && binds tighter than ||, the
     * TV_SOUND_MODE_SHARE check only applies to the speaker-setting and user-request terms. Idle
     * devices and devices that report AVS/MRM or calibration status enable the item regardless of
     * currentEq.
     */
    private boolean isRecoverHomeCardEnabled() {
        SoundbarDevice device = activeDevice;
        if (device != null && !device.isLocal()) {
            return device.isIdle()
                    || device.getSettingViewInfo().isSupportAvsmrm() != null
                    || device.getSettingViewInfo().isSupportCalibrationStatus() != null
                    || device.getSettingViewInfo().isSupportSpeakerSetting() && device.currentEq != SoundEffect.TV_SOUND_MODE_SHARE
                    || device.hasUserRequest() && device.currentEq != SoundEffect.TV_SOUND_MODE_SHARE;
        }
        return false;
    }

    /**
     * Timer callback; the tick value is ignored. Observable.timer emits on RxJava's computation
     * scheduler by default, so this runs off the tapping thread and is synchronized with
     * onAppVersionTapped.
     */
    private synchronized void resetTapCount(Long tick) {
        this.tapCount = 0;
    }

    // Repeated taps on the version item, each within 1.5 s of the last, unlock developer mode.
    private synchronized void onAppVersionTapped(final SettingItem.SettingItemType itemType) {
        // Once debug mode is on, taps are ignored and no timer is scheduled.
        if (!isDebugModeEnabled()) {
            tapCount++;

            // Cancel the previous window so an older timer cannot zero the count between two quick
            // taps.
            if (tapResetTimer != null && !tapResetTimer.isDisposed()) {
                tapResetTimer.dispose();
            }
            tapResetTimer = Observable.timer(1500L, TimeUnit.MILLISECONDS)
                    .subscribe(this::resetTapCount, Throwable::printStackTrace);

            // Strictly more than 20: with taps 1 s apart the count goes 1, 2, ... 21 and the 21st
            // tap unlocks; a pause over 1.5 s resets the count to 0, so the next tap counts as 1.
            if (tapCount > 20) {
                activateDeveloperMode();
            }
        }
    }

    private void openTermsOfUse(final SettingItem.SettingItemType itemType) {
        startNormalFragment(ScreenId.TERMS_OF_USE);
    }

    private void openPrivacyPolicy(final SettingItem.SettingItemType itemType) {
        SetupDialogUtils.openUrlFromResId(context, R.string.str_common_uri);
    }

    private void openOpenSourceLicense(final SettingItem.SettingItemType itemType) {
        startNormalFragment(ScreenId.OPEN_SOURCE);
    }

    private void openDebugScreen(final SettingItem.SettingItemType itemType) {
        startDebugActivity();
    }

    private void openHelp(final SettingItem.SettingItemType itemType) {
        // The support-entry event is logged only with an active device and a non-null state; the
        // help screen opens either way.
        if (activeDevice != null && StateManager.INSTANCE.getState() != null) {
            EventLogger.INSTANCE.addEvent(context, EventName.ENTER_SUPT);
        }

        startNormalFragment(ScreenId.HELP_WIFI);
    }

    private void recoverHomeCard(final SettingItem.SettingItemType itemType) {
        startNormalFragment(ScreenId.RECOVER_HOME_CARD_WIFI);
    }

    private void openSoundSetting(final SettingItem.SettingItemType itemType) {
        startNormalFragment(ScreenId.SOUND_SETTING_WIFI);
    }

    private void openSpeakerSetting(final SettingItem.SettingItemType itemType) {
        startNormalFragment(ScreenId.SPEAKER_SETTING_WIFI);
    }

    private void openEtcSetting(final SettingItem.SettingItemType itemType) {
        startNormalFragment(ScreenId.ETC_SETTING_WIFI);
    }

    /**
     * Sending the diag request is the whole click action; the sound-check screens are opened from
     * handleSoundCheckInit when a DiagInfoResponse whose cmd contains get arrives.
     */
    private void openSoundCheck(final SettingItem.SettingItemType itemType) {
        openSoundCheckDetail();
    }

    private void openChromeCastBuiltIn(final SettingItem.SettingItemType itemType) {
        startChromeCastBuiltInActivity();
    }

    private void openChromeCast(final SettingItem.SettingItemType itemType) {
        startChromeCastActivity();
    }

    private void openDeviceInfo(final SettingItem.SettingItemType itemType) {
        startNormalFragment(ScreenId.DEVICE_INFO_AND_INITIALIZE_WIFI);
    }

    /**
     * Held in one field so the same listener instance goes to both openSockets and
     * connectAllDevices.
     */
    private final SpeakerDiscoveryManager.ResponseListener messageListener = (inetSocketAddress, wiFiDeviceResponse) -> onMessageReceived(inetSocketAddress, wiFiDeviceResponse);

    private void onMessageReceived(
            InetSocketAddress address,
            WiFiDeviceResponse response
    ) {
        // Responses are handled only while a view is attached and only when they come from the
        // active device's address; all others are dropped.
        if (view != null && activeDevice != null && activeDevice.getAddress()
                .equals(address)) {
            if (response instanceof SettingViewInfoResponse) {
                Logger.info("  onMessageReceived() SettingViewInfoResponse");

                // A cmd containing get rebuilds both lists from the new flags; any other cmd,
                // including a null or empty one, only redraws the current lists.
                if (!TextUtils.isEmpty(response.cmd)
                        && response.cmd.contains("get")
                ) {
                    createSettingList();
                } else {
                    view.refreshView();
                }

                checkWiFiSupport();
            } else if (response instanceof UpdateViewInfoResponse) {
                Logger.info("  onMessageReceived() UpdateViewInfoResponse");

                // Refreshes only while isUpdating is true; other UpdateViewInfo replies are
                // ignored.
                if (((UpdateViewInfoResponse) response).isUpdating()) {
                    view.refresh();
                }
            } else if (response instanceof FactorySetResponse) {
                Logger.info("  onMessageReceived() FactorySetResponse");
                view.refresh();
            } else if (response instanceof DiagInfoResponse) {
                Logger.info("  onMessageReceived() DiagInfoResponse");

                // Only replies whose cmd contains get start the sound-check flow; other DiagInfo
                // replies are ignored.
                if (!TextUtils.isEmpty(response.cmd)
                        && response.cmd.contains("get")
                ) {
                    handleSoundCheckInit();
                }
            }
        }
    }

    /**
     * Ignored when not connected. The switch handles only SOFTWARE_UPDATE_NOTIFICATION, so any
     * other item type is ignored. With no notification listener and a permission still needed, the
     * update prompt shows; otherwise the preference is toggled.
     */
    private void onSoftwareUpdateNotificationClick(final SettingItem.SettingItemType itemType) {
        if (isConnected()) {
            switch (itemType) {
                case SOFTWARE_UPDATE_NOTIFICATION:
                    if (!PermissionChecker.hasNotificationListener(context)
                            && PermissionChecker.needsNotificationPermission(context)) {
                        view.showSoftwareUpdate();
                    } else {
                        toggleSoftwareUpdateNotification();
                    }
                    break;
            }
        }
    }

    private void openSoundCheckDetail() {
        // No request is sent while disconnected, so the click then has no effect.
        if (isConnected()) {
            wifiService.requestDiagInfo(activeDevice);
        }
    }

    private void checkWiFiSupport() {
        if (activeDevice != null) {
            activeDevice.getSettingViewInfo().isSupportWiFiBandwidth();
            activeDevice.getSettingViewInfo().isSupportWiFiChannel();
            activeDevice.getSettingViewInfo().isSupportWowChannel();
        }
    }

    /**
     * Every ScreenId-based screen goes through NormalFragmentActivity, which receives the id under
     * base_normal_fragment_type.
     */
    private void startNormalFragment(final ScreenId screenId) {
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", screenId);
        context.startActivity(intent);
    }

    private void startChromeCastActivity() {
        Logger.debug("startChromeCastActivity()");

        // The cast entry event is logged only when a state exists; the activity starts regardless.
        if (StateManager.INSTANCE.getState() != null) {
            EventLogger.INSTANCE.addEvent(context, EventName.ENTER_CHROMECAST);
        }

        Intent intent = new Intent(context, ChromeCastFragmentActivity.class);
        intent.putExtra("chromecast_fragment_type", ScreenId.CHROME_CAST);
        context.startActivity(intent);
    }

    private void startChromeCastBuiltInActivity() {
        Logger.debug("startChromeCastBuiltInActivity()");

        if (StateManager.INSTANCE.getState() != null) {
            EventLogger.INSTANCE.addEvent(context, EventName.ENTER_CHROMECAST);
        }

        Intent intent = new Intent(context, ChromeCastFragmentActivity.class);
        intent.putExtra("chromecast_fragment_type", ScreenId.CHROMECAST_BUILT_IN);
        context.startActivity(intent);
    }

    private void startDebugActivity() {
        Intent intent = new Intent(context, DebugFragmentActivity.class);
        intent.putExtra("debug_fragment_type", DebugUiType.DEBUG);
        context.startActivity(intent);
    }

    /**
     * Only two item types are touched. The notification switch follows the stored preference,
     * default true, but only when a notification listener is granted; without one it shows off
     * whatever is stored. RECOVER_HOME_CARD is enabled or disabled from the current device state.
     * Ends with a view refresh.
     */
    private void refreshAppSettingItems() {
        for (SettingItem item : appItems) {
            switch (item.getSettingItemType()) {
                case SOFTWARE_UPDATE_NOTIFICATION:
                    if (PermissionChecker.hasNotificationListener(context)) {
                        item.setOn(prefs.getBoolean("key_software_update_notification_enable", true));
                    } else {
                        item.setOn(false);
                    }
                    break;
                case RECOVER_HOME_CARD:
                    item.setEnabled(isRecoverHomeCardEnabled());
                    Logger.info("isEnabledRecoverHomeCardWiFi() : %s", isRecoverHomeCardEnabled());
                    break;
            }
        }

        view.refreshView();
    }

    @Override
    protected void onNoDeviceFound() {
        // view is read once into a local so the null check and the call use the same reference
        // even if release clears the field.
        DeviceRefreshListener listener = view;
        if (listener != null) {
            listener.refresh();
        }
    }

    @Override
    public SettingItem createItem(final SettingItem.SettingItemType itemType) {
        return SettingItemFactory.createItem(this, itemType);
    }

    /**
     * Compares each stored sound-check level with the device's current state and returns true at
     * the first mismatch; an empty list or only other item types give false. Example: a MUTE item
     * with level 1 while the device is unmuted compares 1 with 0 and returns true. Requires a
     * non-null activeDevice.
     */
    public boolean hasSoundSettingChanges() {
        for (SoundCheckItem item : activeDevice.soundCheckItems) {
            switch (item.getType()) {
                case FUNCTION:
                    if (item.getLevel() != activeDevice.currentFunction.getFunctionIndex()) {
                        return true;
                    }
                    break;
                case VOLUME:
                    if (item.getLevel() != activeDevice.volume) {
                        return true;
                    }
                    break;
                case MUTE:
                    if (item.getLevel() != (activeDevice.muted ? 1 : 0)) {
                        return true;
                    }
                    break;
                case BRAROLIN_LEVEL:
                    if (item.getLevel() != activeDevice.getDefaultTarget().getValue()) {
                        return true;
                    }
                    break;
            }
        }

        return false;
    }

    @Override
    public void release() {
        // Clears view and prefs before the base class releases, so the view != null guards in
        // onServiceConnected and onMessageReceived skip later work.
        view = null;
        prefs = null;
        super.release();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return disposables;
    }

    @Override
    public void refreshDeviceState() {
        // Sends the diag data request only while connected; otherwise nothing happens.
        if (isConnected()) {
            wifiService.requestDiagInfoData(activeDevice);
        }
    }

    @Override
    public void toggleSoftwareUpdateNotification() {
        Logger.debug("processSoftwareUpdateNotificationToggle()");

        if (PermissionChecker.hasNotificationListener(context)) {
            // The default is true, so with no stored value the first toggle writes false. Without
            // a notification listener nothing is stored and the required prompt shows instead;
            // either way the items are refreshed.
            final boolean enabled = prefs.getBoolean("key_software_update_notification_enable", true);
            prefs.edit().putBoolean("key_software_update_notification_enable", !enabled).apply();
            Logger.info("  setting KEY_SOFTWARE_UPDATE_NOTIFICATION_ENABLE to %s", !enabled);
        } else {
            view.showSoftwareUpdateRequired();
        }

        refreshAppSettingItems();
    }

    @Override
    public List<SettingItem> getSettingItems() {
        return settingItems;
    }

    @Override
    public boolean isSoundCheckAvailable() {
        return false;
    }

    public SettingItem createItemWithClick(final SettingItem.SettingItemType itemType,
                                           final SettingItem.SettingClickListener action
    ) {
        return SettingItemFactory.createItemWithAction(this, itemType, action);
    }

    @Override
    public void openSoundCheckWifi(final boolean showSoundCheckStartButton) {
        // Chooses the screen by power state, as handleSoundCheckInit does when nothing has
        // changed; assumes activeDevice is non-null.
        if (activeDevice.isPowerOn()) {
            startNormalFragment(ScreenId.SOUND_CHECK_UNIT_BY_UNIT_WIFI);
        } else {
            startNormalFragment(ScreenId.SOUND_CHECK_WIFI);
        }
    }

    @Override
    public String getDeviceName() {
        return activeDevice.getHostName();
    }

    @Override
    public List<SettingItem> getAppItems() {
        return appItems;
    }

    @Override
    public boolean isWifiSpeaker() {
        // Compares the device's model type with WIFI_SPEAKER; this also needs a non-null
        // activeDevice.
        return DeviceModel.WIFI_SPEAKER == DeviceModel.fromType(activeDevice.modelType);
    }

    @Override
    public void onServiceConnected() {
        // After release the view is null, and nothing is opened or requested.
        if (view != null) {
            // Sockets open before any request, so messageListener is already passed to the service
            // when the SettingViewInfo reply comes.
            wifiService.openSockets(socketMessageTypes, messageListener);

            SoundbarDevice device = activeDevice;
            if (device != null) {
                // Cached info builds the lists at once; without it a GET request is sent, and the
                // lists are built when the reply reaches onMessageReceived.
                if (device.settingViewInfo != null) {
                    createSettingList();
                } else {
                    wifiService.sendRequest(
                            device.getAddress(),
                            new SettingViewInfoRequest(WiFiDeviceRequest.COMMAND.GET)
                    );
                }
            }
        }
    }

    @Override
    public void unbindService(Context context) {
        // Skipped when wifiService is null; it runs before super.unbindService with the same
        // message types and listener used in onServiceConnected.
        if (wifiService != null) {
            wifiService.connectAllDevices(socketMessageTypes, messageListener);
        }
        super.unbindService(context);
    }
}
