/*
 * Runs a calibration start screen whose device logic lives in an injected presenter. onCreate
 * reads the two mode flags from the arguments, and onCreateView inflates the layout and wires the
 * save and cancel buttons. onStart hands the pro flag to the presenter and binds its service, and
 * onStop and onDestroy unbind and release it. The presenter answers through the ThresholdListener
 * callbacks, which either replace this screen with another fragment or finish the activity.
 * micAvailable is state shared by the mic probes, the permission result and the navigation; it is
 * forwarded to JalviLinFragment when calibration starts.
 */
package app.calibration3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.R;
import app.calibration2.CalibrationErrorFragment;
import app.calibration4.CalibrationError;
import app.calibration4.CalibrationView;
import app.calibration4.ThresholdListener;
import app.databinding.ActionBarBaseBinding;
import app.device2.SetupDialogUtils;
import app.device3.WifiNetworkFragment;
import app.dialog.DialogButton;
import logging.Logger;
import app.permission.PermissionChecker;
import app.jalvilin.JalviLinFragment;

/**
 * Checks brarolin and mic status through the presenter, then routes to JalviLinFragment or
 * CalibrationErrorFragment. In room-cali-pro mode it stays on this screen, probes the mic and
 * rebinds the button to start calibration.
 */
public class CalibrationFragment extends WifiNetworkFragment implements ThresholdListener {
    /**
     * Read once in onCreate and passed unchanged to every fragment this screen opens. In non-pro
     * mode it also picks the logo.
     */
    private boolean brarolinBuiltIn;
    /**
     * Selects pro mode: the pro texts in onCreateView, the mic probe in onBrarolinAndMicStatus,
     * and the rearEnabled flag handed to the presenter in onStart.
     */
    private boolean isJalviLinPro;
    /**
     * Assigned from outside by CalibrationFragment_MembersInjector.injectPresenter, not in this
     * class. onStart, onStop and onDestroy all dereference it, so injection has to happen before
     * the fragment starts.
     */
    CalibrationView presenter;

    /**
     * Result of the latest mic probe. onCreate sets it to false, and it changes only after a
     * pro-mode probe or a request-401 activity result.
     */
    private boolean micAvailable;

    /**
     * Null until onCreateView runs with an activity attached; updateViewUi checks it before
     * touching any view.
     */
    ActionBarBaseBinding binding;

    /**
     * These argument keys must match the ones read in onCreate. The pro flag is stored under
     * key_is_room_cali_pro.
     */
    public static CalibrationFragment newInstance(boolean brarolinBuiltIn, boolean isJalviLinPro) {
        CalibrationFragment fragment = new CalibrationFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_brarolin_built_in", brarolinBuiltIn);
        args.putBoolean("key_is_room_cali_pro", isJalviLinPro);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and button wiring happen only while an activity is attached.
        if (getActivity() != null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.action_bar_base, container, false);
            // onCreate has already read isJalviLinPro from the arguments, since it runs before
            // onCreateView.
            if (isJalviLinPro) {
                // Pro mode replaces the subtitle, title, logo and button label with fixed
                // resources.
                binding.subtitleText.setText(2131755073);
                binding.titleText.setText(2131755080);
                binding.logoImage.setBackgroundResource(2131165537);
                binding.saveButton.setText(2131755633);
            } else {
                // Non-pro mode keeps the layout's texts and only chooses the logo:
                // icon_calibration when brarolinBuiltIn is true, another fixed drawable otherwise.
                binding.logoImage.setBackgroundResource(brarolinBuiltIn ? R.drawable.icon_calibration : 2131165545);
            }
            // The save button starts out on onCalibrateButtonClicked; in pro mode updateViewUi
            // later rebinds it to onCalibrationClicked.
            binding.saveButton.setOnClickListener(this::onCalibrateButtonClicked);
            binding.cancelButton.setOnClickListener(this::onCloseClicked);

            if (brarolinBuiltIn) {
                Logger.info("brarolinBuiltIn is True");
            }
            requireActivity().setTitle(R.string.settings_bluetooth_brarolin_calibration);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // setError stores the pro flag as the presenter's rearEnabled, so rear-error responses are
        // forwarded only in pro mode. It is set before the service is bound.
        presenter.setError(isJalviLinPro);
        // Paired with unbindService in onStop.
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        presenter.unbindService(getActivity());
        super.onStop();
    }

    @Override
    public void onBrarolinAndMicStatus(boolean brarolinConnected, boolean isMicMuted) {
        Logger.debug("onBrarolinAndMicStatus()");
        // Proceeds only with the brarolin connected and the mic unmuted. Otherwise the error page
        // gets code 1 for a muted mic and 0 for anything else.
        if (brarolinConnected && !isMicMuted) {
            if (getActivity() == null) return;
            // Pro mode reports the mic probe through setStartEnabled and refreshes this screen.
            // Non-pro mode moves straight on to JalviLinFragment.
            if (isJalviLinPro) {
                // The hardware check comes first. If it fails, no recording is tried and start is
                // reported to the device as disabled.
                if (checkMicAvailable2()) {
                    // Without mic permission, control leaves through gotoAiRoomCalibrationPage and
                    // this screen is not redrawn.
                    if (!PermissionChecker.hasMicPermission(getActivity())) {
                        gotoAiRoomCalibrationPage();
                        return;
                    } else {
                        // A short real recording decides availability. The same result is both
                        // stored and sent to the device through setStartEnabled.
                        if (testMicRecording()) {
                            Logger.info("isMicActuallyAvailable = true");
                            micAvailable = true;
                            presenter.setStartEnabled(true);
                        } else {
                            Logger.info("isMicActuallyAvailable = false");
                            micAvailable = false;
                            presenter.setStartEnabled(false);
                        }
                    }

                } else {
                    micAvailable = false;
                    presenter.setStartEnabled(false);
                }
                // Reached after both probe outcomes, so the texts and logo match the new
                // micAvailable.
                updateViewUi();
                return;
            } else {
                SetupDialogUtils.startFragment2(getActivity(), JalviLinFragment.newInstance(brarolinBuiltIn, isJalviLinPro, micAvailable), false);
            }
        } else {
            // The mute check decides the code before the connection does. A disconnected brarolin
            // with a muted mic therefore also gets code 1, and only an unmuted mic gets 0.
            SetupDialogUtils.startFragment2(getActivity(), CalibrationErrorFragment.newInstance(isMicMuted ? 1 : 0, brarolinBuiltIn), false);
        }
    }

    /**
     * Switches the screen to the pro start state: the save button now goes to
     * onCalibrationClicked, and the texts and logo follow micAvailable.
     */
    private void updateViewUi() {
        Logger.debug("changeViewUIToPro()");
        if (getActivity() == null || binding == null) return;
        // Rebinding replaces the reset-or-request flow of onCalibrateButtonClicked with a direct
        // startCalibration.
        binding.saveButton.setOnClickListener(this::onCalibrationClicked);
        // Uses the stored probe result; no new check is made here.
        if (micAvailable) {
            Logger.info("마이크 있는 경우");
            if (binding == null) return;
            binding.subtitleText.setText(2131755074);
            binding.titleText.setText(2131755075);
            binding.logoImage.setBackgroundResource(2131165539);
        } else {
            Logger.info("마이크 없는 경우");
            if (binding == null) return;
            binding.subtitleText.setText(R.string.settingup_room_optimazation_no_mic_subtitle);
            binding.titleText.setText(getString(R.string.settingup_room_optimazation_no_mic_title));
            binding.logoImage.setBackgroundResource(R.drawable.icon_roomcalibration_nomic);
        }
        // The label is the same for both mic cases.
        binding.saveButton.setText(2131755090);
    }

    /**
     * Error code 2, unlike the 0 or 1 sent from onBrarolinAndMicStatus.
     */
    private void openCalibrationScreen() {
        SetupDialogUtils.startFragment2(getActivity(), CalibrationErrorFragment.newInstance(2, brarolinBuiltIn), false);
    }

    @Override
    public void refresh() {
        // The presenter calls refresh from onNoDeviceFound. It closes the whole activity instead
        // of redrawing.
        if (getActivity() == null) return;
        getActivity().finish();
    }

    @Override
    public void setActive(boolean active) {
        // Whether the started value is true or false, the code-2 error page opens.
        openCalibrationScreen();
    }

    @Override
    public void onToggle(boolean enabled) {
        // As in setActive, any error flag value opens the code-2 page.
        openCalibrationScreen();
    }

    @Override
    public void setLevel(int level) {
        // level is either the raw rear-error status from the presenter or the
        // ERROR_TWO_PHONE_SET_CALIBRATION status from startCalibration. The pro flag and a fixed
        // true are passed along with it.
        SetupDialogUtils.startFragment2(getActivity(), CalibrationErrorFragment.newInstanceWithRear(level, brarolinBuiltIn, isJalviLinPro, true), false);
    }

    private void onCalibrationClicked(View v) {
        startCalibration();
    }

    private void onCloseClicked(View v) {
        // Cancel finishes the whole activity, not just this fragment.
        requireActivity().finish();
    }

    private void onCalibrateButtonClicked(View v) {
        // isRunning is true only when the device reports CALIBRATED. A calibrated device asks for
        // confirmation before recalibrating; otherwise the presenter requests calibration info.
        if (presenter.isRunning()) {
            showResetDialog();
        } else {
            presenter.showStart();
        }
    }

    private void onResetConfirmed(AlertDialog dialog) {
        // showDone asks the device to initialize calibration. The snackbar is shown before the
        // dialog is dismissed.
        presenter.showDone();
        showSnackbar(getView(), R.string.recalibration_start, -1);
        dialog.dismiss();
    }

    private void showResetDialog() {
        if (getActivity() == null) return;
        // OK runs onResetConfirmed. Cancel only dismisses, so the device is left untouched.
        SetupDialogUtils.createTwoButtonDialog(
                getActivity(),
                null,
                getString(R.string.explain_calibration_restart),
                new DialogButton(R.string.round_button_action_ok, this::onResetConfirmed),
                new DialogButton(R.string.round_button_action_cancel, AlertDialog::dismiss)
        ).show();
    }

    private void startCalibration() {
        // isCancelled is true in either calibrating step. A calibration already in progress
        // therefore goes to the error page instead of JalviLinFragment.
        if (presenter.isCancelled()) {
            setLevel(CalibrationError.ERROR_TWO_PHONE_SET_CALIBRATION.getStatus());
        } else {
            SetupDialogUtils.startFragment2(getActivity(), JalviLinFragment.newInstance(brarolinBuiltIn, isJalviLinPro, micAvailable), false);
        }
    }

    // A microphone counts as available only if the feature is declared and a built-in mic input exists
    private boolean checkMicAvailable2() {
        // Starts false, so a fragment without a context reports no mic.
        boolean result = false;
        if (getContext() != null) {
            PackageManager pm = getContext().getPackageManager();

            // A null PackageManager counts as the feature being absent.
            boolean isMicAvailable = (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_MICROPHONE));
            Logger.info(String.valueOf(isMicAvailable));

            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);

            Logger.info("length : %s", String.valueOf(audioDevices.length));
            boolean sourceNameCheck = false;
            // One built-in mic among the inputs is enough; the loop goes on only to log each input
            // type.
            for (AudioDeviceInfo audioDeviceInfo : audioDevices) {
                Logger.info(String.valueOf(audioDeviceInfo.getType()));
                if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                    sourceNameCheck = true;
                }
            }
            Logger.info(String.valueOf(sourceNameCheck));
            // Example: the feature is declared but the inputs list holds no TYPE_BUILTIN_MIC, so
            // the result is true && false = false.
            result = isMicAvailable && sourceNameCheck;
        }
        Logger.debug("checkMicAvailable() %s", result);
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 401 is handled. Any other request code, or a result other than OK or
        // canceled, returns before updateViewUi.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 401: {
                        Logger.info("Result OK");
                        // An OK result reruns the same recording probe as onBrarolinAndMicStatus.
                        if (testMicRecording()) {
                            Logger.info("isMicActuallyAvailable = true");
                            micAvailable = true;
                            presenter.setStartEnabled(true);
                        } else {
                            Logger.info("isMicActuallyAvailable = false");
                            micAvailable = false;
                            presenter.setStartEnabled(false);
                        }
                        break;
                    }
                    default:
                        return;
                }
                break;
            case Activity.RESULT_CANCELED:
                switch (requestCode) {
                    case 401:
                        Logger.info("Result Canceled");
                        // A canceled request disables start without probing.
                        micAvailable = false;
                        presenter.setStartEnabled(false);
                        break;
                    default:
                        return;
                }
                break;
            default:
                return;
        }
        // Reached only for request 401, so the screen is redrawn with the new micAvailable.
        updateViewUi();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Defaults are reset before the arguments are read, so a missing bundle means non-pro mode
        // with no mic, and brarolinBuiltIn stays false.
        micAvailable = false;
        isJalviLinPro = false;
        if (bundle != null) {
            // No explicit default is given here, so a missing key gives Bundle's default of false.
            brarolinBuiltIn = bundle.getBoolean("key_brarolin_built_in");
            isJalviLinPro = bundle.getBoolean("key_is_room_cali_pro", false);
        }
        Logger.debug("onCreate() %s, %s", brarolinBuiltIn, isJalviLinPro);
    }

    // Briefly starts a recording to verify that the microphone can actually be used
    private boolean testMicRecording() {
        if (getContext() == null) return false;
        // Without RECORD_AUDIO the user is sent to gotoAiRoomCalibrationPage, and the probe falls
        // through to return false.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            gotoAiRoomCalibrationPage();
        } else {
            // Asks for 44100 Hz mono float PCM, using the minimum buffer size for that same
            // format.
            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_FLOAT, AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_FLOAT));
            try {
                recorder.startRecording();
                // Only the recording state is checked right after start; no audio is read.
                boolean isRecording = (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
                recorder.stop();
                // Stopped and released before returning, so the mic is not held after the probe.
                recorder.release();
                return isRecording;
            } catch (IllegalStateException e) {
                Logger.debug("MIC permission ERROR");
                recorder.release();
                return false;
            }
        }
        return false;
    }
}
