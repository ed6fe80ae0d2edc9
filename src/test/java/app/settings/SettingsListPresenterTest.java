package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.debug.DebugFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import app.adapter.SettingItem.SettingItemType;
import app.audio2.ScreenId;
import app.debug.DebugFragment;
import app.device3.SoundBarService;
import app.soundbar.spp.ConnectionMessage.MessageType;
import standin.bluetooth.SppSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The settings hub over Bluetooth, and the developer mode it unlocks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class SettingsListPresenterTest {

    private AndroidHost host;
    private BluetoothDeviceService service;

    @Before
    public void setUp() {
        host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        host.launch(new Intent().putExtra("base_normal_fragment_type", ScreenId.TERMS_OF_USE), NormalFragmentActivity.class);
        host.top().bindService(new Intent(host.top(), BluetoothDeviceService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = (BluetoothDeviceService) ((SoundBarService.ServiceBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        host.settle();
        boolean[] connected = {false};
        service.registerSppUiListener2(message -> connected[0] |= message.type == MessageType.SETTING_CREATE);
        assertTrue(service.connectSpp("00:11:22:33:44:55"));
        await(() -> connected[0]);
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", ScreenId.SETTING_BT));
        host.settle();
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    private View row(SettingItemType type) {
        View decor = host.top().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        return row(decor, host.top().getString(type.getNameResId()));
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
    public void theHubOpensTheBarsSoundSettings() {
        host.show();
        row(SettingItemType.SOUND_SETTING).performClick();
        host.settle();
        assertEquals(ScreenId.SOUND_SETTING_BT, host.top().getIntent().getSerializableExtra("base_normal_fragment_type"));
    }

    @Test
    public void developerModeAddsTheDebugMenuOnlyWhenAllowed() {
        View version = row(SettingItemType.APP_VERSION_INFO);
        for (int i = 0; i < 21; i++) {
            version.performClick();
        }
        assertNull(row(SettingItemType.DEBUG));
        host.top().getSharedPreferences("shared_preference", Context.MODE_PRIVATE).edit().putBoolean("should_allow_app_admin_mode", true).commit();
        for (int i = 0; i < 21; i++) {
            version.performClick();
        }
        host.settle();
        row(SettingItemType.DEBUG).performClick();
        host.settle();
        assertTrue(host.top() instanceof DebugFragmentActivity);
        assertTrue(((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().get(0) instanceof DebugFragment);
    }
}
