/*
 * Same shape as SettingsListBinding, but for a different inflated tree: seven id'd views go to
 * VolumeControlBase, and the root LinearLayout is kept here. mapBindings fills the slots, and the
 * private constructor casts them in slot order. A dirty flag under the instance lock then tracks
 * whether a rebind pass is still owed; since nothing is bound to data, that pass only resets the
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout-land/fragment_setup_connect_fail: the root LinearLayout stays here, the 7 views
 * with ids go to VolumeControlBase.
 */
public class SettingsRowBinding extends VolumeControlBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Begins at -1 so a pending pass is reported even before the first invalidateAll; later it
     * only holds 1 or 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slot numbers follow the alphabetical order of the ids and must match the cast positions
        // in the private constructor; slot 0 is left for the root.
        sViewsWithIds.put(R.id.caption_view, 1);
        sViewsWithIds.put(R.id.first_button, 2);
        sViewsWithIds.put(R.id.icon_view, 3);
        sViewsWithIds.put(R.id.main_layout, 4);
        sViewsWithIds.put(R.id.second_button, 5);
        sViewsWithIds.put(R.id.third_button, 6);
        sViewsWithIds.put(R.id.value_view, 7);
    }

    public SettingsRowBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The size 8 covers the root plus the seven mapped ids; a missing view leaves a null slot,
        // which is then passed into a @NonNull field.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private SettingsRowBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[1], (Button) bindings[2], (ImageView) bindings[3], (LinearLayout) bindings[4], (Button) bindings[5], (Button) bindings[6], (TextView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag used to spot the root while mapping, so setRootTag can attach this
        // binding to the root view.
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

    /**
     * Only marks the binding clean, because there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
