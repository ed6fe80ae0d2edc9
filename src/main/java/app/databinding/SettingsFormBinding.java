/*
 * Binds a settings form whose root constraint layout and eleven inner views are passed up to
 * OptionDialogBinding. The inner views are two buttons, a check box, an image, another constraint
 * layout, a linear layout, a nested scroll view and four text views. mapBindings fills a
 * twelve-slot array from the id table. The private constructor casts every slot, root included,
 * into the parent, and invalidateAll queues the first rebind. No variables or observed fields
 * exist, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SettingsFormBinding extends OptionDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        // Eleven ids fill slots 1 to 11 and slot 0 holds the root, giving the 12 slots passed to
        // mapBindings.
        sViewsWithIds.put(2131231272, 1);
        sViewsWithIds.put(2131230969, 2);
        sViewsWithIds.put(2131231365, 3);
        sViewsWithIds.put(2131231366, 4);
        sViewsWithIds.put(2131231063, 5);
        sViewsWithIds.put(2131230865, 6);
        sViewsWithIds.put(2131231064, 7);
        sViewsWithIds.put(2131231397, 8);
        sViewsWithIds.put(2131231367, 9);
        sViewsWithIds.put(2131230827, 10);
        sViewsWithIds.put(2131230809, 11);
    }

    public SettingsFormBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 12, sIncludes, sViewsWithIds));
    }

    private SettingsFormBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Two constraint layouts are passed, slot 5 and the root in slot 0, so their positions in
        // the parent's parameter list decide which field holds the root.
        super(component, root, 0, (Button) bindings[11], (Button) bindings[10], (CheckBox) bindings[6], (ImageView) bindings[2], (ConstraintLayout) bindings[5], (LinearLayout) bindings[7], (ConstraintLayout) bindings[0], (NestedScrollView) bindings[1], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[9]);
        // Clears the tag of the parent's footerLayout view before setRootTag attaches this binding
        // to the root.
        this.footerLayout.setTag((Object) null);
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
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
