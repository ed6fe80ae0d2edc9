package app.ble.di;

import dagger.android.AndroidInjector;

import wifi.security.SecurityOptionsFragment;

/**
 * Extends AndroidInjector for SecurityOptionsFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface ErrorListener extends AndroidInjector<SecurityOptionsFragment> {
    interface Factory extends AndroidInjector.Factory<SecurityOptionsFragment> { }
}
