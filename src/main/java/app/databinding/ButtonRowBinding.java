/*
 * Uses mapBindings to find the root LinearLayout and six id-tagged views (two buttons, an image, a
 * constraint layout, a scroll view and a text view). It passes the six in slot order to
 * DialogActionsBinding. No variables or observed fields exist, so executeBindings only resets the
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/fragment_setup_multiroom_app_link: the root LinearLayout stays here, the 6 views
 * with ids go to DialogActionsBinding.
 */
public class ButtonRowBinding extends DialogActionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // These indices set the super call's argument order: slot 1, R.id.confirm_button, and slot
        // 2, R.id.cancel_button, are the two buttons, slot 4 is cast to ConstraintLayout and slot
        // 5 to ScrollView.
        sViewsWithIds.put(R.id.confirm_button, 1);
        sViewsWithIds.put(R.id.cancel_button, 2);
        sViewsWithIds.put(R.id.icon_view, 3);
        sViewsWithIds.put(R.id.root_layout, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.message_text, 6);
    }

    public ButtonRowBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Seven slots: 0 for the root and 1 to 6 for the mapped ids.
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private ButtonRowBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Any of these casts throws ClassCastException if the view under that id has a different
        // type.
        super(component, root, 0, (Button) bindings[1], (Button) bindings[2], (ImageView) bindings[3], (ConstraintLayout) bindings[4], (ScrollView) bindings[5], (TextView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Accepts any variable id by returning true, yet stores nothing.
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
