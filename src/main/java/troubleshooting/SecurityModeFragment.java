/*
 * Builds one numbered list from the nine troubleshooting strings and shows it on the text page
 * under the troubleshooting title. newInstance stores the model under "model_key" in the
 * arguments.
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
 * Setup troubleshooting (NormalFragmentActivity, TROUBLE_SHOOTING): the steps to try when a sound
 * bar is not found during setup. The model is the one being set up, -1 when unknown.
 */
public class SecurityModeFragment extends BaseFragment {

    /**
     * The array order gives the numbering: the first entry is step 1, the last is step 9.
     */
    private static final int[] STEPS = {
            R.string.setup_wizard_troubleshooting_description_1, R.string.setup_wizard_troubleshooting_description_2,
            R.string.setup_wizard_troubleshooting_description_3, R.string.setup_wizard_troubleshooting_description_4,
            R.string.setup_wizard_troubleshooting_description_5, R.string.setup_wizard_troubleshooting_description_6,
            R.string.setup_wizard_troubleshooting_description_7, R.string.setup_wizard_troubleshooting_description_8,
            R.string.setup_wizard_troubleshooting_description_9
    };

    /**
     * The model is kept in the arguments bundle, which survives the fragment being recreated.
     */
    public static SecurityModeFragment newInstance(int model) {
        SecurityModeFragment fragment = new SecurityModeFragment();
        Bundle args = new Bundle();
        args.putInt("model_key", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_page, container, false);
        StringBuilder text = new StringBuilder();
        // Numbers start at 1, so index 0 is written "1. ". Each step ends with a newline, and
        // trim() below drops the last one.
        for (int i = 0; i < STEPS.length; i++) {
            text.append(i + 1).append(". ").append(getString(STEPS[i])).append('\n');
        }
        ((TextView) view.findViewById(R.id.page_text)).setText(text.toString().trim());
        setToolbarTitle(R.string.setup_wizard_troubleshooting_title);
        return view;
    }
}
