/*
 * Fills RadioBindingBase from an inflated tree: mapBindings returns a fifteen-slot array, slots 1
 * to 14 are cast to the base types and passed in slot order, and slot 0, the root LinearLayout,
 * stays private. No variables or observed fields exist, so binding state is one dirty flag under
 * the object's lock, raised by invalidateAll and lowered by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/item_setting_radio_button_states: the root LinearLayout stays here, the 14 views
 * with ids go to RadioBindingBase.
 */
public class RadioGroupBinding extends RadioBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slots follow the alphabetical field order of RadioBindingBase, so slot k feeds the k-th
        // constructor parameter; for example, tv_radio is slot 13 and becomes tvRadio.
        sViewsWithIds.put(R.id.auto_description, 1);
        sViewsWithIds.put(R.id.auto_layout, 2);
        sViewsWithIds.put(R.id.auto_radio, 3);
        sViewsWithIds.put(R.id.auto_title, 4);
        sViewsWithIds.put(R.id.dongle_description, 5);
        sViewsWithIds.put(R.id.dongle_layout, 6);
        sViewsWithIds.put(R.id.dongle_radio, 7);
        sViewsWithIds.put(R.id.dongle_title, 8);
        sViewsWithIds.put(R.id.subtitle_text, 9);
        sViewsWithIds.put(R.id.title_text, 10);
        sViewsWithIds.put(R.id.tv_description, 11);
        sViewsWithIds.put(R.id.tv_layout, 12);
        sViewsWithIds.put(R.id.tv_radio, 13);
        sViewsWithIds.put(R.id.tv_title, 14);
    }

    public RadioGroupBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 15 is the highest slot, 14, plus the root in slot 0.
        this(component, root, mapBindings(component, root, 15, sIncludes, sViewsWithIds));
    }

    private RadioGroupBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Casts must agree with the views in the layout; a view with id auto_radio that is not a
        // RadioButton makes the slot 3 cast throw ClassCastException.
        super(component, root, 0, (TextView) bindings[1], (LinearLayout) bindings[2], (RadioButton) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (LinearLayout) bindings[6], (RadioButton) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (LinearLayout) bindings[12], (RadioButton) bindings[13], (TextView) bindings[14]);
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
        // requestRebind schedules the pass that runs executeBindings rather than running it now,
        // so the flag stays 1 until then.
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
