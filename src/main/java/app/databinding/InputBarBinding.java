/*
 * Keeps an EditText, two Buttons and an ImageButton of one input bar as final fields, set once in
 * the constructor after the superclass is initialized. firstButton and secondButton share a type,
 * so argument order alone decides which field gets which view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that SetupDialogUtils reads, handed over by the generated subclass.
 */
public abstract class InputBarBinding extends ViewDataBinding {
    @NonNull
    public final EditText editText;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final Button secondButton;

    protected InputBarBinding(Object bindingComponent, View root, int localFieldCount, EditText editText, Button firstButton, ImageButton imageButton, Button secondButton) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.firstButton = firstButton;
        this.imageButton = imageButton;
        this.secondButton = secondButton;
    }
}
