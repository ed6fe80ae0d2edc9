package app.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Collections;

import standin.bluetooth.SppSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = ShadowTaskActivity.class)
public class PhoneScreensTest {

    private final AndroidHost host = new AndroidHost(System.out, new File("target/test-screens/phone"));

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    /**
     * The first start to the Bluetooth bar's home and the pages the home opens, by touch, on a phone of
     * 360 by 740 dp: on each screen every control and text has a size, lies on the screen, is not covered
     * and takes the touch meant for it (AndroidHost.touch fails where a finger could not).
     */
    @Test
    public void fromTheFirstStartEachScreenIsUsableByTouch() {
        SppSoundBar.pair("00:11:22:33:44:55", "LG SN5").connectA2dp();
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        for (String label : new String[]{"Allow", "Agree", "Allow", "Allow", "Allow", "Allow", "Close", "Setup close confirm",
                "Close text", "Sound mode", "back", "Settings", "back", "Input", "back"}) {
            host.show();
            assertEquals("before \"" + label + "\"", Collections.emptyList(), host.layoutFaults());
            host.touch(label);
        }
        assertEquals(Collections.emptyList(), host.layoutFaults());
    }
}
