/*
 * Setup step that shows a description with an inline search-box image and a button that moves on.
 * The button calls proceedToNextStep, and so does a successful result for request codes 301, 302
 * or 303. The binding lives from onCreateView to onDestroyView.
 */
package app.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.R;
import app.databinding.ActionCardBinding;
import app.device2.SetupDialogUtils;

import app.base.BaseFragment;

public class ConnectingFragment extends BaseFragment {

    public static ConnectingFragment newInstance() {
        return new ConnectingFragment();
    }

    ActionCardBinding binding;

    private void onNextClick(View view) {
        proceedToNextStep();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Cancelled results, and any other request codes, leave the
        // screen as it is.
        if (resultCode == -1) {
            switch (requestCode) {
                case 301:
                case 302:
                case 303:
                    proceedToNextStep();
                    break;

                default:
                    // do nothing
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.action_card, container, false);

        // description
        binding.bodyText.setText(SetupDialogUtils.buildTextWithImage(getResources(),
                R.string.airplay_finding_document_description, R.string.image_placeholder, R.drawable.search_box));
        // The spoken description swaps the placeholder string for the search-box label. Screen
        // readers then get words where the visible text is built with the search_box drawable.
        binding.bodyText.setContentDescription(getString(R.string.airplay_finding_document_description).replace(getString(R.string.image_placeholder), getString(R.string.search_box)));

        // buttons
        binding.actionButton.setOnClickListener(this::onNextClick);

        setToolbarTitle(R.string.register_speaker_head);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unbinding and clearing the field lets the destroyed view hierarchy go, since the
        // fragment can outlive its view.
        binding.unbind();
        binding = null;

        super.onDestroyView();
    }
}
