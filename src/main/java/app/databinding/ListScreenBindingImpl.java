/*
 * Supplies ListScreenBinding2 with the close button, the two version lists and the notice layout
 * taken from an inflated view tree. The public constructor has mapBindings collect five slots, the
 * private constructor casts and forwards slots 1 to 4, and invalidateAll queues a pass whose only
 * effect is to clear mDirtyFlags.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout-land/dialog_firmware_version_info: the root LinearLayout stays here, the 4 views
 * with ids go to ListScreenBinding2.
 */
public class ListScreenBindingImpl extends ListScreenBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.current_version_list, 2);
        sViewsWithIds.put(R.id.latest_version_list, 3);
        sViewsWithIds.put(R.id.notice_layout, 4);
    }

    public ListScreenBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Passes 5: index 0 for the root and 1 to 4 for the ids above; sIncludes is null because
        // the layout maps no included bindings.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private ListScreenBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (Button) bindings[1], (RecyclerView) bindings[2], (RecyclerView) bindings[3], (LinearLayout) bindings[4]);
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction (flags start at -1) until executeBindings runs, and again
            // after each invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with 0 local fields passed to the parent, no observable is ever
        // registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
