/*
 * Fills a SwitchCardBinding from a layout whose root is a CardView. mapBindings collects six views
 * using viewIdMap; slots 1 to 5 go to the base class, and slot 0, the card, is kept privately in
 * mboundView0. The constructor ends with invalidateAll, which sets dirtyFlags to 1.
 * executeBindings only resets it to 0, because no variables or observable fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CardSwitchBinding extends SwitchCardBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1;
    @NonNull
    private final CardView mboundView0;

    static {
        // Five ids fill slots 1 to 5. With slot 0 for the root card, that makes the six slots
        // requested from mapBindings.
        viewIdMap.put(2131230990, 1);
        viewIdMap.put(2131231129, 2);
        viewIdMap.put(2131231463, 3);
        viewIdMap.put(2131231352, 4);
        viewIdMap.put(2131231320, 5);
    }

    public CardSwitchBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includedLayouts, viewIdMap));
    }

    private CardSwitchBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order differs from argument order: the icon comes from 1, the content layout from
        // 2, the switch from 5, the title from 4 and the description from 3.
        super(component, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[2], (Switch) bindings[5], (TextView) bindings[4], (TextView) bindings[3]);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
