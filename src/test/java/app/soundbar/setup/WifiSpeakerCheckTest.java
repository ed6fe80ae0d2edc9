package app.soundbar.setup;

import static standin.bluetooth.SppSoundBar.await;

import android.content.Intent;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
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

import app.Sessions;
import app.audio2.ScreenId;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The unit-by-unit speaker check over Wi-Fi: the bar plays the tone of the unit picked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class WifiSpeakerCheckTest {

    private WifiSoundBar bar;
    private AndroidHost host;
    private WiFiDeviceService service;

    @Before
    public void setUp() throws Exception {
        bar = Sessions.startWifiBar();
        // The null output stream swallows the host's log, so this test writes nothing to the
        // console.
        host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        service = Sessions.connectWifi(host, bar);
    }

    @After
    public void tearDown() throws Exception {
        service.onDestroy();
        Sessions.stopWifiBar(bar);
    }

    @Test
    public void mainUnitCheckHasTheBarPlayItsTone() {
        // The screen is chosen by the fragment-type extra that the activity reads, and settle lets
        // the screen finish opening before any tap.
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", ScreenId.SOUND_CHECK_UNIT_BY_UNIT_WIFI));
        host.settle();
        // the bar's settings are those of the check, so it starts at once
        host.tap(host.top().getString(R.string.sb_common_label_main));
        // The only thing checked is the flag the bar stores under its diagnostics key, which must
        // become 1 once the main unit is tapped.
        await(() -> bar.get("DIAG_INFO", "i_start_sound_check").getAsInt() == 1);
    }
}
