/*
 * Abstract binding base holding five toolbar-area views: a frame container, two image buttons, a
 * constraint layout and a title text view. Its constructor passes the component, root and local
 * field count on to ViewDataBinding and assigns each view to a public final field once.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FrameToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final ConstraintLayout toolbarLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Arguments come in constructor order, with the frame container first, not in field order.
     */
    protected FrameToolbarBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameContainer, ImageButton backButton, ImageButton menuButton, ConstraintLayout toolbarLayout, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.frameContainer = frameContainer;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.toolbarLayout = toolbarLayout;
        this.titleText = titleText;
    }
}
