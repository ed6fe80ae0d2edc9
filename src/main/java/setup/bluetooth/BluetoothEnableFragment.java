/*
 * Setup screen that prompts to turn Bluetooth on and finishes its activity with RESULT_OK once
 * Bluetooth is found enabled. onStart checks the adapter state and routes to onBluetoothOn2 or
 * onBluetoothOff2; the enable button starts the system enable request, whose result comes back
 * through onActivityResult. Skip and back follow one rule: in setup-wizard mode an exit
 * confirmation dialog appears, otherwise scanning is disallowed and the app restarts at
 * HomeActivity. The wizard flag travels in the arguments bundle built by newInstance and read in
 * onCreate.
 */
package setup.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;

import logging.Logger;

import app.databinding.ActionPanelBindingBase;

import app.device2.SetupDialogUtils;

import app.dialog.DialogButton;

import app.device3.BaseNetworkFragment;
import app.device3.SoundbarBaseActivity;

/**
 * This fragment asks the user to turn on Bluetooth and finishes
 * the activity once Bluetooth is on.
 */
public class BluetoothEnableFragment extends BaseNetworkFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is usable only while the view
     * exists.
     */
    private ActionPanelBindingBase binding;
    /**
     * Stays false unless the arguments carry is_setup_wizard set to true.
     */
    private boolean isSetupWizard = false;

    /**
     * Quit action of the exit dialog: opens HomeActivity, marks this activity canceled, then
     * finishAffinity closes it and the same-affinity activities below it in the task.
     */
    private void goToHomeAndDismiss(final AlertDialog dialog) {
        if (getActivity() != null) {
            getActivity().startActivity(new Intent(getActivity(), HomeActivity.class));
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finishAffinity();
            dialog.dismiss();
        }
    }

    public static BluetoothEnableFragment newInstance(final boolean setupWizard) {
        final BluetoothEnableFragment f = new BluetoothEnableFragment();

        final Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putBoolean("is_setup_wizard", setupWizard);
        f.setArguments(args);

        return f;
    }

    private void showExitDialog() {
        if (getActivity() != null) {
            SetupDialogUtils.createTwoButtonDialog(
                            getActivity(),
                            getString(R.string.message_setup_exit_title),
                            getString(R.string.message_setup_exit_description),
                            new DialogButton(
                                    R.string.menu_setup_quit,
                                    dialog -> goToHomeAndDismiss(dialog)), // Quit
                            new DialogButton(
                                    R.string.text_cancel,
                                    dialog -> dialog.dismiss()))
                    // Cancel
                    .show();
        }
    }

    private void requestBluetoothEnable(final View clickedView) {
        // The loading dialog belongs to SoundbarBaseActivity, so the enable request is only made
        // from that host; any other host gets no action.
        if (getActivity() != null && getActivity() instanceof SoundbarBaseActivity) {
            ((SoundbarBaseActivity) getActivity()).showLoadingDialog();
            final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 704 is the one onActivityResult matches.
            startActivityForResult(enableBtIntent, 704);
        }
    }

    private void onSkipClicked(final View clickedView) {
        if (getActivity() != null) {
            if (isSetupWizard) {
                showExitDialog();
            } else {
                // Outside the wizard, skipping turns scanning off before returning to
                // HomeActivity.
                MediaApplication.setScanAllowed(false);
                startActivity(new Intent(getActivity(), HomeActivity.class));
                getActivity().finishAffinity();
            }
        }
    }

    @Override
    public void onBluetoothOff2() {
        Logger.debug("onBluetoothOff()");

        if (getActivity() != null) {
            if (getActivity() instanceof SoundbarBaseActivity) {
                SoundbarBaseActivity activity = (SoundbarBaseActivity) getActivity();
                // Closes the loading dialog opened by requestBluetoothEnable; reached from onStart
                // when Bluetooth is off and from a declined enable request.
                activity.closeLoadingDialog();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Logger.debug("onActivityResult() %s, %s", requestCode, resultCode);
        if (requestCode == 704) {
            // An OK result is only logged; this method does not itself finish the activity.
            if (resultCode == Activity.RESULT_OK) {
                Logger.info("  -> Bluetooth ON");
            } else {
                onBluetoothOff2();
            }
        }
        // Every request code, matched or not, is also passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            isSetupWizard = args.getBoolean("is_setup_wizard");
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Views
        binding = DataBindingUtil.inflate(inflater, R.layout.action_panel, container, false);

        binding.enableButton.setOnClickListener(
                v -> requestBluetoothEnable(v));

        binding.skipButton.setOnClickListener(
                v -> onSkipClicked(v));

        if (getActivity() != null) {
            getActivity().setTitle(R.string.message_setup_bluetooth_title);
            // Registering with the view lifecycle owner removes the callback when the view is
            // destroyed, so a recreated view does not stack duplicate back handlers.
            getActivity()
                    .getOnBackPressedDispatcher()
                    .addCallback(
                            getViewLifecycleOwner(),
                            new OnBackPressedCallback(true) {
                                @Override
                                public void handleOnBackPressed() {
                                    if (getActivity() != null) {
                                        // Same branching as onSkipClicked, so back and skip behave
                                        // alike.
                                        if (isSetupWizard) {
                                            showExitDialog();
                                        } else {
                                            MediaApplication.setScanAllowed(false);
                                            startActivity(
                                                    new Intent(getActivity(), HomeActivity.class));
                                            getActivity().finishAffinity();
                                        }
                                    }
                                }
                            });
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Releases the binding so the destroyed view hierarchy is not held; binding must not be
        // touched after this point.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, so coming back with Bluetooth already on finishes the screen
        // immediately.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            onBluetoothOn2();
        } else {
            onBluetoothOff2();
        }
    }

    @Override
    public void onBluetoothOn2() {
        Logger.debug("onBluetoothOn()");
        if (getActivity() != null) {
            // RESULT_OK is what the starting activity receives when Bluetooth is on.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
