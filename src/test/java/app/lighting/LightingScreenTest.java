/*
 * Checks that picking the gentle lighting effect reaches a paired Bluetooth bar. The test pairs a
 * bar, connects the app to it and opens the lighting screen in NormalFragmentActivity by its
 * screen id. It then clicks the row that shows the effect's label and waits until the bar holds
 * lighting value 0x18 and that row's radio button is checked. Finally, no setting-error message
 * may be on screen. The row helper finds the label by a depth-first walk of the view tree.
 */
package app.lighting;

import static org.junit.Assert.assertFalse;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.Sessions;
import app.audio2.ScreenId;
import standin.bluetooth.SppSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

/** The lighting effect of the stand-in Bluetooth bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class LightingScreenTest {

    @After
    public void tearDown() {
        // Pairing goes through static calls, so every bar is unpaired after each test and the next
        // test starts with none.
        SppSoundBar.unpairAll();
    }

    @Test
    public void pickedEffectReachesTheBarAndIsMarkedWithoutError() {
        AndroidHost host = new AndroidHost(System.out, new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        SppSoundBar bar = SppSoundBar.pair("00:11:22:33:44:55", "LG SN5");
        Sessions.connectBluetooth(host, bar.address);
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", ScreenId.LIGHTING_EFFECT));
        host.settle();
        String soft = host.top().getString(R.string.led2_mode_gentle);
        // row returns null until some view shows the label, so the click waits for the list to
        // show it.
        await(() -> row(host.top().getWindow().getDecorView(), soft) != null);
        row(host.top().getWindow().getDecorView(), soft).performClick();
        await(() -> bar.getLighting() == 0x18 && ((CompoundButton) row(host.top().getWindow().getDecorView(), soft).findViewById(R.id.radio_button)).isChecked());
        assertFalse(host.texts().contains(host.top().getString(R.string.common_setting_error_msg)));
    }

    /** The list row that shows the text. */
    private static View row(View view, String label) {
        // A matching TextView climbs to its nearest clickable ancestor, or stays as itself if it
        // is clickable, because that view takes the click.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view;
        }
        // The loop runs only for ViewGroups and returns the first match in child order, so the
        // first row that shows the label wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
