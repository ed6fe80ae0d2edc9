/*
 * Keeps five views of a row, a CustomSeekBar among them, as public final fields, which a generated
 * subclass fills once through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.widget.CustomSeekBar;

/**
 * Views of the layout that TortaVanViewHolder reads, handed over by the generated subclass.
 */
public abstract class SeekBarBinding extends ViewDataBinding {
    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    @NonNull
    public final CustomSeekBar seekBar;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * Four of the parameters are TextViews and are tied to their fields only by position.
     * localFieldCount goes to ViewDataBinding.
     */
    protected SeekBarBinding(Object bindingComponent, View root, int localFieldCount, TextView leftText, TextView rightText, CustomSeekBar seekBar, TextView subtitleView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.leftText = leftText;
        this.rightText = rightText;
        this.seekBar = seekBar;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
}
