package app.ble.di;

import app.setup.PairingGuideFragment;

import c8.b;

/**
 * Extends b for PairingGuideFragment; Factory extends b.a_2 for it.
 */
public interface PeripheralListener extends b<PairingGuideFragment> {
    interface Factory extends b.a_2<PairingGuideFragment> { }
}
