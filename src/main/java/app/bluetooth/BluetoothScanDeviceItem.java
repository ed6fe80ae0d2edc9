/*
 * Holds one scanned Bluetooth device row: the device, its selection flag, an optional display name
 * and the click callback that the row forwards taps to. Lombok builds the constructor from the two
 * final fields, in the order device, then clickListener.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@RequiredArgsConstructor
@EqualsAndHashCode
public class BluetoothScanDeviceItem {
    @Getter
    private final BluetoothDevice device;
    @Getter
    @Setter
    private boolean selected = false;
    @Getter
    @Setter
    private String displayName;
    @Getter
    private final ClickListener clickListener;

    @Override
    public String toString() {
        return "ConnectBluetoothScanDeviceItem(device=" + getDevice() + ", isSelected=" + isSelected() + ", theName="
                + getDisplayName() + ", clickListener=" + getClickListener() + ")";
    }

    public interface ClickListener {
        void onClick(BluetoothScanDeviceItem item);
    }
}
