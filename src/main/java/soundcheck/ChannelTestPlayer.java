/*
 * Plays one of two WAV assets through a MediaPlayer, chosen by listenMode: checkSoundFile for MAIN
 * and endSoundFile for any other position. prepareSoundCheck opens the asset descriptors.
 * startSoundCheckPlayback requests audio focus, restarts the player on the chosen descriptor and
 * records playState. updateSoundCheckUi turns device status and playState into speaker and
 * brarolin images in the shared soundState, then asks the view to redraw. End of playback is
 * reported to the base class through the completion listener set in the constructor.
 */
package soundcheck;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lge.media.lgsoundbar.R;

import java.io.IOException;

import logging.Logger;

import eventlog.EventLogger;
import eventlog.EventName;

import stateinfo.StateManager;

/**
 * Bluetooth sound check that plays a test file on either the main speaker or the brarolin, chosen by
 * listenMode.
 */
public class ChannelTestPlayer extends BluetoothSoundCheckBase {

    /**
     * Constructor
     *
     * @param listener the listener of the player.
     */
    public ChannelTestPlayer(SoundCheckView listener) {
        // The player is created once per presenter and reused for every playback; registering this
        // as completion listener lets the base class react when a sound ends.
        this.view = listener;
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
    }

    @Override
    protected void prepareSoundCheck() {
        AssetManager am = context.getAssets();

        // Each descriptor is opened at most once per instance; a failed open leaves it null and is
        // tried again on the next prepare.
        if (checkSoundFile == null) {
            try {
                checkSoundFile = am.openFd("pink_30_150.wav");
            } catch (IOException ioe) {
                Logger.exception(ioe);
            }
        }

        if (endSoundFile == null) {
            try {
                endSoundFile = am.openFd("sine_60Hz_6dB_Up.wav");
            } catch (IOException ioe) {
                Logger.exception(ioe);
            }
        }
    }

    @Override
    protected void startSoundCheckPlayback() {
        try {
            Logger.debug("playAudio()");
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (audioManager != null) {
                // Without granted focus nothing plays and playState keeps its previous value.
                int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // reset returns the player to the idle state, which setDataSource requires
                    // even after an earlier playback.
                    player.reset();
                    // Offset and length are needed because an asset descriptor points into a
                    // larger file. MAIN reads all three values from checkSoundFile, and BRAROLIN
                    // or any other position reads them from endSoundFile.
                    player.setDataSource(
                            (listenMode == SpeakerPosition.MAIN) ? checkSoundFile.getFileDescriptor() : endSoundFile.getFileDescriptor(),
                            (listenMode == SpeakerPosition.MAIN) ? checkSoundFile.getStartOffset() : endSoundFile.getStartOffset(),
                            (listenMode == SpeakerPosition.MAIN) ? checkSoundFile.getLength() : endSoundFile.getLength());

                    player.prepare();
                    player.start();
                    fromCompletion = true;
                    // Reached only if prepare and start did not throw, so a failed load leaves
                    // playState unchanged.
                    playState = (listenMode == SpeakerPosition.MAIN) ? BluetoothSoundCheckBase.BluetoothPlayState.PLAYING_MAIN : BluetoothSoundCheckBase.BluetoothPlayState.PLAYING_BRAROLIN;

                    if (StateManager.INSTANCE.getState() != null) {
                        EventLogger.INSTANCE.addEvent(context, EventName.SOUND_CHECK_MAIN);
                    }
                }
            }

        } catch (IOException e) {
            Logger.exception(e);
        }
    }

    @Override
    public void updateSoundCheckUi() {

        // Amp state and brarolin connection visibility are recomputed from the device on every UI
        // update, not only when playback changes.
        soundState.setAmpOk(isDeviceOk());
        // The brarolin connection state shows only when no extra device is connected and the brarolin
        // level is supported.
        soundState.setVisibleBrarolinConnectionState(!isExtraConnected() && isBrarolinLevelSupported());

        // Set speaker ui and brarolin ui information.
        // Check the playing state and setup animation images.
        switch (playState) {
            // Only the playing side animates. For example, PLAYING_BRAROLIN gives subwoofer_pop on
            // the brarolin and static speaker_volume on the speaker, and any other state shows
            // both static images.
            case PLAYING_MAIN:
                if (soundState.getSpeakerImageResId() != R.drawable.speaker_pop) {
                    soundState.setSpeakerImageResId(R.drawable.speaker_pop);
                }
                soundState.setBrarolinImageResId(R.drawable.subwoofer);

                break;
            case PLAYING_BRAROLIN:
                if (soundState.getBrarolinImageResId() != R.drawable.subwoofer_pop) {
                    soundState.setBrarolinImageResId(R.drawable.subwoofer_pop);
                }
                soundState.setSpeakerImageResId(R.drawable.speaker_volume);

                break;
            default:
                soundState.setSpeakerImageResId(R.drawable.speaker_volume);
                soundState.setBrarolinImageResId(R.drawable.subwoofer);
                break;
        }

        // The view redraws everything from soundState on each call, whatever changed.
        view.refreshState();
    }

    /**
     * Pause and resume do nothing here; only stopPlayback halts the test sound.
     */
    @Override
    public void pausePlayback() {
    }

    @Override
    public void resumePlayback() {
    }
}
