package app.ble.di;

import app.setup4.WifiAgreementFragment;

import c8.b;

/**
 * Extends b for WifiAgreementFragment; Factory extends b.a_2 for it.
 */
public interface TimeoutListener extends b<WifiAgreementFragment> {
    interface Factory extends b.a_2<WifiAgreementFragment> { }
}
