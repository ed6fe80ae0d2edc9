/*
 * Binds a small status layout with a horizontal ProgressBar and a text view. mapBindings fills 3
 * slots: the root in slot 0 and ids 1 and 2. The constructor casts each slot into the superclass's
 * parameter order, tags the root and requests a first bind. With no variables or observed fields,
 * a bind only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class StatusBarBinding extends LoadingBinding2 {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.horizontalProgressBar, 1);
        sViewsWithIds.put(R.id.progressTextView, 2);
    }
    
    /**
     * All bits set, so hasPendingBindings is true right after construction.
     */
    private long dirtyFlags = -1L;
    public StatusBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    
    private StatusBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the slots are passed in index order 0, 1, 2, matching the superclass's root,
        // progress bar and text parameters.
        super((DataBindingComponent)bindingComponent, root, 0, (ConstraintLayout)bindings[0], (ProgressBar)bindings[1], (TextView)bindings[2]);
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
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
        // No variable is stored; any id returns true.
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
