package app.ble.di;

import app.setup4.CountryCodeFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for CountryCodeFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface BondListener extends AndroidInjector<CountryCodeFragment> {
    interface Factory extends AndroidInjector.Factory<CountryCodeFragment> { }
}
