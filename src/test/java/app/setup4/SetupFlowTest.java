/*
 * Covers two ends of the setup activity. The first test opens the help panel for the companion app
 * and presses its cancel button twice. With the app absent, the press opens its store page; once a
 * package with a launcher activity is registered with the package manager shadow, the same press
 * starts that activity. The second test pushes the assistant terms screen for a device built from
 * a bare Bluetooth address and agrees. It then expects the cast agreement flag to be cleared and
 * HomeActivity to be the only activity left.
 */
package app.setup4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import app.device2.SetupDialogUtils;
import app.home.DeviceInfo;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class SetupFlowTest {

    private static final String CAST_APP = "com.google.android.apps.chromecast.app";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AndroidHost host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));

    @Test
    public void theCompanionAppPanelOpensTheStoreOrElseTheInstalledApp() {
        host.launch(new Intent(), SetupFragmentActivity.class);
        host.tap("Need help");
        host.tap(app.getString(R.string.ju_app_name_chromecast));
        Activity activity = host.top();

        // Nothing is installed yet, so the press must fall back to the store page for CAST_APP.
        activity.findViewById(R.id.cancel_button).performClick();
        assertEquals("market://details?id=" + CAST_APP, shadowOf(app).getNextStartedActivity().getDataString());

        PackageInfo cast = new PackageInfo();
        cast.packageName = CAST_APP;
        shadowOf(app.getPackageManager()).installPackage(cast);
        // A launch intent resolves only for an activity with a MAIN action and LAUNCHER category
        // filter, so the package gets one.
        ComponentName main = new ComponentName(CAST_APP, CAST_APP + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // The same button, pressed again now that the app is installed, must start its main
        // activity.
        activity.findViewById(R.id.cancel_button).performClick();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void acceptingTheCastTermsAtTheEndOfSetupOpensTheHomeOfTheBar() {
        host.grant(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        host.launch(new Intent(), SetupFragmentActivity.class);
        DeviceInfo bar = new DeviceInfo(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        // The terms fragment is pushed directly onto the setup activity instead of being reached
        // through the whole flow.
        SetupDialogUtils.startFragment2((FragmentActivity) host.top(), GoogleAssistantTouFragment.newInstance(0, bar, true), true);
        // Settling runs the fragment transaction, so the agree button exists before it is tapped.
        host.settle();

        host.tap(app.getString(R.string.agree));
        // The default of true makes a missing key fail, so agreeing must have written false.
        assertFalse(app.getSharedPreferences("shared_preference", 0).getBoolean("key_google_cast_agreement_activity_enabled", true));
        // The setup activity must be gone, which leaves only HomeActivity.
        assertEquals(1, host.activities().size());
        assertTrue(host.top() instanceof HomeActivity);
    }
}
