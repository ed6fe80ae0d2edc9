package app.ble.di;

import app.setup.connect.ConnectFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for ConnectFragment; its Factory extends AndroidInjector.Factory likewise.
 */
public interface ProfileListener extends AndroidInjector<ConnectFragment> {
    interface Factory extends AndroidInjector.Factory<ConnectFragment> { }
}
