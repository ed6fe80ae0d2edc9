/*
 * Keeps eight views of a slider row as public final fields, so callers reach the seek bar and its
 * label, value, unit, min and max texts directly. A generated subclass passes them once to the
 * protected constructor, which stores each one unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.widget.CustomSeekBar;

/**
 * Views of the layout that VolumeSliderViewHolder reads, handed over by the generated subclass.
 */
public abstract class SeekBarPanelBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final CustomSeekBar volumeSeekBar;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView minText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView maxText;

    /**
     * The five TextViews and two LinearLayouts are matched only by position, so reordering them
     * compiles without error. localFieldCount goes to ViewDataBinding.
     */
    protected SeekBarPanelBinding2(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout, LinearLayout headerLayout, CustomSeekBar volumeSeekBar, TextView unitText, TextView valueText, TextView minText, TextView labelText, TextView maxText) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.volumeSeekBar = volumeSeekBar;
        this.unitText = unitText;
        this.valueText = valueText;
        this.minText = minText;
        this.labelText = labelText;
        this.maxText = maxText;
    }
}
