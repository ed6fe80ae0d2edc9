/*
 * Looks up six views of the landscape layout and passes them to RecyclerBaseBinding. It keeps the
 * LinearLayout root and a dirty flag for the rebind cycle. The public constructor gathers the
 * views with mapBindings, and the private one casts each slot, tags the root and marks the binding
 * dirty. The other overrides set, test or clear that flag under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout-land/dialog_sound_check_init: the root LinearLayout stays here, the 6 views with
 * ids go to RecyclerBaseBinding.
 */
public class DialogSoundCheckInitLandBinding extends RecyclerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits are set at start, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // These ids are not alphabetical, and the slot numbers follow the super call's argument
        // order. The buttons take 1 and 2, button_bar takes 3, recycler_view 4, scroll_view 5 and
        // message_text 6.
        sViewsWithIds.put(R.id.ok_button, 1);
        sViewsWithIds.put(R.id.cancel_button, 2);
        sViewsWithIds.put(R.id.button_bar, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.message_text, 6);
    }

    public DialogSoundCheckInitLandBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Seven slots: the root in slot 0 and the six ids in slots 1 to 6.
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogSoundCheckInitLandBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Each cast must fit its slot. For example, slot 5 must hold a NestedScrollView and slot 4
        // a RecyclerView, or construction throws ClassCastException.
        super(component, root, 0, (Button) bindings[1], (Button) bindings[2], (LinearLayout) bindings[3], (RecyclerView) bindings[4], (NestedScrollView) bindings[5], (TextView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapBindings has read it.
        this.mboundView0.setTag(null);
        // The binding is stored on the root so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs outside the lock, after the flag is raised, so the scheduled pass sees pending
        // work.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so any value is dropped whatever its id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound by expressions, so clearing the flag is the whole pass.
            this.mDirtyFlags = 0;
        }
    }
}
