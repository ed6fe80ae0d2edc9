/*
 * Connects ProgressCardBinding to an inflated tree. The public constructor asks mapBindings for a
 * ten-slot array, and the private one casts slots 1 to 9 to the base field types and keeps slot 0,
 * the root LinearLayout. No variables or observed fields exist, so the only state is mDirtyFlags,
 * guarded by the binding's lock: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/fragment_ai_room_calibration_ongoing: the root LinearLayout stays here, the 9 views
 * with ids go to ProgressCardBinding.
 */
public class ProgressPanelBinding extends ProgressCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slot numbers here must match the casts in the private constructor; content_layout lands
        // in slot 3 and is cast to ConstraintLayout, so that view must be a ConstraintLayout or
        // construction throws ClassCastException.
        sViewsWithIds.put(R.id.confirm_button, 1);
        sViewsWithIds.put(R.id.icon_image, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.button_row, 5);
        sViewsWithIds.put(R.id.scroll_view, 6);
        sViewsWithIds.put(R.id.title_text, 7);
        sViewsWithIds.put(R.id.subtitle_text, 8);
        sViewsWithIds.put(R.id.body_text, 9);
    }

    public ProgressPanelBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 10 equals the highest slot, 9, plus one for the root in slot 0.
        this(component, root, mapBindings(component, root, 10, sIncludes, sViewsWithIds));
    }

    private ProgressPanelBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (Button) bindings[1], (ImageView) bindings[2], (ConstraintLayout) bindings[3], (ProgressBar) bindings[4], (LinearLayout) bindings[5], (ScrollView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9]);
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
        // Stores nothing; any id and value get true back, and executeBindings never reads a
        // variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 0 nothing is observed, so a field change never triggers a rebind
        // from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
