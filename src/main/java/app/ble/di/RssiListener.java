package app.ble.di;

import app.setup.wifi3.SetupDoneFragment;

import c8.b;

/**
 * Extends b for SetupDoneFragment; Factory extends b.a_2 for it.
 */
public interface RssiListener extends b<SetupDoneFragment> {
    interface Factory extends b.a_2<SetupDoneFragment> { }
}
