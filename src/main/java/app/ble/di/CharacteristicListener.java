package app.ble.di;

import c8.b;

import setup.bluetooth.WifiEnableFragment;

/**
 * Extends b for WifiEnableFragment; Factory extends b.a_2 for it.
 */
public interface CharacteristicListener extends b<WifiEnableFragment> {
    interface Factory extends b.a_2<WifiEnableFragment> { }
}
