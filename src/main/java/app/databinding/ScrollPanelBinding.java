/*
 * Fills a DialogButtonsBinding from seven slots that mapBindings collects with viewIdMap: two
 * Buttons, an ImageView, two ConstraintLayouts, a ScrollView and a TextView, with the slot 0
 * ConstraintLayout among them. The binding carries no variables, so its only state is dirtyFlags,
 * which the constructor's invalidateAll sets to 1 and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScrollPanelBinding extends DialogButtonsBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        // Six ids fill slots 1 to 6. Slot 0 is not mapped by id, so seven slots are requested.
        viewIdMap.put(2131231272, 1);
        viewIdMap.put(2131230968, 2);
        viewIdMap.put(2131231400, 3);
        viewIdMap.put(2131231053, 4);
        viewIdMap.put(2131230814, 5);
        viewIdMap.put(2131230822, 6);
    }

    public ScrollPanelBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, includedLayouts, viewIdMap));
    }

    private ScrollPanelBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The Buttons come from slots 5 and 6, the ImageView from 2, the ConstraintLayouts from 4
        // and 0, the ScrollView from 1 and the TextView from 3.
        super(component, root, 0, (Button) bindings[5], (Button) bindings[6], (ImageView) bindings[2], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[0], (ScrollView) bindings[1], (TextView) bindings[3]);
        // Clears the tag on actionLayout before the binding records itself on root.
        this.actionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
