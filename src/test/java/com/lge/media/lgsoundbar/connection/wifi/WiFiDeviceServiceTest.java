package com.lge.media.lgsoundbar.connection.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.bluetooth.SppSoundBar.await;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnectionState;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.connection.wifi.models.WiFiFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.connection.wiring.WifiComponents;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import standin.wifi.WifiSoundBar;

@RunWith(RobolectricTestRunner.class)
public class WiFiDeviceServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private WifiSoundBar bar;
    private ServiceController<WiFiDeviceService> controller;

    /** Terms accepted, on Wi-Fi, the phone's address set to 127.0.0.2 so the scan covers the bar on 127.0.0.1. */
    @Before
    public void setUp() throws Exception {
        // Uses commit rather than apply, so the value is written before the service reads it.
        context.getSharedPreferences("shared_preference", 0).edit().putBoolean("key_agreement_activity_enabled", false).commit();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Gives the active network Wi-Fi transport, so the app sees the phone as on Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // The scan takes its subnet from this property.
        // theScanCoversTheSetAddressSubnetAndNothingWithoutIt shows that without it nothing is
        // scanned.
        System.setProperty("lgsoundbar.wifi.address", "127.0.0.2");
        bar = new WifiSoundBar("a1b2c3d4-standin", "Living Room").start();
    }

    @After
    public void tearDown() throws Exception {
        // controller stays null in the scan test, which never builds the service.
        if (controller != null) controller.destroy();
        bar.stop();
        System.clearProperty("lgsoundbar.wifi.address");
        // Removes the TestScheduler hook set by the background test, so later tests get the real
        // computation scheduler.
        RxJavaPlugins.reset();
    }

    @Test
    public void findsTheBarControlsItFollowsItAndReconnects() throws Exception {
        controller = Robolectric.buildService(WiFiDeviceService.class).create();
        WiFiDeviceService service = controller.get();
        service.startDiscovery();
        // Waits until discovery has found the bar and connected to it.
        await(() -> !service.getConnectedDevices().isEmpty());
        SoundbarDevice device = service.getConnectedDevices().get(0);
        assertEquals("Living Room", device.speakerName);
        // Function index 6 is the input the bar is expected to report at start.
        assertEquals(WiFiFunction.fromFunctionIndex(6), device.currentFunction);
        assertEquals(12, device.volume);

        service.setSpeakerVolume(device, 20, true);
        await(() -> bar.get("SPK_LIST_VIEW_INFO", "i_vol").getAsInt() == 20);
        service.setMute(device);
        // Both the bar's stored b_mute and the model's muted field must become true.
        await(() -> bar.get("SPK_LIST_VIEW_INFO", "b_mute").getAsBoolean() && device.muted);

        // A change made on the bar must be pushed to the phone's model.
        bar.change("SPK_LIST_VIEW_INFO", "i_vol", 5);
        await(() -> device.volume == 5);

        bar.stop();
        await(() -> device.socketState == SocketConnectionState.RETRY);
        bar.start();
        // Requires at least one new session and the CONNECTED state. The change that follows shows
        // that updates flow over the new session.
        await(() -> bar.sessions() >= 1 && device.socketState == SocketConnectionState.CONNECTED);
        bar.change("SPK_LIST_VIEW_INFO", "i_vol", 9);
        await(() -> device.volume == 9);
    }

    @Test
    public void theScanCoversTheSetAddressSubnetAndNothingWithoutIt() {
        SpeakerDiscoveryManager manager = new SpeakerDiscoveryManager(new WifiComponents(context,
                context.getSharedPreferences("shared_preference", 0), context.getSystemService(WifiManager.class),
                () -> null, () -> null).wifiComponentBuilder());
        List<InetAddress> scanned = manager.getAddresses().toList().blockingGet();
        // 253 is the count of addresses .1 to .254 without the phone's own .2.
        assertEquals(253, scanned.size());
        assertEquals("127.0.0.1", scanned.get(0).getHostAddress());
        assertTrue(scanned.stream().noneMatch(address -> address.getHostAddress().equals("127.0.0.2")));

        System.clearProperty("lgsoundbar.wifi.address");
        // With the property cleared, the same manager yields no addresses.
        assertTrue(manager.getAddresses().toList().blockingGet().isEmpty());
    }

    @Test
    public void aQuarterHourInTheBackgroundStopsTheServiceUnlessTheAppReturns() {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer now runs on clock, so advanceTimeBy can pass fifteen
        // minutes instantly.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        controller = Robolectric.buildService(WiFiDeviceService.class).create();
        MediaApplication app = (MediaApplication) context;
        app.onEnteredBackground();
        ShadowLooper.idleMainLooper();
        // Coming back to the foreground inside the window must cancel the pending stop.
        app.onEnteredForeground();
        ShadowLooper.idleMainLooper();
        clock.advanceTimeBy(15, TimeUnit.MINUTES);
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        app.onEnteredBackground();
        ShadowLooper.idleMainLooper();
        clock.advanceTimeBy(15, TimeUnit.MINUTES);
        ShadowLooper.idleMainLooper();
        // Fifteen minutes spent in the background makes the service stop itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
