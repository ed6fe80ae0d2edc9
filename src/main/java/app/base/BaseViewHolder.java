package app.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A list row whose views come from the binding of its item view.
 */
public abstract class BaseViewHolder<B extends ViewDataBinding, T> extends ItemViewHolder<T> {

    protected B binding;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
