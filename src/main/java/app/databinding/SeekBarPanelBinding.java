/*
 * Builds a typed binding for a tone control row. Five view ids are given slots 1 to 5, mapBindings
 * fills a six-slot array from the inflated row, and the private constructor casts the slots into
 * four TextViews and a CustomSeekBar for the superclass. The root LinearLayout is held privately
 * and its tag is cleared. The binding registers itself on the root and marks itself dirty, and
 * with no data to bind each rebind only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.widget.CustomSeekBar;

/**
 * Binds layout/item_tone_control: the root LinearLayout stays here, the 5 views with ids go to
 * SeekBarBinding.
 */
public class SeekBarPanelBinding extends SeekBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, every bit set, so the row's binding is pending until executeBindings zeroes
     * it.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.left_text, 1);
        sViewsWithIds.put(R.id.right_text, 2);
        sViewsWithIds.put(R.id.seek_bar, 3);
        sViewsWithIds.put(R.id.subtitle_view, 4);
        sViewsWithIds.put(R.id.title_view, 5);
    }

    public SeekBarPanelBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Six slots: the root at 0, then left_text, right_text, seek_bar, subtitle_view and
        // title_view at 1 to 5.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private SeekBarPanelBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[1], (TextView) bindings[2], (CustomSeekBar) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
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
        // The dirty flag is set under the lock, while requestRebind is called outside it to
        // schedule the pass that ends in executeBindings.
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
