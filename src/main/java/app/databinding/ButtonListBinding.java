/*
 * Carries seven views from an inflated layout (two buttons, three text views, a linear layout and
 * a recycler view) as final public fields that callers read directly. The constructor forwards the
 * binding component, root and observed-field count to ViewDataBinding and then stores each view as
 * given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the layout that SoftwareVersionFragment reads, handed over by the generated subclass.
 */
public abstract class ButtonListBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final LinearLayout middleLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * Views arrive in alphabetical order of field name, matching the order in which
     * ButtonListBindingImpl passes its slots 1 to 7.
     */
    protected ButtonListBinding(Object bindingComponent, View root, int localFieldCount, Button firstButton, TextView footerView, LinearLayout middleLayout, RecyclerView recyclerView, Button secondButton, TextView subtitleView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.footerView = footerView;
        this.middleLayout = middleLayout;
        this.recyclerView = recyclerView;
        this.secondButton = secondButton;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
}
