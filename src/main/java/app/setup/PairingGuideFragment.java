/*
 * Setup guide screen that shows the pairing description with an inline search-box image and two
 * buttons. One button opens ConnectingFragment and the other opens SearchingFragment, both through
 * SetupDialogUtils.startFragment2. The binding is held only between onCreateView and
 * onDestroyView.
 */
package app.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.R;
import app.databinding.ButtonScrollBinding;
import app.device2.SetupDialogUtils;

import app.base.BaseFragment;

public class PairingGuideFragment extends BaseFragment {

    public static PairingGuideFragment newInstance() {
        return new PairingGuideFragment();
    }

    ButtonScrollBinding binding;

    private void onFirstStepClick(View target) {
        SetupDialogUtils.startFragment2(getActivity(), ConnectingFragment.newInstance(), true);
    }

    private void onSecondStepClick(View target) {
        SetupDialogUtils.startFragment2(getActivity(), SearchingFragment.newInstance(), true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.button_scroll, container, false);

        // description
        binding.titleView.setText(SetupDialogUtils.buildTextWithImage(getResources(),
                R.string.airplay_pairing_description, R.string.image_placeholder, R.drawable.search_box));
        // As in ConnectingFragment, the content description replaces the placeholder with the
        // search-box label text for screen readers.
        binding.titleView.setContentDescription(getString(R.string.airplay_pairing_description).replace(getString(R.string.image_placeholder), getString(R.string.search_box)));

        // buttons
        binding.secondButton.setOnClickListener(this::onFirstStepClick);
        binding.firstButton.setOnClickListener(this::onSecondStepClick);

        setToolbarTitle(R.string.register_speaker_head);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Releases the binding so the destroyed view is not kept reachable through this field.
        binding.unbind();
        binding = null;

        super.onDestroyView();
    }
}
