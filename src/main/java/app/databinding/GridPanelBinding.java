/*
 * Builds a DetailBaseBinding for a layout of ten views. mapBindings resolves nine ids from
 * viewIdMap plus slot 0, and the private constructor casts the slots and passes them to the base
 * class in its argument order. No variables or observable fields are bound, so executeBindings
 * only clears dirtyFlags, which invalidateAll sets to 1 at the end of construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GridPanelBinding extends DetailBaseBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        // Nine ids map to slots 1 to 9, and slot 0 is not mapped by id, giving the count of 10
        // passed to mapBindings.
        viewIdMap.put(2131231076, 1);
        viewIdMap.put(2131230988, 2);
        viewIdMap.put(2131231419, 3);
        viewIdMap.put(2131231420, 4);
        viewIdMap.put(2131231067, 5);
        viewIdMap.put(2131230975, 6);
        viewIdMap.put(2131231398, 7);
        viewIdMap.put(2131231399, 8);
        viewIdMap.put(2131230832, 9);
    }

    public GridPanelBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, includedLayouts, viewIdMap));
    }

    private GridPanelBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 0 goes to the base class as a plain View. The two ImageViews come from slots 6 and
        // 2, the two ConstraintLayouts from 5 and 1, and the four TextViews from 7, 8, 3 and 4,
        // with null for the one argument no slot supplies.
        super(component, root, 0, (Button) bindings[9], (ImageView) bindings[6], (ImageView) bindings[2], (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[1], (View) bindings[0], null, (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[4]);
        this.divider.setTag(null);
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
