/*
 * Gives a screen its two buttons as public final fields, filled once by the protected constructor
 * from whatever views a subclass looks up.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that SetupDoneFragment reads, handed over by the generated subclass.
 */
public abstract class DetailScreenBindingBase extends ViewDataBinding {
    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    /**
     * primaryButton is the first argument and secondaryButton the second, so a subclass that swaps
     * them swaps the buttons.
     */
    protected DetailScreenBindingBase(Object bindingComponent, View root, int localFieldCount, Button primaryButton, Button secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
