package app.wifi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import com.lge.media.lgsoundbar.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import app.home.DeviceInfo;
import start.AndroidHost;
import start.ShadowTaskActivity;
import standin.wifi.WifiSoundBar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class ConnectWifiFragmentTest {

    /**
     * The bar is built in a field initialiser, so tear-down can stop it even if the test fails
     * early.
     */
    private final WifiSoundBar bar = new WifiSoundBar("9d2f-standin-bar", "Living Room", 0);

    @After
    public void tearDown() throws Exception {
        bar.stop();
    }

    @Test
    public void theOpenByAddressLinkOpensTheHomeOfTheBarAtThatAddress() throws Exception {
        AndroidHost host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        bar.start();
        // Discovery answers are handed to the host's meanwhile hook, so they can come while the
        // launch below runs.
        host.meanwhile(() -> bar.answerDiscovery(RuntimeEnvironment.getApplication()));
        // apply() updates the in-memory preferences at once, so the launch below already sees the
        // flag off.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("key_agreement_activity_enabled", false).apply();
        host.grant(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // The loopback address is passed as the extra, and it is the address the home screen's
        // device must carry.
        host.launch(new Intent("com.lge.media.lgsoundbar.HOME").putExtra("ip_address", "127.0.0.1"));
        assertTrue(host.top() instanceof HomeActivity);
        // The home activity must receive a device whose Wi-Fi address is the one passed in.
        assertEquals("127.0.0.1", ((DeviceInfo) host.top().getIntent().getParcelableExtra("key_device")).getWifiAddress());
    }
}
