/*
 * Abstract holder for twelve views of a dialog-style layout: two buttons, a check box, an image,
 * two ConstraintLayouts, a LinearLayout, a NestedScrollView and four texts. A generated subclass
 * finds and casts them and passes them to the constructor once; the public final fields then never
 * change.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that WifiAgreementFragment reads, handed over by the generated subclass.
 */
public abstract class OptionDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button negativeButton;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final CheckBox enabledCheckBox;

    @NonNull
    public final ImageView iconImage;

    /**
     * headerLayout and footerLayout are both ConstraintLayout, from androidx rather than the
     * platform widgets.
     */
    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * The androidx NestedScrollView, which can take part in nested scrolling with its parents and
     * children.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView policyText;

    @NonNull
    public final TextView actionText;

    /**
     * Twelve views arrive by position; the four TextViews and the two ConstraintLayouts share
     * types, so a subclass that mixes up their order still compiles and wires the wrong field.
     */
    protected OptionDialogBinding(Object bindingComponent, View root, int localFieldCount, Button negativeButton, Button positiveButton, CheckBox enabledCheckBox, ImageView iconImage, ConstraintLayout headerLayout, LinearLayout buttonLayout, ConstraintLayout footerLayout, NestedScrollView scrollView, TextView messageText, TextView titleText, TextView policyText, TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.enabledCheckBox = enabledCheckBox;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.buttonLayout = buttonLayout;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.messageText = messageText;
        this.titleText = titleText;
        this.policyText = policyText;
        this.actionText = actionText;
    }
}
