/*
 * Binds a screen whose root LinearLayout holds eleven id'd views and passes them to
 * ToolPanelBinding. The public constructor has mapBindings walk the inflated tree into a 12-slot
 * array. The private constructor casts slots 1 to 11 into the base fields, keeps slot 0 as the
 * root and tags the root with this binding. A dirty flag under the instance lock is set at
 * construction and cleared when the rebind pass runs; no data is bound.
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
 * Binds layout/fragment_sound_check_for_qp5: the root LinearLayout stays here, the 11 views with
 * ids go to ToolPanelBinding.
 */
public class ToolPanelBindingImpl extends ToolPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Begins at -1 so hasPendingBindings is true from construction; it is then written only as 1
     * by invalidateAll and 0 by executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slots follow the alphabetical field order of ToolPanelBinding. For example,
        // speaker_image is slot 10, so (ImageView) bindings[10] becomes speakerImage. Inserting an
        // id means renumbering every later slot and cast.
        sViewsWithIds.put(R.id.amp_error_layout, 1);
        sViewsWithIds.put(R.id.amp_ok_layout, 2);
        sViewsWithIds.put(R.id.brarolin_button, 3);
        sViewsWithIds.put(R.id.brarolin_connected_layout, 4);
        sViewsWithIds.put(R.id.brarolin_image, 5);
        sViewsWithIds.put(R.id.brarolin_label, 6);
        sViewsWithIds.put(R.id.brarolin_not_connected_layout, 7);
        sViewsWithIds.put(R.id.main_button, 8);
        sViewsWithIds.put(R.id.main_label, 9);
        sViewsWithIds.put(R.id.speaker_image, 10);
        sViewsWithIds.put(R.id.stop_button, 11);
    }

    public ToolPanelBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // The size 12 is the root plus eleven ids, and must exceed the largest slot number, 11.
        this(component, root, mapBindings(component, root, 12, sIncludes, sViewsWithIds));
    }

    private ToolPanelBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Every cast assumes that widget type in the layout; a different type there throws
        // ClassCastException while the binding is built.
        super(component, root, 0, (LinearLayout) bindings[1], (LinearLayout) bindings[2], (Button) bindings[3], (LinearLayout) bindings[4], (ImageView) bindings[5], (TextView) bindings[6], (LinearLayout) bindings[7], (Button) bindings[8], (TextView) bindings[9], (ImageView) bindings[10], (Button) bindings[11]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag mapBindings used to identify the root, so setRootTag can attach this
        // binding instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass; until it runs, hasPendingBindings stays true.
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

    /**
     * The constructor passes 0 observed fields, so there is nothing to react to, and false
     * requests no rebind.
     */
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
