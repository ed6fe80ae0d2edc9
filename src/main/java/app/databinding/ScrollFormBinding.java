/*
 * Binds a scrolling form whose root constraint layout is passed up to ProgressCardBinding together
 * with eight inner views: a button, an image, a progress bar, a linear layout, a scroll view and
 * three text views. mapBindings fills a nine-slot array from the id table. The private constructor
 * casts every slot into the parent and keeps no root field of its own. invalidateAll queues the
 * first rebind, and with no variables or observed fields executeBindings only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScrollFormBinding extends ProgressCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        // Eight ids fill slots 1 to 8 and the root takes slot 0, so mapBindings is asked for 9
        // slots.
        sViewsWithIds.put(2131231272, 1);
        sViewsWithIds.put(2131230972, 2);
        sViewsWithIds.put(2131231352, 3);
        sViewsWithIds.put(2131231229, 4);
        sViewsWithIds.put(2131231375, 5);
        sViewsWithIds.put(2131231224, 6);
        sViewsWithIds.put(2131231374, 7);
        sViewsWithIds.put(2131230812, 8);
    }

    public ScrollFormBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    private ScrollFormBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 8, the button, goes first, and slot 0, the root, goes to the parent's third view
        // parameter.
        super(component, root, 0, (Button) bindings[8], (ImageView) bindings[2], (ConstraintLayout) bindings[0], (ProgressBar) bindings[6], (LinearLayout) bindings[4], (ScrollView) bindings[1], (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[5]);
        // Clears the tag of the parent's contentLayout view before setRootTag stores this binding
        // on the root.
        this.contentLayout.setTag((Object) null);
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
