package app.callback;

import dagger.android.AndroidInjector;
import settings.SettingsItem;

/**
 * AndroidInjector specialised for SettingsItem; SettingsObserver is its matching injector factory.
 */
public interface SettingsCallback extends AndroidInjector<SettingsItem> {

    interface SettingsObserver extends AndroidInjector.Factory<SettingsItem> {

    }

}
