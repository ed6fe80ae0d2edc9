/*
 * Holds the next button and the SSID text of a data-bound layout as public final fields. The
 * subclass constructor sets them once, from the views it maps out of the inflated root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that ConnectWaitFragment reads, handed over by the generated subclass.
 */
public abstract class ActionBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button nextButton;

    @NonNull
    public final TextView ssidText;

    /**
     * A Button is a TextView, so a button passed as ssidText would still compile; the parameter
     * order is the only guard.
     */
    protected ActionBaseBinding(Object bindingComponent, View root, int localFieldCount, Button nextButton, TextView ssidText) {
        super(bindingComponent, root, localFieldCount);
        this.nextButton = nextButton;
        this.ssidText = ssidText;
    }
}
