/*
 * Static setters that assign CountryCodeFragment's package-private preferences and locationManager
 * fields from another class in the package.
 */
package app.setup4;

import android.content.SharedPreferences;
import android.location.LocationManager;

public final class CountryCodeFragmentSetters {

    public static void setPreferences(final CountryCodeFragment fragment, final SharedPreferences preferences) {

        fragment.preferences = preferences;
    }

    public static void setLocationManager(final CountryCodeFragment fragment, final LocationManager locationManager) {

        fragment.locationManager = locationManager;
    }
}
