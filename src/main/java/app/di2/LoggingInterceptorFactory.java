/*
 * Supplies the HttpLoggingInterceptor from NetworkModule.provideLoggingInterceptor, which sets
 * Level.BODY so headers and full request and response bodies are logged. Each get() builds a fresh
 * interceptor, and a null result is rejected with a NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {

    private final NetworkModule networkModule;

    public LoggingInterceptorFactory(NetworkModule module) {
        this.networkModule = module;
    }

    public static LoggingInterceptorFactory create(NetworkModule module) {
        return new LoggingInterceptorFactory(module);
    }

    public static HttpLoggingInterceptor proxyProvideLoggingInterceptor(NetworkModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideLoggingInterceptor());
    }

    @Override
    public HttpLoggingInterceptor get() {
        return proxyProvideLoggingInterceptor(this.networkModule);
    }
}
