/*
 * Shows the six home-screen troubleshooting cases as one text. Each title is on its own line with
 * its description below, and cases are separated by a blank line.
 */
package troubleshooting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.media.lgsoundbar.R;

import app.base.BaseFragment;

/**
 * Connection troubleshooting from the home screen (NormalFragmentActivity, TROUBLE_SHOOTING_HOME):
 * each numbered case with what to do.
 */
public class TroubleshootingHomeFragment extends BaseFragment {

    /**
     * Holds pairs of title then description; the array must have an even number of entries or the
     * loop reads past its end.
     */
    private static final int[] TEXTS = {
            R.string.connect_trouble_shooting_1_title, R.string.connect_trouble_shooting_1_description,
            R.string.connect_trouble_shooting_2_title, R.string.label_connect_trouble_shooting_2_description,
            R.string.connect_trouble_shooting_3_title, R.string.label_connect_trouble_shooting_3_description,
            R.string.connect_trouble_shooting_4_title, R.string.label_connect_trouble_shooting_4_description,
            R.string.connect_trouble_shooting_5_title, R.string.connect_trouble_shooting_5_description,
            R.string.connect_trouble_shooting_6_title, R.string.connect_trouble_shooting_6_description
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same text_page layout as the other pages; only its text view is used here.
        View view = inflater.inflate(R.layout.text_page, container, false);
        StringBuilder text = new StringBuilder();
        // i steps by 2, so TEXTS[i] is a title and TEXTS[i + 1] its description. Six pairs make
        // six cases, and trim() drops the blank line after the last one.
        for (int i = 0; i < TEXTS.length; i += 2) {
            text.append(getString(TEXTS[i])).append('\n').append(getString(TEXTS[i + 1])).append("\n\n");
        }
        ((TextView) view.findViewById(R.id.page_text)).setText(text.toString().trim());
        setToolbarTitle(R.string.home_troubleshooting_font);
        return view;
    }
}
