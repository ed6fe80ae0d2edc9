/*
 * Dagger factory that builds the BLE connect presenter from a provided setup view. After
 * construction it injects the setup-presenter factory into the new instance through
 * ConnectPresenterInjector.
 */
package app.setup.wifi2;

import app.setup.wifi.BleSetupPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectPresenterFactory implements Factory<ConnectWiFiDeviceByBlePresenter> {

    private final Provider<SetupView> viewProviderI;
    private final Provider<BleSetupPresenter.Factory> gattFactoryProvider;

    public ConnectPresenterFactory(Provider<SetupView> viewProvider, Provider<BleSetupPresenter.Factory> gattFactoryProvider) {
        this.viewProviderI = viewProvider;
        this.gattFactoryProvider = gattFactoryProvider;
    }

    public static ConnectPresenterFactory create(Provider<SetupView> viewProvider, Provider<BleSetupPresenter.Factory> gattFactoryProvider) {
        return new ConnectPresenterFactory(viewProvider, gattFactoryProvider);
    }

    public static ConnectWiFiDeviceByBlePresenter newInstance(SetupView view) {
        return new ConnectWiFiDeviceByBlePresenter(view);
    }

    @Override
    public ConnectWiFiDeviceByBlePresenter get() {
        // The constructor takes only the view, so code that calls newInstance directly must set
        // gattFactory itself before connectGatt2, which dereferences it.
        ConnectWiFiDeviceByBlePresenter instance = newInstance(viewProviderI.get());

        // Field injection runs after construction and before the instance is returned, so each
        // presenter from get already holds a gatt factory.
        ConnectPresenterInjector.injectGattFactory(instance, gattFactoryProvider.get());

        return instance;
    }
}
