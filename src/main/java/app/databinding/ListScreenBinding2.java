/*
 * Abstract holder of four views, two of them RecyclerViews, that a generated subclass finds in the
 * inflated layout and passes up once at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the layout that SoftwareVersionFragment reads, handed over by the generated subclass.
 */
public abstract class ListScreenBinding2 extends ViewDataBinding {
    @NonNull
    public final Button closeButton;

    @NonNull
    public final RecyclerView currentVersionList;

    @NonNull
    public final RecyclerView latestVersionList;

    @NonNull
    public final LinearLayout noticeLayout;

    /**
     * The subclass casts and supplies every view; localFieldCount goes straight to
     * ViewDataBinding, and the fields are final, so they never change after this.
     */
    protected ListScreenBinding2(Object bindingComponent, View root, int localFieldCount, Button closeButton, RecyclerView currentVersionList, RecyclerView latestVersionList, LinearLayout noticeLayout) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.currentVersionList = currentVersionList;
        this.latestVersionList = latestVersionList;
        this.noticeLayout = noticeLayout;
    }
}
