/*
 * Asks for the record-audio runtime permission and finishes the hosting activity with RESULT_OK
 * once it is held. onStart finishes at once when PermissionChecker already reports the permission.
 * After a request, any denied permission without rationale shows a dialog leading to the app's
 * system settings page; otherwise success is re-read from PermissionChecker, not from the grant
 * array. Back finishes the activity and sets RESULT_CANCELED only outside settings mode.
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

import app.device3.BaseNetworkFragment;

public class MicPermissionFragment extends BaseNetworkFragment {

    private static class Arg {
        private static final String IS_SETTING = "is_setting";
    }
    /**
     * Defaults to false; only decides whether back sets RESULT_CANCELED.
     */
    private boolean isSetting = false;

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private DialogFooterBinding2 binding;

    /**
     * Opens this package's app-details settings page, where a permission that can no longer be
     * requested can be granted, and dismisses the dialog even when detached.
     */
    private void openAppSettings(AlertDialog alertDialog) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
            startActivity(intent);
        }
        alertDialog.dismiss();
    }

    public static MicPermissionFragment newInstance(boolean isSetting) {
        MicPermissionFragment fragment = new MicPermissionFragment();
        Bundle args = new Bundle();
        args.putBoolean(MicPermissionFragment.Arg.IS_SETTING, isSetting);
        fragment.setArguments(args);
        return fragment;

    }

    private void requestRecordAudioPermission() {
        // Request code 4 is not checked in onRequestPermissionsResult, which handles every result
        // it receives.
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 4);
    }

    /**
     * Shown only after a denial with no rationale left. The first button leads to app settings and
     * the second dismisses.
     */
    private void showPermissionDeniedDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialog dialog = SetupDialogUtils.createTwoButtonDialog(
                    activity,
                    null,
                    getString(R.string.P_MIC_ACCESS_DENIED),
                    new DialogButton(R.string.STR_SET_STORAGE_BTN1, this::openAppSettings),
                    new DialogButton(R.string.STR_SET_STORAGE_BTN2, Dialog::dismiss));
            dialog.show();
        }
    }

    /**
     * Runs the activity's back handling with no extra state change.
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
        requestRecordAudioPermission();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments built without newInstance keep false.
        if (getArguments() != null) {
            isSetting = getArguments().getBoolean(MicPermissionFragment.Arg.IS_SETTING, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_footer, container, false);
        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.allowButton.setOnClickListener(this::onPermissionClicked);
        // The microphone image marks this shared footer layout as the mic screen.
        binding.permissionImage.setBackgroundResource(R.drawable.permission_mic);

        // Bound to the view lifecycle, so the callback is removed with the view.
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

        binding.titleText.setText(R.string.PERMISSION_MAIN_TITLE_MIC);
        // The body text is the same string the denial dialog uses.
        binding.messageText.setText(R.string.P_MIC_ACCESS_DENIED);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the old hierarchy is released; binding is unusable afterwards.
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
            // The first entry that is denied with no rationale left shows the dialog and ends
            // handling. For example, {DENIED} with no rationale shows the dialog, while {DENIED}
            // with a rationale falls through, finds no permission and does nothing.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    showPermissionDeniedDialog();
                    return;
                }
            }

            // Re-reading the permission means an empty results array still finishes when the
            // permission is held, and the check records the state too.
            if (PermissionChecker.hasMicPermission(activity)) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Runs on every start, including a return from settings, so the screen is skipped
            // whenever the permission is already held.
            if (PermissionChecker.hasMicPermission(activity)) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
