/*
 * Holds the views of a list with three radio choices as final public fields. Each choice has a
 * container, a radio button, a title and a description, and the list adds a heading and a
 * subheading. RadioGroupBinding finds the fourteen views in the inflated tree and passes them in,
 * and the fields are never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that InputModeViewHolder reads, handed over by the generated subclass.
 */
public abstract class RadioBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView autoDescription;

    @NonNull
    public final LinearLayout autoLayout;

    @NonNull
    public final RadioButton autoRadio;

    @NonNull
    public final TextView autoTitle;

    @NonNull
    public final TextView dongleDescription;

    @NonNull
    public final LinearLayout dongleLayout;

    @NonNull
    public final RadioButton dongleRadio;

    @NonNull
    public final TextView dongleTitle;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final LinearLayout tvLayout;

    @NonNull
    public final RadioButton tvRadio;

    @NonNull
    public final TextView tvTitle;

    /**
     * Eight of the fourteen parameters are TextView, so argument order is the only thing tying
     * each text to its field; RadioGroupBinding passes slots 1 to 14 in the same alphabetical
     * order as these parameters.
     */
    protected RadioBindingBase(Object bindingComponent, View root, int localFieldCount, TextView autoDescription, LinearLayout autoLayout, RadioButton autoRadio, TextView autoTitle, TextView dongleDescription, LinearLayout dongleLayout, RadioButton dongleRadio, TextView dongleTitle, TextView subtitleText, TextView titleText, TextView tvDescription, LinearLayout tvLayout, RadioButton tvRadio, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.autoDescription = autoDescription;
        this.autoLayout = autoLayout;
        this.autoRadio = autoRadio;
        this.autoTitle = autoTitle;
        this.dongleDescription = dongleDescription;
        this.dongleLayout = dongleLayout;
        this.dongleRadio = dongleRadio;
        this.dongleTitle = dongleTitle;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.tvDescription = tvDescription;
        this.tvLayout = tvLayout;
        this.tvRadio = tvRadio;
        this.tvTitle = tvTitle;
    }
}
