package app.ble.di;

import app.setup4.ChromecastSetupFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for ChromecastSetupFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface DeviceListener extends AndroidInjector<ChromecastSetupFragment> {
    interface Factory extends AndroidInjector.Factory<ChromecastSetupFragment> { }
}
