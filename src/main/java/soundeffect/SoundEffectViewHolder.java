/*
 * Binds one SoundEffectItem to a switch_row: the effect name goes into the summary, the title is
 * hidden, and the switch shows the stored selection. Tapping the whole row flips the switch at
 * once to the opposite of the item's stored state and calls the item's listener. The stored state
 * is not changed here, so a rebind shows the old value until the presenter updates it.
 */
package soundeffect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.media.lgsoundbar.R;

import app.databinding.SwitchRowBinding;

import app.base.BaseViewHolder;

public class SoundEffectViewHolder extends BaseViewHolder<SwitchRowBinding, SoundEffectItem> {

    private SoundEffectViewHolder(View itemView) {
        super(itemView);
    }

    private void onItemClicked(SoundEffectItem item, View view) {
        this.binding.toggleSwitch.setChecked(!item.isSelected());
        item.getClickListener().onClick(item.getSoundEffect());
    }

    public static SoundEffectViewHolder create(ViewGroup parent) {
        return new SoundEffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.switch_row, parent, false));
    }

    @Override
    public void bind(SoundEffectItem item) {
        if (this.binding != null) {
            this.binding.summaryText.setText(item.getSoundEffect().getNameResId());
            this.binding.titleText.setVisibility(View.GONE);
            this.binding.toggleSwitch.setChecked(item.isSelected());
            // The switch's content description copies the summary text, so it reads the effect
            // name.
            this.binding.toggleSwitch.setContentDescription(this.binding.summaryText.getText());
            this.itemView.setOnClickListener((View v) -> onItemClicked(item, v));
        }
    }
}
