/*
 * Row holder for one scanned device. create inflates the radio row without attaching it to the
 * parent, and bind shows the device name and checks the radio button only for the selected entry.
 */
package app.setup.devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.media.lgsoundbar.R;

import app.databinding.RadioRowBinding;
import app.base.BaseViewHolder;
import ble.speaker.DeviceScanResult;

public class DeviceViewHolder extends BaseViewHolder<RadioRowBinding, DeviceScanResult> {

  private DeviceViewHolder(View view) {
    super(view);
  }

  public static DeviceViewHolder create(ViewGroup group) {
    View view = LayoutInflater.from(group.getContext()).inflate(R.layout.radio_row, group, false);
    return new DeviceViewHolder(view);
  }

  @Override
  public void bind(DeviceScanResult device) {
    // Binding is skipped silently when the base holder has no data binding for the view.
    if (this.binding != null) {
      this.binding.subtitleView.setText(device.getName());
      this.binding.radioButton.setChecked(device.isExtraInfo());
    }

  }
}
