/*
 * Exposes the seven views of one row layout as final public fields. They are set once in the
 * constructor, after the superclass has received the component, root and localFieldCount. A
 * subclass supplies the views positionally. With three LinearLayout parameters and two each of
 * ImageView and TextView, a reordering compiles yet binds the wrong views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that the app reads, handed over by the generated subclass.
 */
public abstract class IconListBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout brarolinButton;

    @NonNull
    public final ImageView brarolinIcon;

    @NonNull
    public final TextView brarolinText;

    @NonNull
    public final LinearLayout rearButton;

    @NonNull
    public final ImageView rearIcon;

    @NonNull
    public final LinearLayout rearReadyButton;

    @NonNull
    public final TextView rearText;

    /**
     * localFieldCount is 0 from IconListBinding, so no observable fields are tracked.
     */
    protected IconListBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout brarolinButton, ImageView brarolinIcon, TextView brarolinText, LinearLayout rearButton, ImageView rearIcon, LinearLayout rearReadyButton, TextView rearText) {
        super(bindingComponent, root, localFieldCount);
        this.brarolinButton = brarolinButton;
        this.brarolinIcon = brarolinIcon;
        this.brarolinText = brarolinText;
        this.rearButton = rearButton;
        this.rearIcon = rearIcon;
        this.rearReadyButton = rearReadyButton;
        this.rearText = rearText;
    }
}
