/*
 * Runs a sound check on a Bluetooth speaker. For each channel under test it mutes the other
 * channels through mute-state requests, plays an asset clip on one MediaPlayer, and shows the
 * active channel through the shared soundState icons. prepareSoundCheck opens the asset
 * descriptors. startSoundCheckPlayback then picks the play state and mute value from listenMode,
 * prepares the player and raises the static mediaReady flag, which onSoundCheckIdle needs before
 * it starts the clip. When a clip ends, onCompletion either chains REAR into REAR_R or schedules
 * an unmute 500 ms later. unbindService stops the player and unmutes before the base class
 * unbinds.
 */
package app.soundbar.setup;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SupportFlag;

import app.audio2.ScreenId;

import eventlog.EventLogger;
import eventlog.EventName;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import logging.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import soundcheck.BluetoothSoundCheckBase;
import soundcheck.SoundCheckView;
import soundcheck.SpeakerPosition;

import stateinfo.StateManager;

public class SoundCheckPlayer extends BluetoothSoundCheckBase {
    /**
     * One MediaPlayer serves the whole object, and registering this as its completion listener is
     * what routes every clip's end into onCompletion.
     */
    public SoundCheckPlayer(SoundCheckView view) {
        this.view = view;
        this.player = new MediaPlayer();
        this.player.setOnCompletionListener(this);
    }

    /**
     * Marks the rear button under test with selector_btn_rear_left and the other one with
     * selector_btn_rear_right. When some connection is reported but the other side's own
     * connection (tertiary for the right, sub for the left) is absent, the other button gets
     * selector_btn_rear_non_set. With both flags false nothing changes.
     */
    private void updateIcons(boolean leftChecked, boolean rightChecked) {
        if (leftChecked) {
            if (this.soundState.getRearLImageResId() != R.drawable.selector_btn_rear_left) {
                this.soundState.setRearLImageResId(R.drawable.selector_btn_rear_left);
            }
            this.soundState.setRearRImageResId(R.drawable.selector_btn_rear_right);
            if (this.isAnyConnected() && !this.isTertiaryConnected()) {
                this.soundState.setRearRImageResId(R.drawable.selector_btn_rear_non_set);
                return;
            }
            return;
        }

        if (rightChecked) {
            if (this.soundState.getRearRImageResId() != R.drawable.selector_btn_rear_left) {
                this.soundState.setRearRImageResId(R.drawable.selector_btn_rear_left);
            }

            this.soundState.setRearLImageResId(R.drawable.selector_btn_rear_right);
            if (this.isAnyConnected() && !this.isSubConnected()) {
                this.soundState.setRearLImageResId(R.drawable.selector_btn_rear_non_set);
            }
        }
    }

    /**
     * Chooses the clip in startSoundCheckPlayback: MAIN, REAR and REAR_R play checkSoundFile,
     * while BRAROLIN and any other mode play endSoundFile.
     */
    private boolean isMainOrRear() {
        return this.listenMode == SpeakerPosition.MAIN || this.listenMode == SpeakerPosition.REAR || this.listenMode == SpeakerPosition.REAR_R;
    }

    /**
     * True when either the rear-left or the rear-right connection state is reported unsupported;
     * false when there is no device.
     */
    private boolean isConnectNotSupported() {
        if (this.device != null) {
            SppProtocolConstants.ConnectionState rearLeftState = this.device.getRearLeftStatus();
            SppProtocolConstants.ConnectionState notSupported = SppProtocolConstants.ConnectionState.CONNECT_STATE_NOT_SUPPORT;
            return rearLeftState == notSupported || this.device.getRearRightStatus() == notSupported;
        }
        return false;
    }

    /**
     * Timer callback scheduled by onCompletion; the tick value is ignored. The static
     * fromCompletion flag is raised before the unmute request goes out, and being static it is
     * shared with every other instance.
     */
    private void onDelayedUnmute(Long aLong) {
        BluetoothSoundCheckBase.fromCompletion = true;
        this.requestMuteState(SppProtocolConstants.SpeakerPosition.UN_MUTE.getValue());
    }

    /**
     * The value is passed through as given; callers build it by adding SpeakerPosition values.
     * Without a service or a device the request is dropped with no error.
     */
    private void requestMuteState(int value) {
        Logger.debug("requestChangeMuteStateForSoundCheck()");
        if (this.deviceService != null && this.device != null) {
            this.deviceService.requestChangeMuteStateForSoundCheck(this.device, value);
        }
    }

    /**
     * Idle look of both rear buttons. With a connection reported, each side shows
     * selector_btn_rear_right if its own connection (sub for left, tertiary for right) is present,
     * and non_set otherwise. With none reported, both show selector_btn_rear_right.
     */
    private void updateButtons() {
        if (this.isAnyConnected()) {
            if (this.isSubConnected()) {
                this.soundState.setRearLImageResId(R.drawable.selector_btn_rear_right);
            } else {
                this.soundState.setRearLImageResId(R.drawable.selector_btn_rear_non_set);
            }

            if (this.isTertiaryConnected()) {
                this.soundState.setRearRImageResId(R.drawable.selector_btn_rear_right);
            } else {
                this.soundState.setRearRImageResId(R.drawable.selector_btn_rear_non_set);
            }
        } else {
            this.soundState.setRearLImageResId(R.drawable.selector_btn_rear_right);
            this.soundState.setRearRImageResId(R.drawable.selector_btn_rear_right);
        }

    }

    @Override
    public void pausePlayback() {
        Logger.debug("startRearChangeActivity()");
        Intent intent = new Intent(this.context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.SPEAKER_SETTING_BT_CHANGE_REAR);
        this.context.startActivity(intent);
    }

    @Override
    public void resumePlayback() {
    }

    @Override
    public void stopPlayback() {
        if (this.player != null && this.player.isPlaying()) {
            this.player.stop();
        }
    }

    @Override
    protected boolean isBrarolinLevelSupported() {
        if (this.device != null) {
            return this.device.hasNotify(SupportFlag.SUB_BRAROLIN_STATE_NOTIFY);
        }
        return false;
    }

    /**
     * Pass the brarolin's paired status to activity.
     */
    @Override
    public void openBrarolinConnectionGuide(int brarolinType) {
        // Zero passes through unchanged. Any nonzero value becomes 4 or 2 when a connection is
        // unsupported, depending on the L/R change flag, and 3 otherwise.
        if (brarolinType != 0) {
            if (this.isConnectNotSupported()) {
                // The device is non-null here, because isConnectNotSupported returns false when
                // there is no device. Example: type 1 with rear-left unsupported and the L/R
                // change flag present becomes 4.
                brarolinType = this.device.hasNotify(SupportFlag.REAR_SPEAKER_CHANNEL_L_R_CHANGE_SUPPORT) ? 4 : 2;
            } else {
                brarolinType = 3;
            }
        }

        Intent intent = new Intent(this.context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.BRAROLIN_CONNECTION_GUIDE_BT);
        // The adjusted type travels to the guide screen under key_brarolin_type.
        intent.putExtra("key_brarolin_type", brarolinType);
        this.context.startActivity(intent);
    }

    @Override
    protected void startSoundCheckPlayback() {
        Logger.debug("playAudio()");
        try {
            AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
            // Without granted audio focus the method returns before any mute request, so
            // playState, listenMode and mediaReady keep their previous values.
            if (audioManager == null || audioManager.requestAudioFocus(null, 3, 1) != 1) {
                return;
            }
            // Each mode mutes every channel except the one under test; for example, MAIN mutes the
            // sub brarolin plus both rears. Any mode without its own case is tested as MAIN.
            switch (this.listenMode) {
                default:
                    this.playState = BluetoothSoundCheckBase.BluetoothPlayState.PLAYING_MAIN;
                    Logger.info("  -> MAIN");
                    this.requestMuteState(SppProtocolConstants.SpeakerPosition.SUB_BRAROLIN.getValue() + SppProtocolConstants.SpeakerPosition.REAR_LEFT.getValue() + SppProtocolConstants.SpeakerPosition.REAR_RIGHT.getValue());
                    // The analytics event is logged only when StateManager holds a state; playback
                    // goes ahead either way.
                    if (StateManager.INSTANCE.getState() != null) {
                        EventLogger.INSTANCE.addEvent(this.context, EventName.SOUND_CHECK_MAIN);
                    }
                    break;
                case REAR:
                    // When a connection exists but the left rear (sub) is not connected, the test
                    // skips straight to the right rear. listenMode is rewritten to REAR_R, so
                    // onCompletion will not chain again, and REAR_RIGHT is left out of the mute
                    // value.
                    if (this.isAnyConnected() && !this.isSubConnected()) {
                        this.listenMode = SpeakerPosition.REAR_R;
                        this.playState = BluetoothSoundCheckBase.BluetoothPlayState.PLAYING_REAR_R;
                        Logger.info("  -> R.REAR_R");
                        this.requestMuteState(
                                SppProtocolConstants.SpeakerPosition.MAIN.getValue() + SppProtocolConstants.SpeakerPosition.SUB_BRAROLIN.getValue() + SppProtocolConstants.SpeakerPosition.REAR_LEFT.getValue());
                    } else {
                        this.playState = BluetoothSoundCheckBase.BluetoothPlayState.PLAYING_REAR;
                        Logger.info("  -> R.REAR");
                        this.requestMuteState(SppProtocolConstants.SpeakerPosition.MAIN.getValue() + SppProtocolConstants.SpeakerPosition.SUB_BRAROLIN.getValue() + SppProtocolConstants.SpeakerPosition.REAR_RIGHT.getValue());
                    }
                    if (StateManager.INSTANCE.getState() != null) {
                        EventLogger.INSTANCE.addEvent(this.context, EventName.SOUND_CHECK_REAR);
                    }
                    break;
                case REAR_R:
                    this.playState = BluetoothSoundCheckBase.BluetoothPlayState.PLAYING_REAR_R;
                    Logger.info("  -> RR.REAR_R");
                    this.requestMuteState(
                            SppProtocolConstants.SpeakerPosition.MAIN.getValue() + SppProtocolConstants.SpeakerPosition.SUB_BRAROLIN.getValue() + SppProtocolConstants.SpeakerPosition.REAR_LEFT.getValue());
                    if (StateManager.INSTANCE.getState() != null) {
                        EventLogger.INSTANCE.addEvent(this.context, EventName.SOUND_CHECK_REAR);
                    }
                    break;
                case BRAROLIN:
                    this.playState = BluetoothSoundCheckBase.BluetoothPlayState.PLAYING_BRAROLIN;
                    Logger.info("  -> BRAROLIN");
                    this.requestMuteState(
                            SppProtocolConstants.SpeakerPosition.MAIN.getValue() + SppProtocolConstants.SpeakerPosition.REAR_LEFT.getValue() + SppProtocolConstants.SpeakerPosition.REAR_RIGHT.getValue());
                    if (StateManager.INSTANCE.getState() != null) {
                        EventLogger.INSTANCE.addEvent(this.context, EventName.SOUND_CHECK_BRAROLIN);
                    }
            }
            // reset returns the player to its idle state so a new data source can be set for each
            // run. isMainOrRear is read after the switch, so a REAR that was rewritten to REAR_R
            // still plays checkSoundFile. The descriptors must already be opened by
            // prepareSoundCheck.
            this.player.reset();
            this.player.setDataSource(((this.isMainOrRear() ? this.checkSoundFile : this.endSoundFile)).getFileDescriptor(), (this.isMainOrRear() ? this.checkSoundFile : this.endSoundFile).getStartOffset(), (this.isMainOrRear() ? this.checkSoundFile : this.endSoundFile).getLength());
            // prepare blocks until the clip is ready, and only then is mediaReady raised. An
            // IOException skips it, but the mute request and playState change have already been
            // made by then.
            this.player.prepare();
            BluetoothSoundCheckBase.mediaReady = true;
            Logger.info("  isMediaReady set to true!");

        } catch (IOException e) {
            Logger.error(e);
        }

    }

    @Override
    protected void prepareSoundCheck() {
        Logger.debug("setSoundCheckFileDescriptor()");
        AssetManager assets = this.context.getAssets();
        if (this.startSoundFile == null) {
            try {
                this.startSoundFile = assets.openFd("sound_check.wav");
            } catch (IOException e) {
                Logger.error(e);
            }
        }

        if (this.checkSoundFile == null) {
            try {
                this.checkSoundFile = assets.openFd("pink_30_150.wav");
            } catch (IOException e) {
                Logger.error(e);
            }
        }

        if (this.endSoundFile == null) {
            try {
                this.endSoundFile = assets.openFd("sine_60Hz_6dB_Up.wav");
            } catch (IOException e) {
                Logger.error(e);
            }
        }
    }

    @Override
    protected void onSoundCheckIdle() {
        // Starts the clip prepared by startSoundCheckPlayback at most once per prepare, because
        // the flag is cleared right after. The flag is static, so it is shared across instances.
        if (BluetoothSoundCheckBase.mediaReady) {
            Logger.debug("startAudio()");
            this.player.start();
            BluetoothSoundCheckBase.mediaReady = false;
            Logger.info("  isMediaReady set to false!");
        }
    }

    @Override
    public void startVolumeSync() {
        if (this.deviceService != null && this.device != null) {
            this.deviceService.requestBrarolinState2(this.device);
        }
    }

    @Override
    public void updateSoundCheckUi() {
        this.soundState.setAmpOk(this.isDeviceOk());
        this.soundState.setA2DPConnectedOK(this.isDeviceWithPhone());
        this.soundState.setVisibleBrarolinConnectionState(!this.isExtraConnected() && this.isBrarolinLevelSupported());
        if (this.isSoundCheckAvailable()) {
            this.soundState.setBrarolinBuiltIn(true);
        }

        if (this.isAnyConnected()) {
            this.soundState.setVisibleRearConnectionState(!this.isSubConnected() && !this.isTertiaryConnected() && this.isRearNotifyEnabled());
            this.soundState.setVisibleLRLayout(this.isRearNotifyEnabled());
            this.soundState.setRearLConnected(this.isSubConnected());
            this.soundState.setRearRConnected(this.isTertiaryConnected());
        } else {
            // With no rear connection reported, both rear sides count as connected. The rear
            // change redirect is shown when the device supports L/R change.
            if (this.device.hasNotify(SupportFlag.REAR_SPEAKER_CHANNEL_L_R_CHANGE_SUPPORT)) {
                this.soundState.setShowRearChangeRedirection(true);
            }

            this.soundState.setVisibleRearConnectionState(!this.isMainConnected() && this.isRearNotifyEnabled());
            this.soundState.setVisibleLRLayout(this.isRearNotifyEnabled());
            this.soundState.setRearLConnected(true);
            this.soundState.setRearRConnected(true);
        }

        this.soundState.setVisibleRearConnectionState(!this.isMainConnected() && this.isRearNotifyEnabled());
        // MAIN highlights the speaker icon and BRAROLIN the brarolin icon. Both rear states pass
        // to updateIcons which side is active: PLAYING_REAR means left, PLAYING_REAR_R means
        // right. Any other state resets to the idle icons.
        switch (this.playState) {
            case PLAYING_MAIN:
                if (this.soundState.getSpeakerImageResId() != R.drawable.list_ic_setup_speaker_active) {
                    this.soundState.setSpeakerImageResId(R.drawable.list_ic_setup_speaker_active);
                }

                this.soundState.setBrarolinImageResId(R.drawable.list_ic_setup_brarolin);
                this.updateButtons();
                break;
            case PLAYING_BRAROLIN:
                if (this.soundState.getBrarolinImageResId() != R.drawable.list_ic_setup_brarolin_active) {
                    this.soundState.setBrarolinImageResId(R.drawable.list_ic_setup_brarolin_active);
                }

                this.soundState.setSpeakerImageResId(R.drawable.list_ic_setup_speaker);
                this.updateButtons();
                break;
            case PLAYING_REAR:
            case PLAYING_REAR_R:
                this.updateIcons(this.playState == BluetoothSoundCheckBase.BluetoothPlayState.PLAYING_REAR, this.playState == BluetoothSoundCheckBase.BluetoothPlayState.PLAYING_REAR_R);
                this.soundState.setSpeakerImageResId(R.drawable.list_ic_setup_speaker);
                this.soundState.setBrarolinImageResId(R.drawable.list_ic_setup_brarolin);
                break;
            default:
                this.soundState.setSpeakerImageResId(R.drawable.list_ic_setup_speaker);
                this.soundState.setBrarolinImageResId(R.drawable.list_ic_setup_brarolin);
                this.updateButtons();
        }

        if (this.view != null) {
            this.view.refreshState();
        }
    }

    /**
     * True only when a device is present and reports a built-in subwoofer.
     */
    protected boolean isSoundCheckAvailable() {
        return this.device != null ? this.device.hasBuiltInSubwoofer() : false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.debug("onCompletion()");
        if (this.listenMode == SpeakerPosition.REAR && (!this.isAnyConnected() || this.isTertiaryConnected())) {
            this.listenMode = SpeakerPosition.REAR_R;
            this.startSoundCheckPlayback();
        } else {
            super.onCompletion(mediaPlayer);
            // Any pending unmute timer is disposed first, so only one delayed unmute is
            // outstanding at a time.
            if (this.delayTimer != null && !this.delayTimer.isDisposed()) {
                this.delayTimer.dispose();
            }
            // The tick is delivered on the Android main thread, and timer errors are only printed.
            // The disposable is kept so the next completion can cancel it.
            this.delayTimer = Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((aLong) -> {
                this.onDelayedUnmute(aLong);
            }, Throwable::printStackTrace);
        }
    }

    @Override
    public void unbindService(Context context) {
        this.stopPlayback();
        this.requestMuteState(SppProtocolConstants.SpeakerPosition.UN_MUTE.getValue());
        super.unbindService(context);
    }
}
