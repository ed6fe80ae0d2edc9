/*
 * Hosts the sound effect list and an equalizer dialog of tone sliders, acting as the view for
 * whichever presenter its ScreenId argument selects. The presenter is created in onCreate, wired
 * to the list adapter in onCreateView, bound to the device service between onStart and onStop, and
 * released in onDestroy. The host activity's navigation button opens the dialog. refresh()
 * finishes the activity, which is how a presenter closes the screen.
 */
package app.soundeffect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;

import app.audio2.ScreenId;
import app.databinding.CaptionBinding2;
import app.databinding.RelativeListBase;
import app.device3.DeviceListFragment;
import logging.Logger;

import app.widget.SpacingItemDecoration;

public class SoundEffectFragment extends DeviceListFragment implements SoundEffectView {

    private SoundEffectPresenter presenter;
    private DeviceSoundEffectAdapter soundEffectAdapter;
    private TortaVanAdapter tortaVanAdapter;
    private AlertDialog dialog;

    /**
     * Reachable only from the dialog's close button, so dialog is set when this runs.
     */
    private void onDismissClick(final View v) {
        dialog.dismiss();
    }

    /**
     * Loads the current tone values before opening the dialog, so the sliders start at the
     * device's settings.
     */
    private void onConfirmClick(final View v) {
        presenter.updateTortaVanValue2();
        showTortaVanDialog2();
    }

    /**
     * Stores the screen id under key_type, which onCreate reads to pick the presenter.
     */
    public static SoundEffectFragment newInstance(final ScreenId screenId) {
        final Bundle args = new Bundle();
        args.putSerializable("key_type", screenId);
        final SoundEffectFragment fragment = new SoundEffectFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Does nothing when there is no activity or a dialog is already showing, so repeated taps do
     * not stack dialogs. Each call makes a new slider adapter over the presenter's tone list, with
     * position-based stable ids.
     */
    private void showTortaVanDialog2() {
        Logger.debug("showTortaVanDialog()");
        if (getActivity() != null && (dialog == null || !dialog.isShowing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyRoundedDialog);
            final CaptionBinding2 captionBinding2 = DataBindingUtil.inflate(
                    LayoutInflater.from(getActivity()), R.layout.caption, null, false);
            captionBinding2.captionText.setText(R.string.MIDS_BT_MBODY_EQUALIZER);
            // The spoken label formats the caption text together with the number 1.
            captionBinding2.captionText.setContentDescription(getActivity().getString(R.string.MIDS_BT_BODY_TAB_PS_PL_P1SS, captionBinding2.captionText.getText(), 1));
            final RelativeListBase listBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(getActivity()),
                    R.layout.relative_list,
                    null,
                    false);
            tortaVanAdapter = new TortaVanAdapter(presenter);
            tortaVanAdapter.setHasStableIds(true);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            listBinding.recyclerView.setLayoutManager(layoutManager);
            listBinding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.equalizer_item_space)));
            listBinding.recyclerView.setAdapter(tortaVanAdapter);
            listBinding.closeButton.setOnClickListener(this::onDismissClick);
            builder.setCustomTitle(captionBinding2.getRoot())
                    .setView(listBinding.getRoot())
                    .setCancelable(true);
            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Enables or disables the host's navigation button when the host is a NormalFragmentActivity.
     * When enabled, the open sliders redraw; when disabled, any open dialog is dismissed.
     */
    @Override
    public void updateTortaVanView2(final boolean enabled) {
        Logger.debug("updateTortaVanView()");
        if (getActivity() instanceof NormalFragmentActivity) {
            ((NormalFragmentActivity) getActivity()).setNavigationEnabled(enabled);
        }
        if (enabled) {
            if (tortaVanAdapter != null) {
                tortaVanAdapter.notifyDataSetChanged();
            }
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Shows the equalizer button only when tone control is supported and the Meridian badge only
     * when some row is Meridian. It then redraws every row from the presenter's list.
     */
    @Override
    public void refreshView() {
        if (getActivity() != null) {
            ((NormalFragmentActivity) getActivity()).setNavigationVisibility(
                    presenter.isTortaVanSupported() ? View.VISIBLE : View.GONE);
            if (binding != null) {
                binding.badgeImage.setVisibility(
                        presenter.isMeridianSupported() ? View.VISIBLE : View.GONE);
            }
        }
        soundEffectAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage() {
        if (getActivity() != null) {
            showSnackbar(getView(), R.string.MIDS_BT_POP_ALREADY_SELECTED, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Finishes the host activity; presenters call this on disconnect or when no device is present.
     */
    @Override
    public void refresh() {
        Logger.debug("finish()");

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Without arguments, SOUND_EFFECT_WIFI is used and gives SoundEffectController; any other
     * screen id gets DeviceSoundEffectPresenter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");

        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        final ScreenId type = args != null ?
                ((ScreenId) args.getSerializable("key_type")) :
                ScreenId.SOUND_EFFECT_WIFI;
        switch (type) {
            case SOUND_EFFECT_WIFI:
                presenter = new SoundEffectController(this);
                break;
            default:
                presenter = new DeviceSoundEffectPresenter(this);
                break;
        }
    }

    /**
     * The base class creates binding in super.onCreateView, and the adapter is attached only after
     * that.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("onCreateView()");

        final View view = super.onCreateView(inflater, container, savedInstanceState);

        soundEffectAdapter = new DeviceSoundEffectAdapter(presenter);
        soundEffectAdapter.setHasStableIds(true);
        binding.itemList.setAdapter(soundEffectAdapter);

        requireActivity().setTitle(R.string.MIDS_BT_MBODY_SOUND_EFFECT);

        if (getActivity() instanceof NormalFragmentActivity) {
            ((NormalFragmentActivity) getActivity()).setNavigationButton(
                    this::onConfirmClick,
                    getString(R.string.MIDS_BT_MBODY_EQUALIZER));
        }

        return view;
    }

    /**
     * Releases the presenter first, then dismisses any open dialog and drops it.
     */
    @Override
    public void onDestroy() {
        Logger.debug("onDestroy()");

        presenter.release();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;

        super.onDestroy();
    }

    /**
     * Binding here and unbinding in onStop keeps the service connection only while the fragment is
     * started.
     */
    @Override
    public void onStart() {
        Logger.debug("onStart()");

        super.onStart();
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        Logger.debug("onStop()");

        presenter.unbindService(getActivity());

        super.onStop();
    }
}
