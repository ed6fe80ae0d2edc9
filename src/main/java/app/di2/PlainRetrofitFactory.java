/*
 * Supplies a Retrofit instance from NetworkModule.providePlainRetrofit: each get() resolves an
 * OkHttpClient and then the base URL from their providers and hands both to the module. With no
 * converter factory, service methods on this instance can only use Retrofit's built-in body types
 * such as ResponseBody. The static proxy makes the same call for callers that already hold the
 * client and URL. It throws a NullPointerException on a null result.
 */
package app.di2;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import javax.inject.Provider;

/**
 * Supplies the Retrofit from providePlainRetrofit, which leaves out the converter step used by
 * RetrofitFactory.
 */
public final class PlainRetrofitFactory implements Factory<Retrofit> {

    private final NetworkModule networkModule;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<String> baseUrlProvider;

    public PlainRetrofitFactory(
            NetworkModule networkModule,
            Provider<OkHttpClient> clientProvider,
            Provider<String> baseUrlProvider) {
        this.networkModule = networkModule;
        this.clientProvider = clientProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    public static PlainRetrofitFactory create(
            NetworkModule networkModule,
            Provider<OkHttpClient> clientProvider,
            Provider<String> baseUrlProvider) {
        return new PlainRetrofitFactory(networkModule, clientProvider, baseUrlProvider);
    }

    public static Retrofit proxyProvidePlainRetrofit(
            NetworkModule module,
            OkHttpClient client,
            String baseUrl) {
        return Preconditions.checkNotNullFromProvides(module.providePlainRetrofit(client, baseUrl));
    }

    @Override
    public Retrofit get() {
        return proxyProvidePlainRetrofit(
                this.networkModule,
                this.clientProvider.get(),
                this.baseUrlProvider.get());
    }
}
