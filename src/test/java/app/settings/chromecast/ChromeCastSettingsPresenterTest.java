package app.settings.chromecast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.bluetooth.SppSoundBar.await;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.setting.chromecast.ChromeCastFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import app.adapter.SettingItem.SettingItemType;
import app.audio2.ScreenId;
import app.device3.SoundBarService;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The Chromecast settings of the Wi-Fi bar: usage sharing on the bar, the time zone on the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class ChromeCastSettingsPresenterTest {

    private WifiSoundBar bar;
    private AndroidHost host;
    private WiFiDeviceService service;

    @Before
    public void setUp() throws Exception {
        System.setProperty("lgsoundbar.wifi.address", "127.0.0.2");
        bar = new WifiSoundBar("a1b2c3d4-standin", "Living Room");
        // the bar's port is fixed; another test's bar may still hold it
        for (int i = 0; !bar.isListening(); i++) {
            try {
                bar.start();
            } catch (java.net.BindException e) {
                if (i == 600) throw e;
                Thread.sleep(100);
            }
        }
        host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        host.setWifi(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("key_agreement_activity_enabled", false).commit();
        host.launch(new Intent().putExtra("base_normal_fragment_type", ScreenId.TERMS_OF_USE), NormalFragmentActivity.class);
        host.top().bindService(new Intent(host.top(), WiFiDeviceService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = (WiFiDeviceService) ((SoundBarService.ServiceBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        host.settle();
        service.startDiscovery();
        // the app's handshake ends with its time zone sent to the bar
        await(() -> !service.getConnectedDevices().isEmpty() && bar.requests().stream().anyMatch(r -> r.startsWith("C4A_SETTING_INFO set")));
        service.getConnectedDevices().get(0).selected = true;
    }

    @After
    public void tearDown() throws Exception {
        service.onDestroy(); // as the app's end: its connections and known bars go
        bar.stop();
        System.clearProperty("lgsoundbar.wifi.address");
    }

    private void open(ScreenId screen) {
        host.top().startActivity(new Intent(host.top(), ChromeCastFragmentActivity.class).putExtra("chromecast_fragment_type", screen));
        host.settle();
        host.show();
    }

    private View row(SettingItemType type) {
        View decor = host.top().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View row = row(decor, host.top().getString(type.getNameResId()));
        if (row == null) {
            throw new AssertionError("no row " + type + " in " + host.texts());
        }
        return row;
    }

    private static View row(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof RecyclerView) {
                return row;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void usageSharingSwitchesTheBarsSharing() {
        open(ScreenId.CHROME_CAST);
        row(SettingItemType.USER_DATA_SHARING).performClick();
        await(() -> bar.get("SETTING_VIEW_INFO", "i_c4a_sharing").getAsInt() == 1);
    }

    @Test
    public void automaticTimeZoneTogglesItsPreference() {
        open(ScreenId.TIME_ZONE);
        row(SettingItemType.AUTOMATIC_TIME_ZONE).performClick();
        assertFalse(host.top().getSharedPreferences("shared_preference", 0).getBoolean("date_time_auto_time_zone", true));
        assertTrue(row(SettingItemType.SET_TIME_ZONE).isEnabled());
    }
}
