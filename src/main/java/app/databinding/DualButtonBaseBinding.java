/*
 * Holds two buttons as public final fields, set once by the protected constructor from views a
 * subclass finds.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that AppSelectFragment reads, handed over by the generated subclass.
 */
public abstract class DualButtonBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    /**
     * The first Button becomes primaryButton and the second becomes secondaryButton.
     */
    protected DualButtonBaseBinding(Object bindingComponent, View root, int localFieldCount, Button primaryButton, Button secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
