package app.ble.di;

import c8.b;

import wifi.security.SecurityOptionsFragment;

/**
 * Extends b for SecurityOptionsFragment; Factory extends b.a_2 for it.
 */
public interface ErrorListener extends b<SecurityOptionsFragment> {
    interface Factory extends b.a_2<SecurityOptionsFragment> { }
}
