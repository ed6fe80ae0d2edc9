/*
 * Stores an ImageView and two TextViews of a row, labelText and valueText, as final fields
 * assigned once in the constructor. Both text views share a type, so ItemFileBinding must pass
 * slot 2 as the label and slot 3 as the value.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that FileViewHolder reads, handed over by the generated subclass.
 */
public abstract class ImageRowBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageEnd;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    protected ImageRowBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageEnd, TextView labelText, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.imageEnd = imageEnd;
        this.labelText = labelText;
        this.valueText = valueText;
    }
}
