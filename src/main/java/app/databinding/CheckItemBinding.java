/*
 * Holds final references to five views of one layout: a CheckBox, a LinearLayout and three
 * TextViews. A subclass finds them by id and passes them in once.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that ToggleViewHolder reads, handed over by the generated subclass.
 */
public abstract class CheckItemBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * localFieldCount goes to ViewDataBinding as the number of watched observable fields. The
     * views are kept in the order given, which a subclass must follow.
     */
    protected CheckItemBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox, LinearLayout itemLayout, TextView statusText, TextView subtitleText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.itemLayout = itemLayout;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
