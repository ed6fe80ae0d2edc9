package app.ble.di;

import app.setup4.AppSelectFragment;

import c8.b;

/**
 * Extends b for AppSelectFragment; Factory extends b.a_2 for it.
 */
public interface GattListener extends b<AppSelectFragment> {
    interface Factory extends b.a_2<AppSelectFragment> { }
}
