/*
 * Runs the home screen for one connected speaker. onCreate reads the screen type and device and
 * picks a Wi-Fi or Bluetooth presenter. Two list adapters share that presenter, and clicks become
 * presenter calls. The presenter calls back through the PlayerView methods: resumePlayback redraws
 * the whole screen, and the other callbacks raise dialogs, snackbars or page changes. A side flow
 * turns the last known or live location into a country code, with a five-second fallback timer,
 * and then hands it to the presenter to start the owner's-manual download. Every timer and
 * background task is added to one CompositeDisposable, which onDestroy clears.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;
import com.lge.media.lgsoundbar.setting.update.FirmwareUpdateActivity;
import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;
import com.lge.media.lgsoundbar.setup.permission.PermissionActivity;

import app.api.ManualRepository;
import app.audio2.ScreenId;
import app.audio2.SoundMode;
import app.adapter.LocationForwarder;
import app.cdn.CdnNoticeStore;
import app.databinding.CaptionBinding2;
import app.databinding.HomeBinding;
import app.databinding.ImageRowBase;
import app.databinding.LoadingBaseBinding;
import app.databinding.ProgressFooterBinding;
import app.device2.DeviceTextUtils;
import app.device2.PrefsStore;
import app.device2.SetupDialogUtils;
import app.device3.SoundbarBaseActivity;
import app.device3.WifiNetworkFragment;
import app.devicepicker.DeviceHomeDialog;
import app.devicesetup.DeviceSearchFragment;
import app.errorlog.ErrorEventName;
import app.filelog.AlampInfoHelper;
import logging.Logger;
import app.manual.ManualDialogHelper;
import app.permission.PermissionChecker;
import app.softwareupdate.SoftwareUpdateDoneFragment;
import app.dialog.DialogButton;
import app.dialog.DialogCallback;
import app.widget.SpacingItemDecoration;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * onWifiConnected and onWifiDisconnected override the parent WifiNetworkFragment callbacks to
 * redraw the screen or leave it. As a PlayerView this fragment receives the presenter's callbacks,
 * and several of them do work other than their names suggest, so read each body before reusing
 * one.
 */
public class AppSettings extends WifiNetworkFragment implements PlayerView {

    /**
     * Steps of the Bluetooth permission prompt started from home. onCreate moves INIT to
     * ASKED_FROM_HOME. resumePlayback moves SKIPPED_FROM_HOME_TO_PERMISSION to
     * WROTE_TO_SHARED_PREF. This class only reads SKIPPED_FROM_HOME_TO_PERMISSION and never
     * assigns it.
     */
    public enum BtPermissionState {
        INIT(1),
        ASKED_FROM_HOME(2),
        SKIPPED_FROM_HOME_TO_PERMISSION(3),
        WROTE_TO_SHARED_PREF(4);
        /**
         * The numbers run 1 to 4 in declaration order, and the static btPermissionState field
         * stores these numbers rather than the enum constants, so every check compares ints.
         */
        private int stateNumber;
        BtPermissionState(int stateNumber) {
            this.stateNumber = stateNumber;
        }
        public int getStateNumber() {
            return stateNumber;
        }
    }

    /**
     * Static, so it outlives a recreated fragment within the process. onCreate prompts only while
     * it still equals INIT's number, which keeps the prompt to once per process unless something
     * resets it.
     */
    public static int btPermissionState = BtPermissionState.INIT.getStateNumber();

    public static String lastDeepLink = "";

    /**
     * When true, onCreate skips the Bluetooth permission prompt whatever the state number and
     * preference say.
     */
    public static boolean skipBtPermission = false;

    /**
     * WIFI or BT. It chooses the presenter class and the Wi-Fi-only or Bluetooth-only branches in
     * resumePlayback. changeDevice rederives it from the device, and it is saved under
     * "home_fragment_type".
     */
    private ScreenId deviceType;
    private DeviceInfo device;
    /**
     * changeDevice replaces this presenter, and because both adapters keep the presenter they were
     * built with, they are rebuilt at the same time.
     */
    private HomePresenter homeController;
    private PrimaryItemAdapter deviceAdapter;
    private SecondaryItemAdapter rearAdapter;
    /**
     * Null from onDestroyView until the next onCreateView, which is why presenter callbacks test
     * it before touching views.
     */
    HomeBinding binding;
    /**
     * Shared by unmute and showEmergencyUpdateDialog, so while one of those dialogs is showing
     * neither method opens another.
     */
    private AlertDialog emergencyDialog;
    private AlertDialog rearReadyDialog;
    private AlertDialog bluetoothExceptionDialog;
    /**
     * Shared by connectBluetooth, pairBluetooth and startPlayback, so only one connect-failure
     * dialog is up at a time, and stopPlayback closes whichever it is.
     */
    private AlertDialog connectFailDialog;
    /**
     * True after onWifiConnected. onWifiDisconnected reads it to decide between the Wi-Fi
     * exception page and a plain redraw, then sets it back to false.
     */
    private boolean wifiConnected = false;
    private Disposable countryCodeTimer;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stays empty until a location resolves to a non-empty code. The two timeout handlers still
     * pass along whatever it holds, empty or not.
     */
    private String countryCode = "";
    /**
     * Makes onStart reset the presenter only once while Bluetooth permission is missing. It is
     * cleared again once the permission is granted.
     */
    private boolean rearConnectPending = false;
    /**
     * Static flag set by startLocationUpdates. It decides whether a resolved country code, or the
     * country timeout, goes on to processManualDownload2.
     */
    public static boolean manualDownloadRequested = false;
    private AlertDialog manualDownloadDialog;
    /**
     * The 60-second loading-dialog timeout from showLoadingDialogForManualDownload. A new call
     * removes the old one from disposables before replacing it.
     */
    private Disposable manualDownloadTimer;
    /**
     * Footer of the manual dialog, rebuilt by setListener. setSoundMode writes download progress
     * into it, so it is only meaningful after setListener has run.
     */
    ProgressFooterBinding manualDownloadBinding;
    private AlertDialog thinqNoticeDialog;
    private DeviceHomeDialog targetDialog;
    private AlertDialog appUpdateDialog;
    WifiManager wifiManager2;
    LocationManager locationManager;
    SharedPreferences prefs;
    /**
     * Wraps locationListener. The same instance is passed to requestLocationUpdates and to every
     * removeUpdates call, so replacing it without removing the old one would leave that one
     * registered.
     */
    private LocationForwarder locationWrapper;
    /**
     * The one layout listener that stretches the primary list. addLayoutListener keeps a single
     * registration by removing the previous one first.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Packs the arguments that onCreate reads on first creation. waitingForIntent reaches only the
     * Wi-Fi presenter, because the Bluetooth presenter takes no such flag.
     */
    public static AppSettings newInstance(ScreenId screenId, DeviceInfo device, boolean waitingForIntent) {
        AppSettings fragment = new AppSettings();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_type", screenId);
        bundle.putParcelable("key_device", device);
        bundle.putBoolean("key_deep_link", waitingForIntent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Results are matched in order. Request 200 comes from the device dialog opened in
     * onOwnersManualClick. Request 301 with RESULT_OK shows the device list. Requests 701 or 702
     * with RESULT_OK re-run the manual-download check after a delay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Logger.debug("onActivityResult() %s %s", requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // A 200 result that carries data always takes this branch, so the 201 branch below only
        // runs for results with no data. For example, request 200, result 201 and null data leads
        // to hidePlayer.
        if ((requestCode == 200) && (data != null)) {
            DeviceInfo device = data.getParcelableExtra("key_device");
            if (device != null) {
                // Hands the device chosen in the dialog back to the presenter.
                homeController.containsDevice(device);
            }
        } else if ((requestCode == 200) && (resultCode == 201)) {
            hidePlayer();
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 301)) {
            homeController.showDeviceList();
        } else if ((requestCode == 701) && (resultCode == Activity.RESULT_OK) ||
                (requestCode == 702) && (resultCode == Activity.RESULT_OK)) {
            // Because && binds tighter than ||, the condition reads (701 and OK) or (702 and OK).
            // The 500 ms timer then calls onRetryTick, which calls toggleMute again, and errors go
            // only to the debug log.
            disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRetryTick, AppSettings::logError));
        }
    }

    /**
     * Runs the one-time Bluetooth permission gate, then restores the screen type and device and
     * builds the presenter. The arguments bundle must exist even on recreation, because the
     * deep-link flag is always read from it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // All four conditions must hold: no stored skip, no static skip, state still INIT, and no
        // Bluetooth permission. Moving the state to ASKED_FROM_HOME before leaving stops the next
        // onCreate from asking again.
        if(!prefs.getBoolean("has_skipped_bt_permission",false) &&
                !skipBtPermission &&
                btPermissionState == BtPermissionState.INIT.getStateNumber() &&
                !PermissionChecker.hasBluetoothPermission(getContext())){
            Logger.info("BTPermissionFromHomeState " + BtPermissionState.INIT + " --> " + BtPermissionState.ASKED_FROM_HOME);
            btPermissionState = BtPermissionState.ASKED_FROM_HOME.getStateNumber();
            gotoPermissionPage(PermissionActivity.PermissionType.BLUETOOTH_CONNECT_SCAN, true);
        }

        // A fresh fragment takes its values from the arguments. A recreated one takes them from
        // the saved state, which can hold a device set later by changeDevice rather than the
        // original argument.
        if (savedInstanceState == null) {
            deviceType = (ScreenId) bundle.getSerializable("key_type");
            device = bundle.getParcelable("key_device");
        } else {
            deviceType = (ScreenId) savedInstanceState.getSerializable("home_fragment_type");
            device = savedInstanceState.getParcelable("key_device");
        }
        // requireNonNull throws if no screen type was stored. Only WIFI gets the Wi-Fi presenter;
        // every other ScreenId gets the Bluetooth presenter.
        homeController = Objects.requireNonNull(deviceType) == ScreenId.WIFI ? new HomeWiFiPresenter(this, prefs, device,bundle.getBoolean("key_deep_link")) : new HomeBluetoothPresenter(this, prefs, device);
    }

    /**
     * Builds two vertical lists with the same 12dp spacing, backed by adapters over the current
     * presenter, and wires every button to its click handler. The troubleshooting listener set
     * here is replaced on each resumePlayback.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("onCreateView()");
        binding = DataBindingUtil.inflate(inflater, R.layout.home, container, false);
        deviceAdapter = new PrimaryItemAdapter(homeController);
        // Stable ids are set before setAdapter, because RecyclerView refuses to change this flag
        // once the adapter has observers.
        deviceAdapter.setHasStableIds(true);
        rearAdapter = new SecondaryItemAdapter(homeController);
        rearAdapter.setHasStableIds(true);
        LinearLayoutManager deviceLayoutManager = new LinearLayoutManager(requireActivity());
        deviceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.primaryList.setLayoutManager(deviceLayoutManager);
        binding.primaryList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.edge_size_12dp)));
        binding.primaryList.setAdapter(deviceAdapter);
        LinearLayoutManager rearLayoutManager = new LinearLayoutManager(requireActivity());
        rearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.secondaryList.setLayoutManager(rearLayoutManager);
        binding.secondaryList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.edge_size_12dp)));
        binding.secondaryList.setAdapter(rearAdapter);
        binding.addSpeakerButton.setOnClickListener(this::onAddSpeakerClick);
        binding.powerLayout.setOnClickListener(this::onPowerClick);
        binding.powerButton.setOnClickListener(this::onSpeakerPowerClick);
        binding.bluetoothButton.setOnClickListener(this::onBluetoothToggleClick);
        binding.scanButton.setOnClickListener(this::onScanClick);
        binding.eqButton.setOnClickListener(this::onEqClick);
        binding.muteButton.setOnClickListener(this::onMuteClick);
        binding.volumeSeekBar.setStep(1);
        binding.deviceNameView.setOnClickListener(this::onOwnersManualClick);
        binding.brarolinLinkLayout.contentLayout.setOnClickListener(this::onRearConnectClick);
        binding.rearLayout.brarolinButton.setOnClickListener(this::onRearDisconnectClick);
        binding.rearLayout.rearButton.setOnClickListener(this::onRearSpeakerClick);
        binding.rearLayout.rearReadyButton.setOnClickListener(this::onRearReadyGuideClick);
        // Only holds until the first resumePlayback, which sets its own listener on this view
        // every time it redraws.
        binding.troubleshootingText.setOnClickListener(this::onTroubleShootingClick);
        return binding.getRoot();
    }

    /**
     * Ends the presenter's session and stops location updates. Clearing the composite disposes
     * every pending timer and location lookup while leaving the composite usable.
     */
    @Override
    public void onDestroy() {
        Logger.debug("onDestroy()");
        homeController.onDisconnect();
        // The country timer that would end the location updates is cleared below.
        if (locationWrapper != null) {
            locationManager.removeUpdates(locationWrapper);
        }
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Unbinds and drops the binding so no callback touches views that are gone. The callbacks
     * check for null.
     */
    @Override
    public void onDestroyView() {
        Logger.debug("onDestroyView()");
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    /**
     * Writes the keys that onCreate's restore path reads, so the type and device survive
     * recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("home_fragment_type", deviceType);
        outState.putParcelable("key_device", device);
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the notification-access prompt at most once per app launch, connects the presenter,
     * handles a Bluetooth device that lacks permission, and restarts the location lookup.
     */
    @Override
    public void onStart() {
        Logger.debug("onStart()");
        super.onStart();
        // Shows the dialog only when notification-listener access is missing, the user has not
        // hidden the prompt, the app flag is still set and no notification permission is pending.
        // Clearing the flag afterwards keeps later starts from showing it again.
        if (!PermissionChecker.hasNotificationListener(getContext()) &&
            !prefs.getBoolean("hide_notification_permission", false) &&
            MediaApplication.appInitialized && !PermissionChecker.needsNotificationPermission(getContext())) {
            showSoftwareUpdateDialog();
            MediaApplication.appInitialized = false;
        }
        homeController.connect4(getActivity());
        // Without Bluetooth permission, a non-Wi-Fi device makes the presenter reset once.
        // rearConnectPending blocks repeats until the permission appears and the else branch
        // clears it.
        if (!PermissionChecker.hasBluetoothPermission(getActivity())) {
            if ((!rearConnectPending) && (device != null) && (!device.isWifi())) {
                homeController.reset();
                rearConnectPending = true;
            }
        } else {
            rearConnectPending = false;
        }
        // Passing false also clears manualDownloadRequested, so a manual download still waiting
        // when the screen stopped will not start on its own after a restart.
        startLocationUpdates(false);
    }

    /**
     * Counterpart of onStart. It disconnects the presenter, drops the device dialog and the
     * app-update dialog, and detaches the layout listener. dismissAllowingStateLoss avoids the
     * exception a normal dismiss throws once the state has been saved.
     */
    @Override
    public void onStop() {
        Logger.debug("onStop()");
        homeController.disconnect(getActivity());
        if (targetDialog != null) {
            targetDialog.dismissAllowingStateLoss();
            targetDialog = null;
        }
        closeAppUpdateDialog2();
        removeLayoutListener();
        super.onStop();
    }

    /**
     * Speaks the power-off message only for Bluetooth screens, and only while the view exists.
     */
    private void announcePowerOff() {
        Logger.debug("announcePowerOffMessage()");
        if (binding != null) {
            if (deviceType == ScreenId.BT) {
                binding.powerButton.announceForAccessibility(getString(R.string.power_off_message));
            }
        }
    }

    /**
     * Undoes adjustBottomPadding by hiding the bottom space and, if a minimum height was set,
     * putting it back to 0.
     */
    private void resetBottomPadding() {
        binding.bottomSpace.setVisibility(View.GONE);
        if (binding.primaryList.getMinimumHeight() != 0) {
            binding.primaryList.setMinimumHeight(0);
        }
    }

    /**
     * Looks up the platform's status bar dimension by name and returns 0 when no such resource
     * exists.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Removes any earlier listener before adding a new one, so at most one stretch pass is
     * pending.
     */
    private void addLayoutListener() {
        if (globalLayoutListener != null) {
            removeLayoutListener();
        }
        globalLayoutListener = this::adjustBottomPadding;
        binding.primaryList.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    // Stretches the list when it ends above the screen bottom, then shows the bottom space
    private void adjustBottomPadding() {
        // Waits until the list has been laid out with a real height. Example: screen 2400 px, list
        // bottom 1800 px, list height 1200 px, status bar 80 px. The difference is 600, the
        // spacing is 520, and the minimum height becomes 1720. The listener then removes itself so
        // this runs once.
        if ((getActivity() != null) && (binding.primaryList.getHeight() > 0)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenHeight = displayMetrics.heightPixels;
            int difference = screenHeight - binding.primaryList.getBottom();
            if (difference > 0) {
                int height = binding.primaryList.getHeight();
                int spacing = difference - getStatusBarHeight();
                binding.primaryList.setMinimumHeight(height + spacing);
            }
            binding.bottomSpace.setVisibility(View.VISIBLE);
            removeLayoutListener();
        }
    }

    /**
     * Leaves the field set. A later addLayoutListener removes it again before replacing it.
     */
    private void removeLayoutListener() {
        binding.primaryList.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Switches the screen to another device. The type always follows the device, but the presenter
     * is swapped only with an activity. The old presenter gets the same disconnect and
     * onDisconnect calls that onStop and onDestroy make. The new presenter gets fresh adapters and
     * then connect4. Without a view, the adapters are not attached here, and onCreateView later
     * builds its own from the new presenter.
     */
    @Override
    @SuppressLint("UnsafeOptInUsageWarning")
    public void changeDevice(DeviceInfo device) {
        Logger.debug("changeDevice()");
        SetupDialogUtils.appendLog("HF:cD!");
        this.device = device;
        deviceType = device.isWifi() ? ScreenId.WIFI : ScreenId.BT;
        if ((getActivity() != null) && (getContext() != null)) {
            homeController.disconnect(getActivity());
            homeController.onDisconnect();
            AlampInfoHelper.INSTANCE.writeLogAlampInfo2(getContext());
            if (device.isWifi()) {
                homeController = new HomeWiFiPresenter(this, prefs, device, false);
            } else {
                homeController = new HomeBluetoothPresenter(this, prefs, device);
            }
            deviceAdapter = new PrimaryItemAdapter(homeController);
            rearAdapter = new SecondaryItemAdapter(homeController);
            if (binding != null) {
                deviceAdapter.setHasStableIds(true);
                binding.primaryList.setAdapter(deviceAdapter);
                rearAdapter.setHasStableIds(true);
                binding.secondaryList.setAdapter(rearAdapter);
            }
            homeController.connect4(getActivity());
        }
    }

    /**
     * Needs a SoundbarBaseActivity to supply the dialog. It restarts the 60-second timeout before
     * showing the dialog. Removing the old timer from the composite also disposes it, so only the
     * newest timer can fire.
     */
    @Override
    public void showLoadingDialogForManualDownload() {
        Logger.debug("showLoadingDialogForManualDownload()");
        if ((getActivity() != null) && (getActivity() instanceof SoundbarBaseActivity)) {
            Dialog loadingDialog = ((SoundbarBaseActivity) getActivity()).createLoadingDialog();
            LoadingBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.loading_base, null, false);
            loadingDialog.setContentView(binding.getRoot());
            binding.statusText.setVisibility(View.GONE);
            binding.progressBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if ((manualDownloadTimer != null) && (!manualDownloadTimer.isDisposed())) {
                disposables.remove(manualDownloadTimer);
            }
            manualDownloadTimer = Observable.timer(60000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> onManualDownloadTimeout(loadingDialog, t));
            disposables.add(manualDownloadTimer);
            loadingDialog.show();
        }
    }

    /**
     * Shows the firmware-update dialog with only a confirm button, since the first button is null.
     * Confirming tells the presenter hideDeviceList and closes the dialog. It does nothing if that
     * shared dialog is already showing.
     */
    @Override
    public void unmute() {
        Logger.debug("showNoEmergencyFirmwareDialog()");
        if (getActivity() != null) {
            if ((emergencyDialog == null) || (!emergencyDialog.isShowing())) {
                emergencyDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(), getString(R.string.firmware_update),
                        getString(R.string.firmware_update_message_main),
                        null, new DialogButton(R.string.check_update_now, this::onNoEmergencyConfirm));
                emergencyDialog.show();
            }
        }
    }

    /**
     * The checkbox handler saves "hide_notification_permission", which onStart checks. The
     * settings button opens the notification-listener settings, and the close button only
     * dismisses the dialog.
     */
    public void showSoftwareUpdateDialog() {
        Logger.debug("showSoftwareUpdateNotificationDialog()");
        SetupDialogUtils.createDetailDialog(getActivity(), getContext(), null,
                getString(R.string.firmware_update_notification_title) + "\n\n" +
                        getString(R.string.firmware_update_notification_description),
                null, null,
                new DialogCallback(this::onSoftwareUpdateCheckChanged),
                new DialogButton(R.string.setting_text, this::onNotificationSettingsClick),
                new DialogButton(R.string.close_text, AppSettings::dismissDialog),
                getString(R.string.notification_close)).show();
    }

    /**
     * Continue asks the presenter for permission through requestPermission, and cancel only
     * dismisses.
     */
    public void showRearReadyGuideDialog() {
        Logger.debug("showRearReadyGuideDialog()");
        if (getActivity() != null) {
            if ((rearReadyDialog == null) || (!rearReadyDialog.isShowing())) {
                rearReadyDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(), null,
                        getString(R.string.home_rear_unpaired_guide_message),
                        new DialogButton(R.string.continue_text, this::onRearReadyConfirm),
                        new DialogButton(R.string.cancel_text, AlertDialog::dismiss));
                rearReadyDialog.show();
            }
        }
    }

    /**
     * Creates the dialog once and keeps reusing it until closeAppUpdateDialog2 clears the field.
     * Either button stores false under "key_app_update"; confirm also opens the store listing for
     * the given package.
     */
    @Override
    public void showAppUpdateDialog() {
        Logger.debug("showAppUpdateDialog()");
        if (appUpdateDialog == null) {
            appUpdateDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(), getString(R.string.last_got_firmware),
                    getString(R.string.app_not_latest_message),
                    new DialogButton(R.string.update_app, R.string.go_app_download, this::onAppUpdateConfirm),
                    new DialogButton(R.string.cancel_text, this::onAppUpdateLater));
        }
        if (!appUpdateDialog.isShowing()) {
            appUpdateDialog.show();
        }
    }

    /**
     * Touching outside cannot close this dialog. OK opens FirmwareUpdateActivity in Bluetooth
     * firmware mode, and cancel tells the presenter hideDeviceList.
     */
    @Override
    public void showEmergencyUpdateDialog() {
        Logger.debug("showEmergencyUpdateDialog()");
        if (getActivity() != null) {
            if ((emergencyDialog == null) || (!emergencyDialog.isShowing())) {
                emergencyDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(), getString(R.string.firmware_update),
                        getString(R.string.firmware_update_message_main),
                        new DialogButton(R.string.ok, this::onEmergencyUpdateConfirm), new DialogButton(R.string.cancel, this::onEmergencyUpdateDismiss));
                emergencyDialog.setCanceledOnTouchOutside(false);
                emergencyDialog.show();
            }
        }
    }

    @Override
    public void refresh() {
        homeController.refresh();
    }

    /**
     * Shows the Bluetooth warning dialog, whose only button leads to the Bluetooth exception page.
     * onBluetoothToggleClick calls it when the adapter is off.
     */
    @Override
    public void refreshStatus() {
        Logger.debug("showBluetoothExceptionDialog()");
        if (getActivity() != null) {
            if ((bluetoothExceptionDialog == null) || (!bluetoothExceptionDialog.isShowing())) {
                bluetoothExceptionDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(), getString(R.string.warning_bluetooth),
                        getString(R.string.warning_bluetooth_content_first) + "\n" + getString(R.string.warning_bluetooth_content_second),
                        new DialogButton(R.string.ok, this::onBluetoothExceptionConfirm), null);
                bluetoothExceptionDialog.show();
            }
        }
    }

    @Override
    public void gotoBluetoothExceptionPage() {
        Logger.debug("gotoBluetoothExceptionPage()");
        gotoExceptionPage2(ExceptionActivity.ExceptionType.BLUETOOTH);
    }

    /**
     * Logs a connect-fail error with the device name and address. If the presenter still has an
     * active device, it only closes the loading dialog; otherwise it shows the failure dialog
     * naming the device. Nothing happens while another connect-failure dialog is showing.
     */
    @Override
    public void connectBluetooth(BluetoothDevice device) {
        Logger.debug("onBluetoothConnectFailNotSupport()");
        if (getActivity() != null) {
            if ((connectFailDialog == null) || (!connectFailDialog.isShowing())) {
                SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_NOT_SUPPORT, device.getName(), device.getAddress());
                if (homeController.hasActiveDevice()) {
                    mute();
                } else {
                    connectFailDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(), getString(R.string.fail_connect),
                            getString(R.string.fail_connect_multi_pair_content_template, device.getName()) + "\n" +
                                    getString(R.string.bluetooth_connect_content2),
                            new DialogButton(R.string.ok, this::dismissNotSupportDialog), null);
                    connectFailDialog.show();
                }
            }
        }
    }

    /**
     * Shows a pairing-failure dialog with an empty title and a single cancel button, which closes
     * the loading dialog as well.
     */
    @Override
    public void pairBluetooth(BluetoothDevice device) {
        Logger.debug("onHistoryBluetoothDeviceConnectFail()");
        if (getActivity() != null) {
            if ((connectFailDialog == null) || (!connectFailDialog.isShowing())) {
                connectFailDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(), "",
                        getString(R.string.bluetooth_pairing_fail_popup_title) + "\n" + getString(R.string.bluetooth_pairing_fail_popup_desc),
                        new DialogButton(R.string.cancel_text, this::dismissHistoryFailDialog), null);
                connectFailDialog.show();
            }
        }
    }

    /**
     * Always leaves for the Wi-Fi exception page.
     */
    @Override
    public void disconnect() {
        gotoExceptionPage2(ExceptionActivity.ExceptionType.WIFI);
    }

    /**
     * Shows the connect-failure dialog with its third message text. Its OK button also closes the
     * loading dialog.
     */
    @Override
    public void startPlayback() {
        Logger.debug("onBluetoothConnectFailMultiA2dp()");
        if (getActivity() != null) {
            if ((connectFailDialog == null) || (!connectFailDialog.isShowing())) {
                connectFailDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(), getString(R.string.fail_connect),
                        getString(R.string.fail_connect_content_third),
                        new DialogButton(R.string.ok, this::dismissMultiA2dpDialog), null);
                connectFailDialog.show();
            }
        }
    }

    /**
     * Hides the model-image download spinner. The post-notice branch of resumePlayback calls it
     * too.
     */
    @Override
    public void showConnecting() {
        Logger.debug("hideModelImageDownloading()");
        if (binding != null) {
            binding.imageDownloadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Closes whichever connect-failure dialog is up.
     */
    @Override
    public void stopPlayback() {
        Logger.debug("closeConnectFailDialog()");
        if ((connectFailDialog != null) && (connectFailDialog.isShowing())) {
            connectFailDialog.dismiss();
        }
    }

    /**
     * Hands the item to the presenter first, then chooses a snackbar by type. CDN_NOTICE shows the
     * data-loading failure, SOFTWARE_UPDATE shows nothing, and every other type shows the
     * firmware-update-closed message. The last argument 0 is passed as the duration.
     */
    @Override
    public void playItem(HomeAdditionalItem item) {
        Logger.debug("showMenuCloseSnackbar()");
        homeController.addItem(item);
        if (getActivity() != null) {
            switch (item.getType()) {
                case CDN_NOTICE:
                    showSnackbar(getView(), R.string.data_loading_failure, 0);
                    break;
                case SOFTWARE_UPDATE:
                    break;
                default:
                    showSnackbar(getView(), R.string.firmware_update_closed_message, 0);
                    break;
            }
        }
    }

    @Override
    public void pausePlayback() {
        Logger.debug("showModelImageDownloading()");
        if(binding != null) {
            binding.imageDownloadingProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the whole screen from the presenter's adapter data. After the common header, exactly
     * one branch runs: the post notice, standby, or the active controls. Presenter callbacks and
     * Wi-Fi changes call it repeatedly, so every view it changes in one branch has to be set back
     * in the others.
     */
    @Override
    public void resumePlayback() {

        // A skipped prompt is written to preferences only once. onCreate then finds
        // "has_skipped_bt_permission" and never prompts again, even in a new process.
        if(btPermissionState == BtPermissionState.SKIPPED_FROM_HOME_TO_PERMISSION.getStateNumber()){
            Logger.info("BTPermissionFromHomeState " +BtPermissionState.SKIPPED_FROM_HOME_TO_PERMISSION + " --> " + BtPermissionState.WROTE_TO_SHARED_PREF);
            prefs.edit().putBoolean("has_skipped_bt_permission", true).apply();
            btPermissionState = BtPermissionState.WROTE_TO_SHARED_PREF.getStateNumber();
        }

        if (binding != null) {
            binding.speakerNameText.setText(homeController.getAdapter().getSpeakerName());
            binding.powerButton.setVisibility(homeController.getAdapter().getAudioSourceVisibilityFlag());
            binding.activeLayout.setVisibility(homeController.getAdapter().getActiveVisibility());
            binding.standbyLayout.setVisibility(homeController.getAdapter().getStandbyVisibility());
            binding.standbyIcon.setVisibility(homeController.getAdapter().getStandbyVisibility());
            // Reset on every redraw, because the post-notice branch points this view at the store
            // page instead.
            binding.troubleshootingText.setOnClickListener(this::onThinqTroubleClick);
            // The name works as a device selector when there is more than one device or Wi-Fi is
            // connected. Example: one Bluetooth device and no Wi-Fi gives plain text described by
            // the name alone; two devices gives a button whose description adds the Bluetooth
            // hint.
            if ((homeController.getDevices().size() > 1) ||
                    ((getContext() != null) && app.device2.DeviceInfo.isWifiConnected(getContext()))) {
                binding.deviceSelectIcon.setVisibility(View.VISIBLE);
                SetupDialogUtils.setAccessibilityClassName(binding.deviceNameView, Button.class.getName());
                binding.deviceNameView.setContentDescription(homeController.getAdapter().getSpeakerName() + "," + getString(R.string.device_bluetooth_description));
            } else {
                binding.deviceSelectIcon.setVisibility(View.GONE);
                SetupDialogUtils.setAccessibilityClassName(binding.deviceNameView, TextView.class.getName());
                binding.deviceNameView.setContentDescription(homeController.getAdapter().getSpeakerName());
            }
            rearAdapter.notifyDataSetChanged();
            binding.noticeTitleText.setVisibility(View.GONE);
            binding.noticeDescriptionText.setVisibility(View.GONE);
            // The post notice replaces the images, standby text and controls with a title and
            // description. Each CDN string falls back to a bundled string when null. Marking it
            // shown both in memory and in PrefsStore happens before the views change.
            if (homeController.getAdapter().isSupportThinQ() && CdnNoticeStore.shouldShowThinQPostNotice()) {
                Logger.warn("isSupportThinq & shouldShowThinQPostNotice");
                CdnNoticeStore.thinqPostNoticeShown = true;
                PrefsStore.getInstance().putBoolean(getContext(), "thinq_post_notice_shown", true);
                binding.modelImageCenter.setVisibility(View.GONE);
                binding.modelImage.setVisibility(View.GONE);
                binding.standbyMessageText.setVisibility(View.GONE);
                binding.noticeTitleText.setVisibility(View.VISIBLE);
                binding.noticeTitleText.setText(CdnNoticeStore.getThinQPostNoticeTitle() != null ? String.format("%s\n", CdnNoticeStore.getThinQPostNoticeTitle()) : String.format("%s\n", getString(R.string.australian_privacy_law_change_title)));
                binding.noticeDescriptionText.setVisibility(View.VISIBLE);
                binding.noticeDescriptionText.setText(CdnNoticeStore.getThinQPostNoticeDescription1() != null ? CdnNoticeStore.getThinQPostNoticeDescription1() : getString(R.string.australian_privacy_law_change_description1));
                binding.standbyIcon.setVisibility(View.GONE);
                binding.powerButton.setVisibility(View.INVISIBLE);
                binding.standbyGuideText.setVisibility(View.GONE);
                binding.internalTestButton.setVisibility(View.GONE);
                binding.troubleshootingText.setText(CdnNoticeStore.getThinQPostNoticeDescription3() != null ? CdnNoticeStore.getThinQPostNoticeDescription3() : getString(R.string.australian_privacy_law_change_description4));
                SetupDialogUtils.underlineAndColorText(getActivity(), binding.troubleshootingText);
                binding.troubleshootingText.setOnClickListener(this::onThinqPlayStoreClick);
                showConnecting();
                deviceAdapter.notifyDataSetChanged();
                resetBottomPadding();
            } else if (homeController.getAdapter().isInStandby()) {
                binding.modelImageCenter.setVisibility(View.GONE);
                binding.modelImage.setVisibility(View.GONE);
                binding.standbyMessageText.setVisibility(View.VISIBLE);
                binding.standbyMessageText.setText(homeController.getAdapter().getNetworkStandbyResId());
                binding.standbyIcon.setImageResource(R.drawable.equalizer_small_bg);
                binding.powerButton.setImageResource(R.drawable.power_icon_on);
                binding.powerButton.setContentDescription(getString(R.string.main_on_button));
                binding.troubleshootingText.setText(getString(R.string.home_troubleshooting_font));
                if ((deviceType == ScreenId.WIFI) && (!homeController.getAdapter().isNetworkStandby())) {
                    binding.powerButton.setVisibility(View.INVISIBLE);
                    SetupDialogUtils.underlineAndColorText(getActivity(), binding.troubleshootingText);
                    CharSequence textWithImage = SetupDialogUtils.buildTextWithImage(getResources(), R.string.network_state_check_wifi, R.string.message_check_wifi, R.drawable.right_arrow);
                    binding.standbyMessageText.setText(String.format("%s\n", getString(R.string.standby_message_2)));
                    binding.standbyGuideText.setText(textWithImage);
                } else if ((deviceType == ScreenId.BT) && (!homeController.getAdapter().isNetworkStandby())) {
                    binding.powerButton.setVisibility(View.GONE);
                    binding.bluetoothButton.setVisibility(View.VISIBLE);
                    SetupDialogUtils.underlineAndColorText(getActivity(), binding.troubleshootingText);
                }
                resetBottomPadding();
                updateInternalTestVisibility();
            } else {
                binding.noticeTitleText.setVisibility(View.GONE);
                binding.noticeDescriptionText.setVisibility(View.GONE);
                binding.powerButton.setContentDescription(getString(R.string.main_off_button));
                binding.powerButton.setImageResource(R.drawable.power_icon_off);
                binding.standbyIcon.setVisibility(View.GONE);
                binding.bluetoothButton.setVisibility(View.GONE);
                binding.functionIcon.setImageResource(homeController.getAdapter().getFunction().getHomeIconResId());
                binding.functionText.setText(homeController.getAdapter().getFunction().getNameResId());
                binding.soundEffectText.setText(homeController.getAdapter().getSoundEffectLabel(getActivity()));
                binding.soundEffectText.setContentDescription(homeController.getAdapter().getSoundEffectDisplayText(getActivity()));
                binding.muteIcon.setSelected(homeController.getAdapter().isMuted());
                binding.muteIcon.setEnabled(homeController.getAdapter().getSoundEffect() != SoundMode.TV_SOUND_MODE_SHARE);
                binding.muteButton.setEnabled(homeController.getAdapter().getSoundEffect() != SoundMode.TV_SOUND_MODE_SHARE);
                binding.muteText.setText(homeController.getAdapter().getMuteState().getNameResId());
                binding.volumeText.setText(String.valueOf(homeController.getAdapter().getVolumeProgress()));
                binding.volumeText.setVisibility(homeController.getAdapter().getVolumeTextVisibility());
                binding.audioSourceText.setText(homeController.getAdapter().getAudioSourceName());
                binding.audioSourceText.setContentDescription(homeController.getAdapter().getAudioSourceResId() == -1 ? homeController.getAdapter().getAudioSourceName() : getString(homeController.getAdapter().getAudioSourceResId()));
                binding.audioSourceText.setVisibility(homeController.getAdapter().getAudioSourceVisibility());
                deviceAdapter.notifyDataSetChanged();
                binding.controlLayout.setVisibility(View.VISIBLE);
                binding.volumeLayout.setVisibility(View.VISIBLE);
                // The bar runs from 0 to the adapter's range, and the progress is counted from the
                // minimum volume.
                binding.volumeSeekBar.setMax(homeController.getAdapter().getVolumeRange());
                binding.volumeSeekBar.setProgress(homeController.getAdapter().getVolumeProgress());
                binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags are forwarded, so the setProgress above does not echo
                        // back to the speaker. Example: min volume 5 and progress 10 send volume
                        // 15 to the listener and show 10. The off icon appears only at progress 0.
                        if (fromUser && binding != null && homeController.getAdapter() != null) {
                            int volume = progress + homeController.getAdapter().getMinVolume();
                            binding.volumeIcon.setImageResource((volume == homeController.getAdapter().getMinVolume()) ? R.drawable.volume_icon_off : R.drawable.volume_icon_on);
                            binding.volumeText.setText(String.valueOf(volume - homeController.getAdapter().getMinVolume()));
                            if (homeController.getAdapter().getVolumeSeekBarChangeListener() != null) {
                                homeController.getAdapter().getVolumeSeekBarChangeListener().onVolumeChanged(volume);
                            }
                            // Raises an accessibility focus event on each drag step so spoken
                            // feedback follows the new level.
                            binding.volumeSeekBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        if ((homeController.getAdapter() != null) && (homeController.getAdapter().getVolumeSeekBarChangeListener() != null)) {
                            homeController.getAdapter().getVolumeSeekBarChangeListener().onStartTracking();
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if ((homeController.getAdapter() != null) && (homeController.getAdapter().getVolumeSeekBarChangeListener() != null)) {
                            homeController.getAdapter().getVolumeSeekBarChangeListener().onStopTracking(seekBar.getProgress());
                        }
                    }
                });
                // Makes screen readers announce the level from the bar's current progress rather
                // than a default percentage.
                binding.volumeSeekBar.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setContentDescription(getString(R.string.level_value, binding.volumeSeekBar.getProgress()));
                    }
                });
                binding.volumeIcon.setImageResource(homeController.getAdapter().getVolumeIconResId());
                binding.eqButton.setEnabled(homeController.getAdapter().isModeControlAvailable());
                binding.eqIcon.setEnabled(homeController.getAdapter().isModeControlAvailable());
                // INVISIBLE rather than GONE keeps the volume row's space in share mode, so the
                // layout below does not move.
                binding.volumeLayout.setVisibility(((homeController.getAdapter().getSoundEffect() != SoundMode.TV_SOUND_MODE_SHARE) ? View.VISIBLE : View.INVISIBLE));
                // While an update runs outside standby, the list is stretched once, when the
                // bottom space is not yet visible. Otherwise any earlier stretching is undone.
                if (homeController.getAdapter().isUpdating() && !homeController.getAdapter().isInStandby()) {
                    if (!binding.bottomSpace.isShown()) {
                        addLayoutListener();
                    }
                } else {
                    resetBottomPadding();
                }

                // Sets the model image only once the data for the current connection type is
                // ready. Custom-image models use the downloaded file when a name exists. With no
                // name they fall back to the built-in resource only after loading has finished,
                // and then use the default view type.
                if ((deviceType == ScreenId.WIFI) && (homeController.getAdapter().isReadyForWiFi()) ||
                        (deviceType == ScreenId.BT) && (homeController.getAdapter().isReadyForBluetooth())) {
                    if (homeController.getAdapter().getModelType().isUseCustomImage()) {
                        if (!homeController.getAdapter().getCustomModelImageFileName().isEmpty()) {
                            loadModelImage(homeController.getAdapter().getCustomModelImageFileName(), homeController.getAdapter().getModelType().getImageViewType());
                        } else if (homeController.getAdapter().isImageLoadingFinished()) {
                            setModelImageResource(homeController.getAdapter().getModelType().getImageResId(), homeController.getAdapter().getModelType().getDefaultImageViewType());
                        }
                    } else {
                        setModelImageResource(homeController.getAdapter().getModelType().getImageResId(), homeController.getAdapter().getModelType().getImageViewType());
                    }
                }
                // Qp5 models show the brarolin link row in place of the rear layout.
                if (homeController.getAdapter().isQp5Model()) {
                    binding.rearLayout.getRoot().setVisibility(View.GONE);
                    binding.brarolinLinkLayout.getRoot().setVisibility(View.VISIBLE);
                    binding.brarolinLinkLayout.titleText.setText(homeController.getAdapter().getBrarolinLabelResId());
                    binding.brarolinLinkLayout.cancelButton.setImageResource(homeController.getAdapter().getBrarolinDrawableResId());
                    binding.brarolinLinkLayout.progressBar.setContentDescription(getString(R.string.main_wooferlink) + ", " + getString(homeController.getAdapter().getBrarolinLabelResId()));
                    SetupDialogUtils.setAccessibilityClassName(binding.brarolinLinkLayout.contentLayout, Button.class.getName());
                } else {
                    // Without a Qp5 model, the adapter decides whether the rear row shows. isShown
                    // also needs every parent to be visible, so the details are filled only when
                    // the row can actually be seen.
                    binding.brarolinLinkLayout.getRoot().setVisibility(View.GONE);
                    binding.rearLayout.getRoot().setVisibility(homeController.getAdapter().getBrarolinRearVisibility());
                    if (binding.rearLayout.getRoot().isShown()) {
                        binding.rearLayout.brarolinButton.setVisibility(homeController.getAdapter().getBrarolinStatusVisibility());
                        binding.rearLayout.brarolinText.setText(homeController.getAdapter().getBrarolinLabelResId());
                        Logger.info("rearHasBeenConnected %s, isrearreadymodel %s", isRearConnected(), homeController.getAdapter().isRearReadyModel());
                        // A rear-ready model whose rear speaker was never connected gets the
                        // ready-guide button instead of the rear status button. The connected flag
                        // comes from HomeActivity's preference.
                        if (!isRearConnected() && homeController.getAdapter().isRearReadyModel()) {
                            binding.rearLayout.rearButton.setVisibility(View.GONE);
                            binding.rearLayout.rearReadyButton.setVisibility(View.VISIBLE);
                        } else {
                            binding.rearLayout.rearReadyButton.setVisibility(View.GONE);
                            binding.rearLayout.rearButton.setVisibility(homeController.getAdapter().getRearStatusVisibility());
                            binding.rearLayout.rearText.setText(homeController.getAdapter().getRearSpeakerLabelResId());
                            binding.rearLayout.rearIcon.setImageResource(homeController.getAdapter().getRearSpeakerIconResId());
                        }
                        binding.rearLayout.brarolinIcon.setImageResource(homeController.getAdapter().getBrarolinIconResId());
                        binding.rearLayout.brarolinButton.setContentDescription(getString(R.string.main_wooferlink) + ", " + getString(homeController.getAdapter().getBrarolinLabelResId()));
                        binding.rearLayout.rearButton.setContentDescription(getString(R.string.set_rear_multi_speakers) + ", " + getString(homeController.getAdapter().getRearSpeakerLabelResId()));
                        binding.rearLayout.rearReadyButton.setContentDescription(getString(R.string.set_rear_multi_speakers));
                    }
                    SetupDialogUtils.setAccessibilityClassName(binding.rearLayout.brarolinButton, Button.class.getName());
                    SetupDialogUtils.setAccessibilityClassName(binding.rearLayout.rearButton, Button.class.getName());
                    SetupDialogUtils.setAccessibilityClassName(binding.rearLayout.rearReadyButton, Button.class.getName());
                }
                // The pre-notice dialog needs the pre-notice window from prefs, a matching model
                // name, and a device without post-notice support. showThinqPreNoticeDialog2 builds
                // it only while no dialog is held.
                if (CdnNoticeStore.shouldShowThinQPreNotice(prefs) &&
                        CdnNoticeStore.shouldShowThinQPreNoticeInTermsOfCondition(homeController.getAdapter().getModelName()) &&
                        !homeController.getAdapter().isSupportThinQ()) {
                    showThinqPreNoticeDialog2();
                }
            }
        }
    }

    /**
     * Passes the finished file's uri to the helper, which switches the open manual dialog to its
     * completed state. It does nothing when no manual dialog has been created.
     */
    @Override
    public void loadImage(Uri uri) {
        Logger.debug("updateDownloadComplete()");
        if ((getActivity() != null) && (manualDownloadDialog != null)) {
            if (getContext() != null) {
                ManualDialogHelper.updateDownloadCompleteDetail2(homeController, manualDownloadDialog, manualDownloadBinding, uri);
            }
        }
    }

    /**
     * Opens the uri as a PDF in an external viewer, granting read permission so a content uri can
     * be opened by the other app.
     */
    @Override
    public void setPlayerImage(Uri uri) {
        Logger.debug("openOwnersManualURI()");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getContext().startActivity(intent);
    }

    /**
     * Shows a dialog with the given image and message whose action button closes it. The power
     * buttons use it to explain why power can't change during an update.
     */
    @Override
    public void setPlaybackPosition(int imageResId, int messageResId) {
        Logger.debug("showUpdateDialog()");
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_AlertDialogStyle);
            ImageRowBase binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.alert_image, null, false);
            binding.iconView.setBackgroundResource(imageResId);
            binding.labelView.setText(messageResId);
            builder.setView(binding.getRoot()).setCancelable(true);
            AlertDialog dialog = builder.create();
            binding.actionButton.setOnClickListener(v -> dismissOnClick(dialog, v));
            dialog.show();
        }
    }

    @Override
    public void onBluetoothOff() {
        homeController.notifyChanged();
    }

    @Override
    public void onBluetoothOn() {
        homeController.finish();
    }

    /**
     * Only closes the inherited loading dialog. The failure-dialog handlers call it before
     * dismissing themselves.
     */
    @Override
    public void mute() {
        closeLoadingDialog();
    }

    @Override
    public void showPlayerControls() {
        if (getActivity() != null) {
            SetupDialogUtils.logWifiInfo(getActivity());
        }
    }

    /**
     * Drops the manual dialog, so the next setListener builds a fresh one, and closes the loading
     * dialog.
     */
    @Override
    public void stopManualDownloadProcess() {
        Logger.debug("stopManualDownloadProcess()");
        if (manualDownloadDialog != null) {
            manualDownloadDialog.dismiss();
            manualDownloadDialog = null;
        }
        mute();
    }

    /**
     * The int is the download percent: it fills the downloading title and the progress bar. The OK
     * button is relabelled cancel and routed to onManualDownloadAgainClick. It only acts while the
     * manual dialog is showing.
     */
    @Override
    public void setSoundMode(int id) {
        if ((getActivity() != null) && (manualDownloadDialog != null) && (manualDownloadDialog.isShowing())) {
            manualDownloadBinding.titleText.setText(getString(R.string.downloading, id));
            manualDownloadBinding.cancelButton.setVisibility(View.GONE);
            manualDownloadBinding.okButton.setVisibility(View.VISIBLE);
            manualDownloadBinding.okButton.setText(R.string.cancel);
            manualDownloadBinding.progressBar.setVisibility(View.VISIBLE);
            manualDownloadBinding.progressBar.setProgress(id);
            manualDownloadBinding.okButton.setOnClickListener(this::onManualDownloadAgainClick);
        }
    }

    /**
     * Builds the manual dialog from a caption and a new footer binding, then shows it. The helper
     * receives the previous dialog field, which may be null, before builder.create() replaces it.
     */
    @Override
    public void setListener(ManualRepository.ManualActionType type) {
        Logger.debug("showManualDialog()");
        if (getActivity() != null) {
            if ((manualDownloadDialog == null) || (!manualDownloadDialog.isShowing())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_AlertDialogStyle);
                CaptionBinding2 captionBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.caption, null, false);
                manualDownloadBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.progress_footer, null, false);
                captionBinding.captionText.setText(R.string.manual_dialog_message);
                // Gives the caption an "item 1" accessibility description built from its own text.
                captionBinding.captionText.setContentDescription(getActivity().getString(R.string.index_of_index, captionBinding.captionText.getText(), 1));
                manualDownloadBinding.cancelButton.setOnClickListener(this::onManualDownloadCancel);
                ManualDialogHelper.showManualDialogDetail2(builder, manualDownloadDialog, captionBinding, manualDownloadBinding, type);
                manualDownloadDialog = builder.create();
                manualDownloadDialog.show();
            }
        }
    }

    /**
     * Replaces the screen with SoftwareUpdateDoneFragment.
     */
    @Override
    public void showMemoryCheckFragment() {
        Logger.debug("showMemoryCheckFragment()");
        if (getActivity() != null) {
            SetupDialogUtils.startFragment2(getActivity(), new SoftwareUpdateDoneFragment(), false);
        }
    }

    /**
     * Shows the EQ dialog titled with the given string. The two special EQ ids get their own
     * descriptions and every other id gets the general one. The lint suppression is needed because
     * resource ids are not constants in library modules.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void setInputSource(int eqStringId) {
        Logger.debug("showSpecialEqDialog()");
        if (getActivity() != null) {
            AlertDialog dialog;
            switch (eqStringId) {
                case R.string.special_eq_1:
                    dialog = SetupDialogUtils.createTitledDialog(getActivity(), getString(R.string.eq_dialog), getString(eqStringId), new DialogButton(R.string.ok, Dialog::dismiss), getString(R.string.special_eq_description_1));
                    break;
                case R.string.special_eq_2:
                    dialog = SetupDialogUtils.createTitledDialog(getActivity(), getString(R.string.eq_dialog), getString(eqStringId), new DialogButton(R.string.ok, Dialog::dismiss), getString(R.string.special_eq_description_2));
                    break;
                default:
                    dialog = SetupDialogUtils.createTitledDialog(getActivity(), getString(R.string.eq_dialog), getString(eqStringId), new DialogButton(R.string.ok, Dialog::dismiss), getString(R.string.special_eq_description));
                    break;
            }
            dialog.show();
        }
    }

    /**
     * Replaces the screen with the device search fragment. onActivityResult reaches it when
     * request 200 returns result 201 without data.
     */
    @Override
    public void hidePlayer() {
        Logger.debug("gotoDeviceNotAvailablePage()");
        SetupDialogUtils.startFragment2(getActivity(), DeviceSearchFragment.newInstance(), false);
    }

    /**
     * Shows the activity's loading dialog, but only when the activity is a SoundbarBaseActivity.
     */
    @Override
    public void showNetworkState() {
        Logger.debug("showLoadingDialog()");
        if ((getActivity() != null) && (getActivity() instanceof SoundbarBaseActivity)) {
            ((SoundbarBaseActivity) getActivity()).showLoadingDialog();
        }
    }

    /**
     * Records the connection before redrawing, so a later disconnect knows the screen had Wi-Fi.
     */
    @Override
    public void onWifiConnected() {
        Logger.debug("onWiFiConnected()");
        super.onWifiConnected();
        wifiConnected = true;
        resumePlayback();
    }

    /**
     * Leaves for the Wi-Fi exception page only if Wi-Fi had connected on this screen, the activity
     * says a Wi-Fi soundbar was found, and auto refresh is allowed. Otherwise it redraws. Example:
     * a disconnect right after onCreate, with no connect yet, only redraws. The flag ends false
     * either way.
     */
    @Override
    public void onWifiDisconnected() {
        Logger.debug("onWiFiDisconnected()");
        if ((getActivity() != null) && (homeController != null)) {
            if ((wifiConnected) && (((SoundbarBaseActivity) getActivity()).isWifiSoundbarFound()) && (MediaApplication.getAutoRefreshAllowed())) {
                gotoExceptionPage2(ExceptionActivity.ExceptionType.WIFI);
            } else {
                resumePlayback();
            }
        }
        wifiConnected = false;
    }

    /**
     * Stores the flag under "key_rear_has_been_connected" through HomeActivity. isRearConnected
     * reads it back through the same activity.
     */
    @Override
    public void setPowerState(boolean state) {
        Logger.debug("setRearHasBeenConnected()");
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setBooleanPreference("key_rear_has_been_connected", state);
        }
    }

    /**
     * Starts the country-code lookup. The network provider is preferred over GPS. A last known
     * location goes straight to geocoding. Otherwise live updates are requested every 500 ms or 1
     * m and the 5-second fallback timer starts. If neither provider is enabled, nothing is
     * requested and no download begins here.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates(boolean isManualDownload) {
        Logger.debug("createLocationManager()");
        manualDownloadRequested = isManualDownload;
        if ((getActivity() != null) && (PermissionChecker.hasLocationPermission(getActivity()))) {
            if (locationManager != null) {
                boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                // getting network status

                boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // Removes the previous registration before the wrapper is replaced, so two lookups
                // never feed the listener at once.
                if (locationWrapper != null) {
                    locationManager.removeUpdates(locationWrapper);
                }
                Location loc = null;
                if ((isGPSEnabled) || (isNetworkEnabled)) {
                    if (isNetworkEnabled) {
                        loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        locationWrapper = new LocationForwarder(locationListener);
                        if (loc != null) {
                            requestAddressFromLocation(loc);
                            return;
                        }
                    } else {
                        loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        locationWrapper = new LocationForwarder(locationListener);
                        if (loc != null) {
                            requestAddressFromLocation(loc);
                            return;
                        }
                    }
                    // The provider here follows the same network-first choice as the branch above.
                    locationManager.requestLocationUpdates(isNetworkEnabled ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER, 500,
                            1, locationWrapper);
                    startCountryCodeTimer();
                }
            }
        }
    }

    /**
     * Geocodes each new location on the io scheduler and applies the result on the main thread.
     * The provider and status callbacks are left empty.
     */
    private final LocationListener locationListener = new LocationListener() {
        // Ignores the mapped copy and resolves from the original location with the activity as
        // context.
        private String resolveCountryCode(Location location, Location mapped) {
            return DeviceTextUtils.getCountryCodeFromLocation(location, getActivity());
        }

        // An empty code changes nothing, so updates and the timer keep running. A non-empty code
        // is stored and saved through CdnNoticeStore. Updates and the timer are then stopped, and
        // the download starts if it was requested.
        private void onAddressResolved(String countryCode2) {
            if (!countryCode2.isEmpty()) {
                countryCode = countryCode2;
                CdnNoticeStore.saveIsPeru(prefs, countryCode);
                locationManager.removeUpdates(locationWrapper);
                stopCountryCodeTimer();
                if (manualDownloadRequested) {
                    processManualDownload2();
                }
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            Logger.debug("onLocationChanged()");
            disposables.add(Observable.just(location)
                    .map(loc -> resolveCountryCode(location, loc))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAddressResolved));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Ignores its second argument and resolves the code from the first.
     */
    private String getLocationAddress(Location locToUse, Location loc) {
        return DeviceTextUtils.getCountryCodeFromLocation(locToUse, getActivity());
    }

    // Falls back to network location updates when no country code could be resolved
    private void onCountryCodeResolved(String countryCode2) {
        // Unlike the listener path, a success here does not stop the country timer. The fallback
        // always asks the network provider, even when only GPS was enabled.
        if (!countryCode2.isEmpty()) {
            countryCode = countryCode2;
            CdnNoticeStore.saveIsPeru(prefs, countryCode2);
            locationManager.removeUpdates(locationWrapper);
            if (manualDownloadRequested) {
                processManualDownload2();
            }
        } else {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500,
                    1, locationWrapper);
            startCountryCodeTimer();
        }
    }

    /**
     * Checks permission again because the last known location was read earlier, then geocodes on
     * the io scheduler and handles the result on the main thread.
     */
    @SuppressLint("MissingPermission")
    public void requestAddressFromLocation(Location loc) {
        if ((getActivity() != null) && (PermissionChecker.hasLocationPermission(getActivity()))) {
            if (locationManager != null) {
                disposables.add(Observable.just(loc)
                        .map(locToUse -> getLocationAddress(loc, locToUse))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onCountryCodeResolved));
            }
        }
    }

    /**
     * Fired 500 ms after a 701 or 702 result. It repeats the manual-download checks so the flow
     * can continue.
     */
    private void onRetryTick(Long t) {
        toggleMute();
    }

    /**
     * Swallows timer errors with a bare debug line, so the subscription does not hit RxJava's
     * missing-error-handler path.
     */
    private static void logError(Throwable t) {
        Logger.debug("error");
    }

    /**
     * Like the two handlers below, it closes the loading dialog before the failure dialog.
     */
    private void dismissMultiA2dpDialog(AlertDialog dialog) {
        mute();
        dialog.dismiss();
    }

    private void dismissNotSupportDialog(AlertDialog dialog) {
        mute();
        dialog.dismiss();
    }

    private void dismissHistoryFailDialog(AlertDialog dialog) {
        mute();
        dialog.dismiss();
    }

    private void onAddSpeakerClick(View v) {
        Intent intent = new Intent(requireActivity(), NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.ADD_SPEAKER);
        startActivity(intent);
    }

    /**
     * During an update it explains why power is blocked; otherwise it asks the presenter to
     * hideLoading. onSpeakerPowerClick below follows the same rule.
     */
    private void onPowerClick(View v) {
        if (homeController.getAdapter().isUpdating()) {
            setPlaybackPosition(R.drawable.mode_update, R.string.power_button_update_guide);
        } else {
            homeController.hideLoading();
        }
    }

    /**
     * Announces power-off first, which only speaks on Bluetooth screens, and then calls the
     * presenter.
     */
    private void onSpeakerPowerClick(View v) {
        if (homeController.getAdapter().isUpdating()) {
            setPlaybackPosition(R.drawable.mode_update, R.string.power_button_update_guide);
        } else {
            announcePowerOff();
            homeController.hideEmptyState();
        }
    }

    /**
     * With the adapter on, the presenter's showSetup runs; with it off, the Bluetooth warning
     * dialog appears.
     */
    private void onBluetoothToggleClick(View v) {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            homeController.showSetup();
        } else {
            refreshStatus();
        }
    }

    private void onScanClick(View v) {
        homeController.showLoading();
    }

    /**
     * Opens sound-effect control when it is available; otherwise it explains why through the EQ
     * dialog.
     */
    private void onEqClick(View v) {
        if (homeController.getAdapter().isSoundEffectAvailable()) {
            homeController.showEmptyState();
        } else {
            setInputSource(homeController.getAdapter().getSoundEffectResId());
        }
    }

    /**
     * The announcement reads the mute state after the presenter's refresh call, so it describes
     * whatever state the adapter reports then.
     */
    private void onMuteClick(View v) {
        homeController.refresh();
        binding.muteButton.announceForAccessibility(getString(R.string.volume) + "," + getString((homeController.getAdapter().getMuteState() == HomeUiData.MuteState.MUTE_ON) ? R.string.mute_on : R.string.mute_off));
    }

    /**
     * Setting this fragment as the target with request 200 sends the dialog's result to
     * onActivityResult. onStop drops the dialog.
     */
    private void onOwnersManualClick(View v) {
        targetDialog = DeviceHomeDialog.newInstance(homeController.getSelectedDevice());
        targetDialog.setTargetFragment(this, 200);
        targetDialog.show(requireActivity().getSupportFragmentManager(), DeviceHomeDialog.TAG);
    }

    private void onRearConnectClick(View v) {
        // Brarolin connect and disconnect both pass 0, and the rear speaker passes 1.
        homeController.showMessageRes(0);
    }

    private void onRearDisconnectClick(View v) {
        homeController.showMessageRes(0);
    }

    /**
     * Passes 1, unlike the two handlers above, which pass 0.
     */
    private void onRearSpeakerClick(View v) {
        homeController.showMessageRes(1);
    }

    private void onRearReadyGuideClick(View v) {
        showRearReadyGuideDialog();
    }

    private void onTroubleShootingClick(View v) {
        startNormalFragmentActivity2(ScreenId.TROUBLE_SHOOTING);
    }

    /**
     * Closes the warning and goes to the same Bluetooth exception page as
     * gotoBluetoothExceptionPage.
     */
    private void onBluetoothExceptionConfirm(AlertDialog dialog) {
        dialog.dismiss();
        gotoExceptionPage2(ExceptionActivity.ExceptionType.BLUETOOTH);
    }

    /**
     * Acts only if the loading dialog is still open after 60 s. It then closes the dialog and
     * hands the current country code, possibly empty, to the presenter before clearing its items.
     */
    private void onManualDownloadTimeout(Dialog loadingDialog, Long t) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                if (homeController != null) {
                    Logger.info("  processManualGlobalLink... %s", countryCode);
                    homeController.showToast(countryCode);
                    homeController.clearItems();
                }
            }
        }
    }

    /**
     * Assumes the manual dialog exists, since its footer is what holds this button.
     */
    private void onManualDownloadCancel(View v) {
        manualDownloadDialog.dismiss();
        homeController.dismissDialog();
    }

    private void onNoEmergencyConfirm(AlertDialog dialog) {
        homeController.hideDeviceList();
        dialog.dismiss();
    }

    private void onEmergencyUpdateConfirm(AlertDialog dialog) {
        Intent intent = new Intent(getActivity(), FirmwareUpdateActivity.class);
        intent.putExtra("firmware_update_activity_type", ScreenId.FIRMWARE_UPDATE_BT);
        startActivity(intent);
        dialog.dismiss();
    }

    private void onEmergencyUpdateDismiss(AlertDialog dialog) {
        homeController.hideDeviceList();
        dialog.dismiss();
    }

    private void onRearReadyConfirm(AlertDialog dialog) {
        homeController.requestPermission();
        dialog.dismiss();
    }

    /**
     * Turns the app-update prompt off before opening the store listing for the given package name.
     */
    private void onAppUpdateConfirm(AlertDialog dialog) {
        disableAppUpdate2();
        SetupDialogUtils.openMarketApp(getContext(), "com.lge.media.lgsoundbar");
        dialog.dismiss();
    }

    private void onAppUpdateLater(AlertDialog dialog) {
        disableAppUpdate2();
        dialog.dismiss();
    }

    private void disableAppUpdate2() {
        Logger.debug("disableAppUpdate()");
        prefs.edit().putBoolean("key_app_update", false).apply();
    }

    /**
     * The dialog toggles the box itself, and the new state is saved. Example: unchecked becomes
     * checked and stores true, so onStart stops offering the prompt.
     */
    private void onSoftwareUpdateCheckChanged(AlertDialog dialog) {
        CheckBox checkBox = dialog.findViewById(R.id.check_box);
        if (checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
            prefs.edit().putBoolean("hide_notification_permission", checkBox.isChecked()).apply();
        }
    }

    /**
     * Uses the raw settings action string for notification-listener access. The dialog closes even
     * without an activity.
     */
    private void onNotificationSettingsClick(AlertDialog dialog) {
        if (getActivity() != null) {
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }
        dialog.dismiss();
    }

    private static void dismissDialog(AlertDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Stores the week-close choice. closeThinQPreNoticeDialog2 copies it into the stored result
     * when the notice closes.
     */
    private void onThinqCheckChanged(AlertDialog dialog) {
        CheckBox checkBox = dialog.findViewById(R.id.check_box);
        if (checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
            prefs.edit().putBoolean("cdn_data_thinq_noti_week_close_check", checkBox.isChecked()).apply();
        }
    }

    private void onThinqConfirm(AlertDialog dialog) {
        closeThinQPreNoticeDialog2();
    }

    private static void dismissOnClick(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Sends the log email. The button shows only when "is_internal_test" is set.
     */
    private void onInternalTestClick(View v) {
        if (getActivity() != null) {
            SetupDialogUtils.sendLogEmail(getActivity(), false);
        }
    }

    /**
     * After 5 s without a usable code, it saves whatever countryCode holds, even an empty or older
     * value, and stops updates. A requested download then starts anyway.
     */
    private void onCountryCodeTimeout(Long t) {
        CdnNoticeStore.saveIsPeru(prefs, countryCode);
        locationManager.removeUpdates(locationWrapper);
        if (manualDownloadRequested) {
            processManualDownload2();
        }
    }

    /**
     * Deletes the downloaded PDF and clears the presenter's items.
     */
    private void onManualDownloadAgainClick(View v) {
        if (getContext() != null) {
            ManualRepository.deletePdfFile2(getContext(), true);
        }
        homeController.clearItems();
    }

    private void onThinqTroubleClick(View v) {
        startNormalFragmentActivity2(ScreenId.TROUBLE_SHOOTING);
    }

    /**
     * Opens the given package's app, or its store page, through the helper.
     */
    private void onThinqPlayStoreClick(View v) {
        SetupDialogUtils.launchAppOrMarket(getContext(), "com.lgeha.nuts");
    }

    /**
     * The single hand-off of the country code to the presenter. Each resolve or timeout path calls
     * it only when manualDownloadRequested is set.
     */
    private void processManualDownload2() {
        Logger.debug("processManualDownload()");
        if (getActivity() != null) {
            homeController.showTitle(countryCode);
        }
    }

    /**
     * Stops any running timer first, so at most one 5-second countdown can call
     * onCountryCodeTimeout.
     */
    private void startCountryCodeTimer() {
        Logger.debug("startCountryCodeDetectTimer()");
        if (getActivity() != null) {
            stopCountryCodeTimer();
            countryCodeTimer = Observable.timer(5000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCountryCodeTimeout);
            disposables.add(countryCodeTimer);
        }
    }

    /**
     * Removing from the CompositeDisposable also disposes the timer. The field keeps the disposed
     * instance, and the isDisposed check handles that.
     */
    private void stopCountryCodeTimer() {
        Logger.debug("stopCountryCodeDetectTimer()");
        if ((countryCodeTimer != null) && (!countryCodeTimer.isDisposed())) {
            disposables.remove(countryCodeTimer);
        }
    }

    /**
     * Records the close time each time it runs while no dialog is held. The dialog is built only
     * when the title and the first two descriptions are non-null. If one is missing, no dialog is
     * kept, and a later redraw records the time and tries again.
     */
    private void showThinqPreNoticeDialog2() {
        Logger.debug("showThinqPreNoticeDialog()");
        if (thinqNoticeDialog == null) {
            CdnNoticeStore.setThinQPreNoticeCloseTime(prefs);
            String title = CdnNoticeStore.getThinQPreNoticeTitle();
            String description1 = CdnNoticeStore.getThinQPreNoticeDescription1();
            String description2 = CdnNoticeStore.getThinQPreNoticeDescription2();
            String description3 = CdnNoticeStore.getThinQPreNoticeDescription3();
            if ((title != null) && (description1 != null) && (description2 != null)) {
                thinqNoticeDialog = SetupDialogUtils.createDetailDialog(getActivity(), getContext(), title, description1, "", description2,
                        new DialogCallback(this::onThinqCheckChanged),
                        new DialogButton(R.string.ok, this::onThinqConfirm),
                        null, description3);
            }
            if ((thinqNoticeDialog != null) && (!thinqNoticeDialog.isShowing())) {
                thinqNoticeDialog.show();
            }
        }
    }

    /**
     * Opens NormalFragmentActivity on the given screen.
     */
    private void startNormalFragmentActivity2(ScreenId screenId) {
        Logger.debug("startNormalFragmentActivity()");
        Intent intent = new Intent(getActivity(), NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", screenId);
        startActivity(intent);
    }

    /**
     * Clears the field only when the dialog was showing. A dialog that exists but is hidden is
     * kept and shown again by showAppUpdateDialog.
     */
    public void closeAppUpdateDialog2() {
        Logger.debug("closeAppUpdateDialog()");
        if ((appUpdateDialog != null) && (appUpdateDialog.isShowing())) {
            appUpdateDialog.dismiss();
            appUpdateDialog = null;
        }
    }

    /**
     * Example: with the week box checked, both the week-close and app-close results become true;
     * unchecked gives false and true. Nothing is written unless the dialog is showing.
     */
    private void closeThinQPreNoticeDialog2() {
        Logger.debug("closeThinQPreNoticeDialog()");
        if ((thinqNoticeDialog != null) && (thinqNoticeDialog.isShowing())) {
            prefs.edit().putBoolean("cdn_data_thinq_noti_week_close_bool", prefs.getBoolean("cdn_data_thinq_noti_week_close_check", false)).apply();
            prefs.edit().putBoolean("cdn_data_thinq_noti_app_close_bool", true).apply();
            thinqNoticeDialog.dismiss();
            thinqNoticeDialog = null;
        }
    }

    /**
     * Decodes the file from the app's files directory into the view that matches the type. DEFAULT
     * shows modelImage and CUSTOM_CENTER_ALIGN shows modelImageCenter; any other type hides both.
     */
    private void loadModelImage(String imageFileName, HomeUiData.ModelImageViewType viewType) {
        Logger.debug("setModelImage()");
        if (getActivity() != null) {
            if (viewType == HomeUiData.ModelImageViewType.DEFAULT) {
                binding.modelImage.setImageBitmap(BitmapFactory.decodeFile(getActivity().getFilesDir() + "/" + imageFileName));
            } else {
                binding.modelImageCenter.setImageBitmap(BitmapFactory.decodeFile(getActivity().getFilesDir() + "/" + imageFileName));
            }
            binding.modelImage.setVisibility(viewType == HomeUiData.ModelImageViewType.DEFAULT ? View.VISIBLE : View.GONE);
            binding.modelImageCenter.setVisibility(viewType == HomeUiData.ModelImageViewType.CUSTOM_CENTER_ALIGN ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same view choice as loadModelImage, but from a built-in resource.
     */
    private void setModelImageResource(int imageResId, HomeUiData.ModelImageViewType viewType) {
        if (viewType == HomeUiData.ModelImageViewType.DEFAULT) {
            binding.modelImage.setImageResource(imageResId);
        } else {
            binding.modelImageCenter.setImageResource(imageResId);
        }
        binding.modelImage.setVisibility(viewType == HomeUiData.ModelImageViewType.DEFAULT ? View.VISIBLE : View.GONE);
        binding.modelImageCenter.setVisibility(viewType == HomeUiData.ModelImageViewType.CUSTOM_CENTER_ALIGN ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the internal test button when the "is_internal_test" preference is set, and attaches
     * its click handler.
     */
    public void updateInternalTestVisibility() {
        if ((getActivity() != null) && (binding != null)) {
            binding.internalTestButton.setVisibility(prefs.getBoolean("is_internal_test", false) ? View.VISIBLE : View.GONE);
            binding.internalTestButton.setOnClickListener(this::onInternalTestClick);
        }
    }

    /**
     * Returns false when detached. Otherwise it needs the activity to be a HomeActivity.
     */
    public boolean isRearConnected() {
        if (getActivity() != null) {
            return ((HomeActivity) getActivity()).isRearConnected();
        }
        return false;
    }

    /**
     * Runs the manual-download checks in order. Missing location permission opens the location
     * permission page. From API 26, GPS being off opens the location setting page. Otherwise the
     * location lookup starts with the download flag set. onActivityResult's 701/702 branch calls
     * this method again after a delay, so the checks repeat until one passes.
     */
    @Override
    public void toggleMute() {
        Logger.debug("checkAllForManualDownload()");
        if (getActivity() != null) {
            PermissionActivity.PermissionType permission;
            if (!PermissionChecker.hasLocationPermission(getActivity())) {
                permission = PermissionActivity.PermissionType.LOCATION_PERMISSION_MANUAL_DOWNLOAD;
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (!app.device2.DeviceInfo.isGpsEnabled(getActivity()))) {
                permission = PermissionActivity.PermissionType.LOCATION_SETTING_MANUAL_DOWNLOAD;
            } else {
                startLocationUpdates(true);
                return;
            }
            gotoPermissionPage(permission, true);
        }
    }
}
