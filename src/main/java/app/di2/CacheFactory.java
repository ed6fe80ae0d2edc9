/*
 * Builds the OkHttp response cache for the injector: get() takes a Context from its provider and
 * hands it to NetworkModule.provideCache, which places the cache in that context's cache
 * directory. Each get() builds a new Cache object over the same directory, and a null result is
 * rejected with a NullPointerException.
 */
package app.di2;

import android.content.Context;

import okhttp3.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheFactory implements Factory<Cache> {

    private final NetworkModule networkModule;
    private final Provider<Context> contextProvider;

    public CacheFactory(NetworkModule networkModule, Provider<Context> contextProvider) {
        this.networkModule = networkModule;
        this.contextProvider = contextProvider;
    }

    public static CacheFactory create(NetworkModule networkModule, Provider<Context> contextProvider) {
        return new CacheFactory(networkModule,contextProvider);
    }

    public static Cache proxyProvideCache(NetworkModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideCache(context));
    }

    @Override
    public Cache get() {
        return proxyProvideCache(this.networkModule, this.contextProvider.get());
    }
}
