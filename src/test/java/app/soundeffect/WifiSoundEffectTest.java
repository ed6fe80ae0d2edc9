package app.soundeffect;

import static standin.bluetooth.SppSoundBar.await;

import android.content.Intent;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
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
import app.audio2.EnhancementMode;
import app.audio2.ScreenId;
import app.audio2.SoundMode;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** Sound mode and enhancements of the Wi-Fi bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class WifiSoundEffectTest {

    private WifiSoundBar bar;
    private AndroidHost host;
    private WiFiDeviceService service;

    @Before
    public void setUp() throws Exception {
        bar = Sessions.startWifiBar();
        host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        service = Sessions.connectWifi(host, bar);
    }

    @After
    public void tearDown() throws Exception {
        service.onDestroy();
        Sessions.stopWifiBar(bar);
    }

    private void open(ScreenId screen) {
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", screen));
        host.settle();
    }

    @Test
    public void pickingASoundModeSetsItOnTheBar() {
        open(ScreenId.SOUND_EFFECT_WIFI);
        // The row is found by the label resource of the bass mode, so the test follows the mode's
        // name instead of a fixed string.
        Screens.row(host.top(), host.top().getString(SoundMode.BASS.getNameResId())).performClick();
        // Picking bass must leave 1 in the bar's current equalizer entry.
        await(() -> bar.get("EQ_VIEW_INFO", "i_curr_eq").getAsInt() == 1);
    }

    @Test
    public void enhancedBassIsSwitchedOnTheBar() {
        open(ScreenId.WK7_SOUND_EFFECT);
        // The enhancement row is found the same way, by the name resource of the enhanced-bass
        // mode.
        Screens.row(host.top(), host.top().getString(EnhancementMode.ENHANCED_BASS.getNameResId())).performClick();
        // The bar's enhanced-bass flag under the equalizer info must turn true.
        await(() -> bar.get("EQ_VIEW_INFO", "b_enhanced_bass").getAsBoolean());
    }
}
