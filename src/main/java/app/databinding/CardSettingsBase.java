/*
 * Holds final references to four views of one layout: three TextViews and an ImageView. A subclass
 * passes them in once, and callers read them from the public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that TextContentViewHolder reads, handed over by the generated subclass.
 */
public abstract class CardSettingsBase extends ViewDataBinding {
    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView textContentText;

    @NonNull
    public final TextView titleText;

    /**
     * localFieldCount reaches ViewDataBinding as the count of observable fields to watch. The four
     * views are stored in argument order.
     */
    protected CardSettingsBase(Object bindingComponent, View root, int localFieldCount, TextView descriptionText, ImageView iconImage, TextView textContentText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.iconImage = iconImage;
        this.textContentText = textContentText;
        this.titleText = titleText;
    }
}
