package app.ble.di;

import app.setup2.SpeakerNameFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for SpeakerNameFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface PairingListener extends AndroidInjector<SpeakerNameFragment> {
    interface Factory extends AndroidInjector.Factory<SpeakerNameFragment> { }
}
