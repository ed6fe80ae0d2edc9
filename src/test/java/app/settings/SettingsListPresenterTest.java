/*
 * Tests the Bluetooth settings hub: that a row opens the bar's sound settings, and that the
 * app-version row unlocks the debug menu only when a preference allows it. setUp pairs a bar,
 * connects the Bluetooth service to it, opens NormalFragmentActivity on SETTING_BT and settles, so
 * each test starts on the hub. Rows are found by the text of each SettingItemType's name resource.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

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

import app.Screens;
import app.Sessions;
import app.adapter.SettingItem.SettingItemType;
import app.audio2.ScreenId;
import app.debug.DebugFragment;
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
        // The host's log output goes to a null stream.
        host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        // The address connected here must be the one paired on the line before.
        service = Sessions.connectBluetooth(host, "00:11:22:33:44:55");
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", ScreenId.SETTING_BT));
        host.settle();
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    private View row(SettingItemType type) {
        // This yields null when no row shows the name, which the debug test uses to check that the
        // row is absent.
        return Screens.row(host.top(), host.top().getString(type.getNameResId()));
    }

    @Test
    public void theHubOpensTheBarsSoundSettings() {
        host.show();
        row(SettingItemType.SOUND_SETTING).performClick();
        host.settle();
        // The result is checked through the screen id in the top activity's intent, not through
        // what that screen shows.
        assertEquals(ScreenId.SOUND_SETTING_BT, host.top().getIntent().getSerializableExtra("base_normal_fragment_type"));
    }

    @Test
    public void developerModeAddsTheDebugMenuOnlyWhenAllowed() {
        View version = row(SettingItemType.APP_VERSION_INFO);
        // The same 21 clicks are made with the preference unset and then set, so the preference is
        // the only difference between the two tries.
        for (int i = 0; i < 21; i++) {
            version.performClick();
        }
        assertNull(row(SettingItemType.DEBUG));
        // The version row found before is reused after the preference changes, so the same view
        // takes the second run of clicks.
        host.top().getSharedPreferences("shared_preference", Context.MODE_PRIVATE).edit().putBoolean("should_allow_app_admin_mode", true).commit();
        for (int i = 0; i < 21; i++) {
            version.performClick();
        }
        // Settling lets the list add the debug row before it is looked up.
        host.settle();
        row(SettingItemType.DEBUG).performClick();
        host.settle();
        // The debug row must open DebugFragmentActivity with DebugFragment as its first fragment.
        assertTrue(host.top() instanceof DebugFragmentActivity);
        assertTrue(((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().get(0) instanceof DebugFragment);
    }
}
