/*
 * GattException for a connection failure, built from the GATT handle and operation type, with no
 * status code passed.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothGatt;

public class GattConnectionFailure extends GattException {
    public GattConnectionFailure(final BluetoothGatt bluetoothGatt, final GattOperationType operation) {
        super(bluetoothGatt, operation);
    }
}
