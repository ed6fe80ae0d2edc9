package start;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import shadows.ShadowRxBleClient;
import standin.bluetooth.SppSoundBar;
import standin.wifi.BleSetupPeripheral;
import standin.wifi.WifiSoundBar;

/**
 * The start command (see README): boots the app under Robolectric from its launcher activity,
 * prints each screen it reaches and saves a picture of it under target/start-screens, and taps
 * what -Dtaps lists, in order. Not a test: it runs only when asked for by name.
 *
 *   -Dtaps=Allow,Agree,...   texts to tap; also "back", "close-notification", "relaunch", and
 *                           "type:TEXT" (TEXT typed into the focused or only edit field)
 *   -Dwifi=off -Dbluetooth=off -Dgps=off   the phone's radios and location services
 *   -Dgrant=location,bluetooth,notifications,mic   permissions already given
 *   -Daction=com.lge.media.lgsoundbar.HOME -Dip=127.0.0.1   open by a deep link
 *   -Dbars=bluetooth,wifi   the stand-in sound bars of stubs/devices: one paired over Bluetooth and
 *                           playing its audio (A2DP), one on 127.0.0.1 announced over NSD;
 *   -Dbars=new-wifi         a Wi-Fi bar waiting for setup: off the network, its BLE side advertising,
 *                           joining "home" with "secret123"; the phone on "home"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp", shadows = ShadowTaskActivity.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File screens = new File(System.getProperty("screens", "target/start-screens"));
        File[] old = screens.listFiles((dir, name) -> name.endsWith(".png"));
        for (File png : old == null ? new File[0] : old) {
            png.delete();
        }
        AndroidHost host = new AndroidHost(System.out, screens);
        host.setWifi(!"off".equals(System.getProperty("wifi")));
        host.setBluetooth(!"off".equals(System.getProperty("bluetooth")));
        host.setLocationServices(!"off".equals(System.getProperty("gps")));
        for (String name : list(System.getProperty("grant"))) {
            host.grant(permissions(name));
        }
        WifiSoundBar wifiBar = null;
        for (String bar : list(System.getProperty("bars"))) {
            if (bar.equals("bluetooth")) {
                SppSoundBar.pair("00:11:22:33:44:55", "LG SN5").connectA2dp();
            } else if (bar.equals("wifi")) {
                wifiBar = new WifiSoundBar(UUID.randomUUID().toString(), "Sound Bar").start();
                announce(host, wifiBar);
            } else if (bar.equals("new-wifi")) {
                String uuid = UUID.randomUUID().toString();
                wifiBar = new WifiSoundBar(uuid, "Sound Bar");
                ShadowRxBleClient.standIn = new BleSetupPeripheral("00:11:22:33:44:66", "home", "secret123", uuid, wifiBar)
                        .client(RuntimeEnvironment.getApplication());
                host.setWifiNetwork("home");
                announce(host, wifiBar);
            }
        }

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (System.getProperty("action") != null) {
            intent = new Intent(System.getProperty("action")).putExtra("ip_address", System.getProperty("ip"));
        }
        host.launch(intent);
        host.show();
        for (String tap : list(System.getProperty("taps"))) {
            if (tap.equalsIgnoreCase("close-notification")) {
                host.tapNotificationClose();
            } else if (tap.startsWith("type:")) {
                host.type(tap.substring("type:".length()));
            } else if (tap.equalsIgnoreCase("relaunch")) {
                System.out.println("> open the app again");
                host.relaunch();
            } else {
                host.tap(tap);
            }
            host.show();
        }
    }

    /** The Wi-Fi bar answers the app's discovery whenever the app runs it and holds no session to the bar. */
    private static void announce(AndroidHost host, WifiSoundBar bar) {
        host.meanwhile(() -> bar.answerDiscovery(RuntimeEnvironment.getApplication()));
    }

    private static List<String> list(String value) {
        List<String> items = new ArrayList<>();
        if (value != null) {
            for (String item : value.split(",")) {
                if (!item.trim().isEmpty()) {
                    items.add(item.trim());
                }
            }
        }
        return items;
    }

    private static String[] permissions(String name) {
        switch (name) {
            case "location":
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case "bluetooth":
                return new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
            case "notifications":
                return new String[]{Manifest.permission.POST_NOTIFICATIONS};
            case "mic":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            default:
                return new String[]{name};
        }
    }
}
