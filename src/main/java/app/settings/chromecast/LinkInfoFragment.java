/*
 * Shows a header screen with one action button. The button hands an app package name from
 * resources to launchAppOrMarket. The binding exists only between onCreateView and onDestroyView.
 */
package app.settings.chromecast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.R;

import app.device3.BaseNetworkFragment;
import app.databinding.AbstractHeaderBinding;
import app.device2.SetupDialogUtils;

public class LinkInfoFragment extends BaseNetworkFragment {

    private AbstractHeaderBinding binding;

    /**
     * The clicked view is ignored; it only needs the activity and the package name string.
     */
    private void onLinkClicked(View view) {
        SetupDialogUtils.launchAppOrMarket(getActivity(),
                getString(R.string.e8g_google_assistant_app_package));
    }

    public static LinkInfoFragment newInstance() {
        return new LinkInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_advanced_link_info, container, false);
        binding.actionButton.setOnClickListener(v -> onLinkClicked(v));

        // The screen-reader label is the button title inserted into a shared button format string.
        binding.actionButton.setContentDescription(getString(R.string.accessibility_button_format, 
                getString(R.string.link_info_button_title)));

        // The title is set only while the fragment is attached to an activity.
        if (getActivity() != null) {
            getActivity().setTitle(R.string.action_note_title);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unbinding and clearing the field stops the fragment from holding the old view hierarchy,
        // since a fragment can outlive its view.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }
}
