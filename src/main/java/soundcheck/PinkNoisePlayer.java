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

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport;

/**
 * Bluetooth sound check that plays one test file and sets the speaker and brarolin images in the
 * shared sound state.
 */
public class PinkNoisePlayer extends BluetoothSoundCheckBase {

    /**
     * Constructor
     *
     * @param listener the listener of the player.
     */
    public PinkNoisePlayer(SoundCheckView listener) {
        this.view = listener;
        player = new MediaPlayer();
        // Completion callbacks come back to this object. The handler is inherited, because this
        // class defines none.
        player.setOnCompletionListener(this);
    }

    @Override
    protected void prepareSoundCheck() {
        // The descriptor is opened once and reused on later starts. If the open fails, it stays
        // null and the next prepare tries again.
        if (startSoundFile == null) {
            AssetManager am = context.getAssets();

            try {
                // Devices that report AUDIO_INFO get the pink-noise file. All others get the
                // generic sound check file.
                if ( device.hasFeature(FeatureSupport.AUDIO_INFO) ) {
                    startSoundFile = am.openFd("pink_30_150.wav");
                }
                else {
                    startSoundFile = am.openFd("sound_check.wav");
                }
            } catch (IOException ioe) {
                Logger.exception(ioe);
            }
        }
    }

    @Override
    protected void startSoundCheckPlayback() {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (audioManager != null) {
                // Nothing plays and no state changes unless audio focus is granted. Because the
                // listener is null, focus loss is never reported here.
                int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // reset() puts the player back in the idle state, so setDataSource is valid
                    // after an earlier run.
                    player.reset();
                    // The offset and length select this asset's bytes inside the packaged file
                    // that the descriptor covers.
                    player.setDataSource(startSoundFile.getFileDescriptor(), startSoundFile.getStartOffset(), startSoundFile.getLength());

                    player.prepare();
                    player.start();
                    // This is reached only if prepare() did not throw.
                    fromCompletion = true;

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
        // Models whose name contains "sp2" and wooferless models hide the brarolin connection state
        // and use speaker images. Other models use half images when only the brarolin level applies
        // and full images otherwise.
        soundState.setAmpOk(isDeviceOk());

        // Set speaker ui and brarolin ui information.
        if (device.getDeviceModelName().toLowerCase().contains("sp2") || device.hasBuiltInSubwoofer()) {
            // Check the playing state and setup animation images
            soundState.setVisibleBrarolinConnectionState(false);

            if (player.isPlaying()) {
                if (soundState.getSpeakerImageResId() != R.drawable.speaker_pop) {
                    soundState.setSpeakerImageResId(R.drawable.speaker_pop);
                }
            } else {
                soundState.setSpeakerImageResId(R.drawable.speaker_volume);
            }
        } else {
            soundState.setVisibleBrarolinConnectionState(!isExtraConnected() && isBrarolinLevelSupported());

            //  Check the playing state and setup animation images
            if (!isExtraConnected() && isBrarolinLevelSupported()) {
                if (player.isPlaying()) {
                    if (soundState.getSpeakerImageResId() != R.drawable.half_anim) {
                        soundState.setSpeakerImageResId(R.drawable.half_anim);
                    }
                } else {
                    soundState.setSpeakerImageResId(R.drawable.half);
                }
            } else {
                if (player.isPlaying()) {
                    if (soundState.getSpeakerImageResId() != R.drawable.full_anim) {
                        soundState.setSpeakerImageResId(R.drawable.full_anim);
                    }
                } else {
                    soundState.setSpeakerImageResId(R.drawable.full);
                }
            }
        }

        view.refreshState();
    }

    /**
     * Pause and resume do nothing for this player.
     */
    @Override
    public void pausePlayback() {
    }

    @Override
    public void resumePlayback() {
    }
}
