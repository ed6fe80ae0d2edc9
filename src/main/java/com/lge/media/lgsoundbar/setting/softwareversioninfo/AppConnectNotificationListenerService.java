/*
 * Notification listener service that, while running, watches A2DP connection changes through a
 * receiver registered in onCreate and unregistered in onDestroy. When the remembered
 * last-connected device connects and software update notifications are enabled, it starts
 * BluetoothDeviceService with the auto-connection extra. The static instance is published in
 * onCreate and cleared in onDestroy. A2dpConnectStateReceiver checks it and stands down while this
 * service is alive.
 */
package com.lge.media.lgsoundbar.setting.softwareversioninfo;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;

import app.permission.PermissionChecker;

import logging.Logger;

public class AppConnectNotificationListenerService extends NotificationListenerService {

    /**
     * Reference to the live service: null before onCreate and after onDestroy, and read by other
     * classes through getInstance.
     */
    private static AppConnectNotificationListenerService instance = null;

    public static AppConnectNotificationListenerService getInstance() {
        return instance;
    }

    /**
     * Reassigned on each qualifying broadcast, before isSoftwareUpdateNotificationEnabled reads
     * it.
     */
    private SharedPreferences preferences;

    private boolean isSoftwareUpdateNotificationEnabled(Context context) {
        final boolean result = PermissionChecker.hasNotificationListener(context)
                && preferences.getBoolean("key_software_update_notification_enable", true);
        Logger.debug("isSoftwareUpdateNotificationEnable() %s", result);
        return result;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("onReceive()");
            if (intent.getAction().equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                    && PermissionChecker.hasBluetoothPermission(context)) {

                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                final String KEY_LAST_CONNECTED_DEVICE_ADDRESS = "pref_key_last_connected_device_address";
                preferences = getApplicationContext().getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
                if (preferences != null) {
                    final String lastConnectedDeviceAddress = preferences.getString(
                            KEY_LAST_CONNECTED_DEVICE_ADDRESS, "");

                    // Only a STATE_CONNECTED event for the stored last-connected address goes on.
                    // For example, a disconnect, or a connect from a device with another address,
                    // stops here.
                    if (state == BluetoothA2dp.STATE_CONNECTED &&
                            device != null && lastConnectedDeviceAddress.equals(device.getAddress())) {
                        if (isSoftwareUpdateNotificationEnabled(context)) {
                            Logger.debug("  Last connected device address : %s", lastConnectedDeviceAddress);
                            Intent bluetoothDeviceServiceIntent = new Intent(context, BluetoothDeviceService.class);
                            bluetoothDeviceServiceIntent.putExtra("key_spp_auto_connection", true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Called on the service itself. On Android O and later the
                                // platform expects the started service to call startForeground
                                // soon after.
                                startForegroundService(bluetoothDeviceServiceIntent);
                            } else {
                                startService(bluetoothDeviceServiceIntent);
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate() {
        Logger.debug("onCreate()");
        super.onCreate();
        // instance is set before the receiver is registered, so A2dpConnectStateReceiver already
        // defers to this service by the time this receiver can get its first broadcast.
        instance = this;
        final IntentFilter filter = new IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy()");
        super.onDestroy();
        // Clearing instance hands A2DP handling back to A2dpConnectStateReceiver; unregistering
        // stops this receiver once the service is gone.
        instance = null;
        unregisterReceiver(receiver);
    }
}
