/*
 * Gives named, final access to the eleven views of a screen layout: a header, a scrollable body
 * and its content, and a footer with OK and cancel buttons. It also covers an enable checkbox and
 * four text views. A concrete subclass finds the views and passes them to the protected
 * constructor, which only stores them. Every field is marked non-null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class MainLayoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button okButton;
    @NonNull
    public final CheckBox enableCheckBox;
    @NonNull
    public final LinearLayout headerLayout;
    /**
     * This field is a NestedScrollView, not a plain ScrollView, so code that casts or scrolls it
     * must use that type.
     */
    @NonNull
    public final NestedScrollView bodyScroll;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView hintText;

    /**
     * Arguments are assigned strictly by position, so a subclass must supply them in this order.
     * Passing null would break the non-null contract of the matching field.
     */
    protected MainLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button cancelButton
        , android.widget.Button okButton
        , android.widget.CheckBox enableCheckBox
        , android.widget.LinearLayout headerLayout
        , androidx.core.widget.NestedScrollView bodyScroll
        , android.widget.LinearLayout contentLayout
        , android.widget.RelativeLayout footerLayout
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView valueText
        , android.widget.TextView hintText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.enableCheckBox = enableCheckBox;
        this.headerLayout = headerLayout;
        this.bodyScroll = bodyScroll;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
    }
}
