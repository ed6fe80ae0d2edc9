package app.di2;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationManagerFactory implements Factory<LocationManager> {


    /**
     * Looks up the location system service from the given context through the module.
     */
    public static LocationManager proxyProvideLocationManager(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideLocationManager(context));
    }
}
