/*
 * Dagger factory for the imported app.bluetooth.DeviceListAdapter. get() fetches a
 * BluetoothScanPresenter and calls BluetoothModule.provideScanHandler, which yields a new adapter
 * each time.
 */
package app.ble.di;

import app.bluetooth.BluetoothScanPresenter;
import app.bluetooth.DeviceListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScanHandler_Factory implements Factory<DeviceListAdapter> {
    private final Provider<BluetoothScanPresenter> adapterProvider;

    public ScanHandler_Factory(Provider<BluetoothScanPresenter> adapterProvider) {
        this.adapterProvider = adapterProvider;
    }

    public static ScanHandler_Factory create(Provider<BluetoothScanPresenter> adapterProvider) {
        return new ScanHandler_Factory(adapterProvider);
    }

    public static DeviceListAdapter provideHandler(BluetoothScanPresenter adapter) {
        // Throws through checkNotNullFromProvides if the module method returns null.
        return Preconditions.checkNotNullFromProvides(BluetoothModule.provideScanHandler(adapter));
    }

    @Override
    public DeviceListAdapter get() {
        return provideHandler(adapterProvider.get());
    }
}
