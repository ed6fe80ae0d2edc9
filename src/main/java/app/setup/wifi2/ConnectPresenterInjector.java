/*
 * Sets the package-private setup-presenter factory field once the presenter has been constructed.
 */
package app.setup.wifi2;

import app.setup.wifi.BleSetupPresenter;

public final class ConnectPresenterInjector {

    public static void injectGattFactory(ConnectWiFiDeviceByBlePresenter instance, BleSetupPresenter.Factory gatt) { instance.gattFactory = gatt; }
}
