/*
 * Tests finding and opening an owner's manual against a local manual server that the repository
 * reaches through a system property. Each test looks up the manual for a country, a language and
 * the model "sn5", then opens it, with the test class as the listener that records download
 * progress. The first open downloads a PDF and shares it through a content provider, and a second
 * open reuses the stored file. A manual the server withdrew, or one it never had, comes back with
 * an empty URL.
 */
package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.web.ManualServer;

@RunWith(RobolectricTestRunner.class)
public class ManualRepositoryTest implements ManualProgressListener {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds every value passed to onDownloadProgress, in order, so a test can check the last one.
     */
    private final List<Integer> progress = new ArrayList<>();
    private ManualServer server;

    @Before
    public void setUp() throws Exception {
        server = new ManualServer("us").start();
        // Set after start() so the property holds this test's server URL before any lookup runs.
        System.setProperty("lgsoundbar.manual.url", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Override
    public void onManualAction(ManualRepository.ManualActionType manualActionType) {
    }

    @Override
    public void onDownloadProgress(int progress) {
        this.progress.add(progress);
    }

    @Override
    public boolean isPdfViewerAvailable() {
        return true;
    }

    /** FileProvider keeps its roots in a static cache, so one test per class asks it for URIs. */
    private ManualsInfo open(String country, String language) {
        // Chains the lookup into openManual, and blockingFirst waits for the first result on the
        // test thread.
        return ManualRepository.getManualUri2(context, country, language, "sn5")
                .flatMap(manual -> ManualRepository.openManual(manual, this)).blockingFirst();
    }

    @Test
    public void theModelsManualIsDownloadedSharedAsAPdfAndKept() throws Exception {
        ManualsInfo manual = open("us", "en");
        assertEquals(ManualsInfo.ResultType.PDF_DOWNLOAD, manual.getResultType());
        assertEquals("com.lge.media.lgsoundbar.provider", manual.getResultUri().getAuthority());
        // A final value of 100 shows the download was reported as finished.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // The server records each file it served; the part before the first underscore is used to
        // rebuild the expected PDF bytes.
        String served = server.downloads().get(0);
        // The stored copy lives under files/manual_pdf, named by the last segment of the shared
        // URI.
        File pdf = new File(context.getFilesDir(), "manual_pdf/" + manual.getResultUri().getLastPathSegment());
        assertArrayEquals(ManualServer.pdf(served.split("_")[0] + " owner's manual (US, en)"), Files.readAllBytes(pdf.toPath()));

        // The same country and language again gives PDF_CHOOSER, and the download count stays at
        // 1, so the kept file is reused rather than fetched again.
        ManualsInfo again = open("us", "en");
        assertEquals(ManualsInfo.ResultType.PDF_CHOOSER, again.getResultType());
        assertEquals(1, server.downloads().size());
    }

    @Test
    public void aManualTheServerNoLongerHasIsNotOffered() {
        ManualsInfo listed = ManualRepository.getManualUri2(context, "us", "en", "sn5").blockingFirst();
        // Withdrawn between lookup and open, so the entry the test holds no longer matches what
        // the server offers.
        server.withdraw("us");
        ManualsInfo manual = ManualRepository.openManual(listed, this).blockingFirst();
        assertTrue(manual.getUrl().isEmpty());
    }

    @Test
    public void aCountryWithoutManualsGetsNoUrl() {
        // The server has no manuals for "fr", so nothing is fetched and no URL is given.
        ManualsInfo manual = open("fr", "fr");
        assertTrue(manual.getUrl().isEmpty());
        assertTrue(server.downloads().isEmpty());
    }
}
