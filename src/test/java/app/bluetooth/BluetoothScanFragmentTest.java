package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.setup.devicename.DeviceNameFragment;
import device.BluetoothDevice2;
import standin.bluetooth.SppSoundBar;

@RunWith(RobolectricTestRunner.class)
public class BluetoothScanFragmentTest {

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    @Test
    public void scanListsTheBarAndConnectsToThePickedOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the scan and connect paths find these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SppSoundBar bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        BluetoothDeviceService service = Robolectric.setupService(BluetoothDeviceService.class);
        // Any bind to this intent now receives this service's binder, so the fragment talks to the
        // same instance the test polls later.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothDeviceService.class),
                new ComponentName(app, BluetoothDeviceService.class), service.onBind(null));
        // the app runs both services (SoundbarBaseActivity starts them); the rename screen binds both
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, WiFiDeviceService.class),
                new ComponentName(app, WiFiDeviceService.class), Robolectric.setupService(WiFiDeviceService.class).onBind(null));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app theme and a container with id main_fragment recreate the app's own host, so the
        // fragment inflates and later screen changes land in that container.
        activity.setTheme(R.style.Theme_LgSoundBar);
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.main_fragment);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, BluetoothScanFragment.newInstance()).commitNow();
        ShadowLooper.idleMainLooper();
        // the adapter reports the discovery the screen started, and the bar it finds
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, bar.getDevice()));
        // Runs the receivers for both broadcasts so the adapter is filled before the list is read.
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.item_list);
        // Measuring and laying out the list makes the RecyclerView create its row views; without
        // this, getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("LG SN5", ((TextView) list.getChildAt(0).findViewById(R.id.subtitle_view)).getText().toString());
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.cancel_button_071).performClick();

        // Checks for null first, because the connection at index 0 exists only once connecting has
        // begun.
        await(() -> service.getSppManager().getConnection(0) != null
                && service.getSppManager().getConnection(0).getDeviceInfo().getLinkState() == BluetoothDevice2.LinkState.CONNECTED);
        // The device-name screen takes the place of the scan in main_fragment once the bar is
        // connected.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof DeviceNameFragment);
    }
}
