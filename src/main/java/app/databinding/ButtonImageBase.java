package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that SoftwareUpdateDoneFragment reads, handed over by the generated
 * subclass.
 */
public abstract class ButtonImageBase extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;

    protected ButtonImageBase(Object bindingComponent, View root, int localFieldCount, Button confirmButton) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
    }
}
