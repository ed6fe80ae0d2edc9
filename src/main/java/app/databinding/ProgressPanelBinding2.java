/*
 * Connects ProgressFooterBinding to an inflated tree: mapBindings fills an eight-slot array, slots
 * 1 to 7 are cast and passed to the base constructor in slot order, and slot 0, the root
 * LinearLayout, stays private. The only state is mDirtyFlags, kept under the binding's lock;
 * invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/dialog_manual_download: the root LinearLayout stays here, the 7 views with ids go
 * to ProgressFooterBinding.
 */
public class ProgressPanelBinding2 extends ProgressFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slot order matters twice here. ok_button is slot 1 and cancel_button slot 2, both cast
        // to Button; content_layout and footer_layout, slots 3 and 5, are both LinearLayout. A
        // swap in either pair compiles but crosses the views the base receives.
        sViewsWithIds.put(R.id.ok_button, 1);
        sViewsWithIds.put(R.id.cancel_button, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.footer_layout, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.message_text, 7);
    }

    public ProgressPanelBinding2(@Nullable DataBindingComponent component, @NonNull View root) {
        // 8 is the highest slot, 7, plus the root slot 0.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private ProgressPanelBinding2(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (Button) bindings[1], (Button) bindings[2], (LinearLayout) bindings[3], (ProgressBar) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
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
        // Clearing the flag is the whole pass, as the layout binds no expressions;
        // hasPendingBindings then returns false until invalidateAll runs again.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
