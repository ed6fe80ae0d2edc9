/*
 * Gives code outside the fragment a way to set its package-private preferences field.
 */
package settings.dns;

import android.content.SharedPreferences;

public final class DnsSettingsFragmentAccessor {

    public static void setPreferences(DnsSettingsFragment fragment, SharedPreferences prefs) {
        fragment.prefs = prefs;
    }

}
