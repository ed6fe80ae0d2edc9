package app;

import static org.junit.Assert.assertTrue;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.home.HomeActivity;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

import org.robolectric.RuntimeEnvironment;

import app.audio2.ScreenId;
import app.device3.SoundBarService;
import app.home.DeviceInfo;
import app.soundbar.spp.ConnectionMessage.MessageType;
import shadows.ShadowRxBleClient;
import standin.bluetooth.SppSoundBar;
import standin.wifi.BleSetupPeripheral;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;

/** The sessions the tests open as the app does: a screen up, the app's service bound and connected to a stand-in bar. */
public final class Sessions {

    private Sessions() {
    }

    /** The stand-in Wi-Fi bar on this machine; its port is fixed, so another test's bar may still hold it. */
    public static WifiSoundBar startWifiBar() throws Exception {
        System.setProperty("lgsoundbar.wifi.address", "127.0.0.2");
        for (int i = 0; ; i++) {
            try {
                return new WifiSoundBar("a1b2c3d4-standin", "Living Room").start();
            } catch (java.net.BindException e) {
                if (i == 600) throw e;
                Thread.sleep(100);
            }
        }
    }

    public static void stopWifiBar(WifiSoundBar bar) throws Exception {
        bar.stop();
        System.clearProperty("lgsoundbar.wifi.address");
    }

    /** A screen of the app, then its service bound as the screens bind it. */
    @SuppressWarnings("unchecked")
    public static <T extends SoundBarService> T bind(AndroidHost host, Class<T> type) {
        host.launch(new Intent().putExtra("base_normal_fragment_type", ScreenId.TERMS_OF_USE), NormalFragmentActivity.class);
        Object[] service = {null};
        host.top().bindService(new Intent(host.top(), type), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = ((SoundBarService.ServiceBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        host.settle();
        return (T) service[0];
    }

    /** Wi-Fi on, the bar found and its handshake done (it ends with the app's time zone sent), the bar chosen. */
    public static WiFiDeviceService connectWifi(AndroidHost host, WifiSoundBar bar) {
        host.setWifi(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("key_agreement_activity_enabled", false).commit();
        WiFiDeviceService service = bind(host, WiFiDeviceService.class);
        service.startDiscovery();
        await(() -> !service.getConnectedDevices().isEmpty() && bar.requests().stream().anyMatch(r -> r.startsWith("C4A_SETTING_INFO set")));
        service.getConnectedDevices().get(0).selected = true;
        return service;
    }

    /** The home of the bar that the Wi-Fi service found, as the app opens it (given the permissions it asks for beforehand). */
    public static void openWifiHome(AndroidHost host, WiFiDeviceService service) {
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("hide_notification_permission", true).commit();
        host.top().startActivity(new Intent(host.top(), HomeActivity.class).putExtra("home_fragment_type", ScreenId.WIFI)
                .putExtra("key_device", new DeviceInfo(service.getConnectedDevices().get(0))));
        host.settle();
    }

    /**
     * The Bluetooth home of the paired bar, linked by its Connect button. A tap before the home holds its Bluetooth
     * service does nothing (as on a phone, where one taps again), so it is tapped again while the bar stays unlinked.
     */
    public static void openBluetoothHome(AndroidHost host, SppSoundBar bar) {
        host.launch(new Intent().putExtra("home_fragment_type", ScreenId.BT).putExtra("key_device", new DeviceInfo(bar.getDevice())), HomeActivity.class);
        for (int tap = 0; tap < 5 && !bar.isLinked(); tap++) {
            host.tap(host.top().getString(com.lge.media.lgsoundbar.R.string.connect));
            for (long end = System.currentTimeMillis() + 30000; !bar.isLinked() && System.currentTimeMillis() < end; ) {
                host.settle();
            }
        }
        await(bar::isLinked);
    }

    /** The paired bar connected over SPP until its settings are known. */
    public static BluetoothDeviceService connectBluetooth(AndroidHost host, String address) {
        BluetoothDeviceService service = bind(host, BluetoothDeviceService.class);
        boolean[] connected = {false};
        service.registerSppUiListener2(message -> connected[0] |= message.type == MessageType.SETTING_CREATE);
        assertTrue(service.connectSpp(address));
        await(() -> connected[0]);
        return service;
    }

    /** The terms agreed, the phone on "home"; from the setup's country page, the search run until it lists the new bar, picked. */
    public static void pickNewBar(AndroidHost host, BleSetupPeripheral peripheral, WifiSoundBar bar) {
        ShadowRxBleClient.standIn = peripheral.client(RuntimeEnvironment.getApplication());
        host.setWifiNetwork("home");
        host.grant(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        host.meanwhile(() -> bar.answerDiscovery(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("key_agreement_activity_enabled", false).commit();
        host.launch(new Intent(), SetupFragmentActivity.class);
        host.tap("Next");
        host.tap("Label next");
    }
}
