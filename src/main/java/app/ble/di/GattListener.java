package app.ble.di;

import app.setup4.AppSelectFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for AppSelectFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface GattListener extends AndroidInjector<AppSelectFragment> {
    interface Factory extends AndroidInjector.Factory<AppSelectFragment> { }
}
