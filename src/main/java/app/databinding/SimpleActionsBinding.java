/*
 * Wires a ConstraintLayout-rooted action layout into six views for ActionBarBaseBinding, with a
 * rebind cycle that has no values to apply. mapBindings fills a six-slot array once, and the
 * private constructor casts the slots into the base arguments. dirtyFlags, guarded by this
 * object's lock, only records whether a rebind is pending.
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

public class SimpleActionsBinding extends ActionBarBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five ids fill slots 1 to 5, and the root takes slot 0, so numBindings is 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230968, 1);
        sViewsWithIds.put(2131231352, 2);
        sViewsWithIds.put(2131231347, 3);
        sViewsWithIds.put(2131230828, 4);
        sViewsWithIds.put(2131230812, 5);
    }

    /**
     * All bits set keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    public SimpleActionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, /* numBindings= */6, sIncludes, sViewsWithIds));
    }
    private SimpleActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Slots are passed in the base constructor's order. For example, slot 5 goes first as a
        // Button, slot 1 third as the ImageView, and the root from slot 0 fourth as the
        // ConstraintLayout.
        super(bindingComponent, root, /* localFieldCount= */0
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the root's mapping tag on the inherited rootLayout; setRootTag then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Hands the rebind to the library to run later.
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
        // Returns true for every variableId without storing the value, as the class has no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression reads any view, so a rebind only clears the flags.
            this.dirtyFlags = 0;
        }
    }
}
