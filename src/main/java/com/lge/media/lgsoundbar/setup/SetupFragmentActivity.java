/*
 * Hosts the device setup steps in one activity whose title bar has a back button on the left and a
 * close button on the right. The intent's step number picks the first fragment, and step 0 or any
 * unknown step starts a fresh setup that clears the static state shared by the setup screens.
 * Nested instances, such as the add-device flow at step 3, are started for a result and pass
 * finish and reset results upward. Each nonzero-step instance ends with the same result until the
 * step-0 instance goes home or returns to its first screen.
 */
package com.lge.media.lgsoundbar.setup;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;
import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;

import app.setup.PairingGuideFragment;

import app.setup.wifi3.ScanFragment;

import app.setup4.CountryCodeFragment;

import app.setup2.SpeakerNameFragment;

import app.setup.devicename.DeviceNameFragment;

import app.device2.DeviceInfo;

import app.device2.PrefsStore;

import app.device2.SetupDialogUtils;

import app.errorlog.ErrorEventName;

import app.databinding.PlayerControlsBase;

import ble.speaker.DeviceScanResult;

import logging.Logger;

import wifi.security.WifiPasswordFragment;

import security.SecurityModeFragment;

import securitymode.SecurityModeSelectFragment;

import app.dialog.DialogButton;

import app.device3.SoundbarBaseActivity;

public class SetupFragmentActivity extends SoundbarBaseActivity {

    // setup state shared between the setup screens
    public static int selectedSecurityMode = -1;
    public static boolean isSoundBarWithNewBLE = false;
    public static String previouslySelectedSoundBar = "";
    public static boolean previouslySelected = false;

    private PlayerControlsBase binding;

    /**
     * Step number from the intent: 0 is the top-level setup, which goes home on finish, while
     * nonzero values make finish and reset report a result to the caller instead.
     */
    private int setupStep = 0;
    private DeviceScanResult scannedDevice;
    /**
     * True when this setup was opened to add a device; then gotoHome only finishes instead of also
     * opening the home screen.
     */
    private boolean isAdd;
    private int securityMode = 0;

    /**
     * INVISIBLE rather than GONE keeps the button's space in the bar; nothing happens before the
     * binding exists or after onDestroy clears it.
     */
    public void setBackButtonVisible(boolean visible) {
        if (binding != null) {
            binding.leftButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setActionListener(View.OnClickListener listener) {
        if (binding != null) {
            binding.rightButton.setOnClickListener(listener);
        }
    }

    public void setActionVisible(boolean visible) {
        if (binding != null) {
            binding.rightButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setStepTitle(String title) {
        if (binding != null) {
            binding.titleView.setText(title);
            binding.titleView.setContentDescription(getString(R.string.accessibility_word_style, title, 1));
        }
    }

    /**
     * Opens the Wi-Fi or Bluetooth exception screen for a result, with request code 300 for Wi-Fi
     * and 301 otherwise; onActivityResult then acts on the result code alone.
     */
    private void gotoExceptionPage(ExceptionActivity.ExceptionType type, boolean isSetupWizard) {
        Logger.debug("gotoExceptionPage()");

        Intent intent = new Intent(this, ExceptionActivity.class);
        intent.putExtra("exception_activity_type", type);
        intent.putExtra("is_setup_wizard", isSetupWizard);
        startActivityForResult(intent, type == ExceptionActivity.ExceptionType.WIFI ? 300 : 301);
    }

    /**
     * popBackStack only queues a pop, so the entry count stays the same during the loop, which
     * queues count minus one pops and leaves the first entry; with 4 entries, 3 pops leave the
     * root screen, and with one or none nothing is popped.
     */
    private void popToRoot() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount() - 1; i++) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Starts a nested setup at step 3 with request code 100; its finish or reset result comes back
     * through onActivityResult.
     */
    private void startAddDeviceFlow() {
        Intent intent = new Intent(this, SetupFragmentActivity.class);
        intent.putExtra("key_setup_step", 3);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes are checked before the request code, so any child returning canceled, 100,
        // 101, 98 or 99 triggers these actions whatever it was started for.
        if (resultCode == RESULT_CANCELED) {
            handleFinish();
        } else if (resultCode == 100) {
            handleResetSetup();
        } else if (resultCode == 101) {
            startAddDeviceFlow();
        } else if (resultCode == 98) {
            // Code 98 retries security-mode selection with false as the Bluetooth flag; 99 below
            // passes true.
            handleRetrySecurityMode(false);
        } else if (resultCode == 99) {
            handleRetrySecurityMode(true);
        } else if (requestCode == 703 && data != null && resultCode == RESULT_OK) {
            Logger.debug("REQUEST_CODE_SELECT_DEVICE");
            DeviceNameFragment tempFrag = (DeviceNameFragment) getSupportFragmentManager().getFragments().get(0);

            if (tempFrag != null && tempFrag.isAdded()) {
                tempFrag.checkAliasPermission2();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Logger.debug("onBackPressed()");

        // With one entry left, the top-level setup goes home and a nested one returns RESULT_OK to
        // its caller; with more entries the previous screen is popped.
        if (setupStep == 0 && getSupportFragmentManager().getBackStackEntryCount() == 1) {
            gotoHome();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");

        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_player_controls);

        binding.leftButton.setVisibility(View.VISIBLE);
        binding.rightButton.setVisibility(View.VISIBLE);

        // Fragments are created only on a first start; on recreation the fragment manager restores
        // them and only the fields are read back.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                setupStep = intent.getIntExtra("key_setup_step", 0);
                isAdd = intent.getBooleanExtra("key_add", false);
                scannedDevice = intent.getParcelableExtra("key_scanned_device");
                securityMode = intent.getIntExtra("key_show_security_mode", 0);

                Logger.debug("keySecurityMode = %s // step = %s", securityMode, setupStep);

                Fragment fragment = null;

                switch (setupStep) {
                    case 1:
                        PrefsStore.getInstance().setGuideError(true, ErrorEventName.SETUP_INIT);
                        fragment = SecurityModeSelectFragment.newInstance(0);
                        SetupDialogUtils.startFragment2(this, fragment, true);
                        break;
                    case 2:
                        // Step 2 needs a scanned device: a soundbar gets the pairing guide, and
                        // any other device gets the Wi-Fi password screen with the security mode;
                        // with no device nothing is shown.
                        if (scannedDevice != null) {
                            if (scannedDevice.isSoundBar()) {
                                fragment = PairingGuideFragment.newInstance();
                                SetupDialogUtils.startFragment2(this, fragment, true);
                            } else {
                                fragment = WifiPasswordFragment.newInstanceForDevice(scannedDevice, 0, securityMode);
                                SetupDialogUtils.startFragment2(this, fragment, true);
                            }
                        }
                        break;
                    case 3:
                        fragment = SpeakerNameFragment.newInstance();
                        SetupDialogUtils.startFragment2(this, fragment, true);
                        break;
                    case 4:
                        fragment = PairingGuideFragment.newInstance();
                        SetupDialogUtils.startFragment2(this, fragment, true);
                        break;
                    case 5:
                        fragment = new SecurityModeFragment();
                        SetupDialogUtils.startFragment2(this, fragment, true);
                        break;
                    case 6:
                        // The scan step hides the back button, and its close button also acts as
                        // back (see showSetupCloseDialog).
                        fragment = ScanFragment.newInstance(scannedDevice);
                        SetupDialogUtils.startFragment2(this, fragment, true);
                        binding.leftButton.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        // a fresh setup clears the state kept from earlier runs
                        selectedSecurityMode = -1;
                        isSoundBarWithNewBLE = false;
                        previouslySelectedSoundBar = "";
                        previouslySelected = false;
                        SetupDialogUtils.appendLog("CSBF");
                        Logger.info("resetting. selectedSecurityMode = -1, isSoundBarWithNewBLE = false,  previouslySelectedSoundBar = empty, previouslySelected = false");
                        fragment = CountryCodeFragment.newInstance();
                        SetupDialogUtils.startFragment2(this, fragment, true);
                        break;
                }
            }
        } else {
            setupStep = savedInstanceState.getInt("key_setup_step");
            isAdd = savedInstanceState.getBoolean("key_add");
            scannedDevice = savedInstanceState.getParcelable("key_scanned_device");
        }

        binding.leftButton.setOnClickListener(this::onBackClick);
        binding.rightButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected void onDestroy() {
        PrefsStore.getInstance().setGuideError(true, ErrorEventName.SETUP_INIT);

        if (binding != null) {
            binding.unbind();
        }
        binding = null;

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("key_setup_step", setupStep);
        outState.putBoolean("key_add", isAdd);
        outState.putParcelable("key_scanned_device", scannedDevice);

        super.onSaveInstanceState(outState);
    }

    private void handleFinish() {
        Logger.debug("handleFinish()");

        PrefsStore.getInstance().setGuideError(true, ErrorEventName.SETUP_INIT);

        // The top-level setup goes home; a nested one returns RESULT_CANCELED, which its parent's
        // onActivityResult turns into handleFinish again, so the close travels up to step 0.
        if (setupStep == 0) {
            gotoHome();
        } else {
            setResult(RESULT_CANCELED);

            finish();
        }
    }

    private void handleResetSetup() {
        Logger.debug("handleResetSetup()");

        PrefsStore.getInstance().setGuideError(true, ErrorEventName.SETUP_INIT);

        // The top-level setup returns to its first screen; a nested one returns 100, which its
        // parent handles by calling this method again.
        if (setupStep == 0) {
            popToRoot();
        } else {
            setResult(100);

            finish();
        }
    }

    public void gotoHome() {
        // In the add-device case home is not reopened, so finishing returns to whatever started
        // this activity; otherwise CLEAR_TOP reuses an existing home activity in the task and
        // drops the activities above it.
        if (!isAdd) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    private void handleRetrySecurityMode(boolean isBluetooth) {
        Logger.debug("handleRetrySecurityMode() %s", isBluetooth);

        PrefsStore.getInstance().setGuideError(true, ErrorEventName.SETUP_INIT);

        // pop to root
        popToRoot();

        // Wi-Fi is checked before Bluetooth, so with both off only the Wi-Fi exception screen
        // opens.
        ExceptionActivity.ExceptionType type = null;
        if (!DeviceInfo.isWifiConnected(this)) {
            type = ExceptionActivity.ExceptionType.WIFI;
        } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            type = ExceptionActivity.ExceptionType.BLUETOOTH;
        } else {
            Fragment fragment = null;
            // Passes 1 for a Bluetooth retry and 0 otherwise, the same 0 used at step 1.
            if (isBluetooth) {
                fragment = SecurityModeSelectFragment.newInstance(1);
            } else {
                fragment = SecurityModeSelectFragment.newInstance(0);
            }

            SetupDialogUtils.startFragment2(this, fragment, false);
            return;
        }

        gotoExceptionPage(type, true);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onCloseClick(View view) {
        showSetupCloseDialog();
    }

    private void onCloseConfirmed(AlertDialog dialog) {
        handleFinish();

        dialog.dismiss();
    }

    private void showSetupCloseDialog() {
        Logger.debug("showSetupCloseDialog() %s", setupStep == 6);

        // At the scan step the close button acts as back instead of asking; with one entry left,
        // that finishes the nested setup with RESULT_OK.
        if (setupStep == 6) {
            onBackPressed();
        } else {
            AlertDialog dialog = SetupDialogUtils.createTwoButtonDialog(
                    this,
                    getString(R.string.setup_close_title),
                    getString(R.string.setup_close_desc),
                    new DialogButton(R.string.setup_close_confirm, dialog1 -> onCloseConfirmed(dialog1)),
                    new DialogButton(R.string.setup_close_cancel, dialog1 -> dialog1.dismiss())
            );
            dialog.show();
        }
    }
}
