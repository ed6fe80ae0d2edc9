/*
 * Holds ten views of one inflated layout as public final fields, so calling code reads them
 * directly instead of searching the view tree. A generated subclass looks the views up and passes
 * them to the protected constructor, which stores each one unchanged; none can be reassigned
 * afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the layout that PresetFragment reads, handed over by the generated subclass.
 */
public abstract class RecyclerListBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout toolbarPanel;

    /**
     * Parameters are matched by position, so the subclass must pass the views in exactly this
     * order, and the compiler only catches a mismatch of type. localFieldCount goes to
     * ViewDataBinding, which uses it to size its table of observed fields.
     */
    protected RecyclerListBaseBinding(Object bindingComponent, View root, int localFieldCount, Button backButton, TextView countText, TextView hintText, RecyclerView itemList, Button nextButton, Button saveButton, ImageView shareButton, TextView statusText, TextView titleText, LinearLayout toolbarPanel) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.countText = countText;
        this.hintText = hintText;
        this.itemList = itemList;
        this.nextButton = nextButton;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.statusText = statusText;
        this.titleText = titleText;
        this.toolbarPanel = toolbarPanel;
    }
}
