/*
 * Runs a two-channel sound check screen: taps on the main and brarolin buttons go to a
 * ChannelTestPlayer presenter, which plays the test sound and later calls refreshState to redraw
 * images, button states and layouts from its shared state. The presenter lives from onCreate to
 * onDestroy, so it survives view recreation, while the binding exists only between onCreateView
 * and onDestroyView. The service is bound in onStart and unbound in onStop, where any playback is
 * also stopped. refresh closes the hosting activity.
 */
package soundcheck;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.R;

import java.util.List;

import app.databinding.ToolPanelBinding;

import app.dialog.DialogButton;

import app.audio2.ScreenId;

import app.device3.BaseNetworkFragment;

import app.device2.SetupDialogUtils;

/**
 * Screen that tests the main and brarolin channels separately, with a ChannelTestPlayer as the
 * presenter.
 */
public class ChannelCheckFragment extends BaseNetworkFragment implements SoundCheckView {

    /**
     * the presenter process of the sound checking.
     */
    private SoundCheckPresenter presenter;

    /**
     * Null outside the onCreateView to onDestroyView window; refreshState checks it, so presenter
     * callbacks that arrive while no view exists are ignored.
     */
    ToolPanelBinding binding;

    private void onStopClick(View v) {
        // The stop button opens the brarolin connection guide (type 0) instead of calling
        // stopPlayback.
        presenter.openBrarolinConnectionGuide(0);
    }

    /**
     * The presenter is told the answer before the dialog is dismissed, and both dialog handlers
     * follow this order.
     */
    private void onConfirmDialog(AlertDialog dialog) {
        presenter.onConfirm();
        dialog.dismiss();
    }

    private void onCancelDialog(AlertDialog dialog) {
        presenter.onCancel();
        dialog.dismiss();
    }

    /**
     * Factory method creating the fragment for the given sound check type.
     *
     * @param startMode the sound check type.
     * @return The new fragment.
     */
    public static ChannelCheckFragment newInstance(ScreenId startMode) {
        // The type goes under key_type, the same key SoundCheckFragment reads its type from.
        ChannelCheckFragment checkFragment = new ChannelCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_type", startMode);
        checkFragment.setArguments(bundle);
        return checkFragment;

    }

    private void onMainClick(View v) {
        presenter.requestListeningSound(SpeakerPosition.MAIN);
    }

    private void onBrarolinClick(View v) {
        presenter.requestListeningSound(SpeakerPosition.BRAROLIN);
    }

    @Override
    public void showOptions(List<SoundCheckItem> items) {
        // OK forwards to the presenter's onConfirm and the stop button forwards to onCancel, and
        // each also closes the dialog.
        SetupDialogUtils.createTwoButtonDialog(
                getActivity(),
                getString(R.string.sound_check), getString(R.string.sound_check_description),
                new DialogButton(R.string.button_ok, dialog -> onConfirmDialog(dialog)),
                new DialogButton(R.string.label_stop, dialog -> onCancelDialog(dialog)))
                .show();
    }

    @Override
    public void refreshState() {
        if (binding != null) {
            // The image is set before the animation check so that getDrawable returns the new
            // drawable. The cast below runs only for speaker_pop, which must inflate to an
            // AnimationDrawable.
            binding.speakerImage.setImageResource(presenter.getState().getSpeakerImageResId());

            if (presenter.getState().getSpeakerImageResId() == R.drawable.speaker_pop) {
                ((AnimationDrawable) binding.speakerImage.getDrawable()).start();
            }

            // The brarolin image is updated only while the brarolin connection state is hidden.
            // Otherwise it keeps its last image.
            if (!presenter.getState().isVisibleBrarolinConnectionState()) {
                binding.brarolinImage.setImageResource(presenter.getState().getBrarolinImageResId());

                if (presenter.getState().getBrarolinImageResId() == R.drawable.subwoofer_pop) {
                    ((AnimationDrawable) binding.brarolinImage.getDrawable()).start();
                }
            }

            // Both buttons read one flag, so main and brarolin playback are always enabled or
            // disabled together.
            binding.mainButton.setEnabled(presenter.getState().isEnableListeningSound());
            binding.brarolinButton.setEnabled(presenter.getState().isEnableListeningSound());
            // Each pair of layouts is exclusive: exactly one brarolin layout and one amp layout is
            // visible.
            binding.brarolinConnectedLayout.setVisibility(presenter.getState().isVisibleBrarolinConnectionState() ? View.VISIBLE : View.GONE);
            binding.brarolinNotConnectedLayout.setVisibility(presenter.getState().isVisibleBrarolinConnectionState() ? View.GONE : View.VISIBLE);
            binding.ampOkLayout.setVisibility(presenter.getState().isAmpOk() ? View.VISIBLE : View.GONE);
            binding.ampErrorLayout.setVisibility(presenter.getState().isAmpOk() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Created here rather than in onCreateView, so it exists before any click listener or
       // onStart's bindService can reach it.
       presenter = new ChannelTestPlayer(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tool_panel, container, false);
        binding.mainButton.setOnClickListener(this::onMainClick);
        binding.brarolinButton.setOnClickListener(this::onBrarolinClick);
        binding.stopButton.setOnClickListener(this::onStopClick);
        // Each label's accessibility text is built from its visible text and the number 2 through
        // the accessibility_label_text format string.
        binding.mainLabel.setContentDescription(getString(R.string.accessibility_label_text, binding.mainLabel.getText(), 2));
        binding.brarolinLabel.setContentDescription(getString(R.string.accessibility_label_text, binding.brarolinLabel.getText(), 2));
        binding.mainButton.setContentDescription(getString(R.string.label_play_main) + ", " + getString(R.string.button));
        binding.brarolinButton.setContentDescription(getString(R.string.label_play_brarolin) + ", " + getString(R.string.button));

        if (getActivity() != null) {
            getActivity().setTitle(R.string.sound_check);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The presenter is released only when the fragment itself is destroyed, not when its view
        // is.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unbinding and clearing the field lets refreshState detect that the view is gone.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with unbindService in onStop, so the service is bound only while the screen is
        // started.
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        // Leaving the screen unbinds and halts the test sound, so it does not keep playing while
        // the screen is stopped.
        presenter.unbindService(getActivity());
        presenter.stopPlayback();
        super.onStop();
    }

    @Override
    public void refresh() {
        // getActivity is null once the fragment is detached, so a late refresh does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
