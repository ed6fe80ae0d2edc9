package app.ble.di;

import app.setup.PairingGuideFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for PairingGuideFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface PeripheralListener extends AndroidInjector<PairingGuideFragment> {
    interface Factory extends AndroidInjector.Factory<PairingGuideFragment> { }
}
