/*
 * Holds five view references from one screen as public final fields, set once by a subclass
 * constructor and then read directly by callers; it adds no binding logic of its own beyond
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that PresetFragment reads, handed over by the generated subclass.
 */
public abstract class SettingsBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton optionOne;

    @NonNull
    public final RadioButton optionTwo;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final LinearLayout thirdRow;

    /**
     * Arguments are stored in the order given, so a subclass must pass them in this exact order;
     * swapping two views of the same type, such as the two RadioButtons or the two rows, would
     * still compile but bind the wrong widget.
     */
    protected SettingsBinding(Object bindingComponent, View root, int localFieldCount, RadioButton optionOne, RadioButton optionTwo, LinearLayout secondRow, Button submitButton, LinearLayout thirdRow) {
        super(bindingComponent, root, localFieldCount);
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.secondRow = secondRow;
        this.submitButton = submitButton;
        this.thirdRow = thirdRow;
    }
}
