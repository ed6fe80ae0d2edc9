/*
 * Binds one device row. The radio button follows the item's selected flag, and the subtitle shows
 * a resolved name. A tap announces the selection to accessibility services, then passes the item
 * to its own click listener.
 */
package app.bluetooth;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.RadioItemBase;
import logging.Logger;
import app.base.BaseViewHolder;

import com.lge.media.lgsoundbar.R;

public class DeviceViewHolder extends BaseViewHolder<RadioItemBase, BluetoothScanDeviceItem> {

    private DeviceViewHolder(View itemView) {
        super(itemView);
    }

    public static DeviceViewHolder create(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_item_top, parent, false);
        return new DeviceViewHolder(inflate);
    }

    /**
     * Does nothing while the inherited binding is null.
     */
    @Override
    public void bind(BluetoothScanDeviceItem item) {
        if (binding != null) {
            binding.radioButton.setChecked(item.isSelected());

            String name;

            // Name priority: the display name first, then on API 31 and later the device alias if
            // set, else the device name. Example: no display name, alias null and name "Bar" shows
            // "Bar".
            if (item.getDisplayName() != null) {
                name = item.getDisplayName();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (item.getDevice().getAlias() != null) {
                        name = item.getDevice().getAlias();
                    } else {
                        name = item.getDevice().getName();
                    }
                } else {
                    name = item.getDevice().getName();
                }
            }

            Logger.info("onBindView name : %s", name);
            binding.subtitleView.setText(name);
            binding.getRoot().setOnClickListener(v -> onItemClick(name, item, v));
        }
    }

    /**
     * Static, so the lambda captures only name, item and view. The announcement uses the same
     * resolved name as the subtitle.
     */
    private static void onItemClick(String name, BluetoothScanDeviceItem item, View v) {
        v.announceForAccessibility(v.getContext().getString(R.string.device_selected_talkback, name));
        item.getClickListener().onClick(item);
    }
}
