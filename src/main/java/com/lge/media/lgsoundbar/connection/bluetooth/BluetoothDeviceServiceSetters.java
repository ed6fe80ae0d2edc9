package com.lge.media.lgsoundbar.connection.bluetooth;

import android.content.SharedPreferences;

import app.soundbar.spp.MultiSppManager;

import opp.SppSettingsStore;

/**
 * Provides setters that wire {@link BluetoothDeviceService}'s injected fields.
 */
public final class BluetoothDeviceServiceSetters {

    /**
     * Sets the preferences.
     *
     * @param instance The instance.
     * @param preferences The preferences.
     */
    public static void setPreferences(BluetoothDeviceService instance, SharedPreferences preferences) {
        // Assigns the field directly with no null check, so the service holds whatever is passed,
        // null included.
        instance.preferences = preferences;
    }

    /**
     * Sets the device settings.
     *
     * @param instance The instance.
     * @param oppManager The SPP settings store.
     */
    public static void setDeviceSettings(BluetoothDeviceService instance, SppSettingsStore oppManager) {
        // The parameter is stored in the field oppManager, whatever this setter's name says.
        instance.oppManager = oppManager;
    }

    /**
     * Sets the connection state.
     *
     * @param instance The instance.
     * @param connectionState The connection state.
     */
    public static void setConnectionState(
            BluetoothDeviceService instance, MultiSppManager connectionState) {
        // Stores into sppManager, not a field named after connection state; callers rely on this
        // setter to supply the service's MultiSppManager.
        instance.sppManager = connectionState;
    }
}
