/*
 * Wires a ConstraintLayout-rooted radio-option layout into eleven views for OptionListBaseBinding,
 * with a rebind cycle that has no values to apply. mapBindings fills a twelve-slot array once. The
 * private constructor casts eleven slots into base arguments and keeps the root itself in
 * mboundView0, then tags the root and marks the binding dirty. dirtyFlags is shared under this
 * object's lock and only tracks a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RadioOptionsBinding2 extends OptionListBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven ids take slots 1 to 11, and the root takes slot 0, so numBindings is 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231463, 1);
        sViewsWithIds.put(2131231101, 2);
        sViewsWithIds.put(2131231236, 3);
        sViewsWithIds.put(2131231102, 4);
        sViewsWithIds.put(2131231443, 5);
        sViewsWithIds.put(2131231442, 6);
        sViewsWithIds.put(2131231103, 7);
        sViewsWithIds.put(2131231237, 8);
        sViewsWithIds.put(2131231104, 9);
        sViewsWithIds.put(2131231445, 10);
        sViewsWithIds.put(2131231444, 11);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Every bit set means a rebind is pending from construction.
     */
    private long dirtyFlags = -1L;
    public RadioOptionsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, /* numBindings= */12, sIncludes, sViewsWithIds));
    }
    private RadioOptionsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Base arguments follow the base constructor's order, not slot order. For example, the
        // first id put in the map fills slot 1, which is passed last as a TextView, while slots 3
        // and 8 become the two RadioButtons. A cast throws if a slot holds another view type.
        super(bindingComponent, root, /* localFieldCount= */0
            , (ConstraintLayout) bindings[2]
            , (LinearLayout) bindings[4]
            , (ConstraintLayout) bindings[7]
            , (LinearLayout) bindings[9]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            );
        // The root ConstraintLayout is not among the base arguments, so this class keeps it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's mapping tag is cleared, this stores the binding on the root so it can
        // be fetched from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Defers the rebind to the library's scheduling instead of binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and its value ignored, since no variable field exists.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, executing only resets the pending flag.
            this.dirtyFlags = 0;
        }
    }
}
