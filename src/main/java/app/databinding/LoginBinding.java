package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that LoginFragment reads, handed over by the generated subclass.
 */
public abstract class LoginBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button helpButton;

    protected LoginBinding(Object bindingComponent, View root, int localFieldCount, Button cancelButton, Button helpButton) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.helpButton = helpButton;
    }
}
