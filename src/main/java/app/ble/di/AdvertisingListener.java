package app.ble.di;

import app.setup.wifi3.ConnectWaitFragment;

import c8.b;

/**
 * Extends b for ConnectWaitFragment; Factory extends b.a_2 for it.
 */
public interface AdvertisingListener extends b<ConnectWaitFragment> {
    interface Factory extends b.a_2<ConnectWaitFragment> { }
}
