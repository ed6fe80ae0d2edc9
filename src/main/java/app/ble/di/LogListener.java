package app.ble.di;

import app.setup5.SetupSplashFragment;

import c8.b;

/**
 * Extends b for SetupSplashFragment; Factory extends b.a_2 for it.
 */
public interface LogListener extends b<SetupSplashFragment> {
    interface Factory extends b.a_2<SetupSplashFragment> { }
}
