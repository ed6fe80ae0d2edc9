package app.ble.di;

import app.setup.devices.DeviceSearchFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for DeviceSearchFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface ProbeListener extends AndroidInjector<DeviceSearchFragment> {
    interface Factory extends AndroidInjector.Factory<DeviceSearchFragment> { }
}
