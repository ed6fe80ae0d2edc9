/*
 * Binds a list item laid out inside a CardView. It maps a header, an image, a content area,
 * several buttons and layouts, and three text views into thirteen slots, and hands twelve of them
 * to the parent binding type. The card root stays in this class: its tag is cleared and it is
 * registered with this binding before the first rebind is requested. No variables are bound, so
 * the state is one dirty flag: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

public class SoundEffectItemBinding extends ToolbarBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 12 in this order. Slot 0 is the card root, so 13 slots are requested.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.item_image, 2);
        sViewsWithIds.put(R.id.item_content, 3);
        sViewsWithIds.put(R.id.btn_show, 4);
        sViewsWithIds.put(R.id.btn_delete, 5);
        sViewsWithIds.put(R.id.btn_edit, 6);
        sViewsWithIds.put(R.id.btn_new, 7);
        sViewsWithIds.put(R.id.text_name, 8);
        sViewsWithIds.put(R.id.text_description, 9);
        sViewsWithIds.put(R.id.btn_theater_ahead, 10);
        sViewsWithIds.put(R.id.btn_more, 11);
        sViewsWithIds.put(R.id.btn_select, 12);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    private long dirtyFlags = -1;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public SoundEffectItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SoundEffectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Types come from the parent's signature, not from the ids. btn_new, btn_select, btn_edit
        // and btn_delete are cast to ImageButton, btn_more and btn_show to LinearLayout, and
        // btn_theater_ahead to TextView. A layout change that alters any of these view types makes
        // the cast fail here.
        super(bindingComponent, root, 0, (android.widget.ImageButton) bindings[7], (android.widget.ImageButton) bindings[12], (android.widget.ImageButton) bindings[6], (android.widget.ImageButton) bindings[5], (android.widget.ImageView) bindings[2], (android.widget.LinearLayout) bindings[11], (android.widget.LinearLayout) bindings[4], (android.widget.LinearLayout) bindings[3], (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[8]);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag((Object) null);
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

    /**
     * Accepts any id and reports it as set, but stores nothing.
     */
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
