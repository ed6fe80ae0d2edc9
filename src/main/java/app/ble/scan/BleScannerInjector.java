package app.ble.scan;

import q7.c0_2;

public final class BleScannerInjector {

    /**
     * Must run before startScan2, which dereferences the scanner field.
     */
    public static void injectScanner(BleScanner instance, c0_2 scanner)
    {
        instance.scanner = scanner;
    }

}
