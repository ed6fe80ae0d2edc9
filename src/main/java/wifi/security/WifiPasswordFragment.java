/*
 * Collects the Wi-Fi password during speaker setup and routes to the next setup screen. Connection
 * type 0 carries a scanned device and reads the phone's connected SSID. Other types carry an SSID
 * and a security flag, and require the phone to be joined to a network whose name contains the
 * speaker prefix. The password is copied into a field on each edit when one is needed, and into a
 * static on stop or navigation, so it can be refilled when the view returns. Connect checks the
 * shared security mode choice before it builds the next fragment.
 */
package wifi.security;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseFragment;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

import ble.speaker.DeviceScanResult;

import app.setup.wifi2.FoundDeviceFragment;

import app.setup2.SpeakerNameFragment;

import app.setup2.ConnectingFragment;

import app.setup.wifi3.ConnectFailFragment;

import app.databinding.EditBaseBinding;

import app.device2.SetupDialogUtils;

import app.device2.PrefsStore;

import app.errorlog.ErrorEventName;

import app.dialog.DialogButton;

import logging.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class WifiPasswordFragment extends BaseFragment {
  /**
   * Static so the typed password outlives this view; onCreate clears it, so onStart refills only
   * text saved since this instance was created.
   */
  private static String lastPassword;

  private EditBaseBinding binding;
  private String ssid;
  private DeviceScanResult scannedDevice;
  private boolean hasSecurity;
  /**
   * 0 means the device flow; any other value means the SSID flow.
   */
  private int connectionType = 0;
  private InputMethodManager inputMethodManager;
  private boolean passwordVisible;
  /**
   * Only 1 can reveal the security dropdown; it is read from the arguments and stays 0 when the
   * key is absent, as in the SSID flow.
   */
  private int securityMode = 0;
  private String password = "";
  private final CompositeDisposable disposables = new CompositeDisposable();

  public static Fragment newInstanceForSsid(int connectionType, String ssid, boolean hasSecurity) {
    Fragment fragment = new WifiPasswordFragment();
    Bundle args = new Bundle();
    args.putInt("key_type", connectionType);
    args.putString("key_ssid", ssid);
    args.putBoolean("key_has_security", hasSecurity);
    fragment.setArguments(args);
    return fragment;
  }

  public static Fragment newInstanceForDevice(DeviceScanResult device, int connectionType, int showSecurityDropDownMode) {
    Fragment fragment = new WifiPasswordFragment();
    Bundle args = new Bundle();
    args.putParcelable("key_scanned_device", device);
    args.putInt("key_show_security_mode", showSecurityDropDownMode);
    args.putInt("key_type", connectionType);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    Logger.debug("onCreate()");
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    lastPassword = "";
    if (args != null) {
      connectionType = args.getInt("key_type");
      securityMode = args.getInt("key_show_security_mode");
      // Each flow reads only its own keys; in the device flow, onStart fills ssid later from the
      // phone's connection.
      if (connectionType == 0) {
        scannedDevice = args.getParcelable("key_scanned_device");
      } else {
        ssid = args.getString("key_ssid");
        hasSecurity = args.getBoolean("key_has_security");
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Logger.debug("onCreateView()");
    password = "";
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wifi_password3, container, false);
    binding.ssidHeading.setContentDescription(getString(R.string.tv_heading_talkback, binding.ssidHeading.getText(), 2));
    binding.passwordHeading.setContentDescription(getString(R.string.tv_heading_talkback, binding.passwordHeading.getText(), 2));
    binding.connectButton.setOnClickListener(v -> onConnectClicked(v));
    binding.securityDropdown.setOnClickListener(v -> onSecurityOptionsClicked(v));
    binding.passwordToggle.setOnClickListener(v -> onPasswordVisibilityClicked(v));
    binding.passwordEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits count only when a password is needed. The connect button turns on at 5 or more
        // characters: "abcd" keeps it off and "abcde" turns it on.
        if (hasSecurity || isPasswordRequired()) {
          // binding is null after onDestroyView, so late callbacks are ignored.
          if (binding != null) {
            binding.connectButton.setEnabled(s.toString().length() >= 5);
            password = s.toString();
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // Applies the current passwordVisible flag, which survives view recreation because it lives on
    // the fragment.
    updatePasswordVisibility();
    setToolbarTitle(R.string.wifi_title_wifi_password);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    binding.unbind();
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    Logger.debug("onStart()");
    super.onStart();

    if (connectionType == 0) {
      ssid = getConnectedSsid();
    } else {
      String s = getConnectedSsid();
      if (getActivity() != null) {
        // Leaves the screen when the phone is not on a network whose name contains the speaker
        // prefix, for example when the SSID is empty or belongs to an ordinary home network.
        if (TextUtils.isEmpty(s) || (!TextUtils.isEmpty(s) && !s.contains(SpeakerNameFragment.SPEAKER_NAME_PREFIX))) {
          getActivity().onBackPressed();
          return;
        }
        // In the SSID flow, back presses do nothing and the toolbar back button is hidden; onStop
        // shows the button again.
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
          @Override
          public void handleOnBackPressed() {
            // Back presses are ignored on this screen.
          }
        });
        ((SetupFragmentActivity) getActivity()).setBackButtonVisible(false);
      }
    }

    // Keeps the view work below from running once the binding is cleared.
    if (binding == null) {
      return;
    }
    if (!TextUtils.isEmpty(ssid)) {
      binding.ssidText.setText(ssid);
    }
    if (hasSecurity || isPasswordRequired()) {
      binding.passwordLayout.setVisibility(View.VISIBLE);
      binding.connectButton.setEnabled(false);
      // The field is cleared on each start. A saved password is put back at the end of onStart,
      // which runs the text watcher again and turns connect back on when the text is long enough.
      binding.passwordEdit.getText().clear();
      binding.passwordEdit.requestFocus();
      binding.passwordEdit.setSelected(true);

      // A mode of -1 means none is chosen yet and shows the dropdown label in hint gray; any other
      // mode shows its label in the normal color.
      binding.securityModeText.setText(SecurityLabels.getLabelResId(SetupFragmentActivity.selectedSecurityMode));
      binding.securityModeText.setTextColor(ContextCompat.getColor(getContext(),
          SetupFragmentActivity.selectedSecurityMode == -1 ? R.color.lge_gray_hint : R.color.lge_grayish_blue));
      binding.securityLayout.setVisibility(isSecurityLayoutShown() ? View.VISIBLE : View.GONE);

      if (getActivity() != null) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
          // Shows the keyboard after 500 ms on the main thread; clearing disposables in onStop
          // cancels this if the screen stops first.
          disposables.add(Observable.timer(500L, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::showKeyboard));
        }
      }
    } else {
      binding.passwordLayout.setVisibility(View.GONE);
    }

    // Looks up the scan entry with the same SSID only to log its capabilities; the result does not
    // change the flow.
    WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    List<ScanResult> scanResults = wifiManager.getScanResults();
    if (scanResults != null) {
      for (ScanResult result : scanResults) {
        if (ssid != null && result.SSID != null) {
          if (ssid.equals(result.SSID)) {
            String capabilities = result.capabilities;
            Logger.debug(result.SSID + " capabilities : " + capabilities);
          }
        }
      }
    }

    // Restores text saved by onStop, by connect or by opening the options screen.
    if (!lastPassword.isEmpty()) {
      binding.passwordEdit.setText(lastPassword);
      password = lastPassword;
      Logger.debug("storedPassword inserted!");
    }
  }

  private void showKeyboard(Long l) {
    inputMethodManager.showSoftInput(binding.passwordEdit, 0);
  }

  @Override
  public void onStop() {
    super.onStop();

    // Saves the password even when it is empty, so a cleared field stays cleared when the view
    // returns.
    lastPassword = password;
    if (hasSecurity || isPasswordRequired()) {
      if (binding != null && inputMethodManager != null) {
        inputMethodManager.hideSoftInputFromWindow(binding.passwordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
    disposables.clear();
    if (getActivity() != null) {
      ((SetupFragmentActivity) getActivity()).setBackButtonVisible(true);
    }
  }

  private boolean isSecurityLayoutShown() {
    // The dropdown shows only for mode 1, which only the device flow can pass, and only when both
    // activity-wide flags are set.
    boolean show = securityMode == 1
        && SetupFragmentActivity.isSoundBarWithNewBLE && SetupFragmentActivity.previouslySelected;
    Logger.debug("shouldShowSecurityLayout() %s, %s %s %s", show, securityMode,
        SetupFragmentActivity.isSoundBarWithNewBLE, SetupFragmentActivity.previouslySelected);
    return show;
  }

  private void onConnectClicked(View view) {
    checkSecurityBeforeConnect2();
  }

  private void onSecurityOptionsClicked(View view) {
    showSecurityOptions2();
  }

  private void onPasswordVisibilityClicked(View view) {
    togglePasswordVisibility();
  }

  private void checkSecurityBeforeConnect2() {
    Logger.debug("checkSecurityBeforeConnect()");
    if (binding == null || getActivity() == null) {
      return;
    }
    // In the device flow, with the dropdown visible and no mode chosen (-1), a dialog with only an
    // OK action asks for a choice and connecting does not go ahead; the button only closes the
    // dialog.
    if (connectionType == 0 &&
        isSecurityLayoutShown() && SetupFragmentActivity.selectedSecurityMode == -1) {
      SetupDialogUtils.createTwoButtonDialog(getActivity(), null,
          getString(R.string.wifi_setup_step5_message),
          new DialogButton(R.string.wifi_setup_step5_ok, dialog ->
              dismissDialog(dialog)), null).show();
    } else {
      connect2();
    }
  }

  private static void dismissDialog(AlertDialog dialog) {
    dialog.dismiss();
  }

  private void connect2() {
    Logger.debug("connect()");
    // Saved before the guards, so the text is kept even if connecting returns early.
    lastPassword = password;
    if (binding == null || getActivity() == null) {
      return;
    }
    Fragment fragment;
    FragmentActivity activity;
    // Non-zero types pass the SSID and password to the connecting screen; type 0 forwards the
    // scanned device instead.
    if (connectionType != 0) {
      activity = getActivity();
      fragment = ConnectingFragment.newInstance(binding.ssidText.getText().toString(), binding.passwordEdit.getText().toString());
    } else {
      // A password that contains an apostrophe is not sent on: it records a guide error and goes
      // straight to the failure screen, so "it's1234" stops here.
      if (binding.passwordEdit.getText().toString().contains("'")) {
        PrefsStore.getInstance().setGuideError(true, ErrorEventName.CONNECT_FAIL_PASSWORD_4_2);
        activity = getActivity();
        fragment = ConnectFailFragment.newInstance();
      } else {
        activity = getActivity();
        fragment = FoundDeviceFragment.newInstance(scannedDevice,
            binding.ssidText.getText().toString(), binding.passwordEdit.getText().toString());
      }
    }
    SetupDialogUtils.startFragment2(activity, fragment, true);
  }

  private void showSecurityOptions2() {
    Logger.debug("showSecurityOptions()");
    // Saved so the password reappears when this screen returns.
    lastPassword = password;

    // An unset mode (-1) opens the list with mode 0 checked, because the options screen uses this
    // value as an index into its list.
    SetupDialogUtils.startFragment2(getActivity(),
        SecurityOptionsFragment.newInstance3(SetupFragmentActivity.selectedSecurityMode == -1 ?
            0 : SetupFragmentActivity.selectedSecurityMode), true);
  }

  private void togglePasswordVisibility() {
    // Flips the stored flag even without a view; the next onCreateView applies it.
    passwordVisible = !passwordVisible;
    if (binding != null) {
      updatePasswordVisibility();
      // Moves talkback focus onto the toggle, whose description has just changed.
      binding.passwordToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
      // move cursor at the end
      Selection.setSelection(binding.passwordEdit.getText(), binding.passwordEdit.length());
    }
  }

  private void updatePasswordVisibility() {
    if (passwordVisible) {
      // Visible mode uses HideReturnsTransformationMethod to show plain text; the toggle then
      // offers hiding, and its description says so.
      binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      binding.passwordToggle.setBackgroundResource(R.drawable.wifi_password_hide);
      binding.passwordToggle.setContentDescription(getString(R.string.iv_hide_talkback, getString(R.string.wifi_password)));
    } else {
      binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
      binding.passwordToggle.setBackgroundResource(R.drawable.wifi_password_show);
      binding.passwordToggle.setContentDescription(getString(R.string.iv_show_talkback, getString(R.string.wifi_password)));
    }
  }
}
