package com.lge.media.lgsoundbar.connection.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.lge.media.lgsoundbar.MediaApplication;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundFunctionMapper;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceSoundEffectInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.soundbar.spp.ConnectionMessage.MessageType;
import app.soundbar.spp.SppConnection;
import device.BluetoothDevice2;
import standin.bluetooth.SppSoundBar;

@RunWith(RobolectricTestRunner.class)
public class BluetoothDeviceServiceTest {

    private static final String ADDRESS = "00:11:22:33:44:55";
    private final Context context = RuntimeEnvironment.getApplication();
    private SppSoundBar bar;
    private BluetoothDeviceService service;
    /**
     * The listener fills this list in step with bundles, so an index found here selects that
     * message's bundle. Tests clear it to look only at later messages.
     */
    private final List<MessageType> messages = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        bar = SppSoundBar.pair(ADDRESS, "LG SN5");
        start();
    }

    /** Starts the service (again: after the A2DP links a test sets up) and listens to it as a screen does. */
    private void start() {
        service = Robolectric.setupService(BluetoothDeviceService.class);
        service.registerSppUiListener2(message -> {
            messages.add(message.type);
            bundles.add(message.bundle);
        });
        // Runs the main-thread work queued by creation and registration, so the service has
        // settled before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    private BluetoothDevice2 connect() {
        // True here only means the attempt began. The outcome arrives later as a message, as
        // connectFailsWhenTheBarIsOff shows.
        assertTrue(service.connectSpp(ADDRESS));
        await(() -> messages.contains(MessageType.DEVICE_CONNECTED));
        // Index 0 is the only connection, because one bar is paired.
        return service.getSppManager().getConnection(0).getDeviceInfo();
    }

    /** Whether the bar got this frame: group, command, length and payload in hex. */
    private boolean sent(String frame) {
        for (byte[] f : bar.getReceived()) {
            StringBuilder s = new StringBuilder();
            // Starts at index 2, so the first two bytes of each frame are left out of the
            // comparison.
            for (int i = 2; i < f.length; i++) {
                // For a byte, %02X prints two unsigned upper-case digits, because Formatter adds
                // 2^8 to a negative Byte; 0xD0 prints as D0. The digits are joined by single
                // spaces, matching expected strings such as "07 1D 01 01".
                s.append(String.format(i == 2 ? "%02X" : " %02X", f[i]));
            }
            // The whole frame from index 2 on must match exactly, so a frame with extra payload
            // bytes does not count.
            if (s.toString().equals(frame)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void connectsAndKeepsTheBarInHistory() {
        BluetoothDevice2 device = connect();
        assertEquals(SoundFunctionMapper.BLUETOOTH, device.getInputSource());
        // 12 is the volume the device model is expected to hold right after the handshake, before
        // anything changes it.
        assertEquals(12, device.getVolumeLevel());
        assertEquals(BluetoothDevice2.LinkState.CONNECTED, device.getLinkState());
        assertTrue(service.hasLastConnectedDevice());
        // The default "" makes the check fail if the key was never written.
        assertEquals(ADDRESS, context.getSharedPreferences("shared_preference", 0).getString("pref_key_last_connected_device_address", ""));
    }

    @Test
    public void volumeSetOnThePhoneReachesTheBar() {
        BluetoothDevice2 device = connect();
        service.requestChangeVolume2(device, 20);
        // Waits on both ends, so the bar got the level and the phone's model took it too.
        await(() -> bar.getVolume() == 20 && device.getVolumeLevel() == 20);
    }

    @Test
    public void volumeChangedOnTheBarReachesThePhone() {
        BluetoothDevice2 device = connect();
        // Clears earlier messages, so any VOLUME_CONTROL found can only come from the press.
        messages.clear();
        bar.pressVolume(5);
        await(() -> device.getVolumeLevel() == 5 && messages.contains(MessageType.VOLUME_CONTROL));
    }

    @Test
    public void switchingTheBarOffEndsTheSession() {
        connect();
        bar.powerOff();
        // Two separate waits, because the connection list may still hold the session when the
        // disconnect message arrives.
        await(() -> messages.contains(MessageType.DEVICE_DISCONNECTED));
        await(() -> service.getSppManager().getConnections().isEmpty());
        assertFalse(service.getSppManager().hasActiveConnection());
    }

    @Test
    public void connectFailsWhenTheBarIsOff() {
        bar.powerOff();
        // The request is still accepted and returns true with the bar off. The failure has to
        // arrive as DEVICE_CONNECT_FAIL.
        assertTrue(service.connectSpp(ADDRESS));
        await(() -> messages.contains(MessageType.DEVICE_CONNECT_FAIL));
        assertFalse(messages.contains(MessageType.DEVICE_CONNECTED));
    }

    @Test
    public void eachRequestSendsItsFrame() {
        BluetoothDevice2 device = connect();
        service.requestChangeMuteState2(device, true);
        // In each expected frame the third byte counts the payload bytes after it. For example,
        // "0D 14 02 01 1E" carries two bytes, and the last one, 0x1E, is 30, the requested sleep
        // timer.
        await(() -> sent("07 1D 01 01"));
        service.requestChangeSoundEffect2(device, SppDeviceSoundEffectInfo.SppSoundEffect.CINEMA);
        // The last payload byte, 0x55, is the value checked against the bar's getSoundEffect at
        // the end of the test.
        await(() -> sent("07 1F 02 00 55"));
        service.requestToggleNightTime2(device);
        await(() -> sent("07 4A 01 01"));
        service.requestChangeLEDDisplayState(device, 2);
        await(() -> sent("0D 49 01 02"));
        service.requestChangeSleepTimer2(device, 30);
        await(() -> sent("0D 14 02 01 1E"));
        service.requestChangeLevelValue2(device, device.getRearSetting(), 3, true);
        await(() -> sent("0D 21 01 03"));
        service.requestBrarolinState2(device);
        // A length of 00 means this request carries no payload.
        await(() -> sent("0D 25 00"));
        service.requestChangeFunction2(device, SoundFunctionMapper.OPTICAL_1);
        // Waits for both the frame and the bar applying it, before checking that the phone's model
        // follows.
        await(() -> sent("00 01 01 D0") && bar.getInput() == 0xD0);
        await(() -> device.getInputSource() == SoundFunctionMapper.OPTICAL_1);
        service.requestPowerOff2(device);
        await(() -> sent("00 0A 01 00"));
        // Checked only once, after all the requests, so the bar must have kept the earlier mute,
        // night mode and sound effect changes.
        assertTrue(bar.isMuted() && bar.isNightMode() && bar.getSoundEffect() == 0x55);
    }

    @Test
    public void autoConnectTakesTheBarPlayingOverA2dp() {
        // The A2DP link must exist before start, so the new service instance sees it.
        bar.connectA2dp();
        start();
        ((MediaApplication) context).onEnteredForeground();
        service.autoConnect2(false);
        await(() -> messages.contains(MessageType.DEVICE_CONNECTED));
        assertEquals(ADDRESS, service.getSppManager().getConnection(0).getDeviceInfo().getAddress());
    }

    @Test
    public void autoConnectAmongTwoA2dpBarsNeedsTheSavedOne() {
        bar.connectA2dp();
        SppSoundBar.pair("00:11:22:33:44:66", "LG SN4").connectA2dp();
        start();
        ((MediaApplication) context).onEnteredForeground();
        service.autoConnect2(false);
        // With two bars on A2DP and no saved address, the service cannot choose between them and
        // reports a failure.
        await(() -> messages.contains(MessageType.DEVICE_CONNECT_FAIL));
        // bundles and messages share indexes, so the failure bundle is read at the position of
        // DEVICE_CONNECT_FAIL; its fail type must be MULTI_A2DP.
        assertEquals(SppConnection.ConnectionMode.MULTI_A2DP, bundles.get(messages.indexOf(MessageType.DEVICE_CONNECT_FAIL)).getSerializable("key_connect_fail_type"));

        messages.clear();
        // Saving the second bar's address lets the next attempt choose it over the first.
        service.setLastConnectedDevice2("00:11:22:33:44:66");
        service.autoConnect2(false);
        await(() -> messages.contains(MessageType.DEVICE_CONNECTED));
        assertEquals("00:11:22:33:44:66", service.getSppManager().getConnection(0).getDeviceInfo().getAddress());
    }

    @Test
    public void startedToReconnectItTakesTheLastBar() {
        service.setLastConnectedDevice2(ADDRESS);
        ServiceController<BluetoothDeviceService> controller = Robolectric.buildService(BluetoothDeviceService.class,
                new Intent(context, BluetoothDeviceService.class).putExtra("key_spp_auto_connection", true)).create();
        controller.get().registerSppUiListener2(message -> messages.add(message.type));
        // Uses flags 0 and start id 1.
        controller.startCommand(0, 1);
        await(() -> messages.contains(MessageType.DEVICE_CONNECTED));
        assertTrue(bar.isLinked());
    }

    @Test
    public void bluetoothTurningOffEndsTheSession() {
        connect();
        // Sends the adapter state change as a broadcast, the way the system reports Bluetooth
        // starting to switch off.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        await(() -> messages.contains(MessageType.DEVICE_DISCONNECTED) && !bar.isLinked());
        assertFalse(service.getSppManager().hasActiveConnection());
    }

    @Test
    public void a2dpDroppedEndsTheSppLinkUnlessAnUpdateRuns() {
        bar.connectA2dp();
        start();
        connect();
        // During a Bluetooth firmware transfer, an A2DP drop must not end the SPP session.
        service.setFirmwareUpdateState(BluetoothDeviceService.FirmwareUpdateState.BLUETOOTH_TRANSFERRING);
        bar.disconnectA2dp();
        // Uses a fixed pause instead of await, because the expected result is that nothing
        // changes. 500 ms pass and the main looper runs, so any handling of the drop has happened
        // before the check.
        SystemClock.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue(bar.isLinked() && service.getSppManager().hasActiveConnection());

        // A2DP is linked again before the state returns to READY, so the next drop is a fresh
        // event.
        bar.connectA2dp();
        service.setFirmwareUpdateState(BluetoothDeviceService.FirmwareUpdateState.READY);
        bar.disconnectA2dp();
        await(() -> service.getSppManager().getConnections().isEmpty() && !bar.isLinked());
    }

    @Test
    public void aBarLinkingInIsAcceptedAndHandshaken() {
        // Here the bar opens the link itself. The service must accept it and complete the
        // handshake without any call to connectSpp.
        bar.dial();
        await(() -> messages.contains(MessageType.DEVICE_CONNECTED));
        assertEquals(ADDRESS, service.getSppManager().getConnection(0).getDeviceInfo().getAddress());
    }
}
