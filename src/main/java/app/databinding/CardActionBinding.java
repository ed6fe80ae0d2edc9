/*
 * Turns an inflated layout into a ListBaseBinding. The public constructor has
 * ViewDataBinding.mapBindings collect five views by id using viewIdMap, and the private
 * constructor casts each slot and passes it to the base class. No variables or observable fields
 * are bound, so the dirty flag only records whether executeBindings has run since the last
 * invalidateAll.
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

public class CardActionBinding extends ListBaseBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        // Maps each layout view id to its slot in the bindings array. Slot 0 is not mapped by id,
        // so four entries give the size of 5 passed to mapBindings.
        viewIdMap.put(2131231131, 1);
        viewIdMap.put(2131230993, 2);
        viewIdMap.put(2131231403, 3);
        viewIdMap.put(2131230834, 4);
    }

    public CardActionBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, includedLayouts, viewIdMap));
    }

    private CardActionBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 4 is the Button, 2 the ImageView, 1 a plain View, 0 the ConstraintLayout and 3 the
        // TextView. No slot feeds the argument passed as null.
        super(component, root, 0, (Button) bindings[4], (ImageView) bindings[2], (View) bindings[1], (ConstraintLayout) bindings[0], null, (TextView) bindings[3]);
        this.container.setTag(null);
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
