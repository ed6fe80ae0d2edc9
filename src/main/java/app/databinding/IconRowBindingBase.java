/*
 * Keeps four views of a row layout, a Button, two TextViews and a LinearLayout, as final fields.
 * They are set once in the constructor after ViewDataBinding is initialized. primaryText and
 * secondaryText share a type, so a subclass must pass them in this order or they swap silently.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that RadioPresetViewHolder reads, handed over by the generated subclass.
 */
public abstract class IconRowBindingBase extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final LinearLayout rowLayout;

    @NonNull
    public final TextView secondaryText;

    protected IconRowBindingBase(Object bindingComponent, View root, int localFieldCount, Button actionButton, TextView primaryText, LinearLayout rowLayout, TextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.primaryText = primaryText;
        this.rowLayout = rowLayout;
        this.secondaryText = secondaryText;
    }
}
