/*
 * Static helpers that assign a WiFiDeviceService's connectivity receiver, discovery manager and
 * WiFi manager. onCreate uses the receiver and nearly every method uses the controller, so both
 * must be set before the service starts.
 */
package com.lge.media.lgsoundbar.connection.wifi;

import android.net.wifi.WifiManager;

import app.device3.RegisteredReceiver;

public final class WiFiDeviceServiceFieldSetters {
    public static void setConnectivityReceiver(WiFiDeviceService instance, RegisteredReceiver connectivityReceiver) {
        instance.connectivityReceiver = connectivityReceiver;
    }

    public static void setDeviceController(WiFiDeviceService instance, SpeakerDiscoveryManager deviceController) {
        instance.deviceController = deviceController;
    }

    public static void setWifiManager(WiFiDeviceService instance, WifiManager wifiManager) {
        instance.wifiManager = wifiManager;
    }
}
