/*
 * Binds the views of a circular-progress layout to typed fields. mapBindings fills 9 slots, with
 * ids 1 to 8 plus the root in slot 0, and the private constructor casts them into the superclass's
 * parameter order. The constructor then tags the root and requests a first bind. The binding has
 * no variables or observed fields, so dirtyFlags is its only bind state: 1 after invalidateAll and
 * 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import at.grabner.circleprogress.CircleProgressView;

public class CircleProgressBinding extends CircleProgressBindingBase {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.menuLayout, 2);
        sViewsWithIds.put(R.id.circleProgressView, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.marqueeText, 5);
        sViewsWithIds.put(R.id.textLayout, 6);
        sViewsWithIds.put(R.id.creditText, 7);
        sViewsWithIds.put(R.id.progressText, 8);
    }
    
    /**
     * -1 sets every bit, so hasPendingBindings is already true while the object is still being
     * built.
     */
    private long dirtyFlags = -1L;
    public CircleProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    
    private CircleProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 0 are both cast to ConstraintLayout and are passed in that order. Swapping
        // them would give the superclass the root in place of the rootLayout-id child without a
        // cast error.
        super((DataBindingComponent)bindingComponent, root, 0, (LinearLayout)bindings[6], (RelativeLayout)bindings[2], (ConstraintLayout)bindings[1], (ConstraintLayout)bindings[0], (CircleProgressView)bindings[3], (ProgressBar)bindings[4], (TextView)bindings[7], (TextView)bindings[8], (TextView)bindings[5]);
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Schedules executeBindings rather than running it here, so several invalidations before
        // the next frame lead to one bind.
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id without storing anything, because the layout declares no variables.
        return true;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
