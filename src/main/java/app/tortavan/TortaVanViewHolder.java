/*
 * Binds one level item to a seek bar row. The bar runs from zero to max minus min, and each value
 * sent to the label or listener adds the item's minimum back to the bar's progress. When the user
 * drags, the value label moves to follow the thumb, its text updates, and the value goes to the
 * item's listener; drag start and stop are passed on too. If the thumb or label has not been
 * measured yet, the label is placed after a 100 ms timer on the main thread. That timer is tracked
 * in the shared disposable set, so a later bind can cancel it.
 */
package app.tortavan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.audio2.LevelItem;
import app.base.BaseViewHolder;
import app.databinding.SeekBarBinding;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.widget.CustomSeekBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class TortaVanViewHolder
        extends BaseViewHolder<SeekBarBinding, TortaVanInfo> {

    /**
     * Timer for the delayed label placement from the latest bind; kept so the next bind can cancel
     * it.
     */
    Disposable pendingUpdate;
    /**
     * Comes from the adapter's view model, so every holder created by one adapter adds its timers
     * to the same set.
     */
    CompositeDisposable disposables;

    private TortaVanViewHolder(View itemView, CompositeDisposable disposables) {
        super(itemView);
        this.disposables = disposables;
    }

    private int thumbPosition(CustomSeekBar seekBar, View widget) {
        // Puts the label's left edge left of the thumb's right edge by its own width divided by
        // 4.5; e.g. a thumb right edge of 300 px and a label width of 90 px give 300 - 20 = 280.
        return seekBar.getSeekBarThumb().getBounds().right - (int) (widget.getWidth() / 4.5);
    }

    /**
     * Timer callback; the emitted value is ignored and the margin is recomputed from the
     * measurements taken now.
     */
    private void updateThumbPosition(Long id) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.rightText.getLayoutParams();
        params.leftMargin = thumbPosition(binding.seekBar, binding.rightText);
        binding.rightText.setLayoutParams(params);
    }

    public static TortaVanViewHolder create(ViewGroup parent, CompositeDisposable disposable) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seek_bar, parent, false);
        return new TortaVanViewHolder(view, disposable);
    }

    @Override
    public void bind(TortaVanInfo item) {

        if(binding != null) {
            binding.leftText.setText(item.getLevelItem().getType().getNameResId());

            binding.leftText.setContentDescription(binding.getRoot().getContext().getString(R.string.accessibility_device_type, binding.leftText.getText(), 2));

            binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user changes move the label and notify the listener, so the setProgress
                    // call later in bind does not fire onValueChanged.
                    if(fromUser && binding !=  null) {
                        if (seekBar instanceof CustomSeekBar) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.rightText.getLayoutParams();
                            params.leftMargin = thumbPosition((CustomSeekBar) seekBar, binding.rightText);
                            binding.rightText.setLayoutParams(params);
                        }

                        // Progress counts from the minimum: with min -6 and progress 4, the label
                        // and listener both get -2.
                        binding.rightText.setText(String.valueOf(item.getLevelItem().getMinValue() + progress));
                        item.getListener().onValueChanged(item.getLevelItem(), item.getLevelItem().getMinValue() + progress);

                        binding.seekBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    item.getListener().onDragStart();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    item.getListener().onDragStop(item.getLevelItem(), item.getLevelItem().getMinValue() + seekBar.getProgress());
                }
            });

            // The range is max minus min; e.g. min -6 and max 6 give a bar of 0..12, and a value
            // of 0 then sets progress 6.
            binding.seekBar.setMax(item.getLevelItem().getMaxValue() - item.getLevelItem().getMinValue());
            binding.seekBar.setProgress(item.getLevelItem().getValue() - item.getLevelItem().getMinValue());

            binding.seekBar.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // Reads the progress when the node is built, so the spoken description follows
                    // the current thumb position rather than the value at bind time.
                    int value = item.getLevelItem().getMinValue() + binding.seekBar.getProgress();
                    info.setContentDescription(binding.getRoot().getContext().getString(R.string.tortavan_accessibility_adjust, binding.getRoot().getContext().getString(item.getLevelItem().getType().getNameResId()), value, item.getLevelItem().getMinValue(), item.getLevelItem().getMaxValue()));
                }
            });

            // Thumb bounds and label width must both be measured; otherwise the margin would be
            // computed from zeros.
            if(binding.seekBar.getSeekBarThumb().getBounds().right > 0 && binding.rightText.getWidth() > 0) {

                // The label is placed right away, so a timer left from an earlier bind is removed
                // first, which also disposes it and stops it from overwriting this position.
                if(pendingUpdate != null && !pendingUpdate.isDisposed()) {
                    disposables.remove(pendingUpdate);
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.rightText.getLayoutParams();
                params.leftMargin = thumbPosition(binding.seekBar, binding.rightText);
                binding.rightText.setLayoutParams(params);
            }else if(disposables != null) {

                if(pendingUpdate != null && !pendingUpdate.isDisposed()) {
                    disposables.remove(pendingUpdate);
                }

                // Views are not measured yet; position the label after a short delay.
                pendingUpdate = Single.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((s) -> this.updateThumbPosition(s))
                ;
                disposables.add(pendingUpdate);
            }

            // The label starts at the item's stored value; drags later replace it with minimum
            // plus progress.
            binding.rightText.setText(String.valueOf(item.getLevelItem().getValue()));


            // The subtitle shows the formatted minimum and the title the formatted maximum, both
            // in the item's unit.
            binding.subtitleView.setText(LevelItem.LevelUnit.format(itemView.getContext(), item.getLevelItem().getUnitInfo(), item.getLevelItem().getMinValue()));
            binding.titleView.setText(LevelItem.LevelUnit.format(itemView.getContext(), item.getLevelItem().getUnitInfo(), item.getLevelItem().getMaxValue()));
        }
    }
}
