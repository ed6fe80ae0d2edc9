package app.ble.di;

import app.bluetooth.BluetoothScanPresenter;
import app.bluetooth.DeviceListAdapter;

import e8.c_2;
import e8.f_2;

import o9.a_2;

/**
 * Every get() reads the presenter provider and builds a new app.bluetooth DeviceListAdapter.
 */
public final class ScanHandler_Factory implements c_2<DeviceListAdapter> {
    private final a_2<BluetoothScanPresenter> adapterProvider;

    public ScanHandler_Factory(a_2<BluetoothScanPresenter> adapterProvider) {
        this.adapterProvider = adapterProvider;
    }

    public static ScanHandler_Factory create(a_2<BluetoothScanPresenter> adapterProvider) {
        return new ScanHandler_Factory(adapterProvider);
    }

    public static DeviceListAdapter provideHandler(BluetoothScanPresenter adapter) {
        return f_2.e(BluetoothModule.provideScanHandler(adapter));
    }

    @Override
    public DeviceListAdapter get() {
        return provideHandler(adapterProvider.get());
    }
}
