package app.home;

import static org.junit.Assert.assertEquals;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.widget.SeekBar;
import android.widget.TextView;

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

import app.Screens;
import app.Sessions;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The home screen over Wi-Fi: one test, as the stand-in bar holds a fixed port for the whole run. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class HomeWifiScreenTest {

    private AndroidHost host;
    private WifiSoundBar bar;

    @Before
    public void setUp() throws Exception {
        host = new AndroidHost(System.out, new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("hide_notification_permission", true)
                .putBoolean("key_agreement_activity_enabled", false).commit();
        bar = Sessions.startWifiBar();
    }

    @After
    public void tearDown() throws Exception {
        Sessions.stopWifiBar(bar);
    }

    /** The Wi-Fi home of the bar that the app's Wi-Fi service found and connected. */
    private void openWifiHome() {
        WiFiDeviceService service = Sessions.bind(host, WiFiDeviceService.class);
        service.startDiscovery();
        await(() -> !service.getConnectedDevices().isEmpty());
        Sessions.openWifiHome(host, service);
    }

    @Test
    public void wifiHomeShowsTheBarAndControlsIt() throws Exception {
        openWifiHome();
        await(() -> text(R.id.volume_text).equals("12"));
        drag(15);
        await(() -> bar.get("SPK_LIST_VIEW_INFO", "i_vol").getAsInt() == 15);
        Thread.sleep(700); // the app takes no volume from the bar for 600 ms after the user's own
        bar.change("SPK_LIST_VIEW_INFO", "i_vol", 7);
        await(() -> text(R.id.volume_text).equals("7"));
        click(R.id.mute_button);
        await(() -> bar.get("SPK_LIST_VIEW_INFO", "b_mute").getAsBoolean());
        await(() -> text(R.id.mute_text).equals(host.top().getString(R.string.mute_on)));

        host.tap(host.top().getString(R.string.input));
        tapRow(host.top().getString(R.string.navigation_bluetooth));
        await(() -> bar.get("FUNC_VIEW_INFO", "i_curr_func").getAsInt() != 6);
        host.tap("back");
        host.tap(host.top().getString(R.string.sound_mode));
        tapRow(host.top().getString(R.string.flat));
        await(() -> bar.get("EQ_VIEW_INFO", "i_curr_eq").getAsInt() != 0);
        host.tap("back");
        await(() -> text(R.id.sound_effect_text).equals(host.top().getString(R.string.flat))
                && text(R.id.function_text).equals(host.top().getString(R.string.navigation_bluetooth)));

        // A bar whose lowest level is 5: the slider runs from it, and its release sends that level plus the
        // slider's position, as the drag did. The unmute is sent after it, so the bar has the level once unmuted.
        bar.change("SPK_LIST_VIEW_INFO", "i_vol_min", 5);
        await(() -> ((SeekBar) host.top().findViewById(R.id.volume_seek_bar)).getProgress() == 2);
        drag(10);
        click(R.id.mute_button);
        await(() -> !bar.get("SPK_LIST_VIEW_INFO", "b_mute").getAsBoolean());
        assertEquals(15, bar.get("SPK_LIST_VIEW_INFO", "i_vol").getAsInt());

        click(R.id.power_button);
        await(() -> !bar.get("SPK_LIST_VIEW_INFO", "b_powerstatus").getAsBoolean());
    }

    /** Drags the volume slider to the level. */
    private void drag(int level) {
        Screens.drag(host.top().findViewById(R.id.volume_seek_bar), level);
    }

    private void click(int id) {
        host.top().findViewById(id).performClick();
        host.settle();
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** Taps the list row that shows the text. */
    private void tapRow(String label) {
        Screens.tapRow(host, label);
    }
}
