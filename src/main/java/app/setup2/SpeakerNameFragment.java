package app.setup2;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.media.lgsoundbar.R;

import app.base.BaseFragment;
import app.device2.SetupDialogUtils;
import wifi.security.WifiPasswordFragment;

/**
 * Setup step 3, the manual setup: the phone joins the speaker's own network (named
 * SPEAKER_NAME_PREFIX and more) in the Wi-Fi settings, then the password of the home network it
 * was on when this step opened is asked, to hand it to the speaker.
 */
public class SpeakerNameFragment extends BaseFragment {

    public static final String SPEAKER_NAME_PREFIX = "LG_Speaker_";

    private String homeSsid;
    private boolean homeHasSecurity;

    public static SpeakerNameFragment newInstance() {
        return new SpeakerNameFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (homeSsid == null) {
            homeSsid = getConnectedSsid();
            homeHasSecurity = isPasswordRequired();
        }
        View view = inflater.inflate(R.layout.text_page, container, false);
        ((TextView) view.findViewById(R.id.page_text)).setText(R.string.setup_wizard_manual_setup_trigger);
        Button nextButton = view.findViewById(R.id.page_button);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setText(R.string.next);
        nextButton.setOnClickListener(this::onNextClicked);
        setToolbarTitle(R.string.change_speaker_name);
        return view;
    }

    /**
     * On the speaker's network the home network's password is asked next; elsewhere the Wi-Fi
     * settings open to join it.
     */
    private void onNextClicked(View view) {
        String ssid = getConnectedSsid();
        if (ssid != null && ssid.contains(SPEAKER_NAME_PREFIX)) {
            SetupDialogUtils.startFragment2(getActivity(), WifiPasswordFragment.newInstanceForSsid(1, homeSsid, homeHasSecurity), true);
        } else {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}
