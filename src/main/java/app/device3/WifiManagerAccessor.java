package app.device3;

import android.net.wifi.WifiManager;

/**
 * Injects the WifiManager into a WifiNetworkFragment.
 */
public final class WifiManagerAccessor {
    /**
     * Must run before acquireMulticastLock, which reads wifiManager without a null check.
     */
    public static void setWifiManager(WifiNetworkFragment instance, WifiManager manager) {
        instance.wifiManager = manager;
    }
}
