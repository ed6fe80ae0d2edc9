package app.ble.di;

import app.setup4.GoogleAssistantTouFragment;

import c8.b;

/**
 * Extends b for GoogleAssistantTouFragment; Factory extends b.a_2 for it.
 */
public interface ChannelListener extends b<GoogleAssistantTouFragment> {
    interface Factory extends b.a_2<GoogleAssistantTouFragment> { }
}
