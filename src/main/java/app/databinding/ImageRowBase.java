/*
 * Holds a Button, an ImageView and a TextView of one row as final fields, copied from the
 * constructor arguments after the superclass gets the component, root and localFieldCount. The
 * three types differ, so passing them in the wrong order fails to compile.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that AppSettings reads, handed over by the generated subclass.
 */
public abstract class ImageRowBase extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelView;

    protected ImageRowBase(Object bindingComponent, View root, int localFieldCount, Button actionButton, ImageView iconView, TextView labelView) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.labelView = labelView;
    }
}
