package app.ble.di;

import app.setup4.CountryCodeFragment;

import c8.b;

/**
 * Extends b for CountryCodeFragment; Factory extends b.a_2 for it.
 */
public interface BondListener extends b<CountryCodeFragment> {
    interface Factory extends b.a_2<CountryCodeFragment> { }
}
