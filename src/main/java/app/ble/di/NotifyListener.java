package app.ble.di;

import app.setup2.ConnectingFragment;

import c8.b;

/**
 * Targets app.setup2.ConnectingFragment; ClientListener uses the app.setup class of that name.
 */
public interface NotifyListener extends b<ConnectingFragment> {
    interface Factory extends b.a_2<ConnectingFragment> { }
}
