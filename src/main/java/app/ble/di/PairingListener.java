package app.ble.di;

import app.setup2.SpeakerNameFragment;

import c8.b;

/**
 * Extends b for SpeakerNameFragment; Factory extends b.a_2 for it.
 */
public interface PairingListener extends b<SpeakerNameFragment> {
    interface Factory extends b.a_2<SpeakerNameFragment> { }
}
