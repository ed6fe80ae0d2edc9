/*
 * Dagger AndroidInjector for app.setup.devicename.DeviceNameFragment, paired with its Factory
 * interface.
 */
package app.ble.di;

import app.setup.devicename.DeviceNameFragment;

import dagger.android.AndroidInjector;

public interface SensorListener extends AndroidInjector<DeviceNameFragment> {
    interface Factory extends AndroidInjector.Factory<DeviceNameFragment> { }
}
