/*
 * Checks that a bar seen by the BLE scan and already on the phone's network is found there, and
 * that setup moves on to naming it. The WifiSoundBar is started and made to answer discovery while
 * the host runs, and the agreement screen is switched off. SetupFragmentActivity is then launched
 * at a setup step with a DeviceScanResult whose label equals the bar's id. The test settles until
 * the newest fragment is DeviceNameFragment, for at most 100 rounds, and then asserts it.
 */
package app.setup.wifi3;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import app.setup.devicename.DeviceNameFragment;
import ble.speaker.DeviceScanResult;
import start.AndroidHost;
import start.ShadowTaskActivity;
import standin.wifi.WifiSoundBar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class ScanFragmentTest {

    private final WifiSoundBar bar = new WifiSoundBar("61c4-standin-bar", "Den", 0);

    @After
    public void tearDown() throws Exception {
        // The bar is stopped after each test, even when the assertion failed.
        bar.stop();
    }

    @Test
    public void aScannedBarAlreadyOnTheNetworkIsFoundThereAndNamedNext() throws Exception {
        AndroidHost host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        bar.start();
        // Passing the reply through host.meanwhile lets the bar answer the app's discovery while
        // the scan screen is searching.
        host.meanwhile(() -> bar.answerDiscovery(RuntimeEnvironment.getApplication()));
        // apply updates the in-memory preferences at once, so the launch already reads false and
        // skips the agreement screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("key_agreement_activity_enabled", false).apply();
        host.grant(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        DeviceScanResult scanned = new DeviceScanResult("00:11:22:33:44:55", "LG_Speaker_Den_1A2B", -50, null);
        // The label is the same id the WifiSoundBar was built with, which links the scanned result
        // to the bar that answers on the network.
        scanned.setLabel("61c4-standin-bar");
        host.launch(new Intent().putExtra("key_setup_step", 6).putExtra("key_scanned_device", scanned), SetupFragmentActivity.class);

        List<Fragment> pages = ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments();
        // the scan's search may outlast one quiet spell on a loaded machine
        for (int i = 0; i < 100 && !(pages.get(pages.size() - 1) instanceof DeviceNameFragment); i++) {
            host.settle();
            // The fragment list is read again each round, because the top activity and its
            // fragments can change while settling.
            pages = ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments();
        }
        assertTrue(pages.get(pages.size() - 1) instanceof DeviceNameFragment);
    }
}
