package app.ble.di;

import dagger.android.AndroidInjector;

import setup.bluetooth.WifiEnableFragment;

/**
 * Extends AndroidInjector for WifiEnableFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface CharacteristicListener extends AndroidInjector<WifiEnableFragment> {
    interface Factory extends AndroidInjector.Factory<WifiEnableFragment> { }
}
