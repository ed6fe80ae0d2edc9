/*
 * Wires a layout whose root is a CardView into seven typed child views for InfoRowBaseBinding,
 * with a rebind cycle that has no values to apply. The public constructor scans the view tree once
 * through mapBindings, and the private one casts each array slot and hands seven of them to the
 * base class. It then tags the root and marks the binding dirty. invalidateAll, hasPendingBindings
 * and executeBindings share dirtyFlags under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CardInfoBinding extends InfoRowBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Values run 1 to 7, which leaves slot 0 for
        // the root and gives numBindings of 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230990, 1);
        sViewsWithIds.put(2131231129, 2);
        sViewsWithIds.put(2131231463, 3);
        sViewsWithIds.put(2131231352, 4);
        sViewsWithIds.put(2131230877, 5);
        sViewsWithIds.put(2131230991, 6);
        sViewsWithIds.put(2131230974, 7);
    }
    @NonNull
    private final CardView mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to one bit.
     */
    private long dirtyFlags = -1L;
    public CardInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, /* numBindings= */8, sIncludes, sViewsWithIds));
    }
    private CardInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Arguments go in the base constructor's order. For example, the view whose id maps to 1
        // lands in bindings[1] and is passed third, as an ImageView. If a slot holds another view
        // type, these casts throw.
        super(bindingComponent, root, /* localFieldCount= */0
            , (ConstraintLayout) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // The root CardView is not one of the base arguments, so it is kept in this class.
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        // After clearing the tag that mapBindings read, this stores the binding on the root so it
        // can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings pass instead of running one now.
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
        // Reports success for every variableId and ignores the value; this class has no variable
        // field to store it in.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the pending flag.
            this.dirtyFlags = 0;
        }
    }
}
