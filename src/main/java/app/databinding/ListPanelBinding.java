/*
 * Maps the inflated list-panel tree onto typed fields: mapBindings walks the root view and fills
 * an eleven-slot array, the private constructor casts slots 1 to 10 in the order the parent
 * constructor expects, and the root stays in mboundView0. With no variables, observed fields or
 * expressions, rebinding reduces to setting mDirtyFlags to 1 in invalidateAll and back to 0 in
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/fragment_radio: the root LinearLayout stays here, the 10 views with ids go to
 * RecyclerListBaseBinding.
 */
public class ListPanelBinding extends RecyclerListBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.count_text, 2);
        sViewsWithIds.put(R.id.hint_text, 3);
        sViewsWithIds.put(R.id.item_list, 4);
        sViewsWithIds.put(R.id.next_button, 5);
        sViewsWithIds.put(R.id.save_button, 6);
        sViewsWithIds.put(R.id.share_button, 7);
        sViewsWithIds.put(R.id.status_text, 8);
        sViewsWithIds.put(R.id.title_text, 9);
        sViewsWithIds.put(R.id.toolbar_panel, 10);
    }

    public ListPanelBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 11 is root slot 0 plus the ten ids registered in the static block; an id absent from the
        // layout leaves its slot null.
        this(component, root, mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    private ListPanelBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 7, share_button, is cast to ImageView rather than Button, so the layout must
        // declare that id as an ImageView or a subclass of it.
        super(component, root, 0, (Button) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (RecyclerView) bindings[4], (Button) bindings[5], (Button) bindings[6], (ImageView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (LinearLayout) bindings[10]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Locking on this guards the flag against concurrent reads and writes, since
            // hasPendingBindings and executeBindings take the same lock.
            this.mDirtyFlags = 1;
        }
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
