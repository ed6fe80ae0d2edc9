/*
 * Progress screen shown while the presenter scans for a device passed in as a parcelable argument.
 * onStart binds the presenter's service and then hands it the device; onStop unbinds and stops the
 * scan. The presenter updates the screen through ScanView: status text, a result layout, and moves
 * to the fail page or the device-name page. Each view update checks binding, because calls can
 * arrive after the view is gone.
 */
package app.setup.wifi3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.ProgressPanelBinding3;
import app.device2.SetupDialogUtils;
import app.home.DeviceInfo;
import app.setup.devicename.DeviceNameFragment;
import app.base.BaseFragment;
import ble.speaker.DeviceScanResult;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import logging.Logger;

public class ScanFragment extends BaseFragment implements ScanView {
  private static final String KEY_SCANNED_DEVICE = "key_scanned_device";

  ScanPresenter presenter;
  private ProgressPanelBinding3 binding;
  private DeviceScanResult device;

  /**
   * The device is kept in the arguments, so onCreate can read it back when the fragment is
   * recreated.
   */
  public static Fragment newInstance(DeviceScanResult device) {
    Bundle arguments = new Bundle();
    ScanFragment fragment = new ScanFragment();
    arguments.putParcelable(KEY_SCANNED_DEVICE, device);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Logger.debug("onCreateView()");

    binding = DataBindingUtil.inflate(inflater, R.layout.progress_panel, container, false);

    setToolbarTitle(R.string.header_connect_network);

    return binding.getRoot();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    Logger.debug("onCreate()");

    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    if (arguments != null) {
      device = arguments.getParcelable(KEY_SCANNED_DEVICE);
    }
  }

  @Override
  public void onDestroy() {
    Logger.debug("onDestroy()");

    presenter.release();
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    Logger.debug("onDestroyView()");

    binding.unbind();
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    enterSetupScreen();
    presenter.bindService(getActivity());
    // Runs after bindService on every start, so the presenter gets the device once its service
    // binding has been started.
    presenter.setDevice(device);
  }

  @Override
  public void onStop() {
    Logger.debug("onStop()");

    super.onStop();
    presenter.unbindService(getActivity());
    // The scan is stopped on every stop, along with the unbinding.
    presenter.stopScan();
    leaveSetupScreen();
  }


  @Override
  public void showStatusText(String status) {
    Logger.debug("updateTextView() %s", status);

    if (binding != null) {
      binding.valueText.setText(status);
      binding.valueText.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showScanResults() {
    Logger.debug("showViews()");

    // Switches from the progress layout to the footer only once the presenter reports that
    // scanning has ended.
    if (binding != null && !presenter.isScanning()) {
      binding.detailLayout.setVisibility(View.GONE);
      binding.footerLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showFailPage() {
    Logger.debug("gotoFailPage()");

    if (getActivity() != null) {
      // Pops the current back-stack entry before opening the fail page.
      getActivity().getSupportFragmentManager().popBackStack();
      SetupDialogUtils.startFragment2(getActivity(), ConnectFailFragment.newInstance(), true);
    }
  }

  @Override
  public void showCompletePage(SoundbarDevice device) {
    Logger.debug("gotoCompletePage() %s, %s", device.speakerName, device.needsUpdate);

    // Code 2 when an update is needed, else 1, as in ConnectWaitFragment.
    int code = device.needsUpdate ? 2 : 1;
    SetupDialogUtils.startFragment2(getActivity(), DeviceNameFragment.newWifiInstance(new DeviceInfo(device), code), false);
  }

  public void onNavigateBack() {
    goBack();
  }

  public void goBack() {
    if (getActivity() != null) {
      getActivity().onBackPressed();
    }
  }
}
