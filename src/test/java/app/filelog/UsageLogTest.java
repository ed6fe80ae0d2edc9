/*
 * Checks that a Bluetooth session's usage logs reach a LogCollector, which first rejects the
 * upload and accepts it after one re-login. setUp grants the Bluetooth permissions, enables the
 * shadow adapter, starts the collector and points the app at its URL through a system property,
 * and only then pairs the SppSoundBar. The test connects the service, powers the bar off, and
 * inspects the collector's replies, logins and the first upload. tearDown unpairs every bar and
 * stops the collector.
 */
package app.filelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;

import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.soundbar.spp.ConnectionMessage.MessageType;
import standin.bluetooth.SppSoundBar;
import standin.web.LogCollector;

@RunWith(RobolectricTestRunner.class)
public class UsageLogTest {

    private static final String ADDRESS = "00:11:22:33:44:55";
    private SppSoundBar bar;
    private LogCollector collector;
    private final List<MessageType> messages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        collector = new LogCollector("US", "Seattle").start();
        // Set before the service is created in the test, so any read of the property during the
        // session finds the collector's URL.
        System.setProperty("lgsoundbar.logcollector.url", collector.url());
        bar = SppSoundBar.pair(ADDRESS, "LG SN5");
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
        collector.stop();
    }

    @Test
    public void theSessionsLogsReachTheCollectorAfterOneReLogin() {
        BluetoothDeviceService service = Robolectric.setupService(BluetoothDeviceService.class);
        service.registerSppUiListener2(message -> messages.add(message.type));
        // Runs the work queued on the main looper after the listener is registered, before the
        // connect request.
        ShadowLooper.idleMainLooper();
        service.connectSpp(ADDRESS);
        await(() -> messages.contains(MessageType.DEVICE_CONNECTED));
        // The upload is expected only after the bar powers off, so the next wait polls until the
        // collector holds at least one upload.
        bar.powerOff();
        await(() -> !collector.uploads().isEmpty());
        // The first reply is 401 and the second is 200: one rejected request, then success after
        // logging in again.
        assertEquals(Arrays.asList(401, 200), collector.replies().subList(0, 2));
        assertEquals(1, collector.logins().size());
        LogCollector.Upload upload = collector.uploads().get(0);
        assertEquals("USER", upload.fields.get("logType"));
        assertTrue(upload.files.containsKey("SOUNDBAR_state.txt"));
        // The bar's state file must carry NB9.505.00100, the version string that
        // FirmwareUpdateTest serves as already current.
        assertTrue(new String(upload.files.get("SOUNDBAR_state.txt")).contains("NB9.505.00100"));
    }
}
