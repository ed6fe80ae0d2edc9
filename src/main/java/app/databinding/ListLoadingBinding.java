/*
 * Wires a ConstraintLayout-rooted list layout into nine base arguments for ListSheetBaseBinding,
 * with no values to bind. mapBindings fills an eight-slot array once. The private constructor
 * casts the slots into the base arguments, tags the root and marks the binding dirty. dirtyFlags,
 * shared under this object's lock, only records whether a rebind is pending.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ListLoadingBinding extends ListSheetBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 7. Slot 0 is the root, so numBindings is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231131, 1);
        sViewsWithIds.put(2131231223, 2);
        sViewsWithIds.put(2131231242, 3);
        sViewsWithIds.put(2131231053, 4);
        sViewsWithIds.put(2131231436, 5);
        sViewsWithIds.put(2131230833, 6);
        sViewsWithIds.put(2131230849, 7);
    }

    /**
     * All bits set means a rebind is pending until executeBindings clears it.
     */
    private long dirtyFlags = -1L;
    public ListLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, /* numBindings= */8, sIncludes, sViewsWithIds));
    }
    private ListLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // No view here fills the eighth base argument, which ListScreenBinding4 fills with a
        // NestedScrollView. null is passed instead, so that inherited field is null for this
        // layout and its users must check it. The root from bindings[0] goes in third.
        super(bindingComponent, root, /* localFieldCount= */0
            , (Button) bindings[6]
            , (Button) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[1]
            , (ProgressBar) bindings[2]
            , (RecyclerView) bindings[3]
            , null
            , (TextView) bindings[5]
            );
        // Clears the tag that mapBindings read on the root. setRootTag then stores this binding on
        // the root so it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings run; with nothing to bind, that run only resets
        // dirtyFlags.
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
        // Accepts every variableId and ignores the value, because no variable field exists here.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since no expression reads any view.
            this.dirtyFlags = 0;
        }
    }
}
