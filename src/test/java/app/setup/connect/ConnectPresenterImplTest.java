/*
 * Checks what happens when a returning user agrees on the start screen: the app tries to reconnect
 * to the bar saved as the last one connected. setUp grants Bluetooth, notification and location
 * permissions, pairs an SppSoundBar, and stores its address under the last-connected preference
 * key so the launch finds it. startAndAgree then settles the host until HomeActivity is on top or
 * a dialog shows, and the two tests tell these outcomes apart.
 */
package app.setup.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.lge.media.lgsoundbar.R;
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

import app.audio2.ScreenId;
import app.home.DeviceInfo;
import standin.bluetooth.SppSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class ConnectPresenterImplTest {

    private static final String ADDRESS = "00:11:22:33:44:55";

    @After
    public void tearDown() {
        // Unpairing after each test keeps the paired bar out of the next one.
        SppSoundBar.unpairAll();
    }

    private final AndroidHost host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
    private SppSoundBar bar;

    /** A user who has used the bar before starts the app and agrees on the start screen. */
    private void startAndAgree() {
        host.launch();
        host.tap("Agree");
        // The loop stops early on either outcome; after 100 rounds it gives up and leaves the
        // assertions to fail.
        for (int i = 0; i < 100 && !(host.top() instanceof HomeActivity) && host.showingDialog() == null; i++) {
            host.settle();
        }
    }

    @Before
    public void setUp() {
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        bar = SppSoundBar.pair(ADDRESS, "LG SN5");
        // commit writes synchronously, so the address is stored before the app launches.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit()
                .putString("pref_key_last_connected_device_address", ADDRESS).commit();
    }

    @Test
    public void agreeingConnectsTheLastBarAndOpensItsHome() {
        startAndAgree();
        assertTrue(host.top() instanceof HomeActivity && bar.isLinked());
        // Home must open on the Bluetooth screen for the device whose address was saved.
        assertEquals(ScreenId.BT, host.top().getIntent().getSerializableExtra("home_fragment_type"));
        assertEquals(ADDRESS, ((DeviceInfo) host.top().getIntent().getParcelableExtra("key_device")).getBluetoothAddress());
    }

    @Test
    public void theLastBarSwitchedOffShowsTheConnectionError() {
        // With the bar powered off the link cannot succeed, so the error title has to appear among
        // the screen's texts instead of home.
        bar.powerOff();
        startAndAgree();
        assertTrue(host.texts().contains(host.top().getString(R.string.soundbar_srl_connection_error_title)));
    }
}
