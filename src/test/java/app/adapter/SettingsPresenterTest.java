/*
 * Exercises the Bluetooth sound, speaker, misc, device-info, app and help settings screens of a
 * connected bar through NormalFragmentActivity. setUp pairs one bar and connects the service once
 * per test. Each test opens a screen, lays it out so its list rows exist, taps rows or drives
 * sliders, and then checks the bar, the shared preferences or the screen now on top. Pages opened
 * in other apps are checked in the host's log.
 */
package app.adapter;

import static app.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.PrintStream;

import app.Screens;
import app.Sessions;
import app.adapter.SettingItem.SettingItemType;
import app.audio2.ScreenId;
import standin.bluetooth.SppSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The Bluetooth settings screens against the stand-in bar, as NormalFragmentActivity hosts them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class SettingsPresenterTest {

    private static final String ADDRESS = "00:11:22:33:44:55";
    private SppSoundBar bar;
    private AndroidHost host;
    private BluetoothDeviceService service;
    /**
     * Collects the host's output so tests can find the system screens it reports opening.
     */
    private final java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();

    @Before
    public void setUp() {
        // The stream flushes on every println, so log holds all output by the time a test reads
        // it.
        host = new AndroidHost(new PrintStream(log, true), new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        bar = SppSoundBar.pair(ADDRESS, "LG SN5");
        service = Sessions.connectBluetooth(host, ADDRESS);
        // Settling after connecting lets the connection's first exchanges finish before a screen
        // opens.
        host.settle();
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    private void open(ScreenId screen) {
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", screen));
        host.settle();
        // Without layout the list has no row views yet, and Screens.row would have nothing to
        // find.
        layout();
        host.show();
    }

    /** Lays the screen out, so that the list's rows exist as views. */
    private void layout() {
        View decor = host.top().getWindow().getDecorView();
        // Measures the whole window at an exact 1080 by 1920, so the list gets a real size to
        // place rows in.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The list row that shows the given setting's title. */
    private View row(SettingItemType type) {
        return Screens.row(host.top(), host.top().getString(type.getNameResId()));
    }

    private void tap(SettingItemType type) {
        row(type).performClick();
        host.settle();
    }

    private boolean switchOn(SettingItemType type) {
        // Reads the first CompoundButton inside the titled row, which holds the setting's switch.
        return find(row(type), android.widget.CompoundButton.class).isChecked();
    }

    private ScreenId screen() {
        // Reads the screen id of whatever activity is now on top, so it changes once a tap opens
        // another screen.
        return (ScreenId) host.top().getIntent().getSerializableExtra("base_normal_fragment_type");
    }

    private SharedPreferences prefs() {
        return host.top().getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
    }

    @Test
    public void soundSettingsShowAndToggleTheBarsDrc() {
        open(ScreenId.SOUND_SETTING_BT);
        assertTrue(switchOn(SettingItemType.DRC));
        tap(SettingItemType.DRC);
        // Waiting on the bar first, then settling, lets the screen's update after the bar replies
        // run before the switch is read.
        await(() -> !bar.isDrc());
        host.settle();
        assertFalse(switchOn(SettingItemType.DRC));
    }

    @Test
    public void avSyncSliderSetsTheBarsDelay() {
        open(ScreenId.SOUND_SETTING_BT);
        SeekBar slider = find(row(SettingItemType.AV_SYNC), SeekBar.class);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(slider).getOnSeekBarChangeListener();
        // The listener is called by hand in a real drag's order; setProgress alone reports the
        // change as not coming from the user.
        listener.onStartTrackingTouch(slider);
        slider.setProgress(12);
        listener.onProgressChanged(slider, 12, true);
        listener.onStopTrackingTouch(slider);
        await(() -> bar.getAvSync() == 12);
        host.settle();
        assertEquals(12, find(row(SettingItemType.AV_SYNC), SeekBar.class).getProgress());
    }

    @Test
    public void speakerSettingsSetTheRearLevel() {
        open(ScreenId.SPEAKER_SETTING_BT);
        SeekBar slider = find(row(SettingItemType.REAR_SPEAKER_LEVEL), SeekBar.class);
        // The rear slider starts at 6, and the test expects a progress of 9 to reach the bar as 3,
        // so the slider position is not sent as it stands.
        assertEquals(6, slider.getProgress());
        SeekBar.OnSeekBarChangeListener listener = shadowOf(slider).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(slider);
        slider.setProgress(9);
        listener.onProgressChanged(slider, 9, true);
        listener.onStopTrackingTouch(slider);
        await(() -> bar.getRearLevel() == 3);
    }

    @Test
    public void etcSettingsToggleAutoPower() {
        open(ScreenId.ETC_SETTING_BT);
        assertTrue(switchOn(SettingItemType.AUTO_POWER_ON_OFF));
        tap(SettingItemType.AUTO_POWER_ON_OFF);
        await(() -> !bar.isAutoPower());
    }

    @Test
    public void initializeResetsTheBarsSettings() {
        open(ScreenId.ETC_SETTING_BT);
        // Auto power is turned off first, so that the reset has something to undo.
        tap(SettingItemType.AUTO_POWER_ON_OFF);
        await(() -> !bar.isAutoPower());
        open(ScreenId.DEVICE_INFO_AND_INITIALIZE_BT);
        tap(SettingItemType.INITIALIZE);
        // Confirms the reset in the dialog by tapping the button that bears this text.
        host.tap(host.top().getString(R.string.text_dialog_manual_download_retry_server));
        await(bar::isAutoPower);
    }

    @Test
    public void renameSetsTheBluetoothAlias() {
        open(ScreenId.DEVICE_INFO_AND_INITIALIZE_BT);
        Context context = host.top();
        CompanionDeviceManager companions = context.getSystemService(CompanionDeviceManager.class);
        tap(SettingItemType.CHANGE_NAME);
        // not yet associated: the app asks the system to associate the bar, and the user allows it
        assertTrue(shadowOf(companions).getLastAssociationRequest() != null);
        shadowOf(companions).addAssociation(ADDRESS);
        tap(SettingItemType.CHANGE_NAME);
        EditText name = find(host.showingDialog().getWindow().getDecorView(), EditText.class);
        // The field is prefilled with SN5 rather than the full paired name.
        assertEquals("SN5", name.getText().toString());
        name.setText("");
        // An empty name disables the dialog's second button, so no empty name can be sent.
        assertFalse(host.showingDialog().findViewById(R.id.second_button).isEnabled());
        name.setText("Kitchen");
        host.tap(context.getString(R.string.ok));
        // The new name lands as the Bluetooth device's alias, with no await, so it is set by the
        // time the OK tap returns.
        assertEquals("Kitchen", bar.getDevice().getAlias());
    }

    @Test
    public void developerModeOpensOnlyWhenItsPreferenceAllows() {
        open(ScreenId.APP_SETTING_BT);
        View version = row(SettingItemType.APP_VERSION_INFO);
        // Repeated taps on the version row, while should_allow_app_admin_mode is unset, must leave
        // debug_mode_enabled false.
        for (int i = 0; i < 21; i++) {
            version.performClick();
        }
        assertFalse(prefs().getBoolean("debug_mode_enabled", false));
        // Allowing admin mode, then repeating the same 21 taps, must now switch debug mode on.
        prefs().edit().putBoolean("should_allow_app_admin_mode", true).commit();
        for (int i = 0; i < 21; i++) {
            version.performClick();
        }
        assertTrue(prefs().getBoolean("debug_mode_enabled", false));
    }

    @Test
    public void appSettingsOpenTheTermsTheLicencesAndThePrivacyPage() {
        open(ScreenId.APP_SETTING_BT);
        tap(SettingItemType.TERMS_OF_SERVICE);
        assertEquals(ScreenId.TERMS_OF_USE, screen());
        // Goes back to the app settings screen before tapping the next row.
        host.tap("back");
        tap(SettingItemType.OPEN_SOURCE_LICENSE);
        assertEquals(ScreenId.OPEN_SOURCE, screen());
        host.tap("back");
        tap(SettingItemType.PRIVACY_POLICY);
        // The privacy policy opens outside the app, so the check is a VIEW line in the host's log
        // carrying the URL from resources.
        assertTrue(log.toString().contains("(system screen android.intent.action.VIEW " + host.top().getString(R.string.low_latency_privacy_policy_url)));
    }

    @Test
    public void helpOpensTroubleshooting() {
        open(ScreenId.HELP_BT);
        tap(SettingItemType.TROUBLE_SHOOTING);
        assertEquals(ScreenId.TROUBLE_SHOOTING, screen());
    }

    @Test
    @Config(qualifiers = "ko")
    public void helpInKoreanOpensTheFaqPage() {
        open(ScreenId.HELP_BT);
        tap(SettingItemType.FAQ);
        assertTrue(log.toString().contains("(system screen android.intent.action.VIEW " + host.top().getString(R.string.faq_url)));
    }

    @Test
    public void updateNotificationSwitchFlipsItsPreferenceWithNotificationAccess() {
        // Listing a component of the app among the enabled notification listeners grants
        // notification access, so the switch can show on.
        android.provider.Settings.Secure.putString(host.top().getContentResolver(), "enabled_notification_listeners", "com.lge.media.lgsoundbar/app.Listener");
        open(ScreenId.APP_SETTING_BT);
        assertTrue(switchOn(SettingItemType.SOFTWARE_UPDATE_NOTIFICATION));
        tap(SettingItemType.SOFTWARE_UPDATE_NOTIFICATION);
        // Reading with a default of true proves the tap wrote false, not that the key was simply
        // absent.
        assertFalse(prefs().getBoolean("key_software_update_notification_enable", true));
        assertFalse(switchOn(SettingItemType.SOFTWARE_UPDATE_NOTIFICATION));
    }

    @Test
    public void withoutNotificationAccessTheSwitchLeadsToTheListenerSettings() {
        // An empty listener list means no access, so the switch shows off and a tap asks the user
        // to grant it instead.
        android.provider.Settings.Secure.putString(host.top().getContentResolver(), "enabled_notification_listeners", "");
        open(ScreenId.APP_SETTING_BT);
        assertFalse(switchOn(SettingItemType.SOFTWARE_UPDATE_NOTIFICATION));
        tap(SettingItemType.SOFTWARE_UPDATE_NOTIFICATION);
        host.tap(host.top().getString(R.string.header_settings));
        // The dialog's settings button sends the user to the system notification listener
        // settings, and the preference stays at its true default.
        assertTrue(log.toString().contains("(system screen " + android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        assertTrue(prefs().getBoolean("key_software_update_notification_enable", true));
    }
}
