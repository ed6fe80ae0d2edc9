package app.alexa.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import app.audio2.ScreenId;
import standin.wifi.WifiSoundBar;

@RunWith(RobolectricTestRunner.class)
public class AlexaSetupTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WifiSoundBar bar;
    private ServiceController<WiFiDeviceService> service;

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The Wi-Fi service has found the stand-in bar, and the home screen has selected it. */
    @Before
    public void setUp() throws Exception {
        app.getSharedPreferences("shared_preference", 0).edit().putBoolean("key_agreement_activity_enabled", false).commit();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        System.setProperty("lgsoundbar.wifi.address", "127.0.0.2");
        bar = new WifiSoundBar("a1b2c3d4-standin", "Living Room").start();
        Intent intent = new Intent(app, WiFiDeviceService.class);
        service = Robolectric.buildService(WiFiDeviceService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, WiFiDeviceService.class), service.get().onBind(intent));
        service.get().startDiscovery();
        await(() -> !service.get().getConnectedDevices().isEmpty());
        service.get().getConnectedDevices().get(0).selected = true;
    }

    @After
    public void tearDown() throws Exception {
        service.destroy();
        bar.stop();
        System.clearProperty("lgsoundbar.wifi.address");
    }

    private NormalFragmentActivity openAlexa() {
        return Robolectric.buildActivity(NormalFragmentActivity.class, new Intent()
                .putExtra("base_normal_fragment_type", ScreenId.AMAZON_ALEXA)).setup().get();
    }

    private static Fragment shown(NormalFragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    @Test
    public void signingInHandsTheAuthDataToTheBarAndTheNextVisitOffersSignOut() throws Exception {
        NormalFragmentActivity activity = openAlexa();
        activity.findViewById(R.id.confirm_button).performClick();
        await(() -> bar.get("AVS_AUTH_DATA", "s_auth_code") != null && shown(activity) instanceof LoginFragment);
        assertTrue(bar.get("AVS_AUTH_DATA", "s_auth_code").getAsString().startsWith("AN"));
        assertEquals("amzn://com.lge.media.lgsoundbar", bar.get("AVS_AUTH_DATA", "s_rd_uri").getAsString());
        assertTrue(bar.get("AVS_AUTH_DATA", "s_client_id").getAsString().startsWith("amzn1.application-oa2-client."));
        assertEquals(bar.get("AVS_META_DATA", "s_code_challenge").getAsString(), bar.get("AVS_AUTH_DATA", "s_account").getAsString());

        NormalFragmentActivity again = openAlexa();
        again.findViewById(R.id.confirm_button).performClick();
        await(() -> shown(again) instanceof ConfirmFragment);
        again.findViewById(R.id.repeatButton).performClick();
        await(() -> !bar.get("AVS_META_DATA", "b_session_status").getAsBoolean() && again.isFinishing());
    }
}
