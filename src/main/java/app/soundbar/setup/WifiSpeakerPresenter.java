/*
 * Runs the Wi-Fi sound check for the active device and turns its state into the shared soundState.
 * runSoundCheck sets playState from listenMode and asks wifiService to play a tone.
 * refreshSoundCheckView then maps the device flags and playState onto soundState and calls
 * view.refreshState. When a channel result arrives, applySoundCheckInfo updates the rear icons and
 * starts a 4.5-second timer that calls initialize, which returns to READY. pausePlayback and
 * openBrarolinConnectionGuide start other screens through context.
 */
package app.soundbar.setup;

import android.content.Intent;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.models.RearSpeakerType;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundCheckChannel;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import logging.Logger;

import app.audio2.ScreenId;

import soundcheck.SoundCheckView;
import soundcheck.SpeakerPosition;
import soundcheck.WifiSoundCheckBase;
import soundcheck.WifiSoundCheckBase.WifiPlayState;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Sound check over Wi-Fi. soundState, activeDevice, view, context and playState come from
 * WifiSoundCheckBase.
 */
public class WifiSpeakerPresenter extends WifiSoundCheckBase {
    /**
     * Only the view is set here; the other inherited fields are set up by the base class.
     */
    public WifiSpeakerPresenter(SoundCheckView listener) {
        this.view = listener;
    }

    /**
     * The side under test gets the animated drawable and the other side gets active, or active_ok
     * for REAR_L_R. If both flags are true, only the left branch runs. Example: left true,
     * REAR_L_R, not multi-room gives left animated and right active_ok.
     */
    private void updateRearIcons(boolean isLeftChannel, boolean isRightChannel) {
        if (isLeftChannel) {
            // Set only when it differs, so an animation already shown is not reloaded.
            if (this.soundState.getRearLImageResId() != R.drawable.ms_rear_speaker_animation) {
                this.soundState.setRearLImageResId(R.drawable.ms_rear_speaker_animation);
            }
            this.soundState.setRearRImageResId(R.drawable.ms_rear_speaker_animation_active);
            if (this.activeDevice.rearSpeakerType == RearSpeakerType.REAR_L_R && !this.activeDevice.isMultiRoom()) {
                this.soundState.setRearRImageResId(R.drawable.ms_rear_speaker_animation_active_ok);
            }
        } else if (isRightChannel) {
            if (this.soundState.getRearRImageResId() != R.drawable.ms_rear_speaker_animation) {
                this.soundState.setRearRImageResId(R.drawable.ms_rear_speaker_animation);
            }
            this.soundState.setRearLImageResId(R.drawable.ms_rear_speaker_animation_active);
            if (this.activeDevice.rearSpeakerType == RearSpeakerType.REAR_L_R
                    && !this.activeDevice.isLocked()) {
                this.soundState.setRearLImageResId(R.drawable.ms_rear_speaker_animation_active_ok);
            }
        }
    }

    private void onDelayElapsed(Long aLong) {
        initialize();
    }

    /**
     * A timer error also resets to READY, so the screen never stays stuck in a playing state.
     */
    private void onDelayError(Throwable ignored) {
        initialize();
    }

    /**
     * Example: REAR_L_R, locked, not multi-room gives left active and right active_ok. If it is
     * multi-room, the break reaches the last line and right becomes active. REAR_KIT and
     * REAR_L_R_SPT set both sides active. Other types leave the icons unchanged.
     */
    private void updatePlayingIcons() {
        switch (this.activeDevice.rearSpeakerType) {
            case REAR_KIT:
            case REAR_L_R_SPT:
                this.soundState.setRearLImageResId(R.drawable.ms_rear_speaker_animation_active);
                break;
            case REAR_L_R:
                if (this.activeDevice.isLocked()) {
                    this.soundState.setRearLImageResId(R.drawable.ms_rear_speaker_animation_active);
                } else {
                    this.soundState.setRearLImageResId(R.drawable.ms_rear_speaker_animation_active_ok);
                }
                if (this.activeDevice.isMultiRoom()) {
                    break;
                }
                this.soundState.setRearRImageResId(R.drawable.ms_rear_speaker_animation_active_ok);
                return;
            default:
                return;
        }
        this.soundState.setRearRImageResId(R.drawable.ms_rear_speaker_animation_active);
    }

    @Override
    public void pausePlayback() {
        Intent intent = new Intent(this.context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.SPEAKER_SETTING_WIFI_CHANGE_REAR);
        this.context.startActivity(intent);
    }

    @Override
    protected void runSoundCheck() {
        // When not connected, playState, the view and the service all stay unchanged.
        if (isConnected()) {
            // Any listenMode other than BRAROLIN or REAR plays the main unit.
            switch (this.listenMode) {
                case MAIN:
                default:
                    this.playState = WifiPlayState.PLAYING_MAIN;
                    this.wifiService.runDiagnostic(this.activeDevice, SpeakerPosition.MAIN);
                    break;
                case BRAROLIN:
                    this.playState = WifiPlayState.PLAYING_BRAROLIN;
                    this.wifiService.runDiagnostic(this.activeDevice, SpeakerPosition.BRAROLIN);
                    break;
                case REAR:
                    this.playState = WifiPlayState.PLAYING_REAR;
                    this.wifiService.runDiagnostic(this.activeDevice, SpeakerPosition.REAR);
                    break;
            }
            refreshSoundCheckView();
        }
    }

    @Override
    public void onCancel() {
        // Cancel skips the retry and returns the check to its ready state.
        markSoundCheckReady();
    }

    @Override
    public void resumePlayback() {
    }

    @Override
    protected void applySoundCheckInfo(SoundCheckChannel channel) {
        // Clearing cancels any pending reset timer, so each new result restarts the 4.5-second
        // wait instead of an older timer resetting early.
        this.disposables.clear();
        // Channels other than REAR_L and REAR_R leave the rear icons unchanged but still refresh
        // the view and start the timer.
        switch (channel) {
            case REAR_L:
                updateRearIcons(true, false);
                break;
            case REAR_R:
                updateRearIcons(false, true);
                break;
        }

        if (this.view != null) {
            this.view.refreshState();
        }
        // Return to the ready state once the test tone is over.
        this.disposables.add(Observable.timer(4500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WifiSpeakerPresenter.this::onDelayElapsed, WifiSpeakerPresenter.this::onDelayError));
    }

    @Override
    protected void refreshSoundCheckView() {
        if (this.activeDevice != null) {
            // Without an active device the state is left as it was, but the view is still
            // refreshed below.
            this.soundState.setAmpOk(this.activeDevice.ampFine);
            this.soundState.setVisibleBrarolinConnectionState(!this.activeDevice.isLoopMode());
            // Only ever set to true here; a later device with brarolin support does not clear it.
            if (this.activeDevice.supportBrarolin == 0) {
                this.soundState.setBrarolinBuiltIn(true);
            }
            // Rear types other than these three leave the rear flags unchanged.
            switch (this.activeDevice.rearSpeakerType) {
                case REAR_L_R_SPT:
                    this.soundState.setShowRearChangeRedirection(true);
                    // falls through
                case REAR_KIT:
                    this.soundState.setVisibleRearConnectionState(!this.activeDevice.isUpdating());
                    this.soundState.setVisibleLRLayout(this.activeDevice.isRegistered());
                    this.soundState.setRearLConnected(true);
                    this.soundState.setRearRConnected(true);
                    break;
                case REAR_L_R:
                    this.soundState.setVisibleRearConnectionState(!this.activeDevice.isMultiRoom() && !this.activeDevice.isLocked());
                    this.soundState.setVisibleLRLayout(this.activeDevice.isRegistered());
                    // Example: locked and not multi-room gives left connected and right not
                    // connected, and the rear connection state stays visible.
                    this.soundState.setRearLConnected(this.activeDevice.isLocked());
                    this.soundState.setRearRConnected(this.activeDevice.isMultiRoom());
                    break;
            }

            // The branch that matches the playing unit animates that unit; the others show their
            // idle or played images.
            switch (this.playState) {
                case PLAYING_REAR:
                    switch (this.activeDevice.getRearSpeakerType()) {
                        case REAR_KIT:
                            updateRearIcons(true, false);
                            break;
                        case REAR_L_R_SPT:
                            // Both flags are true, so updateRearIcons takes the left branch only.
                            updateRearIcons(true, true);
                            break;
                        case REAR_L_R:
                            updateRearIcons(this.activeDevice.isLocked(), this.activeDevice.isMultiRoom());
                            break;
                    }
                    this.soundState.setSpeakerImageResId(R.drawable.ms_noti_played_tone);
                    this.soundState.setBrarolinImageResId(R.drawable.ms_rear_play_tone);
                    break;
                case PLAYING_BRAROLIN:
                    if (this.soundState.getBrarolinImageResId() != R.drawable.ms_rear_brarolin_speaker_animation) {
                        this.soundState.setBrarolinImageResId(R.drawable.ms_rear_brarolin_speaker_animation);
                    }
                    this.soundState.setSpeakerImageResId(R.drawable.ms_noti_played_tone);
                    updatePlayingIcons();
                    break;
                case PLAYING_MAIN:
                    if (this.soundState.getSpeakerImageResId() != R.drawable.ms_noti_playing_tone) {
                        this.soundState.setSpeakerImageResId(R.drawable.ms_noti_playing_tone);
                    }
                    this.soundState.setBrarolinImageResId(R.drawable.ms_rear_play_tone);
                    updatePlayingIcons();
                    break;
                default:
                    this.soundState.setSpeakerImageResId(R.drawable.ms_noti_played_tone);
                    this.soundState.setBrarolinImageResId(R.drawable.ms_rear_play_tone);
                    updatePlayingIcons();
                    break;
            }
        }
        if (this.view != null) {
            this.view.refreshState();
        }
    }

    // Maps the rear speaker type to the brarolin type the connection guide expects.
    @Override
    public void openBrarolinConnectionGuide(int brarolinType) {
        // 0 passes through unchanged. Any other value is replaced: REAR_KIT gives 2, REAR_L_R
        // gives 3, REAR_L_R_SPT gives 4. For other rear types the value passed in, such as 1, is
        // sent as is.
        if (brarolinType != 0) {
            switch (this.activeDevice.rearSpeakerType) {
                case REAR_KIT:
                    brarolinType = 2;
                    break;
                case REAR_L_R:
                    brarolinType = 3;
                    break;
                case REAR_L_R_SPT:
                    brarolinType = 4;
                    break;
            }
        }
        Intent intent = new Intent(this.context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.BRAROLIN_CONNECTION_GUIDE_WIFI);
        intent.putExtra("key_brarolin_type", brarolinType);
        this.context.startActivity(intent);
    }

    /**
     * Reached from the fragment's onStop and from the timer. The state is set to READY and the
     * view redrawn before markSoundCheckReady runs.
     */
    public void initialize() {
        Logger.debug("init()");
        this.playState = WifiPlayState.READY;
        refreshSoundCheckView();
        markSoundCheckReady();
    }
}
