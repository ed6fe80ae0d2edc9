/*
 * Exercises the Bluetooth service's firmware and model-picture checks against a paired SppSoundBar
 * and one CdnServer that answers both the CDN and the server URL properties. setUp starts the
 * server, pairs the bar, creates the service and records the type of every SPP UI message it
 * sends. connect() links the bar and returns the device info that the other checks poll. Tests put
 * firmware or a picture on the server and then await the device's task state, the updatable count,
 * a notification, the bar's flashed image or a saved file. tearDown unpairs the bars and stops the
 * server.
 */
package app.firmware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.soundbar.spp.ConnectionMessage.MessageType;
import device.BluetoothDevice2;
import standin.bluetooth.SppSoundBar;
import standin.web.CdnServer;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    private static final String ADDRESS = "00:11:22:33:44:55";
    private SppSoundBar bar;
    private CdnServer cdn;
    private BluetoothDeviceService service;
    private final List<MessageType> messages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        cdn = new CdnServer().start();
        System.setProperty("lgsoundbar.cdn.url", cdn.url());
        // Both URLs point at the same server, so firmware files, version checks and posted logs
        // are all served and recorded by cdn.
        System.setProperty("lgsoundbar.server.url", cdn.url());
        bar = SppSoundBar.pair(ADDRESS, "LG SN5");
        service = Robolectric.setupService(BluetoothDeviceService.class);
        service.registerSppUiListener2(message -> messages.add(message.type));
        // Runs the main-looper work posted during service setup before any test connects.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
        cdn.stop();
    }

    private BluetoothDevice2 connect() {
        service.connectSpp(ADDRESS);
        await(() -> messages.contains(MessageType.DEVICE_CONNECTED));
        // Connection 0 is the only one, because setUp pairs a single bar.
        return service.getSppManager().getConnection(0).getDeviceInfo();
    }

    /** The app's queries after connecting are answered, as before a user reaches the update screen. */
    private void settle() throws InterruptedException {
        // Repeats in 500 ms steps until two counts of the bar's received messages match, e.g. 12
        // then 15 loops again, 15 then 15 ends; idling the looper in between lets the app send its
        // next query.
        int seen;
        do {
            seen = bar.getReceived().size();
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
        } while (seen != bar.getReceived().size());
    }

    @Test
    public void anOlderFirmwareIsDownloadedAndSentToTheBar() throws Exception {
        byte[] image = CdnServer.firmwareImage("NB9.506.00200", 1000);
        // Serves a version newer than the bar's NB9.505.00100, with an English release note that
        // the test later reads back from the firmware list.
        cdn.put("SN5", "MAIN", "NB9.506.00200", "SN5_MAIN.bin", image, "en", "Better sound");
        BluetoothDevice2 device = connect();
        // Exactly one firmware entry must be updatable before the download is requested.
        await(() -> device.getUpdatableCount() == 1);
        settle();
        assertEquals("Better sound", device.getUpdatableFirmwareList().get(0).getContentsMap().get("en"));
        service.requestDownloadFirmware2(device);
        // Flashing is observed when the bar reports the served version; its flashed bytes must
        // then equal the image byte for byte.
        await(() -> "NB9.506.00200".equals(bar.getFirmwareVersion()));
        assertArrayEquals(image, bar.getFlashedImage());
        await(() -> service.getFirmwareUpdateState() == BluetoothDeviceService.FirmwareUpdateState.COMPLETE);
        // The first two log posts the server receives carry the LOG values start and end, in that
        // order.
        assertEquals(Arrays.asList("start", "end"), Arrays.asList(cdn.logs().get(0).get("LOG"), cdn.logs().get(1).get("LOG")));
    }

    @Test
    public void anOlderFirmwareIsAnnouncedByANotification() {
        // Registers the component as an enabled notification listener in secure settings before
        // the connect.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners", "com.lge.media.lgsoundbar/app.Listener");
        cdn.put("SN5", "MAIN", "NB9.506.00200", "SN5_MAIN.bin", CdnServer.firmwareImage("NB9.506.00200", 1000), "", "");
        connect();
        android.app.NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        // The expected notification text is the model name, a spaced colon and the
        // update-available string.
        await(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> String.valueOf(n.extras.getCharSequence("android.text")).equals("SN5 : "
                + RuntimeEnvironment.getApplication().getString(com.lge.media.lgsoundbar.R.string.S_SOFTWARE_UPDATE_AVAILABLE))));
    }

    @Test
    public void aCurrentFirmwareOffersNoUpdate() {
        // Serves the version the bar already has, so the check completes with nothing to update.
        cdn.put("SN5", "MAIN", "NB9.505.00100", "SN5_MAIN.bin", CdnServer.firmwareImage("NB9.505.00100", 4000), "", "");
        BluetoothDevice2 device = connect();
        await(() -> device.getTaskState() == BluetoothDevice2.TaskState.COMPLETE);
        assertEquals(0, device.getUpdatableCount());
    }

    @Test
    public void withoutTheServerTheCheckFails() {
        // Stopping the server before connecting makes the check's requests fail, which must end in
        // TaskState FAIL with no updatable firmware.
        cdn.stop();
        BluetoothDevice2 device = connect();
        await(() -> device.getTaskState() == BluetoothDevice2.TaskState.FAIL);
        assertEquals(0, device.getUpdatableCount());
    }

    @Test
    public void theModelPictureIsFetchedOnceItIsNewer() throws Exception {
        BluetoothDevice2 device = connect();
        String model = device.getModelType().getModelName();
        // The bytes start with the PNG signature bytes, then filler; the test only compares them
        // with the saved file.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        cdn.putPicture(model, "3", png);
        service.requestModelImageVersionCheck(device);
        // Both the pending task's completion and the firmware info are awaited before the transfer
        // is cancelled.
        await(() -> device.getPendingTaskState() == BluetoothDevice2.TaskState.COMPLETE && device.getFirmwareInfo() != null);
        service.cancelSppTransfer(device);
        // The pending task returns to READY after the cancel, and only then is the saved picture
        // read.
        await(() -> device.getPendingTaskState() == BluetoothDevice2.TaskState.READY);
        // The picture is saved in the app's files directory under the model name with a .png
        // suffix.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), model + ".png");
        assertArrayEquals(png, Files.readAllBytes(file.toPath()));
    }
}
