package app.ble.di;

import dagger.android.AndroidInjector;

import securitymode.SecurityModeSelectFragment;

/**
 * Extends AndroidInjector for SecurityModeSelectFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface StreamListener extends AndroidInjector<SecurityModeSelectFragment> {
    interface Factory extends AndroidInjector.Factory<SecurityModeSelectFragment> { }
}
