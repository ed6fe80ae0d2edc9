/*
 * Inflates a radio row and shows a device's name and checked state in it.
 */
package app.devicepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.media.lgsoundbar.R;

import app.base.BaseViewHolder;
import app.databinding.RadioRowBinding;
import app.device2.DeviceTextUtils;
import app.home.DeviceInfo;

public class DeviceViewHolder extends BaseViewHolder<RadioRowBinding, DeviceInfo> {

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
     */
    public static DeviceViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_row, parent, false);
        return new DeviceViewHolder(view);
    }

    private DeviceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(DeviceInfo deviceInfo) {
        // binding comes from BaseViewHolder; when it is absent, the row keeps its inflated
        // content.
        if (binding == null) return;
        binding.subtitleView.setText(localize(deviceInfo.getName()));
        binding.radioButton.setChecked(deviceInfo.isChecked());
    }

    private String localize(String name) {
        // the "no device" placeholder is shown unchanged
        if((binding != null) && name.equals(binding.getRoot().getContext().getString(R.string.no_device))) {
            return name;
        }

        // Every other name is passed through DeviceTextUtils.removeLgPrefix.
        return DeviceTextUtils.removeLgPrefix(name);
    }
}
