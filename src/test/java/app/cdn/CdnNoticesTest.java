/*
 * Tests the CDN notice download and the page that shows it, using one local server for both the
 * CDN and the server URL. The test publishes a zip and a notice text as version 5, loads the
 * cached version the way the splash screen does, and triggers the check through the Wi-Fi service.
 * Once the image is unpacked and the version is stored, it sets the store's statics and opens the
 * notice page to check the title and text shown.
 */
package app.cdn;

import static org.junit.Assert.assertEquals;
import static standin.bluetooth.SppSoundBar.await;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.audio2.ScreenId;
import standin.web.CdnServer;

@RunWith(RobolectricTestRunner.class)
public class CdnNoticesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private CdnServer cdn;

    @Before
    public void setUp() throws Exception {
        cdn = new CdnServer().start();
        System.setProperty("lgsoundbar.cdn.url", cdn.url());
        System.setProperty("lgsoundbar.server.url", cdn.url());
    }

    @After
    public void tearDown() {
        cdn.stop();
    }

    /**
     * Builds a zip in memory holding one entry; the try-with-resources closes the stream, which
     * finishes the archive before the bytes are taken.
     */
    private static byte[] zip(String name, byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(data);
        }
        return out.toByteArray();
    }

    @Test
    public void theNoticesPageShowsTheCataloguedNotice() throws Exception {
        // Page fields separated by marker lines; "New sound modes" is the text the page is later
        // expected to show.
        String page = "cb\n__TP__\n16\n__TP__\n202020\n__TP__\nNew sound modes\n__WKRDMS__\nnull";
        // The notice's fields joined by marker lines; "What's new" is later expected as the page
        // title.
        String notice = String.join("\n__ZMS__\n", "Promo", "0", "all", "Promo text", "What's new", page);
        // Published as version 5 for en-US, with the zip's image named after that locale.
        cdn.put("CDN_NOTICE", "AndroidXH", "5", "notices.zip", zip("en-US_1.png", new byte[]{1, 2, 3}), "en-US", notice);
        // the cached version, as the splash screen loads it
        SharedPreferences prefs = context.getSharedPreferences("shared_preference", 0);
        // "-1" is read when no version is stored yet, as on a first start.
        CdnNoticeStore.cdnDataChecksum = prefs.getString("cdn_data_cdn_notice_version", "-1");

        // the check the device list runs once the Wi-Fi service is ready
        Robolectric.buildService(WiFiDeviceService.class).create().get().isAvsAvailable();
        // The entry name from the zip becomes the file name under files/cdnNotices.
        await(() -> new File(context.getFilesDir(), "cdnNotices/en-US_1.png").exists());
        // The stored version moves to the one published, showing the download finished.
        assertEquals("5", prefs.getString("cdn_data_cdn_notice_version", null));

        // the settings entry opens the page so
        CdnNoticeStore.cdnDataPath = CdnNoticeStore.getCDNNoticePageDescription();
        CdnNoticeStore.cdnDataKey = CdnNoticeStore.getCDNNoticePageTitle();
        Activity screen = Robolectric.buildActivity(NormalFragmentActivity.class, new Intent(context, NormalFragmentActivity.class)
                .putExtra("base_normal_fragment_type", ScreenId.CDN_NOTICE_PAGE)).setup().get();
        // The page fills in asynchronously, so this polls until the text view exists.
        await(() -> screen.findViewById(R.id.notice_text1) != null);
        assertEquals("New sound modes", ((TextView) screen.findViewById(R.id.notice_text1)).getText().toString());
        assertEquals("What's new", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
    }
}
