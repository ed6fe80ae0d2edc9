/*
 * Wires a layout rooted at a NestedScrollView into the fifteen named fields of
 * PlayerControlsBinding2, with a rebind cycle that has no values to apply. The public constructor
 * runs mapBindings over the tree once, and the private one casts each slot into the base class's
 * parameter order. It then tags the root and marks the binding dirty. dirtyFlags, read and written
 * under this object's lock, is the only state and only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PlayerControlsFullBinding extends PlayerControlsBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen ids fill slots 1 to 14, and the root takes slot 0, so numBindings is 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231131, 1);
        sViewsWithIds.put(2131230992, 2);
        sViewsWithIds.put(2131231132, 3);
        sViewsWithIds.put(2131230943, 4);
        sViewsWithIds.put(2131230962, 5);
        sViewsWithIds.put(2131231121, 6);
        sViewsWithIds.put(2131231123, 7);
        sViewsWithIds.put(2131231456, 8);
        sViewsWithIds.put(2131230946, 9);
        sViewsWithIds.put(2131230959, 10);
        sViewsWithIds.put(2131231122, 11);
        sViewsWithIds.put(2131231004, 12);
        sViewsWithIds.put(2131231005, 13);
        sViewsWithIds.put(2131231077, 14);
    }

    /**
     * All bits set means pending until executeBindings clears it.
     */
    private long dirtyFlags = -1L;
    public PlayerControlsFullBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, /* numBindings= */15, sIncludes, sViewsWithIds));
    }
    private PlayerControlsFullBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Tracing the order: slot 4 becomes backButton, slots 9 and 10 become nextButton and
        // playButton, and slot 5 becomes menuButton. Slot 2 becomes coverImage and slot 8 becomes
        // titleText. The root in slot 0 becomes scrollContainer. Each cast throws if the layout
        // places a different view type in that slot.
        super(bindingComponent, root, /* localFieldCount= */0
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[9]
            , (ImageButton) bindings[10]
            , (ImageButton) bindings[5]
            , (ImageView) bindings[2]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[14]
            , (ConstraintLayout) bindings[6]
            , (FrameLayout) bindings[11]
            , (LinearLayout) bindings[7]
            , (ConstraintLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (NestedScrollView) bindings[0]
            , (TextView) bindings[8]
            );
        // scrollContainer is the root view. Its tag, used by mapBindings, is cleared before
        // setRootTag stores this binding on it for lookup.
        this.scrollContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Queues executeBindings for later rather than running it inline.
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
        // Every variableId is reported as set and the value is discarded, since no variable field
        // exists here.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so a rebind only clears the flags.
            this.dirtyFlags = 0;
        }
    }
}
