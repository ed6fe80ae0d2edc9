/*
 * Runs the consent screen for sharing reports from the speaker. newInstance stores the screen
 * type, the scanned DeviceInfo and a from-setup flag in arguments, and onCreate builds a
 * WifiSetupPresenter from them. The presenter is bound to its service in onStart, unbound in
 * onStop, and receives the checkbox state through setReportAgree when the positive button is
 * pressed. After consent, or after the dialog's primary action, finishIfReady acts only for type
 * 0: it opens HomeActivity on the Wi-Fi screen and clears the task, or it pops this fragment.
 * onWifiDisconnected, from ApiResponse, shows the Wi-Fi exception screen.
 */
package app.setup4;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.audio2.ScreenId;
import app.base.BaseFragment;
import app.device2.SetupDialogUtils;
import app.databinding.OptionDialogBinding;
import app.dialog.DialogButton;
import app.home.DeviceInfo;
import logging.Logger;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;
import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;

public class WifiAgreementFragment extends BaseFragment implements ApiResponse {
    private OptionDialogBinding binding;

    /**
     * Kept so a repeated tap does not stack another dialog while one is showing, and so
     * onDestroyView can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Created in onCreate, which the lifecycle runs before onStart, onStop and the click handlers
     * use it.
     */
    private ReportConsentHost presenter;

    /**
     * Type 0 is the only value for which finishIfReady leaves the screen. Any other value keeps it
     * open after consent.
     */
    private int type = 0;
    /**
     * Selects the exit in finishIfReady: true opens HomeActivity, false pops the back stack.
     */
    private boolean isFromSetup = false;

    /**
     * The scanned device read from the arguments. It is handed to the presenter and used as the
     * fallback in openHomeScreen.
     */
    private DeviceInfo device;

    private void onPrivacyClick(View view) {
        if (getActivity() != null) {
            SetupDialogUtils.openUrl(getActivity(), "https://g.co/cast/privacy");
        }
    }

    private void onAgreeToggleClick(View view) {
        toggleAgreement();
    }

    private void onContinueClick(View view) {
        showConfirmDialog();
    }

    private void onDeclineClick(View view) {
        sendConsent();
    }

    /**
     * exitSetup runs first through dismissDialogAndFinish, then the dialog closes, then
     * finishIfReady may navigate.
     */
    private void onDialogDismiss(AlertDialog alertDialog) {
        dismissDialogAndFinish();
        alertDialog.dismiss();
        finishIfReady();
    }

    /**
     * The device must be Parcelable for putParcelable. All three values travel in arguments, so
     * they are restored along with the fragment.
     */
    public static Fragment newInstance(int type, DeviceInfo device, boolean isFromSetup) {
        Logger.debug("newInstance()");
        Fragment fragment = new WifiAgreementFragment();
        Bundle args = new Bundle();
        args.putInt("key_type", type);
        args.putParcelable("key_scanned_device_fgatouf", device);
        args.putBoolean("key_is_from_setup_fgatouf", isFromSetup);
        fragment.setArguments(args);
        return fragment;
    }

    private void sendConsent() {
        // The local copy checks binding once. After onDestroyView the field is null and the click
        // is ignored.
        OptionDialogBinding optionDialogBinding = this.binding;
        if (optionDialogBinding != null) {
            boolean isEnabled = optionDialogBinding.enabledCheckBox.isChecked();
            // The checkbox state becomes the consent value. The presenter only logs it when it has
            // no service or no active device.
            this.presenter.setReportAgree(isEnabled);
            finishIfReady();
        }
    }

    private void showConfirmDialog() {
        showExitDialog();
    }

    private void popBackStack() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void toggleAgreement() {
        OptionDialogBinding optionDialogBinding = this.binding;
        if (optionDialogBinding != null) {
            // Inverts the current check state. Does nothing without a binding.
            optionDialogBinding.enabledCheckBox.setChecked(!this.binding.enabledCheckBox.isChecked());
        }
    }

    private void showExitDialog() {
        if (getActivity() != null) {
            Dialog dialog = this.dialog;
            // A new dialog is built only when none exists or the previous one is no longer
            // showing.
            if (dialog == null || !dialog.isShowing()) {
                // Only this button carries an action, and it runs onDialogDismiss. The second
                // button slot is passed as null.
                DialogButton primaryButton = new DialogButton(R.string.remove, this::onDialogDismiss);
                this.dialog = SetupDialogUtils.createTwoButtonDialog(
                        getActivity(), null, getString(R.string.wifi_agreement_cast_title),
                        primaryButton, null);
                this.dialog.show();
            }
        }
    }

    private void openHomeScreen() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.putExtra("home_fragment_type", ScreenId.WIFI);
            // Prefers the device the presenter resolved on the service and falls back to the
            // scanned device from the arguments.
            intent.putExtra("key_device", this.presenter.getCurrentDevice() != null ? this.presenter.getCurrentDevice() : this.device);
            startActivity(intent);
            // finishAffinity closes this activity and those below it in the task, so Back does not
            // return into setup.
            getActivity().finishAffinity();
        }
    }

    @Override
    public void moveToStep(int key) {
        // Pops this fragment before the base class moves to the requested step, so the agreement
        // screen is not left underneath.
        popBackStack();
        super.moveToStep(key);
    }

    public void finishIfReady() {
        // Does nothing unless the fragment is attached and type is 0.
        if (getActivity() != null && this.type == 0) {
            if (this.isFromSetup) {
                openHomeScreen();
            } else {
                popBackStack();
            }
        }
    }

    public void dismissDialogAndFinish() {
        exitSetup();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result (-1, Activity.RESULT_OK) for request codes 300 to 303 leads to the
        // home screen.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case 300, 301, 302, 303 -> openHomeScreen();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("key_type");
            device = args.getParcelable("key_scanned_device_fgatouf");
            isFromSetup = args.getBoolean("key_is_from_setup_fgatouf");
        }
        // Built even without arguments. device is then null, and setCurrentDevice opens sockets
        // without selecting a device.
        this.presenter = new WifiSetupPresenter(this, device);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Logger.debug("onCreateView()");
        this.binding = (OptionDialogBinding) DataBindingUtil.inflate(layoutInflater, R.layout.option_dialog, viewGroup, false);
        this.binding.messageText.setText(String.format("%s", getString(R.string.wifi_agreement_message1)));
        SpannableString spannable = new SpannableString(getString(R.string.wifi_agreement_message2));
        // lastIndexOf finds the last occurrence of each phrase. For example, a 40-character
        // message ending in a 14-character phrase gives start 26 and end 40. Each phrase must
        // occur in the message, because a missing one gives start -1 and setSpan rejects that
        // range.
        int startPrivacyPolicy = getString(R.string.wifi_agreement_message2).lastIndexOf(getString(R.string.privacy_policy));
        int endPrivacyPolicy = getString(R.string.wifi_agreement_message2).lastIndexOf(getString(R.string.privacy_policy)) + getString(R.string.privacy_policy).length();
        int startPrivacyNotice = getString(R.string.wifi_agreement_message2).lastIndexOf(getString(R.string.privacy_notice));
        int endPrivacyNotice = getString(R.string.wifi_agreement_message2).lastIndexOf(getString(R.string.privacy_notice)) + getString(R.string.privacy_notice).length();
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                SetupDialogUtils.openUrlFromResId(WifiAgreementFragment.this.getActivity(), R.string.privacy_policy_url);
            }
        }, startPrivacyPolicy, endPrivacyPolicy, 0);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                SetupDialogUtils.openUrlFromResId(WifiAgreementFragment.this.getActivity(), R.string.privacy_notice_url);
            }
        }, startPrivacyNotice, endPrivacyNotice, 0);
        // LinkMovementMethod is what routes taps to the ClickableSpan onClick handlers. Without it
        // the spans would not react to taps.
        this.binding.policyText.setMovementMethod(LinkMovementMethod.getInstance());
        this.binding.policyText.setText(spannable, TextView.BufferType.SPANNABLE);
        this.binding.actionText.setOnClickListener(this::onPrivacyClick);
        SetupDialogUtils.underlineAndColorText(getActivity(), this.binding.actionText);

        toggleAgreement();
        this.binding.headerLayout.setOnClickListener(this::onAgreeToggleClick);
        // The checkbox ends up checked whatever the toggle above did, so consent starts as on.
        this.binding.enabledCheckBox.setChecked(true);
        // negativeButton opens the confirmation dialog, and positiveButton submits the checkbox
        // state.
        this.binding.negativeButton.setOnClickListener(this::onContinueClick);
        this.binding.positiveButton.setOnClickListener(this::onDeclineClick);
        setToolbarTitle(R.string.wifi_settings);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view it was shown over.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.binding.unbind();
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        Logger.debug("onStart()");
        super.onStart();

        Logger.debug(String.valueOf(requireActivity().getSupportFragmentManager().getFragments()));

        // The service bind is skipped when no view binding exists.
        if (this.binding != null) {
            this.presenter.bindService(getActivity());
        }
    }

    @Override
    public void onStop() {
        // Pairs with the bind in onStart, so the service connection lasts only while the fragment
        // is started.
        this.presenter.unbindService(getActivity());
        super.onStop();
    }

    @Override
    public void onWifiDisconnected() {
        Logger.debug("onWiFiDisconnected()");
        // Both checks keep the exception screen from launching after the fragment is detached.
        if (getActivity() != null && getContext() != null) {
            showException(ExceptionActivity.ExceptionType.WIFI, true);
        }
    }
}
