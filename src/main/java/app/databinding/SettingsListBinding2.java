/*
 * Builds the binding for a screen whose root LinearLayout holds twenty-five id'd views, and hands
 * those views to SettingsListBaseBinding. The public constructor has mapBindings walk the inflated
 * tree into a 26-slot array. The private constructor casts slots 1 to 25 into the base-class
 * fields and keeps slot 0 as the root. It then tags the root with this binding and marks
 * everything dirty. Later, a rebind pass only clears that dirty flag, because nothing is bound to
 * data.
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
 * Binds layout/fragment_sound_check_unit_by_unit: the root LinearLayout stays here, the 25 views
 * with ids go to SettingsListBaseBinding.
 */
public class SettingsListBinding2 extends SettingsListBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The value -1 makes hasPendingBindings true from the start; invalidateAll then sets it to 1
     * and executeBindings sets it to 0, and these are the only writes.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slots follow the alphabetical order of the base-class fields. For example,
        // rear_tag_button goes to slot 20, so the constructor's twentieth argument is (Button)
        // bindings[20], which becomes rearTagButton. Adding or removing an id means renumbering
        // everything after it in both this table and the casts.
        sViewsWithIds.put(R.id.brarolin_button, 1);
        sViewsWithIds.put(R.id.brarolin_guide_button, 2);
        sViewsWithIds.put(R.id.brarolin_image, 3);
        sViewsWithIds.put(R.id.brarolin_layout, 4);
        sViewsWithIds.put(R.id.brarolin_missing_layout, 5);
        sViewsWithIds.put(R.id.diagnostics_text, 6);
        sViewsWithIds.put(R.id.first_heading, 7);
        sViewsWithIds.put(R.id.main_button, 8);
        sViewsWithIds.put(R.id.main_image, 9);
        sViewsWithIds.put(R.id.notice_layout, 10);
        sViewsWithIds.put(R.id.rear_button, 11);
        sViewsWithIds.put(R.id.rear_guide_button, 12);
        sViewsWithIds.put(R.id.rear_guide_second_button, 13);
        sViewsWithIds.put(R.id.rear_layout, 14);
        sViewsWithIds.put(R.id.rear_left_image, 15);
        sViewsWithIds.put(R.id.rear_missing_layout, 16);
        sViewsWithIds.put(R.id.rear_not_ready_layout, 17);
        sViewsWithIds.put(R.id.rear_ready_layout, 18);
        sViewsWithIds.put(R.id.rear_right_image, 19);
        sViewsWithIds.put(R.id.rear_tag_button, 20);
        sViewsWithIds.put(R.id.second_heading, 21);
        sViewsWithIds.put(R.id.speaker_area, 22);
        sViewsWithIds.put(R.id.status_text, 23);
        sViewsWithIds.put(R.id.third_heading, 24);
        sViewsWithIds.put(R.id.unit_list_layout, 25);
    }

    public SettingsListBinding2(@Nullable DataBindingComponent component, @NonNull View root) {
        // The size 26 is the root slot plus the twenty-five ids above. It must be at least one
        // more than the highest slot number, or mapBindings would have no room for that view.
        this(component, root, mapBindings(component, root, 26, sIncludes, sViewsWithIds));
    }

    private SettingsListBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // Each cast assumes the view in the layout has that widget type; a mismatch, for instance
        // a TextView where a Button is expected, would throw ClassCastException while the binding
        // is being built.
        super(component, root, 0, (Button) bindings[1], (Button) bindings[2], (ImageView) bindings[3], (LinearLayout) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (Button) bindings[8], (ImageView) bindings[9], (LinearLayout) bindings[10], (Button) bindings[11], (Button) bindings[12], (Button) bindings[13], (LinearLayout) bindings[14], (ImageView) bindings[15], (LinearLayout) bindings[16], (LinearLayout) bindings[17], (LinearLayout) bindings[18], (ImageView) bindings[19], (Button) bindings[20], (TextView) bindings[21], (LinearLayout) bindings[22], (TextView) bindings[23], (TextView) bindings[24], (LinearLayout) bindings[25]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag mapBindings matched on the root, so the root can then carry this binding
        // through setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass through requestRebind; until that pass runs, hasPendingBindings
        // stays true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads under the same lock that invalidateAll and executeBindings write under, so a caller on
     * another thread sees the latest value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Returns true for any id and any value and stores nothing, because this binding has no
     * variable fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * The constructor registers 0 local fields, so nothing is observed; returning false means a
     * change report would schedule no rebind.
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
