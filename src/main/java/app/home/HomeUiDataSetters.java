/*
 * Writes the given WifiManager, LocationManager and SharedPreferences straight into the matching
 * fields of an AppSettings instance, one field per static method, without checking for null or
 * returning anything.
 */
package app.home;

import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

/** Setters for fields of AppSettings. */
public final class HomeUiDataSetters {

    public static void setWifiManager(AppSettings h, WifiManager wifiManager) {
        h.wifiManager2 = wifiManager;
    }

    public static void setLocationManager(AppSettings h, LocationManager locationManager) {
        h.locationManager = locationManager;
    }

    public static void setPreferences(AppSettings h, SharedPreferences preferences) {
        h.prefs = preferences;
    }
}
