/*
 * Exposes eleven views of one screen as public final fields, so ChannelCheckFragment can toggle
 * layouts and wire buttons directly. ToolPanelBindingImpl casts each mapped view and passes it
 * through the constructor, and the fields never change afterwards. No binding state or logic lives
 * here.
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
 * Views of the layout that ChannelCheckFragment reads, handed over by the generated subclass.
 */
public abstract class ToolPanelBinding extends ViewDataBinding {
    /**
     * Fields are in alphabetical order, and ToolPanelBindingImpl assigns slots 1 to 11 in that
     * same order.
     */
    @NonNull
    public final LinearLayout ampErrorLayout;

    @NonNull
    public final LinearLayout ampOkLayout;

    @NonNull
    public final Button brarolinButton;

    @NonNull
    public final LinearLayout brarolinConnectedLayout;

    @NonNull
    public final ImageView brarolinImage;

    @NonNull
    public final TextView brarolinLabel;

    @NonNull
    public final LinearLayout brarolinNotConnectedLayout;

    @NonNull
    public final Button mainButton;

    @NonNull
    public final TextView mainLabel;

    @NonNull
    public final ImageView speakerImage;

    @NonNull
    public final Button stopButton;

    /**
     * Argument n after localFieldCount is filled from bindings[n] in ToolPanelBindingImpl. There
     * are four LinearLayouts and three Buttons, so a reordered pair of the same type would compile
     * but wire the wrong view.
     */
    protected ToolPanelBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout ampErrorLayout, LinearLayout ampOkLayout, Button brarolinButton, LinearLayout brarolinConnectedLayout, ImageView brarolinImage, TextView brarolinLabel, LinearLayout brarolinNotConnectedLayout, Button mainButton, TextView mainLabel, ImageView speakerImage, Button stopButton) {
        super(bindingComponent, root, localFieldCount);
        this.ampErrorLayout = ampErrorLayout;
        this.ampOkLayout = ampOkLayout;
        this.brarolinButton = brarolinButton;
        this.brarolinConnectedLayout = brarolinConnectedLayout;
        this.brarolinImage = brarolinImage;
        this.brarolinLabel = brarolinLabel;
        this.brarolinNotConnectedLayout = brarolinNotConnectedLayout;
        this.mainButton = mainButton;
        this.mainLabel = mainLabel;
        this.speakerImage = speakerImage;
        this.stopButton = stopButton;
    }
}
