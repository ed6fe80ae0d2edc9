package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import shadows.ShadowPlacesGeocoder;
import shadows.ShadowRxBleClient;
import standin.bluetooth.SppSoundBar;
import standin.web.CdnServer;
import standin.web.LogCollector;
import standin.web.ManualServer;
import standin.wifi.BleSetupPeripheral;
import standin.wifi.WifiSoundBar;

/**
 * The start command (see README): boots the app under Robolectric from its launcher activity,
 * prints each screen it reaches and saves a picture of it under target/start-screens, and taps
 * what -Dtaps lists, in order. Not a test: it runs only when asked for by name.
 *
 *   -Dtaps=Allow,Agree,...   texts to tap; also "back", "close-notification", "relaunch", "16x#title_text"
 *                           (a view tapped so many times quickly), "scroll" (the screen's lists down a page),
 *                           "wait" (until the screen changes, at most a minute), "wifi-bar-off" / "wifi-bar-on"
 *                           (the Wi-Fi stand-in switched off or on, then a wait), "type:TEXT" (TEXT typed into
 *                           the focused or only edit field)
 *   -Dwifi=off -Dbluetooth=off -Dgps=off   the phone's radios and location services
 *   -Dgrant=location,bluetooth,notifications,mic   permissions already given
 *   -Daction=com.lge.media.lgsoundbar.HOME -Dip=127.0.0.1   open by a deep link
 *   -Dbars=bluetooth,wifi   the stand-in sound bars of stubs/devices: one paired over Bluetooth and
 *                           playing its audio (A2DP), one on 127.0.0.1 announced over NSD;
 *   -Dbars=wifi-assistants  the Wi-Fi bar with Alexa and Chromecast built in, neither signed in nor agreed to
 *   -Dbars=new-wifi         a Wi-Fi bar waiting for setup: off the network, its BLE side advertising,
 *                           joining "home" with "secret123"; the phone on "home"
 * The web stand-ins (firmware CDN and notices, owner's manuals, log collector) run on 127.0.0.1 with a small
 * catalogue; the run ends with what they served. The phone is in Seattle, has a PDF viewer and mounted storage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = {ShadowTaskActivity.class, ShadowPlacesGeocoder.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        File screens = new File(System.getProperty("screens", "target/start-screens"));
        File[] old = screens.listFiles((dir, name) -> name.endsWith(".png"));
        for (File png : old == null ? new File[0] : old) {
            png.delete();
        }
        AndroidHost host = new AndroidHost(System.out, screens);
        // the web servers the app calls, on 127.0.0.1 with a small catalogue: a newer firmware for the
        // Bluetooth stand-in's model, a notice, the owner's manuals for the US; the collector issues the log tokens
        CdnServer cdn = new CdnServer().start()
                .put("SN5", "MAIN", "NB9.506.00200", "SN5_MAIN.bin", CdnServer.firmwareImage("NB9.506.00200", 4000), "en", "Clearer dialogue")
                .put("CDN_NOTICE", "AndroidXH", "1", "notices.zip", zip("en-US_1.png", new byte[]{1, 2, 3}), "en-US", String.join("\n__ZMS__\n",
                        "Notice", "0", "all", "New sound modes", "What's new", "cb\n__TP__\n16\n__TP__\n202020\n__TP__\nNew sound modes\n__WKRDMS__\nnull"));
        ManualServer manuals = new ManualServer("us").start();
        LogCollector collector = new LogCollector("US", "Seattle").start();
        System.setProperty("lgsoundbar.cdn.url", cdn.url());
        System.setProperty("lgsoundbar.server.url", cdn.url());
        System.setProperty("lgsoundbar.manual.url", manuals.url());
        System.setProperty("lgsoundbar.logcollector.url", collector.url());
        // the phone is in Seattle, where the manual service holds manuals, and has a PDF viewer
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.example.pdfviewer";
        viewer.activityInfo.name = "com.example.pdfviewer.ViewerActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("application/pdf"), viewer);
        ShadowPlacesGeocoder.place(47.61, -122.33, "US", "Seattle");
        Location phone = new Location(LocationManager.NETWORK_PROVIDER);
        phone.setLatitude(47.62);
        phone.setLongitude(-122.35);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, phone);
        // the phone's storage, mounted with 2 GB free, for firmware downloads
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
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
            } else if (bar.equals("wifi") || bar.equals("wifi-assistants")) {
                wifiBar = new WifiSoundBar(UUID.randomUUID().toString(), "Sound Bar").start();
                if (bar.equals("wifi-assistants")) wifiBar.assistants();
                wifiBar.offer("1.1.0");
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
            } else if (tap.equalsIgnoreCase("scroll")) {
                System.out.println("> scroll down");
                scroll(host.top().getWindow().getDecorView());
                host.settle();
            } else if (tap.equalsIgnoreCase("wait")) {
                System.out.println("> wait for the screen to change");
                followScreen(host);
            } else if (tap.equalsIgnoreCase("wifi-bar-off") || tap.equalsIgnoreCase("wifi-bar-on")) {
                System.out.println("> switch the Wi-Fi bar " + tap.substring(9));
                if (tap.endsWith("off")) {
                    wifiBar.stop();
                } else {
                    wifiBar.start();
                }
                followScreen(host);
            } else if (tap.matches("\\d+x#.+")) {
                System.out.println("> tap " + tap.replace("x#", " times #") + " quickly");
                View view = host.top().findViewById(host.top().getResources().getIdentifier(tap.substring(tap.indexOf('#') + 1), "id", host.top().getPackageName()));
                for (int i = Integer.parseInt(tap.substring(0, tap.indexOf('x'))); i > 0; i--) {
                    view.performClick();
                }
                host.settle();
            } else {
                host.tap(tap);
            }
            host.show();
        }
        System.out.println();
        System.out.println("firmware CDN: checks " + cdn.checks().size() + ", files served " + cdn.downloads() + "; manuals served " + manuals.downloads()
                + "; log uploads " + collector.uploads().size());
    }

    /** Runs the app until its screen changes (at most a minute): the app following a bar that went or came. */
    private static void followScreen(AndroidHost host) {
        List<String> before = host.texts();
        long end = System.currentTimeMillis() + 60000;
        do {
            host.settle();
        } while (host.texts().equals(before) && System.currentTimeMillis() < end);
    }

    /** Scrolls each list of the screen down by its height, as a finger swiping up over it. */
    private static void scroll(View view) {
        if (view instanceof RecyclerView || view instanceof ScrollView || view instanceof NestedScrollView) {
            view.scrollBy(0, view.getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static byte[] zip(String name, byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(data);
        }
        return out.toByteArray();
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
