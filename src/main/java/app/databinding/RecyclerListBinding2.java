/*
 * Exposes twelve views of one inflated screen as public final fields, so callers use them without
 * looking them up by id. A generated subclass finds the views and passes them to the protected
 * constructor, which assigns each to its field unchanged; the fields cannot be reassigned
 * afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the layout that BaseDeviceListFragment, DeviceListFragment, FileListFragment,
 * FolderListFragment, LightingFragment, SecurityOptionsFragment read, handed over by the generated
 * subclass.
 */
public abstract class RecyclerListBinding2 extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ImageButton infoButton;

    @NonNull
    public final ConstraintLayout listContainer;

    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ProgressBar footerBar;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView helpText;

    @NonNull
    public final TextView subtitleText;

    /**
     * The twelve views are matched by position, so two parameters of the same type, such as
     * badgeImage and logoImage or the two ConstraintLayouts, swap without any error if passed in
     * the wrong order. localFieldCount goes to ViewDataBinding to size its table of observed
     * fields.
     */
    protected RecyclerListBinding2(Object bindingComponent, View root, int localFieldCount, Button actionButton, TextView captionText, ImageView badgeImage, ImageView logoImage, ImageButton infoButton, ConstraintLayout listContainer, ConstraintLayout toolbarLayout, LinearLayout headerLayout, ProgressBar footerBar, RecyclerView itemList, TextView helpText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.captionText = captionText;
        this.badgeImage = badgeImage;
        this.logoImage = logoImage;
        this.infoButton = infoButton;
        this.listContainer = listContainer;
        this.toolbarLayout = toolbarLayout;
        this.headerLayout = headerLayout;
        this.footerBar = footerBar;
        this.itemList = itemList;
        this.helpText = helpText;
        this.subtitleText = subtitleText;
    }
}
