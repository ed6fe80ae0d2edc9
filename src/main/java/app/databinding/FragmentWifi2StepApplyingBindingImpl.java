/*
 * Takes an already inflated root and lets mapBindings collect it, plus seven views found by id,
 * into an 8-slot array. The private constructor then hands slots 1 to 7 to LottieBaseBinding in a
 * fixed order. The layout has no variables or observed fields, so the rebind cycle (invalidateAll,
 * requestRebind, executeBindings) only sets and clears a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/fragment_wifi_2_step_applying: the root LinearLayout stays here, the 7 views with
 * ids go to LottieBaseBinding.
 */
public class FragmentWifi2StepApplyingBindingImpl extends LottieBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears the flag to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Each value is the slot in the bindings array that mapBindings fills with the view of
        // that id. These numbers must match the casts in the private constructor: slot 1 is cast
        // to TextView and slot 2 to LinearLayout.
        sViewsWithIds.put(R.id.countdown_text, 1);
        sViewsWithIds.put(R.id.loading_background, 2);
        sViewsWithIds.put(R.id.status_text, 3);
        sViewsWithIds.put(R.id.step_first, 4);
        sViewsWithIds.put(R.id.step_image, 5);
        sViewsWithIds.put(R.id.step_second, 6);
        sViewsWithIds.put(R.id.step_third, 7);
    }

    public FragmentWifi2StepApplyingBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 8 is the array size: slot 0 for the root plus slots 1 to 7 from sViewsWithIds. sIncludes
        // is null because this layout includes no other layouts.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentWifi2StepApplyingBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root. setRootTag then stores this
        // binding on root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock so a concurrent executeBindings cannot lose the flag.
            // requestRebind then schedules executeBindings.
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
        // Accepts any id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the flag is all that makes
        // hasPendingBindings turn false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
