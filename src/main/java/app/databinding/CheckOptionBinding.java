/*
 * Turns an inflated root view into an OptionDialogBinding. mapBindings walks the tree once into a
 * thirteen-slot array: the root LinearLayout sits at slot 0 and twelve views found by id sit at
 * slots 1 to 12. Among those twelve are two buttons, a check box, a scroll view and four text
 * views. The private constructor casts each slot and hands it up. After that only the dirty flag
 * changes, set by invalidateAll and cleared by executeBindings, and no view values are applied.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/fragment_setup_google_assistant_two_tou: the root LinearLayout stays here, the 12
 * views with ids go to OptionDialogBinding.
 */
public class CheckOptionBinding extends OptionDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // The slot numbers here decide each view's position in the cast list below, so the two
        // must change together.
        sViewsWithIds.put(R.id.negative_button, 1);
        sViewsWithIds.put(R.id.positive_button, 2);
        sViewsWithIds.put(R.id.enabled_check_box, 3);
        sViewsWithIds.put(R.id.icon_image, 4);
        sViewsWithIds.put(R.id.header_layout, 5);
        sViewsWithIds.put(R.id.button_layout, 6);
        sViewsWithIds.put(R.id.footer_layout, 7);
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.message_text, 9);
        sViewsWithIds.put(R.id.title_text, 10);
        sViewsWithIds.put(R.id.policy_text, 11);
        sViewsWithIds.put(R.id.action_text, 12);
    }

    public CheckOptionBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Thirteen is the root slot plus the twelve ids above. The array is sized by this count,
        // so an added id slot needs this count raised.
        this(component, root, mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }

    private CheckOptionBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 5 and 7 are cast to ConstraintLayout and slot 8 to NestedScrollView. The views at
        // those ids must be of those types, or the cast throws when the binding is built.
        super(component, root, 0, (Button) bindings[1], (Button) bindings[2], (CheckBox) bindings[3], (ImageView) bindings[4], (ConstraintLayout) bindings[5], (LinearLayout) bindings[6], (ConstraintLayout) bindings[7], (NestedScrollView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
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
