/*
 * Shows why a room calibration attempt failed and offers a retry. onCreate reads the error type
 * and flags from the arguments. onCreateView renders at once except for rear errors and reverse
 * errors, which wait for onCompleted. WifiRearSupportChecker calls that callback on its listener
 * once its service, bound in onStart, connects with an active device. Retry relaunches calibration
 * and the rear link opens the rear speaker screen; both then finish the host activity.
 */
package app.calibration2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.audio2.ScreenId;
import app.calibration4.CalibrationError;
import app.calibration4.CompletionListener;
import app.calibration4.ReadyChecker;
import app.databinding.AbstractItemBinding;
import app.device2.SetupDialogUtils;
import app.device3.WifiNetworkFragment;
import logging.Logger;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;

/**
 * Fragment to show Room Calibration error
 */
public class CalibrationErrorFragment extends WifiNetworkFragment implements CompletionListener {

    /**
     * Null until onCreateView; the UI methods return early without it.
     */
    AbstractItemBinding binding;
    /**
     * Injected by CalibrationErrorFragmentInjector, bound in onStart and unbound in onStop. It is
     * asked isRearSupported only for a reverse rear error.
     */
    ReadyChecker rearSupport;
    /**
     * Starts at 2, the generic case in onCompleted, and stays 2 only when the fragment has no
     * arguments. If arguments lack key_error, Bundle.getInt yields 0.
     */
    private int errorType = 2;
    private boolean brarolin;
    /**
     * Pro flag: selects the no-link icon over the brarolin-based icons, and the pro calibration
     * screen on retry.
     */
    private boolean jalviLinPro;
    /**
     * Sends onCompleted into the rear error branch and always defers the first render.
     */
    private boolean rearError;

    /**
     * Relaunches calibration, then finishes the host activity so this error screen does not remain
     * behind it.
     */
    private void onCalibrateClick(View it) {
        startCalibrationActivity();
        requireActivity().finish();
    }

    /**
     * Tap handler for the whole title. Only with touch exploration on does it open the rear change
     * screen; otherwise taps act only through the bracketed span.
     */
    private void onErrorLinkClick(View it) {
        if (getContext() == null) {
            return;
        }
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am.isTouchExplorationEnabled()) {
            startRearChangeActivity2();
        }
    }

    private void onGuideClick(View it) {
        startGuideWifiActivity();
    }

    /**
     * Keys must match those read in onCreate. The pro and rear flags are absent here and read as
     * false.
     */
    public static CalibrationErrorFragment newInstance(int errorType, boolean isBrarolin) {
        CalibrationErrorFragment fragment = new CalibrationErrorFragment();
        Bundle args = new Bundle();
        args.putInt("key_error", errorType);
        args.putBoolean("key_brarolin_built_in", isBrarolin);
        fragment.setArguments(args);
        return fragment;
    }

    public static CalibrationErrorFragment newInstanceWithRear(int errorType, boolean isBrarolin, boolean isJalviLinPro, boolean isRearError) {
        CalibrationErrorFragment fragment = new CalibrationErrorFragment();
        Bundle args = new Bundle();
        args.putInt("key_error", errorType);
        args.putBoolean("key_brarolin_built_in", isBrarolin);
        args.putBoolean("key_is_room_cali_pro", isJalviLinPro);
        args.putBoolean("key_is_rear_error", isRearError);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inner class, so the span can call the enclosing fragment's rear change launcher.
     */
    class ChangeRearSpan extends ClickableSpan {
        ChangeRearSpan() {}

        @Override
        public void onClick(@NonNull View widget) {
            CalibrationErrorFragment.this.startRearChangeActivity2();
        }
    }

    /**
     * Generic failure: subtitle and icon follow the brarolin flag, except that the pro flag forces
     * the no-link icon.
     */
    private void showOtherErrorUi() {
        Logger.debug("showErrorOtherCasesUI()");
        if (binding == null) {
            return;
        }
        if (getContext() != null) {
            binding.subtitleText.setText(brarolin ? R.string.cali_setting_xl : R.string.cali_setting_no_xl);
            if (jalviLinPro) {
                binding.icon.setBackgroundResource(R.drawable.ic_popup_setting_wifi_nolink_result);
            } else {
                binding.icon.setBackgroundResource(brarolin ? R.drawable.ic_popup_set_wifi_link_calibration_xl : R.drawable.ic_popup_set_wifi_link_calibration_no_xl);
            }
        } else {
            Logger.info("showErrorOtherCasesUI -> context is null");
        }
    }

    private void showReverseWithSptUi() {
        Logger.debug("showErrorReverseWithSPTUI()");
        if (binding == null) {
            return;
        }
        SpannableString ss = new SpannableString(String.format("%s %s", getString(R.string.room_calibration_setup_phone_reverse_description), getString(R.string.room_calibration_setup_phone_reverse_change_phone_description)));
        // The span covers the last bracketed change-rear label in the joined text. Example: the
        // text "Turned around. Tap [Change]" with label "Change" gives s = 19 and e = 19 + 8 = 27.
        int s = String.format("%s %s", getString(R.string.room_calibration_setup_phone_reverse_description), getString(R.string.room_calibration_setup_phone_reverse_change_phone_description)).lastIndexOf("[" + getString(R.string.tv_ros_overlay_change_rear) + "]");
        int e = String.format("%s %s", getString(R.string.room_calibration_setup_phone_reverse_description), getString(R.string.room_calibration_setup_phone_reverse_change_phone_description)).lastIndexOf("[" + getString(R.string.tv_ros_overlay_change_rear) + "]") + ("[" + getString(R.string.tv_ros_overlay_change_rear) + "]").length();
        // The span reacts to taps only because the title's movement method is set to
        // LinkMovementMethod.
        ss.setSpan(new ChangeRearSpan(), s, e, 0);
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.titleText.setText(ss, TextView.BufferType.SPANNABLE);
        binding.titleText.setOnClickListener(this::onErrorLinkClick);
    }

    /**
     * Without rear support no link is offered; the help text takes the place of the change-phone
     * text.
     */
    private void showReverseWithoutSptUi() {
        Logger.debug("showErrorReverseWithoutSPTUI()");
        if(binding != null) {
            binding.titleText.setText(String.format("%s %s", getString(R.string.room_calibration_setup_phone_reverse_description), getString(R.string.room_calibration_setup_phone_reverse_help_description)));
        }
    }

    /**
     * Opens the Wi-Fi connection guide with brarolin type 0. Unlike the other launchers, it leaves
     * the host activity running.
     */
    private void startGuideWifiActivity() {
        Intent intent = new Intent(getActivity(), NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.BRAROLIN_CONNECTION_GUIDE_WIFI);
        intent.putExtra("key_brarolin_type", 0);
        startActivity(intent);
    }

    private  void startCalibrationActivity() {
        Intent intent = new Intent(getActivity(), NormalFragmentActivity.class);
        // The pro flag picks which calibration screen is relaunched. The brarolin flag is passed on
        // under a key without the "key_" prefix.
        intent.putExtra("base_normal_fragment_type", jalviLinPro ? ScreenId.AI_ROOM_CALIBRATION_PRO : ScreenId.AI_ROOM_CALIBRATION);
        intent.putExtra("brarolin_built_in", brarolin);
        startActivity(intent);
    }

    /**
     * Does nothing without an attached activity. Finishing the host after launching keeps this
     * error screen off the back path.
     */
    private void startRearChangeActivity2() {
        Logger.debug("startRearChangeActivity()");
        if (getActivity() != null) {
            Intent mIntent = new Intent(getActivity(), NormalFragmentActivity.class);
            mIntent.putExtra("base_normal_fragment_type", ScreenId.SPEAKER_SETTING_WIFI_CHANGE_REAR);
            startActivity(mIntent);
            requireActivity().finish();
        }
    }

    @Override
    public void onCompleted() {
        Logger.debug("updateView()");
        if (binding == null) {
            return;
        }
        if (getContext() == null) {
            Logger.info("context is NULL");
            return;
        }
        // Non-rear errors: type 2 is generic, 0 asks to pair over Bluetooth and adds a guide link,
        // and 1 shows the error comment. Any other value leaves the layout as inflated.
        if (!rearError) {
            if (errorType == 2) {
                showOtherErrorUi();
                return;
            }
            if (errorType == 0) {
                binding.subtitleText.setText(R.string.cali_setting_couple_bluetooth);
                binding.valueText.setVisibility(View.VISIBLE);
                binding.valueText.setOnClickListener(this::onGuideClick);
                binding.icon.setBackgroundResource(jalviLinPro ? R.drawable.ic_popup_setting_wifi_nolink_result : R.drawable.ic_popup_setting_wifi_none_result);
                SetupDialogUtils.underlineAndColorText(getActivity(), binding.valueText);
                return;
            }
            if (errorType == 1) {
                binding.subtitleText.setText(R.string.cali_setting_error_comment);
                if (jalviLinPro) {
                    binding.icon.setBackgroundResource(R.drawable.ic_popup_setting_wifi_nolink_result);
                } else {
                    binding.icon.setBackgroundResource(brarolin ? R.drawable.ic_popup_set_wifi_link_calibration_xl : R.drawable.ic_popup_set_wifi_link_calibration_no_xl);
                }
                return;
            }
            return;
        }
        // Rear errors share the no-link icon and subtitle; the switch changes only the title.
        binding.titleText.setVisibility(View.VISIBLE);
        binding.icon.setBackgroundResource(R.drawable.ic_popup_setting_wifi_nolink_result);
        binding.subtitleText.setText(R.string.cali_setting_xl);
        Logger.info("error : %s", CalibrationError.fromStatus(errorType));
        switch (CalibrationError.fromStatus(errorType)) {
            case ERROR_REVERSE:
                // Relies on state from the bound rear checker, which onCreateView does not wait
                // for, so a reverse error is first rendered from onCompleted.
                if (rearSupport.isRearSupported()) {
                    showReverseWithSptUi();
                } else {
                    showReverseWithoutSptUi();
                }
                break;
            case ERROR_BRAROLIN_VERIFICATION_FAILED:
                binding.titleText.setText(String.format("%s\n\n%s", getString(R.string.cali_setting_no_reverse_brarolin_fail_error_title), getString(R.string.phone_connect_sub_title)));
                break;
            case ERROR_PHONE_TIMER:
                // Phone timer errors show no title at all.
                binding.titleText.setVisibility(View.GONE);
                break;
            case ERROR_TWO_PHONE_SET_CALIBRATION:
                binding.titleText.setText(R.string.cali_setting_no_reverse_two_phone_error_title);
                break;
            case ERROR_REAR_VERIFICATION_FAILED:
                binding.titleText.setText(String.format("%s\n\n%s", getString(R.string.cali_setting_no_reverse_rear_fail_error_title), getString(R.string.cali_setting_no_reverse_rear_fail_error_comment)));
                break;
            default:
                binding.titleText.setText(String.format("%s\n\n%s", getString(R.string.cali_setting_no_reverse_error_title), getString(R.string.cali_setting_no_reverse_error_update)));
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the field defaults remain, including errorType 2.
        Bundle bundle = getArguments();
        if (bundle != null) {
            errorType = bundle.getInt("key_error");
            brarolin = bundle.getBoolean("key_brarolin_built_in");
            jalviLinPro = bundle.getBoolean("key_is_room_cali_pro", false);
            rearError = bundle.getBoolean("key_is_rear_error", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.item, container, false);
        binding.actionButton.setOnClickListener(this::onCalibrateClick);
        // Example: errorType 1 with rearError false renders here at once; with rearError true,
        // nothing is filled in until onCompleted.
        if (!rearError && CalibrationError.fromStatus(errorType) != CalibrationError.ERROR_REVERSE) {
            onCompleted();
        }
        requireActivity().setTitle(R.string.room_calibration_fail_dialog_title);
        return binding.getRoot();
    }

    /**
     * Binding here lets the checker report back through onCompleted or refresh while the screen is
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        rearSupport.bindService(getActivity());
    }

    @Override
    public void onStop() {
        rearSupport.unbindService(getActivity());
        super.onStop();
    }

    @Override
    public void onToggle(boolean stateToggle) {
    }

    /**
     * Closes the screen. WifiRearSupportChecker calls refresh on its listener when no device is
     * found.
     */
    @Override
    public void refresh() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
