/*
 * Tests the developer debug menu opened in DebugFragmentActivity through AndroidHost. Each test
 * writes to the app's "shared_preference" file, clicks rows found by their title text, and reads
 * back the stored choices. It covers turning debug mode off, opening the log page while the logger
 * is on, and choosing a DNS server.
 */
package app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.debug.DebugFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import logs.LogFragment;
import app.Screens;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The debug menu that developer mode opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class DebugFragmentTest {

    private AndroidHost host;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Host output goes to a null stream; screen captures go under target/test-screens.
        host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        host.launch(new Intent().putExtra("debug_fragment_type", DebugUiType.DEBUG), DebugFragmentActivity.class);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
    }

    private View row(int title) {
        // Finds the row whose text matches the resolved string on the activity now on top.
        return Screens.row(host.top(), host.top().getString(title));
    }

    @Test
    public void turningDebugModeOffResetsTheDebugChoices() {
        // Non-default values committed synchronously so the reset after the click can be seen.
        prefs.edit().putBoolean("debug_mode_enabled", true).putBoolean("type_force_use_wifi", true).putString("type_dns", "rx2dnssd").commit();
        row(R.string.advanced_developer_mode).performClick();
        assertFalse(prefs.getBoolean("debug_mode_enabled", true));
        assertFalse(prefs.getBoolean("type_force_use_wifi", true));
        // The DNS choice falls back to the jmdns label rather than being removed.
        assertEquals(host.top().getString(R.string.type_jmdns), prefs.getString("type_dns", ""));
    }

    @Test
    public void theLogPageOpensWhileTheLoggerIsOn() {
        // Set before a new debug activity starts, so the menu it builds sees the logger as on.
        prefs.edit().putBoolean("logger_enabled", true).commit();
        host.top().startActivity(new Intent(host.top(), DebugFragmentActivity.class).putExtra("debug_fragment_type", DebugUiType.DEBUG));
        host.settle();
        row(R.string.setting_information_submenu_log).performClick();
        host.settle();
        // Checks the first fragment in the new top activity.
        assertTrue(((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().get(0) instanceof LogFragment);
    }

    @Test
    public void theDnsPageStoresTheChosenServer() {
        host.top().startActivity(new Intent(host.top(), DebugFragmentActivity.class).putExtra("debug_fragment_type", DebugUiType.DNS));
        host.settle();
        // Clicking a row stores that row's label string as the DNS type.
        row(R.string.Google).performClick();
        assertEquals(host.top().getString(R.string.Google), prefs.getString("type_dns", ""));
        // The clicked row's compound button becomes checked as well.
        assertTrue(Screens.find(row(R.string.Google), android.widget.CompoundButton.class).isChecked());
        // A second choice overwrites the first under the same key.
        row(R.string.cloudflare).performClick();
        assertEquals(host.top().getString(R.string.cloudflare), prefs.getString("type_dns", ""));
    }
}
