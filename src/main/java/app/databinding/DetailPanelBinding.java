/*
 * Keeps six views of one panel as public final fields so a fragment can read them without lookups.
 * A subclass finds the views and passes them to the protected constructor, which forwards the
 * binding component, root and tracked-field count to ViewDataBinding.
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
 * Views of the layout that SoundCheckFragment reads, handed over by the generated subclass.
 */
public abstract class DetailPanelBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final LinearLayout topLayout;

    /**
     * Each view argument lands in the field of the same name, so a subclass must pass them in this
     * order. Swapping the two LinearLayouts would still compile but would bind top and bottom the
     * wrong way round.
     */
    protected DetailPanelBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, LinearLayout bottomLayout, TextView footerText, ImageView iconRight, TextView messageText, LinearLayout topLayout) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.bottomLayout = bottomLayout;
        this.footerText = footerText;
        this.iconRight = iconRight;
        this.messageText = messageText;
        this.topLayout = topLayout;
    }
}
