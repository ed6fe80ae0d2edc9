/*
 * Drives the step in which the phone, already on a home network, joins the speaker's own network
 * and hands the home network's name and password to the speaker. join sets the connection info and
 * DHCP gateway on Robolectric's WifiManager shadow and broadcasts a connectivity change, so the
 * app sees a network switch. The test joins Home before setup starts, then joins the speaker's
 * network and has the bar announce itself until it holds a session. After Next, a typed password
 * and Connect, the test settles until the bar's SHARE_AP_INFO holds Home, then checks the password
 * and that ConnectWaitFragment is the newest fragment.
 */
package app.setup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import app.setup.wifi3.ConnectWaitFragment;
import start.AndroidHost;
import start.ShadowTaskActivity;
import standin.wifi.WifiSoundBar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class ConnectingFragmentTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private WifiSoundBar bar;

    @After
    public void tearDown() throws Exception {
        bar.stop();
    }

    /** The phone joins the network of that name, whose gateway is this machine, and Android tells the app. */
    private void join(String ssid) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // The broadcast carries the active NetworkInfo as its extra, so receivers of
        // CONNECTIVITY_ACTION see the network just set.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()));
    }

    @Test
    public void onTheSpeakersNetworkTheHomeNetworkIsHandedToItThenTheWaitBegins() throws Exception {
        // commit stores the flag synchronously, so setup starts without the agreement screen.
        app.getSharedPreferences("shared_preference", 0).edit().putBoolean("key_agreement_activity_enabled", false).commit();
        bar = new WifiSoundBar("7c1e-standin-bar", "LG_Speaker_Bar").start();
        AndroidHost host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        host.grant(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // Joining before the launch means setup starts while the phone is on Home, which is the
        // name later expected on the bar.
        join("Home");
        host.launch(new Intent().putExtra("key_setup_step", 3), SetupFragmentActivity.class);

        join("LG_Speaker_1A2B");
        // The bar announces itself again each round until the app opens a session with it, for at
        // most 100 rounds.
        for (int i = 0; i < 100 && bar.sessions() == 0; i++) {
            bar.announce(app);
            host.settle();
        }
        // Next leads to the password screen, whose password_edit field is filled directly before
        // Connect is tapped.
        host.tap("Next");
        ((EditText) host.top().findViewById(R.id.password_edit)).setText("secret123");
        host.tap("Connect");
        // The loop stops as soon as the ssid arrives; after 200 rounds the assertion that follows
        // reports what the bar holds.
        for (int i = 0; i < 200 && !"Home".equals(bar.get("SHARE_AP_INFO", "s_ssid").getAsString()); i++) {
            host.settle();
        }
        assertEquals("Home", bar.get("SHARE_AP_INFO", "s_ssid").getAsString());
        assertEquals("secret123", bar.get("SHARE_AP_INFO", "s_pwd").getAsString());
        List<Fragment> pages = ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments();
        // After the hand-over, the newest fragment must be the wait screen.
        assertTrue(pages.get(pages.size() - 1) instanceof ConnectWaitFragment);
    }
}
