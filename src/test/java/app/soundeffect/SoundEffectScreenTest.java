/*
 * Opens the equalizer dialog over Bluetooth for bars with two or three tone bands and moves one
 * slider. Each test pairs a bar with its band count, opens the home screen, waits for the volume
 * read from the bar, then opens sound mode and the equalizer. collect gathers the dialog's
 * sliders, and the bar's tone array is then checked for the band that moved and a band that did
 * not. From the two tests, index 0 of the array follows the bass slider and index 2 the treble
 * slider.
 */
package app.soundeffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lge.media.lgsoundbar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.Screens;
import app.Sessions;
import standin.bluetooth.SppSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class SoundEffectScreenTest {

    private AndroidHost host;

    @Before
    public void setUp() {
        host = new AndroidHost(System.out, new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        // commit() stores the flag synchronously, so it is in place before either test opens the
        // home screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("hide_notification_permission", true).commit();
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    @Test
    public void toneSliderSetsThatBandOnTheBar() {
        SppSoundBar bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5").toneControl(2);
        Sessions.openBluetoothHome(host, bar);
        // Volume text 12 shows that the home screen has read the bar, so the menus below are
        // driven against a live session.
        await(() -> ((TextView) host.top().findViewById(R.id.volume_text)).getText().toString().equals("12"));
        host.tap(host.top().getString(R.string.sound_mode));
        host.tap(host.top().getString(R.string.MIDS_BT_MBODY_EQUALIZER));
        Dialog dialog = host.showingDialog();
        List<SeekBar> sliders = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), sliders);
        // A two-band bar must give exactly two sliders.
        assertEquals(2, sliders.size());
        // treble first, then bass; -6..6 dB
        SeekBar bass = sliders.get(1);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bass).getOnSeekBarChangeListener();
        // The listener is called by hand, start then change then stop, with fromUser true, so the
        // screen sees a user drag rather than a silent setProgress.
        listener.onStartTrackingTouch(bass);
        bass.setProgress(10);
        listener.onProgressChanged(bass, 10, true);
        listener.onStopTrackingTouch(bass);
        // Progress 10 on the -6..6 dB slider is 10 - 6 = 4 dB, which lands in the bass band at
        // index 0.
        await(() -> bar.getTone()[0] == 4);
        // Treble at index 2 stays at 0, so only the band that moved changed.
        assertEquals(0, bar.getTone()[2]);
    }

    @Test
    public void threeBandToneSliderSetsThatBandOnTheBar() {
        SppSoundBar bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5").toneControl(3);
        Sessions.openBluetoothHome(host, bar);
        await(() -> ((TextView) host.top().findViewById(R.id.volume_text)).getText().toString().equals("12"));
        host.tap(host.top().getString(R.string.sound_mode));
        host.tap(host.top().getString(R.string.MIDS_BT_MBODY_EQUALIZER));
        List<SeekBar> sliders = new ArrayList<>();
        collect(host.showingDialog().getWindow().getDecorView(), sliders);
        // the bar takes all three bands at once; the treble slider moved, -6..6 dB
        Screens.drag(sliders.get(0), 2);
        await(() -> bar.getTone()[2] == -4);
        // The bass band at index 0 stays at 0 even though all three bands are sent together.
        assertEquals(0, bar.getTone()[0]);
    }

    /**
     * The walk is depth-first and each view comes before its children, so the sliders end up in
     * layout order.
     */
    private static void collect(View view, List<SeekBar> found) {
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        }
        // The instanceof test sits in the loop condition, so a view that is not a group has no
        // children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
