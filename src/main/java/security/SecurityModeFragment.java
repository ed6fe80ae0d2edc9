/*
 * Shows one button per security mode under a tip text. A tap stores the button's index as the
 * chosen mode and ends the page with result 99.
 */
package security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

import app.base.BaseFragment;

/**
 * Setup step 5: asks the security mode of the home network. The choice is kept in
 * SetupFragmentActivity.selectedSecurityMode and the caller searches again with the security mode
 * guide (result 99).
 */
public class SecurityModeFragment extends BaseFragment {

    /**
     * Order matters: a mode's index here is the value stored, so 0 is none, 1 WEP, 2 WPA/WPA2 and
     * 3 WPA3.
     */
    private static final int[] MODES = {
            R.string.setup_wizard_security_mode_option_none, R.string.setup_wizard_security_mode_option_wep,
            R.string.setup_wizard_security_mode_option_wpawpa2, R.string.setup_wizard_security_mode_option_wpa3
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.text_page, container, false);
        ((TextView) view.findViewById(R.id.page_text)).setText(R.string.wifi_security_modes_dropdown_tip);
        for (int i = 0; i < MODES.length; i++) {
            // A per-iteration copy of i, since the click lambda can only capture an effectively
            // final value.
            final int mode = i;
            Button button = new Button(requireContext());
            button.setText(MODES[i]);
            button.setOnClickListener(v -> {
                SetupFragmentActivity.selectedSecurityMode = mode;
                finishWithResult(99);
            });
            // Buttons are added after the page's existing children, in MODES order; the cast above
            // relies on the text_page root being a ViewGroup.
            view.addView(button);
        }
        setToolbarTitle(R.string.setup_wizard_security_mode_title);
        return view;
    }
}
