package app.ble.di;

import app.setup.wifi3.SetupDoneFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for SetupDoneFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface RssiListener extends AndroidInjector<SetupDoneFragment> {
    interface Factory extends AndroidInjector.Factory<SetupDoneFragment> { }
}
