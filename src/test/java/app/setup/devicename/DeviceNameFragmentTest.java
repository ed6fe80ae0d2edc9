/*
 * Tests the rename step shown after a Bluetooth bar connects, hosted in a bare FragmentActivity
 * instead of the setup activity. setUp pairs an SppSoundBar, enables the adapter, and registers
 * set-up BluetoothDeviceService and WiFiDeviceService instances so that binding either service
 * returns their binder. open places DeviceNameFragment into the main_fragment container and idles
 * the main looper so its input field exists. A companion-device association decides the path: with
 * one, confirming renames the device and starts HomeActivity; without one, a dialog must be
 * accepted before an association is requested from CompanionDeviceManager.
 */
package app.setup.devicename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.companion.CompanionDeviceManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.audio2.ScreenId;
import app.device2.SetupDialogUtils;
import app.home.DeviceInfo;
import standin.bluetooth.SppSoundBar;

@RunWith(RobolectricTestRunner.class)
public class DeviceNameFragmentTest {

    private static final String ADDRESS = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();
    private BluetoothDevice device;
    private FragmentActivity activity;

    /** The rename screen as the scan screen opens it for the bar just connected. */
    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device = SppSoundBar.pair(ADDRESS, "LG SN5").getDevice();
        // In Robolectric a bindService call only gets a binder for an intent registered like this,
        // so each service is set up and its onBind result is handed over.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothDeviceService.class),
                new ComponentName(app, BluetoothDeviceService.class), Robolectric.setupService(BluetoothDeviceService.class).onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, WiFiDeviceService.class),
                new ComponentName(app, WiFiDeviceService.class), Robolectric.setupService(WiFiDeviceService.class).onBind(null));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app theme is applied before any fragment is added, so that the fragment's views
        // inflate with it.
        activity.setTheme(R.style.Theme_LgSoundBar);
        FrameLayout container = new FrameLayout(activity);
        // Gives the plain activity a container with the main_fragment id for open to put the
        // fragment into.
        container.setId(R.id.main_fragment);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    private EditText open() {
        SetupDialogUtils.startFragment2(activity, DeviceNameFragment.newBluetoothInstance(new DeviceInfo(device), device), false);
        // Idling runs the pending fragment transaction, so input_field can be found right after.
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.input_field);
    }

    @Test
    public void renamingAnAssociatedBarSetsItsAliasAndGoesHome() {
        // Registering the association beforehand takes the path without the association prompt.
        shadowOf(app.getSystemService(CompanionDeviceManager.class)).addAssociation(ADDRESS);
        open().setText("Living Room");
        activity.findViewById(R.id.confirm_button).performClick();

        // The alias is set on the BluetoothDevice itself, and the next started activity must be
        // HomeActivity on the Bluetooth screen.
        assertEquals("Living Room", device.getAlias());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(ScreenId.BT, home.getSerializableExtra("home_fragment_type"));
    }

    @Test
    public void anUnassociatedBarAsksForTheAssociationFirst() {
        CompanionDeviceManager companion = app.getSystemService(CompanionDeviceManager.class);
        open().setText("Living Room");
        // Idling lets the prompt dialog show before it is looked up.
        ShadowLooper.idleMainLooper();
        // No association may be requested before the user accepts the prompt.
        assertNull(shadowOf(companion).getLastAssociationRequest());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonPrimary).performClick();
        assertNotNull(shadowOf(companion).getLastAssociationRequest());
    }
}
