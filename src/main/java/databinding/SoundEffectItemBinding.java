/*
 * Abstract ViewDataBinding base for one sound-effect row: the constructor hands the root and
 * binding component to ViewDataBinding, then stores the two texts, the image and the radio button
 * in public final fields, so the views a holder reads stay fixed for the life of the binding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that SoundEffectViewHolder reads, handed over by the generated subclass.
 */
public abstract class SoundEffectItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView meridianImage;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView titleText;

    protected SoundEffectItemBinding(Object bindingComponent, View root, int localFieldCount, TextView descriptionText, ImageView meridianImage, RadioButton radioButton, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.meridianImage = meridianImage;
        this.radioButton = radioButton;
        this.titleText = titleText;
    }
}
