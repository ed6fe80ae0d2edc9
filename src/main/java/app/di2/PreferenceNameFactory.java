/*
 * Supplies the SharedPreferences file name from AppModule.providePreferenceName, a fixed string,
 * so any SharedPreferences built from it opens the same file. A null result is rejected with a
 * NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceNameFactory implements Factory<String> {

    private final AppModule module;


    public PreferenceNameFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static PreferenceNameFactory create(AppModule appModule) {
        return new PreferenceNameFactory(appModule);
    }

    public static String proxyProvidePreferenceName(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.providePreferenceName());
    }

    @Override
    public String get() {
        return proxyProvidePreferenceName(this.module);
    }
}
