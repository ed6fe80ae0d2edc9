package app.ble.di;

import app.bluetooth.BluetoothScanFragment;

import c8.b;

/**
 * Extends b for BluetoothScanFragment; Factory extends b.a_2 for it.
 */
public interface ReceiverListener extends b<BluetoothScanFragment> {
    interface Factory extends b.a_2<BluetoothScanFragment> { }
}
