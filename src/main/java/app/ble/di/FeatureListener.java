package app.ble.di;

import app.setup.wifi3.ScanFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for app.setup.wifi3.ScanFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface FeatureListener extends AndroidInjector<ScanFragment> {
    interface Factory extends AndroidInjector.Factory<ScanFragment> { }
}
