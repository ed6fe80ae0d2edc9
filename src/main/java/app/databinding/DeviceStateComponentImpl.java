/*
 * Holds the container view and seven step TextViews of a guide screen as public final fields. A
 * subclass supplies them through the protected constructor, which first hands the binding
 * component, root and tracked-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that BrarolinGuideFragment reads, handed over by the generated subclass.
 */
public abstract class DeviceStateComponentImpl extends ViewDataBinding {
    @NonNull
    public final LinearLayout readyView;

    @NonNull
    public final TextView step1Text;

    @NonNull
    public final TextView step2Text;

    @NonNull
    public final TextView step3Text;

    @NonNull
    public final TextView step4Text;

    @NonNull
    public final TextView step5Text;

    @NonNull
    public final TextView step6Text;

    @NonNull
    public final TextView step7Text;

    /**
     * readyView comes first and the step texts follow in order 1 to 7. Passing them in a different
     * order would put the text of one step into another step's field.
     */
    protected DeviceStateComponentImpl(Object bindingComponent, View root, int localFieldCount, LinearLayout readyView, TextView step1Text, TextView step2Text, TextView step3Text, TextView step4Text, TextView step5Text, TextView step6Text, TextView step7Text) {
        super(bindingComponent, root, localFieldCount);
        this.readyView = readyView;
        this.step1Text = step1Text;
        this.step2Text = step2Text;
        this.step3Text = step3Text;
        this.step4Text = step4Text;
        this.step5Text = step5Text;
        this.step6Text = step6Text;
        this.step7Text = step7Text;
    }
}
