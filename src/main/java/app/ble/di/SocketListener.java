package app.ble.di;

import wifi.security.WifiPasswordFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for WifiPasswordFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface SocketListener extends AndroidInjector<WifiPasswordFragment> {
    interface Factory extends AndroidInjector.Factory<WifiPasswordFragment> { }
}
