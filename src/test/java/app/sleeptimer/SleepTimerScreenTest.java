package app.sleeptimer;

import static app.Screens.find;
import static standin.bluetooth.SppSoundBar.await;

import android.content.Intent;
import android.view.View;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.Sessions;
import app.audio2.ScreenId;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The sleep timer over Wi-Fi against the stand-in Wi-Fi bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class SleepTimerScreenTest {

    private WifiSoundBar bar;
    private WiFiDeviceService service;

    @After
    public void tearDown() throws Exception {
        service.onDestroy();
        Sessions.stopWifiBar(bar);
    }

    @Test
    public void wifiSleepTimerIsSetOnTheBarAndCancelled() throws Exception {
        bar = Sessions.startWifiBar();
        AndroidHost host = new AndroidHost(System.out, new File("target/test-screens"));
        service = Sessions.connectWifi(host, bar);
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", ScreenId.SLEEP_TIMER_WIFI));
        host.settle();
        // The row is found by the same formatted label that the screen shows for 30 minutes, so
        // the text matches whatever the format resource yields.
        View row = find(host.top().getWindow().getDecorView(), host.top().getString(R.string.sleep_timer_minutes_format, 30));
        // The label view itself may not take clicks, so the loop climbs to its nearest clickable
        // ancestor, which is the row that handles the tap.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Both sides must agree before the test goes on: the bar's stored sleep time becomes 30,
        // and the screen shows 30.
        await(() -> bar.get("SETTING_VIEW_INFO", "i_sleep_time").getAsInt() == 30 && host.texts().contains("30"));
        host.top().findViewById(R.id.action_button).performClick();
        // After cancelling, the bar holds -1 and the screen shows 0, so cancelling is checked on
        // both sides.
        await(() -> bar.get("SETTING_VIEW_INFO", "i_sleep_time").getAsInt() == -1 && host.texts().contains("0"));
    }
}
