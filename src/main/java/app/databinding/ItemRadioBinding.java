/*
 * Holds the icon, radio button and title views of one selectable row as final fields. They are set
 * once in the constructor after ViewDataBinding receives the component, root and localFieldCount.
 * Each has a distinct type, so misordered arguments fail to compile.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that FunctionSelectViewHolder reads, handed over by the generated subclass.
 */
public abstract class ItemRadioBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView title;

    protected ItemRadioBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, RadioButton radioButton, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.radioButton = radioButton;
        this.title = title;
    }
}
