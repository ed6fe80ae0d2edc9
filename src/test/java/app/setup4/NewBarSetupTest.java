/*
 * Walks a new user through setting up a WifiSoundBar that waits for setup, from the password
 * screen to the bar's home. Sessions.pickNewBar brings the host to the password step, using a
 * BleSetupPeripheral that shares the bar's id and holds the expected network name and password.
 * The test types the password, renames the bar and agrees, then checks three things: the password
 * the peripheral received, the name the bar stores, and the name shown on the home screen.
 */
package app.setup4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lge.media.lgsoundbar.home.HomeActivity;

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
import shadows.ShadowRxBleClient;
import standin.wifi.BleSetupPeripheral;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/**
 * A new user sets up a Wi-Fi bar that waits for setup: found over BLE, joined to the phone's network, named.
 * (The wrong password is in NewBarWrongPasswordTest: the app keeps the bars it found process-wide.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class NewBarSetupTest {

    /**
     * The peripheral and the bar are built with this same id, which ties the BLE device to the bar
     * on the network.
     */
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
    public void withThePasswordTheBarJoinsIsNamedAndItsHomeOpens() {
        host.type("secret123");
        host.tap("Connect");
        // Clear empties the name field before the new name is typed.
        host.tap("Clear");
        host.type("Living Room");
        host.tap("Confirm");
        host.tap("Agree");

        assertTrue(host.top() instanceof HomeActivity);
        // The password must have been written to the peripheral's PASSWORD characteristic
        // unchanged.
        assertEquals("secret123", peripheral.written(gatt.BleUuids.PASSWORD));
        assertEquals("Living Room", bar.get("SETTING_VIEW_INFO", "s_user_name").getAsString());
        // Searches the whole view tree of the home screen for the new name.
        assertNotNull(Screens.find(host.top().getWindow().getDecorView(), "Living Room"));
    }
}
