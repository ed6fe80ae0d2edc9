/*
 * Screen for a tone-based calibration step. It takes a built-in flag, a pro flag and a status code
 * from its arguments, and uses them to pick the layout, message and background. Its buttons are
 * wired to a VolumeControl, which is bound in onStart, unbound in onStop and released in
 * onDestroy. The controller reports back through the LevelListener methods: setLevel repaints the
 * two tone buttons, setFlag and refresh close the activity, and onToggle opens the error page.
 * CalibrationFragmentInjector must assign calibrationController before onStart runs.
 */
package app.calibration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.R;
import app.calibration2.CalibrationErrorFragment;
import app.calibration4.CalibrationState;
import app.calibration4.LevelListener;
import app.calibration4.VolumeControl;
import app.databinding.CalibrationBinding;
import app.device2.SetupDialogUtils;
import app.device3.WifiNetworkFragment;

import logging.Logger;

public class CalibrationFragment extends WifiNetworkFragment implements LevelListener {

    /**
     * Argument key for the status code. newInstance2 writes it, and onCreate reads it with a
     * default of 0 when it is absent.
     */
    static final String EXTRA_AI_ROOM_CALIBRATION_STATUS = "key_ai_room_calibration_status";

    private boolean brarolinBuiltIn;
    private boolean isJalviLinPro;
    private int calibrationStatus;
    /**
     * Assigned from outside by CalibrationFragmentInjector. Every lifecycle hook and click handler
     * uses it without a null check.
     */
    VolumeControl calibrationController;

    /**
     * Last status received through setLevel, starting at 0. The tone-button handlers read it to
     * decide whether a tap starts or stops a tone.
     */
    private int playStatus;

    /**
     * Null until onCreateView inflates it, so setLevel checks it before painting.
     */
    CalibrationBinding binding;

    private void gotoErrorPage() {
        Logger.debug("gotoErrorPage()");
        getActivity().getIntent();
        // Replaces this screen with CalibrationErrorFragment and passes the built-in flag on to
        // it.
        SetupDialogUtils.startFragment2(getActivity(), CalibrationErrorFragment.newInstance(2, brarolinBuiltIn), false);
    }

    private void onCalibrateSameClick(View view) {
        setFlag(true);
    }

    private void onStatusOneClick(View view) {
        // Toggles the first tone: when playStatus is 1 it sends 0, and when it is 0 or 2 it sends
        // 1. playStatus only changes when setLevel reports back, so two quick taps both send 1.
        calibrationController.setVolume(playStatus == 1 ? 0 : 1);
    }

    private void onStatusTwoClick(View view) {
        // Same toggle for the second tone: when playStatus is 2 it sends 0, and otherwise it sends
        // 2.
        calibrationController.setVolume(playStatus == 2 ? 0 : 2);
    }

    private void onDetailClick(View view) {
        // The action button sends setMute(true); retry sends the opposite value through
        // disableJalviLin.
        calibrationController.setMute(true);
    }

    private void onRetryClick(View view) {
        disableJalviLin();
    }

    /**
     * Packs the three values into arguments so they survive fragment re-creation. onCreate unpacks
     * them under the same keys.
     */
    public static CalibrationFragment newInstance2(boolean builtIn, boolean isCalibratedPro, int calibrationStatus) {
        Logger.debug("newInstance()");

        CalibrationFragment fragment = new CalibrationFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_brarolin_built_in", builtIn);
        args.putBoolean("key_is_room_cali_pro", isCalibratedPro);
        args.putInt(EXTRA_AI_ROOM_CALIBRATION_STATUS, calibrationStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the status first, even for values other than 0, 1 or 2, which leave the buttons
     * unchanged. Status 0 greys both buttons as stopped, 1 shows the first in red as playing, and
     * 2 does the same for the second. Each content description joins the button's label and its
     * state with a dash.
     */
    @Override
    public void setLevel(int status) {
        Logger.debug("onPlayStatus() %s", status);

        playStatus = status;
        if (binding != null) {
            switch (status) {
                case 0:
                    binding.statusOneButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_grey, 0, 0, 0);
                    binding.statusTwoButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_grey, 0, 0, 0);
                    binding.statusOneButton.setContentDescription(getString(R.string.calibration_display) + "-" + getString(R.string.compat_stopped));
                    binding.statusTwoButton.setContentDescription(getString(R.string.calibration_rear) + "-" + getString(R.string.compat_stopped));
                    break;

                case 1:
                    binding.statusOneButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_lg_red, 0, 0, 0);
                    binding.statusTwoButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_grey, 0, 0, 0);
                    binding.statusOneButton.setContentDescription(getString(R.string.calibration_display) + "-" + getString(R.string.compat_play));
                    binding.statusTwoButton.setContentDescription(getString(R.string.calibration_rear) + "-" + getString(R.string.compat_stopped));
                    break;

                case 2:
                    binding.statusOneButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_grey, 0, 0, 0);
                    binding.statusTwoButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_lg_red, 0, 0, 0);
                    binding.statusOneButton.setContentDescription(getString(R.string.calibration_display) + "-" + getString(R.string.compat_stopped));
                    binding.statusTwoButton.setContentDescription(getString(R.string.calibration_rear) + "-" + getString(R.string.compat_play));
                    break;
            }
        }
    }

    /**
     * Sends setMute(false) to the controller. The retry button reaches it through onRetryClick.
     */
    public void disableJalviLin() {
        calibrationController.setMute(false);
    }

    /**
     * Ignores the flag value and finishes the host activity, and does nothing when the fragment is
     * no longer attached.
     */
    @Override
    public void setFlag(boolean applied) {
        Logger.debug("onApply()");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onToggle(boolean enable) {
        Logger.debug("onError()");
        gotoErrorPage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");
        super.onCreate(savedInstanceState);

        // When there are no arguments, both flags stay false and the status stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            brarolinBuiltIn = bundle.getBoolean("key_brarolin_built_in");
            isJalviLinPro = bundle.getBoolean("key_is_room_cali_pro", false);
            calibrationStatus = bundle.getInt(EXTRA_AI_ROOM_CALIBRATION_STATUS);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("onCreateView()");

        binding = DataBindingUtil.inflate(inflater, R.layout.calibration, container, false);

        CalibrationState calibrationState = CalibrationState.fromStatus(calibrationStatus);
        // Any state other than CALIBRATED_SAME_AS_BEFORE gets the tone controls. In that one state
        // the action button accepts the result as it is through onCalibrateSameClick, which
        // finishes the activity, and the retry button is hidden.
        if (calibrationState != CalibrationState.CALIBRATED_SAME_AS_BEFORE) {
            binding.statusLayout.setVisibility(View.VISIBLE);

            if (isJalviLinPro) {
                String message = String.format("%s\n\n%s", getString(R.string.ai_room_calibration_pro_tone_play), getString(R.string.ai_room_calibration_pro_complete_step));
                binding.messageText.setText(message);
            } else {
                binding.messageText.setText(R.string.ai_room_calibration_tone_play);
            }

            binding.statusOneButton.setOnClickListener(this::onStatusOneClick);
            binding.statusTwoButton.setOnClickListener(this::onStatusTwoClick);
            binding.actionButton.setOnClickListener(this::onDetailClick);
            binding.retryButton.setOnClickListener(this::onRetryClick);
        } else {
            binding.statusLayout.setVisibility(View.GONE);

            if (isJalviLinPro) {
                binding.messageText.setText(R.string.bt_room_calibration_already_pro);
            }

            binding.actionButton.setOnClickListener(this::onCalibrateSameClick);
            binding.actionButton.setText(R.string.ai_room_calibration_use_as_is);
            binding.retryButton.setVisibility(View.GONE);
        }


        // The pro background takes precedence. The built-in flag only chooses between the other
        // two backgrounds.
        if (isJalviLinPro) {
            binding.backgroundView.setBackgroundResource(R.drawable.bg_calibration_pro);
        } else {
            binding.backgroundView.setBackgroundResource(brarolinBuiltIn ? R.drawable.bg_calibration_subwoofer : R.drawable.bg_calibration);
        }

        if (brarolinBuiltIn) {
            Logger.warn("brarolinBuiltIn is True");
        }


        // Runs after binding exists, so both buttons start grey and described as stopped, matching
        // playStatus 0.
        setLevel(0);

        requireActivity().setTitle(R.string.calibration_title);

        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        // When the controller is CalibrationPresenter, this clears its listener before its own
        // release.
        calibrationController.release();

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Binding here and unbinding in onStop ties the device connection to the time the screen
        // is started.
        calibrationController.bindService(getActivity());
    }

    @Override
    public void onStop() {
        calibrationController.unbindService(getActivity());

        super.onStop();
    }

    /**
     * Finishes the host activity when attached. The presenter calls this when no device is found
     * or when the device already reports CALIBRATED.
     */
    @Override
    public void refresh() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
