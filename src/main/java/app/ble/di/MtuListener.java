package app.ble.di;

import app.setup.wifi2.FoundDeviceFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for FoundDeviceFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface MtuListener extends AndroidInjector<FoundDeviceFragment> {
    interface Factory extends AndroidInjector.Factory<FoundDeviceFragment> { }
}
