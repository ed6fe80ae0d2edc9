/*
 * Shows a screen that asks for the Bluetooth connect and scan runtime permissions and reports the
 * outcome to the hosting activity through its result code. The allow button requests both
 * permissions under request code 3. onRequestPermissionsResult finishes with RESULT_OK when the
 * first permission is granted. When the system will no longer prompt, it offers a dialog that
 * leads to this app's system settings page instead. onStart finishes at once whenever
 * PermissionChecker already reports the permission, which also covers a return from that settings
 * page. The back callback finishes the activity and sets RESULT_CANCELED only outside settings
 * mode.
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
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.R;

import app.home.AppSettings;

import logging.Logger;

import lombok.NonNull;

import app.databinding.DialogFooterBinding2;

import app.device2.SetupDialogUtils;

import app.dialog.DialogButton;

import app.device3.BaseNetworkFragment;

public class BluetoothPermissionFragment extends BaseNetworkFragment {

    private static class Arg {
        private static final String IS_SETTING = "is_setting";
    }
    /**
     * Read from the arguments in onCreate and false when none were supplied; here it only decides
     * whether back sets RESULT_CANCELED before finishing.
     */
    private boolean isSetting = false;

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private DialogFooterBinding2 binding;

    /**
     * Callback of the dialog's first button: opens the system app-details page for this package,
     * where a permission that can no longer be requested can still be granted. The dialog is
     * dismissed even when the fragment has lost its activity.
     */
    private void openAppSettings(AlertDialog alertDialog) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
            startActivity(intent);
        }
        alertDialog.dismiss();
    }

    /**
     * The flag travels in the arguments bundle rather than a field, so it is still there when the
     * system re-creates the fragment.
     */
    public static BluetoothPermissionFragment newInstance(boolean isSetting) {
        BluetoothPermissionFragment fragment = new BluetoothPermissionFragment();
        Bundle args = new Bundle();
        args.putBoolean(BluetoothPermissionFragment.Arg.IS_SETTING, isSetting);
        fragment.setArguments(args);
        return fragment;

    }

    private void requestBluetoothPermissions() {
        // Request code 3 must match the check in onRequestPermissionsResult, because results with
        // any other code are ignored there.
        requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 3);
    }

    /**
     * Reached only after a denial for which the system reports no rationale to show. The first
     * button leads to app settings and the second just dismisses.
     */
    private void showPermissionDeniedDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialog dialog = SetupDialogUtils.createTwoButtonDialog(
                    activity,
                    null,
                    getString(R.string.STR_PMAC_MEG01),
                    new DialogButton(R.string.STR_SET_STORAGE_BTN1, this::openAppSettings),
                    new DialogButton(R.string.STR_SET_STORAGE_BTN2, Dialog::dismiss));
            dialog.show();
        }
    }

    /**
     * Before delegating to the activity's back handling, marks Bluetooth as skipped:
     * ASKED_FROM_HOME moves to SKIPPED_FROM_HOME_TO_PERMISSION, other states stay as they are, and
     * skipBtPermission is set in every case.
     */
    private void goBack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (AppSettings.btPermissionState == AppSettings.BtPermissionState.ASKED_FROM_HOME.getStateNumber()) {
                Logger.log("BTPermissionFromHomeState ASKED_FROM_HOME --> SKIPPED_FROM_HOME_TO_PERMISSION");
                AppSettings.btPermissionState = AppSettings.BtPermissionState.SKIPPED_FROM_HOME_TO_PERMISSION.getStateNumber();
            }
            AppSettings.skipBtPermission = true;
            activity.onBackPressed();
        }
    }

    private void onBackClicked(View view) {
        goBack();
    }

    private void onPermissionClicked(View view) {
        requestBluetoothPermissions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log("onCreate()");
        super.onCreate(savedInstanceState);
        // Fragments created without newInstance keep the default false.
        if (getArguments() != null) {
            isSetting = getArguments().getBoolean(Arg.IS_SETTING, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_footer, container, false);
        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.allowButton.setOnClickListener(this::onPermissionClicked);
        binding.permissionImage.setBackgroundResource(R.drawable.permission_bt);
        // Bound to the view lifecycle owner, so the callback goes away with the view and is not
        // added twice when the view is re-created.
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

        binding.titleText.setText(R.string.PERMISSION_MAIN_TITLE_BLUETOOTH);
        binding.messageText.setText(R.string.STR_PMAC_MEG02);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        // Unbinding and nulling before super releases the destroyed view hierarchy; any later use
        // of binding would throw.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentActivity activity = getActivity();
        // Handles only request code 3, and only while the fragment is attached.
        if (activity != null && requestCode == 3) {
            // Only the first entry, BLUETOOTH_CONNECT, decides success: {GRANTED, DENIED} still
            // finishes with RESULT_OK. An empty array, as after an interrupted request, takes
            // neither branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The application is told via setTimerReady before success is reported.
                MediaApplication.setTimerReady(true);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                showPermissionDeniedDialog();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("onStart()");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Runs on every start, including the first one and a return from settings, so the
            // screen never stays up while the permission is held. The check also records the
            // current state as a side effect.
            if (PermissionChecker.hasBluetoothPermission(activity)) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
