package app.soundcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.Sessions;
import app.audio2.ScreenId;
import standin.bluetooth.SppSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The sound checks over Bluetooth: the bar takes the check's settings, the phone plays the tone over the A2DP link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class BluetoothSoundCheckTest {

    private final List<MediaPlayer> players = new ArrayList<>();
    private AndroidHost host;
    private SppSoundBar bar;

    @Before
    public void setUp() {
        // Every player the app creates is appended here in order of creation, which lets
        // awaitPlayed take the newest one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // A MediaInfo of (0, 0) means zero duration and no preparation delay, so prepare and
        // playback finish without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
        // an asset's data source is known by where it starts in the package
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        // The A2DP link is connected before the session opens, since the tone is played over that
        // link.
        bar.connectA2dp();
        Sessions.connectBluetooth(host, bar.address);
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    private void open(ScreenId screen) {
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", screen));
        host.settle();
    }

    /** Waits until the check's player has played the asset to its end. */
    private void awaitPlayed(String asset) throws Exception {
        // The expected source is built the same way the transform in set-up names it, from the
        // asset's start offset, so equal offsets mean the same asset.
        DataSource played = DataSource.toDataSource("asset@" + host.top().getAssets().openFd(asset).getStartOffset());
        // This assumes the check has already created its player; with none recorded, the index is
        // -1 and the lookup throws.
        MediaPlayer player = players.get(players.size() - 1);
        // The test waits for playback to complete before comparing sources, so a player that was
        // created but never played fails here.
        SppSoundBar.await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        assertEquals(played, shadowOf(player).getDataSource());
    }

    @Test
    public void quickCheckTakesTheBarsSettingsPlaysTheToneOverTheLink() throws Exception {
        open(ScreenId.SOUND_CHECK_BT);
        host.tap(host.top().getString(R.string.test_sound));
        // the check lists the settings the bar reported for it (its input, volume and mute), then starts when confirmed
        assertTrue(host.texts().containsAll(List.of(host.top().getString(R.string.sound_function_bluetooth), String.valueOf(SppSoundBar.CHECK_VOLUME), host.top().getString(R.string.speaker_mute_off))));
        host.tap(host.top().getString(R.string.confirm));
        awaitPlayed("sound_check.wav");
        // After the tone the bar is still at the check volume, which shows that the check's
        // settings were applied on the bar.
        assertEquals(SppSoundBar.CHECK_VOLUME, bar.getVolume());
    }

    @Test
    public void channelCheckPlaysTheWooferToneOverTheLink() throws Exception {
        open(ScreenId.SOUND_CHECK_FOR_QP5_BT);
        // A direct click on the woofer button picks that channel, and settle lets its dialog
        // appear before OK is tapped.
        host.top().findViewById(R.id.brarolin_button).performClick();
        host.settle();
        host.tap(host.top().getString(R.string.button_ok));
        awaitPlayed("sine_60Hz_6dB_Up.wav");
        assertEquals(SppSoundBar.CHECK_VOLUME, bar.getVolume());
    }
}
