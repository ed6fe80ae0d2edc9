/*
 * Assigns the package-private preferences field, which the constructor does not set.
 */
package app.setup5;

import android.content.SharedPreferences;

public final class AutoConnectPresenterInjector {
    public static void injectPreferences(AutoConnectPresenter instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
