/*
 * Drives one calibration run with a soundbar over Wi-Fi and reports each step to a StepListener.
 * onServiceConnected registers the socket listener and, on the first connection, starts
 * calibration. In the mic flow it also begins a handshake in which the device's record and file
 * statuses trigger recording a WAV file, playing a bundled test sound at full volume and streaming
 * the recording back in Base64 chunks. Each stage arms a 10-second error timer in the inherited
 * disposables, while disposables2 holds only the one-second send countdown. When a timer runs out
 * or fails, saveErrorLog stops the run. isRecording gates the send loop and is cleared whenever
 * the run stops.
 */
package app.jalvilin;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Base64;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.CalibrationViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import app.audio.ReadyStatus;
import app.audio.WavRecorder;
import app.audio.WavRecorderListener;

import app.calibration4.CalibrationError;
import app.calibration4.CalibrationState;
import app.calibration4.RecordingControl;
import app.calibration4.SoundbarMessage;
import app.calibration4.StepListener;

import app.device2.DeviceInfo;
import app.device2.SetupDialogUtils;

import app.device3.BaseWifiDeviceConnector;

import app.errorlog.ErrorEventName;

import logging.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class JalviLinPresenter extends BaseWifiDeviceConnector
        implements RecordingControl, MediaPlayer.OnCompletionListener, WavRecorderListener
{
    /**
     * The same array goes to openSockets and to connectAllDevices, so both calls cover the same
     * two message types.
     */
    private static final MessageType[] viewInfoTypes = new MessageType[] {
            MessageType.SETTING_VIEW_INFO,
            MessageType.CALIBRATION_VIEW_INFO
    };

    /**
     * Held in a field so the identical listener instance is passed to openSockets and to
     * connectAllDevices.
     */
    private final SpeakerDiscoveryManager.ResponseListener deviceCallback = this::onDeviceResponse;

    /**
     * Holds only the send countdown from startSendFileTimer; clearing it stops that countdown and
     * leaves the error, finish and start timers in the inherited disposables alone.
     */
    private final CompositeDisposable disposables2 = new CompositeDisposable();
    private StepListener listener;
    protected MediaPlayer mediaPlayer;
    private WavRecorder recorder;
    /**
     * True from setPlaying(true) until the run stops; the chunk loop and setFinishSendingFile2 do
     * nothing once it is false.
     */
    private boolean isRecording;
    protected AssetFileDescriptor audioFileDescriptor;
    /**
     * Empty until startRecording2 builds the WAV path that sendFileChunks later reads.
     */
    private String recordPath = "";
    private Disposable errorTimer;
    private Disposable startTrueFalseTimer;
    /**
     * Media volume saved just before playAudio2 raises it to maximum and restored in onCompletion;
     * it stays -1 until a playback has been granted audio focus.
     */
    private int savedVolume = -1;
    /**
     * Set through setCalibrating; it selects which branch of onDeviceResponse handles calibration
     * info.
     */
    private boolean ignoreMobileError;
    private boolean micSupport;
    /**
     * Set by setFinishSendingFile2 to end the chunk loop in sendFileChunks.
     */
    private boolean shouldStopSendLoop;
    /**
     * True from startSendingFile until the reconnect cleanup in onDeviceResponse finishes the
     * send; cleared on the first connection.
     */
    private boolean fileSendPending;

    /**
     * Send-phase countdown, decremented once per tick by onRemainingTimeTick.
     */
    private int remainingTime = 60; // [s]
    /**
     * Progress shown while sending: it starts at 45 and gains one each time the countdown lands on
     * a multiple of 4.
     */
    private int elapsedTicks = 45;
    private boolean serviceStarted;

    public JalviLinPresenter(StepListener listener) {
        this.listener = listener;
        // Created once here and reset before each playback; release frees it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    private String getRecordDirectory() {
        Logger.debug("getDirectoryPath()");
        // Recordings live in a jalviLinRecord folder under the app's internal files directory.
        return context.getFilesDir().getAbsolutePath() +
                File.separator +
                "jalviLinRecord";
    }

    private void onDeviceResponse(InetSocketAddress deviceAddress, WiFiDeviceResponse message) {
        // Ignores responses from devices other than the active one, and all responses while no
        // device is active.
        if ((activeDevice == null) || (!activeDevice.getAddress().equals(deviceAddress)))
            return;

        if (message instanceof CalibrationViewInfoResponse) {
            Logger.debug("received Message");
            CalibrationViewInfoResponse cvim2 = (CalibrationViewInfoResponse)message;
            // A non-null started flag overrides everything else. Otherwise, with ignoreMobileError
            // off only the error flag is acted on; with it on, the block below handles each field
            // that is present.
            if (cvim2.isStarted() != null) {
                listener.setActive(cvim2.isStarted());
            } else if (cvim2.isError() != null && !ignoreMobileError) {
                listener.onToggle(cvim2.isError());
            } else if (ignoreMobileError) {
                // Records whether any field of this message was acted on; only an unhandled
                // message can trigger the reconnect cleanup at the end.
                boolean errorHandled = false;
                if (cvim2.isError() != null) {
                    // In this mode a plain error flag becomes the fixed code 999 rather than an
                    // error toggle.
                    listener.setState(999);
                    errorHandled = true;
                }
                if (cvim2.getRearError() != null) {
                    Logger.info("rearError : %s", CalibrationError.fromStatus(cvim2.getRearError()));

                    // Each rear error is logged, cancels the error timer and reaches the listener.
                    // ERROR_BRAROLIN_REAR_VERIFICATION_FAILED takes the default branch, and
                    // saveRearErrorLog still logs its own event for it.
                    switch (CalibrationError.fromStatus(cvim2.getRearError())) {
                        case ERROR_REVERSE:
                            saveRearErrorLog(CalibrationError.ERROR_REVERSE);
                            stopErrorTimer2();
                            listener.setState(cvim2.getRearError());
                            break;
                        case ERROR_BRAROLIN_VERIFICATION_FAILED:
                            saveRearErrorLog(CalibrationError.ERROR_BRAROLIN_VERIFICATION_FAILED);
                            stopErrorTimer2();
                            listener.setState(cvim2.getRearError());
                            break;
                        case ERROR_REAR_VERIFICATION_FAILED:
                            saveRearErrorLog(CalibrationError.ERROR_REAR_VERIFICATION_FAILED);
                            stopErrorTimer2();
                            listener.setState(cvim2.getRearError());
                            break;
                        case ERROR_TWO_PHONE_SET_CALIBRATION:
                            saveRearErrorLog(CalibrationError.ERROR_TWO_PHONE_SET_CALIBRATION);
                            stopErrorTimer2();
                            listener.setState(cvim2.getRearError());
                            break;
                        case ERROR_MOBILE_PHONE_VERIFICATION_FAILED:
                            saveRearErrorLog(CalibrationError.ERROR_MOBILE_PHONE_VERIFICATION_FAILED);
                            stopErrorTimer2();
                            // A mobile-phone verification failure is the only rear error that goes
                            // to setFirstStep, where the fragment asks the user to confirm,
                            // instead of to the error page.
                            listener.setFirstStep(cvim2.getRearError());
                            break;
                        default:
                            saveRearErrorLog(CalibrationError.fromStatus(cvim2.getRearError()));
                            Logger.info("error brarolin rear verification failed or default");
                            stopErrorTimer2();
                            listener.setState(cvim2.getRearError());
                            break;
                    }
                    errorHandled = true;
                }
                if (cvim2.getProgress() != null) {
                    Logger.info("progress : %s", cvim2.getProgress());
                    listener.setProgress(cvim2.getProgress());
                    // Above 65 the local send countdown in disposables2 is stopped; exactly 45
                    // cancels the pending stage error timer instead.
                    if (cvim2.getProgress() > 65) {
                        disposables2.clear();
                    } else if (cvim2.getProgress() == 45) {
                        stopErrorTimer2();
                    }
                    errorHandled = true;
                }
                // Record statuses are acted on only with mic support; without it, or with no
                // record status, the file status is checked instead.
                if (cvim2.recordStatus() != null && micSupport) {
                    // SOUNDBAR_START_RECORDING plays the test sound. SOUNDBAR_READY starts the
                    // local recorder, tells the device recording began and arms error step 3.
                    // SOUNDBAR_STOP_PLAYING stops the recorder.
                    if (SoundbarMessage.fromStatus(cvim2.recordStatus()) == SoundbarMessage.SOUNDBAR_START_RECORDING) {
                        playAudio2();
                    } else if (SoundbarMessage.fromStatus(cvim2.recordStatus()) == SoundbarMessage.SOUNDBAR_READY) {
                        startRecording2();
                        wifiService.setRecordStatus(activeDevice, SoundbarMessage.APP_START_RECORDING);
                        startErrorTimer(10000, 3);
                    } else if (SoundbarMessage.fromStatus(cvim2.recordStatus()) == SoundbarMessage.SOUNDBAR_STOP_PLAYING) {
                        stopRecording2();
                    }
                    errorHandled = true;
                } else if (cvim2.fileStatus() != null) {
                    // Only SOUNDBAR_READY_TO_RECEIVE starts the send, but any file status still
                    // counts as handled.
                    if (ReadyStatus.fromValue(cvim2.fileStatus()) == ReadyStatus.SOUNDBAR_READY_TO_RECEIVE){
                        startSendingFile();
                    }
                    errorHandled = true;
                }
                if (!errorHandled && fileSendPending){ //////// it means it was disconnected and again connected, when the value is true.
                    Logger.debug("연결 끊겼다가 다시 연결될 때를 의미.");
                    // Flipped to false so this cleanup runs only once for the pending send.
                    fileSendPending = !fileSendPending;
                    setFinishSendingFile2();
                    disposables2.clear();
                }
            }
        } else if (message instanceof SettingViewInfoResponse) {
            SettingViewInfoResponse svim = (SettingViewInfoResponse)message;
            // Completion is judged from the status stored on activeDevice, not from this message,
            // which only has to carry the calibration-status support flag.
            if (svim.isSupportCalibrationStatus() != null &&
                    (CalibrationState.fromStatus(activeDevice.calibrationStatus) == CalibrationState.CALIBRATING_SECOND_STEP
                            || CalibrationState.fromStatus(activeDevice.calibrationStatus) == CalibrationState.CALIBRATED_SAME_AS_BEFORE)) {
                listener.onCalibrationCompleted(activeDevice.calibrationStatus);
            }
        }
    }

    /**
     * Runs on an io thread when a 10-second stage timer expires. It first finishes any send in
     * progress, then saveErrorLog logs the event for errorStep and stops the run; elapsed only
     * appears in the log.
     */
    private void onErrorTimerTick(int elapsed, int errorStep, Long aLong) {
        if (!isConnected()) return;
        Logger.info("  runErrorTimer() %s done", elapsed);
        setFinishSendingFile2();
        saveErrorLog(errorStep);
    }

    /**
     * Runs on the main thread, first right at subscription and then once a second. Example from
     * 60: the ticks leave 59, 58 and so on, and each time the count lands on 56, 52, down to 0,
     * progress rises by one from 46 to 60. Java's -1 % 4 is -1, so the step to -1 adds nothing.
     * The tick that finds -1, about 61 seconds in, ends the send and logs step 4.
     */
    private void onRemainingTimeTick(Long aLong) {
        Logger.info("  remainingTime : %s", remainingTime);
        if (remainingTime < 0) {
            disposables2.clear();
            setFinishSendingFile2();
            saveErrorLog(4);
        } else {
            remainingTime--;
            if ((remainingTime % 4) == 0) {
                elapsedTicks++;
                listener.setProgress(elapsedTicks);
            }
        }
    }

    /**
     * A failure of the countdown is handled the same way as the countdown running out.
     */
    private void onTimerError(Throwable throwable) {
        Logger.debug("ERROR!!!!!");
        disposables2.clear();
        setFinishSendingFile2();
        saveErrorLog(4);
    }

    /**
     * Fires on an io thread 500 ms after the chunk loop ends, to report the file as complete.
     */
    private void onSendFinishTick(Long aLong) {
        if (!isConnected()) return;
        Logger.debug("  runSetFinishSendFileTimer() done");
        setFinishSendingFile2();
    }

    /**
     * Sends one more stop to the device a second after setPlaying(false), unless a later
     * setPlaying call cancels it first.
     */
    private void onStartTrueFalseTick(Long aLong) {
        if (!isConnected()) return;
        wifiService.startCalibration(activeDevice, false);
    }

    /**
     * Runs on an io thread and reads the recording in blocks of up to 512 bytes. Arrays.copyOf
     * trims each block to the bytes actually read, so a final 100-byte read sends 100 bytes,
     * Base64-encoded without line breaks. The loop ends at end of file, when the run stops, or
     * once a finish has been signalled. Any exception, such as a missing file, is printed and the
     * finish timer is then not started.
     */
    private void sendFileChunks(Integer integer) {
        if (!isConnected()) return;
        try (InputStream fis = new FileInputStream(recordPath)) {
            byte[] byteArray = new byte[512];
            int bytesCount = 0;
            while ((bytesCount = fis.read(byteArray)) != -1 && isRecording && !shouldStopSendLoop) {
                String encodedByteArray = Base64.encodeToString(Arrays.copyOf(byteArray, bytesCount), Base64.NO_WRAP);
                wifiService.sendCalibrationData(activeDevice, encodedByteArray);
            }
            startSendFinishTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startErrorTimer(int elapsed, int errorStep) {
        Logger.debug("runErrorTimer() %s", elapsed);
        // errorTimer keeps only the newest timer, so the previous stage's timer has to be removed
        // here before the field is overwritten.
        stopErrorTimer2();
        errorTimer = Observable
                .timer(elapsed, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(aLong -> onErrorTimerTick(elapsed, errorStep, aLong));
        disposables.add(errorTimer);
    }

    private void startSendFileTimer() {
        Logger.debug("runSendFileTimer()");
        // interval(0, 1 s) ticks at once and then every second until disposables2 is cleared.
        disposables2.add(
                Observable
                        .interval(0L, 1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRemainingTimeTick, this::onTimerError)
        );
    }

    private void startSendFinishTimer() {
        Logger.debug("runSetFinishSendFileTimer()");
        // Kept only in disposables and not in a field, so stopErrorTimer2 and clearing
        // disposables2 leave it running.
        Disposable sendFinishTimer = Observable
                .timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onSendFinishTick);
        disposables.add(sendFinishTimer);
    }

    private void startStartTrueFalseTimer() {
        Logger.debug("runStartTrueFalseTimer()");
        // Kept in a field so setPlaying can cancel it through stopStartTrueFalseTimer2.
        startTrueFalseTimer = Observable
                .timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStartTrueFalseTick);
        disposables.add(startTrueFalseTimer);
    }

    /**
     * Does nothing without a context or connection. Steps 1 to 4 each log their own event, for
     * example 3 gives ROOM_CALI_ERROR_TIMER_3. Any other number logs nothing, but the run is still
     * stopped, the device told to stop and the error page opened with code 888.
     */
    private void saveErrorLog(int errorStep) {
        Logger.debug("saveAlampErrorLog() %s", errorStep);
        if (context == null) return;
        if (!isConnected()) return;

        if (errorStep == 1) {
            SetupDialogUtils.reportError(context, ErrorEventName.ROOM_CALI_ERROR_TIMER_1, activeDevice.getDeviceName(), activeDevice.getLabelText());
        } else if (errorStep == 2) {
            SetupDialogUtils.reportError(context, ErrorEventName.ROOM_CALI_ERROR_TIMER_2, activeDevice.getDeviceName(), activeDevice.getLabelText());
        } else if (errorStep == 3) {
            SetupDialogUtils.reportError(context, ErrorEventName.ROOM_CALI_ERROR_TIMER_3, activeDevice.getDeviceName(), activeDevice.getLabelText());
        } else if (errorStep == 4) {
            SetupDialogUtils.reportError(context, ErrorEventName.ROOM_CALI_ERROR_TIMER_4, activeDevice.getDeviceName(), activeDevice.getLabelText());
        }

        // setPlaying(false) also schedules the delayed stop, so the device gets a stop now and
        // another a second later.
        setPlaying(false);
        wifiService.startCalibration(activeDevice, false);
        listener.setState(888);
    }

    /**
     * Only logs an event and does no routing, which stays with the caller. Codes without an event
     * of their own fall to the default branch.
     */
    private void saveRearErrorLog(CalibrationError errorCode) {
        Logger.debug("saveAlampErrorLog() %s", errorCode);
        if (context == null) return;
        if (!isConnected()) return;

        switch (errorCode) {
            case ERROR_REVERSE:
                SetupDialogUtils.reportError(context, ErrorEventName.ROOM_CALI_ERROR_REVERSE, activeDevice.getDeviceName(), activeDevice.getLabelText());
                break;
            case ERROR_BRAROLIN_VERIFICATION_FAILED:
                SetupDialogUtils.reportError(context, ErrorEventName.ROOM_CALI_ERROR_BRAROLIN_VERIF, activeDevice.getDeviceName(), activeDevice.getLabelText());
                break;
            case ERROR_REAR_VERIFICATION_FAILED:
                SetupDialogUtils.reportError(context, ErrorEventName.ROOM_CALI_ERROR_REAR_VERIF, activeDevice.getDeviceName(), activeDevice.getLabelText());
                break;
            case ERROR_TWO_PHONE_SET_CALIBRATION:
                SetupDialogUtils.reportError(context, ErrorEventName.ROOM_CALI_ERROR_TWO_PHONE, activeDevice.getDeviceName(), activeDevice.getLabelText());
                break;
            case ERROR_MOBILE_PHONE_VERIFICATION_FAILED:
                SetupDialogUtils.reportError(context, ErrorEventName.ROOM_CALI_ERROR_MOBILE_PHONE, activeDevice.getDeviceName(), activeDevice.getLabelText());
                break;
            case ERROR_BRAROLIN_REAR_VERIFICATION_FAILED:
                SetupDialogUtils.reportError(context, ErrorEventName.ROOM_CALI_ERROR_BRAROLIN_REAR_VERIF, activeDevice.getDeviceName(), activeDevice.getLabelText());
                break;
            default:
                break;
        }
    }

    private void startSendingFile() {
        // Set before the send starts, so a later reconnect whose message handles no field can
        // still finish it.
        fileSendPending = true;
        stopErrorTimer2();
        // The countdown bounds the whole send while the chunk loop runs in parallel on an io
        // thread.
        startSendFileTimer();
        disposables.add(
                Observable
                        .just(1)
                        .observeOn(Schedulers.io())
                        .subscribe(i -> sendFileChunks(i), Throwable::printStackTrace)
        );
    }

    private void setFinishSendingFile2() {
        Logger.debug("setFinishSendingFile() shouldStopSendLoop=true");
        // Skipped when disconnected or after the run has stopped; otherwise it sets the flag that
        // ends the chunk loop and tells the device sending is done.
        if (!isConnected() || !isRecording) return;

        shouldStopSendLoop = true;
        wifiService.reportSendFileStatus(activeDevice, ReadyStatus.SOUNDBAR_DONE);
    }

    private void stopErrorTimer2() {
        Logger.debug("stopErrorTimer()");
        if (errorTimer != null && !errorTimer.isDisposed())
            disposables.remove(errorTimer);
    }

    private void stopStartTrueFalseTimer2() {
        Logger.debug("stopStartTrueFalseTimer()");
        if (startTrueFalseTimer != null && !startTrueFalseTimer.isDisposed()) {
            disposables.remove(startTrueFalseTimer);
        }
    }

    @Override
    public void setRecording(boolean recording) {
        Logger.debug("requestAiRoomCalibrationProSetIgnoreMobileError() %s", recording);
        wifiService.setIgnoreMobileError(activeDevice, recording);
    }

    protected void playAudio2(){
        Logger.debug("playAudio()");
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Playback starts only when audio focus is granted; otherwise nothing plays, the
            // volume is untouched and onCompletion does not fire.
            if (audioManager != null && audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                // Saves the current media volume before forcing it to maximum, so onCompletion can
                // restore it.
                savedVolume = DeviceInfo.getMediaVolume(context);
                SetupDialogUtils.setMaxMediaVolume(context);
                // reset returns the reused player to idle, so setDataSource is valid on every
                // play.
                mediaPlayer.reset();
                // The asset sits inside the app package, so the descriptor's offset and length
                // select just this file.
                mediaPlayer.setDataSource(audioFileDescriptor.getFileDescriptor(), audioFileDescriptor.getStartOffset(), audioFileDescriptor.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    @Override
    public void setPlaying(boolean status) {
        Logger.debug("start() %s", status);
        // Any pending delayed stop is cancelled first, so a start soon after a stop is not undone
        // a second later.
        stopStartTrueFalseTimer2();
        if (status) {
            isRecording = true;
            wifiService.startCalibration(activeDevice, true);
        } else {
            isRecording = false;
            // Stopping also stops the recorder and the send countdown, then schedules one extra
            // stop to the device after a second.
            stopRecording2();
            disposables2.clear();
            startStartTrueFalseTimer();
        }
    }

    @Override
    public void release() {
        // The listener is dropped first; onNoDeviceFound checks it for null.
        listener = null;
        disposables2.clear();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioFileDescriptor != null) {
            try {
                audioFileDescriptor.close();
            } catch (IOException e) {
                Logger.error(e);
            }
            audioFileDescriptor = null;
        }
        if (recorder != null) {
            recorder.clearListener();
            recorder.stop();
        }
        super.release();
    }

    protected void loadAudioAsset() {
        AssetManager am = context.getAssets();
        // Opened once and kept until release; if opening fails the descriptor stays null and the
        // error is only logged.
        if (audioFileDescriptor == null) {
            try {
                audioFileDescriptor = am.openFd("android_16dB_boost_1108.wav");
            } catch (IOException e) {
                Logger.error(e);
            }
        }
    }

    public void startRecording2() {
        Logger.debug("startRecording()");
        String directoryPath = getRecordDirectory();
        Date curDate = new Date(System.currentTimeMillis());
        // The file name holds only the date in yyMMdd form, so every run on the same day uses the
        // same path.
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd");
        String strCurDate = formatter.format(curDate);
        recordPath = directoryPath + File.separator + strCurDate + ".wav";
        // Creates the folder if it is missing; the result is not checked.
        new File(directoryPath).mkdirs();
        recorder = new WavRecorder(recordPath);
        // This presenter becomes the recorder's listener, and onRecordingComplete and onError2
        // later detach it.
        recorder.setListener(this);
        recorder.start2();
    }

    public void stopRecording2() {
        Logger.debug("stopRecording()");
        if (recorder != null) {
            recorder.stop();
        }
    }

    @Override
    public void setCalibrating(boolean calibrating) {
        // Stored here and read in onDeviceResponse; the fragment sets it before bindService.
        ignoreMobileError = calibrating;
    }

    @Override
    public void setEnabledState(boolean state) {
        micSupport = state;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.debug("onCompletion()");
        // With no context or audio service, focus and volume are not restored and the device is
        // not told.
        if ((context == null) || (context.getSystemService(Context.AUDIO_SERVICE) == null)) {
            Logger.info("  cancelled before onCompletion");
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
        if (isConnected()) {
            // Restores the volume saved in playAudio2, tells the device playback ended and arms
            // error step 2.
            SetupDialogUtils.setMediaVolume(context, savedVolume);
            wifiService.setRecordStatus(activeDevice, SoundbarMessage.APP_STOP_PLAYING);
            startErrorTimer(10000, 2);
        }
    }

    @Override
    public void onRecordingStarted() {
        Logger.debug("onStarted()");
    }

    @Override
    public void onRecordingComplete() {
        Logger.debug("onStopped()");
        // Detaches from the recorder, then tells the device the file is ready; the device's reply
        // with a file status is what starts the send.
        if (recorder != null) {
            recorder.clearListener();
        }
        if (isConnected()) {
            wifiService.reportSendFileStatus(activeDevice, ReadyStatus.APP_READY);
        }
    }

    @Override
    public void onServiceConnected() {
        Logger.debug("postProcessServiceConnected()");
        // Without a service nothing is registered; without an active device only the socket
        // listener is.
        if (wifiService == null)
            return;

        wifiService.openSockets(viewInfoTypes, deviceCallback);
        if (activeDevice == null)
            return;

        // First connection: starts calibration. In the mic flow (a recording bar, mic support, and
        // the rear speakers connected) it also loads the sound, reports APP_READY and arms error
        // step 1.
        if (!serviceStarted) {
            // serviceStarted limits the start path to the first connection; later connections only
            // read the device's stored state.
            serviceStarted = true;
            setPlaying(true);
            if (activeDevice.recordingSupported) {
                if (micSupport) {
                    // The mic flow needs the rear speakers connected, or a multi-room device that
                    // is locked.
                    if (activeDevice.rearConnected || (activeDevice.isMultiRoom() && activeDevice.isLocked())) {
                        loadAudioAsset();
                        wifiService.setRecordStatus(activeDevice, SoundbarMessage.APP_READY);
                        // Cleared so the reconnect cleanup in onDeviceResponse cannot fire before
                        // a send has started.
                        fileSendPending = false;
                        startErrorTimer(10000, 1);
                    }
                }
            }
        } else if (activeDevice.calibrationError) {
            // Each later-connection branch clears isRecording, so no send loop carries on from the
            // previous run.
            isRecording = false;
            listener.onToggle(true);
        } else if (CalibrationState.fromStatus(activeDevice.calibrationStatus) == CalibrationState.CALIBRATING_SECOND_STEP
                || CalibrationState.fromStatus(activeDevice.calibrationStatus) == CalibrationState.CALIBRATED_SAME_AS_BEFORE) {
            isRecording = false;
            listener.onCalibrationCompleted(activeDevice.calibrationStatus);
        } else if (CalibrationState.fromStatus(activeDevice.calibrationStatus) == CalibrationState.CALIBRATED) {
            isRecording = false;
            listener.refresh();
        }
    }

    @Override
    protected void onNoDeviceFound() {
        // Checks listener because release may already have dropped it.
        if (listener != null) {
            Logger.debug("finish()");
            listener.refresh();
        }
    }

    @Override
    public void unbindService(Context context) {
        if (wifiService != null) {
            // Passes the same types and callback used in openSockets before the base class
            // unbinds.
            wifiService.connectAllDevices(viewInfoTypes, deviceCallback);
        }
        super.unbindService(context);
    }

    @Override
    public void onError2(int errorStep) {
        Logger.debug("onError() %s", errorStep);
        if (recorder != null) {
            recorder.clearListener();
        }
        setPlaying(false);
        wifiService.startCalibration(activeDevice, false);
        listener.setState(888);
    }
}
