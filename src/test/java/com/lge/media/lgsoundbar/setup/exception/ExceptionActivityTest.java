/*
 * Drives the app through AndroidHost under Robolectric to check ExceptionActivity. With Wi-Fi or
 * Bluetooth off, the matching enable page must appear, and its Close or Skip must lead to
 * HomeActivity. Every permission the flow asks for is granted before each test, so only the radio
 * state decides which page shows.
 */
package com.lge.media.lgsoundbar.setup.exception;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import setup.bluetooth.BluetoothEnableFragment;
import setup.bluetooth.WifiEnableFragment;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class ExceptionActivityTest {

    /**
     * The host's text output is discarded, and screens are written under target/test-screens.
     */
    private final AndroidHost host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));

    @Before
    public void grantEverything() {
        host.grant(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    private Object page() {
        // Takes the first fragment of the top activity. This assumes the top activity is a
        // FragmentActivity with at least one fragment; otherwise the cast or get(0) throws.
        return ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void wifiOffWithAWifiBarKnownShowsTheWifiPageAndItsCloseGoesHome() {
        // Marks the terms as accepted and a Wi-Fi bar as already found, so launch goes past the
        // terms.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", Context.MODE_PRIVATE).edit()
                .putBoolean("key_agreement_activity_enabled", false).putBoolean("key_wifi_soundbar_found", true).apply();
        host.setWifi(false);
        host.launch();
        assertTrue(host.top() instanceof ExceptionActivity);
        assertTrue(page() instanceof WifiEnableFragment);

        host.tap("Close");
        assertTrue(host.top() instanceof HomeActivity);
        // After closing, home must not refresh on its own.
        assertFalse(MediaApplication.getAutoRefreshAllowed());
    }

    @Test
    public void bluetoothOffDuringSetupShowsTheBluetoothPageAndSkipLeavesSetup() {
        host.setBluetooth(false);
        host.launch();
        // No terms flag is set in this test, so the terms page comes first, and setup starts after
        // Agree and Next.
        host.tap("Agree");
        host.tap("Next");
        assertTrue(host.top() instanceof ExceptionActivity);
        assertTrue(page() instanceof BluetoothEnableFragment);

        host.tap("Skip");
        // The quit-setup label is tapped by its string resource.
        host.tap(RuntimeEnvironment.getApplication().getString(com.lge.media.lgsoundbar.R.string.menu_setup_quit));
        assertTrue(host.top() instanceof HomeActivity);
        // Home is the only activity left, so setup was closed and not just covered.
        assertTrue(host.activities().size() == 1);
    }
}
