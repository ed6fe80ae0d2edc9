package folder.browser;

import android.Manifest;
import android.content.Intent;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.Screens;
import app.audio2.ScreenId;
import app.home.DeviceInfo;
import standin.bluetooth.SppSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class FolderBrowserTest {

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    @Test
    public void listsTheBarsFoldersAndFilesAndPlaysThePickedOne() {
        AndroidHost host = new AndroidHost(System.out, new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference", 0).edit().putBoolean("hide_notification_permission", true).commit();
        SppSoundBar bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        host.launch(new Intent().putExtra("home_fragment_type", ScreenId.BT).putExtra("key_device", new DeviceInfo(bar.getDevice())), HomeActivity.class);
        if (!bar.isLinked()) {
            host.tap(host.top().getString(R.string.connect));
        }
        SppSoundBar.await(bar::isLinked);
        bar.selectInput(0x40);
        host.settle();
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", ScreenId.USB_FOLDER_BT));
        host.settle();
        tapRow(host, "Music");
        tapRow(host, "track02.mp3");
        SppSoundBar.await(() -> "track02.mp3".equals(bar.getPlayingFile()));
    }

    /** Taps the list row that shows the text, once it shows. */
    private static void tapRow(AndroidHost host, String label) {
        SppSoundBar.await(() -> Screens.find(host.top().getWindow().getDecorView(), label) != null);
        Screens.tapRow(host, label);
    }
}
