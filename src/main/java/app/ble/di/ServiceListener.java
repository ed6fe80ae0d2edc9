package app.ble.di;

import app.setup4.DeviceInfoFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for DeviceInfoFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface ServiceListener extends AndroidInjector<DeviceInfoFragment> {
    interface Factory extends AndroidInjector.Factory<DeviceInfoFragment> { }
}
