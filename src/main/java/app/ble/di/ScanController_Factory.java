/*
 * Dagger factory for app.setup.devices.DeviceListAdapter. get() pulls a DeviceListPresenter from
 * the provider and passes it through BluetoothModule.provideController, building a new adapter on
 * each call.
 */
package app.ble.di;

import app.setup.devices.DeviceListAdapter;
import app.setup.devices.DeviceListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScanController_Factory implements Factory<DeviceListAdapter> {
    private final Provider<DeviceListPresenter> controllerProvider;

    public ScanController_Factory(Provider<DeviceListPresenter> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    public static ScanController_Factory create(Provider<DeviceListPresenter> controllerProvider) {
        return new ScanController_Factory(controllerProvider);
    }

    public static DeviceListAdapter provideController(DeviceListPresenter controller) {
        // If the module method returns null, checkNotNullFromProvides throws instead of returning
        // null.
        return Preconditions.checkNotNullFromProvides(BluetoothModule.provideController(controller));
    }

    @Override
    public DeviceListAdapter get() {
        return provideController(controllerProvider.get());
    }
}
