/*
 * Presents one soundbar, reached over Wi-Fi, on the home screen. It finds the live SoundbarDevice
 * that matches the DeviceInfo it was built with, copies that device's state into a HomeUiData, and
 * the PlayerView draws it. Socket replies arrive in onDeviceResponse. That method refreshes the
 * main state through updateHomeUi and rebuilds or updates the home cards through createHomeItems
 * and updateHomeAdditionalItem2. Each change ends in onDeviceAdded, which asks the view to redraw.
 * Card clicks and interface callbacks either start NormalFragmentActivity screens or send commands
 * through wifiService. Rx timers go into disposables so that clearItems can cancel them.
 */
package app.home;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import app.api.ManualLanguage;
import app.api.ManualProgressListener;
import app.api.ManualRepository;
import app.audio2.InputSource;
import app.audio2.ScreenId;
import app.audio2.SoundMode;
import app.cdn.CdnNoticeStore;
import app.cdn.ResultCallback;
import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;
import app.device3.AbstractDeviceManager;
import app.errorlog.ErrorEventName;
import app.filelog.AlampInfoHelper;
import app.firmware.EventListener;
import app.firmware.UpdateEvent;
import app.manual.ManualDialogHelper;
import app.manual.ManualSubRegionItem;
import device.BluetoothDevice2;
import app.soundbar.spp.ConnectionMessage;
import app.soundbar.spp.SppConnection;
import app.softwareupdate.SoftwareVersionInfoItem;
import eventlog.EventLogger;
import eventlog.EventName;
import home.PreferenceStore;
import stateinfo.StateManager;
import logging.Logger;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.DiagInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.EqViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.FunctionViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.PlayInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SpeakerListViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.UpdateViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.lge.media.lgsoundbar.connection.wifi.models.DeviceModel;
import com.lge.media.lgsoundbar.connection.wifi.models.RearSpeakerType;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundEffect;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.connection.wifi.models.StreamType;
import com.lge.media.lgsoundbar.connection.wifi.models.WiFiFunction;
import com.lge.media.lgsoundbar.setting.chromecast.ChromeCastFragmentActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import static app.home.HomeAdditionalItem.HomeAdditionalItemType.*;

public class HomeWiFiPresenter extends AbstractDeviceManager implements HomePresenter, EventListener,
        ResultCallback, ManualProgressListener {

    /**
     * The single UI model that getAdapter hands out. It is changed in place and never replaced, so
     * the view always reads the object that these methods update.
     */
    private final HomeUiData homeState = new HomeUiData();
    /**
     * Becomes null in onDisconnect. That is why most callbacks check it before touching the view.
     */
    private PlayerView view;
    /**
     * Cleared in refreshDevices once the sockets are open, but only when the device is not in the
     * middle of an update.
     */
    private boolean connectOnResume;
    /**
     * Set to true only by the powered-off branch of updateHomeUi, and set to false by its
     * live-device branch. removeStaleDevices does its work only while this is true.
     */
    private boolean deviceReady = false;
    /**
     * Once set, nothing in this class clears it, so updateHomeUi schedules the 3-second
     * removeStaleDevices timer at most once per presenter.
     */
    private boolean refreshScheduled = false;
    private final DeviceInfo deviceInfo;
    /**
     * Set by showMessageRes just before it asks for diagnostic info. When a DiagInfoResponse with
     * a "get" cmd arrives while this is set, the unit-by-unit sound check opens once and the flag
     * is cleared. disconnect(Context) also clears it.
     */
    private boolean diagReceived;
    /**
     * Holds the region code last passed to showTitle, so that dismissDialog can pass the same code
     * to showToast.
     */
    private String manualRegion = "";
    /**
     * The seven message types opened in refreshDevices and in disconnect(Context). Each one has
     * its own response class branch in onDeviceResponse.
     */
    private static final MessageType[] SOCKET_TYPES = new MessageType[]{
            MessageType.SPK_LIST_VIEW_INFO,
            MessageType.PLAY_INFO,
            MessageType.EQ_VIEW_INFO,
            MessageType.SETTING_VIEW_INFO,
            MessageType.UPDATE_VIEW_INFO,
            MessageType.FUNC_VIEW_INFO,
            MessageType.DIAG_INFO
    };

    /**
     * Kept in a field so that openSockets and connectAllDevices receive the same listener
     * instance.
     */
    private final SpeakerDiscoveryManager.ResponseListener responseListener = this::onDeviceResponse;
    /**
     * A one-shot guard for the single play-info request made in createHomeItems. Nothing in this
     * class resets it.
     */
    private boolean playInfoRequested = false;

    /**
     * Only stores its collaborators; it opens no connection. For a device that supports power-off,
     * it passes the device's current on state to updateDeviceHistory.
     */
    public HomeWiFiPresenter(PlayerView view, SharedPreferences preferences, DeviceInfo deviceInfo, boolean connectOnResume) {
        Logger.debug("HomeWiFiPresenter()");
        this.view = view;
        this.preferences = preferences;
        this.deviceInfo = deviceInfo;
        Logger.info("  : %s", deviceInfo.isSupportThinQ());
        this.connectOnResume = connectOnResume;

        if (deviceInfo.isSupportPowerOff()) {
            updateDeviceHistory(deviceInfo, deviceInfo.isOn());
        }
    }

    /**
     * Both night cards go through launchHomeItemAction, which sends nothing while an IMAX DTS
     * effect is active.
     */
    private void openNightTimeItem() {
        launchHomeItemAction(HomeAdditionalItem.HomeAdditionalItemType.NIGHT_TIME);
    }

    private void openNightItem() {
        launchHomeItemAction(HomeAdditionalItem.HomeAdditionalItemType.NIGHT);
    }

    private void openAiRoomCalibration() {
        openNormalFragment(ScreenId.AI_ROOM_CALIBRATION);
    }

    /**
     * Takes a Long so that it can subscribe directly to Observable.timer. The emitted tick value
     * is ignored.
     */
    private void requestPlayInfo(Long d) {
        Logger.debug("request play info!");
        wifiService.requestPlayInfo(wifiDevice);
    }

    private void onCalibrationItemClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    private void openRoomCalibration() {
        openNormalFragment(ScreenId.AI_ROOM_CALIBRATION);
    }

    private void onRoomCalibrationItemClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    private void openSpeakerSetting() {
        openNormalFragment(ScreenId.SPEAKER_SETTING_WIFI);
    }

    private void onSpeakerSettingItemClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    private void openLedDisplayState() {
        openNormalFragment(ScreenId.LED_DISPLAY_STATE_WIFI);
    }

    private void openChromecastBuiltIn() {
        startChromeCastActivity(ScreenId.CHROMECAST_BUILT_IN_AGREE);
    }

    private void onChromecastItemClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    private void openSoftwareVersion() {
        openNormalFragment(ScreenId.SOFTWARE_VERSION_INFO_FOR_UPDATE_WIFI);
    }

    /**
     * openManual only logs an event, so this logs OWNERS_MANUAL, and only when a live Wi-Fi device
     * is resolved.
     */
    private void openWebManual() {
        if (wifiDevice != null) openManual(EventName.OWNERS_MANUAL);
        view.toggleMute();
    }

    private void openTroubleShooting() {
        openNormalFragment(ScreenId.TROUBLE_SHOOTING);
    }

    private void showHelpGuide() {
        this.onManualAction(ManualRepository.ManualActionType.HELP_GUIDE);
    }

    private void onWowcastWooferlessClick(HomeAdditionalItem item) {
        // Writing false here hides both WowCast promotions: createHomeItems and the
        // SpeakerListViewInfoResponse branch of onDeviceResponse both read this key.
        preferences.edit().putBoolean("display_wowcast_promotion", false).apply();
        view.playItem(item);
    }

    private void openWowCastPromotion() {
        openNormalFragment(ScreenId.TROUBLE_SHOOTING);
    }

    private void onWowCastClick(HomeAdditionalItem item) {
        preferences.edit().putBoolean("display_wowcast_promotion", false).apply();
        view.playItem(item);
    }

    private void openSleepTimer() {
        openNormalFragment(ScreenId.SLEEP_TIMER_WIFI);
    }

    private void showPreNoticeMixerUpdate() {
        startMixerUpdateActivity3(true);
    }

    private void onMixerUpdateItemClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    /**
     * Replies from any address other than the current device's are dropped. Only
     * SpeakerListViewInfo (while the WowCast flag is still true), FunctionViewInfo and EqViewInfo
     * replies reach the full card rebuild at the end. Every other type returns earlier, after its
     * own partial refresh.
     */
    private void onDeviceResponse(InetSocketAddress address, WiFiDeviceResponse response) {
        if (view == null) return;
        if (wifiDevice != null && wifiDevice.getAddress().equals(address)) {
            if (response instanceof SpeakerListViewInfoResponse) {
                Logger.info("  onMessageReceived() SpeakerListViewInfoResponse");
                SpeakerListViewInfoResponse rsp = (SpeakerListViewInfoResponse) response;
                // The && binds tighter than ||. So the UI refreshes when the device is neither
                // temporary nor seen within 600, or when the volume is missing, or when a mute
                // value is present. While the slider is being dragged, onStartTracking sets
                // temporary, which makes only the first clause false.
                if (!wifiDevice.isTemporary() && !wifiDevice.isSeenWithin(600L) || rsp.getVolume() == null || rsp.isMute() != null)
                    updateHomeUi();
                if (!preferences.getBoolean("display_wowcast_promotion", true)) return;
            } else if (response instanceof FunctionViewInfoResponse) {
                Logger.info("  onMessageReceived() FunctionViewInfoResponse");
                updateHomeUi();
            } else if (response instanceof EqViewInfoResponse) {
                Logger.info("  onMessageReceived() EqViewInfoResponse");
                updateHomeUi();
            } else if (response instanceof SettingViewInfoResponse) {
                Logger.info("  onMessageReceived() SettingViewInfoResponse");
                updateHomeUi();
                createOrUpdateAdditionalItem2();
                updateBandwidthSupport();
                return;
            } else if (response instanceof UpdateViewInfoResponse) {
                Logger.info("  onMessageReceived() UpdateViewInfoResponse");
                updateHomeUi();
                UpdateViewInfoResponse update = (UpdateViewInfoResponse) response;
                // A failed result or the "cancel" state shows the error banner. The "complete"
                // state shows the check banner. Any other state, such as an in-progress one,
                // leaves the banner as it is. All three paths return, so the cards are not
                // rebuilt.
                if (!update.isResultOk() || "cancel".equals(update.getState())) {
                    view.setPlaybackPosition(R.drawable.util_disconnect_icon, R.string.software_update_error);
                    return;
                } else {
                    if (!"complete".equals(update.getState())) return;
                    view.setPlaybackPosition(R.drawable.play_speake_check_icon, R.string.software_update_complete);
                    return;
                }
            } else if (response instanceof PlayInfoResponse) {
                Logger.info("  onMessageReceived() PlayInfoResponse -> call createOrUpdateAdditionalItem()");
                createOrUpdateAdditionalItem2();
                return;
            } else if (response instanceof DiagInfoResponse) {
                Logger.info("  onMessageReceived() DiagInfoResponse");
                updateHomeUi();
                // An empty cmd ends handling here. Otherwise the sound-check screen opens only if
                // cmd contains "get" and showMessageRes armed diagReceived. Clearing the flag
                // keeps later diag replies from opening the screen again.
                if (TextUtils.isEmpty(response.cmd)) return;
                if (response.cmd.contains("get") && diagReceived) {
                    Intent intent = new Intent(context, NormalFragmentActivity.class);
                    intent.putExtra("base_normal_fragment_type", ScreenId.SOUND_CHECK_UNIT_BY_UNIT_WIFI);
                    context.startActivity(intent);
                    diagReceived = false;
                    return;
                } else return;
            } else return;
            // Rebuilds every card from scratch, for the three reply types that fall through the
            // chain above.
            createHomeItems();
        }
    }

    /**
     * v is the download progress that onDownloadProgress forwards. The Integer is the dummy value
     * emitted by Observable.just and is unused.
     */
    private void onSelectedIndexChanged(int v, Integer n) {
        view.setSoundMode(v);
    }

    private void onManualDownloadSelected(ManualRepository.ManualActionType actionType, Integer n) {
        view.setListener(actionType);
    }

    /**
     * Every other device with deviceType 0 is offered to containsDevice in turn. With a view
     * present, the first one hands the view over to that device and the sweep stops.
     */
    private void removeStaleDevices(Long d) {
        // Runs from the 3-second timer that updateHomeUi schedules. It does nothing unless the
        // last updateHomeUi drew the powered-off history device.
        if (deviceReady) {
            Logger.debug("  currentDevice uuid : %s", deviceInfo.uuid);
            int i = 0;
            for (DeviceInfo device : devices) {
                Logger.debug("  %s : %s --> %s", i++, device.name, device.uuid);
                // Because the uuid comparison ignores case, the device being shown is skipped even
                // if its uuid is stored in a different case.
                if (device.deviceType == 0 && !deviceInfo.uuid.equalsIgnoreCase(device.uuid)) {
                    if (containsDevice(device)) break;
                }
            }
        }

    }

    private void openPlayer() {
        // getRetryLimit carries the stream-type index here. The full player opens for every stream
        // type except StreamType.ALEXA.
        if (wifiDevice != null && StreamType.fromStreamTypeIndex(wifiDevice.getRetryLimit()) != StreamType.ALEXA)
            openNormalFragment(ScreenId.PLAYER_WIFI);
    }

    private void setMuteOn() {
        // Sends play control 1. It is wired to the mini player's primary button in
        // updateNewMiniPlayer2.
        if (isConnected()) wifiService.setPlayControl(wifiDevice, 1);
    }

    private void setMuteOff() {
        // Sends play control 0. It is wired to the mini player's secondary button.
        if (isConnected()) wifiService.setPlayControl(wifiDevice, 0);
    }

    /**
     * Applies NIGHT or NIGHT_TIME through setNightSetting, but only while connected. When the
     * current effect is IMAX_DTS or IMAX_DTS_X, the view shows a message instead and no command is
     * sent.
     */
    private void launchHomeItemAction(HomeAdditionalItem.HomeAdditionalItemType type) {
        if (isConnected()) {
            if (this.isImaxDtsSource()) {
                if (view != null)
                    view.setInputSource(R.string.function_Unable_To_Enter_Function_while_imax_dts_on);
            } else {
                wifiService.setNightSetting(wifiDevice, type);
            }
        }
    }

    private void updateBandwidthSupport() {
        if (wifiDevice != null) {
            wifiDevice.getSettingViewInfo().isSupportWiFiBandwidth();
            wifiDevice.getSettingViewInfo().isSupportWiFiChannel();
            wifiDevice.getSettingViewInfo().isSupportWowChannel();
        }
    }

    /**
     * Only logs the event, and only when StateManager holds a state. Each caller starts its own
     * screen or link.
     */
    private void openManual(EventName name) {
        if (StateManager.INSTANCE.getState() != null) {
            EventLogger.INSTANCE.addEvent(context, name);
        }
    }

    /**
     * Returns true only when the current device has no live match, so another DeviceInfo was
     * handed to containsDevice and the caller must stop. Returns false when the live device was
     * bound, when a service or deviceInfo is missing, when a power-off-capable device is off, or
     * when the history list is empty.
     */
    private boolean resolveCurrentDevice() {
        if (wifiService == null || deviceInfo == null) return false;
        if (deviceInfo.isSupportPowerOff() && !deviceInfo.isOn()) return false;
        // Clearing every selected flag first means that, after a match, the resolved device is the
        // only one this method marks as selected.
        for (SoundbarDevice d : wifiService.getConnectedDevices()) d.selected = false;
        SoundbarDevice d = wifiService.resolveDevice(deviceInfo);
        if (d == null) {
            // When there is no live device, matching Wi-Fi history entries are marked off and
            // offered to containsDevice. If none is taken, the first entry of devices is used when
            // devices is non-empty.
            for (int i = 0; i < devices.size(); ++i) {
                if (devices.get(i).isWifi() && devices.get(i).getUuid().equals(deviceInfo.getUuid())) {
                    devices.get(i).on = false;
                    if (containsDevice(devices.get(i))) return true;
                }
            }
            if (devices.isEmpty()) return false;
            // The result of containsDevice is ignored here, so any non-empty list returns true.
            // Example: no live device and one history entry leads to containsDevice(entry) and a
            // result of true.
            containsDevice(devices.get(0));
            return true;
        } else {
            wifiDevice = d;
            d.selected = true;
        }
        return false;
    }

    /**
     * Decides whether the audio-source text is shown. It needs a non-empty audioSource other than
     * "NO SIGNAL", plus either a wired function with no IMAX DTS effect, or the stream index of
     * StreamType.TIDAL.
     */
    private boolean isInputActive() {
        if (!TextUtils.isEmpty(wifiDevice.audioSource) && !"NO SIGNAL".equals(wifiDevice.audioSource)) {
            if (!isImaxDtsSource() && isWiredInput()) return true;
            if (wifiDevice.getRetryLimit() == StreamType.TIDAL.getStreamTypeIndex()) return true;
        }
        return false;
    }

    /**
     * A powered-off device takes its model type from deviceInfo. A live device takes it from
     * wifiDevice, where isCollapsed wins over the model type check.
     */
    private void updateSpeakerType() {
        if (deviceInfo != null && !deviceInfo.on) {
            homeState.setModelType(DeviceModel.WIFI_SPEAKER == DeviceModel.fromType(deviceInfo.modelType) ?
                    HomeUiData.ModelType.WK7 : HomeUiData.ModelType.SOUND_BAR);
        } else if (wifiDevice != null) {
            homeState.setModelType(wifiDevice.isCollapsed() ? HomeUiData.ModelType.WIFI_SOUND_BAR :
                    DeviceModel.WIFI_SPEAKER == DeviceModel.fromType(wifiDevice.modelType) ?
                            HomeUiData.ModelType.WK7 : HomeUiData.ModelType.SOUND_BAR);
        }
    }

    /**
     * Returns true only when a movie-guide version other than "-1" is stored, the file-exists flag
     * is set, and CdnNoticeStore gives a non-empty URL for the model name. Any exception on the
     * way yields false.
     */
    private boolean hasMovieGuideCache() {
        String mCDN = getModelName();
        try {
            String s = preferences.getString("cdn_data_movie_guide_version", "-1");

            if (!s.equalsIgnoreCase("-1")) {
                if (preferences.getBoolean("cdn_data_movie_guide_file_exists", false)) {
                    String moviePath = CdnNoticeStore.getWallInstallUrl(mCDN);

                    if (!moviePath.isEmpty()) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * When the device is flagged needsUpdate, it clears the notified state and sends the host name
     * back through changeDeviceName before copying that name into the UI model.
     */
    private void syncDeviceState() {
        if (wifiDevice != null) {
            if (wifiDevice.needsUpdate && wifiService != null) {
                wifiDevice.setNotified(false);
                wifiService.changeDeviceName(wifiDevice, wifiDevice.getHostName());
            }
            homeState.setSpeakerName(wifiDevice.getHostName());
        }
    }

    /**
     * Clears and refills the card list in the order of the checks below, then fills card contents
     * through updateHomeAdditionalItem2. It does nothing without a context, a device, its
     * SettingViewInfo, or when the device is local.
     */
    private void createHomeItems() {
        if (context == null) return;
        if (wifiDevice == null || wifiDevice.getSettingViewInfo() == null) return;
        if (wifiDevice.isLocal()) return;
        Logger.debug("createHomeAdditionalItemList()");

        homeState.getHomeAdditionalItemList().clear();

        // The mini player appears for FM input, or for WIFI input unless the device is paused or
        // has an empty language while on the DEFAULT stream index. Example: WIFI, playing,
        // language "Song", DEFAULT shows it. The same device paused does not show it and falls
        // through to the one-time request below.
        if ((InputSource.FM == PreferenceStore.toInputSource(wifiDevice)
                || (InputSource.WIFI == PreferenceStore.toInputSource(wifiDevice)
                && !((wifiDevice.isPaused() || TextUtils.isEmpty(wifiDevice.getLanguage()))
                && wifiDevice.getRetryLimit() == StreamType.DEFAULT.getStreamTypeIndex())))) {
            Logger.debug("set miniplayer on!");
            homeState.getHomeAdditionalItemList().add(createItem(MINI_PLAYER));
            Logger.debug("request play info again after 4 sec");
            // Each pass through this branch adds another 4-second timer. Its play-info reply goes
            // to createOrUpdateAdditionalItem2, which rebuilds only if refreshMiniPlayer is set.
            disposables.add(Observable.timer(4000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::requestPlayInfo));
        } else if (!playInfoRequested && !TextUtils.isEmpty(wifiDevice.getLanguage())
                && InputSource.WIFI == PreferenceStore.toInputSource(wifiDevice)
                && wifiDevice.getRetryLimit() == StreamType.DEFAULT.getStreamTypeIndex()) {
            Logger.info(">>>>>request play info one-time!");
            wifiService.requestPlayInfo(wifiDevice);
            playInfoRequested = true;
        }

        // The wooferless and regular WowCast cards exclude each other through brarolinType: 0 gives
        // the wooferless card, any other value gives the regular one.
        if (wifiDevice.isIdle() && preferences.getBoolean(WOW_CAST_WOOFERLESS.getPromotionType().getPreferenceKey(), true)
                && preferences.getBoolean("display_wowcast_promotion", true)) {
            // The stored "cdn_data_is_peru" value picks the _PERU variant unless it is exactly
            // "checked_false". The default "unchecked" therefore also gives the _PERU card.
            if (wifiDevice.supportBrarolin == 0)
                homeState.getHomeAdditionalItemList().add(createHomeItemWithCallback(
                        !preferences.getString("cdn_data_is_peru", "unchecked").equals("checked_false") ?
                                WOW_CAST_WOOFERLESS_PERU : WOW_CAST_WOOFERLESS,
                        this::openTroubleShooting, this::onWowcastWooferlessClick));
            preferences.edit().putBoolean("display_wowcast_promotion", true).apply();
        }

        if (wifiDevice.isIdle() && preferences.getBoolean(WOW_CAST.getPromotionType().getPreferenceKey(), true)
                && preferences.getBoolean("display_wowcast_promotion", true)) {
            if (wifiDevice.supportBrarolin != 0)
                homeState.getHomeAdditionalItemList().add(createHomeItemWithCallback(!preferences.getString("cdn_data_is_peru", "unchecked").equals("checked_false") ?
                                WOW_CAST_PERU : WOW_CAST,
                        this::openWowCastPromotion, this::onWowCastClick));
            preferences.edit().putBoolean("display_wowcast_promotion", true).apply();
        }

        // The sleep card needs both support for the feature and a sleepTime of 0 or more. A
        // negative value hides the card, and updateHomeAdditionalItem2 would show a negative value
        // as "off".
        if (wifiDevice.getSettingViewInfo().isSupportSleepTime() != null
                && wifiDevice.sleepTime >= 0)
            homeState.getHomeAdditionalItemList().add(createHomeItem(SLEEP_TIMER, this::openSleepTimer));

        // Mixer notices need a known notice version, a nickname, and up-mixer support for the
        // lowercased nickname. A lookup exception counts as no support. Devices that report
        // smart-mixer support get the "after" notice; all others may get the "before" notice.
        if (!preferences.getString("cdn_data_update_noti_version", "-1").equalsIgnoreCase("-1")) {
            if (wifiDevice.nickname != null) {
                boolean isUpMixerSupported = false;
                try {
                    isUpMixerSupported = CdnNoticeStore.isUpMixerSupportSoundBar2(wifiDevice.nickname.toLowerCase());
                } catch (Exception lrException) {
                    Logger.info("  isUpMixerSupportSoundBar fail!");
                }
                if (isUpMixerSupported) {
                    HashMap<String, String> languageList = new HashMap<>();
                    SetupDialogUtils.fillLocaleCodes(languageList);
                    // The system language is turned into a locale code through the table that
                    // fillLocaleCodes fills. That code is the key into the updateNotiAfter and
                    // updateNotiBefore maps.
                    String deviceLanguage = DeviceTextUtils.getLocaleCode(languageList, Locale.getDefault().getLanguage());

                    if (wifiDevice.getSettingViewInfo().isSupportSmartMixer() != null) {
                        if (preferences.getBoolean(MIXER_UPDATE_AFTER.getPromotionType().getPreferenceKey(), true)
                                && CdnNoticeStore.updateNotiAfter.containsKey(deviceLanguage)
                                && !CdnNoticeStore.updateNotiAfter.get(deviceLanguage).equalsIgnoreCase("-1")) {
                            long currentTime = Calendar.getInstance().getTime().getTime();
                            // The default is currentTime. So when the key is missing, neither of
                            // the first two branches matches and the "within 15 days" branch shows
                            // the post-notice card.
                            long updateNotiAfterShownTime = preferences.getLong("cdn_data_update_noti_after_shown_time", currentTime);
                            Logger.debug("  currentTime : %s", currentTime);

                            // A stored -1 starts the window: it records now, sets the calibration
                            // promotion key back to true, and shows the card.
                            if (updateNotiAfterShownTime == -1) {
                                Logger.debug("  updateNotiAfterShownTime : %s. set AI Room to true", currentTime);
                                preferences.edit().putLong("cdn_data_update_noti_after_shown_time", currentTime).apply();
                                preferences.edit().putBoolean(AI_ROOM_CALIBRATION.getPromotionType().getPreferenceKey(), true).apply();

                                homeState.getHomeAdditionalItemList().add(createHomeItemWithCallback(MIXER_UPDATE_AFTER, this::showPreNoticeMixerUpdate, this::onMixerUpdateItemClick));

                            } else if (currentTime > (updateNotiAfterShownTime + (15 * 24 * 60 * 60 * 1000))) {//15 days
                                Logger.debug("  time exceeded. mixer no show");
                                preferences.edit().putBoolean("cdn_data_should_show_noti_version_home_card", false).apply();

                            } else if (currentTime <= (updateNotiAfterShownTime + (15 * 24 * 60 * 60 * 1000))) {//Within 15 days
                                Logger.debug("  %s + %s : %s < %s", updateNotiAfterShownTime, 15 * 24 * 60 * 60 * 1000, updateNotiAfterShownTime + (15 * 24 * 60 * 60 * 1000), currentTime);
                                homeState.getHomeAdditionalItemList().add(createHomeItemWithCallback(MIXER_UPDATE_AFTER, this::showPostNoticeMixerUpdate, this::onPostNoticeItemClick));
                            }
                        }
                    } else if (preferences.getBoolean(MIXER_UPDATE_BEFORE.getPromotionType().getPreferenceKey(), true)
                            && CdnNoticeStore.updateNotiBefore.containsKey(deviceLanguage)
                            && !CdnNoticeStore.updateNotiBefore.get(deviceLanguage).equalsIgnoreCase("-1")) {
                        homeState.getHomeAdditionalItemList().add(createHomeItemWithCallback(MIXER_UPDATE_BEFORE, this::showMixerUpdateBefore, this::onMixerBeforeItemClick));
                    }
                }
            }
        }

        // The first item that needs an update adds one SOFTWARE_UPDATE card. software_update_need
        // later suppresses the SOFTWARE_VERSION card, so at most one of the two appears.
        boolean software_update_need = false;
        if (!wifiDevice.updating) {
            for (SoftwareVersionInfoItem item : wifiDevice.getItems()) {
                if (item.isNeedUpdate()) {
                    homeState.getHomeAdditionalItemList().add(createHomeItemWithCallback(SOFTWARE_UPDATE,
                            this::openSoftwareUpdate, this::onSoftwareUpdateItemClick));
                    software_update_need = true;
                    break;
                }
            }
        }

        // The promotion appears only when the feature is supported, not yet enabled, and the
        // promotion has not been dismissed through addItem.
        if (wifiDevice.getSettingViewInfo().isSupportAvsmrm() != null && !wifiDevice.avsmrmStatus
                && preferences.getBoolean(AMAZON_ALEXA_PROMOTION.getPromotionType().getPreferenceKey(), true))
            homeState.getHomeAdditionalItemList().add(createHomeItemWithCallback(AMAZON_ALEXA_PROMOTION,
                    this::openAmazonAlexa, this::onAmazonAlexaItemClick));

        // Either night feature, combined with a preset or with an effect outside the four surround
        // effects listed, adds one card. NIGHT_TIME wins when both features are supported.
        if ((wifiDevice.getSettingViewInfo().isSupportNightTime() != null
                || wifiDevice.getSettingViewInfo().isSupportNightMode() != null)
                && (wifiDevice.isPreset() || (wifiDevice.currentEq != SoundEffect.DOLBY_ATMOS && wifiDevice.currentEq != SoundEffect.DTS_X && wifiDevice.currentEq != SoundEffect.IMAX_DTS && wifiDevice.currentEq != SoundEffect.IMAX_DTS_X))
        ) {
            homeState.getHomeAdditionalItemList().add(
                    wifiDevice.getSettingViewInfo().isSupportNightTime() != null ?
                            createHomeItem(NIGHT_TIME, this::openNightTimeItem) :
                            createHomeItem(NIGHT, this::openNightItem));
        }

        if (wifiDevice.getSettingViewInfo().isSupportCalibrationStatus() != null
                && preferences.getBoolean(AI_ROOM_CALIBRATION.getPromotionType().getPreferenceKey(), true)) {
            // supportBrarolin 0 selects the wooferless calibration card. Any other value selects
            // the regular one. Both variants open AI_ROOM_CALIBRATION through openNormalFragment.
            HomeAdditionalItem agree = wifiDevice.supportBrarolin == 0 ?
                    createHomeItemWithCallback(HomeAdditionalItem.HomeAdditionalItemType.AI_ROOM_CALIBRATION_WOOFERLESS,
                            this::openAiRoomCalibration, this::onCalibrationItemClick) :
                    createHomeItemWithCallback(AI_ROOM_CALIBRATION,
                            this::openRoomCalibration, this::onRoomCalibrationItemClick);
            // The promotion button's accessibility text embeds the card's own title string.
            agree.setPromotionButtonContentDescription(context.getString(R.string.description_home_item_promotion_button_action,
                    context.getString(agree.getType().getPromotionType().getTitleResId())));

            homeState.getHomeAdditionalItemList().add(agree);
        }

        // Either speaker-setting support or isMuting qualifies, but not while the
        // TV_SOUND_MODE_SHARE effect is active.
        if ((wifiDevice.getSettingViewInfo().isSupportSpeakerSetting() || wifiDevice.isMuting())
                && preferences.getBoolean(SPEAKER_SETTING.getPromotionType().getPreferenceKey(), true)
                && wifiDevice.currentEq != SoundEffect.TV_SOUND_MODE_SHARE)
            homeState.getHomeAdditionalItemList().add(createHomeItemWithCallback(SPEAKER_SETTING,
                    this::openSpeakerSetting, this::onSpeakerSettingItemClick));

        if (wifiDevice.getSettingViewInfo().isSupportLEDDisplayState() != null)
            homeState.getHomeAdditionalItemList().add(createHomeItem(LED_DISPLAY_STATE, this::openLedDisplayState));

        // Chromecast needs a non-China country, radio mode 1, cast not disabled and the promotion
        // not dismissed.
        if (!app.device2.DeviceInfo.isChina(wifiDevice.country) && wifiDevice.getRadioMode() == 1 && !wifiDevice.castDisabled
                && preferences.getBoolean(CHROMECAST_BUILT_IN.getPromotionType().getPreferenceKey(), true))
            homeState.getHomeAdditionalItemList().add(createHomeItemWithCallback(CHROMECAST_BUILT_IN,
                    this::openChromecastBuiltIn, this::onChromecastItemClick));

        // This status card is added whenever the feature is supported, alongside the promotion
        // card above.
        if (wifiDevice.getSettingViewInfo().isSupportAvsmrm() != null)
            homeState.getHomeAdditionalItemList().add(createHomeItem(AMAZON_ALEXA, this::openAmazonAlexa));

        if (!software_update_need)
            homeState.getHomeAdditionalItemList().add(createHomeItem(SOFTWARE_VERSION, this::openSoftwareVersion));

        // The manual card has two actions, opening the manual and showing the help guide. Its icon
        // shows only when a manual PDF for the device's nickname exists on the phone.
        HomeAdditionalItem web_manual = createHomeItemWithActions(WEB_MANUAL, this::openWebManual, this::showHelpGuide);
        web_manual.setIconVisible(wifiDevice != null ? ManualRepository.checkPdfExists2(context, wifiDevice.getNickname()) : false);
        web_manual.setContentDescription(context.getString(R.string.pdf_file_name));
        homeState.getHomeAdditionalItemList().add(web_manual);


        // Shown only when the system language is "ko", the model name contains the given token,
        // and the device's country is not China.
        if (wifiDevice != null && "ko".equalsIgnoreCase(Locale.getDefault().getLanguage())
                && this.getModelName().toLowerCase().contains("s95q") && !app.device2.DeviceInfo.isChina(wifiDevice.country))
            homeState.getHomeAdditionalItemList().add(createHomeItem(MOVIE_GUIDE_S95Q, this::showHowToVideo));

        if (!app.device2.DeviceInfo.isChina(wifiDevice.country) && this.hasMovieGuideCache())
            homeState.getHomeAdditionalItemList().add(createHomeItem(MOVIE_GUIDE_SC9S, this::showMovieGuide2));

        // Both helpers end in onDeviceAdded, so one rebuild asks the view to redraw twice.
        updateHomeAdditionalItem2();
        updateHomeAdditionalItemNotice3();

    }

    /**
     * Asks CdnNoticeStore for the model's wall-install URL and opens it with ACTION_VIEW. An
     * exception leaves the path empty, and then nothing is logged or opened.
     */
    private void showMovieGuide2() {
        Logger.debug("showMovieGuide()");

        String mCDN = this.getModelName();
        String moviePath = "";
        try {
            moviePath = CdnNoticeStore.getWallInstallUrl(mCDN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!moviePath.isEmpty()) {
            Uri webpage = Uri.parse(moviePath);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

            openManual(EventName.WALL_MOUNT_GUIDE);
            context.startActivity(intent);
        }
    }

    /**
     * refreshMiniPlayer decides whether to do a full rebuild or an in-place content update.
     * updateHomeAdditionalItem2 clears it after handling a WIFI mini player.
     */
    private void createOrUpdateAdditionalItem2() {
        Logger.debug("createOrUpdateAdditionalItem() need to refresh mini player : %s", wifiDevice.refreshMiniPlayer);

        if (wifiDevice.refreshMiniPlayer) {
            Logger.info("  call createHomeAdditionalItemList()");
            createHomeItems();
        } else {
            Logger.info("  call updateHomeAdditionalItem()");
            updateHomeAdditionalItem2();
        }
    }

    private void showHowToVideo() {
        Uri webpage = Uri.parse("https://youtu.be/Ry9SUzYRe30");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

        openManual(EventName.HOW_TO_VIDEO);
        context.startActivity(intent);
    }

    /**
     * A live device gives its lowercased nickname. With no live device, the name comes from
     * AppSettings.lastDeepLink, which updateHomeUi and refreshDevices set. It is cut at the first
     * "(" and loses its first three characters when it starts with the prefix checked below.
     * Example: "S80(A)" gives "S80". A live device without a nickname gives "".
     */
    private String getModelName() {
        String mCDN;
        if (wifiDevice != null && wifiDevice.getNickname() != null) {
            mCDN = wifiDevice.getNickname().toLowerCase();
        } else if (wifiDevice == null && !AppSettings.lastDeepLink.equals("")) {
            mCDN = AppSettings.lastDeepLink;
            Logger.info("이력기기의 홈 화면... %s", mCDN);
            if (mCDN.contains("(")) {
                mCDN = mCDN.substring(0, mCDN.indexOf("("));
            }
            if (mCDN.startsWith("LG")) {
                mCDN = mCDN.substring(3);
            }
        } else {
            mCDN = "";
        }
        return mCDN;
    }

    /**
     * AI_ROOM_CALIBRATION also carries whether supportBrarolin is 0. It is upgraded to the PRO
     * screen when the device is pro-capable and either pro is active or it has REAR_L_R rears
     * while multi-room and locked. This path requires a live wifiDevice.
     */
    private void openNormalFragment(ScreenId screenId) {
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        if (screenId == ScreenId.AI_ROOM_CALIBRATION) {
            intent.putExtra("brarolin_built_in", wifiDevice.supportBrarolin == 0);
            if (wifiDevice.calibrationProCapable
                    && (wifiDevice.calibrationProActive
                    || (wifiDevice.rearSpeakerType == RearSpeakerType.REAR_L_R
                    && wifiDevice.isMultiRoom()
                    && wifiDevice.isLocked())))
                screenId = ScreenId.AI_ROOM_CALIBRATION_PRO;
        }
        intent.putExtra("base_normal_fragment_type", screenId);
        context.startActivity(intent);
    }

    private void openAmazonAlexa() {
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("amazon_session_status", wifiDevice.avsmrmStatus);
        intent.putExtra("base_normal_fragment_type", ScreenId.AMAZON_ALEXA);
        context.startActivity(intent);
    }

    /**
     * Marks the model image as loaded and tells the view. onResult and containsDevice use it to
     * end the image-loading state.
     */
    private void hideModelImageDownloading2() {
        Logger.debug("hideModelImageDownloading()");
        view.showConnecting();
        homeState.setImageLoadingFinished(true);
    }

    private void startChromeCastActivity(ScreenId screenId) {
        Logger.debug("startChromeCastBuiltInActivity()");
        Intent intent = new Intent(context, ChromeCastFragmentActivity.class);
        intent.putExtra("chromecast_fragment_type", screenId);
        context.startActivity(intent);
    }

    /**
     * These eleven functions count as wired input for isInputActive. A null function or any other
     * function gives false.
     */
    private boolean isWiredInput() {
        WiFiFunction function = wifiDevice.getCurrentFunction();
        if (function != null) {
            switch (function) {
                case OPTICAL1:
                case OPTICAL2:
                case HDMI1:
                case HDMI2:
                case HDMI3:
                case ARC:
                case EARC:
                case WOW_CAST:
                case USB:
                case USB_HIDDEN:
                case LG_OPTICAL:
                    return true;
            }
        }
        return false;
    }

    /**
     * cdnDataLabel is static state in CdnNoticeStore, filled just before the screen starts. A
     * failed lookup stores an empty label. beforeAfter picks the logged event and becomes the
     * "is_before_after_nfa" extra.
     */
    private void startMixerUpdateActivity3(boolean beforeAfter) {
        Logger.debug("startMixerUpdateActivity() %s", beforeAfter);

        openManual(beforeAfter ? EventName.ENTER_AFTER_NOTICE : EventName.ENTER_PRE_NOTICE);
        try {
            CdnNoticeStore.cdnDataLabel = CdnNoticeStore.processUpdateNotiByModel(false, wifiDevice.getNickname().toLowerCase());
        } catch (Exception df) {
            Logger.info("  descriptionToShow loading fail!");
            CdnNoticeStore.cdnDataLabel = "";
        }
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("is_peru_check_nfa", preferences.getString("cdn_data_is_peru", "unchecked"));
        intent.putExtra("is_before_after_nfa", beforeAfter);
        intent.putExtra("base_normal_fragment_type", ScreenId.UP_MIXER);
        context.startActivity(intent);
    }

    /**
     * True only for the IMAX_DTS and IMAX_DTS_X effects. A null effect counts as false.
     */
    private boolean isImaxDtsSource() {
        SoundEffect s = wifiDevice.getCurrentEq();
        if (s != null) {
            switch (s) {
                case IMAX_DTS:
                case IMAX_DTS_X:
                    return true;
            }
        }
        return false;
    }

    /**
     * Updates the existing cards in place without adding or removing any. Cards not listed in the
     * switch keep their contents.
     */
    private void updateHomeAdditionalItem2() {
        if (view == null || context == null || wifiDevice == null) return;

        if (wifiDevice.isLocal()) return;

        Logger.debug("updateHomeAdditionalItem()");

        for (HomeAdditionalItem homeAdditionalItem : homeState.getHomeAdditionalItemList()) {
            switch (homeAdditionalItem.getType()) {
                case MINI_PLAYER:
                    // A WIFI mini player uses the paused layout when paused and the playing layout
                    // otherwise. Clearing refreshMiniPlayer makes later play-info replies update
                    // the card instead of rebuilding the list.
                    switch (wifiDevice.getCurrentFunction()) {
                        case WIFI:
                            if (wifiDevice.isPaused()) {
                                updateNewMiniPlayer2(homeAdditionalItem);
                            } else {
                                updateMiniPlayer(homeAdditionalItem);
                            }
                            wifiDevice.refreshMiniPlayer = false;
                            break;
                        case FM:
                            homeAdditionalItem.setIconResId(R.drawable.play_icon_tuner);
                            // The title is the current station's frequency, once the bar has
                            // reported it.
                            homeAdditionalItem.setTitle(wifiDevice.getPresetEntry() != null ? wifiDevice.getPresetEntry().frequency : "");
                            break;
                        default:
                            homeAdditionalItem.setIconResId(R.drawable.home_icon_source);
                            homeAdditionalItem.setTitle(context.getString(wifiDevice.getCurrentFunction().getTitleRes()));
                            break;
                    }
                    break;
                case NIGHT_TIME:
                    homeAdditionalItem.setOn(wifiDevice.nightTime);
                    homeAdditionalItem.setImaxPlaying(isImaxDtsSource());
                    break;
                case NIGHT:
                    homeAdditionalItem.setOn(wifiDevice.nightMode);
                    homeAdditionalItem.setImaxPlaying(isImaxDtsSource());
                    break;
                case SLEEP_TIMER:
                    int minutes = wifiDevice.sleepTime;
                    // Negative means off. More than 1 uses the plural string. 0 and 1 use the
                    // singular one. Example: 30 gives the plural text with 30, and 1 gives the
                    // singular text with 1.
                    homeAdditionalItem.setTextContent(minutes < 0 ? context.getString(R.string.sound_sleep_timer_timer_off) :
                            context.getString(minutes > 1 ? R.string.pre_power_down_ms : R.string.pre_power_down_m, minutes));
                    break;
                case AMAZON_ALEXA:
                    homeAdditionalItem.setTextContent(context.getString(wifiDevice.avsmrmStatus ?
                            R.string.home_item_alexa_enabled : R.string.home_item_alexa_disabled));
                    homeAdditionalItem.setIconResId(wifiDevice.avsmrmStatus ? R.drawable.home_disable_alexa : R.drawable.home_launcher_alexa);
                    break;
                case WEB_MANUAL:
                    homeAdditionalItem.setIconVisible(ManualRepository.checkPdfExists2(context, wifiDevice.getNickname()));
                    break;
            }
        }
        onDeviceAdded();
    }

    private void onPostNoticeItemClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    private void showPostNoticeMixerUpdate() {
        startMixerUpdateActivity3(true);
    }

    private void updateHomeAdditionalItemNotice3() {
        if (view == null || context == null || wifiDevice == null) return;
        Logger.debug("updateHomeAdditionalItemNotice()");

        for (HomeAdditionalItem homeAdditionalItem : homeState.getHomeAdditionalItemNoticeList()) {
            switch (homeAdditionalItem.getType()) {
                case CDN_NOTICE:
                    break;
            }
        }

        onDeviceAdded();
    }

    /**
     * A powered-off history device only refreshes the UI. A live device gets its name synced, a
     * volume-slider listener installed, cards built, the UI refreshed, and, when selected, the
     * admin flag stored once.
     */
    private void initDeviceSession() {
        if (deviceInfo != null && !deviceInfo.on) {
            updateHomeUi();
        } else if (wifiDevice != null) {
            syncDeviceState();
            homeState.setVolumeSeekBarChangeListener(new HomeUiData.VolumeSeekBarListener() {
                @Override
                public void onStartTracking() {
                    // Marks the device as temporary while the user drags. The first clause of the
                    // speaker-list refresh check in onDeviceResponse reads this mark.
                    if (isConnected()) wifiDevice.setTemporary(true);
                }

                @Override
                public void onVolumeChanged(final int volume) {
                    if (isConnected()) {
                        // If the device was seen within 150, sending waits 150 ms on a Timer
                        // thread and then goes ahead only if the device is no longer seen within
                        // 150. Otherwise the value is sent at once. The timer cancels itself after
                        // one run.
                        if (wifiDevice.isSeenWithin(150L)) {
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    if (!wifiDevice.isSeenWithin(150L)) applyVolume(volume, true);
                                }
                            }, 150L);
                        } else {
                            applyVolume(volume, true);
                        }
                    }
                }

                @Override
                public void onStopTracking(int volume) {
                    if (isConnected()) {
                        wifiDevice.setTemporary(false);
                        // The released position is offset by volumeMin. Example: volumeMin 2 and
                        // slider 10 send 12.
                        applyVolume(wifiDevice.volumeMin + volume, false);
                    }
                }
            });

            createHomeItems();
            updateHomeUi();

            // The admin flag is written only once, while it is still false, and only for a
            // selected device.
            if (wifiDevice.isSelected() && !preferences.getBoolean("cdn_data_is_admin", false)) {
                Logger.info("  CDN_DATA_IS_ADMIN --> true");
                preferences.edit().putBoolean("cdn_data_is_admin", true).apply();
            }
        }
    }

    private void showMixerUpdateBefore() {
        startMixerUpdateActivity3(false);
    }

    private void onMixerBeforeItemClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    /**
     * A powered-off history device fills the UI from deviceInfo, records its model name for
     * getModelName, arms deviceReady and schedules the stale sweep once. A live local device only
     * sets the ThinQ flag. Any other live device gets its full state copied.
     */
    private void updateHomeUi() {
        if (view == null) return;

        if (deviceInfo != null && !deviceInfo.on) {
            homeState.setSpeakerName(deviceInfo.getName());
            homeState.setModelName(deviceInfo.getModelName());
            AppSettings.lastDeepLink = deviceInfo.getModelName();
            Logger.debug("uHUMF() n:%s...cDu:%s...cdgU:%s",
                    AppSettings.lastDeepLink, deviceInfo.uuid, deviceInfo.getUuid());

            SetupDialogUtils.appendLog("HWP:uHUMF" + AppSettings.lastDeepLink + "//" + deviceInfo.getName());
            homeState.setSupportPowerOff(deviceInfo.isSupportPowerOff());
            homeState.setPowerOff(!deviceInfo.on);
            deviceReady = true;

            if (!refreshScheduled) {
                refreshScheduled = true;
                disposables.add(Observable.timer(3000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::removeStaleDevices));
            }
        } else if (wifiDevice != null) {
            if (wifiDevice.isLocal()) {
                homeState.setSupportThinQ(true);
                Logger.error("set support thinq true");
            } else {
                deviceReady = false;
                syncDeviceState();

                homeState.setSupportPowerOff(wifiDevice.isCollapsed());
                // Network standby needs both a collapsed device and isRepeat.
                homeState.setNetworkStandby(wifiDevice.isCollapsed() && wifiDevice.isRepeat());

                if (PreferenceStore.toInputSource(wifiDevice) != null)
                    homeState.setFunction(PreferenceStore.toInputSource(wifiDevice));

                homeState.setMuteState(wifiDevice.isMuted() ? HomeUiData.MuteState.MUTE_ON : HomeUiData.MuteState.MUTE_OFF);

                // Wireless models get a text label built from the rear channels. Other models get
                // a sound mode: the control mode when hidden, otherwise the mapped effect with
                // STANDARD as the fallback.
                if (wifiDevice.isWireless()) {
                    homeState.setWk7SoundEffectString(buildSoundModeLabel());
                } else {
                    homeState.setSoundEffect(wifiDevice.isHidden() ? SoundMode.SOUND_BAR_MODE_CONTROL :
                            PreferenceStore.toSoundMode(wifiDevice.getCurrentEq()) != null ?
                                    PreferenceStore.toSoundMode(wifiDevice.getCurrentEq()) : SoundMode.STANDARD);
                }

                homeState.setCurVolume(wifiDevice.getVolume());
                homeState.setMaxVolume(wifiDevice.volumeMax);
                homeState.setMinVolume(wifiDevice.volumeMin);
                homeState.setUpdating(wifiDevice.isUpdating());
                homeState.setWK7SoundEffect(wifiDevice.isWireless());
                homeState.setAudioSourceName(wifiDevice.audioSource);
                homeState.setAudioSourceTextVisible(isInputActive());
                homeState.setVolumeTextVisible(wifiDevice.volumeTextSupported);
                homeState.setBrarolinRearConnectionVisible(wifiDevice.isPowerOn());
                homeState.setBrarolinStatusVisible(wifiDevice.isNotified());

                // -1 keeps the notified-based visibility set above. 0 hides the brarolin status and
                // 1 shows it, while other values leave it unchanged.
                if (wifiDevice.supportBrarolin != -1) {
                    if (wifiDevice.supportBrarolin == 0)
                        homeState.setBrarolinStatusVisible(false);
                    else if (wifiDevice.supportBrarolin == 1)
                        homeState.setBrarolinStatusVisible(true);
                }

                // The rear status shows only for a registered device with one of the three rear
                // speaker types.
                homeState.setRearStatusVisible(
                        wifiDevice.isRegistered() && (wifiDevice.rearSpeakerType == RearSpeakerType.REAR_KIT || wifiDevice.rearSpeakerType == RearSpeakerType.REAR_L_R || wifiDevice.rearSpeakerType == RearSpeakerType.REAR_L_R_SPT));
                homeState.setBrarolinConnected(wifiDevice.isLoopMode());
                // The && binds first: connected when updating, or when both multi-room and locked.
                homeState.setRearSpeakerConnected(wifiDevice.isUpdating() || wifiDevice.isMultiRoom() && wifiDevice.isLocked());
                homeState.setRearReadyModel(wifiDevice.isLegacyModel());

                if (wifiDevice.isUpdating() || wifiDevice.isMultiRoom() || wifiDevice.isLocked())
                    view.setPowerState(true);

                // Collapsed devices read a custom image name stored under their serial number.
                // They end the image-loading state here only when connected and the service
                // reports the device inactive; otherwise onResult ends it.
                if (wifiDevice.isCollapsed()) {
                    if (!TextUtils.isEmpty(wifiDevice.getSerialNumber()))
                        homeState.setCustomModelImageFileName(preferences.getString(wifiDevice.getSerialNumber(), ""));
                    if (isConnected() && !wifiService.isDeviceActive(wifiDevice))
                        homeState.setImageLoadingFinished(true);
                } else {
                    homeState.setImageLoadingFinished(true);
                }
            }
        }
        onDeviceAdded();
    }

    /**
     * The playing layout. With no title and no subtitle it shows the stream-type icon and blank
     * text. Otherwise it shows the trimmed texts, play state and album art, with icon id -1. Both
     * cases clear the click listeners, so this card does not react to clicks.
     */
    private void updateMiniPlayer(HomeAdditionalItem homeAdditionalItem) {
        if (TextUtils.isEmpty(wifiDevice.getLanguage().trim())
                && TextUtils.isEmpty(wifiDevice.getSubtitleText().trim())) {
            homeAdditionalItem.setIconResId(StreamType.fromStreamTypeIndex(wifiDevice.getRetryLimit()).getIconRes());
            homeAdditionalItem.setTitle("");
            homeAdditionalItem.setDescription("");
        } else {
            homeAdditionalItem.setIconResId(-1);
            homeAdditionalItem.setTitle(wifiDevice.getLanguage().trim());
            homeAdditionalItem.setDescription(wifiDevice.getSubtitleText().trim());
            homeAdditionalItem.setPlaying(wifiDevice.playStatus == 0);
            homeAdditionalItem.setPlayerIconUrl(wifiDevice.albumArt);
        }
        homeAdditionalItem.setHomeAdditionalItemClickListener(null);
        homeAdditionalItem.setPlayerItemClickListener(null);
    }

    private void openSoftwareUpdate() {
        openNormalFragment(ScreenId.SOFTWARE_VERSION_INFO_FOR_UPDATE_WIFI);
    }

    private void onSoftwareUpdateItemClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    /**
     * The paused layout. With no text it shows the stream icon and title. Otherwise the icon falls
     * back to the stream icon when albumArt is blank, and the ALEXA, SPOTIFY and TIDAL indexes set
     * the stream type.
     */
    private void updateNewMiniPlayer2(HomeAdditionalItem homeAdditionalItem) {
        if (wifiDevice.getLanguage().trim().isEmpty()
                && TextUtils.isEmpty(wifiDevice.getSubtitleText().trim())) {
            homeAdditionalItem.setIconResId(StreamType.fromStreamTypeIndex(wifiDevice.getRetryLimit()).getIconRes());
            homeAdditionalItem.setTitle(context.getString(StreamType.fromStreamTypeIndex(wifiDevice.getRetryLimit()).getTitleRes()));
            homeAdditionalItem.setDescription("");
            homeAdditionalItem.setAlbumName("");
        } else {
            Logger.debug("updateNewMiniPlayer()");
            homeAdditionalItem.setIconResId(TextUtils.isEmpty(wifiDevice.albumArt.trim()) ? StreamType.fromStreamTypeIndex(wifiDevice.getRetryLimit()).getIconRes() : -1);
            homeAdditionalItem.setTitle(wifiDevice.getLanguage().trim());


            homeAdditionalItem.setDescription(wifiDevice.getSubtitleText().trim());
            homeAdditionalItem.setPlaying(wifiDevice.playStatus == 0);
            Logger.info("wifidevice playstatus : " + wifiDevice.playStatus + ", homeAdditionalItem isPlaying : " + homeAdditionalItem.isPlaying());
            homeAdditionalItem.setPlayerIconUrl(wifiDevice.albumArt);

            if (wifiDevice.getRetryLimit() == StreamType.ALEXA.getStreamTypeIndex()) {
                homeAdditionalItem.setStreamType(StreamType.ALEXA.getStreamTypeIndex());
                homeAdditionalItem.setMspLogo(wifiDevice.logoUrl);
                homeAdditionalItem.setMspLogoColor(wifiDevice.logoType);
            } else if (wifiDevice.getRetryLimit() == StreamType.SPOTIFY.getStreamTypeIndex()) {
                homeAdditionalItem.setStreamType(StreamType.SPOTIFY.getStreamTypeIndex());
            } else if (wifiDevice.getRetryLimit() == StreamType.TIDAL.getStreamTypeIndex()) {
                homeAdditionalItem.setStreamType(StreamType.TIDAL.getStreamTypeIndex());
            }

            // Every title other than "Audio Mirroring" gets click listeners and an accessibility
            // text, then returns to keep them. "Audio Mirroring" gets an empty description and
            // reaches the listener reset below.
            if (!"Audio Mirroring".equals(wifiDevice.getLanguage())) {
                homeAdditionalItem.setHomeAdditionalItemClickListener(() -> openPlayer());
                homeAdditionalItem.setPlayerItemClickListener(new HomeAdditionalItem.ItemClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        setMuteOn();
                    }

                    @Override
                    public void onSecondaryClick() {
                        setMuteOff();
                    }
                });
                String title = wifiDevice.getLanguage();

                // The spoken title joins the two texts with a comma. Example: "Song" and "Artist"
                // give "Song,Artist".
                if (!TextUtils.isEmpty(wifiDevice.getLanguage())
                        && !TextUtils.isEmpty(wifiDevice.getSubtitleText())) {
                    title = wifiDevice.getLanguage()
                            + ","
                            + wifiDevice.getSubtitleText();
                }

                homeAdditionalItem.setContentDescription(
                        context.getString(R.string.description_player,
                                title,
                                "",
                                wifiDevice.playStatus == 0 ? context.getString(R.string.description_button_action_pause)
                                        : context.getString(R.string.description_button_action_play)));
                return;
            } else {
                homeAdditionalItem.setDescription("");
            }
        }
        homeAdditionalItem.setPlayerItemClickListener(null);
        homeAdditionalItem.setHomeAdditionalItemClickListener(null);
    }

    private void onAmazonAlexaItemClick(HomeAdditionalItem item) {
        view.playItem(item);
    }

    /**
     * When no PDF viewer is present, it starts the GLOBAL_LINK manual action and reports false.
     */
    @Override
    public boolean isPdfViewerAvailable() {
        Logger.debug("preCheckPDFViewer()");
        if (!ManualRepository.checkPdfViewer2(context)) {
            this.onManualAction(ManualRepository.ManualActionType.GLOBAL_LINK);
            return false;
        }
        return true;
    }

    /**
     * Opens the device settings screen when the device is on and not ThinQ. Otherwise it opens the
     * app settings screen.
     */
    @Override
    public void hideLoading() {
        Logger.debug("startSettingActivity() isSupportThinQ : %s", deviceInfo.isSupportThinQ());
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", deviceInfo.isOn() && !deviceInfo.isSupportThinQ() ?
                ScreenId.SETTING_WIFI : ScreenId.APP_SETTING_WIFI);
        context.startActivity(intent);
    }

    /**
     * Marks Wi-Fi as ready. With history devices, it resolves the live device; a handoff ends
     * here. Otherwise it builds the session and, unless a power-off-capable device is off, opens
     * sockets and requests play info. The view shows controls in every case that does not return.
     */
    @Override
    public void refreshDevices() {
        Logger.debug("postProcessWiFiDeviceServiceConnected()");
        homeState.setReadyForWiFi(true);

        if (!devices.isEmpty()) {
            updateSpeakerType();
            checkAppUpdate(preferences);
            if (resolveCurrentDevice()) return;

            AppSettings.lastDeepLink = deviceInfo.getModelName();
            Logger.debug("...n:%s...cDu:%s...cDgU:%s", AppSettings.lastDeepLink, deviceInfo.uuid, deviceInfo.getUuid());

            initDeviceSession();
            if (wifiService != null && (!deviceInfo.isSupportPowerOff() || deviceInfo.isOn())) {
                wifiService.openSockets(SOCKET_TYPES, responseListener);
                wifiService.requestPlayInfo(wifiDevice);
                wifiService.removeDeviceCallback(this);
                // connectOnResume stays set while the device is updating.
                if (connectOnResume && !wifiDevice.updating) connectOnResume = false;
            }
        } else if (bluetoothService != null && wifiService != null && isReady()) {
            handleNoDevices();
        }
        view.showPlayerControls();
    }

    /**
     * The argument is ignored. Arming diagReceived before the request lets the matching
     * DiagInfoResponse open the sound-check screen.
     */
    @Override
    public void showMessageRes(int m) {
        diagReceived = true;
        requestPlayStatus();
    }

    @Override
    public void handleNoDevices() {
        if (view != null) view.hidePlayer();
    }

    /**
     * Wireless models open the WK7 effect screen. Others open the Wi-Fi effect screen.
     */
    @Override
    public void showEmptyState() {
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", wifiDevice.isWireless() ?
                ScreenId.WK7_SOUND_EFFECT : ScreenId.SOUND_EFFECT_WIFI);
        context.startActivity(intent);
    }

    @Override
    public void hideEmptyState() {
        if (isConnected()) {
            wifiService.setSpeakerPower(wifiDevice);
        }
    }

    @Override
    public void showSetup() {
    }

    /**
     * Calls the base onDisconnect directly, so unlike this class's onDisconnect it leaves view
     * set.
     */
    @Override
    public void hideSetup() {
        super.onDisconnect();
    }

    /**
     * Without the Bluetooth permission the Bluetooth service is never bound: that side counts as
     * loaded with no device on it, and the home screen is drawn again.
     */
    @Override
    public void reset() {
        bluetoothDevice = null;
        bluetoothReady = true;
        onDeviceAdded();
    }

    /**
     * Matches by uuid against the device id, or by stored Wi-Fi address against the socket's host
     * address string.
     */
    @Override
    protected boolean isSelectedDevice2(SoundbarDevice selected) {
        Logger.debug("isSelectedDevice()");

        return deviceInfo != null
                && (deviceInfo.getUuid().equals(selected.getId())
                || deviceInfo.getWifiAddress() != null && deviceInfo.getWifiAddress().equals(selected.getAddress().getAddress().getHostAddress()));
    }

    @Override
    public HomeAdditionalItem createItem(HomeAdditionalItem.HomeAdditionalItemType type) {
        return HomeItemFactory.newItem(this, type);
    }

    @Override
    protected boolean isDeviceSelectedForReconnect(String uuid) {
        return deviceInfo != null && deviceInfo.getUuid().equals(uuid);
    }

    @Override
    public void showLoading() {
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.FUNCTION_SELECT_WIFI);
        context.startActivity(intent);
    }

    @Override
    public HomeUiData getAdapter() {
        return homeState;
    }

    /**
     * An empty list shows the no-device state. Otherwise the list goes to refreshDeviceList2.
     */
    public void refreshDeviceList() {
        if (devices.isEmpty()) {
            handleNoDevices();
        } else {
            refreshDeviceList2(devices);
        }
    }

    /**
     * Dismisses a card: it stores false under the card's promotion key, which later
     * createHomeItems checks read, then removes the card from the notice list or the main list and
     * redraws.
     */
    @Override
    public void addItem(HomeAdditionalItem item) {
        preferences.edit().putBoolean(item.getType().getPromotionType().getPreferenceKey(), false).apply();
        ((item.getType() == CDN_NOTICE) ? homeState.getHomeAdditionalItemNoticeList() : homeState.getHomeAdditionalItemList()).remove(item);
        onDeviceAdded();
    }

    @Override
    public void onDeviceAdded() {
        if (view != null) view.resumePlayback();
    }

    public HomeAdditionalItem createHomeItem(HomeAdditionalItem.HomeAdditionalItemType type, HomeAdditionalItem.ActionClickListener listener) {
        return HomeItemFactory.bindItem(this, type, listener);
    }

    /**
     * Clearing view first turns the view-guarded callbacks into no-ops during and after teardown.
     */
    @Override
    public void onDisconnect() {
        view = null;
        super.onDisconnect();
    }

    @Override
    public void onDeviceAdded(SoundbarDevice d) {
        super.onDeviceAdded(d);
        // After the base class records a new device, a match by uuid with the presented device
        // rebinds the live device.
        if (deviceInfo != null && deviceInfo.getUuid().equals(d.getId())) resolveCurrentDevice();
    }

    @Override
    public void refresh() {
        if (wifiService != null && wifiDevice != null) {
            wifiService.setMute(wifiDevice);
        }
    }

    public HomeAdditionalItem createHomeItemWithActions(HomeAdditionalItem.HomeAdditionalItemType type, HomeAdditionalItem.ActionClickListener left, HomeAdditionalItem.ActionClickListener right) {
        return HomeItemFactory.bindItemWithTwoListeners(this, type, left, right);
    }

    /**
     * Cancels every Rx subscription in disposables, including the play-info polls and the
     * stale-device sweep.
     */
    @Override
    public void clearItems() {
        disposables.clear();
        view.stopManualDownloadProcess();
    }

    @Override
    protected void onDeviceRemoved(DeviceInfo info) {
        // An empty list shows the no-device state. When the presented device itself is removed,
        // the first remaining device takes over.
        if (devices.isEmpty()) handleNoDevices();
        else if (deviceInfo.equals(info)) containsDevice(devices.get(0));
    }

    public HomeAdditionalItem createHomeItemWithCallback(HomeAdditionalItem.HomeAdditionalItemType type, HomeAdditionalItem.ActionClickListener listener, HomeAdditionalItem.PromotionClickListener callback) {
        return HomeItemFactory.bindPromotionItem(this, type, listener, callback);
    }

    /**
     * A device still linking gets a status refresh. Otherwise, a remembered Bluetooth device sends
     * the view to the Bluetooth exception page when scanning is allowed.
     */
    @Override
    public void notifyChanged() {
        if (view != null) {
            if (bluetoothDevice != null && bluetoothDevice.getLinkState() == BluetoothDevice2.LinkState.CONNECTING)
                view.refreshStatus();
            else if (bluetoothService != null && bluetoothService.hasLastConnectedDevice() && MediaApplication.getScanAllowed())
                view.gotoBluetoothExceptionPage();
        }
    }

    @Override
    public void showDeviceList() {
        if (bluetoothService != null) {
            // A remembered device with the adapter off leads to the exception page. With the
            // adapter on, automatic connection starts.
            if (bluetoothService.hasLastConnectedDevice() && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                if (view != null && MediaApplication.getScanAllowed()) view.gotoBluetoothExceptionPage();
            } else if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                bluetoothService.autoConnect2(false);
            }
        }
    }

    @Override
    public void hideDeviceList() {
        if (bluetoothService != null && bluetoothDevice != null)
            bluetoothService.getSppManager().connectDevice(bluetoothDevice.getAddress());
    }

    /**
     * Despite its name, it asks for diagnostic info, which onDeviceResponse handles.
     */
    public void requestPlayStatus() {
        if (isConnected()) wifiService.requestDiagInfo(wifiDevice);
    }

    /**
     * Marks Bluetooth as ready. For a busy Bluetooth device not in the READY state, it checks in
     * order for a network, for storage, and for a finished task with firmware, stopping at the
     * first hit. Otherwise it unmutes.
     */
    @Override
    public void onDeviceChanged() {
        homeState.setReadyForBluetooth(true);

        if (bluetoothService != null) {
            bluetoothService.unregisterSppDeviceListener(this);

            if (wifiService != null && isReady() && devices.isEmpty()) {
                handleNoDevices();
            } else if (bluetoothDevice != null) {
                if (resolveCurrentDevice()) return;

                if (bluetoothDevice.isBusy()) {
                    if (bluetoothDevice.getTaskState() != BluetoothDevice2.TaskState.READY) {
                        if (!app.device2.DeviceInfo.isNetworkConnected(context)) {
                            view.disconnect();
                            return;
                        }
                        // firmware download needs at least 20 MB of free storage
                        if (!app.device2.DeviceInfo.isSdCardMounted() || app.device2.DeviceInfo.getExternalStorageAvailableSize() < 20971520L) {
                            view.showMemoryCheckFragment();
                            return;
                        }
                        if (bluetoothDevice.getTaskState() == BluetoothDevice2.TaskState.COMPLETE && bluetoothDevice.getUpdatableFirmwareList().size() >= 1) {
                            view.showEmergencyUpdateDialog();
                            return;
                        }
                        view.unmute();
                    }
                } else if (bluetoothDevice.getLinkState() == BluetoothDevice2.LinkState.CONNECTING || bluetoothService.getSppManager().isConnecting()) {
                    if (view != null) view.showNetworkState();
                } else if (MediaApplication.getTimerReady()) {
                    MediaApplication.setTimerReady(false);
                    showDeviceList();
                }
            } else if (MediaApplication.getTimerReady()) {
                MediaApplication.setTimerReady(false);
                showDeviceList();
            }
        }
    }

    @Override
    protected void onReady() {
        if (view != null) view.showAppUpdateDialog();
    }

    /**
     * A different device with a view present switches the view to it, returns true, and ends image
     * loading for non-Wi-Fi devices. The same device rebinds the live device and initializes its
     * amp info, returning false. A different device without a view also returns false.
     */
    @Override
    public boolean containsDevice(DeviceInfo deviceInfo) {
        Logger.debug("changeDevice()");
        if (!this.deviceInfo.equals(deviceInfo)) {
            if (view != null) {
                view.changeDevice(deviceInfo);
                if (!deviceInfo.isWifi()) hideModelImageDownloading2();
                return true;
            }
        } else {
            SoundbarDevice d = wifiService.resolveDevice(this.deviceInfo);
            if (d != null) {
                wifiDevice = d;
                d.selected = true;
                if (context != null) AlampInfoHelper.INSTANCE.initAlampInfo(context, false, null, d);
            }
        }
        return false;
    }

    @Override
    public void showIcon(Uri uri) {
        updateHomeAdditionalItem2();
        view.setPlayerImage(uri);
    }

    @Override
    public void onDownloadProgress(int v) {
        // Observable.just(1) moves the progress value onto the main thread before the view sees
        // it.
        disposables.add(Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> onSelectedIndexChanged(v, integer), Throwable::printStackTrace));
    }

    @Override
    public void dismissDialog() {
        showToast(manualRegion);
    }

    /**
     * "kr" with a "ko" system language opens the Korea manual page, and "cn" opens the China page,
     * each with the model name as a query value. Any other code opens the region-select screen.
     */
    @Override
    public void showToast(String language) {
        Logger.debug("processManualGlobalLink()");
        Intent intent;
        final String mCDN = getModelName();

        if (language.equalsIgnoreCase("kr") && Locale.getDefault().getLanguage().equalsIgnoreCase("ko")) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(ManualSubRegionItem.SubRegion.KOREA.getManualWebLink() +
                            "?mktModelCd=" + mCDN));
            context.startActivity(intent);
        } else if (language.equalsIgnoreCase("cn")) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(ManualSubRegionItem.SubRegion.CHINA.getManualWebLink() +
                            "?csSalesCode=" + mCDN));
            context.startActivity(intent);
        } else {
            openNormalFragment(ScreenId.MANUAL_DOWNLOAD_REGION_SELECT_WIFI);
        }
    }

    /**
     * Both rear channels give c + " + " + p. Left only gives p. Right only gives c. Neither gives
     * the "off" string.
     */
    public String buildSoundModeLabel() {
        String c = context.getString(R.string.home_sound_mode_pro_logic);
        String p = context.getString(R.string.home_sound_mode_dolby_audio);
        boolean left = wifiDevice.rearLConnected;
        boolean right = wifiDevice.rearRConnected;

        if (left && right) return c + " + " + p;
        else if (left) return p;
        else if (right) return c;

        return context.getString(R.string.br_sound_off);
    }

    @Override
    public void finish() {
        showDeviceList();
    }

    @Override
    public void onManualAction(ManualRepository.ManualActionType actionType) {
        Logger.debug("showManualDownloadDialog() %s", actionType);
        // Posts the action to the main thread, where onManualDownloadSelected hands it to the
        // view.
        disposables.add(Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> onManualDownloadSelected(actionType, integer), Throwable::printStackTrace));
    }

    /**
     * Reacts only to results for the presented device while a view exists. REAL_FAIL reports the
     * error and then falls through into FAIL, which ends the image-loading state. Every matching
     * result ends in a redraw.
     */
    @Override
    public void onResult(String modelCode) {
        if (isDeviceSelectedForReconnect(modelCode) && view != null) {
            switch (wifiDevice.status) {
                case RUNNING:
                    view.pausePlayback();
                    break;
                case COMPLETE:
                    homeState.setCustomModelImageFileName(preferences.getString(wifiDevice.getSerialNumber(), ""));
                    hideModelImageDownloading2();
                    break;
                case REAL_FAIL:
                    SetupDialogUtils.reportVersionCheckError(context, ErrorEventName.CDN_VERSION_CHECK_FAIL_IMG, wifiDevice.getNickname(),
                            wifiDevice.getLabelText(), wifiDevice.getCodename());
                case FAIL:
                    hideModelImageDownloading2();
                    break;
            }
            onDeviceAdded();
        }
    }

    /**
     * Maps the system language and chosen region to a manual language code, falling back to the
     * system language. It remembers the region for dismissDialog and passes the download to
     * ManualDialogHelper.
     */
    @Override
    public void showTitle(String language) {
        Logger.debug("processManualDownload()");
        view.showLoadingDialogForManualDownload();
        ManualLanguage manualLanguage = ManualLanguage.fromLanguageAndCountry(Locale.getDefault().getLanguage(), language);
        String modelCode = this.getModelName();
        String mLanguage = manualLanguage != null ? manualLanguage.getGscsLanguageCode() :
                Locale.getDefault().getLanguage();
        this.manualRegion = language;

        ManualDialogHelper.processManualDownloadDetail2(view, this, context, disposables, this, language, mLanguage, modelCode);
    }

    /**
     * Acts only for a busy Bluetooth device. A completed version check runs the same network,
     * storage and firmware checks as onDeviceChanged. A failed check stops after the network test.
     */
    @Override
    public void onEvent(UpdateEvent e) {
        if (view == null) return;

        switch (e.type) {
            case CDN_VERSION_CHECK_COMPLETE:
                if (bluetoothDevice != null && bluetoothDevice.isBusy()) {
                    view.mute();

                    if (!app.device2.DeviceInfo.isNetworkConnected(context)) {
                        view.disconnect();
                        break;
                    }

                    if (!app.device2.DeviceInfo.isSdCardMounted() || app.device2.DeviceInfo.getExternalStorageAvailableSize() < 20971520L) {
                        view.showMemoryCheckFragment();
                        break;
                    }

                    if (bluetoothDevice.getTaskState() == BluetoothDevice2.TaskState.COMPLETE && bluetoothDevice.getUpdatableFirmwareList().size() >= 1) {
                        view.showEmergencyUpdateDialog();
                        break;
                    }
                    view.unmute();
                }
                break;
            case CDN_VERSION_CHECK_FAIL:
                if (bluetoothDevice != null && bluetoothDevice.isBusy()) {
                    view.mute();

                    if (!app.device2.DeviceInfo.isNetworkConnected(context)) {
                        view.disconnect();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public List<DeviceInfo> getDevices() {
        return devices;
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        // The base class handles the message first. The view reacts only while one is attached.
        super.onMessage(message);
        if (view != null) {
            switch (message.type) {
                case EMERGENCY_UPDATE:
                    bluetoothDevice = message.deviceInfo;
                    break;
                case DEVICE_CONNECTING:
                    view.showNetworkState();
                    break;
                case DEVICE_CONNECTED:
                    view.mute();
                    view.stopPlayback();
                    break;
                case DEVICE_CONNECT_FAIL:
                    // A bundled failure with MULTI_A2DP mode restarts playback. Otherwise the
                    // failed device gets a connect prompt.
                    if (message.bundle != null) {
                        SppConnection.ConnectionMode cMode = (SppConnection.ConnectionMode) message.bundle.getSerializable("key_connect_fail_type");
                        BluetoothDevice device = (BluetoothDevice) message.bundle.getParcelable("key_connect_fail_device");

                        if (cMode == SppConnection.ConnectionMode.MULTI_A2DP) view.startPlayback();
                        else if (device != null) view.connectBluetooth(device);
                    } else if (message.deviceInfo != null) {
                        // With no Bluetooth device held and an address matching the presented
                        // device, the view pairs instead of connecting.
                        if (bluetoothDevice == null) {
                            if (deviceInfo != null && deviceInfo.getBluetoothAddress() != null
                                    && deviceInfo.getBluetoothAddress().equals(message.deviceInfo.getBluetoothDevice().getAddress())) {
                                view.pairBluetooth(message.deviceInfo.getBluetoothDevice());
                                return;
                            }
                        }
                        view.connectBluetooth(message.deviceInfo.getBluetoothDevice());
                    }
                    break;
            }
        }
    }

    @Override
    public DeviceInfo getSelectedDevice() {
        return deviceInfo;
    }

    /**
     * When services are bound, it registers for SPP events, opens sockets to all devices and
     * registers for device callbacks. It then clears diagReceived and calls the base method.
     */
    @Override
    public void disconnect(Context context) {
        if (serviceBound) {
            if (bluetoothService != null) bluetoothService.registerSppDeviceListener(this);
            if (wifiService != null) {
                wifiService.connectAllDevices(SOCKET_TYPES, responseListener);
                wifiService.registerDevice(this);
            }
        }
        diagReceived = false;
        super.disconnect(context);
    }

    @Override
    public void requestPermission() {
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.BRAROLIN_CONNECTION_GUIDE_WIFI);

        // REAR_KIT maps to brarolin type 2, REAR_L_R to 3 and REAR_L_R_SPT to 4. Other
        // configurations send no extra.
        if (wifiDevice.rearSpeakerType == RearSpeakerType.REAR_KIT) intent.putExtra("key_brarolin_type", 2);
        else if (wifiDevice.rearSpeakerType == RearSpeakerType.REAR_L_R) intent.putExtra("key_brarolin_type", 3);
        else if (wifiDevice.rearSpeakerType == RearSpeakerType.REAR_L_R_SPT) intent.putExtra("key_brarolin_type", 4);

        context.startActivity(intent);
    }

    /**
     * Writes the volume locally, clears awaitingReply and marks the device as seen before sending.
     * That mark is what the isSeenWithin checks in the slider listener and onDeviceResponse test.
     */
    public void applyVolume(int volume, boolean volumeChecked) {
        if (isConnected()) {
            wifiDevice.volume = volume;
            wifiDevice.awaitingReply = false;
            wifiDevice.updateLastSeen();

            wifiService.setSpeakerVolume(wifiDevice, volume, volumeChecked);
        }
    }
}
