package app.ble.di;

import app.setup.wifi3.ConnectFailFragment;

import c8.b;

/**
 * Extends b for ConnectFailFragment; Factory extends b.a_2 for it.
 */
public interface PhyListener extends b<ConnectFailFragment> {
    interface Factory extends b.a_2<ConnectFailFragment> { }
}
