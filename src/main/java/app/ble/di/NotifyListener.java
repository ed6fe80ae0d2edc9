/*
 * Dagger AndroidInjector for app.setup2.ConnectingFragment, paired with a Factory that creates it.
 */
package app.ble.di;

import app.setup2.ConnectingFragment;

import dagger.android.AndroidInjector;

public interface NotifyListener extends AndroidInjector<ConnectingFragment> {
    interface Factory extends AndroidInjector.Factory<ConnectingFragment> { }
}
