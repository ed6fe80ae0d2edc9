package app.ble.di;

import app.setup4.WifiAgreementFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for WifiAgreementFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface TimeoutListener extends AndroidInjector<WifiAgreementFragment> {
    interface Factory extends AndroidInjector.Factory<WifiAgreementFragment> { }
}
