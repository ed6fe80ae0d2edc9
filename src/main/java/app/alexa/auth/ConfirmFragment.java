/*
 * Shows the confirmation screen that opens when the speaker reports an active Alexa session.
 * Tapping the play button tells the presenter to send a logout to the active device and then
 * finishes the activity. The presenter is bound between onStart and onStop and released in
 * onDestroy.
 */
package app.alexa.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.R;

import app.databinding.PlayerControlsBinding4;
import app.device3.WifiNetworkFragment;

public class ConfirmFragment extends WifiNetworkFragment implements ConfirmView {
    // Set by ConfirmFragmentInjector.
    ConfirmPresenter presenter;

    PlayerControlsBinding4 binding;

    public static ConfirmFragment newInstance() {
        return new ConfirmFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.player_controls, container, false);
        binding.playButton.setOnClickListener(this::onConfirmClick);
        requireActivity().setTitle(R.string.device_name_alexa);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    private void onConfirmClick(View view) {
        presenter.confirm();
        // Finishes at once, without waiting for any device reply and even when confirm sent
        // nothing.
        refresh();
    }

    @Override
    public void refresh() {
        // The presenter also calls this from onNoDeviceFound, so a lost device closes the whole
        // activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        presenter.unbindService(getActivity());
        super.onStop();
    }
}
