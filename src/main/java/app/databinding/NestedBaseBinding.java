/*
 * Abstract holder for an image and two buttons, supplied once by a generated subclass and kept in
 * public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that SearchingFragment reads, handed over by the generated subclass.
 */
public abstract class NestedBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final Button skipButton;

    /**
     * Stores the three views as given, in the order image, retry, skip; localFieldCount passes
     * straight to ViewDataBinding.
     */
    protected NestedBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, Button retryButton, Button skipButton) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.retryButton = retryButton;
        this.skipButton = skipButton;
    }
}
