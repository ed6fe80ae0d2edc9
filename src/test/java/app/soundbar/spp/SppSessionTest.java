package app.soundbar.spp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.bluetooth.SppSoundBar.await;
import static standin.bluetooth.SppSoundBar.frame;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;

import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundFunctionMapper;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants.ProductModelType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import device.BluetoothDevice2;
import standin.bluetooth.SppSoundBar;

@RunWith(RobolectricTestRunner.class)
public class SppSessionTest {

    private static final String ADDRESS = "00:11:22:33:44:55";
    private SppSoundBar bar;
    private BluetoothDeviceService service;
    /**
     * The list keeps only message types, in the order the listener receives them; tests poll it
     * with contains and count repeats with frequency.
     */
    private final List<ConnectionMessage.MessageType> messages = new ArrayList<>();

    @Before
    public void setUp() {
        // The permissions are granted and the adapter is enabled before pairing and before the
        // service starts, so both steps see Bluetooth as usable.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        bar = SppSoundBar.pair(ADDRESS, "LG SN5");
        // setupService creates the service through its lifecycle, so it is ready before the
        // listener is registered on the next line.
        service = Robolectric.setupService(BluetoothDeviceService.class);
        service.registerSppUiListener2(message -> messages.add(message.type));
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    /**
     * connectSpp must report true, and the device info is read only after DEVICE_CONNECTED
     * arrives, from the first connection of the manager.
     */
    private BluetoothDevice2 connect() {
        assertTrue(service.connectSpp(ADDRESS));
        await(() -> messages.contains(ConnectionMessage.MessageType.DEVICE_CONNECTED));
        return service.getSppManager().getConnection(0).getDeviceInfo();
    }

    @Test
    public void initAsksInTheHandshakeOrder() {
        BluetoothDevice2 device = connect();
        List<String> sent = new ArrayList<>();
        for (byte[] f : bar.getReceived()) {
            // Each frame the bar received is reduced to its third and fourth bytes. The packet
            // test below shows that these hold the input source and the command.
            sent.add(String.format("%02X %02X", f[2], f[3]));
        }
        // indexOf gives each step's first appearance, and every step must appear later than the
        // one before it. For example, if "00 15" sits at 5 and "00 16" at 2, then 2 is not greater
        // than 5 and the check fails. A missing step yields -1 and fails too.
        int last = -1;
        for (String step : new String[]{"00 15", "00 16", "00 17", "00 0B", "07 03", "00 19", "00 04", "00 06", "00 08", "0C 00", "0C 01"}) {
            int at = sent.indexOf(step);
            assertTrue(step + " after " + last + " in " + sent, at > last);
            last = at;
        }
        // The handshake answers must have filled in the inputs and the firmware version of the
        // first image.
        assertTrue(device.hasInput(SoundFunctionMapper.USB_1) && device.hasInput(SoundFunctionMapper.FM));
        assertEquals("NB9.505.00100", device.getFirmwareAt(0).getImageVersion());
        assertTrue(service.getSppManager().hasActiveConnection());
    }

    @Test
    public void readerTakesSplitJoinedAndSkipsCorruptFrames() {
        BluetoothDevice2 device = connect();
        byte[] split = frame(0x07, 0x02, 40, 7);
        // One volume frame is cut after its third byte and sent in two writes, so the reader has
        // to hold the partial bytes until the rest arrives.
        bar.sendRaw(Arrays.copyOf(split, 3));
        bar.sendRaw(Arrays.copyOfRange(split, 3, split.length));
        await(() -> device.getVolumeLevel() == 7);

        byte[] mute = frame(0x07, 0x1D, 1);
        byte[] volume = frame(0x07, 0x02, 40, 9);
        // A mute frame and a volume frame go out in one write, and both must be parsed: the device
        // ends up muted at level 9.
        byte[] joined = Arrays.copyOf(mute, mute.length + volume.length);
        System.arraycopy(volume, 0, joined, mute.length, volume.length);
        bar.sendRaw(joined);
        await(() -> device.isMuted() && device.getVolumeLevel() == 9);

        byte[] corrupt = frame(0x07, 0x02, 40, 30);
        // The last byte is the checksum (see the packet test), so bumping it makes the frame
        // invalid. Level 30 must never be applied, and the next valid frame brings the level to
        // 11.
        corrupt[corrupt.length - 1]++;
        bar.sendRaw(corrupt);
        bar.sendRaw(frame(0x07, 0x02, 40, 11));
        await(() -> device.getVolumeLevel() == 11);
        assertEquals(11, device.getVolumeLevel());

        // A single stray byte before a valid frame checks that the reader resynchronises and still
        // applies level 13.
        bar.sendRaw(new byte[]{0});
        bar.sendRaw(frame(0x07, 0x02, 40, 13));
        await(() -> device.getVolumeLevel() == 13);
    }

    @Test
    public void packetBuiltByTheAppIsReadBack() {
        BluetoothDevice2 device = connect();
        byte[] bytes = SppPacket.createWithB(SppInputSource.BLUETOOTH, SppCommand.VOLUME_CONTROL)
                .setLength(2).setPayload(new byte[]{40, 25}).build().toBytes();
        // The expected layout is two header bytes, source, command, length, payload and then the
        // checksum. The checksum is -(2+40+25) = -67, so length, payload and checksum sum to zero
        // in a byte.
        assertArrayEquals(new byte[]{0x41, 0x54, 0x07, 0x02, 0x02, 40, 25, (byte) -(2 + 40 + 25)}, bytes);
        bar.sendRaw(bytes);
        await(() -> device.getVolumeLevel() == 25);
    }

    @Test
    public void wooferLinkChangesAreReportedOncePerChange() {
        connect();
        // The woofer-link message arrives during the connection, so the test waits for it before
        // unlinking.
        await(() -> messages.contains(ConnectionMessage.MessageType.BRAROLIN_CONNECTED));
        bar.linkSpeakers(false, 0x03);
        await(() -> messages.contains(ConnectionMessage.MessageType.BRAROLIN_DISCONNECTED));
        bar.sendRaw(frame(0x0D, 0x25, 0)); // the same state again
        // This volume frame follows the repeated link state, so waiting for level 3 gives the
        // repeat time to be handled before disconnect messages are counted.
        bar.sendRaw(frame(0x07, 0x02, 40, 3));
        await(() -> service.getSppManager().getConnection(0).getDeviceInfo().getVolumeLevel() == 3);
        // Exactly one disconnect message is allowed, which means the repeated, unchanged state
        // must not report again.
        assertEquals(1, Collections.frequency(messages, ConnectionMessage.MessageType.BRAROLIN_DISCONNECTED));
    }

    @Test
    public void aBarThatSendsNoModelIsKnownByTheLongestFragmentOfItsName() {
        assertEquals(ProductModelType.SOUND_BAR_QP5, ProductModelType.fromModelName("LG QP5")); // "P5" alone is a portable
        // Neither call connects anything: the model is looked up from the name string alone.
        assertEquals(ProductModelType.FREE_STYLE_DJ_BOX, ProductModelType.fromModelName("LG FJ8"));
    }
}
