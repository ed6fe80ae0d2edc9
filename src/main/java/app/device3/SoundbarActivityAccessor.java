package app.device3;

import android.content.SharedPreferences;

/**
 * Injects the SharedPreferences into a SoundbarBaseActivity.
 */
public final class SoundbarActivityAccessor {
    /**
     * Must run before any preference getter, since each reads preferences without a null check.
     */
    public static void setPreferences(SoundbarBaseActivity activity, SharedPreferences prefs) {
        activity.preferences = prefs;
    }
}
