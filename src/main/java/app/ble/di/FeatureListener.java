package app.ble.di;

import app.setup.wifi3.ScanFragment;

import c8.b;

/**
 * Extends b for app.setup.wifi3.ScanFragment; Factory extends b.a_2 for it.
 */
public interface FeatureListener extends b<ScanFragment> {
    interface Factory extends b.a_2<ScanFragment> { }
}
