package app.ble.di;

import app.setup.wifi3.ConnectWaitFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for ConnectWaitFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface AdvertisingListener extends AndroidInjector<ConnectWaitFragment> {
    interface Factory extends AndroidInjector.Factory<ConnectWaitFragment> { }
}
