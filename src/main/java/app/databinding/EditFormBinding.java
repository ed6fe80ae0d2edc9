/*
 * Abstract binding base that holds typed references to eleven views of an edit form: a button, an
 * input field, two images, three constraint layouts and four text views. The protected constructor
 * forwards the component, root and local field count to ViewDataBinding and stores each view
 * argument in a public final field. A subclass must therefore pass every view in the constructor's
 * parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class EditFormBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final TextView counterText;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final ConstraintLayout formLayout;
    @NonNull
    public final TextView helperText;
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final ConstraintLayout previewLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView trailingIcon;

    /**
     * Parameter order differs from field declaration order. The two images come right after the
     * input field, and the three constraint layouts follow in the order form, preview, bottom.
     */
    protected EditFormBinding(Object bindingComponent, View root, int localFieldCount, Button confirmButton, EditText inputField, ImageView leadingIcon, ImageView trailingIcon, ConstraintLayout formLayout, ConstraintLayout previewLayout, ConstraintLayout bottomLayout, TextView hintText, TextView errorText, TextView counterText, TextView helperText) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.inputField = inputField;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.formLayout = formLayout;
        this.previewLayout = previewLayout;
        this.bottomLayout = bottomLayout;
        this.hintText = hintText;
        this.errorText = errorText;
        this.counterText = counterText;
        this.helperText = helperText;
    }
}
