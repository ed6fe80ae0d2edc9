/*
 * Dagger AndroidInjector for app.setup.ConnectingFragment, with its matching Factory interface.
 */
package app.ble.di;

import app.setup.ConnectingFragment;

import dagger.android.AndroidInjector;

public interface ClientListener extends AndroidInjector<ConnectingFragment> {
    interface Factory extends AndroidInjector.Factory<ConnectingFragment> { }
}
