/*
 * Setup screen that lists scanned speakers and serves as the SetupNavigator for its presenter.
 * onCreate hands the scanned list from the arguments to the presenter, and onCreateView wires up
 * the RecyclerView and the buttons. onStart and onStop connect and disconnect the presenter, and
 * onDestroy releases it. The navigator methods open later setup steps, either as fragments or by
 * starting SetupFragmentActivity with a step number and the chosen device.
 */
package app.setup.devices;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.base.BaseFragment;
import app.databinding.RecyclerPanelBinding;
import app.errorlog.ErrorEventName;
import app.setup4.ChromecastSetupFragment;
import app.setup4.DeviceInfoFragment;
import app.setup4.DeviceNameFragment;
import app.home.DeviceInfo;
import logging.Logger;
import app.device2.PrefsStore;
import app.device2.SetupDialogUtils;
import ble.speaker.DeviceScanResult;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Observable;

public class DeviceSearchFragment extends BaseFragment implements SetupNavigator {
    private static final String KEY_SCANNED_DEVICE_LIST = "key_scanned_device";
    private static final String KEY_SHOW_SECURITY_MODE = "key_show_security_mode";
    /**
     * Holds the accessibility timer subscription. It is disposed only in onDestroy, so the timer
     * tick can outlive the view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * presenter, adapter and preferences are filled by DeviceSearchFragmentInjector and must be
     * set before onCreate uses the presenter.
     */
    DeviceListPresenter presenter;
    DeviceListAdapter adapter;
    SharedPreferences preferences;
    private RecyclerPanelBinding binding;
    /**
     * Read from the arguments in onCreate and passed on in the Bluetooth setup intent; it stays 0
     * when there are no arguments.
     */
    private int securityMode = 0;

    /**
     * Runs from the primary button: with a selected device it continues setup for that device,
     * otherwise it leaves for the home screen.
     */
    private void handleBack() {
        if (this.presenter.hasConnectedDevice()) {
            this.presenter.connectSelectedDevice();
        } else if (this.getActivity() != null) {
            ((SetupFragmentActivity) this.getActivity()).gotoHome();
        }
    }

    private void onBackClicked(View view) {
        this.handleBack();
    }

    private void onCloseClicked(View view) {
        this.requireActivity().onBackPressed();
    }

    private void onSecurityModeClicked(View view) {
        this.moveToStep(5);
    }

    private void onAnnounceTick(Long ignored) {
        // The timer can fire after onDestroyView has cleared the binding, so this null check is
        // needed.
        if (DeviceSearchFragment.this.binding != null) {
            DeviceSearchFragment.this.binding.titleText.sendAccessibilityEvent(8);
        }
    }

    /**
     * Packs the scanned devices and the security mode into the arguments that onCreate reads back.
     */
    public static Fragment newInstance(ArrayList<DeviceScanResult> devices, int securityMode) {
        DeviceSearchFragment instance = new DeviceSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_SCANNED_DEVICE_LIST, devices);
        bundle.putInt(KEY_SHOW_SECURITY_MODE, securityMode);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Opens the same step-2 setup as openBluetoothSetup, but only while the fragment is attached
     * to an activity.
     */
    @Override
    public void onSpeakerWifiSelected(DeviceScanResult speaker, boolean isSoundBarCountry) {
        if (this.getActivity() != null) {
            this.openBluetoothSetup(speaker);
        }
    }

    @Override
    public void showMultiroomError(String name) {
        // Logs an unsupported-connection error for the named device before showing the naming
        // fragment from app.setup4.
        SetupDialogUtils.reportError(this.getContext(), ErrorEventName.CONNECT_FAIL_NOT_SUPPORT, name, "null");
        SetupDialogUtils.startFragment2(
                this.getActivity(),
                DeviceNameFragment.newInstance(name),
                true
        );
    }

    @Override
    public void showSpeakerSetup() {
        SetupDialogUtils.startFragment2(
                this.getActivity(),
                DeviceInfoFragment.newInstance(),
                true
        );
    }

    @Override
    public void showSetupGuide() {
        SetupDialogUtils.startFragment2(
                this.getActivity(),
                ChromecastSetupFragment.newInstance(),
                true
        );
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
        // Once nothing is selected, the primary button is relabeled for searching again, and
        // handleBack then sends the user home.
        if (!this.presenter.hasConnectedDevice()) {
            this.binding.buttonPrimary.setText(R.string.title_button_find_devices);
        }
    }

    @Override
    public void openWifiSetup(DeviceScanResult device) {
        // Starts the setup activity at step 6 with the device; both setup intents use request code
        // 100.
        Intent intent = new Intent(this.getActivity(), SetupFragmentActivity.class);
        intent.putExtra("key_setup_step", 6);
        intent.putExtra("key_scanned_device", device);
        this.startActivityForResult(intent, 100);
    }

    @Override
    public void openBluetoothSetup(DeviceScanResult device) {
        Intent intent = new Intent(this.getActivity(), SetupFragmentActivity.class);
        intent.putExtra("key_setup_step", 2);
        intent.putExtra("key_scanned_device", device);
        // Only this step-2 intent carries the security mode.
        intent.putExtra(KEY_SHOW_SECURITY_MODE, this.securityMode);
        this.startActivityForResult(intent, 100);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            ArrayList<DeviceScanResult> devices = args.getParcelableArrayList(KEY_SCANNED_DEVICE_LIST);
            if (devices != null) {
                // setDevices runs before resetNames, and both run only when the argument list is
                // present.
                this.presenter.setDevices(devices);
                this.presenter.resetNames();
            }

            this.securityMode = args.getInt(KEY_SHOW_SECURITY_MODE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.recycler_panel, container, false);
        // RecyclerView rejects setHasStableIds once observers are registered, so stable ids are
        // switched on only while the adapter is not yet attached.
        if (!this.adapter.hasObservers()) {
            this.adapter.setHasStableIds(true);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.binding.recyclerList.setLayoutManager(layoutManager);
        this.binding.recyclerList.setAdapter(this.adapter);
        // The plural title is used only when there is more than one scanned device.
        if (this.presenter.getScanResults().size() > 1) {
            this.binding.titleText.setText(R.string.title_select_device);
        }

        SetupDialogUtils.underlineAndColorText(this.getActivity(), this.binding.subtitleText);
        this.binding.buttonPrimary.setOnClickListener((view) -> {
            this.onBackClicked(view);
        });
        this.binding.buttonSecondary.setOnClickListener((view) -> {
            this.onCloseClicked(view);
        });
        this.binding.subtitleText.setOnClickListener((view) -> {
            this.onSecurityModeClicked(view);
        });
        // Move accessibility focus to the title shortly after the view is shown
        this.disposables.add(Observable
                .timer(600L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((num) -> {
                    this.onAnnounceTick(num);
                }));
        this.setToolbarTitle(R.string.setup_speaker_title);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy()");
        // Detaches the presenter, which drops its navigator reference, then disposes the timer.
        this.presenter.onDisconnect();
        this.disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.debug("onDestroyView()");
        // Unbinds and clears the binding so later callbacks see null instead of a destroyed view.
        this.binding.unbind();
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // connect4 here pairs with disconnect in onStop.
        this.presenter.connect4(this.getActivity());
        // Each start overwrites the stored setup device MAC and name with the string "null".
        PrefsStore.getInstance().putString(this.getContext(), "setup_device_mac", "null");
        PrefsStore.getInstance().putString(this.getContext(), "setup_device_name", "null");
    }

    @Override
    public void onStop() {
        Logger.debug("onStop()");
        this.presenter.disconnect(this.getActivity());
        super.onStop();
    }

    @Override
    public void showCompletePage(SoundbarDevice sb) {
        Logger.debug("gotoCompletePage() %s, %s", sb.speakerName, sb.needsUpdate);
        // State 1 for a device set up before, 2 for one that needs an update (needsUpdate).
        int state = !sb.needsUpdate ? 1 : 2;
        // Uses the DeviceNameFragment from app.setup.devicename, not the app.setup4 one imported
        // above.
        SetupDialogUtils.startFragment2(
                this.getActivity(),
                app.setup.devicename.DeviceNameFragment.newWifiInstance(new DeviceInfo(sb), state),
                false
        );
    }
}
