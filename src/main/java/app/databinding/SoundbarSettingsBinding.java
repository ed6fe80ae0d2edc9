/*
 * Wires a ConstraintLayout-rooted settings layout into twenty-five views for
 * PlayerControlsBaseBinding, with a rebind cycle that has no values to apply. mapBindings fills a
 * twenty-five-slot array once. The private constructor casts each slot to the type the base
 * constructor expects at that position, then tags the root and marks the binding dirty.
 * dirtyFlags, read and written under this object's lock, is the only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.widget.CustomSeekBar;

public class SoundbarSettingsBinding extends PlayerControlsBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-four ids fill slots 1 to 24, and the root takes slot 0, so numBindings is 25.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231087, 1);
        sViewsWithIds.put(2131230957, 2);
        sViewsWithIds.put(2131230967, 3);
        sViewsWithIds.put(2131230964, 4);
        sViewsWithIds.put(2131230947, 5);
        sViewsWithIds.put(2131230973, 6);
        sViewsWithIds.put(2131231053, 7);
        sViewsWithIds.put(2131231130, 8);
        sViewsWithIds.put(2131231463, 9);
        sViewsWithIds.put(2131231403, 10);
        sViewsWithIds.put(2131231388, 11);
        sViewsWithIds.put(2131231114, 12);
        sViewsWithIds.put(2131231219, 13);
        sViewsWithIds.put(2131231218, 14);
        sViewsWithIds.put(2131231220, 15);
        sViewsWithIds.put(2131231439, 16);
        sViewsWithIds.put(2131231056, 17);
        sViewsWithIds.put(2131230961, 18);
        sViewsWithIds.put(2131230965, 19);
        sViewsWithIds.put(2131230949, 20);
        sViewsWithIds.put(2131230958, 21);
        sViewsWithIds.put(2131230953, 22);
        sViewsWithIds.put(2131230966, 23);
        sViewsWithIds.put(2131230963, 24);
    }

    /**
     * Starts fully set so a rebind is pending from construction.
     */
    private long dirtyFlags = -1L;
    public SoundbarSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, /* numBindings= */25, sIncludes, sViewsWithIds));
    }
    private SoundbarSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Base argument order differs from slot order. The eleven ImageButtons come first, and the
        // root from slot 0 is the sixteenth argument, a ConstraintLayout. Slot 15 is the
        // twenty-first argument and must be a CustomSeekBar. Slot 9, the id mapped last among the
        // text views, is passed last. Placing any other view type in a slot throws on cast.
        super(bindingComponent, root, /* localFieldCount= */0
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[20]
            , (ImageButton) bindings[22]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[21]
            , (ImageButton) bindings[18]
            , (ImageButton) bindings[24]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[19]
            , (ImageButton) bindings[23]
            , (ImageButton) bindings[3]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (CustomSeekBar) bindings[15]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[16]
            , (TextView) bindings[9]
            );
        // The root's mapping tag is cleared on rootLayout before setRootTag stores this binding
        // there for lookup from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variableId is reported as set and the value is dropped, since no variable field
        // exists.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is evaluated, so a rebind only resets dirtyFlags.
            this.dirtyFlags = 0;
        }
    }
}
