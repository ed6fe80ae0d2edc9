/*
 * Assigns the fragment's package-visible preferences field, which onCreate passes to the
 * presenter, so it must run first.
 */
package app.settings.chromecast;

import android.content.SharedPreferences;

public final class FragmentPrefsBinder {

    public static void injectPreferences(SettingsListFragment settingsListFragment,
                                         SharedPreferences prefs) {
        settingsListFragment.preferences = prefs;
    }
}
