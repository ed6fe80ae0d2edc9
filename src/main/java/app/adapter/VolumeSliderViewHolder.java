/*
 * Binds a slider settings row whose seek bar works in offsets from the level's minimum, so
 * progress 0..max-min maps to min..max. A user drag updates a value label that follows the thumb
 * and reports the real value to the item's seek bar listener. AV_SYNC rows display every number
 * multiplied by 10. Placing the label needs laid-out views, so bind either places it at once or
 * schedules one retry 100 ms later through the CompositeDisposable handed in by create.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.audio2.LevelItem;

import app.databinding.SeekBarPanelBinding2;

import app.device2.SetupDialogUtils;

import app.base.BaseViewHolder;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.widget.CustomSeekBar;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class VolumeSliderViewHolder extends BaseViewHolder<SeekBarPanelBinding2, SettingItem> {
    /**
     * Supplied by the creator. This holder only adds its timer to the container and removes it; it
     * never disposes the container.
     */
    CompositeDisposable disposables;
    /**
     * Timer from the most recent bind that had to wait for layout, kept so a later bind can cancel
     * it.
     */
    Disposable progressDisposable;

    private VolumeSliderViewHolder(View itemView, CompositeDisposable disposables) {
        super(itemView);
        this.disposables = disposables;
    }

    public static VolumeSliderViewHolder create(ViewGroup parent, CompositeDisposable disposables) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View inflate = inflater.inflate(R.layout.seek_bar_panel, parent, false);
        return new VolumeSliderViewHolder(inflate, disposables);
    }

    @Override
    public void bind(SettingItem payload) {
        if (binding == null) {
            return;
        }

        SetupDialogUtils.setViewsEnabled(itemView, payload.isEnabled());

        binding.maxText.setText(payload.getSettingItemType().getNameResId());

        if (payload.getSettingItemType().getDescriptionResId() >= 0) {
            binding.labelText.setVisibility(View.VISIBLE);
            binding.labelText.setText(payload.getSettingItemType().getDescriptionResId());
        } else {
            binding.labelText.setVisibility(View.GONE);
        }

        binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                payload.getSettingSeekBarChangeListener().onTrackingStart();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made by code, such as the setProgress call in bind, arrive with fromUser
                // false and are ignored, so binding a row never reports a value to the listener.
                if (!fromUser || binding == null) {
                    return;
                }

                if (seekBar instanceof CustomSeekBar) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.unitText.getLayoutParams();
                    layoutParams.leftMargin = computeThumbMargin((CustomSeekBar) seekBar, binding.unitText);
                    binding.unitText.setLayoutParams(layoutParams);
                }

                if (payload.getSettingItemType() == SettingItem.SettingItemType.AV_SYNC) {
                    // AV_SYNC example: with min -10 and progress 15 the label shows (15 + -10) *
                    // 10 = 50, while the listener below still receives the unscaled 5.
                    binding.unitText.setText(String.valueOf((progress + payload.getLevelItem().getMinValue()) * 10));
                } else {
                    binding.unitText.setText(String.valueOf(progress + payload.getLevelItem().getMinValue()));
                }
                payload.getSettingSeekBarChangeListener().onProgressChanged(payload.getLevelItem(), progress + payload.getLevelItem().getMinValue());
                binding.volumeSeekBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stopping a drag reports min plus the final progress, the same unscaled value
                // onProgressChanged reports.
                payload.getSettingSeekBarChangeListener().onTrackingStop(payload.getLevelItem(), payload.getLevelItem().getMinValue() + seekBar.getProgress());
            }
        });

        // Range and position are offsets: min -10, max 10 and value 3 give max 20 and progress 13.
        binding.volumeSeekBar.setMax(payload.getLevelItem().getMaxValue() - payload.getLevelItem().getMinValue());
        binding.volumeSeekBar.setProgress(payload.getLevelItem().getValue() - payload.getLevelItem().getMinValue());

        binding.volumeSeekBar.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View voewItem, AccessibilityNodeInfo accessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(voewItem, accessibilityNodeInfo);
                // The description is built on request from the current progress, so it follows
                // drags. The string receives the name, value, min and max, each times 10 for
                // AV_SYNC.
                int volume = binding.volumeSeekBar.getProgress() + payload.getLevelItem().getMinValue();
                accessibilityNodeInfo.setContentDescription(payload.getSettingItemType() ==
                        SettingItem.SettingItemType.AV_SYNC ?
                        binding.getRoot().getContext().getString(payload.getSettingItemType().getSeekBarLabelResId(),
                                binding.getRoot().getContext().getString(payload.getSettingItemType().getNameResId()),
                                volume * 10, payload.getLevelItem().getMinValue() * 10, payload.getLevelItem().getMaxValue() * 10)
                        : binding.getRoot().getContext().getString(payload.getSettingItemType().getSeekBarLabelResId(),
                        binding.getRoot().getContext().getString(payload.getSettingItemType().getNameResId()),
                        volume, payload.getLevelItem().getMinValue(), payload.getLevelItem().getMaxValue()));
            }
        });

        // Position the value label now if the views are laid out, otherwise retry shortly on the main thread
        if (binding.volumeSeekBar.getSeekBarThumb().getBounds().right > 0 && binding.unitText.getWidth() > 0) {
            // CompositeDisposable.remove also disposes the timer, so a retry left by an earlier
            // bind cannot move the label after this placement.
            Disposable current = progressDisposable;
            if (current != null && !current.isDisposed()) {
                disposables.remove(progressDisposable);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.unitText.getLayoutParams();
            layoutParams.leftMargin = computeThumbMargin(binding.volumeSeekBar, binding.unitText);
            binding.unitText.setLayoutParams(layoutParams);

        } else if (disposables != null) {
            // This branch needs a container; when the views are not laid out and none was
            // supplied, nothing is scheduled and the label keeps its old margin.
            Disposable pending = progressDisposable;
            if (pending != null && !pending.isDisposed()) {
                disposables.remove(progressDisposable);
            }

            // There is only one retry: after 100 ms updateThumbPosition runs on the main thread
            // with whatever bounds exist then, without checking them again.
            progressDisposable = Single.timer(100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> updateThumbPosition(aLong));

            // Adding the timer to the shared container lets its owner cancel it along with its
            // other work.
            disposables.add(progressDisposable);
        }

        if (payload.getSettingItemType() == SettingItem.SettingItemType.AV_SYNC) {
            // The label shows the stored value, and the end labels format min and max through the
            // level's unit. AV_SYNC scales all three by 10, so a value of 4 shows 40.
            binding.unitText.setText(String.valueOf(payload.getLevelItem().getValue() * 10));
            binding.minText.setText(LevelItem.LevelUnit.format(itemView.getContext(), payload.getLevelItem().getUnitInfo(), payload.getLevelItem().getMinValue() * 10));
            binding.valueText.setText(LevelItem.LevelUnit.format(itemView.getContext(), payload.getLevelItem().getUnitInfo(), payload.getLevelItem().getMaxValue() * 10));
        } else {
            binding.unitText.setText(String.valueOf(payload.getLevelItem().getValue()));
            binding.minText.setText(LevelItem.LevelUnit.format(itemView.getContext(), payload.getLevelItem().getUnitInfo(), payload.getLevelItem().getMinValue()));
            binding.valueText.setText(LevelItem.LevelUnit.format(itemView.getContext(), payload.getLevelItem().getUnitInfo(), payload.getLevelItem().getMaxValue()));

        }
        // Only DIALOG_CONTROL rows set a content description on labelText.
        if (payload.getSettingItemType() == SettingItem.SettingItemType.DIALOG_CONTROL) {
            binding.labelText.setContentDescription(itemView.getContext().getString(R.string.description_dialog_control));

        }
    }

    /**
     * The timer's tick value is ignored; the margin is recomputed from the current thumb bounds
     * and label width.
     */
    private void updateThumbPosition(Long l) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.unitText.getLayoutParams();
        layoutParams.leftMargin = computeThumbMargin(binding.volumeSeekBar, binding.unitText);
        binding.unitText.setLayoutParams(layoutParams);
    }

    // Left margin that keeps the label roughly above the seek bar thumb
    private int computeThumbMargin(CustomSeekBar seekBar, View view) {
        // Example: a thumb right edge of 300 px and a label width of 90 px give 300 - (int)(90 /
        // 4.5) = 300 - 20 = 280.
        return seekBar.getSeekBarThumb().getBounds().right - (int) ((double) view.getWidth() / 4.5d);
    }
}
