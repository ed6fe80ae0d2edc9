/*
 * Holds the two buttons and the title view of one layout as final public fields, filled once by
 * the subclass constructor that finds them in the inflated tree.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that ExceptionActivity, SetupFragmentActivity, SoundBarTosActivity read,
 * handed over by the generated subclass.
 */
public abstract class PlayerControlsBase extends ViewDataBinding {
    @NonNull
    public final Button leftButton;

    @NonNull
    public final Button rightButton;

    @NonNull
    public final TextView titleView;

    /**
     * PlayerControlsBinding passes 0 as localFieldCount, as it observes no fields.
     */
    protected PlayerControlsBase(Object bindingComponent, View root, int localFieldCount, Button leftButton, Button rightButton, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleView = titleView;
    }
}
