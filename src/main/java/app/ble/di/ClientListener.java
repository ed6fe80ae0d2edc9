package app.ble.di;

import app.setup.ConnectingFragment;

import c8.b;

/**
 * Targets app.setup.ConnectingFragment; NotifyListener uses the app.setup2 class of that name.
 */
public interface ClientListener extends b<ConnectingFragment> {
    interface Factory extends b.a_2<ConnectingFragment> { }
}
