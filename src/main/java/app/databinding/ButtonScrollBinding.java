/*
 * Exposes two buttons and a title text from an inflated layout as final public fields;
 * ButtonPanelBinding3 and ButtonScrollBinding2 each supply all three. The constructor forwards the
 * binding component, root and observed-field count to ViewDataBinding before storing the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that PairingGuideFragment reads, handed over by the generated subclass.
 */
public abstract class ButtonScrollBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView titleView;

    protected ButtonScrollBinding(Object bindingComponent, View root, int localFieldCount, Button firstButton, Button secondButton, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleView = titleView;
    }
}
