package app.ble.di;

import app.setup.wifi3.ConnectFailFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for ConnectFailFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface PhyListener extends AndroidInjector<ConnectFailFragment> {
    interface Factory extends AndroidInjector.Factory<ConnectFailFragment> { }
}
