/*
 * Asks for the fine-location runtime permission and finishes the hosting activity with RESULT_OK
 * once it is held. Success is detected in two places: when onStart finds the permission already
 * granted, and when onRequestPermissionsResult reports a grant. A denial without rationale shows a
 * dialog leading to the app's system settings page. Settings mode, passed as an argument, swaps in
 * settings-specific message texts and keeps back from setting RESULT_CANCELED. Results are
 * accepted for request codes 1 and 2, although this screen itself requests only with 2.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.R;

import logging.Logger;

import app.databinding.DialogFooterBinding2;

import app.device2.SetupDialogUtils;

import app.dialog.DialogButton;

import app.device3.WifiNetworkFragment;

public class LocationPermissionFragment extends WifiNetworkFragment {

    private static class Arg {
        private static final String IS_SETTING = "is_setting";
    }
    /**
     * Chooses the denial-dialog text and the on-screen message, and decides whether back sets
     * RESULT_CANCELED.
     */
    private boolean isSetting = false;

    private DialogFooterBinding2 binding;

    /**
     * Delegates to the activity's back handling; unlike the Bluetooth screen, it records no skip
     * state first.
     */
    private void goBack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void onBackClicked(View view) {
        goBack();
    }

    private void onPermissionClicked(View view) {
        requestLocationPermission();
    }

    /**
     * Opens this package's system app-details page so a blocked permission can be granted there,
     * then dismisses the dialog even when detached.
     */
    private void openAppSettings(AlertDialog alertDialog) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
            startActivity(intent);
        }
        alertDialog.dismiss();
    }

    public static LocationPermissionFragment newInstance(boolean isSetting) {
        LocationPermissionFragment fragment = new LocationPermissionFragment();
        Bundle args = new Bundle();
        args.putBoolean(LocationPermissionFragment.Arg.IS_SETTING, isSetting);
        fragment.setArguments(args);
        return fragment;

    }

    private void requestLocationPermission() {
        // Only fine location is requested, so in the result handler the first entry is always this
        // permission.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
    }

    private void showPermissionDeniedDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The default denial text is replaced by the settings variant when isSetting is true.
            String message = getString(R.string.PERMISSION_MSG_LOCATION_ACCESS_DENIED);
            if (isSetting) {
                message = getString(R.string.PERMISSION_MSG_LOCATION_ACCESS_DENIED_STTING);
            }
            AlertDialog dialog = SetupDialogUtils.createTwoButtonDialog(
                    activity,
                    null,
                    message,
                    new DialogButton(R.string.STR_SET_STORAGE_BTN1, this::openAppSettings),
                    new DialogButton(R.string.STR_SET_STORAGE_BTN2, Dialog::dismiss));
            dialog.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.log("onCreate()");
        super.onCreate(savedInstanceState);
        // Without arguments, isSetting stays false.
        if (getArguments() != null) {
            isSetting = getArguments().getBoolean(LocationPermissionFragment.Arg.IS_SETTING, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_footer, container, false);
        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.allowButton.setOnClickListener(this::onPermissionClicked);

        // Bound to the view lifecycle, so re-creating the view does not stack callbacks.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    if (!isSetting) {
                        activity.setResult(Activity.RESULT_CANCELED);
                    }
                    activity.finish();
                }
            }
        });

        // Only settings mode overrides the message; otherwise the layout's own text stays.
        if (isSetting) {
            binding.messageText.setText(R.string.PERMISSION_MSG_LOCATION_NEED_SETTING);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is not kept; binding must not be
        // used afterwards.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Logger.log("onRequestPermissionsResult() %s", requestCode);
            // Codes 1 and 2 are both treated as location requests; any other code, for example 3,
            // is ignored.
            if (requestCode == 1 || requestCode == 2) {
                // An empty results array, as after an interrupted request, takes neither branch,
                // and the screen stays.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    showPermissionDeniedDialog();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Both branches act the same, so in either mode a held permission finishes with
            // RESULT_OK on every start. Short-circuiting makes hasLocationPermission, and the
            // state it records, run exactly once per start.
            if (isSetting && PermissionChecker.hasLocationPermission(activity)) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else if (!isSetting && PermissionChecker.hasLocationPermission(activity)) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
