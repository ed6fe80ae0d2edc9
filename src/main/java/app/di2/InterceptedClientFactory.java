/*
 * Produces an OkHttpClient built by NetworkModule.provideClient around the supplied Interceptor
 * and Cache. Each get() resolves the interceptor, the logging interceptor and the cache from their
 * providers, in that order, and passes all three to the module. The static proxy makes the same
 * call for callers that already hold those objects. A null client is rejected with a
 * NullPointerException through Dagger's Preconditions.
 */
package app.di2;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

public final class InterceptedClientFactory implements Factory<OkHttpClient> {

    private final NetworkModule networkModule;
    private final Provider<Interceptor> interceptorProvider;
    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    private final Provider<Cache> cacheProvider;

    public InterceptedClientFactory(
            NetworkModule networkModule,
            Provider<Interceptor> interceptorProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
            Provider<Cache> cacheProvider) {
        this.networkModule = networkModule;
        this.interceptorProvider = interceptorProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.cacheProvider = cacheProvider;
    }

    public static InterceptedClientFactory create(
            NetworkModule networkModule,
            Provider<Interceptor> interceptorProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
            Provider<Cache> cacheProvider) {
        return new InterceptedClientFactory(networkModule, interceptorProvider, loggingInterceptorProvider, cacheProvider);
    }

    public static OkHttpClient proxyProvideClient(
            NetworkModule module,
            Interceptor interceptor,
            HttpLoggingInterceptor loggingInterceptor,
            Cache cache) {
        return Preconditions.checkNotNullFromProvides(module.provideClient(interceptor, loggingInterceptor, cache));
    }

    @Override
    public OkHttpClient get() {
        // Every provider is asked on each call, so each get() builds a separate client, and new
        // dependencies too unless the providers cache them.
        return proxyProvideClient(
                this.networkModule,
                this.interceptorProvider.get(),
                this.loggingInterceptorProvider.get(),
                this.cacheProvider.get());
    }
}
