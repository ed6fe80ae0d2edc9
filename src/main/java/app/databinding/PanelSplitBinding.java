/*
 * Exposes four views of one panel layout as final public fields, so callers reach them without
 * lookups; a subclass finds the views in the inflated tree and passes them to the constructor,
 * which stores each one once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that the app reads, handed over by the generated subclass.
 */
public abstract class PanelSplitBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    /**
     * localFieldCount goes to ViewDataBinding and sizes its table of observed fields;
     * PanelSplitBindingImpl passes 0, as it observes nothing.
     */
    protected PanelSplitBinding(Object bindingComponent, View root, int localFieldCount, ImageView cancelButton, LinearLayout contentLayout, ProgressBar progressBar, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
    }
}
