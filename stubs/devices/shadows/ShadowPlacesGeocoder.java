// Stand-in for the phone's geocoding service, which Robolectric lacks (its own Geocoder shadow answers only
// addresses set on one Geocoder instance, and the app makes a new one for each lookup): a Robolectric shadow
// of android.location.Geocoder that answers getFromLocation with the nearest of the places a test has put
// (within 500 km), as an Address with that place's country code and name. Tests register it with
// @Config(shadows = ShadowPlacesGeocoder.class) and put places with place(...).
package shadows;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowPlacesGeocoder {

    private static final List<Address> PLACES = new ArrayList<>();

    /** Adds a place the geocoder knows. */
    public static void place(double latitude, double longitude, String countryCode, String locality) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setCountryCode(countryCode);
        address.setLocality(locality);
        PLACES.add(address);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address nearest = null;
        float best = 500_000f;
        for (Address place : PLACES) {
            float[] distance = new float[1];
            Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), distance);
            if (distance[0] <= best) {
                best = distance[0];
                nearest = place;
            }
        }
        return nearest == null || maxResults < 1 ? Collections.emptyList() : Collections.singletonList(nearest);
    }

    @Resetter
    public static void reset() {
        PLACES.clear();
    }
}
