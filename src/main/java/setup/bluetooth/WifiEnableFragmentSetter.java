/*
 * Assigns WifiEnableFragment's package-private context and WifiManager fields from outside the
 * instance; it sits in the same package to reach them.
 */
package setup.bluetooth;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiEnableFragmentSetter {
    public static void setContext(WifiEnableFragment instance, Context value) {
        instance.context = value;
    }
    public static void setWifiManager(WifiEnableFragment instance,
                                      WifiManager value) {
        instance.wifiManager3 = value;
    }
}
