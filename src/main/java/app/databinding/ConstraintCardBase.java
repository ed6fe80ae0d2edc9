/*
 * Holds final references to two TextViews of one layout. A subclass passes them in once, and
 * callers read them from the public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that SoftwareVersionViewHolder reads, handed over by the generated subclass.
 */
public abstract class ConstraintCardBase extends ViewDataBinding {
    @NonNull
    public final TextView firmTypeText;

    @NonNull
    public final TextView versionText;

    /**
     * localFieldCount goes to ViewDataBinding, and the two views are stored in argument order.
     */
    protected ConstraintCardBase(Object bindingComponent, View root, int localFieldCount, TextView firmTypeText, TextView versionText) {
        super(bindingComponent, root, localFieldCount);
        this.firmTypeText = firmTypeText;
        this.versionText = versionText;
    }
}
