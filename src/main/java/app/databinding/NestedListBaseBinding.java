/*
 * Abstract holder for seven views of one screen: a body panel, a logo, two buttons and three
 * texts. A generated subclass casts them from its mapped array and passes them in; each public
 * final field is set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that DeviceSearchFragment reads, handed over by the generated subclass.
 */
public abstract class NestedListBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bodyPanel;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final Button menuButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments must arrive in the declared order; the three TextViews, or the two Buttons, could
     * be swapped by a caller without a compile error.
     */
    protected NestedListBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout bodyPanel, TextView captionText, Button closeButton, ImageView logoImage, Button menuButton, TextView subtitleText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.bodyPanel = bodyPanel;
        this.captionText = captionText;
        this.closeButton = closeButton;
        this.logoImage = logoImage;
        this.menuButton = menuButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
