/*
 * Holds the button and text view that a subclass looks up in the inflated layout, as final public
 * fields that callers read directly. The constructor hands the binding component, root and
 * observed-field count to ViewDataBinding, then stores both views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that ConnectingFragment reads, handed over by the generated subclass.
 */
public abstract class ActionCardBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView bodyText;

    protected ActionCardBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, TextView bodyText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.bodyText = bodyText;
    }
}
