/*
 * Supplies the system LocationManager: get() takes a Context from its provider and asks
 * AppModule.provideLocationManager to look up the location service on it. getSystemService can
 * return null when a service is unavailable. In that case the proxy's not-null check throws a
 * NullPointerException at injection time rather than leaving a null field to fail later.
 */
package app.di2;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationManagerFactory implements Factory<LocationManager> {

    private final AppModule module;
    private final Provider<Context> contextProvider;

    public LocationManagerFactory(AppModule appModule, Provider<Context> contextProvider) {
        this.module = appModule;
        this.contextProvider = contextProvider;
    }

    public static LocationManagerFactory create(AppModule appModule, Provider<Context> contextProvider) {
        return new LocationManagerFactory(appModule, contextProvider);
    }

    @Override
    public LocationManager get() {
        return proxyProvideLocationManager(this.module, this.contextProvider.get());
    }

    public static LocationManager proxyProvideLocationManager(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideLocationManager(context));
    }
}
