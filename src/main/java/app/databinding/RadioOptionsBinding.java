/*
 * Fills SettingsBinding from an inflated dialog: mapBindings returns a six-slot array, and slots 1
 * to 5 are cast to two RadioButtons, a LinearLayout, a Button and a LinearLayout and passed in
 * slot order. Slot 0, the root LinearLayout, stays private. The one piece of state is the dirty
 * flag, set by invalidateAll and cleared by executeBindings under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/dialog_fm_signal_setting: the root LinearLayout stays here, the 5 views with ids go
 * to SettingsBinding.
 */
public class RadioOptionsBinding extends SettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slot order is alphabetical by id and must match the cast order in the private
        // constructor; option_one and option_two are both RadioButton, so swapping their slots
        // compiles but swaps what the base receives.
        sViewsWithIds.put(R.id.option_one, 1);
        sViewsWithIds.put(R.id.option_two, 2);
        sViewsWithIds.put(R.id.second_row, 3);
        sViewsWithIds.put(R.id.submit_button, 4);
        sViewsWithIds.put(R.id.third_row, 5);
    }

    public RadioOptionsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 6 is the highest slot, 5, plus the root slot 0.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private RadioOptionsBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (RadioButton) bindings[1], (RadioButton) bindings[2], (LinearLayout) bindings[3], (Button) bindings[4], (LinearLayout) bindings[5]);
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
        // localFieldCount is 0, so no observable is registered, and false means nothing here asks
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
