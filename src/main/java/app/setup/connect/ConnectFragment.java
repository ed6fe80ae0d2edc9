/*
 * Runs the setup screen that connects to a device, then sends the user to the home screen, the
 * setup flow or a permission page. The presenter is connected in onStart and disconnected in
 * onStop. The action button starts discovery through the presenter, which calls back into
 * gotoNextPage4 or one of the two error dialogs. When no device can be opened,
 * checkPermissionsAndNavigate walks the location, GPS and Bluetooth permission checks, and
 * onActivityResult picks the flow up again after each permission page returns. The static
 * SplashActivity flags initDone, loginChecked and wifiChecked are shared with other screens and
 * decide which checks are skipped and whether the view is blanked.
 */
package app.setup.connect;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.FastScrollBaseBinding;
import app.device2.SetupDialogUtils;
import app.device3.SoundbarBaseActivity;
import app.device3.WifiNetworkFragment;
import app.dialog.DialogButton;
import app.home.DeviceInfo;
import logging.Logger;
import app.audio2.ScreenId;
import app.permission.PermissionChecker;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;
import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;
import com.lge.media.lgsoundbar.setup.permission.PermissionActivity;
import com.lge.media.lgsoundbar.setup.splash.SplashActivity;
import com.lge.media.lgsoundbar.setup.tou.SoundBarTosActivity;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.fastscroll.FastScrollerBuilder;

public class ConnectFragment extends WifiNetworkFragment implements ConnectView {

  private FastScrollBaseBinding binding;
  ConnectPresenter presenter;
  SharedPreferences prefs;
  private Disposable disposable = null;

  protected CompositeDisposable disposables = new CompositeDisposable();
  private AlertDialog notSupportedDialog;
  private AlertDialog connectFailDialog;

  /**
   * Hides the scrolling content and the action button and paints the button row white, but only
   * while a host activity and a binding both exist. It runs from onCreateView and onStart once
   * SplashActivity.wifiChecked is set.
   */
  private void changeViewToBlank2() {
    Logger.debug("changeViewToBlank()");
    if (getActivity() != null && binding != null) {
      binding.scrollView.setVisibility(View.GONE);
      binding.actionButton.setVisibility(View.GONE);
      binding.buttonRow.setBackgroundResource(R.drawable.color_white);
      if (getActivity() instanceof SoundBarTosActivity) {
        ((SoundBarTosActivity) getActivity()).hideDescription();
      }
    }
  }

  /**
   * The checks run in a fixed order: location permission, then GPS (API 26+), then Bluetooth
   * connect/scan (API 31+). The first missing item opens its permission page. For example, on API
   * 31 with location granted, GPS on, no Bluetooth permission and loginChecked false, the
   * BLUETOOTH_CONNECT_SCAN page opens. If nothing is missing, initDone chooses between home and
   * setup.
   */
  private void checkPermissionsAndNavigate() {
    // Assumes the host is a SoundbarBaseActivity; the cast fails for any other host.
    SoundbarBaseActivity baseActivity = (SoundbarBaseActivity) getActivity();
    if (baseActivity == null) {
      return;
    }
    if (!PermissionChecker.hasLocationPermission(getActivity())
        && !SplashActivity.initDone) {
      Logger.info("  Asking ACCESS_COARSE / FINE_LOCATION!");
      gotoLocationSettingPage(PermissionActivity.PermissionType.LOCATION_PERMISSION);
      baseActivity.closeLoadingDialog();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        && !app.device2.DeviceInfo.isGpsEnabled(getActivity())
        && !SplashActivity.initDone) {
      Logger.info("  Asking LOCATION_SETTING!");
      baseActivity.closeLoadingDialog();
      gotoLocationSettingPage(PermissionActivity.PermissionType.LOCATION_SETTING);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        && !PermissionChecker.hasBluetoothPermission(getContext())
        && !SplashActivity.loginChecked) {
      Logger.info("  Asking BLUETOOTH_CONNECT&SCAN!");
      baseActivity.closeLoadingDialog();
      gotoLocationSettingPage(PermissionActivity.PermissionType.BLUETOOTH_CONNECT_SCAN);
    } else {
      Intent intent;
      if (SplashActivity.initDone) {
        Logger.debug("gotoNextPageContinued() locationSkipped...");
        if (getActivity() == null) {
          return;
        }
        intent = new Intent(getActivity(), HomeActivity.class);
      } else {
        Logger.info("  None of the above... Asking SetupFragmentActivity");
        intent = new Intent(getActivity(), SetupFragmentActivity.class);
      }
      startActivity(intent);
      getActivity().finish();
      return;
    }
    // Reached only after a permission page has been opened, because the navigation branch returns
    // first; the next onStart then blanks this view.
    SplashActivity.wifiChecked = true;
  }

  /**
   * Continues navigation with the presenter's current device list after the user acknowledges the
   * unsupported device.
   */
  private void onNotSupportedConfirmed(@NonNull AlertDialog dialog) {
    dialog.dismiss();
    gotoNextPage4(presenter.getDevices());
  }

  /**
   * Clears the agreement preference and shows the loading dialog before discovery starts; the
   * presenter then drives navigation through the ConnectView callbacks.
   */
  private void onAgreementClicked(@NonNull View view) {
    if (getActivity() != null) {
      ((SoundbarBaseActivity) getActivity()).setBooleanPreference("key_agreement_activity_enabled", false);
      ((SoundbarBaseActivity) getActivity()).showLoadingDialogBlank();
      presenter.discoverOrConnect();
    }
  }

  private void onConnectFailConfirmed(AlertDialog dialog) {
    dialog.dismiss();
    gotoExceptionPage2(ExceptionActivity.ExceptionType.BLUETOOTH);
  }

  public static ConnectFragment newInstance() {
    ConnectFragment fragment = new ConnectFragment();
    return fragment;
  }

  /**
   * Removing a disposable from a CompositeDisposable also disposes it, which cancels the pending
   * timer; a null field is skipped.
   */
  private void disposeTimer() {
    if (disposable != null) {
      disposables.remove(disposable);
    }
  }

  @Override
  public void showConnectFailNotSupported(BluetoothDevice device) {
    Logger.debug("onBluetoothConnectFailNotSupport() " + device);
    // Builds a new dialog only when none is showing, so repeated failure callbacks do not stack
    // dialogs.
    if (getActivity() != null && (notSupportedDialog == null || !notSupportedDialog.isShowing())) {
      notSupportedDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(),
          getString(R.string.soundbar_srl_connection_error_title),
          getString(R.string.soundbar_srl_connection_error_description, device.getName())
              + "\n" + getString(R.string.soundbar_srl_connection_error_unavailable),
          new DialogButton(R.string.soundbar_srl_popup_ok, dialog -> onNotSupportedConfirmed(dialog)),
          null);
      notSupportedDialog.show();
    }
  }

  @Override
  public void showConnectFailed() {
    if (getActivity() != null && (connectFailDialog == null || !connectFailDialog.isShowing())) {
      connectFailDialog = SetupDialogUtils.createTwoButtonDialog(getActivity(),
          getString(R.string.soundbar_ui_bluetooth_connect_error_title),
          getString(R.string.soundbar_ui_bluetooth_connect_error_descrption_line1) +
              "\n" + getString(R.string.soundbar_ui_bluetooth_connect_error_descrption_line2),
          new DialogButton(R.string.soundbar_srl_popup_ok, dialog -> onConnectFailConfirmed(dialog)),
          null);
      connectFailDialog.show();
    }
  }

  /**
   * Resumes after a permission or settings page returns. On RESULT_OK, codes 302 and 303 move on
   * with an empty list, so no device is opened and the permission checks run. Codes 301 and 400
   * make the presenter retry auto-connect. Unknown codes with RESULT_OK do nothing beyond the
   * loading dialog.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ((SoundbarBaseActivity) getActivity()).showLoadingDialogBlank();

    Logger.debug("onActivityResult() %s", requestCode);

    switch (resultCode) {
      case Activity.RESULT_OK:
        Logger.info("result code : result ok");
        switch (requestCode) {
          case 302:
          case 303:
            gotoNextPage4(new ArrayList<>());
            break;
          case 301:
          case 400:
            presenter.autoConnect4();
            break;
        }
        break;
      case Activity.RESULT_CANCELED:
        Logger.info("result code : not ok");
        // Example: RESULT_CANCELED for 302 on API 33 without Bluetooth permission sets initDone
        // and calls gotoNextPage4 with an empty list. Location and GPS checks are then skipped,
        // and the Bluetooth page opens again unless loginChecked is set.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            && !PermissionChecker.hasBluetoothPermission(getContext())) {
          // Marking loginChecked stops the Bluetooth check from reopening its page on a later
          // pass.
          if (requestCode == 400) {
            SplashActivity.loginChecked = true;
            if (getActivity() != null) {
              startActivity(new Intent(getActivity(), HomeActivity.class));
              getActivity().finish();
              return;
            }
          } else if (requestCode == 302
              || requestCode == 303) {
            SplashActivity.initDone = true;
          }
          gotoNextPage4(new ArrayList<>());
        } else {
          if (getActivity() == null) {
            return;
          }
          Intent intent = new Intent(getActivity(), HomeActivity.class);
          startActivity(intent);
          getActivity().finish();
        }
        break;
      // Any other result code leaves setup and goes straight to the home screen.
      default:
        if (getActivity() == null) {
          return;
        }
        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().finish();
        break;
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    Logger.debug("onCreateView()");
    // The view is inflated unattached; its root is returned at the end and released in
    // onDestroyView.
    binding = DataBindingUtil.inflate(inflater, R.layout.fast_scroll_base, container, false);

    if (getActivity() != null) {
      FastScrollerBuilder fastScroller = new FastScrollerBuilder(binding.scrollView)
          .setThumbDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.afs_thumb))
          .setTrackDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.afs_track));
      fastScroller.useMd2Style();
      fastScroller.build();

      binding.actionButton.setOnClickListener(this::onAgreementClicked);

      if (getActivity() != null) {
        SoundbarBaseActivity baseActivity = (SoundbarBaseActivity) getActivity();
        // The footer appears only when the agreement activity flag is off.
        if (!((SoundbarBaseActivity) getActivity()).isAgreementActivityEnabled()) {
          binding.footerText.setVisibility(View.VISIBLE);
        }
      }
      if (SplashActivity.wifiChecked) {
        changeViewToBlank2();
      }
    }
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    // Clears the presenter's view reference before teardown, so later connection messages are no
    // longer forwarded here.
    presenter.onDisconnect();
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // After this the binding is null, which is why changeViewToBlank2 checks it before use.
    binding.unbind();
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    Logger.debug("onStart()");
    super.onStart();
    if (SplashActivity.wifiChecked) {
      changeViewToBlank2();
    }

    // Connect and multicast lock are paired with disconnect and release in onStop, so each
    // start/stop cycle stays balanced.
    presenter.connect4(getActivity());
    acquireMulticastLock();
  }

  @Override
  public void onStop() {
    presenter.disconnect(getActivity());
    releaseMulticastLock();
    super.onStop();
  }

  @Override
  public void onBluetoothOff() {
    // The presenter shows the connect-failed dialog only if the link is still in the CONNECTING
    // state when Bluetooth turns off.
    presenter.checkConnectingState();
  }

  /**
   * Acts only while the host activity is on top. Only the first device is used. A Wi-Fi device
   * always opens home with the WIFI screen. A Bluetooth device opens home with the BT screen below
   * API 31 or with permission granted. Otherwise, for example one Bluetooth device on API 31
   * without permission, control falls through to the permission checks.
   */
  @Override
  public void gotoNextPage4(List<DeviceInfo> list) {
    Logger.debug("gotoNextPage()");
    if (getActivity() == null) {
      return;
    }
    if (app.device2.DeviceInfo.isTopActivity(getActivity().getClass().getName())) {
      // Cancels any pending timer before this screen navigates away.
      disposeTimer();
      if (!list.isEmpty()) {
        Intent intent;
        DeviceInfo device = list.get(0);
        if (device.isWifi()) {
          intent = new Intent(getActivity(), HomeActivity.class);
          intent.putExtra("home_fragment_type", ScreenId.WIFI);
          intent.putExtra("key_device", device);
          startActivity(intent);
          getActivity().finish();
          return;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            || PermissionChecker.hasBluetoothPermission(getContext())) {
          intent = new Intent(getActivity(), HomeActivity.class);
          intent.putExtra("home_fragment_type", ScreenId.BT);
          intent.putExtra("key_device", device);
          startActivity(intent);
          getActivity().finish();
          return;
        }
      } else {
        Logger.info("  device list is empty");
      }
      checkPermissionsAndNavigate();
    } else {
      Logger.info("already at other activity...");
    }
  }


}
