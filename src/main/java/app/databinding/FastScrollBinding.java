package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.zhanghai.android.fastscroll.FastScrollScrollView;

/**
 * Views of the layout that FastScrollFragment reads, handed over by the generated subclass.
 */
public abstract class FastScrollBinding extends ViewDataBinding {
    @NonNull
    public final FastScrollScrollView scrollView;

    protected FastScrollBinding(Object bindingComponent, View root, int localFieldCount, FastScrollScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
    }
}
