/*
 * Checks the Wi-Fi app settings and help pages with a Wi-Fi bar connected: rows that open in-app
 * screens, pages opened in other apps and the update notification switch. Each test starts the
 * bar, connects the Wi-Fi service and opens one screen by its screen id. Pages outside the app are
 * found as lines in the host's log. tearDown destroys the service before stopping the bar.
 */
package app.adapter;

import static app.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import app.Screens;
import app.Sessions;
import app.adapter.SettingItem.SettingItemType;
import app.audio2.ScreenId;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The app settings and help pages of the Wi-Fi settings, the stand-in Wi-Fi bar chosen; what they open in other apps is read from the host's log. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class WifiAppSettingsTest {

    /**
     * Collects the host's output, where opened system screens are reported.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private WifiSoundBar bar;
    private AndroidHost host;
    private WiFiDeviceService service;

    @Before
    public void setUp() throws Exception {
        // The bar runs before the host connects, as the connection needs it to answer.
        bar = Sessions.startWifiBar();
        host = new AndroidHost(new PrintStream(log, true), new File("target/test-screens"));
        service = Sessions.connectWifi(host, bar);
    }

    @After
    public void tearDown() throws Exception {
        // The service is destroyed before the bar stops, so no connection is left reaching a
        // stopped bar.
        service.onDestroy();
        Sessions.stopWifiBar(bar);
    }

    private void open(ScreenId screen) {
        // No layout step is needed here: these rows are found after settling alone.
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", screen));
        host.settle();
    }

    private View row(SettingItemType type) {
        return Screens.row(host.top(), host.top().getString(type.getNameResId()));
    }

    private void tap(SettingItemType type) {
        row(type).performClick();
        host.settle();
    }

    private ScreenId screen() {
        return (ScreenId) host.top().getIntent().getSerializableExtra("base_normal_fragment_type");
    }

    @Test
    public void appSettingsOpenTheTermsTheLicencesAndThePrivacyPage() {
        open(ScreenId.APP_SETTING_WIFI);
        tap(SettingItemType.TERMS_OF_SERVICE);
        assertEquals(ScreenId.TERMS_OF_USE, screen());
        host.tap("back");
        tap(SettingItemType.OPEN_SOURCE_LICENSE);
        assertEquals(ScreenId.OPEN_SOURCE, screen());
        host.tap("back");
        tap(SettingItemType.PRIVACY_POLICY);
        // The Wi-Fi screen links the privacy_policy_link resource, not the URL used by the
        // Bluetooth screen.
        assertTrue(log.toString().contains("(system screen android.intent.action.VIEW " + host.top().getString(R.string.privacy_policy_link)));
    }

    @Test
    public void updateNotificationSwitchFlipsItsPreference() {
        // Listing an app component as a notification listener grants access, so the switch starts
        // on.
        android.provider.Settings.Secure.putString(host.top().getContentResolver(), "enabled_notification_listeners", "com.lge.media.lgsoundbar/app.Listener");
        open(ScreenId.APP_SETTING_WIFI);
        assertTrue(find(row(SettingItemType.SOFTWARE_UPDATE_NOTIFICATION), CompoundButton.class).isChecked());
        tap(SettingItemType.SOFTWARE_UPDATE_NOTIFICATION);
        // A default of true means false can only come from the tap.
        assertFalse(host.top().getSharedPreferences("shared_preference", 0).getBoolean("key_software_update_notification_enable", true));
        assertFalse(find(row(SettingItemType.SOFTWARE_UPDATE_NOTIFICATION), CompoundButton.class).isChecked());
    }

    @Test
    @Config(qualifiers = "ko")
    public void helpOffersTheFaqAndTroubleshooting() {
        open(ScreenId.HELP_WIFI);
        tap(SettingItemType.FAQ);
        // The FAQ leaves the help screen on top, since it opens in another app, so the
        // troubleshooting row is still there to tap.
        assertTrue(log.toString().contains("(system screen android.intent.action.VIEW " + host.top().getString(R.string.faq_link)));
        tap(SettingItemType.TROUBLE_SHOOTING);
        assertEquals(ScreenId.TROUBLE_SHOOTING, screen());
    }
}
