/*
 * Shows a bottom-sheet dialog listing devices from a DeviceListPresenter, lets the user rerun
 * discovery or confirm a choice, and reports the outcome to its target fragment through
 * onActivityResult. onCreate builds the presenter from the device passed in the arguments, and
 * builds the adapter around that presenter; onCreateView wires the list and both buttons. The
 * presenter is connected in onStart, disconnected in onStop and released in onDestroy, which also
 * stops its callbacks into this view. Presenter callbacks can arrive after onDestroyView has
 * cleared the binding, so the methods that touch views check binding for null first.
 */
package app.devicepicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lge.media.lgsoundbar.R;

import app.audio2.ScreenId;
import app.databinding.ListScreenBindingBase;
import app.device2.SetupDialogUtils;
import app.home.DeviceInfo;
import logging.Logger;

public class DeviceHomeDialog extends BottomSheetDialogFragment implements DeviceHomeView {

    public static final String TAG = "f";

    private ListScreenBindingBase binding;
    /**
     * Both are created in onCreate, before onCreateView hands the adapter to the list; the adapter
     * reads every row from this presenter.
     */
    DeviceListPresenter presenter;
    DeviceListAdapter adapter;

    /**
     * Disables both buttons and shows the loading overlay before discovery starts; the presenter's
     * discovery timer later calls hideLoading to enable them again.
     */
    private void onRefreshClick(View view) {
        showLoading();
        if(binding != null) binding.loadingIndicator.setVisibility(View.VISIBLE);

        presenter.startDiscovery();
    }

    /**
     * The presenter either returns the checked device through returnToHome or, when its list is
     * empty, dismisses the dialog through refresh.
     */
    private void onConfirmClick(View view) {
        presenter.refreshHomeView2();
    }

    /**
     * The chosen device travels in the arguments under "key_device" so onCreate can read it back,
     * also when the fragment is recreated.
     */
    public static DeviceHomeDialog newInstance(DeviceInfo selectedDevice){
        DeviceHomeDialog instance = new DeviceHomeDialog();
        Bundle args = new Bundle();
        args.putParcelable("key_device", selectedDevice);
        instance.setArguments(args);

        return instance;
    }

    /**
     * Sends result code 201 with no data to the target fragment and closes the dialog; without a
     * target fragment nothing is sent and the dialog stays open.
     */
    @Override
    public void openDeviceNotAvailable() {
        Logger.debug("gotoDeviceNotAvailablePage()");
        if(getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), 201, null);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Hides the loading overlay and gives back the buttons and list accessibility, undoing
     * showLoading.
     */
    @Override
    public void hideLoading(){
        if(binding!=null) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.secondaryButton.setEnabled(true);
            binding.primaryButton.setEnabled(true);
            SetupDialogUtils.setAccessibilityVisible(binding.itemList, true);
        }
    }

    /**
     * Sends result code 200 with the screen type (WIFI for a Wi-Fi device, otherwise BT) and the
     * device under "key_device"; with dismiss false the dialog stays open, which the presenter
     * uses after discovery falls back to another device.
     */
    @Override
    public void returnToHome(DeviceInfo device, boolean dismiss) {
        Logger.debug("refreshHomeView()");
        if(getTargetFragment() != null) {
            Intent intent = new Intent();
            intent.putExtra("home_fragment_type", device.isWifi() ? ScreenId.WIFI : ScreenId.BT);
            intent.putExtra("key_device", device);

            getTargetFragment().onActivityResult(getTargetRequestCode(), 200, intent);
            if(dismiss) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Rebinds every row, because the adapter reads the presenter's list live and keeps no copy of
     * its own.
     */
    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        dismissAllowingStateLoss();
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_DeviceDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        DeviceInfo selectedDevice = null;

        if(args != null){
            selectedDevice = args.getParcelable("key_device");
        }

        presenter = new DeviceListPresenter(this, selectedDevice);
        adapter = new DeviceListAdapter(presenter, getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("onCreateView()");

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_bottom_sheet, container, false);

        // Stable ids come from the adapter's getItemId, which returns the row position.
        adapter.setHasStableIds(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        binding.itemList.setLayoutManager(manager);
        binding.itemList.setAdapter(adapter);

        binding.secondaryButton.setOnClickListener(this::onRefreshClick);
        binding.primaryButton.setOnClickListener(this::onConfirmClick);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy()");
        // The presenter's onDisconnect also drops its reference to this view, so discovery results
        // that arrive late no longer reach the dialog.
        presenter.onDisconnect();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.debug("onDestroyView()");
        // Clearing binding here is the case that the null checks in showLoading and hideLoading
        // guard against.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        Logger.debug("onStart()");
        super.onStart();
        if (getActivity() != null) {
            // The presenter is tied to the activity only while the dialog is started; onStop
            // undoes this.
            presenter.connect4(getActivity());
        }
    }

    @Override
    public void onStop() {
        Logger.debug("onStop()");
        if (getActivity() != null) {
            presenter.disconnect(getActivity());
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog's bottom-sheet container is only ready once layout has run, so the sheet is
        // adjusted on the first global layout; the listener removes itself so this runs only once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                if (dialog != null) {
                    FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                        // Applies the sheet state and a zero peek height, so the sheet has no
                        // partly collapsed resting height.
                        behavior.setState(3);
                        behavior.setPeekHeight(0);
                    }
                }
            }
        });
    }

    /**
     * While discovery runs, shows the loading overlay, blocks both buttons and hides the list from
     * accessibility services.
     */
    public void showLoading(){
        if(binding!=null) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.secondaryButton.setEnabled(false);
            binding.primaryButton.setEnabled(false);
            SetupDialogUtils.setAccessibilityVisible(binding.itemList, false);
        }
    }
}
