/*
 * Supplies the Android objects the factories in this package build on: the application context, a
 * BLE client, location and Wi-Fi system services, and a named SharedPreferences file. The
 * context-based methods receive their Context through their factories, and providePreferences
 * pairs it with the name from providePreferenceName.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.lge.media.lgsoundbar.MediaApplication;

import com.polidea.rxandroidble2.RxBleClient;

public class AppModule {

    Context provideApplicationContext(MediaApplication application) {
        return application.getApplicationContext();
    }

    RxBleClient provideMediaService(MediaApplication application) {
        // Returns the service through its static create accessor instead of constructing it
        // here.
        return RxBleClient.create(application);
    }

    LocationManager provideLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    WifiManager provideWifiManager(Context context) {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    String providePreferenceName() {
        return "shared_preference";
    }

    SharedPreferences providePreferences(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to the calling app.
        return context.getSharedPreferences(name, 0);
    }
}
