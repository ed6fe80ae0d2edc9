package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that LinkInfoFragment reads, handed over by the generated subclass.
 */
public abstract class AbstractHeaderBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    protected AbstractHeaderBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
    }
}
