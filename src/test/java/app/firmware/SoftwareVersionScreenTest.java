/*
 * Opens the software version screen of a paired Bluetooth bar through AndroidHost and checks two
 * outcomes of its update search. openVersionScreen grants the permissions, stores a preference,
 * pairs the bar, launches the Bluetooth home, connects it and starts NormalFragmentActivity with
 * the version screen's id. One test lets the search fail against a stopped server; the other
 * serves newer firmware with external storage removed and taps the update button.
 * ShadowTaskActivity is installed through Config for every activity the tests start.
 */
package app.firmware;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.audio2.ScreenId;
import app.home.DeviceInfo;
import app.softwareupdate.SoftwareUpdateDoneFragment;
import standin.bluetooth.SppSoundBar;
import standin.web.CdnServer;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class SoftwareVersionScreenTest {

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    /** The home of the paired bar, then its software version screen. */
    private static AndroidHost openVersionScreen() {
        AndroidHost host = new AndroidHost(System.out, new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        // commit() writes the preference synchronously, so it is stored before the home launches.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("hide_notification_permission", true).commit();
        SppSoundBar bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        host.launch(new Intent().putExtra("home_fragment_type", ScreenId.BT).putExtra("key_device", new DeviceInfo(bar.getDevice())), HomeActivity.class);
        // Taps Connect only when the bar is not linked yet; both paths then await the link.
        if (!bar.isLinked()) {
            host.tap(host.top().getString(R.string.connect));
        }
        SppSoundBar.await(bar::isLinked);
        host.settle();

        // The version screen is opened on top of the home, from the activity the host reports as
        // top.
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", ScreenId.SOFTWARE_VERSION_INFO_FOR_UPDATE_BT));
        host.settle();
        return host;
    }

    @Test
    public void withTheServerStoppedTheScreenEndsItsSearchWithoutAnUpdate() throws Exception {
        CdnServer cdn = new CdnServer().start();
        System.setProperty("lgsoundbar.cdn.url", cdn.url());
        System.setProperty("lgsoundbar.server.url", cdn.url());
        // Starting then stopping the server yields a URL where nothing listens, so the screen's
        // requests fail.
        cdn.stop();
        AndroidHost host = openVersionScreen();
        assertTrue(host.texts().contains(host.top().getString(R.string.ui_caption_firmware_update_latest_updated)));
        // The screen must show the latest-version caption and no longer show the finding-update
        // text.
        assertFalse(host.texts().contains(host.top().getString(R.string.device_popup_wifi_finding_update)));
    }

    @Test
    public void withoutStorageTheUpdateShowsTheMemoryNoticeInsteadOfTheUpdateScreen() throws Exception {
        CdnServer cdn = new CdnServer().start();
        System.setProperty("lgsoundbar.cdn.url", cdn.url());
        System.setProperty("lgsoundbar.server.url", cdn.url());
        cdn.put("SN5", "MAIN", "NB9.506.00200", "SN5_MAIN.bin", CdnServer.firmwareImage("NB9.506.00200", 1000), "", "");
        // External storage is marked removed before the screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AndroidHost host = openVersionScreen();
        // The first button is awaited until enabled, since a click before that would not start the
        // update.
        SppSoundBar.await(() -> host.top().findViewById(R.id.first_button).isEnabled());
        host.top().findViewById(R.id.first_button).performClick();
        host.settle();
        // The result is a SoftwareUpdateDoneFragment among the top activity's fragments, not a new
        // screen.
        assertTrue(((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SoftwareUpdateDoneFragment));
        cdn.stop();
    }
}
