package app.ble.di;

import app.setup.SearchingFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for SearchingFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface ServerListener extends AndroidInjector<SearchingFragment> {
    interface Factory extends AndroidInjector.Factory<SearchingFragment> { }
}
