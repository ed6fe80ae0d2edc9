/*
 * Dagger AndroidInjector for app.setup4.DeviceNameFragment, with a Factory interface that creates
 * it.
 */
package app.ble.di;

import app.setup4.DeviceNameFragment;

import dagger.android.AndroidInjector;

public interface ConnectionListener extends AndroidInjector<DeviceNameFragment> {
    interface Factory extends AndroidInjector.Factory<DeviceNameFragment> { }
}
