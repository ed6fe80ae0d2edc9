/*
 * Holds final references to fifteen views of a player-controls layout. Each one is set once from
 * the argument of the same name that a subclass passes to the constructor. The fields are all
 * declared non-null.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerControlsBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton nextButton;

    @NonNull
    public final ImageButton playButton;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final TextView titleText;

    /**
     * Position decides which field each view lands in. There are four ImageButtons, three
     * ImageViews and four LinearLayouts, so swapping two of the same type still compiles but
     * silently binds the wrong view.
     */
    protected PlayerControlsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton backButton, ImageButton nextButton, ImageButton playButton,
            ImageButton menuButton, ImageView coverImage, ImageView thumbImage,
            ImageView logoImage, LinearLayout headerLayout, ConstraintLayout infoLayout,
            FrameLayout frameContainer, LinearLayout footerLayout,
            ConstraintLayout controlsLayout, LinearLayout bottomLayout,
            NestedScrollView scrollContainer, TextView titleText) {
        // _localFieldCount sizes ViewDataBinding's table of observed fields before the views are
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.menuButton = menuButton;
        this.coverImage = coverImage;
        this.thumbImage = thumbImage;
        this.logoImage = logoImage;
        this.headerLayout = headerLayout;
        this.infoLayout = infoLayout;
        this.frameContainer = frameContainer;
        this.footerLayout = footerLayout;
        this.controlsLayout = controlsLayout;
        this.bottomLayout = bottomLayout;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
    }
}
