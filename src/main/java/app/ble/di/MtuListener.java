package app.ble.di;

import app.setup.wifi2.FoundDeviceFragment;

import c8.b;

/**
 * Extends b for FoundDeviceFragment; Factory extends b.a_2 for it.
 */
public interface MtuListener extends b<FoundDeviceFragment> {
    interface Factory extends b.a_2<FoundDeviceFragment> { }
}
