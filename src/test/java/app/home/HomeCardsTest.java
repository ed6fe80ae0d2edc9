/*
 * Drives the home screen's cards through AndroidHost against a paired SppSoundBar, a WifiSoundBar
 * started by Sessions, or both. Each test taps a card or a control and then awaits a change on the
 * bar and on the screen together. The shows, card and isOn helpers lay the top window out at a
 * fixed phone size before searching it by text. tearDown unpairs every Bluetooth bar and, only
 * when a Wi-Fi bar was started, also destroys its service and stops it.
 */
package app.home;

import static app.Screens.find;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.Sessions;
import app.audio2.ScreenId;
import standin.bluetooth.SppSoundBar;
import standin.web.CdnServer;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The home screen's cards against the stand-in bars. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class HomeCardsTest {

    private AndroidHost host;
    private WifiSoundBar wifiBar;
    private WiFiDeviceService wifiService;

    @Before
    public void setUp() {
        host = new AndroidHost(System.out, new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        // commit() stores the preference before any activity launches.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("hide_notification_permission", true).commit();
    }

    @After
    public void tearDown() throws Exception {
        SppSoundBar.unpairAll();
        // wifiBar stays null in the Bluetooth-only tests, which never create a Wi-Fi service to
        // destroy.
        if (wifiBar != null) {
            wifiService.onDestroy();
            Sessions.stopWifiBar(wifiBar);
        }
    }

    @Test
    public void bluetoothNightModeCardTogglesTheBarsNightMode() throws Exception {
        SppSoundBar bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        host.launch(new Intent().putExtra("home_fragment_type", ScreenId.BT).putExtra("key_device", new DeviceInfo(bar.getDevice())), HomeActivity.class);
        host.tap(host.top().getString(R.string.connect));
        String night = host.top().getString(R.string.night_mode);
        await(() -> card(night) != null);
        card(night).performClick();
        // Both the bar's night mode and the card's switch must turn on before the second toggle.
        await(() -> bar.isNightMode() && isOn(night));
        Thread.sleep(2000); // the app toggles from the state the bar reported: that report lands, the card's 1.5 s hold runs out
        host.settle();
        card(night).performClick();
        await(() -> !bar.isNightMode() && !isOn(night));
    }

    @Test
    public void wifiNightTimeCardTogglesTheBarsNightTime() throws Exception {
        wifiBar = Sessions.startWifiBar();
        wifiService = Sessions.connectWifi(host, wifiBar);
        host.top().startActivity(new Intent(host.top(), HomeActivity.class).putExtra("home_fragment_type", ScreenId.WIFI)
                .putExtra("key_device", new DeviceInfo(wifiService.getConnectedDevices().get(0))));
        host.settle();
        String night = host.top().getString(R.string.night_time);
        await(() -> card(night) != null);
        card(night).performClick();
        // The bar's SETTING_VIEW_INFO entry b_night_time must become true along with the card's
        // switch.
        await(() -> wifiBar.get("SETTING_VIEW_INFO", "b_night_time").getAsBoolean() && isOn(night));
    }

    @Test
    public void deviceSwitchTakesTheHomeFromTheBluetoothBarToTheWifiBar() throws Exception {
        SppSoundBar bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        wifiBar = Sessions.startWifiBar();
        wifiService = Sessions.connectWifi(host, wifiBar);
        host.top().startActivity(new Intent(host.top(), HomeActivity.class).putExtra("home_fragment_type", ScreenId.BT).putExtra("key_device", new DeviceInfo(bar.getDevice())));
        host.settle();
        host.tap(host.top().getString(R.string.connect));
        TextView function = host.top().findViewById(R.id.function_text);
        await(() -> function.getText().toString().equals(host.top().getString(R.string.navigation_bluetooth)));
        // Takes the AppSettings fragment from the top activity; get() throws when none is
        // attached.
        AppSettings home = (AppSettings) ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().stream()
                .filter(AppSettings.class::isInstance).findFirst().get();
        home.binding.deviceNameView.performClick();
        host.settle();
        // Searches the open dialog for the Wi-Fi bar's name, then climbs to the first clickable
        // ancestor, the row that takes the tap.
        View row = find(host.showingDialog().getWindow().getDecorView(), "Living Room");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        host.tap(host.top().getString(R.string.connect));
        // The switch is complete when the function text shows HDMI in 1 and the speaker name shows
        // the Wi-Fi bar's name.
        await(() -> host.top().<TextView>findViewById(R.id.function_text).getText().toString().equals(host.top().getString(R.string.navigation_hdmi_in1))
                && host.top().<TextView>findViewById(R.id.speaker_name_text).getText().toString().equals("Living Room"));
    }

    @Test
    public void bluetoothMiniPlayerCardShowsTheUsbTrackAndPausesIt() {
        SppSoundBar bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        host.launch(new Intent().putExtra("home_fragment_type", ScreenId.BT).putExtra("key_device", new DeviceInfo(bar.getDevice())), HomeActivity.class);
        host.tap(host.top().getString(R.string.connect));
        bar.selectInput(0x40); // USB, from the bar's remote
        await(() -> shows("track01.mp3"));
        // The mini player is tapped by a label made of the track name, a comma and the pause
        // string.
        host.tap("track01.mp3, " + host.top().getString(R.string.pause));
        // After the pause, the bar stops playing and the label shows the play string, in the
        // bracketed form host.texts() reports.
        await(() -> !bar.isPlaying() && shows("track01.mp3") && host.texts().contains("[track01.mp3, " + host.top().getString(R.string.play) + "]"));
    }

    @Test
    public void bluetoothSoftwareUpdateCardOffersTheNewerFirmwareAndCloses() throws Exception {
        CdnServer cdn = new CdnServer().start();
        System.setProperty("lgsoundbar.cdn.url", cdn.url());
        System.setProperty("lgsoundbar.server.url", cdn.url());
        cdn.put("SN5", "MAIN", "NB9.506.00200", "SN5_MAIN.bin", CdnServer.firmwareImage("NB9.506.00200", 1000), "en", "Better sound");
        try {
            SppSoundBar bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
            host.launch(new Intent().putExtra("home_fragment_type", ScreenId.BT).putExtra("key_device", new DeviceInfo(bar.getDevice())), HomeActivity.class);
            host.tap(host.top().getString(R.string.connect));
            String hint = host.top().getString(R.string.software_update_hint);
            await(() -> shows(hint));
            host.tap(host.top().getString(R.string.button_id, host.top().getString(R.string.software_update))); // close
            await(() -> !shows(hint));
        } finally {
            cdn.stop();
            System.clearProperty("lgsoundbar.cdn.url");
            System.clearProperty("lgsoundbar.server.url");
        }
    }

    @Test
    public void wifiMiniPlayerCardShowsTheTrackTheBarPlays() throws Exception {
        wifiBar = Sessions.startWifiBar();
        wifiBar.change("SPK_LIST_VIEW_INFO", "i_curr_func", 0); // Wi-Fi, streaming AirPlay 2
        wifiBar.change("FUNC_VIEW_INFO", "i_curr_func", 0);
        wifiBar.change("PLAY_INFO", "i_stream_type", 3);
        wifiService = Sessions.connectWifi(host, wifiBar);
        host.top().startActivity(new Intent(host.top(), HomeActivity.class).putExtra("home_fragment_type", ScreenId.WIFI)
                .putExtra("key_device", new DeviceInfo(wifiService.getConnectedDevices().get(0))));
        host.settle();
        // The first title the Wi-Fi bar reports must appear before the title is changed.
        await(() -> shows("First Light"));
        wifiBar.change("PLAY_INFO", "s_title", "Harbour Lights"); // the next track, from the bar's remote
        await(() -> shows("Harbour Lights"));
    }

    @Test
    public void wifiSpeakerSettingCardOpensTheSpeakerLevelsAndCloses() throws Exception {
        wifiBar = Sessions.startWifiBar();
        wifiService = Sessions.connectWifi(host, wifiBar);
        host.top().startActivity(new Intent(host.top(), HomeActivity.class).putExtra("home_fragment_type", ScreenId.WIFI)
                .putExtra("key_device", new DeviceInfo(wifiService.getConnectedDevices().get(0))));
        host.settle();
        String setup = host.top().getString(R.string.speaker_setup);
        await(() -> shows(setup));
        host.tap(host.top().getString(R.string.access_launch));
        await(() -> host.top() instanceof NormalFragmentActivity);
        host.tap("back");
        await(() -> shows(setup));
        host.tap(host.top().getString(R.string.button_id, setup)); // close
        await(() -> !shows(setup));
    }

    /** Whether a home card shows the text, laid out as on a phone's screen. */
    private boolean shows(String text) {
        View decor = host.top().getWindow().getDecorView();
        // Measures and lays out the window at exactly 1080 by 8000 pixels, tall enough for cards
        // further down the page, before the text search.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 8000);
        return find(decor, text) != null;
    }

    /** The home card that shows the title, laid out as on a phone's screen. */
    private View card(String title) {
        View decor = host.top().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 8000);
        View view = find(decor, title);
        // Climbs from the view showing the title to its first clickable ancestor; null when the
        // text is absent or no ancestor is clickable.
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private boolean isOn(String title) {
        // Reads the first CompoundButton inside the card; card() lays the window out again on each
        // call.
        return find(card(title), CompoundButton.class).isChecked();
    }
}
