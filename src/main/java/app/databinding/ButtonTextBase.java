/*
 * Exposes a button and a subtitle text view from an inflated layout as final public fields; the
 * constructor forwards the binding component, root and observed-field count to ViewDataBinding,
 * then stores both views as given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that DeviceNameFragment reads, handed over by the generated subclass.
 */
public abstract class ButtonTextBase extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final TextView subtitleView;

    protected ButtonTextBase(Object bindingComponent, View root, int localFieldCount, Button button, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.subtitleView = subtitleView;
    }
}
