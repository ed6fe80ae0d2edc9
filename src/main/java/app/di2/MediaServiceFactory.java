/*
 * Supplies the RxBleClient: get() takes the MediaApplication from its provider and passes it to
 * AppModule.provideMediaService, which returns RxBleClient.create for that application. The static
 * proxy performs the same call for callers already holding the application. It throws a
 * NullPointerException on a null result. Each get() calls create again.
 */
package app.di2;

import com.lge.media.lgsoundbar.MediaApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.polidea.rxandroidble2.RxBleClient;

public final class MediaServiceFactory implements Factory<RxBleClient> {

    private final AppModule module;
    private final Provider<MediaApplication> applicationProvider;

    public MediaServiceFactory(AppModule appModule, Provider<MediaApplication> applicationProvider) {
        this.module = appModule;
        this.applicationProvider = applicationProvider;
    }

    public static MediaServiceFactory create(AppModule appModule, Provider<MediaApplication> applicationProvider) {
        return new MediaServiceFactory(appModule, applicationProvider);
    }

    public static RxBleClient proxyProvideMediaService(AppModule appModule, MediaApplication mediaApplication) {
        return Preconditions.checkNotNullFromProvides(appModule.provideMediaService(mediaApplication));
    }

    @Override
    public RxBleClient get() {
        return proxyProvideMediaService(this.module, this.applicationProvider.get());
    }
}
