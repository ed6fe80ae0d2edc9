/*
 * Keeps final references to a loading screen's root ConstraintLayout, its progress bar and its
 * text. A concrete subclass supplies them once, in that order, through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView loadingText;

    /**
     * localFieldCount goes unchanged to ViewDataBinding, and each view is stored by its argument
     * position.
     */
    protected LoadingBinding2(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ProgressBar progressBar
        , android.widget.TextView loadingText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
    }
}
