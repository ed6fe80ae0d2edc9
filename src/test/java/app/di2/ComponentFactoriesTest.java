/*
 * Checks that the app builds its dependency graph at start. It looks for a preference written in
 * onCreate, then has the app's injector fill a setup fragment, including a field declared on a
 * superclass, and a scan fragment's adapter. It also checks that a created Bluetooth service has
 * its SPP manager.
 */
package app.di2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.bluetooth.BluetoothScanFragment;
import app.device3.WifiNetworkFragment;
import app.setup5.SetupSplashFragment;
import dagger.android.DispatchingAndroidInjector;

@RunWith(RobolectricTestRunner.class)
public class ComponentFactoriesTest {

    /**
     * getDeclaredField sees only fields declared on owner itself, so an inherited field must be
     * read through the class that declares it, as with wifiManager.
     */
    private static Object field(Object target, Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theAppBuildsItsGraphAtStart() throws Exception {
        MediaApplication app = (MediaApplication) RuntimeEnvironment.getApplication();
        // onCreate wrote these through the preferences the graph injected
        assertTrue(app.getSharedPreferences("shared_preference", Context.MODE_PRIVATE).contains("should_allow_app_admin_mode"));

        // The injector is cast without a check, hence the warning suppressed on the method.
        DispatchingAndroidInjector<Object> injector = (DispatchingAndroidInjector<Object>) app.androidInjector();
        SetupSplashFragment fragment = new SetupSplashFragment();
        // maybeInject returns true only when the graph has an injector for the fragment's class.
        assertTrue(injector.maybeInject(fragment));
        assertNotNull(field(fragment, SetupSplashFragment.class, "prefs"));
        assertNotNull(field(fragment, SetupSplashFragment.class, "flowController"));
        assertNotNull(field(fragment, WifiNetworkFragment.class, "wifiManager"));

        // create() runs the service's onCreate before its SPP manager is checked.
        BluetoothDeviceService service = Robolectric.buildService(BluetoothDeviceService.class).create().get();
        assertNotNull(service.getSppManager());

        BluetoothScanFragment list = new BluetoothScanFragment();
        assertTrue(injector.maybeInject(list));
        assertNotNull(field(list, BluetoothScanFragment.class, "adapter"));
    }
}
