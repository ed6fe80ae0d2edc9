/*
 * Builds DeviceConnectPresenter instances for dagger. Each get() call pulls a ConnectView from its
 * provider, constructs the presenter and then fills in SharedPreferences through
 * DeviceConnectPresenter_MembersInjector.
 */
package app.devicesetup;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceConnectPresenter_Factory implements Factory<DeviceConnectPresenter> {
    private final Provider<ConnectView> viewProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    public DeviceConnectPresenter_Factory(Provider<ConnectView> viewProvider,
                                          Provider<SharedPreferences> preferencesProvider) {
        this.viewProvider = viewProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public DeviceConnectPresenter get() {
        DeviceConnectPresenter instance = newInstance(viewProvider.get());
        // Preferences arrive only after the constructor runs, so the constructor cannot read
        // preferences2; every get() returns a new presenter.
        DeviceConnectPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
        return instance;
    }

    public static DeviceConnectPresenter_Factory create(Provider<ConnectView> viewProvider,
                                                        Provider<SharedPreferences> preferencesProvider) {
        return new DeviceConnectPresenter_Factory(viewProvider, preferencesProvider);
    }

    public static DeviceConnectPresenter newInstance(ConnectView view) {
        return new DeviceConnectPresenter(view);
    }
}
