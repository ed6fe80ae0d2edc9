/*
 * Holds the views of an option list: a root and a container constraint layout, layouts for the
 * choices and the footer, two radio buttons and five text views. Each is a public final field
 * assigned once in the constructor from the views a subclass passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OptionListBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout choicesLayout;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final RadioButton firstOption;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final RadioButton secondOption;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * Arguments map by position. The root layout comes first and the five texts come last, in the
     * order title, subtitle, value, hint and caption, which differs from the field order.
     */
    protected OptionListBaseBinding(Object obj, View view, int i, ConstraintLayout rootLayout, LinearLayout choicesLayout, ConstraintLayout containerLayout, LinearLayout footerLayout, RadioButton firstOption, RadioButton secondOption, TextView titleText, TextView subtitleText, TextView valueText, TextView hintText, TextView captionText) {
        super(obj, view, i);
        this.rootLayout = rootLayout;
        this.choicesLayout = choicesLayout;
        this.containerLayout = containerLayout;
        this.footerLayout = footerLayout;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.captionText = captionText;
    }
}
