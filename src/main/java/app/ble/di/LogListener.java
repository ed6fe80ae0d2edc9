package app.ble.di;

import app.setup5.SetupSplashFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for SetupSplashFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface LogListener extends AndroidInjector<SetupSplashFragment> {
    interface Factory extends AndroidInjector.Factory<SetupSplashFragment> { }
}
