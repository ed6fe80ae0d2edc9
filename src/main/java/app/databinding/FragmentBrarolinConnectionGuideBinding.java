/*
 * Binds a layout rooted at a LinearLayout to DeviceStateComponentImpl's views: one LinearLayout
 * with id ready_view and seven step texts. The public constructor maps the tree into a nine-slot
 * array. The private one casts slots 1 to 8 in the order the superclass constructor takes them,
 * keeps slot 0 as the root and calls invalidateAll. Nothing is bound from data, so a rebind only
 * resets the dirty flag.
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

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/fragment_brarolin_connection_guide: the root LinearLayout stays here, the 8 views
 * with ids go to DeviceStateComponentImpl.
 */
public class FragmentBrarolinConnectionGuideBinding extends DeviceStateComponentImpl {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // ready_view takes slot 1 and step1 to step7 take slots 2 to 8, so stepN_text sits at slot
        // N + 1; for example, step4_text is slot 5.
        sViewsWithIds.put(R.id.ready_view, 1);
        sViewsWithIds.put(R.id.step1_text, 2);
        sViewsWithIds.put(R.id.step2_text, 3);
        sViewsWithIds.put(R.id.step3_text, 4);
        sViewsWithIds.put(R.id.step4_text, 5);
        sViewsWithIds.put(R.id.step5_text, 6);
        sViewsWithIds.put(R.id.step6_text, 7);
        sViewsWithIds.put(R.id.step7_text, 8);
    }

    public FragmentBrarolinConnectionGuideBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentBrarolinConnectionGuideBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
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
        // Clears the flag under the same lock invalidateAll uses, so a concurrent invalidation
        // either lands before the clear or sets the flag again after it.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
