package app.ble.di;

import app.setup4.GoogleAssistantTouFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for GoogleAssistantTouFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface ChannelListener extends AndroidInjector<GoogleAssistantTouFragment> {
    interface Factory extends AndroidInjector.Factory<GoogleAssistantTouFragment> { }
}
