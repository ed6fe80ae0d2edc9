/*
 * Binds one radio preset to an inflated icon_row. The bind shows a "P" label with the index padded
 * to two digits, the preset name, accessibility descriptions and a selection colour, and it shows
 * a delete button only for deletable presets. Row clicks and delete clicks pass the preset's index
 * to the listeners stored on the preset itself.
 */
package app.radio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.media.lgsoundbar.R;

import app.databinding.IconRowBindingBase;

import app.base.BaseViewHolder;

public class RadioPresetViewHolder extends BaseViewHolder<IconRowBindingBase, DeviceRadioPreset> {

    private RadioPresetViewHolder(View view) {
        super(view);
    }

    public static RadioPresetViewHolder create(ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params are applied but the view is not
        // added to the parent here.
        return new RadioPresetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_row, parent, false));
    }

    private static void onDeleteClick(DeviceRadioPreset data, View view) {
        // Requires the preset to carry a delete listener, which createWithListeners sets.
        data.getDeleteClickListener().onIndexClick(data.getIndex());
    }

    private static void onSelectClick(DeviceRadioPreset data, View view) {
        // Requires the preset to carry an item click listener.
        data.getItemClickListener().onIndexClick(data.getIndex());
    }

    @Override
    public void bind(DeviceRadioPreset data) {
        // If binding is null, the row is left unchanged.
        if (binding != null) {
            binding.secondaryText.setText(data.getName());
            // A single-digit index gets a leading zero: 3 becomes "P03", while 12 stays "P12".
            String presetText = "P" +(data.getIndex() < 10 ? "0" : "")+data.getIndex();
            binding.primaryText.setText(presetText);
            binding.primaryText.setContentDescription(binding.getRoot().getContext().getString(R.string.radio_preset_index, data.getIndex()));
            binding.secondaryText.setContentDescription(binding.getRoot().getContext().getString(R.string.radio_preset_name, data.getName()));
            // The name of the selected preset is shown in red and all others in white; the row's
            // own selected state is set further down as well.
            binding.secondaryText.setTextColor(data.isSelected()
                    ? itemView.getContext().getResources().getColor(R.color.lge_red)
                    : itemView.getContext().getResources().getColor(R.color.lge_white));
            if (data.isDeletable()) {
                binding.actionButton.setVisibility(View.VISIBLE);
                binding.actionButton.setOnClickListener(view -> onDeleteClick(data, view));
                binding.actionButton.setContentDescription(binding.getRoot().getContext().getString(R.string.radio_preset_delete,
                        binding.getRoot().getContext().getString(R.string.radio_preset_index, data.getIndex()),
                        binding.getRoot().getContext().getString(R.string.radio_preset_name, data.getName())));
            } else {
                // INVISIBLE, unlike GONE, still reserves the button's space in the layout.
                binding.actionButton.setVisibility(View.INVISIBLE);
            }
            binding.rowLayout.setSelected(data.isSelected());
            // The listeners are set again on every bind, so a reused holder acts on the preset
            // most recently bound.
            binding.rowLayout.setOnClickListener(view -> onSelectClick(data, view));
        }
    }
}
