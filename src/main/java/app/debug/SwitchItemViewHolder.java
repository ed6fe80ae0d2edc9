/*
 * Binds a DebugItem into the switch_row layout, showing the type's name and the item's isOn state.
 * Taps anywhere on the row are forwarded to the item's click listener.
 */
package app.debug;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.media.lgsoundbar.R;

import app.databinding.SwitchRowBinding;
import app.device2.SetupDialogUtils;
import app.base.BaseViewHolder;

public class SwitchItemViewHolder extends BaseViewHolder<SwitchRowBinding, DebugItem> {

    private SwitchItemViewHolder(View itemView) {
        super(itemView);
    }

    private static void onItemClicked(DebugItem item, View view) {
        // The listener is called without a null check, so items shown in this holder need one, as
        // DEBUG gets from buildDebugItems.
        item.getDebugOnClickListener().onItemClick(item.getSettingItemType());
    }

    public static SwitchItemViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.switch_row, parent, false);
        return new SwitchItemViewHolder(itemView);
    }

    @Override
    public void bind(DebugItem item) {
        if (binding == null) return;

        SetupDialogUtils.setAccessibilityVisible(itemView, item.isEnabled());

        binding.summaryText.setText(item.getSettingItemType().getNameResId());
        // The switch follows isOn. For DEBUG, a tap toggles the preference, refreshItemStates sets
        // isOn, and the resulting adapter refresh rebinds this row.
        binding.toggleSwitch.setChecked(item.isOn());

        binding.titleText.setVisibility(View.GONE);

        itemView.setOnClickListener(view -> onItemClicked(item, view));
    }
}
