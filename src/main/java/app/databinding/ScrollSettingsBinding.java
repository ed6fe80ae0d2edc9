/*
 * Fills a PanelBaseBinding from seven slots built by mapBindings with viewIdMap, including a
 * ScrollView in slot 1 and the ConstraintLayout in slot 0. No variables or observable fields are
 * bound. After construction, the only state change is dirtyFlags going from 1, set by
 * invalidateAll, to 0 in executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScrollSettingsBinding extends PanelBaseBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        // Six ids fill slots 1 to 6, and slot 0 is not mapped by id, giving seven slots.
        viewIdMap.put(2131231272, 1);
        viewIdMap.put(2131230968, 2);
        viewIdMap.put(2131231403, 3);
        viewIdMap.put(2131230818, 4);
        viewIdMap.put(2131231351, 5);
        viewIdMap.put(2131230814, 6);
    }

    public ScrollSettingsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, includedLayouts, viewIdMap));
    }

    private ScrollSettingsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The Buttons come from slots 6 and 4, the ImageView from 2, the ConstraintLayout from 0,
        // the ScrollView from 1 and the two TextViews from 5 and 3.
        super(component, root, 0, (Button) bindings[6], (Button) bindings[4], (ImageView) bindings[2], (ConstraintLayout) bindings[0], (ScrollView) bindings[1], (TextView) bindings[5], (TextView) bindings[3]);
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

    /**
     * Returns true until executeBindings has run after the last invalidateAll.
     */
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
