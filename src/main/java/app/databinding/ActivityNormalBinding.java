/*
 * Maps the root LinearLayout and five id-tagged views (a frame, two image buttons, a constraint
 * layout and a text view) through mapBindings. It passes the five to FrameToolbarBinding in slot
 * order. No variables or observed fields exist, so rebinding only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/activity_normal: the root LinearLayout stays here, the 5 views with ids go to
 * FrameToolbarBinding.
 */
public class ActivityNormalBinding extends FrameToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // These slot numbers fix the argument order in the constructor: slot 1 becomes the
        // FrameLayout argument, 2 and 3 the two ImageButtons, 4 the ConstraintLayout and 5 the
        // TextView.
        sViewsWithIds.put(R.id.main_fragment, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.menu_button, 3);
        sViewsWithIds.put(R.id.toolbar_layout, 4);
        sViewsWithIds.put(R.id.title_text, 5);
    }

    public ActivityNormalBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Six slots: 0 holds the root and 1 through 5 hold the mapped ids.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityNormalBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the view under that id is of another type, for
        // example if the view at R.id.main_fragment were not a FrameLayout.
        super(component, root, 0, (FrameLayout) bindings[1], (ImageButton) bindings[2], (ImageButton) bindings[3], (ConstraintLayout) bindings[4], (TextView) bindings[5]);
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
