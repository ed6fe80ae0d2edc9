/*
 * Looks up five views of a bottom sheet layout by id and passes them up to ListScreenBindingBase.
 * It tracks a single dirty flag for the rebind cycle. The public constructor gathers the views
 * with mapBindings, and the private one casts them, stores the LinearLayout root, tags it and
 * marks everything dirty. invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear that flag under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/dialog_bottom_sheet: the root LinearLayout stays here, the 5 views with ids go to
 * ListScreenBindingBase.
 */
public class DialogBottomSheetBinding extends ListScreenBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits start set, so hasPendingBindings is true before the constructor's own invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 5 line up with the super call's casts. For example, item_list is 2, so
        // bindings[2] must be a RecyclerView and loading_indicator's slot 3 must be a ProgressBar.
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.item_list, 2);
        sViewsWithIds.put(R.id.loading_indicator, 3);
        sViewsWithIds.put(R.id.primary_button, 4);
        sViewsWithIds.put(R.id.secondary_button, 5);
    }

    public DialogBottomSheetBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Six slots: root at 0 plus five ids. Adding an id here also needs a bigger count and a
        // matching cast.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogBottomSheetBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (LinearLayout) bindings[1], (RecyclerView) bindings[2], (ProgressBar) bindings[3], (Button) bindings[4], (Button) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapBindings has used it.
        this.mboundView0.setTag(null);
        // The binding is stored on the root view so it can be found again from that view.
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
        // This binding has no variables, so the value is dropped for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound by expressions, a rebind only resets the flag to 0.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
