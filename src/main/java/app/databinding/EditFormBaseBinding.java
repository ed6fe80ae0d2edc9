/*
 * Holds eleven views of a form screen as public final fields: two buttons, an input, an icon, four
 * layout containers and three texts. A subclass looks them up and passes them through the
 * protected constructor, which forwards the binding component, root and tracked-field count to
 * ViewDataBinding before storing each view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that the app reads, handed over by the generated subclass.
 */
public abstract class EditFormBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final EditText editInput;

    @NonNull
    public final ImageView watchIcon;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView summaryText;

    /**
     * Arguments are stored under the names of the same parameters, so a subclass must match this
     * order. For example, containerLayout comes before mainLayout, and both are ConstraintLayouts,
     * so swapping them would compile but bind each to the other's view.
     */
    protected EditFormBaseBinding(Object bindingComponent, View root, int localFieldCount, Button cancelButton, Button resetButton, EditText editInput, ImageView watchIcon, LinearLayout buttonLayout, ConstraintLayout containerLayout, ConstraintLayout mainLayout, NestedScrollView scrollView, TextView messageText, TextView labelText, TextView summaryText) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.resetButton = resetButton;
        this.editInput = editInput;
        this.watchIcon = watchIcon;
        this.buttonLayout = buttonLayout;
        this.containerLayout = containerLayout;
        this.mainLayout = mainLayout;
        this.scrollView = scrollView;
        this.messageText = messageText;
        this.labelText = labelText;
        this.summaryText = summaryText;
    }
}
