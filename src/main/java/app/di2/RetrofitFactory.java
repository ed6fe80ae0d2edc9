/*
 * Supplies the Retrofit from NetworkModule.provideRetrofit, the variant with a Simple XML
 * converter and an RxJava 3 call adapter, so its service interfaces can return RxJava types with
 * XML-mapped bodies. Each get() resolves the client and then the base URL from their providers.
 * The static proxy makes the same call with both in hand and throws a NullPointerException on a
 * null result.
 */
package app.di2;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import javax.inject.Provider;

public final class RetrofitFactory implements Factory<Retrofit> {

    private final NetworkModule networkModule;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<String> baseUrlProvider;

    public RetrofitFactory(
            NetworkModule networkModule,
            Provider<OkHttpClient> clientProvider,
            Provider<String> baseUrlProvider) {
        this.networkModule = networkModule;
        this.clientProvider = clientProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    public static RetrofitFactory create(
            NetworkModule networkModule,
            Provider<OkHttpClient> clientProvider,
            Provider<String> baseUrlProvider) {
        return new RetrofitFactory(networkModule, clientProvider, baseUrlProvider);
    }

    public static Retrofit proxyProvideRetrofit(
            NetworkModule module,
            OkHttpClient client,
            String baseUrl) {
        return Preconditions.checkNotNullFromProvides(module.provideRetrofit(client, baseUrl));
    }

    @Override
    public Retrofit get() {
        return proxyProvideRetrofit(
                this.networkModule,
                this.clientProvider.get(),
                this.baseUrlProvider.get());
    }
}
