package app.soundcheck;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;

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
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class SoundCheckScreenTest {

    private AndroidHost host;
    private SppSoundBar bar;

    @Before
    public void setUp() {
        host = new AndroidHost(System.out, new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        // commit() writes synchronously, so this flag is stored before the home screen opens
        // below.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("hide_notification_permission", true).commit();
        bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        bar.linkSpeakers(true, 0x02); // woofer and right rear
        bar.connectA2dp();
        // The home screen opens over the paired bar, and settle waits for it, so check screens
        // start with a live session.
        Sessions.openBluetoothHome(host, bar);
        host.settle();
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    private void open(ScreenId screen) {
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", screen));
        host.settle();
    }

    @Test
    public void unitByUnitCheckReportsTheBarsSpeakersAndPlaysATestTone() {
        open(ScreenId.SOUND_CHECK_UNIT_BY_UNIT_BT);
        // Only part of the speakers is linked in set-up, so the left rear one must be listed as
        // not connected.
        assertTrue(host.texts().contains(host.top().getString(R.string.rear_l_speaker_not_connected)));
        host.tap(host.top().getString(R.string.sb_common_label_main));
        // Tapping the main unit brings up the test-tone phrase, and the retry button is on that
        // same view.
        assertTrue(host.texts().contains(host.top().getString(R.string.sb_popup_test_tone_test_phrase_ver1)));
        host.tap(host.top().getString(R.string.lgsb_common_text_try_again));
        // the bar takes the check's settings and mutes every channel but the main ones
        SppSoundBar.await(() -> bar.getCheckMutes() != 0 && bar.getVolume() == SppSoundBar.CHECK_VOLUME);
    }

    @Test
    public void wooferGuideShowsItsSteps() {
        open(ScreenId.BRAROLIN_CONNECTION_GUIDE_BT);
        // This passes if the guide's second connection step text is on screen.
        assertTrue(host.texts().contains(host.top().getString(R.string.connections_02)));
    }
}
