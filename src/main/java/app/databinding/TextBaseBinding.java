package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that SoundBarHolder reads, handed over by the generated subclass.
 */
public abstract class TextBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    protected TextBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
