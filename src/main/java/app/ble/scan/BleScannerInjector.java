/*
 * Dagger member injector that sets BleScanner's package-private scanner field to the given client.
 */
package app.ble.scan;

import com.polidea.rxandroidble2.RxBleClient;

public final class BleScannerInjector {

    public static void injectScanner(BleScanner instance, RxBleClient scanner)
    {
        instance.scanner = scanner;
    }

}
