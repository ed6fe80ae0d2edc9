/*
 * Drives the Wi-Fi settings screens against a running Wi-Fi bar and checks the bar's
 * SETTING_VIEW_INFO values after each change. Each test connects the service, optionally seeds a
 * bar value, opens one screen by its screen id and acts on rows, sliders or dialogs. The await
 * calls poll until the bar, and where checked the redrawn row, agree. Values are read from the bar
 * by section and key.
 */
package app.adapter;

import static app.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.bluetooth.SppSoundBar.await;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import app.Screens;
import app.Sessions;
import app.adapter.SettingItem.SettingItemType;
import app.audio2.ScreenId;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The Wi-Fi settings screens against the stand-in Wi-Fi bar, the bar chosen on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class WifiSettingsPresenterTest {

    private WifiSoundBar bar;
    private AndroidHost host;
    private WiFiDeviceService service;

    @Before
    public void setUp() throws Exception {
        bar = Sessions.startWifiBar();
        // Host output is discarded, since these tests read the bar, not the log.
        host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        service = Sessions.connectWifi(host, bar);
    }

    @After
    public void tearDown() throws Exception {
        service.onDestroy(); // as the app's end: its connections and known bars go
        // The bar is stopped only after the service that talks to it is gone.
        Sessions.stopWifiBar(bar);
    }

    private void open(ScreenId screen) {
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", screen));
        host.settle();
        // Shows the screen after it settles, so its rows are drawn before a test looks them up.
        host.show();
    }

    private View row(SettingItemType type) {
        return Screens.row(host.top(), host.top().getString(type.getNameResId()));
    }

    @Test
    public void soundSettingsToggleTheBarsDrc() {
        open(ScreenId.SOUND_SETTING_WIFI);
        // DRC starts off on this bar, the reverse of the Bluetooth test.
        assertFalse(find(row(SettingItemType.DRC), CompoundButton.class).isChecked());
        row(SettingItemType.DRC).performClick();
        host.settle();
        // bar.get returns the value under a section and key, read here as a boolean.
        await(() -> bar.get("SETTING_VIEW_INFO", "b_drc").getAsBoolean());
        // A second settle lets the screen redraw after the bar's reply before the switch is read.
        host.settle();
        assertTrue(find(row(SettingItemType.DRC), CompoundButton.class).isChecked());
    }

    @Test
    public void speakerSettingsSetTheBarsCenterLevel() {
        open(ScreenId.SPEAKER_SETTING_WIFI);
        SeekBar slider = find(row(SettingItemType.CENTER_SPEAKER_LEVEL), SeekBar.class);
        // The center slider starts at 6, and the test expects 9 to reach the bar as 9, sent as it
        // stands.
        assertEquals(6, slider.getProgress());
        SeekBar.OnSeekBarChangeListener listener = shadowOf(slider).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(slider);
        slider.setProgress(9);
        listener.onProgressChanged(slider, 9, true);
        listener.onStopTrackingTouch(slider);
        await(() -> bar.get("SETTING_VIEW_INFO", "i_center_level").getAsInt() == 9);
    }

    @Test
    public void renameSetsTheBarsName() {
        open(ScreenId.DEVICE_INFO_AND_INITIALIZE_WIFI);
        row(SettingItemType.CHANGE_NAME).performClick();
        host.settle();
        EditText name = find(host.showingDialog().getWindow().getDecorView(), EditText.class);
        // The rename dialog opens prefilled with the bar's current user name.
        assertEquals("Living Room", name.getText().toString());
        name.setText("");
        // Clearing the name disables the second button, so no empty name can be sent.
        assertFalse(host.showingDialog().findViewById(R.id.second_button).isEnabled());
        name.setText("Kitchen");
        host.tap(host.top().getString(R.string.ok));
        await(() -> bar.get("SETTING_VIEW_INFO", "s_user_name").getAsString().equals("Kitchen"));
    }

    @Test
    public void avSyncSliderSetsTheBarsDelay() {
        bar.change("SETTING_VIEW_INFO", "i_av_sync", 4);
        // Changes the value on the bar's side and waits until the service's device holds it, so
        // the screen opens showing 4.
        await(() -> service.getConnectedDevices().get(0).avSyncLevel.getValue() == 4);
        open(ScreenId.SOUND_SETTING_WIFI);
        SeekBar slider = find(row(SettingItemType.AV_SYNC), SeekBar.class);
        assertEquals(4, slider.getProgress());
        // Drags the slider to 12 with the shared helper instead of calling the listener by hand.
        Screens.drag(slider, 12);
        await(() -> bar.get("SETTING_VIEW_INFO", "i_av_sync").getAsInt() == 12);
        host.settle();
        assertEquals(12, find(row(SettingItemType.AV_SYNC), SeekBar.class).getProgress());
    }

    @Test
    public void initializeResetsTheBar() {
        // DRC is turned on first, so the reset's return to off can be seen.
        bar.change("SETTING_VIEW_INFO", "b_drc", true);
        open(ScreenId.DEVICE_INFO_AND_INITIALIZE_WIFI);
        row(SettingItemType.INITIALIZE).performClick();
        host.settle();
        host.tap(host.top().getString(R.string.text_dialog_manual_download_retry_server));
        // Confirms the reset by the dialog button that bears this text, then waits for DRC to go
        // off on the bar.
        await(() -> !bar.get("SETTING_VIEW_INFO", "b_drc").getAsBoolean());
    }

    @Test
    public void appSettingsOfAWifiBarUnlockTheDebugMenuWhenAllowed() {
        // The allowance is written before the screen opens, so the version taps can unlock the
        // debug row.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("should_allow_app_admin_mode", true).commit();
        open(ScreenId.APP_SETTING_WIFI);
        View version = row(SettingItemType.APP_VERSION_INFO);
        for (int i = 0; i < 21; i++) {
            version.performClick();
        }
        host.settle();
        // The DEBUG row exists only after the taps, so it is looked up afresh rather than held
        // from before.
        row(SettingItemType.DEBUG).performClick();
        host.settle();
        assertTrue(host.top() instanceof com.lge.media.lgsoundbar.debug.DebugFragmentActivity);
    }

    @Test
    public void theWifiHubOpensTheBarsSoundSettings() {
        // Opens the Wi-Fi settings hub, whose sound row must lead to the Wi-Fi sound settings
        // screen.
        open(ScreenId.SETTING_WIFI);
        row(SettingItemType.SOUND_SETTING).performClick();
        host.settle();
        assertEquals(ScreenId.SOUND_SETTING_WIFI, host.top().getIntent().getSerializableExtra("base_normal_fragment_type"));
    }

    @Test
    public void wowModeChoiceReachesTheBarAndIsMarked() {
        open(ScreenId.ETC_SETTING_WIFI);
        row(SettingItemType.WOW_MENU_PERU).performClick();
        host.settle();
        // The row is found by the title text of the dongle choice, then its own dongle layout is
        // clicked.
        String dongle = host.top().getString(SettingItem.WowModeText.DONGLE_PERU.getNameResId());
        Screens.row(host.top(), dongle).findViewById(R.id.dongle_layout).performClick();
        // The bar is expected to report wow mode 1 while that row shows its dongle radio marked.
        await(() -> bar.get("SETTING_VIEW_INFO", "i_wow_mode").getAsInt() == 1
                && ((CompoundButton) Screens.row(host.top(), dongle).findViewById(R.id.dongle_radio)).isChecked());
    }

    @Test
    public void ledDisplayChoiceReachesTheBarAndIsMarked() {
        open(ScreenId.ETC_SETTING_WIFI);
        row(SettingItemType.LED_DISPLAY).performClick();
        host.settle();
        String title = host.top().getString(SettingItem.LedDisplayStateText.AUTO_OFF.getNameResId());
        // Under the AUTO_OFF title the dongle radio is marked first.
        assertTrue(((CompoundButton) Screens.row(host.top(), title).findViewById(R.id.dongle_radio)).isChecked());
        Screens.row(host.top(), title).findViewById(R.id.tv_layout).performClick();
        // Choosing the tv layout is expected to set back_light 2 on the bar and mark the tv radio.
        await(() -> bar.get("SETTING_VIEW_INFO", "i_back_light").getAsInt() == 2
                && ((CompoundButton) Screens.row(host.top(), title).findViewById(R.id.tv_radio)).isChecked());
    }
}
