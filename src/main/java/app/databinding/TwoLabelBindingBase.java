package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that ManualSimpleViewHolder, ManualSubRegionViewHolder read, handed over by
 * the generated subclass.
 */
public abstract class TwoLabelBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    protected TwoLabelBindingBase(Object bindingComponent, View root, int localFieldCount, TextView firstLabel, TextView secondLabel) {
        super(bindingComponent, root, localFieldCount);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
}
