/*
 * Tests the player screen over Bluetooth and over Wi-Fi by pressing its buttons and checking both
 * what the bar receives and what the screen then shows. Each Bluetooth test pairs a bar, connects
 * to it and switches the bar to USB input before opening PLAYER_BT. Each Wi-Fi test starts a bar,
 * sets its function and stream fields, connects the Wi-Fi service and then opens PLAYER_WIFI. open
 * starts NormalFragmentActivity with the screen id and returns its AlexaPlayerFragment, whose
 * binding views the tests press. tearDown unpairs all Bluetooth bars, and it destroys the service
 * and stops the Wi-Fi bar only when a Wi-Fi test set them.
 */
package app.player;

import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.Screens;
import app.Sessions;
import app.audio2.ScreenId;
import standin.bluetooth.SppSoundBar;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The player over each transport: the track the stand-in bar plays, its keys and the seek. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class PlayerScreenTest {

    /**
     * The Wi-Fi fields stay null in the Bluetooth tests, and tearDown relies on that to skip the
     * Wi-Fi cleanup.
     */
    private final AndroidHost host = new AndroidHost(System.out, new File("target/test-screens"));
    private WifiSoundBar wifiBar;
    private WiFiDeviceService wifiService;

    @After
    public void tearDown() throws Exception {
        SppSoundBar.unpairAll();
        if (wifiBar != null) {
            wifiService.onDestroy();
            Sessions.stopWifiBar(wifiBar);
        }
    }

    private AlexaPlayerFragment open(ScreenId screen) {
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", screen));
        host.settle();
        // findFirst().get() throws if the started screen holds no AlexaPlayerFragment, so a screen
        // id that does not open the player fails here.
        return (AlexaPlayerFragment) ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().stream()
                .filter(AlexaPlayerFragment.class::isInstance).findFirst().get();
    }

    private static String description(View view) {
        // String.valueOf turns a missing content description into the text "null" instead of
        // throwing.
        return String.valueOf(view.getContentDescription());
    }

    private static String title(AlexaPlayerFragment player) {
        // The title is read from statusText, which the tests compare with the bar's file name or
        // track title.
        return player.binding.statusText.getText().toString();
    }

    /** The player of the paired bar playing its USB stick. */
    private AlexaPlayerFragment openBluetoothUsb(SppSoundBar bar) {
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        Sessions.connectBluetooth(host, bar.address);
        bar.selectInput(0x40); // USB, from the bar's remote
        // Settling lets the app take in the input change before the player screen is opened.
        host.settle();
        AlexaPlayerFragment player = open(ScreenId.PLAYER_BT);
        // track01.mp3 is the title the player must show before any key is pressed.
        await(() -> title(player).equals("track01.mp3"));
        return player;
    }

    @Test
    public void bluetoothPlayerShowsTheBarsUsbTrackAndControlsIt() {
        SppSoundBar bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        AlexaPlayerFragment player = openBluetoothUsb(bar);
        player.binding.shuffleButton.performClick(); // play/pause
        // The check is made on the bar itself, so the key must have reached the bar and not just
        // changed the screen.
        await(() -> !bar.isPlaying());
        player.binding.skipPreviousButton.performClick(); // next
        await(() -> bar.getPlayingFile().equals("track02.mp3") && title(player).equals("track02.mp3"));
    }

    @Test
    public void bluetoothPlayerRepeatShuffleFastForwardAndPreviousReachTheBar() throws Exception {
        SppSoundBar bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        AlexaPlayerFragment player = openBluetoothUsb(bar);
        player.binding.repeatButton.performClick(); // repeat: off -> one
        await(() -> bar.getRepeat() == 1 && description(player.binding.repeatButton).equals(host.top().getString(R.string.label_repeat_one)));
        player.binding.volumeButton.performClick(); // shuffle
        await(() -> bar.isShuffle() && description(player.binding.volumeButton).equals(host.top().getString(R.string.label_shuffle_on)));
        // Touch events are sent directly because a hold needs a down and a separate later up,
        // which a click cannot give.
        Screens.touch(player.binding.skipPreviousButton, MotionEvent.ACTION_DOWN); // next, held: fast forward
        // The release waits until the bar has received a frame with 0x0F at index 3, then waits
        // 500 ms more before the up is sent.
        await(() -> bar.getReceived().stream().anyMatch(f -> f[3] == 0x0F));
        Thread.sleep(500);
        Screens.touch(player.binding.skipPreviousButton, MotionEvent.ACTION_UP);
        // The total-time text is built as 00:MM:SS from the bar's play seconds, so 75 seconds must
        // read 00:01:15.
        await(() -> bar.getPlaySeconds() > 0 && player.binding.totalTimeText.getText().toString()
                .equals(String.format("00:%02d:%02d", bar.getPlaySeconds() / 60, bar.getPlaySeconds() % 60)));
        Screens.touch(player.binding.fastForwardButton, MotionEvent.ACTION_DOWN); // previous, tapped
        Screens.touch(player.binding.fastForwardButton, MotionEvent.ACTION_UP);
        // A plain tap, unlike the hold, must change the file, and episode1.mp3 is expected on both
        // the bar and the screen.
        await(() -> bar.getPlayingFile().equals("episode1.mp3") && title(player).equals("episode1.mp3"));
    }

    @Test
    public void wifiPlayerShowsTheBarsTrackAndControlsIt() throws Exception {
        wifiBar = Sessions.startWifiBar();
        wifiBar.change("SPK_LIST_VIEW_INFO", "i_curr_func", 0); // Wi-Fi, streaming AirPlay 2
        wifiBar.change("FUNC_VIEW_INFO", "i_curr_func", 0);
        // All three fields are set before connectWifi, so the app reads them with its first state.
        wifiBar.change("PLAY_INFO", "i_stream_type", 3);
        wifiService = Sessions.connectWifi(host, wifiBar);
        AlexaPlayerFragment player = open(ScreenId.PLAYER_WIFI);
        // remainingTimeText must hold the artist string while statusText holds the title.
        await(() -> title(player).equals("First Light") && player.binding.remainingTimeText.getText().toString().equals("Stand-in Artist"));
        player.binding.shuffleButton.performClick(); // play/pause: the bar is paused
        // The play/pause result is read from the bar's own PLAY_INFO, so the press must have
        // reached the bar.
        await(() -> wifiBar.get("PLAY_INFO", "i_play_ctrl").getAsInt() == 0);
        player.binding.skipPreviousButton.performClick(); // next
        // The next key must change the bar's s_title and the screen title to the same track.
        await(() -> wifiBar.get("PLAY_INFO", "s_title").getAsString().equals("Harbour Lights") && title(player).equals("Harbour Lights"));
    }

    @Test
    public void wifiPlayerSeekMovesTheBarsPlayPosition() throws Exception {
        wifiBar = Sessions.startWifiBar();
        wifiBar.change("SPK_LIST_VIEW_INFO", "i_curr_func", 0); // Wi-Fi, on a bar with Alexa built in and signed in
        wifiBar.change("FUNC_VIEW_INFO", "i_curr_func", 0);
        wifiBar.change("SPK_LIST_VIEW_INFO", "b_support_alexa_full", true);
        wifiBar.change("SPK_LIST_VIEW_INFO", "b_avsmrm_status", true);
        wifiService = Sessions.connectWifi(host, wifiBar);
        // The stream type changes after connecting, so the player opens only once the service's
        // first device reports type 2.
        wifiBar.change("PLAY_INFO", "i_stream_type", 2); // Alexa plays, whose player offers the seek bar
        await(() -> wifiService.getConnectedDevices().get(0).streamType == 2);
        AlexaPlayerFragment player = open(ScreenId.PLAYER_WIFI);
        // Once the slider's max equals the bar's i_duration, slider and bar share units, so
        // dragging to 60000 must set both to 60000.
        await(() -> player.binding.seekBar.getMax() == wifiBar.get("PLAY_INFO", "i_duration").getAsInt());
        Screens.drag(player.binding.seekBar, 60000);
        await(() -> wifiBar.get("PLAY_INFO", "i_position").getAsInt() == 60000 && player.binding.seekBar.getProgress() == 60000);
    }
}
