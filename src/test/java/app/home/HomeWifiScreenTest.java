package app.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.audio2.ScreenId;
import app.device3.SoundBarService;
import standin.bluetooth.SppSoundBar;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The home screen over Wi-Fi: one test, as the stand-in bar holds a fixed port for the whole run. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class HomeWifiScreenTest {

    private AndroidHost host;
    private WifiSoundBar bar;

    @Before
    public void setUp() throws Exception {
        host = new AndroidHost(System.out, new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("hide_notification_permission", true)
                .putBoolean("key_agreement_activity_enabled", false).commit();
        System.setProperty("lgsoundbar.wifi.address", "127.0.0.2");
        for (int i = 0; bar == null; i++) {
            try {
                bar = new WifiSoundBar("a1b2c3d4-standin", "Living Room").start();
            } catch (java.net.BindException e) {
                // another test run on this machine holds the port
                if (i == 120) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        bar.stop();
        System.clearProperty("lgsoundbar.wifi.address");
    }

    /** The Wi-Fi home of the bar that the app's Wi-Fi service found and connected. */
    private void openWifiHome() {
        host.launch(new Intent().putExtra("base_normal_fragment_type", ScreenId.TERMS_OF_USE), NormalFragmentActivity.class);
        WiFiDeviceService[] service = new WiFiDeviceService[1];
        host.top().bindService(new Intent(host.top(), WiFiDeviceService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = (WiFiDeviceService) ((SoundBarService.ServiceBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        host.settle();
        service[0].startDiscovery();
        await(() -> !service[0].getConnectedDevices().isEmpty());
        host.top().startActivity(new Intent(host.top(), HomeActivity.class).putExtra("home_fragment_type", ScreenId.WIFI)
                .putExtra("key_device", new DeviceInfo(service[0].getConnectedDevices().get(0))));
        host.settle();
    }

    @Test
    public void wifiHomeShowsTheBarAndControlsIt() throws Exception {
        openWifiHome();
        await(() -> text(R.id.volume_text).equals("12"));
        drag(15);
        await(() -> bar.get("SPK_LIST_VIEW_INFO", "i_vol").getAsInt() == 15);
        Thread.sleep(700); // the app takes no volume from the bar for 600 ms after the user's own
        bar.change("SPK_LIST_VIEW_INFO", "i_vol", 7);
        await(() -> text(R.id.volume_text).equals("7"));
        click(R.id.mute_button);
        await(() -> bar.get("SPK_LIST_VIEW_INFO", "b_mute").getAsBoolean());
        await(() -> text(R.id.mute_text).equals(host.top().getString(R.string.mute_on)));

        host.tap("#scan_button");
        tapRow(host.top().getString(R.string.navigation_bluetooth));
        await(() -> bar.get("FUNC_VIEW_INFO", "i_curr_func").getAsInt() != 6);
        host.tap("back");
        host.tap("#eq_button");
        tapRow(host.top().getString(R.string.flat));
        await(() -> bar.get("EQ_VIEW_INFO", "i_curr_eq").getAsInt() != 0);
        host.tap("back");
        await(() -> text(R.id.sound_effect_text).equals(host.top().getString(R.string.flat))
                && text(R.id.function_text).equals(host.top().getString(R.string.navigation_bluetooth)));

        click(R.id.power_button);
        await(() -> !bar.get("SPK_LIST_VIEW_INFO", "b_powerstatus").getAsBoolean());
    }

    /** Waits (up to 30 s) until the app has caught up with the bar. */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 2 && !condition.getAsBoolean(); i++) {
            try {
                SppSoundBar.await(condition);
            } catch (AssertionError e) {
                // once more
            }
        }
        SppSoundBar.await(condition);
    }

    /** Drags the volume slider to the level. */
    private void drag(int level) {
        SeekBar seekBar = host.top().findViewById(R.id.volume_seek_bar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(level);
        listener.onProgressChanged(seekBar, level, true);
        listener.onStopTrackingTouch(seekBar);
    }

    private void click(int id) {
        host.top().findViewById(id).performClick();
        host.settle();
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** Taps the list row that shows the text. */
    private void tapRow(String label) {
        View view = find(host.top().getWindow().getDecorView(), label);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
