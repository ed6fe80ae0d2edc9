/*
 * Asks the user to switch on the device's location service and offers a button into the system
 * location settings. It finishes with RESULT_OK as soon as DeviceInfo.isGpsEnabled reports true.
 * That is checked in onStart, and on API 26 and later also by a receiver for provider changes that
 * is registered from onStart until onStop. Back in settings mode only finishes; otherwise it
 * starts HomeActivity and finishes every activity of this affinity below it.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;

import logging.Logger;

import app.databinding.ProfileHeaderBindingBase;

import app.device2.DeviceInfo;

import app.device3.BaseNetworkFragment;

import app.device3.RegisteredReceiver;

public class LocationServicesFragment extends BaseNetworkFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private ProfileHeaderBindingBase binding;
    /**
     * Taken from the arguments in onCreate. It selects both the back behaviour and the
     * settings-mode message.
     */
    private boolean isSetting = false;

    private void goBack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void onBackClicked(View view) {
        goBack();
    }

    private void onSettingsClicked(View view) {
        // Nothing waits for a result here; when the user comes back, onStart or the receiver
        // rechecks the location service.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static LocationServicesFragment newInstance(boolean isSetting) {
        LocationServicesFragment fragment = new LocationServicesFragment();
        Bundle args = new Bundle();
        args.putBoolean(Arg.IS_SETTING, isSetting);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered in onStart only while GPS is off on API 26 and later, and unregistered in onStop,
     * so it fires only while the screen is started.
     */
    private final RegisteredReceiver locationReceiver = new RegisteredReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any provider change that leaves GPS enabled while started finishes the activity,
            // with RESULT_OK.
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                FragmentActivity activity = getActivity();
                if (activity != null && DeviceInfo.isGpsEnabled(context)) {
                    activity.setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        }
    };

    private static class Arg {
        private static final String IS_SETTING = "is_setting";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.log("onCreate()");
        super.onCreate(savedInstanceState);
        // A bundle without the key reads as false.
        isSetting = getArguments().getBoolean(Arg.IS_SETTING);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.profile_header, container, false);
        binding.backButton.setOnClickListener(this::onBackClicked);
        if (getActivity() != null) {
            getActivity().setTitle(R.string.STR_GS_LOCATION_SERVICES);
            // Registered only when attached, and bound to the view lifecycle so it leaves with the
            // view.
            getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        if (isSetting) {
                            activity.finish();
                        } else {
                            // Outside settings mode, back leaves the whole flow. HomeActivity is
                            // started first, then finishAffinity closes this activity and those
                            // below it with the same affinity.
                            startActivity(new Intent(getActivity(), HomeActivity.class));
                            activity.finishAffinity();
                        }
                    }
                }
            });
            if (isSetting) {
                // Only settings mode replaces the layout's default message.
                binding.messageText.setText(R.string.PERMISSION_MSG_GPS_OFF_SETTING);
            }
        }
        binding.settingsButton.setOnClickListener(this::onSettingsClicked);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // When location is already on the screen finishes immediately, and no receiver is
            // registered.
            if (DeviceInfo.isGpsEnabled(getActivity())) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                locationReceiver.register(getActivity(), new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Called whenever attached, whether or not onStart registered the receiver.
            locationReceiver.unregister(getActivity());
        }
    }
}
