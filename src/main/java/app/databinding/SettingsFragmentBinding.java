/*
 * Binds a settings layout with a RelativeLayout root. The root contains a nested scroll view, two
 * coordinator containers, summary, label and message texts, an input field, an icon, a button row,
 * and reset and cancel buttons. The public constructor maps the view tree into twelve slots, and
 * the private one passes eleven of them to the parent binding type. It then keeps the root, clears
 * its tag, registers this binding on the root and requests a first rebind. No variables are bound,
 * so a single dirty flag tracks whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

public class SettingsFragmentBinding extends EditFormBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and these eleven ids take slots 1 to 11, giving the 12 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.coordinator_container, 2);
        sViewsWithIds.put(R.id.text_summary, 3);
        sViewsWithIds.put(R.id.text_label, 4);
        sViewsWithIds.put(R.id.coordinator_main, 5);
        sViewsWithIds.put(R.id.text_message, 6);
        sViewsWithIds.put(R.id.edit_input, 7);
        sViewsWithIds.put(R.id.ic_watch, 8);
        sViewsWithIds.put(R.id.layout_buttons, 9);
        sViewsWithIds.put(R.id.reset_button, 10);
        sViewsWithIds.put(R.id.cancel_button, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    private long dirtyFlags = -1;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public SettingsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor, not the slots: cancel_button (slot 11) is passed
        // first and reset_button (slot 10) second. Both coordinator views are cast to
        // ConstraintLayout.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[11], (android.widget.Button) bindings[10], (android.widget.EditText) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.LinearLayout) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (androidx.core.widget.NestedScrollView) bindings[1], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
