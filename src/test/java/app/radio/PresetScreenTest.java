/*
 * Tests the radio screens over Wi-Fi and over Bluetooth: storing presets, selecting, deleting and
 * clearing them, plus tuning and the FM mode. Each test opens one radio through openWifiRadio or
 * openBluetoothRadio, which connect a bar, switch it to FM, open the matching screen and wait for
 * the preset list to show its first rows. The shared helpers then act on whichever screen is on
 * top and check each result both on the bar, through the supplier or field for that transport, and
 * on the screen. tearDown always unpairs the Bluetooth bars, and it stops the Wi-Fi side only when
 * bar was set.
 */
package app.radio;

import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import app.Screens;
import app.Sessions;
import app.audio2.ScreenId;
import standin.bluetooth.SppSoundBar;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The radio presets and tuner over each transport against the stand-in bars playing FM. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class PresetScreenTest {

    private final AndroidHost host = new AndroidHost(System.out, new File("target/test-screens"));
    /**
     * bar and service belong to the Wi-Fi tests and sppBar to the Bluetooth ones; only the fields
     * of the opened transport are set.
     */
    private WifiSoundBar bar;
    private WiFiDeviceService service;
    private SppSoundBar sppBar;

    @After
    public void tearDown() throws Exception {
        SppSoundBar.unpairAll();
        // Bluetooth tests never set bar, so this skips the Wi-Fi cleanup for them;
        // service.onDestroy runs before its bar is stopped.
        if (bar != null) {
            service.onDestroy();
            Sessions.stopWifiBar(bar);
        }
    }

    /** The radio of the Wi-Fi bar, switched to FM from its remote. */
    private void openWifiRadio() throws Exception {
        bar = Sessions.startWifiBar();
        bar.change("SPK_LIST_VIEW_INFO", "i_curr_func", 17); // FM, from the bar's remote
        bar.change("FUNC_VIEW_INFO", "i_curr_func", 17);
        // Both function fields are set before connecting, so the app's first state already has the
        // bar on FM.
        service = Sessions.connectWifi(host, bar);
        open(ScreenId.RADIO_WIFI);
        // The Wi-Fi radio counts as ready once its list shows one row, against two rows for the
        // Bluetooth radio below.
        await(() -> rows() == 1);
    }

    /** The radio of the paired bar, switched to FM from its remote. */
    private void openBluetoothRadio() {
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        sppBar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        // The input is changed after the connection and settled before the screen opens, so the
        // radio screen starts on the new input.
        Sessions.connectBluetooth(host, sppBar.address);
        sppBar.selectInput(0x81);
        host.settle();
        open(ScreenId.RADIO_BT);
        await(() -> rows() == 2);
    }

    private void open(ScreenId screen) {
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", screen));
        host.settle();
    }

    @Test
    public void wifiPresetStoredOnThePhoneIsListedAndOnTheBar() throws Exception {
        openWifiRadio();
        host.top().findViewById(R.id.share_button).performClick();
        // Sharing stores the current station as a new preset, so the bar's used count and the list
        // both go from one to two.
        await(() -> bar.get("RADIO_VIEW_INFO", "i_preset_used_cnt").getAsInt() == 2 && rows() == 2);
    }

    @Test
    public void wifiPresetsAreSelectedDeletedAndClearedOnTheBar() throws Exception {
        openWifiRadio();
        host.top().findViewById(R.id.share_button).performClick(); // the station stored again, as P02
        await(() -> rows() == 2);
        // Selecting P02 must set the bar's current preset number to 2 and mark that row as
        // selected.
        presetRow("P02", R.id.row_layout).performClick(); // select
        await(() -> bar.get("RADIO_VIEW_INFO", "o_curr_radio").getAsJsonObject().get("i_preset_no").getAsInt() == 2
                && presetRow("P02", R.id.row_layout).isSelected());
        deleteAndClear(() -> bar.get("RADIO_VIEW_INFO", "i_preset_used_cnt").getAsInt());
    }

    @Test
    public void bluetoothPresetsAreSelectedDeletedAndClearedOnTheBar() {
        openBluetoothRadio();
        presetRow("P02", R.id.row_layout).performClick(); // select
        // The bar's frequency of 10170 must show on screen as 101.7.
        await(() -> sppBar.getFrequency() == 10170 && frequency().equals("101.7") && presetRow("P02", R.id.row_layout).isSelected());
        deleteAndClear(() -> sppBar.getPresets().size());
    }

    @Test
    public void wifiTunerTunesSeeksAndSwitchesToMono() throws Exception {
        openWifiRadio();
        View next = host.top().findViewById(R.id.next_button);
        // A down followed at once by an up counts as a single step; the Wi-Fi frequency strings
        // keep two decimals, so 87.60 is compared as text on both the bar and the screen.
        Screens.touch(next, MotionEvent.ACTION_DOWN); // a step up
        Screens.touch(next, MotionEvent.ACTION_UP);
        await(() -> barFrequency().equals("87.60") && frequency().equals("87.60"));
        Screens.touch(next, MotionEvent.ACTION_DOWN); // held: seeks up to the next station
        await(() -> barFrequency().equals("88.10") && frequency().equals("88.10"));
        Screens.touch(next, MotionEvent.ACTION_UP);
        // On Wi-Fi, mono is read from the bar's i_fm_mode field.
        mono(() -> bar.get("RADIO_VIEW_INFO", "i_fm_mode").getAsInt() == 1);
    }

    @Test
    public void bluetoothTunerTunesSeeksAndSwitchesToMono() throws Exception {
        openBluetoothRadio();
        View next = host.top().findViewById(R.id.next_button);
        Screens.touch(next, MotionEvent.ACTION_DOWN); // a step up
        Screens.touch(next, MotionEvent.ACTION_UP);
        await(() -> sppBar.getFrequency() == 9860 && frequency().equals("98.6"));
        Screens.touch(next, MotionEvent.ACTION_DOWN); // held: seeks up until let go
        // The release waits until the bar has received a frame with 0x0F at index 3, then waits
        // 300 ms more before the up is sent, so the frequency ends above 9860.
        await(() -> sppBar.getReceived().stream().anyMatch(f -> f[3] == 0x0F));
        Thread.sleep(300);
        Screens.touch(next, MotionEvent.ACTION_UP);
        // The screen shows the bar's integer frequency with one decimal: 9880 gives 9880/100 = 98
        // and 9880%100/10 = 8, so "98.8".
        await(() -> sppBar.getFrequency() > 9860 && frequency().equals(sppBar.getFrequency() / 100 + "." + sppBar.getFrequency() % 100 / 10));
        mono(() -> !sppBar.isStereo());
    }

    /** The FM mode dialog from the toolbar: mono picked reaches the bar and is checked. */
    private void mono(BooleanSupplier barMono) {
        View mode = host.top().findViewById(R.id.menu_button);
        // The click waits until the menu button is shown.
        await(mode::isShown);
        mode.performClick();
        host.settle();
        // The dialog is looked up again for the check, and option_one must be checked once
        // second_row has been clicked.
        host.showingDialog().findViewById(R.id.second_row).performClick();
        await(() -> barMono.getAsBoolean() && ((RadioButton) host.showingDialog().findViewById(R.id.option_one)).isChecked());
    }

    /** P01 deleted from its row, then all presets cleared, each confirmed. */
    private void deleteAndClear(IntSupplier barPresets) {
        // Each removal is confirmed with OK, and each step is checked on both the bar's preset
        // count and the list: from two, to one, then to zero.
        presetRow("P01", R.id.action_button).performClick();
        host.tap(host.top().getString(R.string.ok));
        await(() -> barPresets.getAsInt() == 1 && rows() == 1);
        // Clearing starts from save_button and is confirmed in the same way as the delete.
        host.top().findViewById(R.id.save_button).performClick();
        host.tap(host.top().getString(R.string.ok));
        await(() -> barPresets.getAsInt() == 0 && rows() == 0);
    }

    private View presetRow(String number, int id) {
        // Finds the row by its preset number text and returns that row's child with the given id.
        return Screens.row(host.top(), number).findViewById(id);
    }

    private String barFrequency() {
        return bar.get("RADIO_VIEW_INFO", "o_curr_radio").getAsJsonObject().get("s_freq").getAsString();
    }

    private String frequency() {
        return ((TextView) host.top().findViewById(R.id.hint_text)).getText().toString();
    }

    private int rows() {
        RecyclerView list = host.top().findViewById(R.id.item_list);
        // A missing list or a list with no adapter counts as zero rows, so rows can be polled
        // while the screen is still opening.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
