/*
 * Static pass-through that returns whatever NetworkStatus.isConnected() reports, unchanged.
 */
package app.network;

import connectivity.NetworkStatus;

public final class ConnectivityHelper {
    public static boolean isConnected() {
        return NetworkStatus.isConnected();
    }
}
