/*
 * Shows a Wi-Fi or Bluetooth exception screen, picked by the intent's type extra, under a title
 * bar with no back button. Inside the setup wizard, the right button asks before leaving. Outside
 * it, the button calls setAutoRefreshAllowed(false) for Wi-Fi or setScanAllowed(false) otherwise,
 * then opens home and finishes this activity and those below it with the same affinity. Both ways
 * out set RESULT_CANCELED, and the type and wizard flag are saved and restored across recreation.
 */
package com.lge.media.lgsoundbar.setup.exception;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;

import app.device2.SetupDialogUtils;

import setup.bluetooth.BluetoothEnableFragment;

import setup.bluetooth.WifiEnableFragment;

import logging.Logger;

import app.databinding.PlayerControlsBase;

import app.dialog.DialogButton;

import app.device3.SoundbarBaseActivity;

public class ExceptionActivity extends SoundbarBaseActivity {

    private PlayerControlsBase binding;

    /**
     * Overwritten by the intent extra on a first start, so this default matters only when no
     * intent is present.
     */
    private ExceptionType exceptionType = ExceptionType.WIFI;
    private boolean isSetupWizard = false;

    private void onActionClick(View view) {
        if (isSetupWizard) {
            showExitDialog();
        } else {
            // Any type other than WIFI, which here means BLUETOOTH, turns off scanning instead.
            if (exceptionType == ExceptionType.WIFI) {
                MediaApplication.setAutoRefreshAllowed(false);
            } else {
                MediaApplication.setScanAllowed(false);
            }

            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            setResult(RESULT_CANCELED);
            finishAffinity();
        }

    }

    public enum ExceptionType {
        WIFI,
        BLUETOOTH
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_player_controls);
        // GONE, unlike the setup screen's INVISIBLE, so the back button takes no space in the bar.
        binding.leftButton.setVisibility(View.GONE);

        binding.rightButton.setOnClickListener(this::onActionClick);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                exceptionType = (ExceptionType) intent.getSerializableExtra("exception_activity_type");
                isSetupWizard = intent.getBooleanExtra("is_setup_wizard", false);
                // Without a type no screen can be chosen, so the activity backs out at once.
                if (exceptionType != null) {
                    Fragment fragment = null;
                    switch (exceptionType) {
                        case WIFI:
                            fragment = WifiEnableFragment.newInstance(isSetupWizard);
                            break;
                        case BLUETOOTH:
                            fragment = BluetoothEnableFragment.newInstance(isSetupWizard);
                            break;
                    }

                    SetupDialogUtils.startFragment2(this, fragment, false);
                } else {
                    onBackPressed();
                }
            }
        } else {
            // On recreation only the fields are restored; the fragment comes back through the
            // fragment manager.
            exceptionType = (ExceptionType) savedInstanceState.getSerializable("exception_activity_type");
            isSetupWizard = savedInstanceState.getBoolean("is_setup_wizard");
        }
    }

    @Override
    protected void onDestroy() {
        binding.unbind();
        binding = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("exception_activity_type", exceptionType);
        outState.putBoolean("is_setup_wizard", isSetupWizard);

        super.onSaveInstanceState(outState);
    }

    /**
     * Routes title calls to the bar's title view with a spoken description. Super is not called,
     * so the window title stays unchanged, and calls made before the binding exists are ignored.
     */
    @Override
    public void setTitle(int titleId) {
        if (binding != null) {
            binding.titleView.setText(titleId);
            binding.titleView.setContentDescription(getString(R.string.accessibility_word_style, getString(titleId), 1));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (binding != null) {
            binding.titleView.setText(title);
            binding.titleView.setContentDescription(getString(R.string.accessibility_word_style, title, 1));
        }
    }

    /**
     * Same exit as the non-wizard path of onActionClick, but without the refresh or scan calls.
     */
    private void onExitConfirmed(AlertDialog dialog) {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        setResult(RESULT_CANCELED);
        finishAffinity();

        dialog.dismiss();
    }

    private void showExitDialog() {
        AlertDialog dialog = SetupDialogUtils.createTwoButtonDialog(
                this,
                getString(R.string.setup_close_title),
                getString(R.string.setup_close_desc),
                new DialogButton(R.string.setup_close_confirm, dialog1 -> onExitConfirmed(dialog1)),
                new DialogButton(R.string.setup_close_cancel, dialog1 -> dialog1.dismiss())
        );
        dialog.show();
    }
}
