/*
 * Hands the fragment the BleScanner it uses from onStart onwards; call it before the fragment
 * starts.
 */
package securitymode;

import app.ble.scan.BleScanner;

public final class SecurityModeSelectFragmentInjector {

    public static void injectScanner(SecurityModeSelectFragment instance, BleScanner scanner) {
        instance.scanner = scanner;
    }
}
