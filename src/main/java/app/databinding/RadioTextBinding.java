/*
 * Holds a radio button and a text view of one row as final public fields, set once by a subclass
 * that finds them in the inflated tree.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that DnsViewHolder reads, handed over by the generated subclass.
 */
public abstract class RadioTextBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView textView;

    /**
     * Both fields are final and assigned only here, so they keep the same views for the binding's
     * whole life.
     */
    protected RadioTextBinding(Object bindingComponent, View root, int localFieldCount, RadioButton radioButton, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
        this.textView = textView;
    }
}
