/*
 * Keeps five views of one inflated layout as public final fields, filled once by a generated
 * subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the layout that DeviceSearchFragment reads, handed over by the generated subclass.
 */
public abstract class RecyclerPanelBinding extends ViewDataBinding {
    @NonNull
    public final TextView buttonPrimary;

    @NonNull
    public final TextView buttonSecondary;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Matching is by position, and four of the parameters are TextViews, so their order here is
     * the only thing that ties each view to the right field. localFieldCount is passed on to
     * ViewDataBinding.
     */
    protected RecyclerPanelBinding(Object bindingComponent, View root, int localFieldCount, TextView buttonPrimary, TextView buttonSecondary, RecyclerView recyclerList, TextView subtitleText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.recyclerList = recyclerList;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
