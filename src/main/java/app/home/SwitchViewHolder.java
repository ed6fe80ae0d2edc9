/*
 * Binds a switch row from the item type's icon, title and description resources, and sets the
 * toggle from the item's on state. A tap on the row updates the switch and then reports the action
 * to the item's listener.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.R;
import app.databinding.SwitchCardBinding;

public class SwitchViewHolder extends app.base.BaseViewHolder<SwitchCardBinding, HomeAdditionalItem> {

    private SwitchViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Sets the switch to the opposite of the item's stored state, not the shown one, unless
     * isImaxPlaying is true. The listener is called either way and must not be null.
     */
    private void onRowClick(HomeAdditionalItem item, View view) {
        if (!item.isImaxPlaying()) {
            binding.toggleSwitch.setChecked(!item.isOn());
        }
        item.getHomeAdditionalItemClickListener().onAction();
    }

    public static SwitchViewHolder create(ViewGroup parent) {
        return new SwitchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.switch_card, parent, false));
    }

    @Override
    public void bind(HomeAdditionalItem item) {
        if (binding != null) {
            binding.iconImage.setImageResource(item.getType().getIconResId());
            binding.titleText.setText(item.getType().getTitleResId());
            binding.descriptionText.setText(item.getType().getDescriptionResId());
            // Restores the toggle from the item, because a recycled holder keeps the previous
            // state.
            binding.toggleSwitch.setChecked(item.isOn());
            binding.getRoot().setOnClickListener((view) -> onRowClick(item, view));
        }
    }
}
