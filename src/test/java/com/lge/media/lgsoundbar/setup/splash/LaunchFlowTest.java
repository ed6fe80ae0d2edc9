/*
 * Walks the first-launch flow through AndroidHost: the notification prompt, the terms, the
 * permission prompts and the screen each answer leads to. walk launches the app and taps labels in
 * order, and prefs reads the same preference file the app writes. relaunch checks what a second
 * start does with the state saved by the first.
 */
package com.lge.media.lgsoundbar.setup.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.nsd.NsdManager;

import com.lge.media.lgsoundbar.home.HomeActivity;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;
import com.lge.media.lgsoundbar.setup.tou.SoundBarTosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class LaunchFlowTest {

    private final AndroidHost host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));

    private void walk(String... taps) {
        host.launch();
        // Labels are tapped in the order given, so each one must be on screen when its turn comes.
        for (String tap : taps) {
            host.tap(tap);
        }
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
    }

    @Test
    public void aFreshStartAsksForNotificationsThenShowsTheTerms() {
        walk("Allow");
        assertTrue(host.top() instanceof SoundBarTosActivity);
        assertTrue(host.texts().contains("[Agree]"));
        // No discovery listener for this service type exists while the terms are not yet accepted.
        assertNull(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NsdManager.class)).getDiscoveryListeners("_lg-smart-device._tcp"));
    }

    @Test
    public void agreeingAndGrantingThePermissionsLeadsToSetup() {
        // One Allow for notifications, Agree for the terms, then four Allows for the permission
        // prompts that follow.
        walk("Allow", "Agree", "Allow", "Allow", "Allow", "Allow");
        // The default of true makes the check fail if agreeing never wrote the flag.
        assertFalse(prefs().getBoolean("key_agreement_activity_enabled", true));
        assertTrue(host.top() instanceof SetupFragmentActivity);
    }

    @Test
    public void refusingThePermissionsLeadsHomeWithoutADevice() {
        walk("Don't allow", "Agree", "Allow", "Don't allow", "back", "Allow", "Don't allow", "back");
        assertTrue(host.top() instanceof HomeActivity);
        // There is no key_device extra, so home opened without a device.
        assertEquals(null, host.top().getIntent().getParcelableExtra("key_device"));
    }

    @Test
    public void aPermissionRefusedTwiceOffersTheAppSettings() {
        walk("Allow", "Agree", "Allow", "Don't allow", "Allow", "Don't allow");
        // The button is found by its string resource, because the label is not written in the
        // test.
        assertTrue(host.texts().contains("[" + RuntimeEnvironment.getApplication().getString(com.lge.media.lgsoundbar.R.string.STR_SET_STORAGE_BTN1) + "]"));
    }

    @Test
    public void locationServicesOffAreTurnedOnFromTheirSettingsPage() {
        // Both permissions are granted up front, so location services being off is the only
        // obstacle left.
        host.grant(android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.ACCESS_FINE_LOCATION);
        host.setLocationServices(false);
        walk("Agree");
        assertTrue(host.texts().contains("[Settings]"));
        host.tap("Settings");
        // The settings page is recognised by the Bluetooth permission title.
        assertTrue(host.texts().contains(host.top().getString(com.lge.media.lgsoundbar.R.string.PERMISSION_MAIN_TITLE_BLUETOOTH)));
    }

    @Test
    public void aSecondStartWithTheTermsAcceptedSkipsThem() {
        walk("Allow", "Agree", "Allow", "Allow", "Allow", "Allow");
        // Uses the same host, so saved preferences carry over into the second start.
        host.relaunch();
        assertFalse(host.top() instanceof SoundBarTosActivity);
        assertTrue(host.top() instanceof SetupFragmentActivity);
    }

    @Test
    public void theOpenByAddressLinkIsFollowedOnlyOnceTheTermsAreAccepted() {
        Intent link = new Intent("com.lge.media.lgsoundbar.HOME").putExtra("ip_address", "127.0.0.1");
        host.grant(android.Manifest.permission.POST_NOTIFICATIONS);
        // Each launch gets its own copy of link, so the two starts never share one Intent object.
        host.launch(new Intent(link));
        assertTrue(host.top() instanceof SoundBarTosActivity);
        // Accepts the terms directly in the preferences, without the terms screen.
        prefs().edit().putBoolean("key_agreement_activity_enabled", false).apply();
        host.relaunch(new Intent(link));
        // no bar answers at that address; home opens once the app's connection attempt has failed
        for (int i = 0; i < 100 && !(host.top() instanceof HomeActivity); i++) {
            host.settle();
        }
        assertTrue(host.top() instanceof HomeActivity);
    }
}
