/*
 * Static setters that write the package-private fields of SetupSplashFragment from outside. The
 * prefs and controller must be set before the fragment is created, since onCreate and onStart use
 * them without null checks.
 */
package app.setup5;

import android.content.SharedPreferences;
import android.location.LocationManager;

public final class SetupFragmentAccessor {

    public static void setLocationManager(SetupSplashFragment fragment, LocationManager locationManager) {
        fragment.locationManager = locationManager;
    }

    public static void setFlowController(SetupSplashFragment fragment, SetupFlowController flowController) {
        fragment.flowController = flowController;
    }

    public static void setPrefs(SetupSplashFragment fragment, SharedPreferences prefs) {
        fragment.prefs = prefs;
    }

}
