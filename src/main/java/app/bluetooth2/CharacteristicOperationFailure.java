/*
 * GattException for a failed characteristic operation. It passes the GATT handle, status code and
 * operation type to the base class and exposes the affected characteristic as a public final
 * field.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * characteristic 관련 operation 실패 시 발생 exception
 *
 */
public class CharacteristicOperationFailure extends GattException {
    public final BluetoothGattCharacteristic characteristic;

    public CharacteristicOperationFailure(final BluetoothGatt bluetoothGatt, final BluetoothGattCharacteristic characteristic, final int status, final GattOperationType operation) {
        super(bluetoothGatt, status, operation);
        this.characteristic = characteristic;
    }
}
