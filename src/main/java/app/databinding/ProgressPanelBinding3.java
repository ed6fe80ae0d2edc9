/*
 * Holds two container layouts and a value text of one layout as final public fields, set once by
 * ProgressPanelBindingImpl from the inflated tree.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that ScanFragment reads, handed over by the generated subclass.
 */
public abstract class ProgressPanelBinding3 extends ViewDataBinding {
    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView valueText;

    /**
     * detailLayout and footerLayout share a type, so their order is kept only by
     * ProgressPanelBindingImpl passing slot 1, then slot 2.
     */
    protected ProgressPanelBinding3(Object bindingComponent, View root, int localFieldCount, LinearLayout detailLayout, LinearLayout footerLayout, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.detailLayout = detailLayout;
        this.footerLayout = footerLayout;
        this.valueText = valueText;
    }
}
