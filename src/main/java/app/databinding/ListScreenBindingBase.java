/*
 * Abstract holder for five views of one layout, including a RecyclerView, a ProgressBar and two
 * buttons; a generated subclass looks them up and passes them to the constructor, after which the
 * final fields never change.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the layout that DeviceHomeDialog reads, handed over by the generated subclass.
 */
public abstract class ListScreenBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ProgressBar loadingIndicator;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    /**
     * Only stores the references; no view is checked or configured, and the count of observed
     * fields goes to ViewDataBinding unchanged.
     */
    protected ListScreenBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout, RecyclerView itemList, ProgressBar loadingIndicator, Button primaryButton, Button secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.itemList = itemList;
        this.loadingIndicator = loadingIndicator;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
