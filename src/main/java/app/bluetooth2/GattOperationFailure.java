/*
 * GattException for a failed GATT operation, built from the handle and operation type, with no
 * status code passed.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothGatt;

public class GattOperationFailure extends GattException {
    public GattOperationFailure(final BluetoothGatt bluetoothGatt, final GattOperationType operation) {
        super(bluetoothGatt, operation);
    }
}
