/*
 * Binds a screen whose root LinearLayout holds two Buttons and a TextView, and passes them to
 * ProfileHeaderBindingBase. mapBindings places the root in slot 0 and the three views in slots 1
 * to 3. The private constructor casts them, tags the root and marks the binding dirty. The one
 * flag word, guarded by the instance lock, is cleared when the rebind pass runs.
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
 * Binds layout/fragment_location_exception: the root LinearLayout stays here, the 3 views with ids
 * go to ProfileHeaderBindingBase.
 */
public class ToolbarBinding extends ProfileHeaderBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The value -1 makes the binding pending at construction; only 1 and 0 are written after that.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // back_button is slot 1 and settings_button is slot 3, both Buttons, so swapping their
        // numbers would compile but switch the two fields; message_text takes slot 2 as the
        // TextView.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.message_text, 2);
        sViewsWithIds.put(R.id.settings_button, 3);
    }

    public ToolbarBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The size 4 is one root slot plus the three ids.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private ToolbarBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (Button) bindings[1], (TextView) bindings[2], (Button) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings matched on the root before setRootTag stores this binding
        // there.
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

    /**
     * Returns true for any id and value, and keeps nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag, because there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
