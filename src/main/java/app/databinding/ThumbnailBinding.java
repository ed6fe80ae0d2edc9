package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The root is slot 0 and is stored in the parent's backgroundLayout field, so this class keeps no root
 * field of its own.
 */
public class ThumbnailBinding extends ThumbnailBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        // Four mapped ids take slots 1 to 4, which is why the array size below is 5.
        sViewsWithIds.put(2131230968, 1);
        sViewsWithIds.put(2131230798, 2);
        sViewsWithIds.put(2131231153, 3);
        sViewsWithIds.put(2131231483, 4);
    }

    public ThumbnailBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private ThumbnailBinding(DataBindingComponent component, View root, Object[] bindings) {
        // primaryImage reads slot 2 and logoView reads slot 1. The argument order follows
        // the parent's parameter list, not the slot numbers.
        super(component, root, 0, (ImageView) bindings[2], (ImageView) bindings[1], (ConstraintLayout) bindings[0], (ImageView) bindings[3], (TextView) bindings[4]);
        // backgroundLayout is the root view from slot 0. Its layout tag is cleared before setRootTag
        // attaches the binding.
        this.backgroundLayout.setTag((Object) null);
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
        // True until executeBindings has run after the latest invalidateAll.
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
