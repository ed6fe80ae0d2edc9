/*
 * Keeps three views, a root LinearLayout, a FastScrollScrollView and a TextView, as public final
 * fields that a subclass passes in once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.zhanghai.android.fastscroll.FastScrollScrollView;

/**
 * Views of the layout that UmdfNoticeFragment reads, handed over by the generated subclass.
 */
public abstract class FastScrollBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FastScrollScrollView scrollView;

    @NonNull
    public final TextView noticeText;

    /**
     * Stores each argument unchanged after ViewDataBinding has recorded the root and
     * localFieldCount.
     */
    protected FastScrollBinding2(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, FastScrollScrollView scrollView, TextView noticeText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.noticeText = noticeText;
    }
}
