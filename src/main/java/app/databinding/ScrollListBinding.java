/*
 * Fills a ListScreenBinding from a nine-slot array that mapBindings builds with viewIdMap. The
 * slot 0 ConstraintLayout is passed as footerLayout and the slot 6 ConstraintLayout as
 * headerLayout, while optionsLayout gets null because no slot supplies it. Nothing is bound to
 * data, so invalidateAll at the end of construction sets dirtyFlags to 1 and executeBindings only
 * resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollListBinding extends ListScreenBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        // Eight ids fill slots 1 to 8, and slot 0 is not mapped by id, hence the count of 9.
        viewIdMap.put(2131231272, 1);
        viewIdMap.put(2131231400, 2);
        viewIdMap.put(2131231466, 3);
        viewIdMap.put(2131231403, 4);
        viewIdMap.put(2131230830, 5);
        viewIdMap.put(2131231053, 6);
        viewIdMap.put(2131231462, 7);
        viewIdMap.put(2131231251, 8);
    }

    public ScrollListBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, includedLayouts, viewIdMap));
    }

    private ScrollListBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Besides the layouts, slot 5 is the Button, 8 the RecyclerView and 1 the
        // NestedScrollView. titleText, subtitleText, summaryText and detailText come from slots 2,
        // 4, 7 and 3.
        super(component, root, 0, (Button) bindings[5], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[0], null, (RecyclerView) bindings[8], (NestedScrollView) bindings[1], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[3]);
        this.footerLayout.setTag(null);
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
