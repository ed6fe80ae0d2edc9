/*
 * Holds the radio button and subtitle view of one row as final public fields, set once by
 * RadioRowBindingImpl from the inflated tree.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that DeviceViewHolder reads, handed over by the generated subclass.
 */
public abstract class RadioRowBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView subtitleView;

    /**
     * RadioRowBindingImpl passes its slot 1 as radioButton and slot 2 as subtitleView.
     */
    protected RadioRowBinding(Object bindingComponent, View root, int localFieldCount, RadioButton radioButton, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
        this.subtitleView = subtitleView;
    }
}
