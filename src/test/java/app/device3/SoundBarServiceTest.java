/*
 * Launches the app through AndroidHost with notification and Bluetooth permissions, checks that it
 * posts a notification, then taps the notification's close action. Afterwards no activity may
 * remain and both device services must have stopped.
 */
package app.device3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class SoundBarServiceTest {

    @Test
    public void theNotificationsCloseButtonEndsTheApp() throws Exception {
        AndroidHost host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        // Granted before launch so the app starts with both permissions held.
        host.grant(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_CONNECT);
        host.launch();
        assertNotNull(host.notification());

        host.tapNotificationClose();
        // Every activity the launch opened must have finished.
        assertTrue(host.activities().isEmpty());
        assertFalse(host.isServiceRunning(WiFiDeviceService.class));
        assertFalse(host.isServiceRunning(BluetoothDeviceService.class));
    }
}
