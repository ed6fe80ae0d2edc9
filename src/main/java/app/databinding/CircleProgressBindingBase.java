/*
 * Holds final references to nine views of one layout: a LinearLayout, a RelativeLayout, two
 * ConstraintLayouts, a CircleProgressView, a ProgressBar and three TextViews. A subclass finds
 * them by id and passes them in once, and callers then read them from the public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

/**
 * Views of the layout that FirmwareUpdateFragment reads, handed over by the generated subclass.
 */
public abstract class CircleProgressBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final RelativeLayout speakerNotice;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A CircleProgressView from the circleprogress library rather than a platform widget, so its
     * own API applies, not ProgressBar's.
     */
    @NonNull
    public final CircleProgressView progressCircle;

    @NonNull
    public final ProgressBar installProgress;

    @NonNull
    public final TextView creditText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView titleText;

    /**
     * The view arguments are stored in the order given, which must match the order a subclass
     * passes them in. localFieldCount goes on to ViewDataBinding.
     */
    protected CircleProgressBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout progressLayout, RelativeLayout speakerNotice, ConstraintLayout contentLayout, ConstraintLayout rootLayout, CircleProgressView progressCircle, ProgressBar installProgress, TextView creditText, TextView statusText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.progressLayout = progressLayout;
        this.speakerNotice = speakerNotice;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.progressCircle = progressCircle;
        this.installProgress = installProgress;
        this.creditText = creditText;
        this.statusText = statusText;
        this.titleText = titleText;
    }
}
