/*
 * Checks that an A2DP connection broadcast starts BluetoothDeviceService for automatic SPP
 * reconnection only when the device is the last connected bar. setUp grants Bluetooth connect,
 * lists the app's notification listener as enabled and saves the bar's address as the last
 * connected one. a2dpConnected sends the A2DP state broadcast and runs the main looper, so the
 * receiver has handled it before the test inspects the started services.
 */
package com.lge.media.lgsoundbar.setting.softwareversioninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class A2dpConnectStateReceiverTest {

    private static final String ADDRESS = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The user gave the app notification access and a bar was connected before. */
    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // The enabled-listeners setting holds the flattened component name of
        // AppConnectNotificationListenerService.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, AppConnectNotificationListenerService.class).flattenToString());
        // commit writes synchronously, so the address is present before any broadcast is handled.
        app.getSharedPreferences("shared_preference", 0).edit().putString("pref_key_last_connected_device_address", ADDRESS).commit();
    }

    private void a2dpConnected(String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        app.sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Delivers the broadcast to registered receivers before returning.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theLastBarBackOnA2dpStartsTheServiceToReconnect() {
        a2dpConnected(ADDRESS);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BluetoothDeviceService.class.getName(), started.getComponent().getClassName());
        // The service must be started with the auto connection extra set to true.
        assertTrue(started.getBooleanExtra("key_spp_auto_connection", false));
    }

    @Test
    public void anotherDeviceOnA2dpStartsNothing() {
        a2dpConnected("00:11:22:33:44:66");
        // Any other address leaves the queue of started services empty.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
