/*
 * Connects a landscape layout with a LinearLayout root to the ten view fields of EditBaseBinding.
 * mapBindings walks the inflated tree into an eleven-slot array, and the private constructor casts
 * slots 1 to 10 in the order EditBaseBinding's constructor expects while keeping slot 0 as the
 * root. invalidateAll then schedules the first rebind. No variables or observable fields exist, so
 * binding only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout-land/fragment_password_input: the root LinearLayout stays here, the 10 views with
 * ids go to EditBaseBinding.
 */
public class ExtendedEditFormBinding extends EditBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // The ids are numbered in alphabetical order of their names. The private constructor's
        // casts must use the same numbers, so adding an id means renumbering both places and
        // raising the array size passed to mapBindings.
        sViewsWithIds.put(R.id.connect_button, 1);
        sViewsWithIds.put(R.id.password_edit, 2);
        sViewsWithIds.put(R.id.password_heading, 3);
        sViewsWithIds.put(R.id.password_layout, 4);
        sViewsWithIds.put(R.id.password_toggle, 5);
        sViewsWithIds.put(R.id.security_dropdown, 6);
        sViewsWithIds.put(R.id.security_layout, 7);
        sViewsWithIds.put(R.id.security_mode_text, 8);
        sViewsWithIds.put(R.id.ssid_heading, 9);
        sViewsWithIds.put(R.id.ssid_text, 10);
    }

    public ExtendedEditFormBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    private ExtendedEditFormBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 6 (security_dropdown) is cast to LinearLayout, so the layout's view with that id
        // must be a LinearLayout or construction fails with ClassCastException.
        super(component, root, 0, (Button) bindings[1], (EditText) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[4], (ImageView) bindings[5], (LinearLayout) bindings[6], (LinearLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10]);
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
