/*
 * Lets the injector obtain the application Context: each get() pulls a MediaApplication from its
 * provider and passes it to AppModule.provideApplicationContext. The static proxy method makes the
 * same call without a factory instance. Through Dagger's Preconditions it throws a
 * NullPointerException on a null result, so a missing context fails at injection instead of later.
 */
package app.di2;

import android.content.Context;

import com.lge.media.lgsoundbar.MediaApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationContextFactory implements Factory<Context> {

    private final AppModule module;
    private final Provider<MediaApplication> applicationProvider;



    public ApplicationContextFactory(AppModule appModule, Provider<MediaApplication> applicationProvider) {
        this.module = appModule;
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationContextFactory create(AppModule appModule, Provider<MediaApplication> applicationProvider) {
        return new ApplicationContextFactory(appModule, applicationProvider);
    }

    public static Context proxyProvideApplicationContext(AppModule appModule, MediaApplication mediaApplication) {
        return Preconditions.checkNotNullFromProvides(appModule.provideApplicationContext(mediaApplication));
    }

    @Override
    public Context get() {
        return proxyProvideApplicationContext(this.module, this.applicationProvider.get());
    }
}
