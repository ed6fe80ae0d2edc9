/*
 * Keeps five views of one inflated layout as public final fields, which a generated subclass
 * supplies once through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the layout that NotificationSettingsFragment reads, handed over by the generated
 * subclass.
 */
public abstract class RecyclerPanelBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout addButton;

    @NonNull
    public final RecyclerView primaryList;

    @NonNull
    public final RecyclerView secondaryList;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView headerText;

    /**
     * Only position tells the two RecyclerViews apart, primaryList first and secondaryList second,
     * and the same holds for the two TextViews. localFieldCount is handed to ViewDataBinding
     * unchanged.
     */
    protected RecyclerPanelBinding2(Object bindingComponent, View root, int localFieldCount, LinearLayout addButton, RecyclerView primaryList, RecyclerView secondaryList, TextView emptyText, TextView headerText) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.emptyText = emptyText;
        this.headerText = headerText;
    }
}
