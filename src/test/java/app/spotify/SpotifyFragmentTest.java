/*
 * Opens the streaming-service screen and checks, through the host's log, which system screens its
 * two controls would start. The host writes into an in-memory buffer, and each assertion looks for
 * the logged VIEW action with its target.
 */
package app.spotify;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import app.audio2.ScreenId;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class SpotifyFragmentTest {

    @Test
    public void spotifyConnectOpensTheStoreWithoutTheAppAndTheLearnMorePage() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The log goes into the byte buffer, so the logged system-screen launches can be searched
        // as text.
        AndroidHost host = new AndroidHost(new PrintStream(log, true), new File("target/test-screens"));
        host.launch(new Intent().putExtra("base_normal_fragment_type", ScreenId.SPOTIFY_CONNECT), NormalFragmentActivity.class);
        // The action button must lead to the store listing for the service's app.
        host.top().findViewById(R.id.action_button).performClick();
        host.settle();
        assertTrue(log.toString().contains("(system screen android.intent.action.VIEW market://details?id=com.spotify.music"));
        // The subtitle must lead to the service's learn-more web page, which is logged the same
        // way.
        host.top().findViewById(R.id.subtitle_text).performClick();
        host.settle();
        assertTrue(log.toString().contains("(system screen android.intent.action.VIEW https://connect.spotify.com/"));
    }
}
