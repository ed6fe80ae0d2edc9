/*
 * Feeds NestedListBaseBinding the seven views it expects: the public constructor has mapBindings
 * fill an eight-slot array from the root, the private constructor casts slots 1 to 7 to the types
 * the parent needs, and slot 0, the root LinearLayout, is kept here. The layout has no variables,
 * so executeBindings only clears mDirtyFlags.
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

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/nested_list_base: the root LinearLayout stays here, the 7 views with ids go to
 * NestedListBaseBinding.
 */
public class NestedListBaseBindingImpl extends NestedListBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so pending bindings are reported before the constructor's invalidateAll
     * narrows the value to 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.body_panel, 1);
        sViewsWithIds.put(R.id.caption_text, 2);
        sViewsWithIds.put(R.id.close_button, 3);
        sViewsWithIds.put(R.id.logo_image, 4);
        sViewsWithIds.put(R.id.menu_button, 5);
        sViewsWithIds.put(R.id.subtitle_text, 6);
        sViewsWithIds.put(R.id.title_text, 7);
    }

    public NestedListBaseBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 8 slots: the root at index 0 and the seven ids above at 1 to 7; sIncludes is null, so no
        // included layouts are mapped.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private NestedListBaseBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 1 goes in as a LinearLayout and slots 3 and 5 as Buttons; a view of another type
        // under those ids throws ClassCastException.
        super(component, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2], (Button) bindings[3], (ImageView) bindings[4], (Button) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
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
