/*
 * Holds final references to nine views of one layout: a Button, an ImageButton, an ImageView, a
 * ConstraintLayout, a LinearLayout, three TextViews and a plain View. A subclass passes them all
 * in once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that PromotionViewHolder reads, handed over by the generated subclass.
 */
public abstract class CardItemBindingBase extends ViewDataBinding {
    @NonNull
    public final Button promotionButton;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final TextView actionButton;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as a plain View, so only View methods such as visibility and layout params are
     * available without a cast.
     */
    @NonNull
    public final View iconPlaceholder;

    /**
     * The arguments are stored in the order given, which a subclass must keep in line with where
     * it finds each view. localFieldCount goes to ViewDataBinding as the number of observable
     * fields to watch.
     */
    protected CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, Button promotionButton, ImageButton menuButton, ImageView iconImage, ConstraintLayout contentLayout, LinearLayout optionsLayout, TextView actionButton, TextView descriptionText, TextView titleText, View iconPlaceholder) {
        super(bindingComponent, root, localFieldCount);
        this.promotionButton = promotionButton;
        this.menuButton = menuButton;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.optionsLayout = optionsLayout;
        this.actionButton = actionButton;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.iconPlaceholder = iconPlaceholder;
    }
}
