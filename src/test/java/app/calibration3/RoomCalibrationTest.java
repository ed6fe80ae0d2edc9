package app.calibration3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;

import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.Sessions;
import app.audio2.ScreenId;
import standin.wifi.WifiSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The AI room calibration over Wi-Fi: the phone records the bar's tone, uploads it, and the result is applied. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTaskActivity.class, RoomCalibrationTest.ShadowMicrophone.class})
public class RoomCalibrationTest {

    private WifiSoundBar bar;
    private AndroidHost host;
    private WiFiDeviceService service;

    @Before
    public void setUp() throws Exception {
        // the phone's microphone (ShadowMicrophone)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        // Every media source reports a 500 ms duration and no preparation delay, so played tones
        // finish by themselves.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        bar = Sessions.startWifiBar();
        // Marks the bar as offering the pro calibration view before the phone connects.
        bar.change("CALIBRATION_VIEW_INFO", "b_ai_room_calibration_pro", true);
        host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        host.grant(Manifest.permission.RECORD_AUDIO);
        service = Sessions.connectWifi(host, bar);
        bar.change("DIAG_INFO", "b_rear_connected", true);
        // The flag reaches the app asynchronously, so this waits until the service's first
        // connected device shows the rear speaker.
        settleUntil(() -> service.getConnectedDevices().get(0).rearConnected);
    }

    @After
    public void tearDown() throws Exception {
        // The service is destroyed before the bar stops, so it is not left talking to a server
        // that has gone.
        service.onDestroy();
        Sessions.stopWifiBar(bar);
    }

    @Test
    public void calibrationRecordsUploadsTheWholeRecordingAndIsApplied() {
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", ScreenId.AI_ROOM_CALIBRATION_PRO));
        host.settle();
        // its built-in microphone (the builder knows output types only, so the port is made an input)
        AudioDeviceInfo mic = AudioDeviceInfoBuilder.newBuilder().build();
        ReflectionHelpers.setField(ReflectionHelpers.getField(mic, "mPort"), "mType", 0x80000004);
        // Installed after the screen opens but before the first click, so the microphone check
        // finds one input device.
        shadowOf(host.top().getSystemService(AudioManager.class)).setInputDevices(List.of(mic));
        // the bar's woofer and microphone checked, the phone's microphone tried, then started
        host.top().findViewById(R.id.save_button_06c).performClick();
        // The bar gaining a b_mic_support value shows the app has run its checks, so the second
        // click can start the calibration.
        settleUntil(() -> bar.get("CALIBRATION_VIEW_INFO", "b_mic_support") != null);
        host.top().findViewById(R.id.save_button_06c).performClick();
        settleUntil(() -> fragment() instanceof app.calibration.CalibrationFragment);

        // The recording is taken to be the only file in jalviLinRecord.
        File recording = new File(host.top().getFilesDir(), "jalviLinRecord").listFiles()[0];
        long chunks = bar.requests().stream().filter(r -> r.contains("s_transfer_data")).count();
        // Ceiling division by 512: a 1000-byte recording gives (1000 + 511) / 512 = 2 requests
        // carrying s_transfer_data, so the whole recording went up in 512-byte chunks.
        assertEquals((recording.length() + 511) / 512, chunks);
        // The bar's reassembled recording must match the file's length, so no chunk was lost or
        // repeated.
        assertEquals(recording.length(), bar.calibrationRecording().length);

        host.top().findViewById(R.id.action_button).performClick();
        // The action button applies the result, after which the bar's calibration status reads 3.
        settleUntil(() -> bar.get("SETTING_VIEW_INFO", "i_calibration_status").getAsInt() == 3);
    }

    @Test
    public void barsMicrophoneMutedLeadsToTheErrorPage() {
        // Muted before the screen opens, so the first check already sees it.
        bar.change("CALIBRATION_VIEW_INFO", "b_mic_muted", true);
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", ScreenId.AI_ROOM_CALIBRATION));
        host.settle();
        host.top().findViewById(R.id.save_button_06c).performClick();
        settleUntil(() -> host.texts().contains(host.top().getString(R.string.cali_setting_error_comment)));
    }

    /** Lets the app run, its clock going with the real one (the tone plays for half a second), until the condition holds. */
    private void settleUntil(BooleanSupplier condition) {
        // Two minutes at most; the final assert then fails the test instead of leaving it looping.
        long end = System.currentTimeMillis() + 120000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private Object fragment() {
        List<?> fragments = ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments();
        // Treats the last fragment the manager lists as the current screen, or null when there is
        // none.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /**
     * The phone's microphone: a soft tone in real time, 10 ms a read. Robolectric's own shadow
     * counts a float sample as two bytes, so its buffer for the app's float probe is no whole frame.
     */
    @Implements(AudioRecord.class)
    public static class ShadowMicrophone {

        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            // One tenth of a second of audio: 48000 Hz mono float gives 48000 / 10 * 1 * 4 = 19200
            // bytes, a whole number of 4-byte frames.
            return sampleRate / 10 * channelCount * (audioFormat == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2);
        }

        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            return AudioRecord.SUCCESS;
        }

        @Implementation
        protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            // Caps each read at 882 bytes even when the caller asks for more, and returns that
            // count as the bytes read.
            int size = Math.min(sizeInBytes, 882);
            for (int i = 0; i < size; i++) {
                // Even bytes are 0 and odd bytes take i % 16, e.g. i = 1 gives 1 and i = 17 gives
                // 1 again, a small pattern repeating every 16 bytes.
                audioData[offsetInBytes + i] = (byte) (i % 2 == 0 ? 0 : i % 16);
            }
            try {
                // Sleeping per read paces the stream in real time; an interrupt is recorded again
                // on the thread rather than lost.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }
}
