/*
 * Shows the automatic time zone setting as a button labelled with its state. Each tap flips the
 * boolean stored in the app's private "shared_preference" file and relabels the button.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.media.lgsoundbar.R;

import app.base.BaseFragment;

/**
 * The time zone page of the Chromecast settings (ChromeCastFragmentActivity, TIME_ZONE_SETTING):
 * automatic time zone on or off, kept in "date_time_auto_time_zone".
 */
public class SettingsItem extends BaseFragment {

    public static SettingsItem newInstance() {
        return new SettingsItem();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SharedPreferences prefs = requireContext().getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
        View view = inflater.inflate(R.layout.text_page, container, false);
        ((TextView) view.findViewById(R.id.page_text)).setText(R.string.automatic_time_zone_description);
        Button button = view.findViewById(R.id.page_button);
        button.setVisibility(View.VISIBLE);
        // A value never stored reads as true, so automatic time zone starts on.
        showState(button, prefs.getBoolean("date_time_auto_time_zone", true));
        button.setOnClickListener(v -> {
            // The new value is derived from the stored one, not from the label, so the button
            // follows the preference; apply() writes it in the background.
            boolean enabled = !prefs.getBoolean("date_time_auto_time_zone", true);
            prefs.edit().putBoolean("date_time_auto_time_zone", enabled).apply();
            showState(button, enabled);
        });
        setToolbarTitle(R.string.set_time_zone);
        return view;
    }

    private void showState(Button button, boolean enabled) {
        // The label joins the automatic time zone text, ": " and the on or off text.
        button.setText(getString(R.string.automatic_time_zone) + ": " + getString(enabled ? R.string.on : R.string.off));
    }
}
