/*
 * Drives the Bluetooth home of a paired SppSoundBar on a 360 by 720 dp screen, through AndroidHost
 * and the shared Sessions and Screens helpers. openBluetoothHome pairs the bar, opens and connects
 * the home, and waits until the bar's volume of 12 is shown. Each test then uses a control or a
 * list row and awaits both the bar's state and the screen's text, the volume, mute and power test
 * covering changes made from the bar's side too. tearDown unpairs every bar.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import app.Screens;
import app.Sessions;
import standin.bluetooth.SppSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp", shadows = ShadowTaskActivity.class)
public class HomeScreenTest {

    private static final String ADDRESS = "00:11:22:33:44:55";
    private AndroidHost host;
    private SppSoundBar bar;

    @Before
    public void setUp() {
        host = new AndroidHost(System.out, new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("hide_notification_permission", true).commit();
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    /** The Bluetooth home of a paired bar, connected by its Bluetooth button. */
    private void openBluetoothHome() {
        bar = SppSoundBar.pair(ADDRESS, "LG SN5");
        Sessions.openBluetoothHome(host, bar);
        // Seeing the volume 12 shows that the bar's first status has reached the screen before any
        // test acts.
        await(() -> text(R.id.volume_text).equals("12"));
        host.settle();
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

    @Test
    public void bluetoothHomeShowsTheBarAndControlsIt() {
        openBluetoothHome();
        assertEquals("SN5", text(R.id.speaker_name_text));
        assertEquals(host.top().getString(R.string.navigation_bluetooth), text(R.id.function_text));
        drag(15);
        // The dragged level must reach the bar itself, not only the slider.
        await(() -> bar.getVolume() == 15);
        host.settle(); // the slider's 500 ms hold after the user's drag runs out
        // A change made on the bar must come back to the screen as the new volume text.
        bar.pressVolume(7);
        await(() -> text(R.id.volume_text).equals("7"));
        click(R.id.mute_button);
        await(() -> bar.isMuted() && text(R.id.mute_text).equals(host.top().getString(R.string.mute_on)));
        click(R.id.power_button);
        // Powering off drops the link, after which the Bluetooth button is shown again.
        await(() -> !bar.isLinked());
        host.settle();
        assertTrue(host.top().findViewById(R.id.bluetooth_button).isShown());
    }

    @Test
    public void bluetoothInputSelectOffersTheBarsInputsAndSwitches() {
        openBluetoothHome();
        host.tap(host.top().getString(R.string.input));
        List<String> texts = host.texts();
        assertTrue(texts.contains(host.top().getString(R.string.navigation_optical)));
        // The input list must offer optical and must not offer ARC for this bar.
        assertFalse(texts.contains(host.top().getString(R.string.navigation_arc)));
        tapRow(host.top().getString(R.string.navigation_optical));
        // Tapping the optical row must set the bar's input to 0xD0; the header then shows the
        // numbered optical label, which differs from the row label.
        await(() -> bar.getInput() == 0xD0);
        host.tap("back");
        await(() -> text(R.id.function_text).equals(host.top().getString(R.string.navigation_optical1)));
    }

    @Test
    public void bluetoothSoundModePickedReachesTheBarAndIsMarked() {
        openBluetoothHome();
        host.tap(host.top().getString(R.string.sound_mode));
        tapRow(host.top().getString(R.string.cinema));
        // Picking cinema must set the bar's sound effect to 0x55 and mark cinema on the home once
        // back.
        await(() -> bar.getSoundEffect() == 0x55);
        host.tap("back");
        await(() -> text(R.id.sound_effect_text).equals(host.top().getString(R.string.cinema)));
    }

    @Test
    public void bluetoothRadioPresetStoredOnThePhoneIsListedAndOnTheBar() {
        openBluetoothHome();
        bar.selectInput(0x81); // FM, from the bar's remote
        await(() -> host.top().findViewById(R.id.layout_header) != null && host.top().findViewById(R.id.layout_header).isShown());
        click(R.id.layout_header); // the player card, which opens the radio for FM
        // The radio list starts with two rows; after the share button, both the bar's presets and
        // the list must reach three.
        await(() -> presetRows() == 2);
        click(R.id.share_button);
        await(() -> bar.getPresets().size() == 3 && presetRows() == 3);
    }

    @Test
    public void bluetoothSleepTimerIsSetOnTheBarAndCancelled() {
        openBluetoothHome();
        host.tap(host.top().getString(R.string.settings));
        tapRow(host.top().getString(R.string.etc_setting));
        tapRow(host.top().getString(R.string.sleep_timer));
        // Taps the row built from the minutes format string with 30.
        tapRow(host.top().getString(R.string.sleep_timer_minutes_format, 30));
        await(() -> bar.getSleepMinutes() == 30 && host.texts().contains("30")); // the minutes shown
        click(R.id.action_button);
        // The action button cancels the timer: the bar reports 0 minutes and the screen shows 0.
        await(() -> bar.getSleepMinutes() == 0 && host.texts().contains("0"));
    }

    private int presetRows() {
        RecyclerView list = host.top().findViewById(R.id.item_list);
        // Returns 0 while the list or its adapter is not present yet, so awaits can poll it
        // without a null failure.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the list row that shows the text. */
    private void tapRow(String label) {
        Screens.tapRow(host, label);
    }
}
