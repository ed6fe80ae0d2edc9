/*
 * Holds the action button and the subtitle text of a data-bound layout as public final fields. The
 * subclass constructor sets them once, after finding them in the inflated view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that GoogleAssistantTouFragment reads, handed over by the generated
 * subclass.
 */
public abstract class AbstractActionBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView subtitleText;

    /**
     * The subclass supplies both views after mapping them from root; this class only stores them
     * and passes the rest to ViewDataBinding.
     */
    protected AbstractActionBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
    }
}
