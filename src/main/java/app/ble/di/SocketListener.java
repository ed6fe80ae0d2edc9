package app.ble.di;

import wifi.security.WifiPasswordFragment;

import c8.b;

/**
 * Extends b for WifiPasswordFragment; Factory extends b.a_2 for it.
 */
public interface SocketListener extends b<WifiPasswordFragment> {
    interface Factory extends b.a_2<WifiPasswordFragment> { }
}
