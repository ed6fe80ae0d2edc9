/*
 * Binds the views of a card layout to typed fields. The public constructor walks the root view
 * once with mapBindings, and the private constructor casts each slot and hands it to the
 * superclass. It then tags the root and requests a first bind. There are no variables or
 * observable fields, so a bind cycle only moves dirtyFlags to 1 in invalidateAll and back to 0 in
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class CardItemBinding extends CardItemBindingBase {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.cardContentLayout, 1);
        sViewsWithIds.put(R.id.cardOptionsLayout, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.cardMenu, 4);
        sViewsWithIds.put(R.id.playAllButton, 5);
        sViewsWithIds.put(R.id.markDownloadButton, 6);
        sViewsWithIds.put(R.id.subtitleText, 7);
        sViewsWithIds.put(R.id.descriptionText, 8);
        sViewsWithIds.put(R.id.shareButton, 9);
    }
    
    @NonNull
    private final CardView cardView;
    
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1L;
    public CardItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    
    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not in id order; slot 9
        // (shareButton) comes first. Each cast must match the view type in the layout, or
        // construction fails with a ClassCastException.
        super((DataBindingComponent)bindingComponent, root, 0, (Button)bindings[9], (ImageButton)bindings[4], (ImageView)bindings[5], (ConstraintLayout)bindings[1], (LinearLayout)bindings[2], (TextView)bindings[6], (TextView)bindings[7], (TextView)bindings[3], (View)bindings[8]);
        cardView = (CardView)bindings[0];
        // Clears the card's plain tag; setRootTag then records this binding on the root, so the
        // binding can be looked up from the view.
        cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so the value is ignored and every id reports true.
        return true;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so returning false never schedules a
        // rebind.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
