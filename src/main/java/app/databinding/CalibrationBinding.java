/*
 * Holds final references to seven views of one layout: four Buttons, two LinearLayouts and a
 * TextView. Callers read them from the public fields instead of searching the view tree. A
 * subclass finds the views and passes them in once through the protected constructor, and nothing
 * here changes them afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that CalibrationFragment reads, handed over by the generated subclass.
 */
public abstract class CalibrationBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout backgroundView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final LinearLayout statusLayout;

    @NonNull
    public final Button statusOneButton;

    @NonNull
    public final Button statusTwoButton;

    /**
     * The subclass supplies the arguments in an order that matches its id slots. localFieldCount
     * goes to ViewDataBinding as the number of observable fields to watch, and zero means none are
     * watched.
     */
    protected CalibrationBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, LinearLayout backgroundView, TextView messageText, Button retryButton, LinearLayout statusLayout, Button statusOneButton, Button statusTwoButton) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.backgroundView = backgroundView;
        this.messageText = messageText;
        this.retryButton = retryButton;
        this.statusLayout = statusLayout;
        this.statusOneButton = statusOneButton;
        this.statusTwoButton = statusTwoButton;
    }
}
