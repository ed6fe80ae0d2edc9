/*
 * Shows the outcome of a firmware update: two lines of text and a title for success or failure,
 * chosen from a boolean argument. An OK button finishes the hosting activity.
 */
package updateresult;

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
 * The end of a firmware update (FirmwareUpdateActivity, FIRMWARE_UPDATE_RESULT): completed or
 * failed, and a button that closes the screen.
 */
public class FirmwareUpdateResultFragment extends BaseFragment {

    public static FirmwareUpdateResultFragment newInstance(boolean isComplete) {
        FirmwareUpdateResultFragment fragment = new FirmwareUpdateResultFragment();
        Bundle args = new Bundle();
        args.putBoolean("firmware_update_activity_is_complete", isComplete);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments at all, or no stored flag, the page shows success.
        boolean isComplete = getArguments() == null || getArguments().getBoolean("firmware_update_activity_is_complete", true);
        View view = inflater.inflate(R.layout.text_page, container, false);
        ((TextView) view.findViewById(R.id.page_text)).setText(isComplete
                ? getString(R.string.software_update_complete_description_1) + "\n" + getString(R.string.software_update_complete_description_2)
                : getString(R.string.update_fail_description_1) + "\n" + getString(R.string.update_fail_description_2));
        // The button is made visible here, so the layout's own visibility for it does not matter.
        Button button = view.findViewById(R.id.page_button);
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.ok);
        // finish() ends the hosting activity, so this page and any other fragment of that activity
        // close together.
        button.setOnClickListener(v -> requireActivity().finish());
        // The title follows the same flag as the text, so both always describe one outcome.
        setToolbarTitle(isComplete ? R.string.software_update_complete : R.string.update_failed);
        return view;
    }
}
