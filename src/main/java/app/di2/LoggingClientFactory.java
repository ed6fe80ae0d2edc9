/*
 * Produces an OkHttpClient through NetworkModule.provideLoggingClient, which, unlike
 * provideClient, takes no custom Interceptor. Each get() resolves the logging interceptor and then
 * the cache from their providers and passes both to the module. The static proxy makes the same
 * call for callers that already hold those objects. A null client is rejected with a
 * NullPointerException.
 */
package app.di2;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingClientFactory implements Factory<OkHttpClient> {

    private final NetworkModule networkModule;
    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    private final Provider<Cache> cacheProvider;

    public LoggingClientFactory(
            NetworkModule networkModule,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
            Provider<Cache> cacheProvider) {
        this.networkModule = networkModule;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.cacheProvider = cacheProvider;
    }

    public static LoggingClientFactory create(
            NetworkModule networkModule,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
            Provider<Cache> cacheProvider) {

        return new LoggingClientFactory(networkModule, loggingInterceptorProvider, cacheProvider);
    }

    public static OkHttpClient proxyProvideLoggingClient(
            NetworkModule module,
            HttpLoggingInterceptor loggingInterceptor,
            Cache cache) {
        return Preconditions.checkNotNullFromProvides(module.provideLoggingClient(loggingInterceptor, cache));
    }

    @Override
    public OkHttpClient get() {

        // Both providers are queried on every call, so each get() builds a separate client.
        return proxyProvideLoggingClient(
                this.networkModule,
                this.loggingInterceptorProvider.get(),
                this.cacheProvider.get());
    }
}
