/*
 * GattException for a failed descriptor operation. The GATT handle, status code and operation type
 * go to the base class, and the descriptor the operation was on is kept in a public final field
 * for callers to inspect.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * descriptor 관련 operation 실패 시 발생 exception
 *
 */
public class DescriptorOperationFailure extends GattException {
    public final BluetoothGattDescriptor descriptor;

    public DescriptorOperationFailure(final BluetoothGatt bluetoothGatt,
                                      final BluetoothGattDescriptor descriptor,
                                      final int status,
                                      final GattOperationType operation) {
        super(bluetoothGatt, status, operation);
        this.descriptor = descriptor;
    }
}
