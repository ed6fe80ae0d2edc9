/*
 * Sets the preferences and the location manager of a ManualDownloadFragment from outside by
 * writing its fields directly. Each method assigns one field with no check, so a null argument is
 * stored as given.
 */
package app.adapter;

import android.content.SharedPreferences;
import android.location.LocationManager;

public final class ServiceInjector {

    public static void injectPrefs(ManualDownloadFragment manualDownloadFragment, SharedPreferences sharedPreferences) {
        manualDownloadFragment.prefs = sharedPreferences;
    }

    public static void injectLocationManager(ManualDownloadFragment manualDownloadFragment, LocationManager locationManager) {
        manualDownloadFragment.locationManager = locationManager;
    }
}
