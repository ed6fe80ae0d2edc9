package app.ble.di;

import app.setup.connect.ConnectFragment;

import c8.b;

/**
 * Extends b for ConnectFragment; its Factory extends b.a_2 likewise.
 */
public interface ProfileListener extends b<ConnectFragment> {
    interface Factory extends b.a_2<ConnectFragment> { }
}
