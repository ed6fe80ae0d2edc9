/*
 * Holds four views of a layout, including a FastScrollScrollView, as public final fields, set once
 * by the constructor that a subclass calls after mapping the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.zhanghai.android.fastscroll.FastScrollScrollView;

/**
 * Views of the layout that ConnectFragment reads, handed over by the generated subclass.
 */
public abstract class FastScrollBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final FastScrollScrollView scrollView;

    /**
     * Arguments are stored as given. localFieldCount goes to ViewDataBinding, and the shown
     * subclass passes 0 because it observes no fields.
     */
    protected FastScrollBaseBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, LinearLayout buttonRow, TextView footerText, FastScrollScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.buttonRow = buttonRow;
        this.footerText = footerText;
        this.scrollView = scrollView;
    }
}
