/*
 * Tests that sixteen taps on the terms screen's title send the debug log to a local collector,
 * whose URL the app reads from a system property. A log entry carrying a marker is written first;
 * the test then waits for an upload and checks its log type field and that the uploaded debug file
 * contains the marker.
 */
package app.debuglog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.bluetooth.SppSoundBar.await;

import android.content.Intent;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.audio2.ScreenId;
import app.label.OwnersManualStatus;
import standin.web.LogCollector;

@RunWith(RobolectricTestRunner.class)
public class DebugLogSendTest {

    private LogCollector collector;

    @Before
    public void setUp() throws Exception {
        collector = new LogCollector("US", "Seattle").start();
        System.setProperty("lgsoundbar.logcollector.url", collector.url());
    }

    @After
    public void tearDown() {
        collector.stop();
    }

    @Test
    public void sixteenTapsOnTheTermsTitleSendTheDebugLog() {
        NormalFragmentActivity activity = Robolectric.buildActivity(NormalFragmentActivity.class, new Intent()
                .putExtra("base_normal_fragment_type", ScreenId.TERMS_OF_USE)).setup().get();
        // The marker lets the test find this entry in the uploaded file.
        AppDebugFileLogHelper.INSTANCE.write(activity, new DebugLogEntry("DebugLogSendTest", "tap",
                new OwnersManualStatus(OwnersManualStatus.OwnersManualEvent.CHECK_GSCS, "-"), "marker-42"));
        // Exactly sixteen taps on the title view.
        for (int i = 0; i < 16; i++) {
            activity.findViewById(R.id.title_text).performClick();
        }
        // The upload happens off the test thread, so this polls until the collector records one.
        await(() -> !collector.uploads().isEmpty());
        LogCollector.Upload upload = collector.uploads().get(0);
        assertEquals("DEBUG", upload.fields.get("logType"));
        // The uploaded file's bytes are decoded with the platform charset before searching for the
        // marker.
        assertTrue(new String(upload.files.get("SOUNDBAR_app_debug.txt")).contains("marker-42"));
    }
}
