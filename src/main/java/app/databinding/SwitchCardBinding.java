/*
 * Abstract binding base holding five views of a switch card: an icon image, a content linear
 * layout, a Switch, and title and description text views. The constructor hands the component,
 * root and local field count to ViewDataBinding and stores each view once; CardSwitchBinding
 * supplies them from its mapped slots.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchCardBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Switch toggleSwitch;

    protected SwitchCardBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, LinearLayout contentLayout, Switch toggleSwitch, TextView titleText, TextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.toggleSwitch = toggleSwitch;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }
}
