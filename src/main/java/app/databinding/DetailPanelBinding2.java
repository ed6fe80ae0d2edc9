/*
 * Binds a layout with a constraint layout root and nine inner views, which are passed up to
 * ThreePanelBinding: four constraint layouts, two images and three text views. mapBindings fills a
 * ten-slot array from the id table below. The private constructor casts each slot to its view
 * type, and invalidateAll queues the first rebind. With no variables or observed fields, the
 * binding methods only track and clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DetailPanelBinding2 extends ThreePanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Each entry maps a view id to a slot. The ids fill slots 1 to 9 and slot 0 holds the
        // root, which is why mapBindings is asked for 10 slots.
        sViewsWithIds.put(2131230879, 1);
        sViewsWithIds.put(2131230968, 2);
        sViewsWithIds.put(2131230880, 3);
        sViewsWithIds.put(2131231463, 4);
        sViewsWithIds.put(2131231352, 5);
        sViewsWithIds.put(2131230877, 6);
        sViewsWithIds.put(2131230974, 7);
        sViewsWithIds.put(2131230878, 8);
        sViewsWithIds.put(2131231400, 9);
    }

    public DetailPanelBinding2(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 10, sIncludes, sViewsWithIds));
    }

    private DetailPanelBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, so slot 6 goes first and slot 4 last.
        // Every slot from 1 to 9 is used once, and the root in slot 0 stays here.
        super(component, root, 0, (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[3], (ImageView) bindings[2], (ImageView) bindings[7], (TextView) bindings[9], (TextView) bindings[5], (TextView) bindings[4]);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
