/*
 * Supplies SharedPreferences by combining two inputs: get() resolves a Context, then a file name,
 * and passes both to AppModule.providePreferences, which opens that file in private mode. Android
 * returns one SharedPreferences object per name within a process, so repeated get() calls with the
 * same name yield the same instance. A null result is rejected with a NullPointerException.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {

    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<String> nameProvider;

    public SharedPreferencesFactory(AppModule module, Provider<Context> contextProvider, Provider<String> nameProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    public static SharedPreferencesFactory create(AppModule module, Provider<Context> contextProvider, Provider<String> nameProvider) {
        return new SharedPreferencesFactory(module, contextProvider, nameProvider);
    }

    public static SharedPreferences proxyProvidePreferences(AppModule appModule, Context context, String str) {
        return Preconditions.checkNotNullFromProvides(appModule.providePreferences(context, str));
    }

    @Override
    public SharedPreferences get() {
        return proxyProvidePreferences(this.module, this.contextProvider.get(), this.nameProvider.get());
    }
}
