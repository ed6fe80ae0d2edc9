/*
 * Runs the splash step of setup: it hides the system bars, loads stored notice data, asks once for
 * the notification permission, then connects the flow controller and starts a 3-second timer that
 * asks it to check for a connected soundbar. The controller and the SetupStepListener callbacks
 * lead back into gotoNextPage3, which picks the next screen from the terms flag, the first found
 * device and any missing location, GPS or Bluetooth requirement. Every screen change is guarded by
 * the controller's navigating flag, which onStart clears, so two triggers cannot launch two pages.
 * Static flags on SplashActivity carry state between visits, and results from opened pages return
 * through onActivityResult.
 */
package app.setup5;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;
import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;
import com.lge.media.lgsoundbar.setup.permission.PermissionActivity;
import com.lge.media.lgsoundbar.setup.splash.SplashActivity;
import com.lge.media.lgsoundbar.setup.tou.SoundBarTosActivity;

import app.home.HomeAdditionalItem;
import app.home.DeviceInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import app.permission.PermissionChecker;

import java.util.concurrent.TimeUnit;

import app.databinding.ThumbnailBaseBinding;

import app.device2.SetupDialogUtils;

import app.audio2.ScreenId;

import app.device3.SoundbarBaseActivity;
import app.device3.RegisteredReceiver;
import app.device3.WifiNetworkFragment;

import app.cdn.CdnNoticeStore;

import logging.Logger;

import app.dialog.DialogButton;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Observable;

public class SetupSplashFragment extends WifiNetworkFragment implements SetupStepListener {

    /**
     * Null before onCreateView and after onDestroyView, which is why changeViewToBlank checks it.
     */
    private ThumbnailBaseBinding binding;
    /**
     * Kept so showDeviceFoundDialog can skip creating a second dialog while one is still showing.
     */
    private AlertDialog deviceDialog;

    private Disposable alampTimer;

    /**
     * Shared by the normal and fast next-page timers, so starting either one cancels the other's
     * pending tick.
     */
    private Disposable nextPageTimer = null;

    /**
     * One-shot timer started from onStartContinued2; it calls checkConnectedSoundBar once and is
     * stopped before any screen change.
     */
    private Disposable totalTimer;

    /**
     * Set through SetupFragmentAccessor before the fragment starts; onStart and onDestroy call it
     * with no null check.
     */
    SetupFlowController flowController;

    LocationManager locationManager;

    /**
     * Set through SetupFragmentAccessor; onCreate reads it first, so it must be set before the
     * fragment is created.
     */
    SharedPreferences prefs;

    /**
     * Registered in onStop and removed in onStartContinued2 and onDestroyView, so it listens for
     * Bluetooth changes while the screen is stopped.
     */
    private final RegisteredReceiver bluetoothReceiver = new RegisteredReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state extra reads as -1 and never matches; only the turning-off transition
            // restarts the scan.
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_TURNING_OFF) {
                onBluetoothOff();
            }
        }
    };
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Leaves only the splash background, with no logo, title or loading view; does nothing when
     * there is no activity or no view binding.
     */
    private void changeViewToBlank() {
        Logger.debug("changeViewToBlank()");

        if (getActivity() != null && binding != null) {

            binding.logoView.setVisibility(View.GONE);
            binding.titleView.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.GONE);
            binding.backgroundLayout.setBackgroundResource(R.drawable.bg_setup_splash);
        }
    }

    /**
     * Asks for the notification permission at most once: the hide flag is saved right after the
     * request, so later starts go straight to onStartContinued2. The answer returns in
     * onRequestPermissionsResult under request code 5, which then continues with
     * onStartContinued2.
     */
    private void requestNotificationPermission() {

        if (getActivity() != null) {
            if (PermissionChecker.needsNotificationPermission(getContext()) && !prefs.getBoolean("hide_os13_app_notification_permission", false)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    // Written only while still false, so once true it stays true; here it stores
                    // whether the system would show a rationale before the request.
                    if (!prefs.getBoolean("has_clicked_actual_button_on_noti_system_pop_up", false)) {
                        prefs.edit().putBoolean("has_clicked_actual_button_on_noti_system_pop_up", ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.POST_NOTIFICATIONS)).apply();
                    }
                    requestPermissions(new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 5);

                    prefs.edit().putBoolean("hide_os13_app_notification_permission", true).apply();
                }
            }
            else {
                onStartContinued2();
            }
        }
    }

    /**
     * Picks the first missing requirement in a fixed order: location permission, then GPS on API
     * 26+, then Bluetooth connect and scan on API 31+. The location checks are skipped once
     * SplashActivity.initDone is set, and the Bluetooth one once loginChecked is set. Example: on
     * API 31 with location granted, GPS on, no Bluetooth permission and loginChecked false, the
     * third test fails and the last branch opens the BLUETOOTH_CONNECT_SCAN page.
     */
    private void checkRequiredPermissions() {

        SoundbarBaseActivity activity = (SoundbarBaseActivity) getActivity();

        if (activity != null) {

            PermissionActivity.PermissionType permissionType = null;

            // Each branch that opens a page first returns if a screen change is already under way,
            // then claims the navigating flag.
            if (!PermissionChecker.hasLocationPermission(getActivity()) && !SplashActivity.initDone) {
                if (flowController.isNavigating()) {
                    return;
                }
                flowController.setNavigating(true);
                // The flag blanks this screen when it is shown again. Stopping the total timer
                // stops checkConnectedSoundBar calls while the page is open.
                SplashActivity.wifiChecked = true;
                stopTotalTimer2();
                permissionType = PermissionActivity.PermissionType.LOCATION_PERMISSION;
            }
            else if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !app.device2.DeviceInfo.isGpsEnabled(getActivity())
                && !SplashActivity.initDone
            ) {
                if (flowController.isNavigating()) {
                    return;
                }
                flowController.setNavigating(true);
                SplashActivity.wifiChecked = true;
                stopTotalTimer2();
                permissionType = PermissionActivity.PermissionType.LOCATION_SETTING;
            }
            else if (
                Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || PermissionChecker.hasBluetoothPermission(getContext())
                || SplashActivity.loginChecked
            ) {
                // Reached when Bluetooth needs no permission, already has it, or loginChecked
                // waives it; with initDone the flow goes home, otherwise it hands over to the
                // setup activity and closes this one.
                if (SplashActivity.initDone) {
                    Logger.debug("  gotoNextPageContinued() locationSkipped...");
                    startHomeActivity2(0, null);
                    return;
                }
                else {
                    Logger.info("  None of the above... Asking for SetupFragmentActivity");
                    if (flowController.isNavigating()) {
                        return;
                    }
                    flowController.setNavigating(true);
                    startActivity(new Intent(getActivity(), SetupFragmentActivity.class));
                    finishFlow();
                    return;
                }
            }
            else {
                // Only API 31+ with no Bluetooth permission and loginChecked false gets here.
                if (flowController.isNavigating()) {
                    return;
                }
                flowController.setNavigating(true);
                SplashActivity.wifiChecked = true;
                stopTotalTimer2();
                permissionType = PermissionActivity.PermissionType.BLUETOOTH_CONNECT_SCAN;
            }

            // Only the three page branches reach this call, since the other branch always returns,
            // so permissionType is never null here.
            gotoLocationSettingPage(permissionType);
        }
    }

    /**
     * Button handler of the device-found dialog: the dialog is closed before moving on so it does
     * not outlive the navigation.
     */
    private void dismissAndGotoNextPage(AlertDialog dialog) {
        dialog.dismiss();
        gotoNextPage3();
    }

    /**
     * Both next-page timer callbacks do the same thing; only their delays differ, set in
     * startNextPageTimer2 and startNextPageTimerFast2.
     */
    private void onNextPageTimer(Long aLong) {
        gotoNextPage3();
    }

    private void onNextPageTimerFast(Long aLong) {
        gotoNextPage3();
    }

    /**
     * Runs once per start of the total timer, on the main thread.
     */
    private void onTotalTimerTick(Long aLong) {
        Logger.debug("startTotalTimer() -> call checkConnectedSoundBar");
        flowController.checkConnectedSoundBar();
    }

    public static SetupSplashFragment newInstance() {
        return new SetupSplashFragment();
    }

    /**
     * On RESULT_OK, 302 and 303 re-run gotoNextPage3, 301 and 400 resume the controller, 300
     * retries the step, and other codes do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The blank loading dialog is shown before any branch runs.
        if (getActivity() != null) {
            ((SoundbarBaseActivity) getActivity()).showLoadingDialogBlank();
        }

        // 302/303: location requests, 400: bluetooth request, 300: Wi-Fi exception page
        if (resultCode == Activity.RESULT_OK) {
            Logger.debug( "onActivityResult... result code : result ok");

            if (requestCode == 302 || requestCode == 303) {
                gotoNextPage3();
                return;
            }
            if (requestCode == 301 || requestCode == 400) {
                flowController.resumeFlow();
                return;
            }
            if (requestCode != 300) {
                return;
            }
            Logger.info("REQUEST_CODE_WIFI_EXCEPTION --> checkLastConnectedDevice()");
            flowController.retryStep();
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            Logger.debug( "onActivityResult...  result code : not ok");

            // A cancel while Bluetooth permission is still missing on API 31+ sets a static flag
            // that changes what checkRequiredPermissions picks next.
            if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && !PermissionChecker.hasBluetoothPermission(getContext())
            ) {
                if (requestCode == 400) {
                    Logger.info(
                        String.valueOf(flowController.getDevices().size())
                    );
                    // loginChecked makes the third test of checkRequiredPermissions pass from now
                    // on, so the Bluetooth page is not opened again.
                    SplashActivity.loginChecked = true;
                    startHomeActivity2(0, null);
                }
                else if (
                    requestCode == 302
                    || requestCode == 303
                ) {
                    // initDone skips both location checks. Example: with no device found and
                    // loginChecked false, the next gotoNextPage3 reaches checkRequiredPermissions,
                    // which opens the Bluetooth page instead of a location one.
                    SplashActivity.initDone = true;
                    gotoNextPage3();
                }
                // Any other cancelled request code stops here with no navigation.
                return;
            }

            // Below API 31, or with Bluetooth permission granted, any cancel goes home.
            startHomeActivity2(0, null);
        }
        else {
            // Result codes other than OK and CANCELED land here.
            if (requestCode == 301) {
                gotoNextPage3();
            }
            else if (requestCode == 300) {
                Logger.info("REQUEST_CODE_WIFI_EXCEPTION --> checkLastConnectedDevice()");
                flowController.retryStep();
            }
            else {
                startHomeActivity2(0, null);
            }
        }

    }

    /**
     * Hides the system bars before the view appears: below API 30 through the older immersive
     * flags, from API 30 through WindowInsetsController, where a swipe shows the status bar
     * briefly and content is laid out behind it. Errors in the newer path are printed and ignored.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
        else {
            try {
                WindowInsetsController controller = ((Activity) context).getWindow().getInsetsController();
                if (controller != null) {
                    controller.hide(WindowInsets.Type.statusBars());
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    ((Activity) context).getWindow().setDecorFitsSystemWindows(false);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");
        super.onCreate(savedInstanceState);

        // Written on every creation, so prefs must already be set through SetupFragmentAccessor.
        // The software update card is shown again.
        prefs.edit()
            .putBoolean("key_app_update", true)
            .putBoolean(HomeAdditionalItem.HomeAdditionalItemType.SOFTWARE_UPDATE.getPromotionType().getPreferenceKey(), true)
            .apply();

        // The promotion flag ends up false on every creation; the check only avoids a write when
        // it already is.
        if (prefs.getBoolean("display_wowcast_promotion", false)) {
            prefs.edit().putBoolean("display_wowcast_promotion", false).apply();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("onCreateView()");
        // Not attached to the container here; the fragment manager adds the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setup_check, container, false);

        if (SplashActivity.wifiChecked) {
            changeViewToBlank();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy()");

        // Timers are stopped first so no pending tick calls the controller after it is told of the
        // disconnect.
        stopAllTimers();

        flowController.onDisconnect();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        if (getActivity() != null) {
            // Matches the registration made in onStop; onStartContinued2 may already have removed
            // it.
            bluetoothReceiver.unregister(getActivity());
        }
        binding.unbind();
        // Nulled after unbind so later callbacks such as changeViewToBlank see that the view is
        // gone.
        binding = null;

        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (getActivity() != null) {
            Logger.debug("onRequestPermissionsResult() %s", requestCode);
            // Result of the notification permission request
            if (requestCode == 5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // An empty result array leaves isGranted false.
                boolean isGranted = permissions.length > 0;

                // A single denied entry makes the whole result denied.
                for (int i = 0; i < permissions.length; i++) {

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isGranted = false;
                        break;
                    }
                }

                Logger.info("  --> %s", isGranted);

                // Same false-only write as before the request: a grant or a visible rationale sets
                // it to true.
                if (!prefs.getBoolean("has_clicked_actual_button_on_noti_system_pop_up", false)) {
                    prefs.edit().putBoolean("has_clicked_actual_button_on_noti_system_pop_up", isGranted || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.POST_NOTIFICATIONS)).apply();
                }
                // The flow continues whether or not the permission was granted.
                onStartContinued2();
            }
        }
    }

    @Override
    public void onStart() {
        Logger.debug("onStart()");
        SetupDialogUtils.appendLog("SP:oS!");
        super.onStart();

        // Clears the navigating flag left set by an earlier screen change, so navigation works
        // again after returning to this screen.
        flowController.setNavigating(false);

        // Each stored value defaults to "-1" when its key is missing; they are assigned to the
        // static store before it is initialized and its maps are loaded from the same prefs.
        CdnNoticeStore.cdnDataVersion = prefs.getString("cdn_data_update_noti_version", "-1");
        CdnNoticeStore.cdnDataRegion = prefs.getString("cdn_data_movie_guide_version", "-1");
        CdnNoticeStore.cdnDataChecksum = prefs.getString("cdn_data_cdn_notice_version", "-1");
        CdnNoticeStore.cdnDataSource = prefs.getString("cdn_data_thinq_noti_version", "-1");
        CdnNoticeStore.cdnDataOrigin = prefs.getString("cdn_data_thinq_post_noti_version", "-1");
        CdnNoticeStore.cdnDataToken = prefs.getString("cdn_data_alamp_enable_version", "-1");
        CdnNoticeStore.initializeCDNData2(prefs);
        CdnNoticeStore.loadUpdateNotiToStaticHashMap(prefs);
        CdnNoticeStore.loadCDNNoticeToStaticHashMap(prefs);
        CdnNoticeStore.loadThinQPreNoticeToStaticHashMap2(prefs);
        CdnNoticeStore.loadThinQPostNoticeToStaticHashMap2(prefs);

        // Continues the start either directly or after the permission dialog answers.
        requestNotificationPermission();
    }

    @Override
    public void onStop() {

        if (getActivity() != null) {
            // Bluetooth turning off is watched only while stopped; onStartContinued2 unregisters
            // before reconnecting.
            bluetoothReceiver.register(getActivity(), new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            // The controller is disconnected and the multicast lock released on every stop;
            // onStartContinued2 acquires and connects again.
            flowController.disconnect(getActivity());
            ((SoundbarBaseActivity) getActivity()).closeLoadingDialog();
        }
        releaseMulticastLock();
        super.onStop();
    }

    @Override
    public void startNextPageTimer2() {
        Logger.debug("startNextPageTimer()");
        // Cancels a pending tick from either timer, so at most one next-page move is scheduled.
        stopNextPageTimer2();
        // Fires once after 2.5 seconds on the main thread; errors are only printed.
        nextPageTimer = Observable.timer(2500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onNextPageTimer, Throwable::printStackTrace);
    }

    @Override
    public void startNextPageTimerFast2() {
        Logger.debug("startNextPageTimerFast()");
        stopNextPageTimer2();
        // Same as startNextPageTimer2 but fires after 0.5 seconds.
        nextPageTimer = Observable.timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onNextPageTimerFast, Throwable::printStackTrace);
    }

    /**
     * openFragment 1 opens the Wi-Fi screen, 2 the Bluetooth screen, and any other value adds no
     * screen extra; a non-null device is passed along. Example: gotoNextPage3 calls (1, device)
     * for a Wi-Fi device and (0, null) when a Wi-Fi soundbar was found without a listed device.
     */
    private void startHomeActivity2(int openFragment, DeviceInfo deviceInfo) {
        if (getActivity() != null) {
            if (flowController.isNavigating()) {
                return;
            }
            flowController.setNavigating(true);

            Logger.debug("startHomeActivity() %s %s", openFragment, deviceInfo);
            // All timers stop before leaving so no tick navigates again from a finishing screen.
            stopAllTimers();

            Intent intent = new Intent(getActivity(), HomeActivity.class);
            if (openFragment == 1) {
                intent.putExtra("home_fragment_type", ScreenId.WIFI);
            }
            else if (openFragment == 2) {
                intent.putExtra("home_fragment_type", ScreenId.BT);
            }
            if (deviceInfo != null) {
                intent.putExtra("key_device", deviceInfo);
            }
            startActivity(intent);
            // Closes this activity after the home activity is started.
            finishFlow();
        }
    }

    /**
     * Overwrites totalTimer without disposing it, so callers stop the old one first, as
     * onStartContinued2 does.
     */
    private void startTotalTimer2() {
        Logger.debug("startTotalTimer()");
        totalTimer = Observable.timer(3000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onTotalTimerTick, Throwable::printStackTrace);
    }

    private void stopAlampTimer2() {
        Logger.debug("stopAlampTimer()");
        if (alampTimer != null && !alampTimer.isDisposed()) {
            alampTimer.dispose();
        }
    }

    private void stopAllTimers() {
        stopNextPageTimer2();
        stopTotalTimer2();
        stopAlampTimer2();
    }

    @Override
    public void stopNextPageTimer2() {
        Logger.debug("stopNextPageTimer()");
        if (nextPageTimer != null && !nextPageTimer.isDisposed()) {
            nextPageTimer.dispose();
        }
    }

    private void stopTotalTimer2() {
        Logger.debug("stopTotalTimer()");
        if (totalTimer != null && !totalTimer.isDisposed()) {
            totalTimer.dispose();
        }
    }

    /**
     * Disconnects and notifies the controller before finishing the host activity; does nothing
     * when detached.
     */
    private void finishFlow() {
        Logger.debug("finish()");
        if (getActivity() != null) {
            flowController.disconnect(getActivity());
            flowController.onDisconnect();

            getActivity().finish();
        }
    }

    /**
     * Guarded like the other screen changes; all timers stop so no pending tick moves the flow
     * after the exception page opens.
     */
    @Override
    public void gotoWiFiExceptionPage2() {
        if (flowController.isNavigating()) {
            return;
        }
        flowController.setNavigating(true);

        Logger.debug("gotoWiFiExceptionPage()");
        stopAllTimers();
        gotoExceptionPage2(ExceptionActivity.ExceptionType.WIFI);
    }

    @Override
    public void onBluetoothOff() {
        flowController.restartBluetoothScan();
    }

    /**
     * Acts only when this activity is on top; otherwise it goes home. Choice order: terms page
     * when agreement is enabled, then home with the first found device (Wi-Fi screen for a Wi-Fi
     * device, Bluetooth screen when Bluetooth is allowed), then home without a device if a Wi-Fi
     * soundbar was found, and checkRequiredPermissions in the remaining cases.
     */
    @Override
    public void gotoNextPage3() {
        Logger.debug("gotoNextPage()");
        if (getActivity() != null) {
            String className = getActivity().getClass().getName();
            if (app.device2.DeviceInfo.isTopActivity(className)) {
                // A pending next-page tick is cancelled since this call already does its work.
                stopNextPageTimer2();

                SoundbarBaseActivity activity = (SoundbarBaseActivity) getActivity();
                if (activity.isAgreementActivityEnabled()) {
                    if (flowController.isNavigating()) {
                        return;
                    }
                    Logger.info("  start SoundBarTosActivity!");
                    flowController.setNavigating(true);
                    stopTotalTimer2();
                    startActivity(new Intent(getActivity(), SoundBarTosActivity.class));
                    finishFlow();
                    return;
                }
                // Only the first device in the list is considered.
                if (!flowController.getDevices().isEmpty()) {
                    DeviceInfo deviceInfo = flowController.getDevices().get(0);
                    if (deviceInfo.isWifi()) {
                        startHomeActivity2(1, deviceInfo);
                        return;
                    }
                    if (
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                        || PermissionChecker.hasBluetoothPermission(getContext())
                    ) {
                        startHomeActivity2(2, deviceInfo);
                        return;
                    }
                    else {
                        // A Bluetooth device found on API 31+ without Bluetooth permission falls
                        // through to the permission check.
                        Logger.info("  device found, gotoNextPageContinued");
                    }
                }
                else {
                    Logger.info("  device list is empty");
                    if (!activity.isWifiSoundbarFound()) {
                        Logger.info("  device not found, gotoNextPageContinued");
                    }
                    else {
                        Logger.info("  wasWiFiSoundBarFound");
                        startHomeActivity2(0, null);
                        return;
                    }
                }

                checkRequiredPermissions();
                return;
            }
            // Another activity is already in front, so the flow goes home; the navigating guard
            // stops this if a screen change is already under way.
            Logger.info("already at other activity...");

            startHomeActivity2(0, null);
        }
    }

    /**
     * Second half of onStart, reached directly or after the notification request. It reconnects
     * the controller and restarts the total timer, stopping the old one first so only one check is
     * pending.
     */
    public void onStartContinued2() {
        Logger.debug("onStartContinued()");

        if (SplashActivity.wifiChecked) {
            changeViewToBlank();
        }

        acquireMulticastLock();
        if (getActivity() != null) {

            Logger.info("  --> alampReceivedAuthResponse : %s", true);

            bluetoothReceiver.unregister(getActivity());
            flowController.connect4(getActivity());

            stopTotalTimer2();
            startTotalTimer2();
        }
    }

    @Override
    public void showDeviceFoundDialog(BluetoothDevice bluetoothDevice) {
        // Shown only while resumed and when no dialog from this fragment is showing, so repeated
        // discoveries do not stack dialogs.
        if (getActivity() != null && isResumed()) {
            if (deviceDialog == null || !deviceDialog.isShowing()) {
                deviceDialog = SetupDialogUtils.createTwoButtonDialog(
                    getActivity(),
                    getString(R.string.setup_complete_dialog_title),
                    getString(R.string.setup_complete_dialog_message, bluetoothDevice.getName())
                    + "\n"
                    + getString(R.string.setup_complete_dialog_tip),
                    new DialogButton(R.string.setup_complete_dialog_next, this::dismissAndGotoNextPage),
                    null
                );
                deviceDialog.show();
            }
        }
    }

    /**
     * Reports whether the host activity has the agreement page enabled; any other host type, or no
     * host, gives false.
     */
    @Override
    public boolean isTosRequired() {
        if (getActivity() != null && getActivity() instanceof SoundbarBaseActivity) {
            return ((SoundbarBaseActivity) getActivity()).isAgreementActivityEnabled();
        }
        return false;
    }
}
