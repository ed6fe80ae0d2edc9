/*
 * Exposes two buttons found in an inflated layout as final public fields; a subclass supplies both
 * and passes the binding component, root and observed-field count straight to ViewDataBinding.
 * ActionPanelBinding and ButtonPanelBinding both extend it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that BluetoothEnableFragment reads, handed over by the generated subclass.
 */
public abstract class ActionPanelBindingBase extends ViewDataBinding {
    @NonNull
    public final Button enableButton;

    @NonNull
    public final Button skipButton;

    protected ActionPanelBindingBase(Object bindingComponent, View root, int localFieldCount, Button enableButton, Button skipButton) {
        super(bindingComponent, root, localFieldCount);
        this.enableButton = enableButton;
        this.skipButton = skipButton;
    }
}
