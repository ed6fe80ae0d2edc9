package app.ble.di;

import app.setup4.MusicFlowAppFragment;

import c8.b;

/**
 * Extends b for MusicFlowAppFragment; Factory extends b.a_2 for it.
 */
public interface StateListener extends b<MusicFlowAppFragment> {
    interface Factory extends b.a_2<MusicFlowAppFragment> { }
}
