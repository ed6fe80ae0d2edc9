package app.devicesetup;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import app.home.AppSettings;
import standin.bluetooth.SppSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class DeviceConnectPresenterTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own host.
     */
    private final AndroidHost host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));

    @Before
    public void setUp() {
        // as in a new process: the tests share the app's statics and the process lifecycle
        MediaApplication.setTimerReady(true);
        ((MediaApplication) RuntimeEnvironment.getApplication()).onEnteredForeground();
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    private Fragment screen() {
        // The current screen is whatever fragment is in main_fragment of the top activity.
        return ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** Home with no device yet: the device status screen, until a bar connects. */
    private void openHome() {
        host.launch(new Intent(), HomeActivity.class);
    }

    @Test
    public void homeConnectsTheBarPlayingOverA2dpAndOpensIt() {
        SppSoundBar.pair("00:11:22:33:44:55", "LG SN5").connectA2dp();
        openHome();
        // Up to 100 settle rounds, stopping early once AppSettings shows; the assert after the
        // loop fails if it never did.
        for (int i = 0; i < 100 && !(screen() instanceof AppSettings); i++) {
            host.settle();
        }
        assertTrue(screen() instanceof AppSettings);
        // The shown texts must include the model part of the paired name.
        assertTrue(host.texts().contains("SN5"));
    }

    @Test
    public void twoBarsOverA2dpAskForTheOneToUse() {
        SppSoundBar.pair("00:11:22:33:44:55", "LG SN5").connectA2dp();
        SppSoundBar.pair("00:11:22:33:44:66", "LG SN4").connectA2dp();
        openHome();
        // Checked right after launch with no extra settling, since with two bars the search screen
        // stays.
        assertTrue(screen() instanceof DeviceSearchFragment);
        assertTrue(host.texts().contains(host.top().getString(R.string.message_connect_bluetooth_related_speaker)));
    }
}
