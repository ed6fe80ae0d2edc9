/*
 * Hosts the software version screen. It picks a Wi-Fi or Bluetooth presenter from its arguments,
 * binds it while started and unbinds it on stop, and redraws from the presenter's shared UI data
 * whenever updateView is called. The main list shows release notes, while a separate dialog shows
 * current and latest versions through two VersionInfoAdapter instances made with the view. The
 * update button goes straight to presenter.startUpdate or, when the data asks for it, through a
 * confirm dialog first. refresh closes the whole activity, which presenters use on disconnect or
 * failure.
 */
package softwareversion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setting.update.FirmwareUpdateActivity;
import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;

import app.audio2.ScreenId;
import app.databinding.ButtonListBinding;
import app.databinding.CaptionBinding2;
import app.databinding.ListScreenBinding2;
import app.device2.SetupDialogUtils;
import app.device3.BaseNetworkFragment;
import app.softwareupdate.SoftwareUpdateDoneFragment;

import logging.Logger;

import app.dialog.DialogButton;
import app.widget.SpacingItemDecoration;

public class SoftwareVersionFragment extends BaseNetworkFragment implements SoftwareVersionView {
    private SoftwareVersionPresenter presenter;

    /**
     * Read from the arguments in onCreate, defaulting to unchecked; the Bluetooth presenter asks
     * for it to decide how release-note HTML is rewritten.
     */
    public String peruCheckState;

    /**
     * Both version adapters are created with the view but attached only inside the versions
     * dialog.
     */
    private VersionInfoAdapter currentVersionAdapter;
    private VersionInfoAdapter latestVersionAdapter;
    private SoftwareChangesAdapter softwareChangesAdapter;

    /**
     * Null after onDestroyView; updateView checks it so late presenter callbacks do nothing.
     */
    ButtonListBinding binding;
    private AlertDialog softwareChangesDialog;
    private AlertDialog confirmDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Adapters are built here, after onCreate has set presenter, since each reads its data
        // through that presenter.
        binding = DataBindingUtil.inflate(inflater, R.layout.button_list, container, false);

        // The false flag selects the current-version list; true below selects the latest list.
        currentVersionAdapter = new VersionInfoAdapter(presenter, false);
        currentVersionAdapter.setHasStableIds(true);

        latestVersionAdapter = new VersionInfoAdapter(presenter, true);
        latestVersionAdapter.setHasStableIds(true);

        softwareChangesAdapter = new SoftwareChangesAdapter(presenter);
        softwareChangesAdapter.setHasStableIds(true);

        if (getActivity() != null) {
            getActivity().setTitle(R.string.settings_tts_sw_version_title);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.font_04)));
            binding.recyclerView.setAdapter(softwareChangesAdapter);

            TextView titleView = binding.titleView;
            titleView.setContentDescription(
                    getString(R.string.ui_scaler_string, titleView.getText(), 2)
            );

        }
        binding.secondButton.setOnClickListener(this::onShowChangesClicked);
        binding.firstButton.setOnClickListener(this::onUpdateClicked);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Release clears the presenter's view reference; it runs here, after onDestroyView, when
        // the fragment itself is going.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dialogs are dismissed before the binding is dropped so they do not outlive the view.
        if (softwareChangesDialog != null) {
            softwareChangesDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with unbindService in onStop, so the presenter listens only while the fragment is
        // started.
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        presenter.unbindService(getActivity());
        super.onStop();
    }

    /**
     * Click handler for the versions dialog's close button, the only way to dismiss it since the
     * dialog is not cancelable.
     */
    private void dismissSoftwareChangesDialog(View v) {
        softwareChangesDialog.dismiss();
    }

    private void showConfirmDialog() {
        if (getActivity() == null) {
            return;
        }

        // A new dialog is built only when none is showing, so repeated taps do not stack copies.
        if (confirmDialog == null || confirmDialog.isShowing() == false) {
            // Only the OK button is wired; it runs onConfirmUpdate, which starts the update.
            confirmDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(), null, getString(R.string.device_popup_need_manually_update_sub_brarolin),
                    new DialogButton(R.string.button_ok, dialog -> onConfirmUpdate(dialog)),null);
            confirmDialog.show();

        }
    }

    private void showSoftwareChangesDialog() {
        if (getActivity() == null) {
            return;
        }

        // Each opening inflates a fresh layout but reuses the fragment's version adapters, so
        // updateView's notifyDataSetChanged also refreshes the dialog's lists.
        if (softwareChangesDialog == null || softwareChangesDialog.isShowing() == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Dialog_Alert_No_Title_Popup);
            CaptionBinding2 captionBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(getActivity()),
                    R.layout.caption,
                    null,
                    false
            );
            captionBinding.captionText.setText(R.string.device_software_changes_popup_desc);
            captionBinding.captionText.setContentDescription(
                    getActivity().getString(R.string.ui_scaler_string, captionBinding.captionText.getText(), 1)
            );
            builder.setCustomTitle(captionBinding.getRoot());

            ListScreenBinding2 binding = (ListScreenBinding2) DataBindingUtil.inflate(
                    LayoutInflater.from(getActivity()),
                    R.layout.dialog_firmware_version_info,
                    null,
                    false
            );
            // The notice area appears only when some firmware needs an update.
            if (presenter.getUiData().isNeedUpdate()) {
                binding.noticeLayout.setVisibility(View.VISIBLE);
            } else {
                binding.noticeLayout.setVisibility(View.GONE);
            }

            LinearLayoutManager currentVersionLayoutManager = new LinearLayoutManager(getActivity());
            currentVersionLayoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.currentVersionList.setLayoutManager(currentVersionLayoutManager);
            binding.currentVersionList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.font_04)));
            binding.currentVersionList.setAdapter(currentVersionAdapter);

            LinearLayoutManager latestVersionLayoutManager = new LinearLayoutManager(getActivity());
            latestVersionLayoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.latestVersionList.setLayoutManager(latestVersionLayoutManager);
            binding.latestVersionList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.font_04)));
            binding.latestVersionList.setAdapter(latestVersionAdapter);


            // Not cancelable, so back presses and outside taps leave it open until the close
            // button is pressed.
            builder.setView(binding.getRoot())
                        .setCancelable(false);
            softwareChangesDialog = builder.create();
            binding.closeButton.setOnClickListener(this::dismissSoftwareChangesDialog);
            softwareChangesDialog.show();
            // Lets the presenter react; both presenters shown leave this method empty.
            presenter.onSoftwareChangesShown();
        }

    }

    private void onShowChangesClicked(View v) {
        showSoftwareChangesDialog();
    }

    private void onUpdateClicked(View v){
        // Only the Bluetooth presenter sets this flag, for the WirelessRx case; the user then
        // confirms before startUpdate.
        if (presenter.getUiData().isNeedSubBrarolinUpdateNoticePopup() == true) {
            showConfirmDialog();
        }
        else {
            presenter.startUpdate();
        }
    }

    private void onConfirmUpdate(AlertDialog dialog) {
            presenter.startUpdate();
    }

    @Override
    public void updateView() {
        // Presenter callbacks can arrive after the view is destroyed; without a binding there is
        // nothing to draw.
        if (binding == null) {
            return;
        }

        // The loading dialog follows isLoading and is handled only when the host is a
        // NormalFragmentActivity; other hosts show no loading state.
        if (getActivity() != null && getActivity() instanceof NormalFragmentActivity) {
            if (presenter.getUiData().isLoading()) {
                ((NormalFragmentActivity) getActivity()).showLoadingDialogWithMessage(R.string.device_popup_wifi_finding_update);
            } else {
                ((NormalFragmentActivity) getActivity()).closeLoadingDialog();
            }
        }

        binding.subtitleView.setText(presenter.getUiData().getSpeakerName());
        binding.footerView.setText(presenter.getUiData().isNeedUpdate() ? R.string.ui_caption_firmware_updating_required : R.string.ui_caption_firmware_update_latest_updated);
        // The update button is enabled only when some firmware needs an update; the footer text
        // follows the same flag.
        binding.firstButton.setEnabled(presenter.getUiData().isNeedUpdate());
        // The release-notes block hides when the list is empty, as it always is with the Wi-Fi
        // presenter.
        binding.middleLayout.setVisibility(presenter.getUiData().getSoftwareChangesItemList().size() > 0 ? View.VISIBLE : View.GONE);

        // Whole-list refresh because the presenter rebuilds the lists in place.
        currentVersionAdapter.notifyDataSetChanged();
        latestVersionAdapter.notifyDataSetChanged();
        softwareChangesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUpdateNotice() {
        if (getActivity() == null) {
            return;
        }
        // Called by the Bluetooth presenter when storage is unmounted or too small.
        SetupDialogUtils.startFragment2(getActivity(), new SoftwareUpdateDoneFragment(), false);
    }

    @Override
    public void openFirmwareUpdate(ScreenId type) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), FirmwareUpdateActivity.class);
        // The ScreenId chosen by the presenter travels under this key; the Bluetooth and Wi-Fi
        // presenters pass different values.
        intent.putExtra("firmware_update_activity_type", type);
        startActivity(intent);
    }

    @Override
    public void showWifiError() {
        gotoExceptionPage4(ExceptionActivity.ExceptionType.WIFI);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result for request code 300 retries startUpdate, which runs its network and
            // storage checks again when the Bluetooth presenter is active.
            case 300:
                presenter.startUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * The two keys written here are the ones onCreate reads back; the Bluetooth presenter
     * distinguishes the values unchecked, checked_false and checked_true for isPeruCheck.
     */
    public static SoftwareVersionFragment newInstance(String isPeruCheck, ScreenId type) {
        SoftwareVersionFragment fragment = new SoftwareVersionFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_type", type);
        args.putString("is_peru_check_svifuf", isPeruCheck);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();

        if (args != null) {
            SoftwareVersionPresenter presenter = null;
            ScreenId type = (ScreenId) args.getSerializable("key_type");

            // A missing key defaults to unchecked, the case that appends the description to the
            // release-note title.
            peruCheckState = getArguments().getString("is_peru_check_svifuf", "unchecked");
            Logger.logFormat("isPeruCheck : %s", peruCheckState);

            // Only the Wi-Fi screen type gets the Wi-Fi presenter; every other type falls to the
            // Bluetooth presenter.
            switch (type) {
                case SOFTWARE_VERSION_INFO_FOR_UPDATE_WIFI:
                    presenter = new WifiSoftwareVersionPresenter(this);
                    break;
                default:
                    presenter = new BluetoothSoftwareVersionPresenter(this);
                    break;
            }
            this.presenter = presenter;
        }
    }

    @Override
    public String getPeruCheckState() {
        return peruCheckState;
    }

    @Override
    public void refresh() {
        // Finishes the host activity rather than reloading; presenters call this when the device
        // is lost or a check fails.
        if (getActivity() != null)  {
            getActivity().finish();
        }
    }
}
