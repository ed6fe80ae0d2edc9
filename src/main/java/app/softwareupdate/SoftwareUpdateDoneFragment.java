/*
 * Shows the finished software update screen and sends the user home from it. The confirm button
 * and the system back button both call goHome, which starts the home activity and closes this
 * activity together with those below it that share its affinity.
 */
package app.softwareupdate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;

import app.databinding.ButtonImageBase;
import app.device3.BaseNetworkFragment;

public class SoftwareUpdateDoneFragment extends BaseNetworkFragment {

    private ButtonImageBase binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_software_update_done, container, false);

        binding.confirmButton.setOnClickListener(this::goHome);

        if (getActivity() != null) {
            // Tied to the view lifecycle owner, so the back handler is removed when the view is
            // destroyed and is not added twice when the view is created again.
            getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    goHome(binding.confirmButton);
                }
            });
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding.unbind();
        // Nulled after unbind so the destroyed view is not held by the fragment.
        binding = null;
        super.onDestroyView();
    }

    private void goHome(View view) {
        // Does nothing once the fragment is detached.
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), HomeActivity.class));
            getActivity().finishAffinity();
        }
    }
}
