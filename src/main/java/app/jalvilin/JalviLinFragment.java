/*
 * Shows calibration progress and sends each calibration outcome to the next screen. The three
 * flags given to newInstance travel in the fragment arguments and are read back in onCreate. In
 * onCreateView they choose the animated icon and whether the button row shows. onStart hands two
 * of the flags to the injected RecordingControl presenter before binding its service, and onStop
 * unbinds it. The StepListener callbacks that a presenter calls then update the percentage, ask
 * the user to confirm in a two-button dialog, or open a completion or error fragment through
 * SetupDialogUtils.startFragment2. presenter must be injected before onStart and is released in
 * onDestroy.
 */
package app.jalvilin;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import logging.Logger;

import app.databinding.ProgressCardBinding;

import app.dialog.DialogButton;

import app.device2.SetupDialogUtils;

import app.device3.WifiNetworkFragment;

import app.calibration.CalibrationFragment;

import app.calibration2.CalibrationErrorFragment;

import app.calibration4.RecordingControl;
import app.calibration4.StepListener;

public class JalviLinFragment extends WifiNetworkFragment implements StepListener {
    /**
     * Assigned in onCreateView and never cleared, so setProgress's null check only covers calls
     * made before the view is first created.
     */
    ProgressCardBinding binding;
    private static final String KEY_BRAROLIN_BUILTIN = "key_brarolin_built_in";
    /**
     * Arguments key for the flag held in isJalviLinPro; the key and the field names differ, so
     * newInstance and onCreate must both use this constant.
     */
    private static final String KEY_IS_ROOM_CALI_PRO = "key_is_room_cali_pro";
    private static final String KEY_IS_MIC_SUPPORT = "key_is_mic_support";
    private boolean brarolinBuiltIn;
    private boolean isJalviLinPro;
    private boolean isMicSupport;
    private AlertDialog progressDialog;
    /**
     * Set from outside by JalviLinFragmentInjector and used without null checks from onStart
     * onward, so it must be injected before the fragment starts.
     */
    RecordingControl presenter;

    /**
     * The flags go into the arguments rather than straight into fields, so they are restored with
     * the fragment and read back in onCreate.
     */
    public static JalviLinFragment newInstance(boolean brarolinBuiltIn,
                                               boolean isJalviLinPro,
                                               boolean isMicSupport) {
        JalviLinFragment fragment = new JalviLinFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_BRAROLIN_BUILTIN, brarolinBuiltIn);
        bundle.putBoolean(KEY_IS_ROOM_CALI_PRO, isJalviLinPro);
        bundle.putBoolean(KEY_IS_MIC_SUPPORT, isMicSupport);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refresh() {
        // Ends the whole host activity, not just this fragment; with no attached activity it does
        // nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCalibrationCompleted(int status) {
        Logger.debug("onCompleted()");
        // status is the device's calibration status, which the presenter forwards when it is
        // CALIBRATING_SECOND_STEP or CALIBRATED_SAME_AS_BEFORE.
        SetupDialogUtils.startFragment2(getActivity(), CalibrationFragment.newInstance2(brarolinBuiltIn, isJalviLinPro, status), false);
    }

    @Override
    public void onToggle(boolean booleanValue) {
        // The boolean is ignored: an error toggle of true or false opens the same error page.
        openInfoActivity();
    }

    @Override
    public void setState(int state) {
        Logger.debug("gotoRearErrorPage() %s", state);
        // state is either a rear error code from the device or one of the fixed codes 888 and 999
        // the presenter sends, passed unchanged to the rear error page.
        SetupDialogUtils.startFragment2(getActivity(), CalibrationErrorFragment.newInstanceWithRear(state, brarolinBuiltIn, isJalviLinPro, true), false);

    }

    private void openInfoActivity() {
        // Uses the fixed code 2 and only brarolinBuiltIn, unlike setState, which also passes
        // isJalviLinPro.
        SetupDialogUtils.startFragment2(getActivity(), CalibrationErrorFragment.newInstance(2, brarolinBuiltIn), false);
    }

    @Override
    public void setProgress(int i) {
        Logger.debug("updateView() %s", i);
        if (binding != null) {
            // Example: 45 becomes the text "45%" and moves the bar to 45; values are not clamped
            // here.
            binding.bodyText.setText(String.format("%d%%", i));
            binding.progressBar.setProgress(i);
        }
    }

    @Override
    public void setFirstStep(int status) {
        // Builds a new dialog only when none exists or the last one is no longer showing, so
        // repeated verification failures do not stack dialogs; status is not used.
        if ((this.progressDialog == null) || (!this.progressDialog.isShowing())) {
            this.progressDialog = SetupDialogUtils.createTwoButtonDialog(
                    getActivity(),
                    null,
                    getString(2131755061),
                    new DialogButton(2131755758, dialog -> onConfirmPositive(dialog)),
                    new DialogButton(2131755177, dialog -> onConfirmNegative(dialog))
            );
            this.progressDialog.show();
        }
    }

    @Override
    public void setActive(boolean paramBoolean) {
        Logger.debug("onStarted() %s", new Object[]{Boolean.valueOf(paramBoolean)});
        // A started flag of false from the device closes the activity; true only logs.
        if ((!paramBoolean) && (getActivity() != null)) {
            getActivity().finish();
        }
    }

    private void onConfirmPositive(AlertDialog dialog) {
        // The positive answer asks the presenter to make the device ignore the mobile error;
        // calibration is not stopped.
        presenter.setRecording(true);
        dialog.dismiss();
    }

    private void onConfirmNegative(AlertDialog dialog) {
        // The negative answer stops the calibration run, the same as the cancel button.
        presenter.setPlaying(false);
        dialog.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments all three flags keep their default of false.
        if (args != null) {
            this.brarolinBuiltIn = args.getBoolean(KEY_BRAROLIN_BUILTIN);
            this.isJalviLinPro = args.getBoolean(KEY_IS_ROOM_CALI_PRO, false);
            this.isMicSupport = args.getBoolean(KEY_IS_MIC_SUPPORT, false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, 2131427396, container, false);
        binding.confirmButton.setOnClickListener(this::onButtonClicked);
        binding.subtitleText.setText(getString(2131755072));
        // Pro mode uses one fixed animation, otherwise brarolinBuiltIn chooses between two; every
        // choice must be an animation drawable, since the background is cast and started just
        // below.
        if (isJalviLinPro) {
            binding.iconImage.setBackgroundResource(2131165547);
        } else {
            binding.iconImage.setBackgroundResource(brarolinBuiltIn ? 2131165536 : 2131165548);
        }
        ((AnimationDrawable) binding.iconImage.getBackground()).start();
        Logger.info(brarolinBuiltIn ? "brarolinBuiltIn = true" : "brarolinBuiltIn = false");
        // The button row is visible only in pro mode.
        binding.buttonRow.setVisibility(isJalviLinPro ? View.VISIBLE : View.GONE);
        // Starts the label and bar at 0% before any progress arrives.
        setProgress(0);
        requireActivity().setTitle(2131755046);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Runs after onStop has already unbound the service, so release is the last call made on
        // the presenter.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // isJalviLinPro becomes the presenter's ignoreMobileError. Both flags are set before
        // bindService so they are in place for the connection callback.
        presenter.setCalibrating(isJalviLinPro);
        presenter.setEnabledState(isMicSupport);
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        // Mirrors bindService in onStart, so each start and stop pair binds and unbinds once.
        presenter.unbindService(getActivity());
        super.onStop();
    }

    private void onButtonClicked(View v) {
        cancelCalibration();
    }

    public void cancelCalibration() {
        presenter.setPlaying(false);
        // Disabling the button keeps a second tap from sending another stop request.
        binding.confirmButton.setEnabled(false);
    }
}
