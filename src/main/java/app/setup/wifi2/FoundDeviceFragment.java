/*
 * Screen that shows a speaker's BLE Wi-Fi setup as three progress steps with a countdown, acting
 * as the SetupView for the presenter. Arguments from newInstance supply the scanned device, SSID
 * and password. onStart binds the presenter's service and starts the BLE connection, and onStop
 * unbinds it and releases the BLE session. The presenter calls back to switch steps, update the
 * countdown, or open the fail page or the naming page. The backPressed and completing flags tell
 * onStop whether leaving was expected; if neither is set, the activity finishes with result 100.
 */
package app.setup.wifi2;

import app.label.WifiStatus;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.base.BaseFragment;
import app.databinding.LottieBaseBinding;
import app.debuglog.AppDebugFileLogHelper;
import app.debuglog.DebugLogEntry;
import app.device2.PrefsStore;
import app.device2.SetupDialogUtils;
import app.errorlog.ErrorEventName;
import app.home.DeviceInfo;
import logging.Logger;
import app.setup.devicename.DeviceNameFragment;
import app.setup.wifi3.ConnectFailFragment;
import ble.speaker.DeviceScanResult;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class FoundDeviceFragment extends BaseFragment implements SetupView {
    /**
     * Set by the back callback so that onStop does not finish the activity.
     */
    private boolean backPressed;
    /**
     * Set when the presenter sends the view to the fail page or the naming page, so that onStop
     * does not finish the activity.
     */
    private boolean completing;

    private LottieBaseBinding binding;

    /**
     * Injected through FoundDeviceFragmentInjector and used from onStart through onDestroy, so it
     * must be set before the fragment starts.
     */
    BleConnectPresenter presenter;

    private DeviceScanResult scannedDevice;
    private String ssid;
    private String password;

    /**
     * Holds the delayed step-three posts. They are not disposed here, which is why the callback
     * checks binding for null.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Runs one second after updateView2 receives state 3; it returns early if the view was
     * destroyed in the meantime.
     */
    private void showConnectingState(String ssid, Long aLong) {
        if (binding == null) {
            return;
        }
        binding.stepImage.setImageResource(R.drawable.wifi_3_loading);
        ((AnimationDrawable) binding.stepImage.getDrawable()).start();
        binding.stepFirst.setVisibility(View.GONE);
        binding.stepSecond.setVisibility(View.GONE);
        binding.stepThird.setVisibility(View.VISIBLE);
        binding.statusText.setText(ssid);
    }

    /**
     * onCreate reads the arguments back under these same keys.
     */
    public static Fragment newInstance(DeviceScanResult device, String ssid, String password) {
        Bundle args = new Bundle();
        args.putParcelable("key_scanned_device", device);
        args.putString("key_ssid", ssid);
        args.putString("key_password", password);

        Fragment fragment = new FoundDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void onCloseClicked() {
        navigateBack();
    }

    /**
     * Uses the plural string above 1 and the singular one for 1 or less, so 5 gives the plural
     * form while 1 and 0 give the singular.
     */
    @Override
    public void updateCountdown(final int remainingTime) {
        if (binding != null) {
            final String format = getString(R.string.setup_found_new_device_wait_second, remainingTime);
            String message = remainingTime > 1
                    ? getString(R.string.setup_found_new_device_wait_seconds, remainingTime)
                    : format;
            binding.countdownText.setText(message);
        }
    }

    /**
     * State 2 shows step two at once, state 3 shows step three after one second, and any other
     * value changes nothing. The presenter sends 2 while searching for the network and 3 once
     * connected.
     */
    @Override
    public void updateView2(String data, final int state) {
        if (binding != null) {
            Logger.debug("updateView() " + data + ", " + state);
            if (state == UPDATE_STATE_CONNECTING) {
                binding.stepImage.setImageResource(R.drawable.wifi_2_loading);
                ((AnimationDrawable) binding.stepImage.getDrawable()).start();
                binding.stepFirst.setVisibility(View.GONE);
                binding.stepSecond.setVisibility(View.VISIBLE);
                binding.stepThird.setVisibility(View.GONE);
                binding.statusText.setText(data);
            } else if (state == UPDATE_STATE_CONNECTING_WITH_ANIMATION) {
                String ssid = data;
                disposables.add(Observable.timer(1000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> showConnectingState(ssid, aLong)));
            }

        }
    }

    /**
     * completing is set before leaving so that onStop does not finish the activity. The current
     * screen is then popped and the fail page opened.
     */
    @Override
    public void navigateBack() {
        if (getActivity() != null) {
            completing = true;
            getActivity().getSupportFragmentManager().popBackStack();

            SetupDialogUtils.startFragment2(
                    getActivity(),
                    ConnectFailFragment.newInstance(),
                    true);
        }
    }

    /**
     * Unlike navigateBack, this opens the naming page without popping the back stack first.
     */
    @Override
    public void gotoCompletePage2(SoundbarDevice device) {
        Logger.debug("gotoCompletePage() %s, %s", device.speakerName, device.enableDeviceName);
        // Mode 2 when the bar lets its name be set (b_set_device_name), 1 otherwise.
        final int mode = !device.enableDeviceName ? 1 : 2;
        completing = true;

        SetupDialogUtils.startFragment2(
                getActivity(),
                DeviceNameFragment.newWifiInstance(new DeviceInfo(device), mode),
                true);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        Logger.debug("onCreate()");
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            scannedDevice = args.getParcelable("key_scanned_device");
            ssid = args.getString("key_ssid");
            password = args.getString("key_password");
        }
        // Resets the stored guide error to the initial setup code.
        PrefsStore.getInstance().setGuideError(true, ErrorEventName.SETUP_INIT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        Logger.debug("onCreateView()");
        SetupDialogUtils.appendLog("CWDBBF:onC");

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wifi_2_step_applying, container, false);

        AnimationDrawable ad = (AnimationDrawable) binding.loadingBackground.getBackground();
        ad.start();

        // The callback is tied to the view lifecycle, so it is removed with the view. backPressed
        // is set before popping so that onStop sees it.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        backPressed = true;
                        requireActivity().getSupportFragmentManager().popBackStack();
                    }
                });

        setToolbarTitle(R.string.wifi_setup);
        binding.countdownText.setVisibility(View.GONE);
        return binding.getRoot();
    }

    /**
     * With ConnectWiFiDeviceByBlePresenter this also clears its timers and drops its view
     * reference.
     */
    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // binding is nulled so that delayed callbacks and presenter updates skip their UI work.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    /**
     * The service is bound before connectGatt2, and step one is shown while BLE setup starts. The
     * scanned device must be present, because its fields are logged here.
     */
    @Override
    public void onStart() {
        Logger.debug("onStart()");
        super.onStart();
        enterSetupScreen();
        presenter.bindService(getActivity());
        presenter.connectGatt2(scannedDevice, ssid, password);
        binding.stepImage.setImageResource(R.drawable.wifi_1_loading);
        ((AnimationDrawable) binding.stepImage.getDrawable()).start();
        binding.stepFirst.setVisibility(View.VISIBLE);
        binding.stepSecond.setVisibility(View.GONE);
        binding.stepThird.setVisibility(View.GONE);

        if (getActivity() != null) {
            SetupDialogUtils.logWifiInfo(getActivity());
        }

        Context context = getContext();
        if (context != null) {
            AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry(
                    "FoundDevicePresenter",
                    "postProcessWiFiDeviceServiceConnected",
                    new WifiStatus(
                            WifiStatus.WifiEvent.TRY_TO_CONNECT,
                            scannedDevice.getName() != null ? scannedDevice.getName() : "-",
                            scannedDevice.getAddress() != null ? scannedDevice.getAddress() : "-"
                    ),
                    scannedDevice.getLabel() != null ? scannedDevice.getLabel() : "-"
            ));
        }

    }

    /**
     * Unbinding and BLE release run on every stop, so a later onStart begins a fresh BLE session
     * through connectGatt2.
     */
    @Override
    public void onStop() {
        Logger.debug("onStop()");
        super.onStop();
        presenter.unbindService(getActivity());
        presenter.releaseGatt2();
        leaveSetupScreen();
        // 사용자가 설정을 완료시키지 않고 중간에 취소했을 경우 액티비티 종료로 처리
        if (!backPressed && !completing && getActivity() != null) {
            // Result 100 is returned only when the screen is left neither by the back callback nor
            // by a presenter navigation.
            getActivity().setResult(100);
            getActivity().finish();
        }
    }

    /**
     * Matches the value the presenter passes for SEARCHING_FOR_NETWORK.
     */
    private static final int UPDATE_STATE_CONNECTING = 2;
    /**
     * Matches the value the presenter passes for CONNECTED_TO_NETWORK.
     */
    private static final int UPDATE_STATE_CONNECTING_WITH_ANIMATION = 3;
}
