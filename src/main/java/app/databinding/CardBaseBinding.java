/*
 * Holds final references to four views of one layout: a Button, an ImageView and two TextViews. A
 * subclass finds them by id and passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that NoticeViewHolder reads, handed over by the generated subclass.
 */
public abstract class CardBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The view arguments must arrive in the order of the subclass's id slots. A localFieldCount of
     * zero tells ViewDataBinding that no observable fields are watched.
     */
    protected CardBaseBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, ImageView imageView, TextView subtitleText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
