package app.callback;

import app.injection.Listener;
import app.settings.chromecast.SettingsListFragment;

/**
 * Listener specialised for SettingsListFragment; ProductObserver is its matching
 * MembersInjectorFactory.
 */
public interface ProductCallback extends Listener<SettingsListFragment> {
    interface ProductObserver extends Listener.MembersInjectorFactory<SettingsListFragment> {

    }
}
