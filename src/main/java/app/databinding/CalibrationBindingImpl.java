/*
 * Turns an inflated root view into a CalibrationBinding. mapBindings walks the tree once and fills
 * an eight-slot array: slot 0 holds the root LinearLayout and slots 1 to 7 hold the id'd views.
 * The view fields stay fixed after that. The only state that changes is the dirty flag, which
 * invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/calibration: the root LinearLayout stays here, the 7 views with ids go to
 * CalibrationBinding.
 */
public class CalibrationBindingImpl extends CalibrationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Each id maps to its slot in the bindings array. The constructor casts by these slot
        // numbers, so the map and the casts must change together.
        sViewsWithIds.put(R.id.action_button, 1);
        sViewsWithIds.put(R.id.background_view, 2);
        sViewsWithIds.put(R.id.message_text, 3);
        sViewsWithIds.put(R.id.retry_button, 4);
        sViewsWithIds.put(R.id.status_layout, 5);
        sViewsWithIds.put(R.id.status_one_button, 6);
        sViewsWithIds.put(R.id.status_two_button, 7);
    }

    public CalibrationBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 8 is the root in slot 0 plus the seven ids mapped in the static block.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private CalibrationBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (Button) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (Button) bindings[4], (LinearLayout) bindings[5], (Button) bindings[6], (Button) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared once the root is found. setRootTag then stores this binding on
        // the root so it can be fetched from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a first pass, so hasPendingBindings reports true until
        // executeBindings runs.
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
