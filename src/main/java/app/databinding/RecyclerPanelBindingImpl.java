/*
 * Turns an inflated panel into a typed binding: five ids map to array slots, mapBindings fills the
 * array from the view tree, and the private constructor casts each slot into a superclass field.
 * The root stays in a private field, and the binding is marked dirty once it is built. No
 * variables or observed fields exist, so a rebind does nothing but clear the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/recycler_panel: the root LinearLayout stays here, the 5 views with ids go to
 * RecyclerPanelBinding.
 */
public class RecyclerPanelBindingImpl extends RecyclerPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Begins as -1, with all bits set, so the binding reports pending bindings until
     * executeBindings zeroes it. Every access takes the lock on this.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.button_primary, 1);
        sViewsWithIds.put(R.id.button_secondary, 2);
        sViewsWithIds.put(R.id.recycler_list, 3);
        sViewsWithIds.put(R.id.subtitle_text, 4);
        sViewsWithIds.put(R.id.title_text, 5);
    }

    public RecyclerPanelBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Six slots: the root at 0, then button_primary, button_secondary, recycler_view,
        // subtitle_text and title_text at 1 to 5, as set in the static block.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private RecyclerPanelBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already read the layout's tags, so the root's tag is cleared. setRootTag
        // then stores this binding on the root so it can be found from the view later.
        this.mboundView0.setTag(null);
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
            return this.mDirtyFlags != 0;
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
