/*
 * Injects the SharedPreferences that a DebugFragment hands to its provider; it must run before the
 * fragment's onCreate.
 */
package app.debug;

import android.content.SharedPreferences;

public final class DebugFragmentHelper {
    public static void setPreferences(DebugFragment fragment, SharedPreferences preferences) {
        fragment.preferences = preferences;
    }
}
