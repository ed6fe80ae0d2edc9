/*
 * Exposes four views of a device information screen as public final fields. The protected
 * constructor passes the binding component, root and tracked-field count up to ViewDataBinding and
 * then stores the views a subclass found.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that DeviceInfoFragment reads, handed over by the generated subclass.
 */
public abstract class DeviceInfoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final Button finishButton;

    @NonNull
    public final TextView linkText;

    @NonNull
    public final TextView modelText;

    /**
     * The order is two TextViews, then the Button, then two more TextViews. Mixing up the TextView
     * arguments compiles but fills the wrong fields.
     */
    protected DeviceInfoFragmentBinding(Object bindingComponent, View root, int localFieldCount, TextView descriptionText, Button finishButton, TextView linkText, TextView modelText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.finishButton = finishButton;
        this.linkText = linkText;
        this.modelText = modelText;
    }
}
