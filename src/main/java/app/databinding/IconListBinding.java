/*
 * Wraps an inflated root holding seven views found by id: three LinearLayouts, two ImageViews and
 * two TextViews. mapBindings collects them into an 8-slot array, and the private constructor hands
 * them to IconListBindingBase by slot. The layout name matches the one HomeScreenBinding includes
 * at slot 26, where the binding is read as IconListBindingBase. No variables or observed fields
 * exist, so rebinding only flips a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/layout_home_brarolin: the root LinearLayout stays here, the 7 views with ids go to
 * IconListBindingBase.
 */
public class IconListBinding extends IconListBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slots 1, 4 and 6 are cast to LinearLayout, so the views with those ids must be
        // LinearLayouts.
        sViewsWithIds.put(R.id.brarolin_button, 1);
        sViewsWithIds.put(R.id.brarolin_icon, 2);
        sViewsWithIds.put(R.id.brarolin_text, 3);
        sViewsWithIds.put(R.id.rear_button, 4);
        sViewsWithIds.put(R.id.rear_icon, 5);
        sViewsWithIds.put(R.id.rear_ready_button, 6);
        sViewsWithIds.put(R.id.rear_text, 7);
    }

    public IconListBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 8 slots: the root at 0 plus the seven mapped ids at 1 to 7.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private IconListBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (LinearLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[4], (ImageView) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's lookup tag before setRootTag stores this binding on the view.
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
        // Always true and stores nothing, as the layout has no variables.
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
