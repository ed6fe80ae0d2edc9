/*
 * Looks up eleven views of an edit form by id and passes them to EditFormBinding. It keeps the
 * LinearLayout root and a dirty flag for the rebind cycle. The public constructor maps the views
 * into twelve slots. The private one casts each slot, clears and sets the root's tags and marks
 * the binding dirty. invalidateAll, hasPendingBindings and executeBindings then set, test and
 * clear that one flag under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/edit_form: the root LinearLayout stays here, the 11 views with ids go to
 * EditFormBinding.
 */
public class EditFormBindingImpl extends EditFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings stores 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Each slot number here must match the cast at the same index below. For example,
        // leading_icon is 3 and trailing_icon is 4, so both are cast to ImageView, and
        // form_layout, preview_layout and bottom_layout at 5 to 7 are cast to ConstraintLayout.
        sViewsWithIds.put(R.id.confirm_button, 1);
        sViewsWithIds.put(R.id.input_field, 2);
        sViewsWithIds.put(R.id.leading_icon, 3);
        sViewsWithIds.put(R.id.trailing_icon, 4);
        sViewsWithIds.put(R.id.form_layout, 5);
        sViewsWithIds.put(R.id.preview_layout, 6);
        sViewsWithIds.put(R.id.bottom_layout, 7);
        sViewsWithIds.put(R.id.hint_text, 8);
        sViewsWithIds.put(R.id.error_text, 9);
        sViewsWithIds.put(R.id.counter_text, 10);
        sViewsWithIds.put(R.id.helper_text, 11);
    }

    public EditFormBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Twelve slots: the root in slot 0 and the eleven ids in slots 1 to 11.
        this(component, root, mapBindings(component, root, 12, sIncludes, sViewsWithIds));
    }

    private EditFormBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // If the view at any slot has a type other than its cast, construction throws
        // ClassCastException. For example, bottom_layout at slot 7 must be a ConstraintLayout
        // here.
        super(component, root, 0, (Button) bindings[1], (EditText) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapBindings has placed the root in slot 0.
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
        // Scheduled after the flag write and outside the lock, so the pass finds pending work.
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
        // There are no variables here, so any value is ignored for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count passed up was 0, so no observed field can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to apply, clearing the flag is the whole pass, and
        // hasPendingBindings then reports false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
