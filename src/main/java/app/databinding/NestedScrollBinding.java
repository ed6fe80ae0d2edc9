/*
 * Abstract holder for a LinearLayout and a TextView that a generated subclass finds and passes up
 * once.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that WelcomeFragment reads, handed over by the generated subclass.
 */
public abstract class NestedScrollBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final TextView thirdText;

    /**
     * Keeps both views as given, touching or checking neither; localFieldCount goes to
     * ViewDataBinding.
     */
    protected NestedScrollBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout firstLayout, TextView thirdText) {
        super(bindingComponent, root, localFieldCount);
        this.firstLayout = firstLayout;
        this.thirdText = thirdText;
    }
}
