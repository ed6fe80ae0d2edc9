/*
 * Shows a location-service prompt with retry and help buttons, and meanwhile tries to derive a
 * country code from the device location to pass to CdnNoticeStore.saveIsPeru. On start it uses a
 * cached fix or requests live updates. Each fix is converted to a code on an IO thread and handled
 * on the main thread. A non-empty code is saved and stops updates; an empty one re-requests
 * updates and restarts a 5 s timer, whose expiry saves whatever code is held and stops updates.
 * preferences and locationManager are assigned from outside through CountryCodeFragmentSetters;
 * with no locationManager, no detection runs.
 */
package app.setup4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.adapter.LocationForwarder;
import app.base.BaseFragment;
import app.cdn.CdnNoticeStore;
import app.databinding.DialogButtonsBinding;
import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;
import logging.Logger;
import app.permission.PermissionChecker;

import com.lge.media.lgsoundbar.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountryCodeFragment extends BaseFragment {

    /**
     * Valid only between onCreateView and onDestroyView; null outside that span.
     */
    private DialogButtonsBinding binding;

    /**
     * Package-private so CountryCodeFragmentSetters can assign both fields; the code null-checks
     * locationManager but never preferences.
     */
    SharedPreferences preferences;
    LocationManager locationManager;

    /**
     * The pending 5 s timeout subscription, also held in disposables so it can be cancelled
     * through them.
     */
    private Disposable countryCodeTimer;

    /**
     * Wraps locationListener; it is created once and reused for both requestLocationUpdates and
     * removeUpdates, so removal matches the registration.
     */
    private LocationForwarder locationRequest;

    /**
     * Holds the last non-empty code; a timeout before any detection saves this initial value.
     */
    private String countryCode = "";

    /**
     * Collects every Rx subscription this fragment starts, including the timer.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static CountryCodeFragment newInstance() {
        return new CountryCodeFragment();
    }

    @Override
    public void onStart() {
        Logger.debug("onStart()");
        super.onStart();

        // Runs on every start, so returning to this screen re-reads the location.
        requestLocation();
    }

    /**
     * Without location permission or a location manager this returns early and starts no timer,
     * leaving the screen waiting for the user. The network provider is preferred; GPS is read only
     * when the network provider is off. The cached last fix is read first; live updates are
     * requested when there is none, or later if that fix yields an empty code.
     */
    @SuppressLint("MissingPermission")
    private void requestLocation() {

        Logger.debug("createLocationManager()");

        if (getActivity() == null || PermissionChecker.hasLocationPermission(getActivity()) == false) {
            return;
        }

        if (locationManager == null) {

            return;
        }

        final boolean gpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        final boolean networkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gpsProviderEnabled || networkProviderEnabled) {

            Location lastKnownLocation = null;

            if (networkProviderEnabled) {

                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                if (locationRequest == null) {
                    locationRequest = new LocationForwarder(locationListener);
                }

            } else {

                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (locationRequest == null) {
                    locationRequest = new LocationForwarder(locationListener);
                }
            }

            // With no cached fix, live updates are requested from the chosen provider, bounded by
            // the 5 s timer.
            if (lastKnownLocation != null) {

                detectCountryCode(lastKnownLocation);
            } else {

                // The requested provider matches the one the cached fix was read from; 500 ms and
                // 1 m are the minimum time and distance between updates.
                locationManager.requestLocationUpdates(networkProviderEnabled ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER, 500, 1, locationRequest);

                startCountryCodeTimer();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding and clearing here keeps the fragment from holding the destroyed view
        // hierarchy.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_buttons, container, false);
        binding.messageText.setText(
                SetupDialogUtils.buildTextWithImage(getResources(), R.string.location_service_on_description, R.string.location_service_on_description_insert_text, R.drawable.ic_location));
        // The accessibility description replaces the insert-text placeholder with the location
        // service text, so the description has words where the visible text has the image.
        binding.messageText.setContentDescription(getString(R.string.location_service_on_description).replace(getString(R.string.location_service_on_description_insert_text), getString(R.string.location_service_text)));
        binding.positiveButton.setOnClickListener(this::onRetryClicked);
        binding.negativeButton.setOnClickListener(this::onHelpClicked);

        setToolbarTitle(R.string.device_detect_title);

        return binding.getRoot();
    }

    private void onRetryClicked(View view) {
        retryDetection();
    }

    private void onHelpClicked(View view) {
        openHelpPage();
    }

    /**
     * Retry only advances via proceedToNextStep when attached; it does not restart location
     * detection.
     */
    private void retryDetection() {

        if (getActivity() != null) {

            proceedToNextStep();
        }
    }

    @SuppressLint("MissingPermission")
    public void detectCountryCode(Location location) {

        // Repeats the permission and manager checks because this method is public and can be
        // called outside requestLocation.
        if (getActivity() == null || PermissionChecker.hasLocationPermission(getActivity()) == false || locationManager == null) {

            return;
        }

        // Both lambda arguments are the same fix emitted by just(); the lookup runs on the io
        // scheduler, and the result arrives on the main thread.
        final Disposable countryCodeSubscriber = Observable.just(location)
                .map(deviceLocation -> getCountryCodeFromLocation(location, deviceLocation))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountryCodeDetected);

        disposables.add(countryCodeSubscriber);
    }

    private String getCountryCodeFromLocation(Location networkLocation, Location deviceLocation) {

        return DeviceTextUtils.getCountryCodeFromLocation(networkLocation, getActivity());
    }

    private void onCountryCodeDetected(String countryCode) {

        // On an empty code, updates are requested from the network provider whichever provider
        // gave the fix, and the timeout restarts.
        if (countryCode.isEmpty() == false) {

            this.countryCode = countryCode;
            CdnNoticeStore.saveIsPeru(preferences, this.countryCode);

            locationManager.removeUpdates(locationRequest);
        } else {

            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 1, locationRequest);

            startCountryCodeTimer();
        }
    }

    private void startCountryCodeTimer() {

        Logger.debug("startCountryCodeDetectTimer()");

        // Cancelling first keeps at most one timeout pending; a second start within 5 s resets the
        // countdown.
        stopCountryCodeTimer();

        // Emits once after 5000 ms; the callback runs on the main thread, where locationManager is
        // used.
        countryCodeTimer = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetectTimeout);

        disposables.add(countryCodeTimer);
    }

    private void stopCountryCodeTimer() {

        Logger.debug("stopCountryCodeDetectTimer()");

        // CompositeDisposable.remove also disposes the timer, so a cancelled timer never reaches
        // onDetectTimeout.
        if (countryCodeTimer != null && countryCodeTimer.isDisposed() == false) {

            disposables.remove(countryCodeTimer);
        }
    }

    // No location update arrived in time: store the current code and stop listening.
    private void onDetectTimeout(Long integer) {

        CdnNoticeStore.saveIsPeru(preferences, this.countryCode);
        locationManager.removeUpdates(locationRequest);
    }

    private void openHelpPage() {

        // Help leaves this screen for AppSelectFragment instead of retrying detection.
        SetupDialogUtils.startFragment2(getActivity(), AppSelectFragment.newInstance(), true);
    }

    /**
     * Handles live fixes: each fix is converted off the main thread; a non-empty code is stored,
     * updates stop and the timeout is cancelled. Empty codes are ignored, so the running timer
     * decides.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            Logger.debug("onLocationChanged()");

            disposables.add(
                    Observable.just(location)
                            .map(networkLocation -> getCountryCode(location, networkLocation))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onCountryCodeResolved));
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

        private String getCountryCode(Location networkLocation, Location deviceLocation) {

            return DeviceTextUtils.getCountryCodeFromLocation(networkLocation, getActivity());
        }

        private void onCountryCodeResolved(String countryCode) {

            if (countryCode.isEmpty() == false) {

                CountryCodeFragment.this.countryCode = countryCode;

                CdnNoticeStore.saveIsPeru(preferences, countryCode);

                locationManager.removeUpdates(locationRequest);
                stopCountryCodeTimer();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request codes 300 to 303 advances; any other result leaves the screen
        // as it is.
        if (resultCode == Activity.RESULT_OK && (requestCode == 300 || requestCode == 301 || requestCode == 302 || requestCode == 303)) {
            proceedToNextStep();
        }
    }
}
