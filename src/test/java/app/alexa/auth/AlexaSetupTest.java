/*
 * Signs a Wi-Fi bar with a built-in voice assistant in and out from that assistant's settings row.
 * setUp starts the bar with assistants enabled, connects, opens the Wi-Fi home and taps through
 * settings to the misc settings screen. The test checks the sign-in data handed to the bar's
 * AVS_AUTH_DATA section, then reopens the row and signs out. Which page shows is read from the
 * fragment in the main container.
 */
package app.alexa.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import app.Screens;
import app.Sessions;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** Alexa on a bar that has it built in, from the Alexa row of the bar's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class AlexaSetupTest {

    private WifiSoundBar bar;
    private AndroidHost host;
    private WiFiDeviceService service;

    @Before
    public void setUp() throws Exception {
        // The bar is started with its assistants enabled, so the settings offer the assistant row.
        bar = Sessions.startWifiBar().assistants();
        host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        service = Sessions.connectWifi(host, bar);
        // Reaches the misc settings by the same taps a user makes, starting on the Wi-Fi home.
        Sessions.openWifiHome(host, service);
        host.tap(host.top().getString(R.string.settings));
        host.tap(host.top().getString(R.string.etc_setting));
    }

    @After
    public void tearDown() throws Exception {
        service.onDestroy();
        Sessions.stopWifiBar(bar);
    }

    private Fragment shown() {
        // The fragment in main_fragment is the page now shown, used to tell the sign-in and
        // confirm pages apart.
        return ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private void openAlexa() {
        Screens.row(host.top(), host.top().getString(R.string.amazon_alexa)).performClick();
        host.settle();
    }

    @Test
    public void signingInHandsTheAuthDataToTheBarAndTheNextVisitOffersSignOut() {
        openAlexa();
        host.tap(host.top().getString(R.string.next));
        // Polls until the bar holds an auth code and the sign-in page is on screen, as both happen
        // asynchronously.
        await(() -> bar.get("AVS_AUTH_DATA", "s_auth_code") != null && shown() instanceof LoginFragment);
        assertTrue(bar.get("AVS_AUTH_DATA", "s_auth_code").getAsString().startsWith("AN"));
        assertEquals("amzn://com.lge.media.lgsoundbar", bar.get("AVS_AUTH_DATA", "s_rd_uri").getAsString());
        assertTrue(bar.get("AVS_AUTH_DATA", "s_client_id").getAsString().startsWith("amzn1.application-oa2-client."));
        // The account the bar receives must equal the code challenge in the bar's AVS_META_DATA
        // section.
        assertEquals(bar.get("AVS_META_DATA", "s_code_challenge").getAsString(), bar.get("AVS_AUTH_DATA", "s_account").getAsString());

        // Cancels out and reopens the row, to see what a second visit offers once signed in.
        host.tap(host.top().getString(R.string.cancel));
        openAlexa();
        // A signed-in bar leads to the confirm page, which offers sign-out.
        await(() -> shown() instanceof ConfirmFragment);
        host.tap(host.top().getString(R.string.amazon_alexa_logout));
        // Signing out must end the session reported in the bar's meta data.
        await(() -> !bar.get("AVS_META_DATA", "b_session_status").getAsBoolean());
    }
}
