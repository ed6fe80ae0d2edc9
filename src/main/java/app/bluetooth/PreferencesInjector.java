/*
 * Assigns the presenter's package-private preferences field after the presenter has been
 * constructed.
 */
package app.bluetooth;

import android.content.SharedPreferences;

public final class PreferencesInjector {
  public static void injectPreferences(DeviceScanPresenter instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
