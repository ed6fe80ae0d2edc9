/*
 * Opens the Chromecast settings activity straight on its group screen and follows the group help
 * row. It then presses the help page's action button and reads the host's log to see which outside
 * screen was asked for. The expected request is a VIEW of the store's details page for the
 * assistant app package.
 */
package app.settings.chromecast;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setting.chromecast.ChromeCastFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import app.Screens;
import app.adapter.SettingItem.SettingItemType;
import app.audio2.ScreenId;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The Chromecast group help page: its button leads to the assistant app, or to its store page when it is not installed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class LinkInfoFragmentTest {

    @Test
    public void groupHelpOpensTheAssistantsStorePage() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The log is captured here because the host writes its requests for system screens into
        // it. Autoflush keeps it current for the final check.
        AndroidHost host = new AndroidHost(new PrintStream(log, true), new File("target/test-screens"));
        // The fragment type extra makes the activity open directly on the group screen.
        host.launch(new Intent().putExtra("chromecast_fragment_type", ScreenId.CHROME_CAST_GROUP), ChromeCastFragmentActivity.class);
        Screens.row(host.top(), host.top().getString(SettingItemType.CAST_GROUP_HELP.getNameResId())).performClick();
        host.settle();
        host.top().findViewById(R.id.action_button).performClick();
        host.settle();
        // The package id comes from the app's own string resource, so the expected URL follows
        // that resource.
        assertTrue(log.toString().contains("(system screen android.intent.action.VIEW market://details?id="
                + host.top().getString(R.string.e8g_google_assistant_app_package)));
    }
}
