/*
 * Wires a ConstraintLayout-rooted list layout into nine views for ListSheetBaseBinding, with a
 * rebind cycle that has no values to apply. It uses the same ids as ListLoadingBinding, each
 * shifted one slot higher, plus one more id at slot 1 for a NestedScrollView. mapBindings fills a
 * nine-slot array once, and the private constructor casts the slots into the base arguments.
 * dirtyFlags, guarded by this object's lock, only tracks a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ListScreenBinding4 extends ListSheetBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Values run 1 to 8, leaving slot 0 for the root, so numBindings is 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231272, 1);
        sViewsWithIds.put(2131231131, 2);
        sViewsWithIds.put(2131231223, 3);
        sViewsWithIds.put(2131231242, 4);
        sViewsWithIds.put(2131231053, 5);
        sViewsWithIds.put(2131231436, 6);
        sViewsWithIds.put(2131230833, 7);
        sViewsWithIds.put(2131230849, 8);
    }

    /**
     * Starts fully set, so a rebind counts as pending from construction.
     */
    private long dirtyFlags = -1L;
    public ListScreenBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, /* numBindings= */9, sIncludes, sViewsWithIds));
    }
    private ListScreenBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Order must match the base constructor. For example, the id mapped to 1 fills
        // bindings[1], which is passed eighth as the NestedScrollView. bindings[0], the root, goes
        // third as the ConstraintLayout. A type mismatch in any slot throws on cast.
        super(bindingComponent, root, /* localFieldCount= */0
            , (Button) bindings[7]
            , (Button) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[2]
            , (ProgressBar) bindings[3]
            , (RecyclerView) bindings[4]
            , (NestedScrollView) bindings[1]
            , (TextView) bindings[6]
            );
        // Removes the tag mapBindings used on the root. setRootTag then records this binding on
        // the root view for later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Defers the actual executeBindings call to the library's rebind scheduling.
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
        // Returns true for any id and drops the value, since this class holds no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only marks the binding clean.
            this.dirtyFlags = 0;
        }
    }
}
