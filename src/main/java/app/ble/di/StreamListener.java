package app.ble.di;

import c8.b;

import securitymode.SecurityModeSelectFragment;

/**
 * Extends b for SecurityModeSelectFragment; Factory extends b.a_2 for it.
 */
public interface StreamListener extends b<SecurityModeSelectFragment> {
    interface Factory extends b.a_2<SecurityModeSelectFragment> { }
}
