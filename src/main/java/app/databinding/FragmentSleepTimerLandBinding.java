/*
 * Binds a landscape layout rooted at a LinearLayout to ListScreenBinding's ten views: a button,
 * two ConstraintLayouts, a LinearLayout, a RecyclerView, a NestedScrollView and four texts.
 * mapBindings collects an eleven-slot array. The private constructor casts slots 1 to 10 in the
 * superclass's parameter order and keeps slot 0 as the root. invalidateAll then queues a rebind
 * that only resets mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout-land/fragment_sleep_timer: the root LinearLayout stays here, the 10 views with ids
 * go to ListScreenBinding.
 */
public class FragmentSleepTimerLandBinding extends ListScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.action_button, 1);
        // header_layout and footer_layout are both ConstraintLayouts, at slots 2 and 3, and the
        // four texts at slots 7 to 10 share one type, so misnumbering among them is not caught by
        // the casts.
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.footer_layout, 3);
        sViewsWithIds.put(R.id.options_layout, 4);
        sViewsWithIds.put(R.id.item_list, 5);
        sViewsWithIds.put(R.id.scroll_container, 6);
        sViewsWithIds.put(R.id.title_text, 7);
        sViewsWithIds.put(R.id.subtitle_text, 8);
        sViewsWithIds.put(R.id.summary_text, 9);
        sViewsWithIds.put(R.id.detail_text, 10);
    }

    public FragmentSleepTimerLandBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentSleepTimerLandBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 5 must hold a RecyclerView and slot 6 a NestedScrollView. Any other view type under
        // those ids fails here with ClassCastException.
        super(component, root, 0, (Button) bindings[1], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[3], (LinearLayout) bindings[4], (RecyclerView) bindings[5], (NestedScrollView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10]);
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
            // Resets the flag and applies nothing: setVariable stores no values and no fields are
            // observed, so there is nothing to push into the views.
            this.mDirtyFlags = 0;
        }
    }
}
