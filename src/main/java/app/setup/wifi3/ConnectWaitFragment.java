/*
 * Waiting screen shown while the phone should be joining the target network. It shows the SSID. On
 * Next it checks the phone's current Wi-Fi; on a match it starts the presenter's wait timer and
 * shows the host's loading dialog. The presenter answers through ConnectWaitListener:
 * showCompletePage when the speaker appears, onTimeout when the timer fires. Both close the dialog
 * and open the next screen. The presenter's service is bound from onStart to onStop and released
 * in onDestroy. The presenter must be injected before onCreate.
 */
package app.setup.wifi3;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import app.databinding.ActionBaseBinding;
import app.device2.SetupDialogUtils;
import app.device3.SoundbarBaseActivity;
import app.home.DeviceInfo;
import app.setup.devicename.DeviceNameFragment;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import logging.Logger;
import app.device3.WifiNetworkFragment;

public class ConnectWaitFragment extends WifiNetworkFragment implements ConnectWaitListener {
  private static final String KEY_SPEAKER = "key_speaker";
  private static final String KEY_SSID = "key_ssid";

  ConnectWaitPresenter presenter;
  ActionBaseBinding binding;

  private String speakerName;
  private String ssid;

  /**
   * The SSID key is left out when ssid is null, so onCreate reads null and the check on Next
   * accepts any connected network.
   */
  public static Fragment newInstance(String speakerName, String ssid) {
    Bundle arguments = new Bundle();
    ConnectWaitFragment fragment = new ConnectWaitFragment();
    arguments.putString(KEY_SPEAKER, speakerName);
    if (ssid != null) {
      arguments.putString(KEY_SSID, ssid);
    }
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    if (arguments != null) {
      speakerName = arguments.getString(KEY_SPEAKER);
      ssid = arguments.getString(KEY_SSID);
      if (speakerName != null) {
        // The presenter compares this value with the id of each device added, so the speaker name
        // is what it waits for.
        presenter.setSsid(speakerName);
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.action_base, container, false);

    binding.ssidText.setText(ssid);
    binding.nextButton.setOnClickListener(this::onNextClicked);

    // Back cancels the whole setup rather than returning one screen; the callback is tied to the
    // view lifecycle and is removed with the view.
    getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
      new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
          cancelSetup();
        }
      }
    );

    setToolbarTitle(R.string.header_connect_network);

    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    presenter.release();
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
    enterSetupScreen();
    presenter.bindService(getActivity());
  }

  @Override
  public void onStop() {
    super.onStop();
    presenter.unbindService(getActivity());
    leaveSetupScreen();
  }

  @Override
  public void showCompletePage(SoundbarDevice device) {
    Logger.debug("gotoCompletePage() %s, %s", device.speakerName, device.needsUpdate);
    // Code 2 marks a device that needs an update and 1 one that does not; the device-name screen
    // receives it.
    int code = device.needsUpdate ? 2 : 1;
    hideHostProgress();
    SetupDialogUtils.startFragment2(getActivity(), DeviceNameFragment.newWifiInstance(new DeviceInfo(device), code), true);
  }

  @Override
  public void onTimeout() {
    hideHostProgress();
    // A timeout leads to the done screen, not to a failure page.
    SetupDialogUtils.startFragment2(getActivity(), SetupDoneFragment.newInstance(), true);
  }

  private void onNextClicked(View view) {
    checkConnectionAndProceed();
  }

  private void checkConnectionAndProceed() {
    String connectedSSID = getConnectedSsid();
    // An empty current SSID always fails; otherwise it passes if no SSID was given or if the
    // current one contains it. For example, "Home_5G" passes for the SSID "Home".
    if (!TextUtils.isEmpty(connectedSSID) && (ssid == null || connectedSSID.contains(ssid))) {
      // Without a speaker name there is no device to wait for, so the screen moves straight on to
      // the done page.
      if (TextUtils.isEmpty(speakerName) && getActivity() != null) {
          onTimeout();
      } else {
        presenter.startWaitTimer();
        goToHostNext();
      }
    } else {
      if (getActivity() != null) {
        showSnackbar(getView(), R.string.snackbar_not_connected, Snackbar.LENGTH_SHORT);
      }
    }
  }

  private void cancelSetup() {
    if (getActivity() != null) {
      getActivity().setResult(Activity.RESULT_CANCELED);
      getActivity().finish();
    }
  }

  private void goToHostNext() {
    // Assumes the host activity is a SoundbarBaseActivity; the cast fails otherwise.
    if (getActivity() != null) {
      ((SoundbarBaseActivity)getActivity()).showLoadingDialog();
    }
  }

  private void hideHostProgress() {
    if (getActivity() != null) {
      ((SoundbarBaseActivity)getActivity()).closeLoadingDialog();
    }
  }
}
