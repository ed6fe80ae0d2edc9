/*
 * Builds the SpeakerDiscoveryManager and a broadcast receiver bound to it. The receiver reacts
 * only to connectivity-change broadcasts about Wi-Fi: a connected state starts discovery on the
 * manager, a disconnected state stops it, and other states or network types are ignored.
 */
package app.connection.wiring;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.device3.RegisteredReceiver;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;

import logging.Logger;

public class WifiModule {
    SpeakerDiscoveryManager provideWifiConnection(WifiComponent.WifiComponentBuilder builder) {
        return new SpeakerDiscoveryManager(builder);
    }

    RegisteredReceiver provideConnectivityReceiver(SpeakerDiscoveryManager connectionManager) {
        return new RegisteredReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                String action = intent.getAction();
                Logger.info("action : %s", action);
                // Any other broadcast action reaching this receiver is logged and then ignored.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    // Intents without network info are skipped rather than dereferenced.
                    if (networkInfo != null) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            // Intermediate states such as CONNECTING match neither branch and
                            // change nothing.
                            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                                // TYPE_WIFI, CONNECTED
                                connectionManager.startDiscovery3();
                            } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                                // TYPE_WIFI, DISCONNECTED
                                connectionManager.stopDiscovery2();
                            }
                        }
                    }
                }
            }
        };
    }
}
