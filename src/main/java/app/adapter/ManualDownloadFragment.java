/*
 * Shows the settings list for one screen id and acts as the view for a presenter chosen in
 * onCreate, which calls back into the view methods here to show dialogs, progress, snackbars and
 * permission prompts. Before the manual download step it resolves a country code: finishScreen
 * checks location permission and settings, requestLastKnownLocation uses a cached fix or live
 * updates, reverse geocoding runs on an IO thread, and startManualDownload hands the code, or an
 * empty string, to the presenter. Two RxJava timers share one disposable container with the
 * geocoding subscriptions: a 5 s limit on waiting for location and a 60 s limit on the loading
 * dialog. onDestroy releases the presenter, those subscriptions and any location updates.
 */
package app.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.le.ScanFilter;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.BluetoothLeDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setup.permission.PermissionActivity;

import app.api.ManualRepository;
import app.audio2.ScreenId;
import app.audio2.SoundMode;
import app.cdn.CdnNoticeStore;
import app.databinding.CaptionBinding2;
import app.databinding.LoadingBaseBinding;
import app.databinding.ProgressFooterBinding;
import app.databinding.RelativeListBase;
import app.device2.DeviceInfo;
import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;
import app.device3.DeviceListFragment;
import app.device3.SoundbarBaseActivity;
import logging.Logger;
import app.manual.ManualDialogHelper;
import app.permission.PermissionChecker;
import app.tortavan.TortaVanAdapter;
import app.dialog.DialogButton;
import app.dialog.InputDialogButton;
import app.widget.SpacingItemDecoration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ManualDownloadFragment extends DeviceListFragment implements SettingsView {

    /**
     * Screen id read from the "key_type" argument in onCreate; it selects the presenter class, the
     * description text and the activity title.
     */
    private ScreenId setupType;
    /**
     * Created in onCreate, so it exists before onCreateView builds the adapters around it;
     * onLoadingTimeout is the only method here that checks it for null.
     */
    private MenuView presenter;
    /**
     * Download progress dialog built by applyConfig; dismissDialog sets it back to null so the
     * next applyConfig builds a fresh one.
     */
    private AlertDialog progressDialog;
    private AlertDialog listDialog;
    /**
     * Footer views of the current progress dialog, replaced on each applyConfig and then updated
     * by setVolumeLevel and loadImage.
     */
    ProgressFooterBinding progressBinding;
    private TortaVanAdapter listAdapter;
    private SettingItemAdapter adapter;

    SharedPreferences prefs;
    LocationManager locationManager;
    /**
     * Wrapper passed both to requestLocationUpdates and removeUpdates; removeUpdates stops
     * delivery only when given the same instance that was registered.
     */
    private LocationForwarder locationCallback;

    /**
     * 5 s limit on waiting for live location updates, started by startPolling.
     */
    private Disposable pollTimeout;
    /**
     * 60 s limit on the loading dialog shown by resetSettings.
     */
    private Disposable dialogTimeout;

    /**
     * Holds both timers and every geocoding subscription; clearing it in onDestroy disposes them,
     * so no result or timeout arrives after the fragment is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last resolved country code; it starts empty, so a lookup that times out with no result
     * passes "" to the presenter.
     */
    private String manualLink = "";

    /**
     * Prefers the network provider when both are enabled, because the network flag is tested
     * first; with neither provider enabled nothing happens and no timer starts. A cached fix goes
     * straight to onLocationReceived without starting the timer.
     */
    @SuppressLint("MissingPermission")
    private void requestLastKnownLocation() {
        if (getActivity() != null && PermissionChecker.hasLocationPermission(getActivity()) && locationManager != null) {
            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGpsEnabled || isNetworkEnabled) {
                Location location;
                if (isNetworkEnabled) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    locationCallback = new LocationForwarder(locationListener);
                } else {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    locationCallback = new LocationForwarder(locationListener);
                }
                // With no cached fix, live updates are requested from the chosen provider, giving
                // up after a timeout.
                if (location != null) {
                    onLocationReceived(location);
                } else {
                    // Updates are asked for at most every 500 ms and after 1 m of movement;
                    // startPolling bounds the wait, and onPollTimeout then stops updates and
                    // carries on with the current manualLink.
                    locationManager.requestLocationUpdates(isNetworkEnabled ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER, 500, 1, locationCallback);
                    startPolling();
                }
            }
        }
    }

    /**
     * Receives live fixes through locationCallback; each fix is geocoded off the main thread and
     * its result is handled back on it.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.debug("onLocationChanged()");
            // Geocoding runs on Schedulers.io, and the subscription is kept in disposables so
            // onDestroy can dispose it.
            disposables.add(Observable.just(location)
                    .map(loc -> reverseGeocode(loc, location))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLocationResolved));
        }

        // Only the second argument is geocoded; the first is the same fix passed in by the map
        // step.
        private String reverseGeocode(Location loc, Location location) {
            return DeviceTextUtils.getCountryCodeFromLocation(location, getActivity());
        }

        // An empty code is ignored, so updates keep running until a later fix yields a code or the
        // 5 s timer ends the wait. A non-empty code stops updates and cancels the timer before
        // continuing, so onPollTimeout does not also call startManualDownload.
        private void onLocationResolved(String countryCode) {
            if (!countryCode.isEmpty()) {
                manualLink = countryCode;
                CdnNoticeStore.saveIsPeru(prefs, manualLink);
                locationManager.removeUpdates(locationCallback);
                cancelPolling();
                startManualDownload();
            }
        }

        // Provider changes are not acted on; if a provider is turned off mid-wait, the poll timer
        // still ends the wait.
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
     * Click handler for the navigation button installed by showAdvancedOptions; the presenter
     * shows progress first, then the link list dialog opens.
     */
    private void onManualDownloadClick(View view) {
        presenter.showProgress();
        showManualListDialog();
    }

    /**
     * OK handler of the dialog from showErrorMessage; the string the dialog hands to the callback
     * goes to presenter.showSubtitle before the dialog closes.
     */
    private void onListItemSelected(AlertDialog alertDialog, String link) {

        presenter.showSubtitle(link);
        alertDialog.dismiss();
    }

    /**
     * Cancel handler of that dialog; the string is ignored.
     */
    private static void dismissListItem(AlertDialog alertDialog, String link) {
        alertDialog.dismiss();
    }

    /**
     * Retry handler from navigateBack: the presenter retries first, then the not-found snackbar is
     * shown and the dialog closes.
     */
    private void onRetryConfirmed(AlertDialog alertDialog) {
        presenter.onRetry();
        showNotFoundMessage();
        alertDialog.dismiss();
    }

    /**
     * Runs 60 s after resetSettings shows the loading dialog; if the dialog was already closed by
     * then nothing happens, so the presenter is told only when the wait actually ran out.
     */
    private void onLoadingTimeout(Dialog dialog, Long unused) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            if (presenter != null) {
                Logger.info("  processManualGlobalLink... %s", manualLink);
                presenter.showTitle(manualLink);
                presenter.hideProgress();
            }
        }
    }

    /**
     * Cancel button of the progress footer, wired in applyConfig; the presenter rebuilds its items
     * after the dialog closes.
     */
    private void onProgressCancelled(View ignored) {
        progressDialog.dismiss();
        presenter.refreshItems();
    }

    /**
     * Positive button of the dialog from showSettings; the dialog is dismissed whether or not the
     * fragment is still attached.
     */
    private void openNotificationSettings(AlertDialog alertDialog) {
        if (getActivity() != null) {
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
        alertDialog.dismiss();
    }

    private static void dismissDialog(AlertDialog alertDialog) {
        alertDialog.dismiss();
    }

    private void onListDialogClosed(View ignored) {
        listDialog.dismiss();
    }

    /**
     * Fires 5 s after startPolling unless cancelled; it stops updates and continues with whatever
     * manualLink holds, which is empty if no code was resolved.
     */
    private void onPollTimeout(Long unused) {
        locationManager.removeUpdates(locationCallback);
        startManualDownload();
    }

    /**
     * Bound to the footer's OK button by setVolumeLevel, where that button is labelled as cancel;
     * the downloaded PDF is deleted only while a context exists, and progress is hidden in every
     * case.
     */
    private void onRetryClick(View ignored) {
        if (getContext() != null) {
            ManualRepository.deletePdfFile2(getContext(), true);
        }
        presenter.hideProgress();
    }

    /**
     * The superclass builds the view and binding; the adapter is built over the presenter made in
     * onCreate. Stable ids are declared, so the adapter's item ids must stay fixed for each item.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("onCreateView()");
        View root = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new SettingItemAdapter(presenter);
        adapter.setHasStableIds(true);
        binding.itemList.setAdapter(adapter);
        if (getActivity() != null) {
            // Bluetooth and Wi-Fi variants of a screen share one title; any id not listed, such as
            // APP_SETTING_WIFI or CHROME_CAST, gets header_settings.
            switch (setupType) {
                case RECOVER_HOME_CARD_WIFI:
                case RECOVER_HOME_CARD_BT:
                    getActivity().setTitle(R.string.title_sbsetting_homecard_test_page);
                    break;
                case SOUND_SETTING_BT:
                case SOUND_SETTING_WIFI:
                    getActivity().setTitle(R.string.title_sound_setting);
                    break;
                case SPEAKER_SETTING_BT:
                case SPEAKER_SETTING_WIFI:
                    getActivity().setTitle(R.string.title_speaker_setting);
                    break;
                case ETC_SETTING_BT:
                case ETC_SETTING_WIFI:
                    getActivity().setTitle(R.string.title_etc_setting);
                    break;
                case DEVICE_INFO_AND_INITIALIZE_BT:
                case DEVICE_INFO_AND_INITIALIZE_WIFI:
                    getActivity().setTitle(R.string.title_device_info_and_init);
                    break;
                case HELP_BT:
                case HELP_WIFI:
                    getActivity().setTitle(R.string.title_help);
                    break;
                case LED_DISPLAY_STATE_BT:
                case LED_DISPLAY_STATE_WIFI:
                    getActivity().setTitle(R.string.titlebar_title_led_brightness);
                    break;
                case WOW_MODE:
                    getActivity().setTitle(R.string.title_wow_mode);
                    break;
                case WOW_MODE_PERU:
                    getActivity().setTitle(R.string.title_wow_mode_peru);
                    break;
                case DEVICE_INFO_BT:
                    getActivity().setTitle(R.string.title_device_info);
                    break;
                case RESET_BT:
                    getActivity().setTitle(R.string.title_soundbar_reset);
                    break;
                default:
                    getActivity().setTitle(R.string.header_settings);
                    break;
            }
        }
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");
        super.onCreate(savedInstanceState);
        // Arguments must have been set, as newInstance does; a missing "key_type" gives null, and
        // switching on a null enum throws NullPointerException.
        setupType = (ScreenId) getArguments().getSerializable("key_type");

        // RECOVER_HOME_CARD_WIFI and the listed Wi-Fi screens get WifiSettingsPresenter and every
        // other id gets SettingsPresenter; only the two recover-home-card screens show the
        // no_sound_desc description, the rest an empty one.
        switch (setupType) {
            case RECOVER_HOME_CARD_WIFI:
                presenter = new WifiSettingsPresenter(this, setupType, prefs);
                super.setDescription(getString(R.string.no_sound_desc));
                break;
            case APP_SETTING_WIFI:
            case DEVICE_INFO_AND_INITIALIZE_WIFI:
            case CHROME_CAST:
            case ETC_SETTING_WIFI:
            case HELP_WIFI:
            case LED_DISPLAY_STATE_WIFI:
            case SOUND_SETTING_WIFI:
            case SPEAKER_SETTING_WIFI:
            case WOW_MODE:
            case WOW_MODE_PERU:
            case SPEAKER_SETTING_WIFI_CHANGE_REAR:
                presenter = new WifiSettingsPresenter(this, setupType, prefs);
                super.setDescription("");
                break;
            case RECOVER_HOME_CARD_BT:
                presenter = new SettingsPresenter(this, setupType, prefs);
                super.setDescription(getString(R.string.no_sound_desc));
                break;
            default:
                presenter = new SettingsPresenter(this, setupType, prefs);
                super.setDescription("");
        }
    }

    /**
     * Rebinds the whole list; called after activity results and permission results so the items
     * reflect any change.
     */
    @Override
    public void onStart2() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Scrolls the list to the first item of the given type once the list has been laid out.
     */
    @Override
    public void onItemSelected(SettingItem.SettingItemType type) {
        Logger.debug("scrollToDesiredLocation()");
        if (binding != null) {
            RecyclerView recyclerView = binding.itemList;
            // Scrolling before layout would have no effect, so the work waits for a global layout
            // pass.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A height of 0 means the list is not laid out yet; the listener stays
                    // registered until a pass with real height, then removes itself so the scroll
                    // happens once per call.
                    if (recyclerView.getHeight() > 0) {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Linear search for the first match: with items of types A, B, C and type
                        // C requested, index stops at 2.
                        int index = 0;
                        for (SettingItem item : presenter.getItems()) {
                            if (item.getSettingItemType() == type) {
                                break;
                            }
                            index++;
                        }
                        // When no item matches, index ends equal to the list size and no scroll
                        // happens.
                        if (index < presenter.getItems().size()) {
                            recyclerView.scrollToPosition(index);
                        }
                    }
                }
            });
        }
    }

    public void onManualDownloadStarted() {
        presenter.showEmptyState();
    }

    /**
     * Requests 302 and 303 that return RESULT_OK go on to finishScreen and the location lookup;
     * every result, including cancelled ones, refreshes the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Logger.debug("onActivityResult()");
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 302:
                case 303:
                    finishScreen();
                    break;
                default:
                    break;
            }
        }

        onStart2();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getActivity() != null) {
            Logger.debug("onRequestPermissionsResult() %s", requestCode);

            // Request code 5 is the one refreshSettings uses for POST_NOTIFICATIONS.
            switch (requestCode) {
                case 5:
                    // Below Android 13 the result is ignored apart from logging.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        boolean allGranted2 = permissions.length > 0;
                        // With empty permission and result arrays the loop never runs, and the
                        // request counts as denied.
                        for (int i = 0; i < permissions.length; i++) {
                            int result = grantResults[i];
                            if (result == PackageManager.PERMISSION_DENIED) {
                                allGranted2 = false;
                                break;
                            }
                        }
                        Logger.info("--> %s", allGranted2);
                        // The pop-up flag is written only while it is still false. It becomes true
                        // when the permission was granted or the system would show a rationale; a
                        // denial without a rationale leaves it false.
                        if (!prefs.getBoolean("has_clicked_actual_button_on_noti_system_pop_up", false)) {
                            prefs.edit().putBoolean("has_clicked_actual_button_on_noti_system_pop_up", allGranted2 || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.POST_NOTIFICATIONS)).apply();
                        }
                        // A grant clears the presenter's items; the list is rebound whether or not
                        // it was granted.
                        if (allGranted2) {
                            presenter.clearItems();
                        }
                        onStart2();
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Offers to open the notification listener settings; the cancel button only closes the dialog.
     */
    @Override
    public void showSettings() {
        Logger.debug("showSoftwareUpdateNotificationDialog()");
        SetupDialogUtils.createTwoButtonDialog(getActivity(), null, getString(R.string.temple_tv_soundbar_accessibility_service_desc), new DialogButton(R.string.header_settings, this::openNotificationSettings), new DialogButton(R.string.cancel, ManualDownloadFragment::dismissDialog)).show();
    }

    /**
     * setFlags replaces all flags with only the read grant, letting the chosen viewer read the
     * URI; getContext must be non-null here.
     */
    @Override
    public void openDocument(Uri uri) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(uri, "application/pdf");
        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent pdf = target;
        getContext().startActivity(pdf);
    }

    /**
     * Navigation follows the flag; enabling refreshes the link list if it was ever built,
     * disabling closes the list dialog if it is showing.
     */
    @Override
    public void setSoundEnabled(boolean enabled) {
        if (getActivity() instanceof NormalFragmentActivity) {
            ((NormalFragmentActivity) getActivity()).setNavigationEnabled(enabled);
        }

        if (enabled) {
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        } else {
            if (listDialog != null && listDialog.isShowing()) {
                listDialog.dismiss();
            }
        }
    }

    /**
     * On Android 13 and later, POST_NOTIFICATIONS is requested while a rationale would be shown or
     * no pop-up answer has been recorded; otherwise the presenter's items are cleared without
     * asking. For example, the first call with the flag false requests; after a grant the flag
     * becomes true and no rationale applies, so the next call clears items. Below 13 nothing
     * happens.
     */
    @Override
    public void refreshSettings() {
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.POST_NOTIFICATIONS) || !prefs.getBoolean("has_clicked_actual_button_on_noti_system_pop_up", false)) {
                    requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 5);
                } else {
                    presenter.clearItems();
                }
            }
        }
    }

    /**
     * The given text becomes the dialog message, with text_error as title; OK routes to
     * onListItemSelected and cancel to dismissListItem.
     */
    @Override
    public void showErrorMessage(String title) {
        SetupDialogUtils.createInputDialog(getActivity(), getString(R.string.text_error), title, getString(R.string.text_error), new InputDialogButton(R.string.ok, this::onListItemSelected), new InputDialogButton(R.string.button_cancel, ManualDownloadFragment::dismissListItem)).show();
    }

    /**
     * Warning dialog offering a server retry, which goes to onRetryConfirmed; close only
     * dismisses.
     */
    @Override
    public void navigateBack() {
        SetupDialogUtils.createTwoButtonDialog(getActivity(), getString(R.string.title_warning), getString(R.string.text_dialog_manual_download_retry_confirm), new DialogButton(R.string.text_dialog_manual_download_retry_server, this::onRetryConfirmed), new DialogButton(R.string.button_close, Dialog::dismiss)).show();
    }

    /**
     * The argument is used as the device address in both filters. On Android 12 and later two
     * association requests are sent, the first filtered by a BLE scan filter and the second by a
     * classic Bluetooth filter; below 12 nothing happens.
     */
    @Override
    public void showDeviceName(String bluetoothDeviceName) {
        Logger.debug("askAssociationPermission() %s", bluetoothDeviceName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            CompanionDeviceManager deviceManager =
                    (CompanionDeviceManager) requireContext().getSystemService(Context.COMPANION_DEVICE_SERVICE);

            // To skip filtering based on name and supported feature flags (UUIDs),
            // don't include calls to setNamePattern() and addServiceUuid(),
            // respectively.
            ScanFilter deviceFilter = new ScanFilter.Builder()
                    .setDeviceAddress(bluetoothDeviceName)
                    .build();

            // The BLE device filter wraps the address-only scan filter built just above.
            BluetoothLeDeviceFilter bleDeviceFilter = new BluetoothLeDeviceFilter.Builder()
                    .setScanFilter(deviceFilter)
                    .build();

            // The argument provided in setSingleDevice() determines whether a single
            // device name or a list of device names is presented to the user as
            // pairing options.
            AssociationRequest pairingRequest = new AssociationRequest.Builder()
                    .addDeviceFilter(bleDeviceFilter)
                    .setSingleDevice(true)
                    .build();

            // When the app tries to pair with the Bluetooth device, show the
            // appropriate pairing request dialog to the user.
            deviceManager.associate(pairingRequest,
                    new CompanionDeviceManager.Callback() {
                        @Override
                        public void onDeviceFound(IntentSender chooserLauncher) {
                            Logger.info("onDeviceFound()");
                            try {
                                // The chooser is started from the host activity with request code
                                // 703, so its result goes to the activity's onActivityResult.
                                requireActivity().startIntentSenderForResult(chooserLauncher,
                                        703, new Intent(),
                                        0, 0, 0);
                            } catch (IntentSender.SendIntentException e) {
                                Logger.debug("error: %s", e);
                            }
                        }

                        @Override
                        public void onFailure(CharSequence error) {
                            Logger.info("onFailure() %s", error);
                        }
                    }, null);
        }

        // Second request, filtered by classic Bluetooth address rather than a BLE scan filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            CompanionDeviceManager deviceManager =
                    (CompanionDeviceManager) requireContext().getSystemService(Context.COMPANION_DEVICE_SERVICE);

            // To skip filtering based on name and supported feature flags (UUIDs),
            // don't include calls to setNamePattern() and addServiceUuid(),
            // respectively.
            BluetoothDeviceFilter deviceFilter = new BluetoothDeviceFilter.Builder()
                    .setAddress(bluetoothDeviceName)
                    .build();

            // The argument provided in setSingleDevice() determines whether a single
            // device name or a list of device names is presented to the user as
            // pairing options.
            AssociationRequest pairingRequest = new AssociationRequest.Builder()
                    .addDeviceFilter(deviceFilter)
                    .setSingleDevice(true)
                    .build();

            // When the app tries to pair with the Bluetooth device, show the
            // appropriate pairing request dialog to the user.
            deviceManager.associate(pairingRequest,
                    new CompanionDeviceManager.Callback() {
                        @Override
                        public void onDeviceFound(IntentSender chooserLauncher) {
                            Logger.info("onDeviceFound()");
                            try {
                                // Same launch as the BLE request, with the same request code 703.
                                requireActivity().startIntentSenderForResult(chooserLauncher,
                                        703, new Intent(),
                                        0, 0, 0);
                            } catch (IntentSender.SendIntentException e) {
                                Logger.debug("error: %s", e);
                            }
                        }

                        @Override
                        public void onFailure(CharSequence error) {
                            Logger.info("onFailure() %s", error);
                        }
                    }, null);
        }
    }

    /**
     * Setting the field to null lets applyConfig's null check build a new progress dialog; the
     * activity's loading dialog is closed afterwards.
     */
    @Override
    public void dismissDialog() {
        Logger.debug("stopManualDownloadProcess()");
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        showDialog();
    }

    /**
     * The cast requires the host to be a NormalFragmentActivity.
     */
    @Override
    public void showDialog() {
        ((NormalFragmentActivity) getActivity()).closeLoadingDialog();
    }

    /**
     * Presenter first, then disposables, so pending timers and geocoding results cannot reach a
     * destroyed fragment; updates are removed only if a callback was ever registered.
     */
    @Override
    public void onDestroy() {
        presenter.release();
        disposables.clear();
        if (locationManager != null && locationCallback != null) {
            locationManager.removeUpdates(locationCallback);
        }
        super.onDestroy();
    }

    /**
     * Only updates an existing progress dialog; with none built, the completion is not shown.
     */
    @Override
    public void loadImage(Uri uri) {
        Logger.debug("updateDownloadComplete()");
        if (getActivity() != null && progressDialog != null && getContext() != null) {
            ManualDialogHelper.updateSettingDownloadCompleteDetail(presenter, progressDialog, progressBinding, uri);
        }
    }

    /**
     * Entry point for a single fix; permission and the location manager are checked again before
     * geocoding starts.
     */
    @SuppressLint("MissingPermission")
    public void onLocationReceived(Location location) {
        if (getActivity() != null && PermissionChecker.hasLocationPermission(getActivity()) && locationManager != null) {
            disposables.add(Observable.just(location)
                    .map(loc -> reverseGeocode(loc, location))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLocationResolved));
        }
    }

    /**
     * Same geocoding as the listener's helper: only the second argument is used.
     */
    private String reverseGeocode(Location loc, Location location) {
        return DeviceTextUtils.getCountryCodeFromLocation(location, getActivity());
    }

    /**
     * A non-empty code is stored and stops live updates before the download continues.
     */
    private void onLocationResolved(String countryCode) {
        if (!countryCode.isEmpty()) {
            manualLink = countryCode;
            CdnNoticeStore.saveIsPeru(prefs, manualLink);
            locationManager.removeUpdates(locationCallback);
            startManualDownload();
        } else {
            // No result yet: wait for network location updates, giving up after a timeout
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 1, locationCallback);
            startPolling();
        }
    }

    /**
     * Updates the progress dialog only while it is showing: for level 40 the title shows
     * manual_progress_format with 40 and the bar shows 40. The cancel button is hidden and the OK
     * button, relabelled as cancel, calls onRetryClick.
     */
    @Override
    public void setVolumeLevel(int level) {
        if (getActivity() != null && progressDialog != null && progressDialog.isShowing()) {
            progressBinding.titleText.setText(getString(R.string.manual_progress_format, level));
            progressBinding.cancelButton.setVisibility(View.GONE);
            progressBinding.okButton.setVisibility(View.VISIBLE);
            progressBinding.okButton.setText(R.string.button_cancel);
            progressBinding.progressBar.setVisibility(View.VISIBLE);
            progressBinding.progressBar.setProgress(level);
            progressBinding.okButton.setOnClickListener(this::onRetryClick);
        }
    }

    /**
     * Needs a SoundbarBaseActivity host, since only it creates the loading dialog. The status text
     * is hidden and the progress bar is marked important for accessibility.
     */
    @Override
    public void resetSettings() {
        Logger.debug("showLoadingDialogForManualDownload()");
        if (getActivity() != null && getActivity() instanceof SoundbarBaseActivity) {
            Dialog dialog = ((SoundbarBaseActivity) getActivity()).createLoadingDialog();
            LoadingBaseBinding loadingBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.loading_base, null, false);
            dialog.setContentView(loadingBaseBinding.getRoot());
            loadingBaseBinding.statusText.setVisibility(View.GONE);
            loadingBaseBinding.progressBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // Removing a running timer from the container disposes it, so only the newest dialog's
            // 60 s timeout fires.
            if (dialogTimeout != null && !dialogTimeout.isDisposed()) {
                disposables.remove(dialogTimeout);
            }
            dialogTimeout = Observable.timer(60000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> onLoadingTimeout(dialog, aLong));
            disposables.add(dialogTimeout);
            dialog.show();
        }
    }

    @Override
    public void applyConfig(ManualRepository.ManualActionType actionType) {
        // Skipped while a progress dialog is showing, so repeated calls do not stack dialogs.
        if (getActivity() != null && (progressDialog == null || !progressDialog.isShowing())) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(getActivity(), R.style.Theme_TempleSetupWizard2_AlertDialog);
            CaptionBinding2 headerBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.caption, null, false);
            // progressBinding is replaced here, so setVolumeLevel and loadImage act on this
            // dialog's footer from now on.
            progressBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.progress_footer, null, false);
            headerBinding.captionText.setText(R.string.error_case_dialog_title);
            headerBinding.captionText.setContentDescription(getActivity().getString(
                    R.string.nwb_accessibility_custom_header, headerBinding.captionText.getText(), 1));
            progressBinding.cancelButton.setOnClickListener(this::onProgressCancelled);
            // The helper is called with the builder before builder.create(); progressDialog still
            // holds the earlier value until the next line reassigns it.
            ManualDialogHelper.showManualDialogDetail2(builder, progressDialog, headerBinding, progressBinding, actionType);
            progressDialog = builder.create();
            progressDialog.show();
        }
    }

    /**
     * Ends the host activity, which closes this screen.
     */
    @Override
    public void refresh() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showPicker() {
        if (getActivity() != null) {
            showSnackbar(getView(), "Admin mode enabled", Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Does nothing while the list dialog is showing; listAdapter is kept so setSoundEnabled can
     * refresh the list later.
     */
    private void showManualListDialog() {
        if (getActivity() != null && (listDialog == null || !listDialog.isShowing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_TempleSetupWizard2_AlertDialog);
            CaptionBinding2 headerBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.caption, null, false);
            RelativeListBase listBase = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.relative_list_base, null, false);
            headerBinding.captionText.setText(R.string.manual_link_list_dialog_title);
            headerBinding.captionText.setContentDescription(getActivity().getString(R.string.nwb_accessibility_custom_header, headerBinding.captionText.getText(), 1));
            listAdapter = new TortaVanAdapter(presenter);
            listAdapter.setHasStableIds(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            listBase.recyclerView.setLayoutManager(layoutManager);
            listBase.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.manual_menu_list_divider_height)));
            listBase.recyclerView.setAdapter(listAdapter);
            listBase.closeButton.setOnClickListener(this::onListDialogClosed);
            builder.setCustomTitle(headerBinding.getRoot()).setView(listBase.getRoot()).setCancelable(true);
            listDialog = builder.create();
            listDialog.show();
        }
    }

    /**
     * Stores the screen id under "key_type", the key onCreate reads back.
     */
    public static ManualDownloadFragment newInstance(ScreenId setupType) {
        ManualDownloadFragment fragment = new ManualDownloadFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_type", setupType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * manualLink holds the resolved country code, or "" when the wait timed out first.
     */
    private void startManualDownload() {
        Logger.debug("processManualDownload()");
        if (getActivity() != null) {
            presenter.showMessage(manualLink);
        }
    }

    /**
     * Any earlier timer is cancelled first, so at most one runs: with updates requested at 0 s and
     * no code by 5 s, onPollTimeout fires.
     */
    private void startPolling() {
        cancelPolling();
        pollTimeout = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPollTimeout);
        disposables.add(pollTimeout);
    }

    /**
     * CompositeDisposable.remove disposes what it removes, which stops the timer; a timer that has
     * already fired is skipped.
     */
    private void cancelPolling() {
        if (pollTimeout != null && !pollTimeout.isDisposed()) {
            disposables.remove(pollTimeout);
        }
    }

    /**
     * Presenter binding follows the visible lifetime; onStop unbinds in the matching step.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        presenter.unbindService(getActivity());
        super.onStop();
    }

    private void showNotFoundMessage() {
        if (getActivity() != null) {
            showSnackbar(getView(), R.string.text_dialog_upgrade_not_found, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Shows a disconnected snackbar while attached.
     */
    @Override
    public void onStop2() {
        if (getActivity() != null) {
            showSnackbar(getView(), R.string.nwb_device_states_disconnected, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * DTS_X has its own texts, IMAX_DTS and IMAX_DTS_X share one pair, and every other mode uses
     * the default pair.
     */
    @Override
    public void onSettingChanged(SoundMode soundMode) {
        if (getActivity() != null) {
            int titleResId;
            int messageResId;
            switch (soundMode) {
                case DTS_X:
                    titleResId = R.string.text_dialog_confirm_desc_1_dtsx;
                    messageResId = R.string.text_dialog_confirm_desc_dtsx;
                    break;
                case IMAX_DTS:
                case IMAX_DTS_X:
                    titleResId = R.string.text_dialog_confirm_desc_1_imax_dts;
                    messageResId = R.string.text_dialog_confirm_desc_imax_dts;
                    break;
                default:
                    titleResId = R.string.text_dialog_confirm_desc_1;
                    messageResId = R.string.text_dialog_confirm_desc_dts;
                    break;
            }
            SetupDialogUtils.createTitledDialog(getActivity(), getString(R.string.header_sound_mode), getString(titleResId), new DialogButton(R.string.ok, Dialog::dismiss), getString(messageResId)).show();
        }
    }

    /**
     * Only a NormalFragmentActivity host gets the button that opens the manual link list.
     */
    @Override
    public void showAdvancedOptions() {
        if (getActivity() instanceof NormalFragmentActivity) {
            ((NormalFragmentActivity) getActivity()).setNavigationButton(this::onManualDownloadClick, getString(R.string.manual_link_list_dialog_title));
        }
    }

    /**
     * Without location permission the permission page opens; on Android 8 and later the location
     * setting page opens if GPS is off. Only once both pass does the location lookup start, and
     * below Android 8 the GPS check is skipped.
     */
    @Override
    public void finishScreen() {
        if (getActivity() != null) {
            if (!PermissionChecker.hasLocationPermission(
                    getActivity())) {
                gotoPermissionPage(PermissionActivity.PermissionType.LOCATION_PERMISSION, true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!DeviceInfo.isGpsEnabled(getActivity())) {
                    gotoPermissionPage(PermissionActivity.PermissionType.LOCATION_SETTING, true);
                } else {
                    requestLastKnownLocation();
                }
            } else {
                requestLastKnownLocation();
            }
        }
    }
}
