/*
 * Shows the Bluetooth scan list and reacts to the presenter through the BluetoothScanView
 * callbacks. The injector must set presenter, adapter and receiver before onCreateView, which
 * wires up the list, the buttons and a receiver for discovery broadcasts. onStart binds the
 * presenter's service, and onStop stops scanning and unbinds it. onDestroy releases the presenter,
 * unregisters the receiver and cancels the pending timer. The progress and accessibility callbacks
 * check binding, which onDestroyView clears, so late calls do nothing once the view is gone.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ListSheetBaseBinding;
import app.device2.SetupDialogUtils;
import app.device3.RegisteredReceiver;
import app.device3.SoundbarBaseActivity;
import app.setup.devicename.DeviceNameFragment;
import app.base.BaseFragment;
import app.home.DeviceInfo;
import app.widget.DividerDecoration;
import app.setup.wifi3.SetupDoneFragment;

import com.lge.media.lgsoundbar.R;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class BluetoothScanFragment extends BaseFragment implements BluetoothScanView {
    BluetoothScanPresenter presenter;
    DeviceListAdapter adapter;
    /**
     * Registered in onCreateView only when an activity is attached. Unregistered and set to null
     * in onDestroy.
     */
    RegisteredReceiver receiver;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ListSheetBaseBinding binding;

    /**
     * Tapping the empty-list text moves the base flow to step 5 instead of rescanning.
     */
    private void onScanClick(View v) {
        moveToStep(5);
    }

    private void onRescanClick(View v) {
        presenter.startScan();
    }

    private void onStopClick(View v) {
        presenter.cancelScan();
    }

    /**
     * Runs once, 600 ms after the view is created, on the main thread. The Long is the timer's
     * tick and is ignored. The event reports the loading bar to accessibility services as focused.
     */
    private void sendScanAccessibilityEvent(Long l) {
        if(binding != null) {
            binding.loadingBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    public static BluetoothScanFragment newInstance() {
        return new BluetoothScanFragment();
    }

    /**
     * Only shows the host's loading dialog, and only when the host is a SoundbarBaseActivity.
     */
    @Override
    public void navigateBack() {
        if (getActivity() != null && getActivity() instanceof SoundbarBaseActivity) {
            ((SoundbarBaseActivity) getActivity()).showLoadingDialog();
        }
    }

    /**
     * Disables the rescan button while the loading bar is shown; hideProgress reverses both
     * changes.
     */
    @Override
    public void showProgress() {
        if (binding != null) {
            binding.loadingBar.setVisibility(View.VISIBLE);
            binding.confirmButton.setEnabled(false);
        }
    }

    /**
     * Closes the loading dialog that navigateBack opened, then opens the device name screen in
     * Bluetooth mode for the chosen device, wrapped in a DeviceInfo.
     */
    @Override
    public void openDeviceDetail(BluetoothDevice device) {
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof SoundbarBaseActivity) {
            ((SoundbarBaseActivity) getActivity()).closeLoadingDialog();
        }

        SetupDialogUtils.startFragment2(getActivity(), DeviceNameFragment.newBluetoothInstance(new DeviceInfo(device), device), false);
    }

    /**
     * Rebinds every row; item ids are positions, so there is no per-item diff.
     */
    @Override
    public void notifyListChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Shared by the guide path and onBluetoothOff: closes the loading dialog and opens the setup
     * done screen.
     */
    @Override
    public void openGuide() {
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof SoundbarBaseActivity) {
            ((SoundbarBaseActivity) getActivity()).closeLoadingDialog();
        }

        SetupDialogUtils.startFragment2(getActivity(), SetupDoneFragment.newInstance(), false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.list_sheet_base, container, false);

        // Without an activity, the list, divider, empty-text link and receiver are not set up, but
        // the buttons and the timer below still are.
        if (getActivity() != null) {
            // Stable ids here are positions; see DeviceListAdapter.getItemId.
            adapter.setHasStableIds(true);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(RecyclerView.VERTICAL);
            binding.itemList.setLayoutManager(manager);
            Drawable drawable = getActivity().getDrawable(R.drawable.underline_red_ffa50034_h1dp);
            DividerDecoration decoration = new DividerDecoration(drawable);
            binding.itemList.addItemDecoration(decoration);
            binding.itemList.setAdapter(adapter);
            SetupDialogUtils.underlineAndColorText(getActivity(), binding.emptyText);
            binding.emptyText.setOnClickListener(this::onScanClick);

            // Found devices and discovery start and finish events reach the receiver until
            // onDestroy unregisters it.
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            receiver.register(getActivity(), filter);
        }

        binding.confirmButton.setOnClickListener(this::onRescanClick);
        binding.cancelButton.setOnClickListener(this::onStopClick);

        // Disposed in onDestroy. If the view is destroyed before the timer fires, the null check
        // in sendScanAccessibilityEvent skips the event.
        disposables.add(Observable.timer(600, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::sendScanAccessibilityEvent));

        setToolbarTitle(R.string.bluetooth_settings_bluetooth);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.release();
        receiver.unregister(getActivity());
        receiver = null;
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        // stopScan runs before unbindService, so each onStart bind is paired with an unbind after
        // scanning has stopped.
        presenter.stopScan();
        presenter.unbindService(getActivity());
        super.onStop();
    }

    @Override
    public void onBluetoothOff() {
        openGuide();
    }

    @Override
    public void hideProgress() {
        if (binding != null) {
            binding.loadingBar.setVisibility(View.INVISIBLE);
            binding.confirmButton.setEnabled(true);
        }
    }
}
