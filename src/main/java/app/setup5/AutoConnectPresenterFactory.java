package app.setup5;

import android.content.SharedPreferences;

import inject.DaggerFactory;

import provider.InstanceProvider;

/**
 * Each get() builds a new presenter from freshly provided values.
 */
public final class AutoConnectPresenterFactory implements DaggerFactory<AutoConnectPresenter> {
    private final InstanceProvider<SetupStepListener> viewProvider;
    private final InstanceProvider<SharedPreferences> preferencesProvider;

    public AutoConnectPresenterFactory(
            InstanceProvider<SetupStepListener> viewProvider, InstanceProvider<SharedPreferences> preferencesProvider) {
        this.viewProvider = viewProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static AutoConnectPresenterFactory create(
            InstanceProvider<SetupStepListener> viewProvider, InstanceProvider<SharedPreferences> preferencesProvider) {
        return new AutoConnectPresenterFactory(viewProvider, preferencesProvider);
    }

    public static AutoConnectPresenter newInstance(SetupStepListener view) {
        return new AutoConnectPresenter(view);
    }

    @Override
    public AutoConnectPresenter get() {
        AutoConnectPresenter instance = newInstance(this.viewProvider.get());
        // Preferences are set after construction, so the constructor must not use them.
        AutoConnectPresenterInjector.injectPreferences(instance, this.preferencesProvider.get());

        return instance;
    }
}
