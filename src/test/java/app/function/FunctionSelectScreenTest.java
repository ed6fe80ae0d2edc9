/*
 * Opens the input selection screen over a Wi-Fi connection set up through Sessions and checks that
 * USB and FM are missing from the shown texts. The host settles and waits for one offered input
 * before it checks for the absent ones.
 */
package app.function;

import static org.junit.Assert.assertFalse;
import static standin.bluetooth.SppSoundBar.await;

import android.content.Intent;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import app.Sessions;
import app.audio2.InputSource;
import app.audio2.ScreenId;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The input choice over Wi-Fi offers only the inputs the stand-in Wi-Fi bar lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class FunctionSelectScreenTest {

    private WifiSoundBar bar;
    private WiFiDeviceService service;

    @After
    public void tearDown() throws Exception {
        // The service is destroyed before the bar it talks to is stopped.
        service.onDestroy();
        Sessions.stopWifiBar(bar);
    }

    @Test
    public void wifiInputsTheBarLacksAreNotOffered() throws Exception {
        bar = Sessions.startWifiBar(); // Wi-Fi, Bluetooth, optical, HDMI and ARC; no USB, no FM
        AndroidHost host = new AndroidHost(System.out, new File("target/test-screens"));
        service = Sessions.connectWifi(host, bar);
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", ScreenId.FUNCTION_SELECT_WIFI));
        host.settle();
        // Waiting for the Bluetooth label shows that the list has been filled; otherwise an empty
        // screen would pass both assertFalse checks.
        await(() -> host.texts().contains(host.top().getString(InputSource.BLUETOOTH.getNameResId())));
        List<String> texts = host.texts();
        assertFalse(texts.contains(host.top().getString(InputSource.USB.getNameResId())));
        assertFalse(texts.contains(host.top().getString(InputSource.FM.getNameResId())));
    }
}
