/*
 * Walks a new user to the password step of a WifiSoundBar's setup, by the same pickNewBar route
 * and shared id as NewBarSetupTest. It then enters a password that differs from the one the
 * BleSetupPeripheral expects. The host settles until a visible ConnectFailFragment appears, for at
 * most 100 rounds. The test then checks the error event stored for the guide, that the peripheral
 * did not join, and that the bar is not listening.
 */
package app.setup4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import app.Sessions;
import app.device2.PrefsStore;
import app.errorlog.ErrorEventName;
import app.setup.wifi3.ConnectFailFragment;
import shadows.ShadowRxBleClient;
import standin.wifi.BleSetupPeripheral;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** A new user sets up a Wi-Fi bar that waits for setup and gives the wrong password for the phone's network. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class NewBarWrongPasswordTest {

    private static final String BAR_UUID = "5f0e9c1a-standin-bar";

    private final AndroidHost host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
    private final WifiSoundBar bar = new WifiSoundBar(BAR_UUID, "Sound Bar");
    private final BleSetupPeripheral peripheral = new BleSetupPeripheral("00:11:22:33:44:66", "home", "secret123", BAR_UUID, bar);

    @Before
    public void setUp() {
        Sessions.pickNewBar(host, peripheral, bar);
    }

    @After
    public void tearDown() throws Exception {
        // The static standIn is cleared so that this peripheral does not serve BLE requests in
        // later tests.
        ShadowRxBleClient.standIn = null;
        bar.stop();
    }

    @Test
    public void aWrongPasswordLeadsToTheConnectFailGuide() {
        // This differs from the secret123 the peripheral was built with, so the join has to fail.
        host.type("wrong-pass");
        host.tap("Connect");
        for (int i = 0; i < 100 && !guideShown(); i++) {
            host.settle();
        }

        assertTrue(guideShown());
        // The error event is read from PrefsStore's static field and must be the password failure.
        assertEquals(ErrorEventName.CONNECT_FAIL_PASSWORD_4_1, PrefsStore.errorEventForGuide);
        assertFalse(peripheral.isJoined());
        // After the failed join, neither the peripheral nor the bar may have moved on to the
        // network.
        assertFalse(bar.isListening());
    }

    private boolean guideShown() {
        // A ConnectFailFragment that is added but not visible does not count; only a visible one
        // ends the wait.
        return ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof ConnectFailFragment && fragment.isVisible());
    }
}
