/*
 * Dagger factory for BleScanner. get() builds a new scanner and injects the RxBleClient from
 * appProvider, so each call returns a separate instance that is ready to use.
 */
package app.ble.scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleClient;

public final class BleScannerProvider implements Factory<BleScanner> {

    private final Provider<RxBleClient> appProvider;

    public BleScannerProvider(Provider<RxBleClient> appProvider)
    {
        this.appProvider = appProvider;
    }

    public static BleScannerProvider create(Provider<RxBleClient> appProvider) {
        return new BleScannerProvider(appProvider);
    }

    public static BleScanner newInstance() {
        // Skips injection, so a scanner made here alone has no client until injectScanner is
        // called.
        return new BleScanner();
    }

    @Override
    public BleScanner get() {
        BleScanner instance = newInstance();
        BleScannerInjector.injectScanner(instance, appProvider.get());
        return instance;
    }

}
