/*
 * Holds the views of an information row: a root constraint layout, three images, a linear layout
 * for details and two text views. Every field is public final and set only by the constructor, so
 * subclasses must pass each view when calling super.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class InfoRowBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView thumbnailImage;

    /**
     * Parameter order differs from field order: root first, then the thumbnail, icon and badge
     * images, the details layout and the two texts.
     */
    protected InfoRowBaseBinding(Object obj, View view, int i, ConstraintLayout rootLayout, ImageView thumbnailImage, ImageView iconImage, ImageView badgeImage, LinearLayout detailsLayout, TextView titleText, TextView subtitleText) {
        super(obj, view, i);
        this.rootLayout = rootLayout;
        this.thumbnailImage = thumbnailImage;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.detailsLayout = detailsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
