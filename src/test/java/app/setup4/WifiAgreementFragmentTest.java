/*
 * Checks that consent given on the agreement screen after setup is sent to a Wi-Fi bar and that
 * the bar's home opens next. The test marks the active network as Wi-Fi, starts a WifiSoundBar,
 * creates a WiFiDeviceService and registers its binder for binding. It then has the bar answer
 * discovery until the service lists a connected device. That device is wrapped for a
 * WifiAgreementFragment placed in a NormalFragmentActivity; pressing its positive button must set
 * the bar's i_c4a_sharing to 1 and start HomeActivity with a key_device extra.
 */
package app.setup4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static standin.bluetooth.SppSoundBar.await;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.audio2.ScreenId;
import app.device2.SetupDialogUtils;
import app.home.DeviceInfo;
import standin.wifi.WifiSoundBar;

@RunWith(RobolectricTestRunner.class)
public class WifiAgreementFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WifiSoundBar bar;
    private ServiceController<WiFiDeviceService> controller;

    @After
    public void tearDown() throws Exception {
        // The service built in the test is destroyed before the bar it talks to is stopped.
        controller.destroy();
        bar.stop();
    }

    @Test
    public void theConsentGivenAfterSetupIsSentToTheBarThenHomeOpens() throws Exception {
        app.getSharedPreferences("shared_preference", 0).edit().putBoolean("key_agreement_activity_enabled", false).commit();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The active network is marked as Wi-Fi before the service is created.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        bar = new WifiSoundBar("3b7a-standin-bar", "Kitchen", 0).start();
        controller = Robolectric.buildService(WiFiDeviceService.class).create();
        WiFiDeviceService service = controller.get();
        // Registering the binder lets the fragment's bind to WiFiDeviceService reach this same
        // service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WiFiDeviceService.class), service.onBind(null));
        service.stopConnections();
        // The bar answers discovery again on each poll, so one early reply is not the only chance
        // for the service to find it.
        await(() -> {
            bar.answerDiscovery(app);
            return !service.getConnectedDevices().isEmpty();
        });

        NormalFragmentActivity activity = Robolectric.buildActivity(NormalFragmentActivity.class, new Intent()
                .putExtra("base_normal_fragment_type", ScreenId.TERMS_OF_USE)).setup().get();
        // The DeviceInfo wraps the device the service found, so the consent goes to the connected
        // bar.
        SetupDialogUtils.startFragment2(activity, WifiAgreementFragment.newInstance(0, new DeviceInfo(service.getConnectedDevices().get(0)), true), true);
        // Idling runs the fragment transaction, so the positive button can be found.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.positive_button).performClick();

        // The consent reaches the bar asynchronously, so its value is polled before the started
        // activity is checked.
        await(() -> bar.get("SETTING_VIEW_INFO", "i_c4a_sharing").getAsInt() == 1);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(home.getParcelableExtra("key_device"));
    }
}
