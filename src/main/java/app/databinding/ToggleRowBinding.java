/*
 * Binds a toggle row with a switch and two texts. mapBindings fills 5 slots, with ids 1 to 4 and
 * the root in slot 0. The superclass receives slots 1 to 4, and the root ConstraintLayout in slot
 * 0 is kept in a private field. The constructor then tags the root and requests a first bind. With
 * no variables or observed fields, the bind cycle only toggles dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class ToggleRowBinding extends SwitchRowBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.rowToggle, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.subtitleText, 3);
        sViewsWithIds.put(R.id.rowSwitch, 4);
    }
    
    /**
     * Holds slot 0 because the superclass constructor gets no parameter for the root view.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    
    /**
     * Starts with every bit set, so a bind is pending from the start.
     */
    private long dirtyFlags = -1L;
    public ToggleRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    private ToggleRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The texts are passed as slot 3 (subtitleText) before slot 2 (titleText); both are
        // TextViews, so swapping them compiles without error.
        super((DataBindingComponent)bindingComponent, root, 0, (LinearLayout)bindings[1], (Switch)bindings[4], (TextView)bindings[3], (TextView)bindings[2]);
        // Assigned only after super returns, since the superclass constructor runs first and
        // cannot see this field.
        rootLayout = (ConstraintLayout)bindings[0];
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
