/*
 * Runs WiFiDeviceService against a WifiSoundBar listening on loopback and checks that
 * WifiFirmwareUpdateController moves the bar from its current version to the offered one. setUp
 * turns the agreement flag off, makes the active network report Wi-Fi, sets the phone's address
 * property, starts the bar and registers the service's binder for bind requests. The test runs
 * discovery, awaits a selected device with an update flagged, then binds the controller and
 * records its status transitions and progress values. tearDown destroys the service, stops the bar
 * and clears the address property.
 */
package app.firmware.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.bluetooth.SppSoundBar.await;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import app.firmware.ui.FirmwareUpdateUiData.FirmwareUpdateStatus;
import standin.wifi.WifiSoundBar;

@RunWith(RobolectricTestRunner.class)
public class WifiFirmwareUpdateControllerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private WifiSoundBar bar;
    private ServiceController<WiFiDeviceService> service;

    /** On Wi-Fi with the terms accepted; the scan (phone at 127.0.0.2) finds the bar on 127.0.0.1:9741. */
    @Before
    public void setUp() throws Exception {
        context.getSharedPreferences("shared_preference", 0).edit().putBoolean("key_agreement_activity_enabled", false).commit();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The active network is given capabilities with the Wi-Fi transport.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        System.setProperty("lgsoundbar.wifi.address", "127.0.0.2");
        bar = new WifiSoundBar("a1b2c3d4-standin", "Living Room");
        // The version the bar offers as its update, later expected on both the bar and the device.
        bar.offer("1.1.0");
        // the bar's port is fixed; another test's bar may still hold it
        for (int i = 0; !bar.isListening(); i++) {
            try {
                bar.start();
            } catch (java.net.BindException e) {
                if (i == 600) throw e;
                Thread.sleep(100);
            }
        }
        Intent intent = new Intent(context, WiFiDeviceService.class);
        service = Robolectric.buildService(WiFiDeviceService.class, intent).create();
        // Robolectric answers bindService for this intent with the created service's binder, so
        // the controller's bind reaches that same instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(context, WiFiDeviceService.class), service.get().onBind(intent));
    }

    @After
    public void tearDown() throws Exception {
        service.destroy();
        bar.stop();
        // Cleared so the address override does not leak into later tests in the same JVM.
        System.clearProperty("lgsoundbar.wifi.address");
    }

    @Test
    public void anOlderBarIsUpdatedToTheOfferedVersion() {
        service.get().startDiscovery();
        // Waits for at least one connected device and for the first one to be marked selected.
        await(() -> !service.get().getConnectedDevices().isEmpty() && service.get().getConnectedDevices().get(0).selected);
        SoundbarDevice device = service.get().getConnectedDevices().get(0);
        await(() -> !device.currentVersionItems.isEmpty());
        assertTrue(device.currentVersionItems.get(0).isNeedUpdate());

        List<FirmwareUpdateStatus> statuses = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        // A one-element array lets the anonymous listener read the controller, which is assigned
        // only after the listener is built.
        WifiFirmwareUpdateController[] controller = new WifiFirmwareUpdateController[1];
        controller[0] = new WifiFirmwareUpdateController(new FirmwareUpdateListener() {
            @Override
            public void onUpdateChanged() {
                FirmwareUpdateUiData status = controller[0].getUpdateStatus();
                // Adds a status only when it differs from the last one, so repeats collapse:
                // DOWNLOADING, DOWNLOADING, SPEAKER_UPDATING gives [DOWNLOADING,
                // SPEAKER_UPDATING].
                if (statuses.isEmpty() || statuses.get(statuses.size() - 1) != status.getFirmwareUpdateStatus()) statuses.add(status.getFirmwareUpdateStatus());
                // Progress is recorded on every callback, repeats included, so any reported 50 is
                // kept.
                progress.add(status.getProgress());
            }

            @Override
            public void refresh() {
            }
        });
        controller[0].bindService(context);
        await(() -> statuses.contains(FirmwareUpdateStatus.COMPLETE));
        assertEquals(List.of(FirmwareUpdateStatus.DOWNLOADING_FROM_SERVER, FirmwareUpdateStatus.SPEAKER_UPDATING, FirmwareUpdateStatus.COMPLETE), statuses);
        assertTrue(progress.contains(50));
        // The bar's own UPDATE_VIEW_INFO must report 1.1.0 as its main system version, and the
        // app's version item must agree.
        assertEquals("1.1.0", bar.get("UPDATE_VIEW_INFO", "o_system_ver").getAsJsonObject().get("s_main").getAsString());
        assertEquals("1.1.0", device.currentVersionItems.get(0).getVersion());
        controller[0].release();
    }
}
