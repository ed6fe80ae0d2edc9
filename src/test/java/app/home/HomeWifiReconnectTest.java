/*
 * Drives the Wi-Fi home screen through its bar going away and coming back. setUp grants
 * permissions, stores two shared-preference flags and starts the Wi-Fi bar, and tearDown stops
 * that bar. The test binds the app's Wi-Fi service, waits for it to connect a device and opens the
 * home. It then stops the bar, changes its volume while it is off and restarts it, expecting first
 * the device search fragment and then the home with the new volume. The helpers read the host's
 * top activity on every call, because the top activity changes as the screens switch.
 */
package app.home;

import static org.junit.Assert.assertTrue;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.Sessions;
import app.devicesetup.DeviceSearchFragment;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The Wi-Fi home while its bar is switched off and on again: one test, as the stand-in bar holds a fixed port. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class HomeWifiReconnectTest {

    private AndroidHost host;
    private WifiSoundBar bar;

    @Before
    public void setUp() throws Exception {
        host = new AndroidHost(System.out, new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        // commit writes the flags synchronously, so they are stored before the bar starts and
        // before any screen reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("hide_notification_permission", true)
                .putBoolean("key_agreement_activity_enabled", false).commit();
        bar = Sessions.startWifiBar();
    }

    @After
    public void tearDown() throws Exception {
        Sessions.stopWifiBar(bar);
    }

    @Test
    public void theHomeShowsTheBarGoneWhileItIsOffAndItsStateOnceItIsBack() throws Exception {
        WiFiDeviceService service = Sessions.bind(host, WiFiDeviceService.class);
        service.startDiscovery();
        // The home is opened only once discovery has connected a device, because openWifiHome is
        // handed this service.
        await(() -> !service.getConnectedDevices().isEmpty());
        Sessions.openWifiHome(host, service);
        // The volume text reaching 12 shows that the home has taken in the bar's state from the
        // discovery answer.
        host.meanwhile(() -> bar.answerDiscovery(RuntimeEnvironment.getApplication()));
        await(() -> text(R.id.volume_text).equals("12"));

        bar.stop();
        // The volume changes while the bar is stopped, so the screen can show 9 only if it reads
        // the bar again after the restart.
        bar.change("SPK_LIST_VIEW_INFO", "i_vol", 9);
        whileTheUserWaits(() -> shows(DeviceSearchFragment.class));

        bar.start();
        whileTheUserWaits(() -> shows(AppSettings.class) && text(R.id.volume_text).equals("9"));
        bar.change("SPK_LIST_VIEW_INFO", "i_vol", 7);
        await(() -> text(R.id.volume_text).equals("7"));
    }

    /** Runs the app, as it does while the user looks at it, until the condition holds. */
    private void whileTheUserWaits(BooleanSupplier condition) {
        // The deadline is 60 seconds of wall time; each pass that finds the condition false
        // settles the host once more, and the assertion fails the test once the time is up.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("the screen did not follow the bar", System.currentTimeMillis() < end);
            host.settle();
        }
    }

    private boolean shows(Class<? extends Fragment> type) {
        // Only a visible fragment of the given type counts; the cast expects the top activity to
        // be a FragmentActivity.
        return ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.isVisible());
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }
}
