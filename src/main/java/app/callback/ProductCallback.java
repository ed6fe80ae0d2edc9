package app.callback;

import dagger.android.AndroidInjector;
import app.settings.chromecast.SettingsListFragment;

/**
 * AndroidInjector specialised for SettingsListFragment; ProductObserver is its matching
 * injector factory.
 */
public interface ProductCallback extends AndroidInjector<SettingsListFragment> {
    interface ProductObserver extends AndroidInjector.Factory<SettingsListFragment> {

    }
}
