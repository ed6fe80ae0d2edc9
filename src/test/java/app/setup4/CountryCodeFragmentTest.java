/*
 * Checks that launching setup records, from the phone's last known location, whether the phone is
 * in Peru. ShadowPlacesGeocoder is given a place with country code PE, and the location manager
 * shadow returns a network location close to it. After SetupFragmentActivity launches, the test
 * reads the cdn_data_is_peru preference and expects checked_true.
 */
package app.setup4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import shadows.ShadowPlacesGeocoder;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTaskActivity.class, ShadowPlacesGeocoder.class})
public class CountryCodeFragmentTest {

    @Test
    public void setupStoresTheCountryOfThePlaceThePhoneIsIn() {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        host.grant(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION);
        // The phone is set 0.01 degrees away from this place in both latitude and longitude, so
        // the lookup must match a nearby place, not an exact point.
        ShadowPlacesGeocoder.place(-12.05, -77.04, "PE", "Lima");
        Location phone = new Location(LocationManager.NETWORK_PROVIDER);
        phone.setLatitude(-12.06);
        phone.setLongitude(-77.03);
        // Only the network provider gets a location, and fine location was granted, so that
        // location is the one available to the app.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, phone);

        host.launch(new Intent(), SetupFragmentActivity.class);

        // unchecked is returned only if the key was never written, so the test passes only when
        // the app stored checked_true.
        assertEquals("checked_true", app.getSharedPreferences("shared_preference", 0).getString("cdn_data_is_peru", "unchecked"));
    }
}
