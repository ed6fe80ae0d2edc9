/*
 * Abstract binding base that exposes seven views of one layout as public final fields: three
 * buttons, an icon, a container and two text views. Each field is set once from the generated
 * subclass's constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that ConnectFailFragment reads, handed over by the generated subclass.
 */
public abstract class VolumeControlBase extends ViewDataBinding {
    @NonNull
    public final TextView captionView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final TextView valueView;

    /**
     * The parameters follow the alphabetical order of the field names, and three of them are
     * Buttons, so a swapped argument in the subclass would still compile; keep the order in step.
     */
    protected VolumeControlBase(Object bindingComponent, View root, int localFieldCount, TextView captionView, Button firstButton, ImageView iconView, LinearLayout mainLayout, Button secondButton, Button thirdButton, TextView valueView) {
        super(bindingComponent, root, localFieldCount);
        this.captionView = captionView;
        this.firstButton = firstButton;
        this.iconView = iconView;
        this.mainLayout = mainLayout;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.valueView = valueView;
    }
}
