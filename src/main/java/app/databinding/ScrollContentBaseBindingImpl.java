/*
 * Makes a typed binding for a layout whose single named view is a confirm button. A static table
 * puts that id at slot 1, mapBindings gathers the root and the button into a two-slot array, and
 * the private constructor hands the button to the superclass. The constructor ends by marking the
 * binding dirty, and executeBindings just clears that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/scroll_content_base: the root LinearLayout stays here, the 1 views with ids go to
 * ScrollContentBaseBinding.
 */
public class ScrollContentBaseBindingImpl extends ScrollContentBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set (-1), so hasPendingBindings is true until executeBindings runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.confirm_button, 1);
    }

    public ScrollContentBaseBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // The count of 2 is the root at slot 0 plus confirm_button at slot 1.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private ScrollContentBaseBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (Button) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind runs after the lock is released; it asks ViewDataBinding to schedule a
        // rebind, which reaches executeBindings.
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
