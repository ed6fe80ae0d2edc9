/*
 * Holds a radio button and three text views of one list row as final public fields, set once by
 * RadioItemBinding from the inflated tree.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that DeviceViewHolder, LightingViewHolder, SecurityOptionViewHolder read,
 * handed over by the generated subclass.
 */
public abstract class RadioItemBase extends ViewDataBinding {
    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleText;

    /**
     * Three of the four parameters are TextView, so only argument order keeps descriptionText,
     * subtitleView and titleText apart; RadioItemBinding passes slots 1, 3 and 4 for them.
     */
    protected RadioItemBase(Object bindingComponent, View root, int localFieldCount, TextView descriptionText, RadioButton radioButton, TextView subtitleView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.radioButton = radioButton;
        this.subtitleView = subtitleView;
        this.titleText = titleText;
    }
}
