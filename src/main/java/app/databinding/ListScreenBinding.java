/*
 * Abstract binding base holding ten view references for a list screen: a button, two constraint
 * layouts, an optional linear layout, a RecyclerView, a NestedScrollView and four text views. The
 * constructor forwards the component, root and local field count to ViewDataBinding and stores
 * each view once in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final ConstraintLayout headerLayout;
    /**
     * The only field marked Nullable. ScrollListBinding passes null here because its layout has no
     * slot for this view.
     */
    @Nullable
    public final LinearLayout optionsLayout;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final NestedScrollView scrollContainer;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView titleText;

    /**
     * Takes headerLayout before footerLayout. ScrollListBinding passes its slot 0 view as
     * footerLayout.
     */
    protected ListScreenBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, ConstraintLayout headerLayout, ConstraintLayout footerLayout, LinearLayout optionsLayout, RecyclerView itemList, NestedScrollView scrollContainer, TextView titleText, TextView subtitleText, TextView summaryText, TextView detailText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.optionsLayout = optionsLayout;
        this.itemList = itemList;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.detailText = detailText;
    }
}
