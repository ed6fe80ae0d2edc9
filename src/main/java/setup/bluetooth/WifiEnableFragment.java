/*
 * Setup screen that explains why Wi-Fi is needed and offers a button to turn it on; when Wi-Fi
 * connects while the fragment is resumed, the activity finishes with RESULT_OK. The button uses
 * the injected WifiManager: on Android 10 and above it opens the system Wi-Fi settings, below that
 * it enables Wi-Fi directly, and either way it shows a loading dialog that finishSetup or
 * onWifiDisconnected later closes. Back follows the wizard rule: in setup-wizard mode an exit
 * dialog appears, otherwise auto refresh is disallowed and the app restarts at HomeActivity.
 * wifiManager3 and context are package-private so WifiEnableFragmentSetter can assign them.
 */
package setup.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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

import app.databinding.ListBaseBinding;

import app.device2.SetupDialogUtils;

import app.dialog.DialogButton;

import app.device3.WifiNetworkFragment;
import app.device3.SoundbarBaseActivity;

/**
 * This fragment shows explanation of WiFi enable and
 * shows a button that opens WiFi settings.
 */
public class WifiEnableFragment extends WifiNetworkFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private ListBaseBinding binding;
    /**
     * Stays false unless the arguments carry is_setup_wizard set to true.
     */
    private boolean isSetupWizard = false;

    /**
     * Must be assigned through WifiEnableFragmentSetter before the action button is clicked, since
     * openWifiSettings calls it directly.
     */
    WifiManager wifiManager3;
    Context context;

    /**
     * Closes the loading dialog shown by openWifiSettings, then reports RESULT_OK and finishes the
     * activity.
     */
    private void finishSetup() {
        if (getActivity() != null) {
            ((SoundbarBaseActivity) getActivity()).closeLoadingDialog();

            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * If WiFi is off, the following steps are performed:
     * <ul>
     *     <li>Open WiFi settings on Android 10 and above</li>
     *     <li>Turn on WiFi programmatically below Android 10</li>
     *     <li>Show a loading dialog</li>
     * </ul>
     *
     * @param clickedView A reference to the clicked View
     */
    private void openWifiSettings(final View clickedView) {
        // When Wi-Fi is already enabled, the click does nothing and no loading dialog appears.
        if (!wifiManager3.isWifiEnabled()) {
            // From Android 10 an app cannot switch Wi-Fi on itself, so the user is sent to the
            // settings screen instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // AndroidQ(Build.VERSION_CODES.Q)
                final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            } else {
                wifiManager3.setWifiEnabled(true);
            }
            // Show a loading dialog while WiFi is turning on
            ((SoundbarBaseActivity) requireActivity()).showLoadingDialogWithMessage(R.string.process_connecting_new);
        }
    }

    /**
     * Quit action of the exit dialog: opens HomeActivity, marks this activity canceled and closes
     * the task's same-affinity activities below it.
     */
    private void goToHomeAndDismiss(final AlertDialog dialog) {
        if (getActivity() != null) {
            getActivity().startActivity(new Intent(getActivity(), HomeActivity.class));
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finishAffinity();
            dialog.dismiss();
        }
    }

    public static WifiEnableFragment newInstance(final boolean setupWizard) {
        final WifiEnableFragment f = new WifiEnableFragment();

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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");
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
        binding = DataBindingUtil.inflate(inflater, R.layout.list_base, container, false);

        // The description string takes the settings label string as its format argument.
        binding.label.setText(
                getString(
                        R.string.setup_wifi_permission_description,
                        getString(R.string.setup_wifi_permission_settings)));

        // Events
        binding.actionButton.setOnClickListener(
                clickedView -> openWifiSettings(clickedView));

        if (getActivity() != null) {
            getActivity().setTitle(R.string.setup_wifi_permission_title);
            // Tied to the view lifecycle owner, so the callback is removed with the view and not
            // duplicated when the view is recreated.
            getActivity()
                    .getOnBackPressedDispatcher()
                    .addCallback(
                            getViewLifecycleOwner(),
                            new OnBackPressedCallback(true) {
                                @Override
                                public void handleOnBackPressed() {
                                    if (getActivity() != null) {
                                        if (isSetupWizard) {
                                            showExitDialog();
                                        } else {
                                            // Unlike the Bluetooth screen, leaving here turns auto
                                            // refresh off rather than scanning.
                                            MediaApplication.setAutoRefreshAllowed(false);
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
        // used afterwards.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        Logger.debug("onStart()");
        super.onStart();
        // The pending settings-sync flag is cleared on every start, including returns from the
        // Wi-Fi settings screen.
        MediaApplication.setSettingsSyncPending(false);
    }

    @Override
    public void onWifiConnected() {
        Logger.debug("onWiFiConnected()");
        super.onWifiConnected();

        // Finishes only while resumed, so a connection reported while the user is still in the
        // settings screen leaves the activity and its loading dialog in place.
        if (isResumed()) finishSetup();
    }

    @Override
    public void onWifiDisconnected() {
        // Only the loading dialog closes; the screen stays open so the user can try again.
        if (getActivity() != null) {
            ((SoundbarBaseActivity) getActivity()).closeLoadingDialog();
        }
    }
}
