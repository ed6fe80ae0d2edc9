/*
 * Holds the views of a media player control layout: eleven image buttons, an album art image, six
 * layouts including the root, six text views and a CustomSeekBar. The buttons cover transport,
 * shuffle, repeat, volume, mute, favorite, equalizer and menu. All twenty-five fields are public
 * final, and the constructor assigns each one once, so a subclass must supply every view, in
 * parameter order, when it calls super. The class stores references only and sets no listener or
 * value on any view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.widget.CustomSeekBar;

public abstract class PlayerControlsBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView albumArtImage;

    @NonNull
    public final TextView artistText;

    @NonNull
    public final LinearLayout controlsLayout;

    @NonNull
    public final ImageButton equalizerButton;

    @NonNull
    public final ImageButton fastForwardButton;

    @NonNull
    public final ImageButton favoriteButton;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final TextView remainingTimeText;

    @NonNull
    public final ImageButton repeatButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout volumeLayout;

    @NonNull
    public final TextView elapsedTimeText;

    @NonNull
    public final TextView totalTimeText;

    @NonNull
    public final ImageButton shuffleButton;

    @NonNull
    public final ImageButton skipNextButton;

    @NonNull
    public final ImageButton skipPreviousButton;

    @NonNull
    public final ImageButton muteButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageButton rewindButton;

    @NonNull
    public final ImageButton volumeButton;

    /**
     * Typed as CustomSeekBar, so the view supplied for it must be that class or a subclass of it.
     */
    @NonNull
    public final CustomSeekBar seekBar;

    /**
     * Parameters are grouped by type, not by field order. The eleven image buttons come first,
     * then the album art image, the six layouts, the title and artist texts, the seek bar, and the
     * elapsed, remaining, total and status texts. Views of the same type passed in the wrong
     * position are accepted without error, since the types still match, so a subclass must keep
     * this order exactly.
     */
    protected PlayerControlsBaseBinding(Object obj, View view, int i, ImageButton rewindButton, ImageButton fastForwardButton, ImageButton skipPreviousButton, ImageButton skipNextButton, ImageButton shuffleButton, ImageButton repeatButton, ImageButton volumeButton, ImageButton muteButton, ImageButton favoriteButton, ImageButton equalizerButton, ImageButton menuButton, ImageView albumArtImage, LinearLayout headerLayout, LinearLayout controlsLayout, LinearLayout volumeLayout, ConstraintLayout rootLayout, LinearLayout progressLayout, LinearLayout footerLayout, TextView titleText, TextView artistText, CustomSeekBar seekBar, TextView elapsedTimeText, TextView remainingTimeText, TextView totalTimeText, TextView statusText) {
        super(obj, view, i);
        this.rewindButton = rewindButton;
        this.fastForwardButton = fastForwardButton;
        this.skipPreviousButton = skipPreviousButton;
        this.skipNextButton = skipNextButton;
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.volumeButton = volumeButton;
        this.muteButton = muteButton;
        this.favoriteButton = favoriteButton;
        this.equalizerButton = equalizerButton;
        this.menuButton = menuButton;
        this.albumArtImage = albumArtImage;
        this.headerLayout = headerLayout;
        this.controlsLayout = controlsLayout;
        this.volumeLayout = volumeLayout;
        this.rootLayout = rootLayout;
        this.progressLayout = progressLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.artistText = artistText;
        this.seekBar = seekBar;
        this.elapsedTimeText = elapsedTimeText;
        this.remainingTimeText = remainingTimeText;
        this.totalTimeText = totalTimeText;
        this.statusText = statusText;
    }
}
