/*
 * Binds the same icon, two texts and button as ItemRowBinding, wrapped in a ScrollView.
 * mapBindings fills 6 slots, with ids 1 to 5 and the root in slot 0. The private constructor casts
 * them into the superclass's parameter order, tags the root and requests a first bind. With no
 * variables or observed fields, binding only clears dirtyFlags.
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

import app.R;

public class ScrollItemBinding extends PlayerControlsBinding4 {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.rowIcon, 2);
        sViewsWithIds.put(R.id.rowTitle, 3);
        sViewsWithIds.put(R.id.rowSubtitle, 4);
        sViewsWithIds.put(R.id.repeatButton, 5);
    }
    
    /**
     * Every bit is set at first, so a bind is pending from the start.
     */
    private long dirtyFlags = -1L;
    public ScrollItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    
    private ScrollItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 fills the fourth view position, where ItemRowBinding passes null. Each index here
        // has to match the id map above.
        super((DataBindingComponent)bindingComponent, root, 0, (Button)bindings[5], (ImageView)bindings[2], (ConstraintLayout)bindings[0], (ScrollView)bindings[1], (TextView)bindings[3], (TextView)bindings[4]);
        controlsLayout.setTag(null);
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
        // Returns true for any id, since no variable exists to receive the value.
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
