/*
 * Holds five views of a data-bound layout (a button, an icon and three text views) as public final
 * fields. The subclass constructor sets them once, after finding them in the inflated view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that CalibrationErrorFragment reads, handed over by the generated subclass.
 */
public abstract class AbstractItemBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * The subclass has to pass the views in this parameter order: swapping two of the TextViews
     * would still compile but put text in the wrong place.
     */
    protected AbstractItemBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, ImageView icon, TextView subtitleText, TextView titleText, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }
}
