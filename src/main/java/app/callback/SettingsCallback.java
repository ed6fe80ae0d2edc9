package app.callback;

import app.injection.Listener;
import app.settings.SettingsItem;

/**
 * Listener specialised for SettingsItem; SettingsObserver is its matching MembersInjectorFactory.
 */
public interface SettingsCallback extends Listener<SettingsItem> {

    interface SettingsObserver extends Listener.MembersInjectorFactory<SettingsItem> {

    }

}
