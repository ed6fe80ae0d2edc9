/*
 * Assigns a SharedPreferences instance to the fragment's package-private preferences field from
 * outside the class.
 */
package app.settings;

import android.content.SharedPreferences;

public final class FragmentPreferencesSetter {
    public static void setPreferences(NotificationSettingsFragment notificationSettingsFragment, SharedPreferences sharedPreferences) {
        notificationSettingsFragment.preferences = sharedPreferences;
    }
}
