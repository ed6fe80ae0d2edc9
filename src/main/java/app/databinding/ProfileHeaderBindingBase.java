/*
 * Holds a back button, a message text and a settings button of one layout as final public fields;
 * a subclass finds them in the inflated tree and passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that LocationServicesFragment reads, handed over by the generated subclass.
 */
public abstract class ProfileHeaderBindingBase extends ViewDataBinding {
    @NonNull
    public final Button backButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button settingsButton;

    /**
     * Assignment follows the parameter order; both Button parameters share a type, so a subclass
     * that swaps them still compiles but fills the wrong fields.
     */
    protected ProfileHeaderBindingBase(Object bindingComponent, View root, int localFieldCount, Button backButton, TextView messageText, Button settingsButton) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.messageText = messageText;
        this.settingsButton = settingsButton;
    }
}
