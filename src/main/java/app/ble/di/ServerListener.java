package app.ble.di;

import app.setup.SearchingFragment;

import c8.b;

/**
 * Extends b for SearchingFragment; Factory extends b.a_2 for it.
 */
public interface ServerListener extends b<SearchingFragment> {
    interface Factory extends b.a_2<SearchingFragment> { }
}
