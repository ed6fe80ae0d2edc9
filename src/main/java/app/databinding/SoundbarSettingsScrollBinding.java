/*
 * Wires a settings layout into the same twenty-five base views as SoundbarSettingsBinding, but
 * with a ScrollView as the root. Here the ConstraintLayout sits one level down. The id map matches
 * SoundbarSettingsBinding's, with every slot shifted up by one and a new id at slot 1 for that
 * ConstraintLayout. The private constructor casts slots into the base arguments and keeps the
 * ScrollView root in mboundView0. dirtyFlags, shared under this object's lock, only tracks whether
 * a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.widget.CustomSeekBar;

public class SoundbarSettingsScrollBinding extends PlayerControlsBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-five ids fill slots 1 to 25, and the root takes slot 0, so numBindings is 26.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231098, 1);
        sViewsWithIds.put(2131231087, 2);
        sViewsWithIds.put(2131230957, 3);
        sViewsWithIds.put(2131230967, 4);
        sViewsWithIds.put(2131230964, 5);
        sViewsWithIds.put(2131230947, 6);
        sViewsWithIds.put(2131230973, 7);
        sViewsWithIds.put(2131231053, 8);
        sViewsWithIds.put(2131231130, 9);
        sViewsWithIds.put(2131231463, 10);
        sViewsWithIds.put(2131231403, 11);
        sViewsWithIds.put(2131231388, 12);
        sViewsWithIds.put(2131231114, 13);
        sViewsWithIds.put(2131231219, 14);
        sViewsWithIds.put(2131231218, 15);
        sViewsWithIds.put(2131231220, 16);
        sViewsWithIds.put(2131231439, 17);
        sViewsWithIds.put(2131231056, 18);
        sViewsWithIds.put(2131230961, 19);
        sViewsWithIds.put(2131230965, 20);
        sViewsWithIds.put(2131230949, 21);
        sViewsWithIds.put(2131230958, 22);
        sViewsWithIds.put(2131230953, 23);
        sViewsWithIds.put(2131230966, 24);
        sViewsWithIds.put(2131230963, 25);
    }
    /**
     * The ScrollView root is not passed to the base constructor, so it is held only here.
     */
    @NonNull
    private final ScrollView mboundView0;

    /**
     * All bits set means pending until the first executeBindings clears it.
     */
    private long dirtyFlags = -1L;
    public SoundbarSettingsScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, /* numBindings= */26, sIncludes, sViewsWithIds));
    }
    private SoundbarSettingsScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Each index is one higher than in SoundbarSettingsBinding. The sixteenth argument, the
        // ConstraintLayout, comes from slot 1 rather than the root, and the CustomSeekBar comes
        // from slot 16. Slot 0 is absent from this list because it is the ScrollView. A cast
        // throws if the layout puts another type in any slot.
        super(bindingComponent, root, /* localFieldCount= */0
            , (ImageButton) bindings[6]
            , (ImageButton) bindings[21]
            , (ImageButton) bindings[23]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[22]
            , (ImageButton) bindings[19]
            , (ImageButton) bindings[25]
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[20]
            , (ImageButton) bindings[24]
            , (ImageButton) bindings[4]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (CustomSeekBar) bindings[16]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[17]
            , (TextView) bindings[10]
            );
        // Takes the root from slot 0, which is the view the public constructor was given.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's mapping tag is cleared, this stores the binding on the root so it can
        // be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Defers the rebind to the library's scheduling rather than binding inline.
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
        // Reports success for any id and ignores the value, since the class holds no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to run, a rebind only clears the pending flags.
            this.dirtyFlags = 0;
        }
    }
}
