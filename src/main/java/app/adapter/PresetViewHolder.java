/*
 * Shows a setting as a row with a name, an optional description and an on/off switch. Row clicks
 * go to the item's click listener along with its type. bind sets the switch from isOn() and
 * rebuilds the accessibility labels, with extra labels for two specific types.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.R;

import app.base.BaseViewHolder;

import app.databinding.SwitchRowBinding;

import app.device2.SetupDialogUtils;

public class PresetViewHolder extends BaseViewHolder<SwitchRowBinding, SettingItem> {

    private PresetViewHolder(@NonNull final View itemView) {
        super(itemView);
    }

    /**
     * Flips only the shown switch before calling the listener; the item itself is not changed
     * here, so the next bind resets the switch from isOn().
     */
    private void onItemClick(final SettingItem item, final View view) {
        // Special EQ items leave the switch state to the listener
        if(!item.isEnabledSpecialEQ()) {
            binding.toggleSwitch.setChecked(!item.isOn());
        }
        item.getSettingOnClickListener().onClick(item.getSettingItemType());
    }

    public static PresetViewHolder create(@NonNull final ViewGroup parent) {
        final var inflater = LayoutInflater.from(parent.getContext());
        final var itemView = inflater.inflate(R.layout.switch_row, parent, false);
        return new PresetViewHolder(itemView);
    }

    @Override
    public void bind(final SettingItem item) {
        if(binding != null){
            SetupDialogUtils.setViewsEnabled(itemView, item.isEnabled());
            binding.summaryText.setText(item.getSettingItemType().getNameResId());

            // The description row is shown or hidden on every bind, so a later bind for an item
            // without a description does not keep stale text.
            if (item.getSettingItemType().getDescriptionResId() >= 0){
                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleText.setText(item.getSettingItemType().getDescriptionResId());
            } else {
                binding.titleText.setVisibility(View.GONE);
            }
            binding.toggleSwitch.setChecked(item.isOn());
            // Must follow the setText on summaryText, since the switch takes its label from that
            // text.
            binding.toggleSwitch.setContentDescription(binding.summaryText.getText());
            itemView.setOnClickListener(view -> onItemClick(item, view));

            // These two types override labels set above; other types keep the summary text as the
            // switch description.
            if(item.getSettingItemType() == SettingItem.SettingItemType.IMAX){
                binding.toggleSwitch.setContentDescription(itemView.getContext().getString(R.string.imax_settings));
                binding.summaryText.setContentDescription(itemView.getContext().getString(R.string.imax_settings));
                binding.titleText.setContentDescription(itemView.getContext().getString(2131755437));
            }
            else if(item.getSettingItemType() == SettingItem.SettingItemType.NEURAL_X){
                binding.titleText.setContentDescription(itemView.getContext().getString(R.string.neural_x_settings));
            }
        }
    }
}
