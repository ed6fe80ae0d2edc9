/*
 * Fills a PanelBaseBinding from six slots that mapBindings builds with viewIdMap, passing null in
 * the argument where ScrollSettingsBinding passes its ScrollView. No variables or observable
 * fields are bound, so invalidateAll at the end of construction sets dirtyFlags to 1 and
 * executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SettingsPanelBinding2 extends PanelBaseBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        // Five ids fill slots 1 to 5, and slot 0 is not mapped by id, so six slots are requested.
        // Each id shared with ScrollSettingsBinding sits one slot lower here.
        viewIdMap.put(2131230968, 1);
        viewIdMap.put(2131231403, 2);
        viewIdMap.put(2131230818, 3);
        viewIdMap.put(2131231351, 4);
        viewIdMap.put(2131230814, 5);
    }

    public SettingsPanelBinding2(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includedLayouts, viewIdMap));
    }

    private SettingsPanelBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // The Buttons come from slots 5 and 3, the ImageView from 1, the ConstraintLayout from 0
        // and the TextViews from 4 and 2.
        super(component, root, 0, (Button) bindings[5], (Button) bindings[3], (ImageView) bindings[1], (ConstraintLayout) bindings[0], null, (TextView) bindings[4], (TextView) bindings[2]);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
