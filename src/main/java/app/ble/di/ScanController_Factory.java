package app.ble.di;

import app.setup.devices.DeviceListAdapter;
import app.setup.devices.DeviceListPresenter;

import e8.c_2;
import e8.f_2;

import o9.a_2;

/**
 * Every get() reads the presenter provider and builds a new app.setup.devices DeviceListAdapter,
 * not the app.bluetooth one.
 */
public final class ScanController_Factory implements c_2<DeviceListAdapter> {
    private final a_2<DeviceListPresenter> controllerProvider;

    public ScanController_Factory(a_2<DeviceListPresenter> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    public static ScanController_Factory create(a_2<DeviceListPresenter> controllerProvider) {
        return new ScanController_Factory(controllerProvider);
    }

    public static DeviceListAdapter provideController(DeviceListPresenter controller) {
        return f_2.e(BluetoothModule.provideController(controller));
    }

    @Override
    public DeviceListAdapter get() {
        return provideController(controllerProvider.get());
    }
}
