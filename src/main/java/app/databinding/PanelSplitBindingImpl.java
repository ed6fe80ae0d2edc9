/*
 * Builds the panel binding from an inflated view tree. The public constructor has mapBindings fill
 * a five-slot array, and the private one casts each slot to its declared type: slots 1 to 4 go to
 * the base class, and slot 0, the root, stays here. The layout has no variables or observed
 * fields, so the dirty flag only records whether a rebind is pending. invalidateAll sets it and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/layout_home_brarolin_for_qp5: the root LinearLayout stays here, the 4 views with
 * ids go to PanelSplitBinding.
 */
public class PanelSplitBindingImpl extends PanelSplitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Each id maps to the array slot that the private constructor later casts; slot 0 is kept
        // for the root, so numbering starts at 1.
        sViewsWithIds.put(R.id.cancel_button, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.title_text, 4);
    }

    public PanelSplitBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 5 is the array length, one more than the highest slot, 4; a smaller count would make
        // bindings[4] throw ArrayIndexOutOfBoundsException.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private PanelSplitBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[2], (ProgressBar) bindings[3], (TextView) bindings[4]);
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
