/*
 * Receiver for A2DP connection changes that starts BluetoothDeviceService when the remembered
 * last-connected device reconnects. It acts only while AppConnectNotificationListenerService has
 * no live instance, since that service registers its own receiver with the same logic. A matching
 * event also needs notification listener access and the enabled preference. The service is then
 * started with the auto-connection extra set.
 */
package com.lge.media.lgsoundbar.setting.softwareversioninfo;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;

import app.permission.PermissionChecker;

import logging.Logger;

public class A2dpConnectStateReceiver extends BroadcastReceiver {

    /**
     * Assigned only inside onReceive, so isSoftwareUpdateNotificationEnabled must not run before
     * that assignment or it reads a null field.
     */
    private SharedPreferences preferences;

    /**
     * The preference defaults to true, so the feature is on until turned off, but notification
     * listener access is required in every case.
     */
    private boolean isSoftwareUpdateNotificationEnabled(Context context) {
        final boolean result = PermissionChecker.hasNotificationListener(context)
                && preferences.getBoolean("key_software_update_notification_enable", true);
        Logger.debug("isSoftwareUpdateNotificationEnable() %s", result);
        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("onReceive()");
        // Only handles the event when the notification listener service is not running
        if (AppConnectNotificationListenerService.getInstance() == null) {
            Logger.info("AppConnectNotificationListenerService is null");
            if (intent.getAction().equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                    && PermissionChecker.hasBluetoothPermission(context)) {

                // -1 marks a missing state extra and never equals STATE_CONNECTED.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                final String KEY_LAST_CONNECTED_DEVICE_ADDRESS = "pref_key_last_connected_device_address";
                preferences = context.getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
                if (preferences != null) {
                    final String lastConnectedDeviceAddress = preferences.getString(KEY_LAST_CONNECTED_DEVICE_ADDRESS, "");

                    // Only a connect event whose device address matches the stored last-connected
                    // address goes on; disconnects and other devices are ignored.
                    if (state == BluetoothA2dp.STATE_CONNECTED &&
                            device != null && lastConnectedDeviceAddress.equals(device.getAddress())) {
                        if (isSoftwareUpdateNotificationEnabled(context)) {
                            Logger.info("  startForegroundService()");
                            Intent bluetoothDeviceServiceIntent = new Intent(context, BluetoothDeviceService.class);
                            bluetoothDeviceServiceIntent.putExtra("key_spp_auto_connection", true);
                            // From Android O a service started from the background must go through
                            // startForegroundService; older versions use startService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(bluetoothDeviceServiceIntent);
                            } else {
                                context.startService(bluetoothDeviceServiceIntent);
                            }
                        }
                    }
                }
            }
        }
    }
}
