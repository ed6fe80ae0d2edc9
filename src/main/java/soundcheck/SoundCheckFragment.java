/*
 * Runs a single-button sound check screen whose presenter is picked from the key_type argument:
 * WifiSoundCheck for SOUND_CHECK_WIFI and PinkNoisePlayer for every other type. The
 * PinkNoisePlayer can also start a volume check at creation. The action button requests the main
 * channel, and the message text opens the brarolin connection guide. refreshState draws one
 * speaker icon and shows or hides the message, footer and amp layouts from the presenter's state,
 * and showOptions lists SoundCheckItems in a dialog. Presenter, binding and service lifetimes
 * match ChannelCheckFragment: the presenter is created in onCreate and released in onDestroy.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lge.media.lgsoundbar.R;

import java.util.List;

import app.databinding.DetailPanelBinding;
import app.databinding.CaptionBinding2;
import app.databinding.RecyclerBaseBinding;

import app.widget.SpacingItemDecoration;

import app.audio2.ScreenId;

import app.device3.BaseNetworkFragment;

import app.device2.SetupDialogUtils;

public class SoundCheckFragment extends BaseNetworkFragment implements SoundCheckView {

    /**
     * The screenId for the action.
     */
    private ScreenId soundCheckType = ScreenId.SOUND_EFFECT_WIFI;
    /**
     * the presenter process of the sound checking.
     */
    private SoundCheckPresenter presenter;

    /**
     * Null outside the view lifetime; refreshState checks it before drawing.
     */
    DetailPanelBinding binding;

    /**
     * Factory method for choosing the right operation according to the given type.
     *
     * @param startMode the sound check type.
     * @param volumeCheckReq whether the volume check is started on creation.
     * @return The new fragment.
     */
    public static SoundCheckFragment newInstance(ScreenId startMode, boolean volumeCheckReq) {
        // Both arguments are read back in onCreate, and onCreate needs the arguments this method
        // sets.
        SoundCheckFragment checkFragment = new SoundCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_type", startMode);
        bundle.putBoolean("VOLUME_CHECK_REQUIRED", volumeCheckReq);
        checkFragment.setArguments(bundle);
        return checkFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        // The fragment must be created through newInstance, because the arguments and key_type are
        // used without null checks, and a null type would throw in the switch.
        soundCheckType = (ScreenId) argument.getSerializable("key_type");
        switch (soundCheckType) {
            case SOUND_CHECK_WIFI:
                // For Wi-Fi the VOLUME_CHECK_REQUIRED flag is never read.
                presenter = new WifiSoundCheck(this);
                break;
            default:
                presenter = new PinkNoisePlayer(this);
                final boolean volumeCheckReq = argument.getBoolean("VOLUME_CHECK_REQUIRED");

                if (volumeCheckReq) {
                    // Runs in onCreate, before onStart binds the service.
                    presenter.startVolumeCheck();
                }

                break;
        }
    }



    private void onCancelDialog(final AlertDialog dialog, View v) {
        presenter.onCancel();
        dialog.dismiss();
    }

    private void onMainClick(View v) {
        presenter.requestListeningSound(SpeakerPosition.MAIN);
    }

    private void onMessageTextClick(View v) {
        presenter.openBrarolinConnectionGuide(0);
    }

    private void onConfirmDialog(AlertDialog dialog, View v) {
        presenter.onConfirm();
        dialog.dismiss();
    }

    @Override
    public void showOptions(List<SoundCheckItem> items) {
        // Returns without showing anything when detached, because the builder and both inflations
        // need the activity.
        if (getActivity() == null){
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DeviceAlertDialogTheme);

        CaptionBinding2 popupTitle = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.caption2, null, false);
        popupTitle.captionText.setText(R.string.sound_check);
        // The title's accessibility text uses the caption text and the number 1 in the
        // accessibility_label_text format.
        popupTitle.captionText.setContentDescription(getActivity().getString(R.string.accessibility_label_text, popupTitle.captionText.getText(), 1));

        RecyclerBaseBinding popupContent = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.recycler_base, null, false);
        // SOUND_CHECK_WIFI fills the message with available_wifi, and every other type uses
        // available_bt.
        popupContent.messageText.setText(getString(R.string.sound_check_available_description, getString(soundCheckType == ScreenId.SOUND_CHECK_WIFI ? R.string.available_wifi : R.string.available_bt)));

        // The items are shown in a vertical RecyclerView with extra-large spacing between rows.
        SoundCheckAdapter checkAdapter = new SoundCheckAdapter(items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        popupContent.recyclerView.setLayoutManager(layoutManager);
        popupContent.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.list_item_margin_extra_large)));
        popupContent.recyclerView.setAdapter(checkAdapter);

        builder.setCustomTitle(popupTitle.getRoot())
                .setView(popupContent.getRoot())
                .setCancelable(true);

        // The dialog is built before the button listeners so their lambdas can capture it to
        // dismiss it. Because it is cancelable, back or an outside tap closes it without calling
        // onConfirm or onCancel.
        final AlertDialog dialog = builder.create();
        popupContent.cancelButton.setOnClickListener(view -> onConfirmDialog(dialog, view));
        popupContent.okButton.setOnClickListener(view -> onCancelDialog(dialog, view));
        dialog.show();
    }


    @Override
    public void refreshState() {
        if (binding != null) {
            binding.iconRight.setImageResource(presenter.getState().getSpeakerImageResId());

            // Any of these three animated ids starts the drawable's animation; these are the ids
            // PinkNoisePlayer sets while the sound is playing.
            if (presenter.getState().getSpeakerImageResId() == R.drawable.full_anim
                    || presenter.getState().getSpeakerImageResId() == R.drawable.half_anim
                    || presenter.getState().getSpeakerImageResId() == R.drawable.speaker_pop) {
                ((AnimationDrawable) binding.iconRight.getDrawable()).start();
            }

            binding.actionButton.setEnabled(presenter.getState().isEnableListeningSound());
            // Message and footer use INVISIBLE, so their space stays reserved. The amp layouts use
            // GONE, so only the one that is shown takes space.
            binding.footerText.setVisibility(presenter.getState().isVisibleBrarolinConnectionState() ? View.VISIBLE : View.INVISIBLE);
            binding.messageText.setVisibility(presenter.getState().isVisibleBrarolinConnectionState() ? View.VISIBLE : View.INVISIBLE);
            binding.bottomLayout.setVisibility(presenter.getState().isAmpOk() ? View.VISIBLE : View.GONE);
            binding.topLayout.setVisibility(presenter.getState().isAmpOk() ? View.GONE : View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.detail_panel, container, false);
        binding.actionButton.setOnClickListener(this::onMainClick);
        // Tapping the message text opens the brarolin connection guide (type 0).
        binding.messageText.setOnClickListener(this::onMessageTextClick);

        if (getActivity() != null) {
            // The message text is styled as a link only while attached, since styling needs the
            // activity.
            SetupDialogUtils.underlineAndColorText(getActivity(), binding.messageText);
            getActivity().setTitle(R.string.sound_check);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Released only when the fragment is destroyed, so the presenter survives view recreation.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing the field is what lets refreshState ignore late presenter callbacks.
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
        // Leaving the screen unbinds and stops the test sound, so it does not play on while the
        // screen is stopped.
        presenter.unbindService(getActivity());
        presenter.stopPlayback();
        super.onStop();
    }

    @Override
    public void refresh() {
        // A refresh closes the whole activity; it does nothing if the fragment is already
        // detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
