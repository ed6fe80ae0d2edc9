/*
 * Checks that the manual-download region screen hands the chosen country's manual link to a
 * browser. The test launches NormalFragmentActivity on the Wi-Fi region-select screen with its log
 * output discarded. It taps the Europe row and then the France row. It then reads the next intent
 * the activity started from Robolectric's shadow, which must be ACTION_VIEW with the France
 * sub-region's manual web link as its data.
 */
package app.manual;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import app.audio2.ScreenId;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class ManualRegionTest {

    /** Taps the list row that shows the text (the row, not its label, takes the tap). */
    private static void tapRow(AndroidHost host, String text) {
        // Only the rows the recycler has currently laid out are searched, so the label must be on
        // screen; a label that no row shows fails with an AssertionError.
        RecyclerView list = host.top().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // The host settles after the click, so the next list or page is in place before
                // the next tap.
                list.getChildAt(i).performClick();
                host.settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void aRegionThenACountryOpensThatCountrysManualPage() {
        AndroidHost host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        host.launch(new Intent().putExtra("base_normal_fragment_type", ScreenId.MANUAL_DOWNLOAD_REGION_SELECT_WIFI), NormalFragmentActivity.class);
        AppCompatActivity activity = (AppCompatActivity) host.top();
        tapRow(host, activity.getString(R.string.manual_region_europe));
        tapRow(host, activity.getString(R.string.manual_france));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(ManualSubRegionItem.SubRegion.FRANCE.getManualWebLink(), web.getDataString());
    }
}
