package app.ble.di;

import app.setup4.ChromecastSetupFragment;

import c8.b;

/**
 * Extends b for ChromecastSetupFragment; Factory extends b.a_2 for it.
 */
public interface DeviceListener extends b<ChromecastSetupFragment> {
    interface Factory extends b.a_2<ChromecastSetupFragment> { }
}
