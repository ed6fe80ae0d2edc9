/*
 * Binds a screen whose root is a relative layout holding twelve views, among them a list, a
 * progress bar, a button, images and text, which are passed up to RecyclerListBinding2. The public
 * constructor has mapBindings fill a 13-slot array keyed by the id table. The private constructor
 * casts slots 1 to 12 into the parent and keeps slot 0 as its own root field. invalidateAll then
 * queues a rebind, but with no variables or observed fields executeBindings only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ListScreenBinding3 extends RecyclerListBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    /**
     * The root relative layout from slot 0, kept here because the parent receives only slots 1 to
     * 12.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // Twelve ids map to slots 1 to 12 and the root takes slot 0, giving 12 + 1 = 13 slots.
        sViewsWithIds.put(2131231089, 1);
        sViewsWithIds.put(2131230926, 2);
        sViewsWithIds.put(2131230994, 3);
        sViewsWithIds.put(2131231251, 4);
        sViewsWithIds.put(2131231482, 5);
        sViewsWithIds.put(2131231015, 6);
        sViewsWithIds.put(2131230851, 7);
        sViewsWithIds.put(2131231078, 8);
        sViewsWithIds.put(2131230990, 9);
        sViewsWithIds.put(2131231400, 10);
        sViewsWithIds.put(2131231085, 11);
        sViewsWithIds.put(2131231222, 12);
    }

    public ListScreenBinding3(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }

    private ListScreenBinding3(DataBindingComponent component, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, from slot 7 as the button first to slot 5 as
        // the last text view, and each of slots 1 to 12 appears once.
        super(component, root, 0, (Button) bindings[7], (TextView) bindings[2], (ImageView) bindings[9], (ImageView) bindings[3], (ImageButton) bindings[6], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[11], (LinearLayout) bindings[1], (ProgressBar) bindings[12], (RecyclerView) bindings[4], (TextView) bindings[10], (TextView) bindings[5]);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.mboundView0 = relativeLayout;
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        relativeLayout.setTag((Object) null);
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
