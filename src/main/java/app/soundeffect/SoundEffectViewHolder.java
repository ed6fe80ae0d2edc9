/*
 * Draws one sound effect row from a DeviceSoundEffectInfo and routes its click to the row's own
 * listener with the row's mode. Each bind sets the title, an optional description, the Meridian
 * icon and label, and the radio state. It also replaces the click and accessibility handlers every
 * time the holder is reused.
 */
package app.soundeffect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.lge.media.lgsoundbar.R;

import databinding.SoundEffectItemBinding;

import app.base.BaseViewHolder;

import app.audio2.SoundMode;

public class SoundEffectViewHolder extends BaseViewHolder<SoundEffectItemBinding, DeviceSoundEffectInfo> {

    private SoundEffectViewHolder(final View itemView) {
        super(itemView);
    }

    /**
     * Passes the row's mode to the listener that the factory set on the row.
     */
    private static void onItemClick(final DeviceSoundEffectInfo soundEffectInfo, final View v) {
        soundEffectInfo.getClickListener().onClick(soundEffectInfo.getSoundEffect());
    }

    /**
     * Inflates without attaching, so the RecyclerView can add the row itself.
     */
    public static SoundEffectViewHolder create(final ViewGroup parent) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.sound_effect_item, parent, false);
        return new SoundEffectViewHolder(view);
    }

    @Override
    public void bind(final DeviceSoundEffectInfo item) {
        // Nothing is drawn when the base class provides no binding.
        if (binding != null) {
            binding.titleText.setText(item.getSoundEffect().getNameResId());
            // A negative description resource id means the mode has none, so the description line
            // is hidden.
            if (0 <= item.getSoundEffect().getDescriptionResId()) {
                binding.descriptionText.setVisibility(View.VISIBLE);
                binding.descriptionText.setText(item.getSoundEffect().getDescriptionResId());
            } else {
                binding.descriptionText.setVisibility(View.GONE);
            }
            // The icon needs both the Meridian flag and the MUSIC mode; other Meridian rows show
            // no icon.
            binding.meridianImage.setVisibility(
                    (item.isMeridian() && item.getSoundEffect() == SoundMode.MUSIC) ?
                            View.VISIBLE :
                            View.GONE);

            if (item.isMeridian()) {
                // Appends the Meridian label to the spoken title of every Meridian row, whether or
                // not it shows the icon.
                binding.titleText.setContentDescription(binding.titleText.getText() + itemView.getContext().getString(R.string.MIDS_LGTV_BODY_MERIDIAN_SOUND));
            }

            binding.radioButton.setChecked(item.isSelected());
            // Captures this bind's item, so a recycled holder clicks through to the row it now
            // shows.
            binding.getRoot().setOnClickListener(v -> onItemClick(item, v));
            binding.getRoot().setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                final public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
                    // Click events are not announced
                    if (event.getEventType() != AccessibilityEvent.TYPE_VIEW_CLICKED)
                        super.onInitializeAccessibilityEvent(view, event);
                }
            });
        }
    }
}
