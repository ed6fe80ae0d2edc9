/*
 * Binds a settings layout with texts, a check box and two buttons, rooted at a RelativeLayout.
 * mapBindings fills 11 slots, with ids 1 to 10 and the root in slot 0. The constructor casts these
 * into the superclass's parameter order, tags the root and requests a first bind. The binding has
 * no variables or observed fields, so executeBindings only resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class SettingsPanelBinding extends MainLayoutBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.single_button_main_layout, 1);
        sViewsWithIds.put(R.id.main_text, 2);
        sViewsWithIds.put(R.id.sub_text, 3);
        sViewsWithIds.put(R.id.detail_text, 4);
        sViewsWithIds.put(R.id.delegate_layout, 5);
        sViewsWithIds.put(R.id.check_box, 6);
        sViewsWithIds.put(R.id.check_text, 7);
        sViewsWithIds.put(R.id.settings_button_layout, 8);
        sViewsWithIds.put(R.id.buttonPrimary, 9);
        sViewsWithIds.put(R.id.buttonSecond, 10);
    }
    
    /**
     * -1 keeps every bit dirty until executeBindings first runs.
     */
    private long dirtyFlags = -1L;
    public SettingsPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    
    private SettingsPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 10 (buttonSecond) comes before slot 9 (buttonPrimary), and four TextView slots
        // follow in a row. A mix-up among these passes type checks and swaps views silently.
        super((DataBindingComponent)bindingComponent, root, 0, (Button)bindings[10], (Button)bindings[9], (CheckBox)bindings[6], (LinearLayout)bindings[8], (NestedScrollView)bindings[1], (LinearLayout)bindings[5], (RelativeLayout)bindings[0], (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[7]);
        footerLayout.setTag(null);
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
        // Ignores the value and reports success for every id, as no variables exist.
        return true;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed with a local field count of 0, so a rebind is never requested from
        // here.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
