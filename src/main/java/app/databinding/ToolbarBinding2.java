/*
 * Abstract data-binding base that holds twelve views of one layout as public final fields: four
 * image buttons, an icon, four linear layouts and three text views. The generated subclass passes
 * them in once it has mapped the layout, so readers use them without looking anything up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that LogoViewHolder reads, handed over by the generated subclass.
 */
public abstract class ToolbarBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageButton playButton;

    @NonNull
    public final ImageButton stopButton;

    @NonNull
    public final ImageButton nextButton;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout moreLayout;

    @NonNull
    public final LinearLayout showLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView titleText;

    /**
     * The order of the twelve view parameters is the contract with the generated subclass. Two
     * views of the same type swapped in its call would still compile and would bind the wrong
     * widgets.
     */
    protected ToolbarBinding2(Object bindingComponent, View root, int localFieldCount, ImageButton playButton, ImageButton stopButton, ImageButton nextButton, ImageButton backButton, ImageView iconImage, LinearLayout moreLayout, LinearLayout showLayout, LinearLayout contentLayout, LinearLayout bottomLayout, TextView timeText, TextView durationText, TextView titleText) {
        // ViewDataBinding sizes its table of observed fields by localFieldCount, and the subclass
        // chooses that number.
        super(bindingComponent, root, localFieldCount);
        this.playButton = playButton;
        this.stopButton = stopButton;
        this.nextButton = nextButton;
        this.backButton = backButton;
        this.iconImage = iconImage;
        this.moreLayout = moreLayout;
        this.showLayout = showLayout;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.timeText = timeText;
        this.durationText = durationText;
        this.titleText = titleText;
    }
}
