/*
 * Sets the fragment's package-private prefs field, which onCreateView reads to decide whether the
 * test button is visible.
 */
package app.setup.wifi3;

import android.content.SharedPreferences;

public final class ConnectFailFragmentInjector {
  public static void injectPrefs(ConnectFailFragment instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }
}
