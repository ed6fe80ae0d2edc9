/*
 * Drives the bar's two- and three-choice Bluetooth settings rows and the recovery of hidden home
 * cards through real screens, then checks both the bar's state and the marked choice. Each test
 * pairs a bar model by name, connects the Bluetooth service and opens one settings screen by its
 * screen id. It clicks a choice inside a row and polls with await until the bar and the redrawn
 * row agree. Pairings are shared state, so tearDown unpairs them before the next test.
 */
package app.adapter;

import static org.junit.Assert.assertTrue;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SupportFlag;
import com.lge.media.lgsoundbar.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import app.Screens;
import app.Sessions;
import app.adapter.SettingItem.SettingItemType;
import app.audio2.ScreenId;
import app.home.DeviceInfo;
import standin.bluetooth.SppSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The Bluetooth settings rows of two or three choices (multi-pairing, LED display, rear output) and the home cards, against the stand-in bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class BluetoothChoiceSettingsTest {

    /**
     * One address serves both for pairing the bar and for connecting the service to it.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private AndroidHost host;
    private SppSoundBar bar;

    @Before
    public void setUp() {
        // Host output is thrown away, because no test here reads what the host logs.
        host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        // Permissions are granted before anything connects, so the app's permission checks pass.
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        // Pairings outlive a test unless removed here, and the next test's pair would meet the old
        // bar.
        SppSoundBar.unpairAll();
    }

    /** The bar paired and connected, its second feature list (the LED display among them) known, then one of its settings screens. */
    private void open(String name, ScreenId screen) {
        bar = SppSoundBar.pair(ADDRESS, name);
        BluetoothDeviceService service = Sessions.connectBluetooth(host, ADDRESS);
        // The screen is started only once the connection reports the LED display flag, so it is
        // built from the full feature list.
        await(() -> service.getSppManager().getConnection(0).getDeviceInfo().hasNotify(SupportFlag.LED_DISPLAY));
        // The screen to show travels as the base_normal_fragment_type extra, which
        // NormalFragmentActivity reads.
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", screen));
        host.settle();
    }

    private View row(int title) {
        return Screens.row(host.top(), host.top().getString(title));
    }

    /**
     * Casts the view with id choice inside the titled row, so the id must name a CompoundButton in
     * that row.
     */
    private boolean checked(int title, int choice) {
        return ((CompoundButton) row(title).findViewById(choice)).isChecked();
    }

    private void click(View view) {
        view.performClick();
        // Settling after the click lets the work the click posted run before anything is read.
        host.settle();
    }

    @Test
    public void multiPairingChoiceReachesTheBarAndIsMarked() {
        open("LG SN5", ScreenId.ETC_SETTING_BT);
        int title = SettingItemType.MULTI_PAIRING_MODE.getNameResId();
        // The first option starts marked, and clicking the row's container moves the choice to the
        // second option.
        assertTrue(checked(title, R.id.first_option));
        click(row(title).findViewById(R.id.container_layout));
        // Polls until both sides agree: the bar in multi-pairing mode and the row redrawn with its
        // second option marked.
        await(() -> bar.isMultiPairing() && checked(title, R.id.second_option));
    }

    @Test
    public void ledDisplayChoiceReachesTheBarAndIsMarked() {
        open("LG SN5", ScreenId.ETC_SETTING_BT);
        // Tapping the LED display row opens the list of its states, where AUTO_OFF is one titled
        // row.
        click(row(SettingItemType.LED_DISPLAY.getNameResId()));
        int title = SettingItem.LedDisplayStateText.AUTO_OFF.getNameResId();
        assertTrue(checked(title, R.id.auto_radio));
        click(row(title).findViewById(R.id.dongle_layout));
        // The bar is expected to report LED display 1 after the dongle choice.
        await(() -> bar.getLedDisplay() == 1 && checked(title, R.id.dongle_radio));
    }

    @Test
    public void rearOutputChoiceReachesTheBarAndIsMarked() {
        open("LG SN5", ScreenId.SPEAKER_SETTING_BT);
        int title = SettingItemType.REAR_SPEAKER_OUTPUT.getNameResId();
        assertTrue(checked(title, R.id.first_option));
        click(row(title).findViewById(R.id.container_layout));
        // Rear output starts on, and the second option turns it off on the bar.
        await(() -> !bar.isRearOutput() && checked(title, R.id.second_option));
    }

    @Test
    public void aRecoveredCardShowsOnHomeAgain() {
        // Hides the speaker setting card and the notification-permission prompt up front; commit
        // writes at once, so the screen sees both values when it opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit()
                .putBoolean("key_visible_speaker_setting", false).putBoolean("hide_notification_permission", true).commit();
        open("LG SC9S", ScreenId.APP_SETTING_BT);
        // The recover-card row opens the list of cards, where tapping the item layout turns the
        // speaker setting card back on.
        click(row(SettingItemType.RECOVER_HOME_CARD.getNameResId()));
        click(row(SettingItemType.HOME_SPEAKER_SETTING.getNameResId()).findViewById(R.id.item_layout));
        assertTrue(Screens.find(row(SettingItemType.HOME_SPEAKER_SETTING.getNameResId()), CompoundButton.class).isChecked());
        // Home is launched for this bar's device on the Bluetooth home tab, and the speaker setup
        // card must appear there again.
        host.launch(new Intent().putExtra("home_fragment_type", ScreenId.BT).putExtra("key_device", new DeviceInfo(bar.getDevice())), HomeActivity.class);
        await(() -> row(R.string.speaker_setup) != null);
    }
}
