/*
 * Static helpers that assign the package-visible dependency fields of a SpeakerDiscoveryManager
 * from outside the instance: context, notice manager, preferences, discovery manager, socket
 * client and WiFi manager. Each helper does a single plain assignment with no null check or
 * validation. Calling one again overwrites the earlier value, so whichever call comes last decides
 * what the instance uses.
 */
package com.lge.media.lgsoundbar.connection.wifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import app.cdn.CdnNoticeManager;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnectionManager;

import discovery.DiscoveryManager;

public final class WiFiDeviceFieldSetters {
    public static void setContext(SpeakerDiscoveryManager instance, Context context) {
        instance.context = context;
    }

    public static void setVersionService(SpeakerDiscoveryManager instance, CdnNoticeManager versionService) {
        instance.versionService = versionService;
    }

    public static void setPreferences(SpeakerDiscoveryManager instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void setNsdDiscovery(SpeakerDiscoveryManager instance, DiscoveryManager nsdDiscovery) {
        instance.nsdDiscovery = nsdDiscovery;
    }

    public static void setSocketClient(SpeakerDiscoveryManager instance, SocketConnectionManager socketClient) {
        instance.socketClient = socketClient;
    }

    public static void setWifiManager(SpeakerDiscoveryManager instance, WifiManager wifiManager) {
        instance.wifiManager = wifiManager;
    }
}
