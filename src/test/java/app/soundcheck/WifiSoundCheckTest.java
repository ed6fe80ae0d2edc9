/*
 * Runs the quick sound check over Wi-Fi and checks the icon that shows whether the bar's woofer is
 * linked. The service connects in openCheck rather than in set-up, so a test can change the bar's
 * state before the app first reads it. Tear-down destroys that service, so each test must call
 * openCheck.
 */
package app.soundcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.bluetooth.SppSoundBar.await;

import android.content.Intent;
import android.widget.ImageView;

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

/** The quick sound check over Wi-Fi: the bar plays the tone; the screen shows whether its woofer is linked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class WifiSoundCheckTest {

    private WifiSoundBar bar;
    private AndroidHost host;
    private WiFiDeviceService service;

    @Before
    public void setUp() throws Exception {
        bar = Sessions.startWifiBar();
        host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
    }

    @After
    public void tearDown() throws Exception {
        service.onDestroy();
        Sessions.stopWifiBar(bar);
    }

    /**
     * Connecting here, after any change to the bar, means the app sees the changed state from the
     * start.
     */
    private void openCheck() {
        service = Sessions.connectWifi(host, bar);
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", ScreenId.SOUND_CHECK_WIFI));
        host.settle();
    }

    private int icon() {
        // The resource id that the right-hand icon was created from tells which picture is shown,
        // without comparing bitmaps.
        return shadowOf(((ImageView) host.top().findViewById(R.id.icon_right)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void quickCheckHasTheBarPlayTheTone() {
        openCheck();
        // the bar's woofer is linked: the check shows the bar with its woofer
        await(() -> icon() == R.drawable.img_sound_check_loop_idle);
        host.tap(host.top().getString(R.string.test_sound));
        // The tap must make the bar log a test-tone request with an empty body.
        await(() -> bar.requests().contains("TEST_TONE_REQ set {}"));
    }

    @Test
    public void wooferNotLinkedLeadsToItsConnectionGuide() {
        // The woofer flag is cleared before connecting, so the first state the app reads already
        // shows it unlinked.
        bar.change("DIAG_INFO", "b_brarolin_connected", false);
        openCheck();
        // assertEquals is used instead of await because the unlinked state was present before the
        // screen opened.
        assertEquals(R.drawable.img_sound_check_speaker_idle, icon());
        host.top().findViewById(R.id.message_text).performClick();
        host.settle();
        // Clicking the message opens the connection guide, which is recognised by its first manual
        // step.
        assertTrue(host.texts().contains(host.top().getString(R.string.manual_01, 1)));
    }
}
