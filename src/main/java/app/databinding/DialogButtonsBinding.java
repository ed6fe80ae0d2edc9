/*
 * Holds direct references to the views of a dialog layout with an icon, a message, an optional
 * scrollable body and positive and negative buttons, so callers can reach them without looking up
 * ids. A concrete subclass finds the views and hands them to the protected constructor, which
 * stores each one once in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final ImageView iconImage;
    /**
     * Marked nullable, as is bodyScroll, so code using either field must check for null first.
     */
    @Nullable
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout actionLayout;
    @Nullable
    public final ScrollView bodyScroll;
    @NonNull
    public final TextView messageText;

    /**
     * Views are stored by argument position, so subclasses must pass them in exactly this order;
     * localFieldCount goes unchanged to ViewDataBinding.
     */
    protected DialogButtonsBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button positiveButton
        , android.widget.Button negativeButton
        , android.widget.ImageView iconImage
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.constraintlayout.widget.ConstraintLayout actionLayout
        , android.widget.ScrollView bodyScroll
        , android.widget.TextView messageText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.bodyScroll = bodyScroll;
        this.messageText = messageText;
    }
}
