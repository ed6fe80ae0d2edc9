/*
 * Fills a ListBaseBinding for a layout that adds a ScrollView. mapBindings collects six slots
 * using viewIdMap, and the private constructor casts them into the base class's arguments, with
 * the ConstraintLayout coming from slot 0. As no variables or observable fields are bound,
 * executeBindings only clears the dirty flag that invalidateAll set to 1.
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

public class ScrollActionBinding extends ListBaseBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        // Five ids map to slots 1 to 5. With slot 0 not mapped by id, mapBindings is asked for 6
        // slots.
        viewIdMap.put(2131231272, 1);
        viewIdMap.put(2131231131, 2);
        viewIdMap.put(2131230993, 3);
        viewIdMap.put(2131231403, 4);
        viewIdMap.put(2131230834, 5);
    }

    public ScrollActionBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includedLayouts, viewIdMap));
    }

    private ScrollActionBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 5 is the Button, 3 the ImageView, 2 a plain View, 0 the ConstraintLayout, 1 the
        // ScrollView and 4 the TextView.
        super(component, root, 0, (Button) bindings[5], (ImageView) bindings[3], (View) bindings[2], (ConstraintLayout) bindings[0], (ScrollView) bindings[1], (TextView) bindings[4]);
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
