/*
 * Drives the Wi-Fi bar's Chromecast settings through the app's own screens and checks the results
 * both on the bar and in the phone's preferences. Before any screen opens, setUp starts a
 * WifiSoundBar, grants Bluetooth and notification permissions to an AndroidHost whose output is
 * thrown away, and connects a WiFiDeviceService to the bar. tearDown destroys that service before
 * it stops the bar. openChromecast walks from home to settings to the Chromecast row, and row
 * finds a setting row by its label on whatever screen is on top. Changes on the bar arrive
 * asynchronously, so they are polled with await instead of being asserted at once.
 */
package app.settings.chromecast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.view.View;

import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import app.Screens;
import app.Sessions;
import app.adapter.SettingItem.SettingItemType;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The Chromecast settings of the Wi-Fi bar: usage sharing on the bar, the time zone on the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class ChromeCastSettingsPresenterTest {

    private WifiSoundBar bar;
    private AndroidHost host;
    private WiFiDeviceService service;

    @Before
    public void setUp() throws Exception {
        bar = Sessions.startWifiBar();
        host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        // The connected service is kept because openChromecast hands it to openWifiHome, and the
        // last test reads the bar's state through it.
        service = Sessions.connectWifi(host, bar);
    }

    @After
    public void tearDown() throws Exception {
        service.onDestroy(); // as the app's end: its connections and known bars go
        Sessions.stopWifiBar(bar);
    }

    /** The bar's home, its settings, then their Chromecast row. */
    private void openChromecast() {
        Sessions.openWifiHome(host, service);
        host.tap(host.top().getString(com.lge.media.lgsoundbar.R.string.settings));
        // Each label comes from the top activity's string resources, so the taps follow the app's
        // texts instead of hard-coded words.
        host.tap(host.top().getString(SettingItemType.CHROME_CAST.getNameResId()));
    }

    private View row(SettingItemType type) {
        // The row is looked up on the current top activity at call time, so a call made after a
        // tap sees the new screen.
        return Screens.row(host.top(), host.top().getString(type.getNameResId()));
    }

    @Test
    public void usageSharingSwitchesTheBarsSharing() {
        openChromecast();
        row(SettingItemType.USER_DATA_SHARING).performClick();
        // The click reaches the bar asynchronously, so the test waits until the bar's
        // SETTING_VIEW_INFO i_c4a_sharing value reads 1.
        await(() -> bar.get("SETTING_VIEW_INFO", "i_c4a_sharing").getAsInt() == 1);
    }

    @Test
    public void automaticTimeZoneTogglesItsPreference() {
        openChromecast();
        // The automatic time zone row sits on the time zone sub-screen, so that screen is opened
        // first.
        host.tap(host.top().getString(SettingItemType.TIME_ZONE.getNameResId()));
        row(SettingItemType.AUTOMATIC_TIME_ZONE).performClick();
        // The default of true makes a missing key fail the check, so the click must have written
        // false.
        assertFalse(host.top().getSharedPreferences("shared_preference", 0).getBoolean("date_time_auto_time_zone", true));
        // Once automatic time zone is off, the manual SET_TIME_ZONE row has to become enabled.
        assertTrue(row(SettingItemType.SET_TIME_ZONE).isEnabled());
    }

    @Test
    public void theConsentGivenInTheSettingsReachesTheBar() {
        // a bar with Chromecast built in that has no consent yet
        bar.assistants();
        // The app's copy of the device must show radio mode 1 after assistants() before the
        // consent is withdrawn.
        await(() -> service.getConnectedDevices().get(0).getRadioMode() == 1);
        bar.change("C4A_SETTING_INFO", "i_agree", 0);
        // Consent is set to 0 on the bar, and the test waits until the app's device reports agreed
        // false, so the settings open in the not-yet-agreed state.
        await(() -> !service.getConnectedDevices().get(0).agreed);
        openChromecast();
        row(SettingItemType.CHROMECAST_BUILT_IN_AGREE).performClick();
        // settle lets the consent dialog open, so that its positive button can be found.
        host.settle();
        host.top().findViewById(com.lge.media.lgsoundbar.R.id.positive_button).performClick();
        // Passes only when the bar stores i_agree as 1 and the settings show the
        // CHROMECAST_BUILT_IN_AGREED row.
        await(() -> bar.get("C4A_SETTING_INFO", "i_agree").getAsInt() == 1 && row(SettingItemType.CHROMECAST_BUILT_IN_AGREED) != null);
    }
}
