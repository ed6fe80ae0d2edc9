/*
 * Holds nine view references for a three-part row: four ConstraintLayouts, two ImageViews and
 * three TextViews, exposed as public final fields for the view holders that read them. A subclass
 * passes every view once, through the constructor; nothing here changes them or binds data to
 * them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that DefaultItemViewHolder, TextItemHolder read, handed over by the
 * generated subclass.
 */
public abstract class ThreePanelBinding extends ViewDataBinding {
    /**
     * The four ConstraintLayouts, rootLayout to footerLayout, are declared and passed in the same
     * order.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final ImageView trailingIcon;

    @NonNull
    public final TextView primaryLabel;

    /**
     * tertiaryLabel comes before secondaryLabel, both in the declarations and in the constructor
     * parameters.
     */
    @NonNull
    public final TextView tertiaryLabel;

    @NonNull
    public final TextView secondaryLabel;

    /**
     * The position of each argument fixes which field it fills. Because there are four
     * ConstraintLayouts, two ImageViews and three TextViews, passing two same-typed views in
     * swapped order would compile but show content in the wrong place.
     */
    protected ThreePanelBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, ConstraintLayout headerLayout, ConstraintLayout contentLayout, ConstraintLayout footerLayout, ImageView leadingIcon, ImageView trailingIcon, TextView primaryLabel, TextView tertiaryLabel, TextView secondaryLabel) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.primaryLabel = primaryLabel;
        this.tertiaryLabel = tertiaryLabel;
        this.secondaryLabel = secondaryLabel;
    }
}
