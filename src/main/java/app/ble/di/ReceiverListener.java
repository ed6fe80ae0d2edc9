package app.ble.di;

import app.bluetooth.BluetoothScanFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for BluetoothScanFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface ReceiverListener extends AndroidInjector<BluetoothScanFragment> {
    interface Factory extends AndroidInjector.Factory<BluetoothScanFragment> { }
}
