/*
 * Hands the injector the base URL from NetworkModule.getBaseUrl on every get() with no caching, so
 * each call reads the system property again and later calls see a changed value.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory<String> {

    private final NetworkModule networkModule;

    public BaseUrlFactory(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static BaseUrlFactory create(NetworkModule networkModule) {
        return new BaseUrlFactory(networkModule);
    }

    public static String proxyProvideBaseUrl(NetworkModule module) {
        return Preconditions.checkNotNullFromProvides(module.getBaseUrl());
    }

    @Override
    public String get() {
        return proxyProvideBaseUrl(this.networkModule);
    }
}
