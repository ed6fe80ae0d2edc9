/*
 * Holds the display state of a player screen, with Lombok's @Data generating getters, setters,
 * equals, hashCode and toString. Strings start empty, numbers at zero and repeat mode at OFF, and
 * a seek callback object is carried with the data so seek gestures can reach whoever filled it.
 */
package app.player;

import lombok.Data;

@Data
public class PlayerUiData {
    private String iconUrl = "";
    private String title = "";
    private String albumName = "";
    private String description = "";
    private String playTime = "";
    private String mspLogo = "";
    /**
     * For boolean fields with an is prefix, Lombok drops the prefix, giving accessors such as
     * setPlaying and isPlaying.
     */
    private boolean isPlaying = false;
    private boolean isVisiblePlaylist = false;
    private boolean isVisibleSpotify = false;
    private boolean isVisibleTidal = false;
    private boolean isSupportRepeatShuffle = false;
    private boolean isShuffle = false;
    private boolean isEnableRepeatShuffle = true;
    private boolean isEnablePlayPause = true;
    private boolean isVisibleAmazonAlexa = false;
    private boolean thumbs_visible = false;
    private boolean thumbs_up_selected = false;
    private boolean thumbs_down_selected = false;
    private int currentTime = 0;
    private int duration = 0;
    private int mspLogoColor = 0;
    private RepeatState repeatState = RepeatState.OFF;
    /**
     * Null until set; the presenter replaces it on every data update.
     */
    private SeekBarChangeListener seekBarChangeListener;

    public enum RepeatState {
        OFF,
        ONE,
        FOLDER,
        ALL;
    }

    public interface SeekBarChangeListener {
        void onSeekStart();

        void onSeekMove(int position);

        void onSeekStop(int position);
    }
}
