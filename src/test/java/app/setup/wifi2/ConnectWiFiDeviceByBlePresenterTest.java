package app.setup.wifi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.device2.PrefsStore;
import app.di2.AppModule;
import app.di2.MediaServiceFactory;
import app.errorlog.ErrorEventName;
import app.setup.wifi.PresenterComponent;
import app.setup.wifi.PresenterFactoryProvider;
import ble.speaker.DeviceScanResult;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import shadows.ShadowRxBleClient;
import standin.wifi.BleSetupPeripheral;
import standin.wifi.WifiSoundBar;

@RunWith(RobolectricTestRunner.class)
public class ConnectWiFiDeviceByBlePresenterTest {

    private static final String BAR_UUID = "5f0e9c1a-standin-bar";

    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();
    private final WifiSoundBar bar = new WifiSoundBar(BAR_UUID, "LG_Speaker_Bar");
    private SoundbarDevice completed;
    private boolean wentBack;
    private ServiceController<WiFiDeviceService> controller;

    private final SetupView view = new SetupView() {
        @Override
        public void gotoCompletePage2(SoundbarDevice device) {
            completed = device;
        }

        @Override
        public void updateCountdown(int time) {
        }

        @Override
        public void updateView2(String message, int value) {
        }

        @Override
        public void navigateBack() {
            wentBack = true;
        }
    };

    /** Terms accepted, on Wi-Fi, the scan pointed at 127.0.0.x; the bar is off its network until the BLE setup joins it. */
    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        app.getSharedPreferences("shared_preference", 0).edit().putBoolean("key_agreement_activity_enabled", false).commit();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        System.setProperty("lgsoundbar.wifi.address", "127.0.0.2");
        controller = Robolectric.buildService(WiFiDeviceService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WiFiDeviceService.class), controller.get().onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        ShadowRxBleClient.standIn = null;
        bar.stop();
        RxJavaPlugins.reset();
        System.clearProperty("lgsoundbar.wifi.address");
    }

    private ConnectWiFiDeviceByBlePresenter startSetup(String password) {
        BleSetupPeripheral peripheral = new BleSetupPeripheral("00:11:22:33:44:55", "home", "secret123", BAR_UUID, bar);
        ShadowRxBleClient.standIn = peripheral.client(app);
        PresenterComponent component = presenter -> { };
        ConnectWiFiDeviceByBlePresenter presenter = ConnectPresenterFactory.create(() -> view, PresenterFactoryProvider.create(() -> () -> component,
                MediaServiceFactory.create(new AppModule(), () -> (MediaApplication) app))::get).get();
        presenter.bindService(app);
        ShadowLooper.idleMainLooper();
        presenter.connectGatt2(new DeviceScanResult("00:11:22:33:44:55", "LG_Speaker_Bar_1A2B", -50, null), "home", password);
        return presenter;
    }

    /** Runs the setup's clock a second at a time while the sockets work in real time. */
    private void run(BooleanSupplier done) throws InterruptedException {
        for (int second = 0; second < 140 && !done.getAsBoolean(); second++) {
            for (int step = 0; step < 10; step++) {
                clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
                ShadowLooper.idleMainLooper();
                Thread.sleep(15);
            }
        }
    }

    @Test
    public void withThePasswordTheBarJoinsAndIsFoundOnWifi() throws Exception {
        ConnectWiFiDeviceByBlePresenter presenter = startSetup("secret123");
        run(() -> completed != null);
        assertTrue(bar.isListening());
        assertTrue(completed.getDeviceId().contains(BAR_UUID));
        assertFalse(wentBack);
        presenter.release();
    }

    @Test
    public void aWrongPasswordEndsInTheFailureGuide() throws Exception {
        ConnectWiFiDeviceByBlePresenter presenter = startSetup("wrong-pass");
        run(() -> wentBack);
        assertTrue(wentBack);
        assertNull(completed);
        assertFalse(bar.isListening());
        assertEquals(ErrorEventName.CONNECT_FAIL_PASSWORD_4_1, PrefsStore.errorEventForGuide);
        presenter.release();
    }
}
