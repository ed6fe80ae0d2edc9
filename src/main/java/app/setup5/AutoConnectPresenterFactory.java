/*
 * Builds AutoConnectPresenter instances for Dagger-style injection. Each get pulls a fresh view
 * and preferences from the providers, constructs the presenter, then assigns preferences through
 * AutoConnectPresenterInjector.
 */
package app.setup5;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoConnectPresenterFactory implements Factory<AutoConnectPresenter> {
    private final Provider<SetupStepListener> viewProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    public AutoConnectPresenterFactory(
            Provider<SetupStepListener> viewProvider, Provider<SharedPreferences> preferencesProvider) {
        this.viewProvider = viewProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static AutoConnectPresenterFactory create(
            Provider<SetupStepListener> viewProvider, Provider<SharedPreferences> preferencesProvider) {
        return new AutoConnectPresenterFactory(viewProvider, preferencesProvider);
    }

    /**
     * Sets only the view; a caller using this directly must still inject preferences before
     * isWifiSoundBarReady is called.
     */
    public static AutoConnectPresenter newInstance(SetupStepListener view) {
        return new AutoConnectPresenter(view);
    }

    @Override
    public AutoConnectPresenter get() {
        AutoConnectPresenter instance = newInstance(this.viewProvider.get());
        AutoConnectPresenterInjector.injectPreferences(instance, this.preferencesProvider.get());

        return instance;
    }
}
