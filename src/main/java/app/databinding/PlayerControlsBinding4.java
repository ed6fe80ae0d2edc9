/*
 * Holds final references to a player control layout's play button, artwork image, controls
 * container, optional scroll container, and title and subtitle texts. A concrete subclass supplies
 * them once through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerControlsBinding4 extends ViewDataBinding {

    // views
    @NonNull
    public final Button playButton;
    @NonNull
    public final ImageView artImage;
    @NonNull
    public final ConstraintLayout controlsLayout;
    /**
     * This is the only nullable view here, so callers must check it before use.
     */
    @Nullable
    public final ScrollView scrollContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Views are stored by argument position, and localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected PlayerControlsBinding4(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button playButton
        , android.widget.ImageView artImage
        , androidx.constraintlayout.widget.ConstraintLayout controlsLayout
        , android.widget.ScrollView scrollContainer
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.playButton = playButton;
        this.artImage = artImage;
        this.controlsLayout = controlsLayout;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
