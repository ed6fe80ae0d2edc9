/*
 * Binds a row layout of an icon, two texts and a button. mapBindings fills 5 slots, with ids 1 to
 * 4 and the root in slot 0. The private constructor casts the slots into the superclass's
 * parameter order, tags the root and requests a first bind. With no variables or observed fields,
 * binding only resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class ItemRowBinding extends PlayerControlsBinding4 {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.rowIcon, 1);
        sViewsWithIds.put(R.id.rowTitle, 2);
        sViewsWithIds.put(R.id.rowSubtitle, 3);
        sViewsWithIds.put(R.id.repeatButton, 4);
    }
    
    /**
     * -1 means every bit is dirty until the first executeBindings clears it.
     */
    private long dirtyFlags = -1L;
    public ItemRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    private ItemRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The fourth view position gets null; ScrollItemBinding passes its ScrollView there, but
        // this layout's id map has no scroll view.
        super((DataBindingComponent)bindingComponent, root, 0, (Button)bindings[4], (ImageView)bindings[1], (ConstraintLayout)bindings[0], null, (TextView)bindings[2], (TextView)bindings[3]);
        controlsLayout.setTag(null);
        setRootTag(root);
        // Must come after the views are assigned, because the requested bind may run once the root
        // is attached.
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
        // Accepts and ignores any variable, since none is declared.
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
