/*
 * Passes each of the four LocationListener callbacks, with its arguments unchanged, to the
 * listener given to the constructor. The wrapper adds no state or filtering of its own.
 */
package app.adapter;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * The listener handed to LocationManager: it passes every callback on to the wrapped listener.
 */
public class LocationForwarder implements LocationListener {
    /**
     * The receiver of every forwarded call; it is set once and never replaced, so a null here
     * makes each callback throw NullPointerException.
     */
    private final LocationListener listener;

    public LocationForwarder(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        listener.onLocationChanged(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Forwarded as well, so the wrapped listener sees every call it would get if it were
        // registered directly.
        listener.onStatusChanged(provider, status, extras);
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
        listener.onProviderEnabled(provider);
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
        listener.onProviderDisabled(provider);
    }
}
