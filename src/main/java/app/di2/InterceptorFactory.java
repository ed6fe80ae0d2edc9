/*
 * Supplies the Interceptor from NetworkModule.provideInterceptor, a reference to the module's
 * decodeResponse method, so request bodies go out Base64-encoded and response bodies come back
 * Base64-decoded. A null result is rejected with a NullPointerException.
 */
package app.di2;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterceptorFactory implements Factory<Interceptor> {

    private final NetworkModule networkModule;

    public InterceptorFactory(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static InterceptorFactory create(NetworkModule networkModule) {
        return new InterceptorFactory(networkModule);
    }

    public static Interceptor proxyProvideInterceptor(NetworkModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideInterceptor());
    }

    @Override
    public Interceptor get() {
        return proxyProvideInterceptor(this.networkModule);
    }
}
