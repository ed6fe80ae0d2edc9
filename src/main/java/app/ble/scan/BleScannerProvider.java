package app.ble.scan;

import e8.c_2;

import o9.a_2;

import q7.c0_2;

public final class BleScannerProvider implements c_2<BleScanner> {

    private final a_2<c0_2> appProvider;

    public BleScannerProvider(a_2<c0_2> appProvider)
    {
        this.appProvider = appProvider;
    }

    public static BleScannerProvider create(a_2<c0_2> appProvider) {
        return new BleScannerProvider(appProvider);
    }

    public static BleScanner newInstance() {
        return new BleScanner();
    }

    /**
     * Each call builds a new BleScanner and injects a scanner fetched from appProvider on that
     * call.
     */
    @Override
    public BleScanner get() {
        BleScanner instance = newInstance();
        BleScannerInjector.injectScanner(instance, appProvider.get());
        return instance;
    }

}
