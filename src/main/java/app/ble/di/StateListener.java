package app.ble.di;

import app.setup4.MusicFlowAppFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for MusicFlowAppFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface StateListener extends AndroidInjector<MusicFlowAppFragment> {
    interface Factory extends AndroidInjector.Factory<MusicFlowAppFragment> { }
}
