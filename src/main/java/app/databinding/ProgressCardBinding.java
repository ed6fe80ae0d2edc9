/*
 * Holds the nine views of a progress card layout as final public fields. ProgressPanelBinding
 * finds them in the inflated tree and passes them to the constructor, which stores each once, so
 * callers reach them without lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that JalviLinFragment reads, handed over by the generated subclass.
 */
public abstract class ProgressCardBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView bodyText;

    /**
     * The three TextView parameters share a type, so the compiler cannot catch them passed out of
     * order; ProgressPanelBinding must keep title, subtitle and body matched to its slots 7, 8 and
     * 9.
     */
    protected ProgressCardBinding(Object bindingComponent, View root, int localFieldCount, Button confirmButton, ImageView iconImage, ConstraintLayout contentLayout, ProgressBar progressBar, LinearLayout buttonRow, ScrollView scrollView, TextView titleText, TextView subtitleText, TextView bodyText) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.buttonRow = buttonRow;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
    }
}
