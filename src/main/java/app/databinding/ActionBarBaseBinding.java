/*
 * Holds references to the views of an action bar layout: two buttons, a logo image, two text views
 * and the root constraint layout. Each is a public final field assigned exactly once in the
 * constructor, so a subclass must supply every view when it calls super.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActionBarBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Views land in fields by this parameter order, not the field order, and cancel comes before
     * save.
     */
    protected ActionBarBaseBinding(Object obj, View view, int i, Button cancelButton, Button saveButton, ImageView logoImage, ConstraintLayout rootLayout, TextView titleText, TextView subtitleText) {
        super(obj, view, i);
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.logoImage = logoImage;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
