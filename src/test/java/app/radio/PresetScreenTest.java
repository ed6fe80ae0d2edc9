package app.radio;

import static standin.bluetooth.SppSoundBar.await;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.Sessions;
import app.audio2.ScreenId;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The radio presets over Wi-Fi against the stand-in Wi-Fi bar playing FM. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class PresetScreenTest {

    private WifiSoundBar bar;
    private WiFiDeviceService service;

    @After
    public void tearDown() throws Exception {
        service.onDestroy();
        Sessions.stopWifiBar(bar);
    }

    @Test
    public void wifiPresetStoredOnThePhoneIsListedAndOnTheBar() throws Exception {
        bar = Sessions.startWifiBar();
        bar.change("SPK_LIST_VIEW_INFO", "i_curr_func", 17); // FM, from the bar's remote
        bar.change("FUNC_VIEW_INFO", "i_curr_func", 17);
        AndroidHost host = new AndroidHost(System.out, new File("target/test-screens"));
        service = Sessions.connectWifi(host, bar);
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", ScreenId.RADIO_WIFI));
        host.settle();
        RecyclerView list = host.top().findViewById(R.id.item_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        host.top().findViewById(R.id.share_button).performClick();
        await(() -> bar.get("RADIO_VIEW_INFO", "i_preset_used_cnt").getAsInt() == 2 && list.getAdapter().getItemCount() == 2);
    }
}
