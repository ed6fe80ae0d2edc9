/*
 * Holds the views of a list sheet: cancel and confirm buttons, header and footer layouts, a
 * loading bar, a recycler view, an empty-state text, an optional scroll container and the root
 * layout. All are public final and assigned once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListSheetBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final NestedScrollView scrollContainer;

    /**
     * Parameter order, not field order, decides which view lands in each field.
     */
    protected ListSheetBaseBinding(Object obj, View view, int i, Button cancelButton, Button confirmButton, ConstraintLayout rootLayout, LinearLayout headerLayout, LinearLayout footerLayout, ProgressBar loadingBar, RecyclerView itemList, NestedScrollView scrollContainer, TextView emptyText) {
        super(obj, view, i);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.loadingBar = loadingBar;
        this.itemList = itemList;
        this.scrollContainer = scrollContainer;
        this.emptyText = emptyText;
    }
}
