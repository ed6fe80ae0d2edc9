/*
 * Fills a RecyclerBaseBinding from a layout whose root is a RelativeLayout. mapBindings collects
 * six slots using viewIdMap; slots 1 to 5 go to the base class and slot 0 stays in mboundView0.
 * Nothing is bound to data, so the only state is dirtyFlags, set to 1 by the constructor's
 * invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RelativeListBinding extends RecyclerBaseBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // Five ids fill slots 1 to 5. Slot 0 is not mapped by id, which gives the six slots
        // requested.
        viewIdMap.put(2131231403, 1);
        viewIdMap.put(2131231247, 2);
        viewIdMap.put(2131231055, 3);
        viewIdMap.put(2131230844, 4);
        viewIdMap.put(2131230841, 5);
    }

    public RelativeListBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includedLayouts, viewIdMap));
    }

    private RelativeListBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 5 and 4 are the two Buttons, 3 the LinearLayout, 2 the RecyclerView and 1 the
        // TextView. The argument passed as null has no slot in this layout.
        super(component, root, 0, (Button) bindings[5], (Button) bindings[4], (LinearLayout) bindings[3], (RecyclerView) bindings[2], null, (TextView) bindings[1]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
