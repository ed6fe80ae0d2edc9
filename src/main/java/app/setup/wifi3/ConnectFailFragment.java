/*
 * Shows the guide for a failed Wi-Fi setup. It picks a title and numbered steps from the error
 * event recorded in PrefsStore; when no error is recorded, it uses the last setup step reached
 * instead. For each case it logs a code, reports the error and binds the texts and buttons. The
 * show*Message helpers and the switch cases write to shared fields (titleText, messageText,
 * contentDescriptionText and three flags), and onCreateView copies those fields into the views
 * only after the switch. Retry and manual setup end the activity with a result code, or go back,
 * so the calling screen chooses the next step.
 */
package app.setup.wifi3;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.VolumeControlBase;
import app.device2.PrefsStore;
import app.device2.SetupDialogUtils;
import app.errorlog.ErrorEventName;
import app.base.BaseFragment;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;
import logging.Logger;

public class ConnectFailFragment extends BaseFragment {
    /**
     * Set by ConnectFailFragmentInjector, and must be set before onCreateView, which reads
     * "is_internal_test" from it to decide whether the third button is shown.
     */
    SharedPreferences prefs;
    private VolumeControlBase binding;

    /**
     * With isSecurityStep, decides what retry does: finish with a result code when true, or go
     * back a screen when false.
     */
    private boolean isSearchStep;
    private boolean isSecurityStep;
    /**
     * Controls whether the underlined manual setup button is visible.
     */
    private boolean showManualButton;

    private String titleText = "";
    private String messageText = "";
    /**
     * Left empty unless a case fills it; when empty, the caption's content description falls back
     * to messageText.
     */
    private String contentDescriptionText = "";

    public static Fragment newInstance() {
        ConnectFailFragment fragment = new ConnectFailFragment();

        return fragment;
    }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.volume_control, container, false);

    // The flags are reset on every view creation, so values from an earlier view do not carry
    // over.
    isSearchStep = false;
    isSecurityStep = false;
    showManualButton = true;

    Logger.debug("isSoundBarWithNewBLE = %s", SetupFragmentActivity.isSoundBarWithNewBLE);

    // Search is the default retry target; the security and password cases clear it so that retry
    // goes back instead.
    isSearchStep = true;

    // The recorded error decides the guide; without one, the last setup step does.
    switch (PrefsStore.errorEventForGuide) {
      case CONNECT_FAIL_GATT:
        titleText = getString(R.string.title_fail_generic_7);
        messageText = getString(R.string.message_fail_generic_7);
        SetupDialogUtils.appendLog("CBBFF:2_1");
        SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_GATT, null, null);
        break;
      case CONNECT_FAIL_AP_FIND:
        // The helper also sets isSecurityStep and hides the manual button, so retry finishes the
        // activity with result 99.
        showSearchFailMessage(true);
        SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_AP_FIND, null, null);
        break;
      case CONNECT_FAIL_AP_SECURITY:
        titleText = getString(R.string.title_fail_security);
        messageText = getString(R.string.message_fail_security_1);
        isSearchStep = false;
        SetupDialogUtils.appendLog("CBBFF:6_1");
        SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_AP_SECURITY, null, null);
        break;
      // Both variants show the same three-step guide and log "CBBFF:5_1".
      case CONNECT_FAIL_AP_NOT_CONNECT_5_1:
      case CONNECT_FAIL_AP_NOT_CONNECT_5_2:
        showApNotConnectMessage(true, true);
        SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_AP_NOT_CONNECT_5, null, null);
        break;
      // The spoken description differs from the visible text only in step 2, which uses the
      // _description string so screen readers get their own wording.
      case CONNECT_FAIL_PASSWORD_4_1:
      case CONNECT_FAIL_SSID_PASSWORD:
        titleText = getString(R.string.title_fail_password_4);
        String connectQR = getString(R.string.text_fail_connect_qr);
        messageText = "1. " + getString(R.string.text_fail_password_spk_qr_1);
        messageText += "\n\n2. " + getString(R.string.text_fail_password_ssid_qr_2) + connectQR;
        contentDescriptionText = "1. " + getString(R.string.text_fail_password_spk_qr_1);
        contentDescriptionText += "\n\n2. " + getString(R.string.text_fail_password_ssid_qr_2_description) + connectQR;
        isSearchStep = false;
        showManualButton = false;
        SetupDialogUtils.appendLog("CBBFF:4_1");
        SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_PASSWORD_4, null, null);
        break;
      // The same password guide as above, but only with the QR step and without the numbering.
      case CONNECT_FAIL_PASSWORD_4_2:
        titleText = getString(R.string.title_fail_password_4);
        messageText = getString(R.string.text_fail_password_ssid_qr_2) + getString(R.string.text_fail_connect_qr);
        contentDescriptionText = getString(R.string.text_fail_password_ssid_qr_2_description) + getString(R.string.text_fail_connect_qr);
        isSearchStep = false;
        showManualButton = false;
        SetupDialogUtils.appendLog("CBBFF:4_2");
        SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_PASSWORD_4, null, null);
        break;
      case CONNECT_FAIL_AP_NO_INTERNET_7_3:
        titleText = getString(R.string.title_fail_internet);
        messageText = getString(R.string.text_fail_internet_2);
        SetupDialogUtils.appendLog("CBBFF:7_3");
        SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_AP_NO_INTERNET_7, null, null);
        break;
      case CONNECT_FAIL_AP_NO_INTERNET_7_4:
        titleText = getString(R.string.title_fail_internet);
        messageText = "1. " + getString(R.string.text_fail_generic_1);
        messageText += "\n\n2. " + getString(R.string.text_fail_internet_2);
        SetupDialogUtils.appendLog("CBBFF:7_4");
        SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_AP_NO_INTERNET_7, null, null);
        break;
      case CONNECT_FAIL_AP_CONNECT_7_1:
        showSecurityFailMessage(true, true);
        SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_AP_CONNECT_7, null, null);
        break;
      case CONNECT_FAIL_AP_CONNECT_7_2:
        showSecurityFailMessage(true, false);
        SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_AP_CONNECT_7, null, null);
        break;
      default:
        switch (PrefsStore.errorCheckForGuide) {
          case SETUP_INIT:
            showSearchFailMessage(false);
            SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_AP_FIND, null, null);
            break;
          case SETUP_AP_FOUND:
            showApNotConnectMessage(false, true);
            SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_AP_NOT_CONNECT_5, null, null);
            break;
          case SETUP_AP_CONNECT_AND_DISCONNECT:
            showApNotConnectMessage(false, false);
            SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_AP_NOT_CONNECT_5, null, null);
            break;
          case SETUP_AP_CONNECTED:
            showSecurityFailMessage(false, true);
            SetupDialogUtils.reportError(getContext(), ErrorEventName.CONNECT_FAIL_AP_CONNECT_7, null, null);
            break;
          // When neither an error nor a step is known, the title and main layout are hidden and
          // only the icon shows; the texts stay empty.
          default:
            binding.iconView.setVisibility(View.VISIBLE);
            binding.valueView.setVisibility(View.GONE);
            binding.mainLayout.setVisibility(View.GONE);
            break;
        }
        break;
    }

    Logger.debug("reason : %s", titleText);
    binding.secondButton.setOnClickListener(this::onRetryClicked);
    binding.valueView.setText(titleText);
    binding.captionView.setText(messageText);
    // Uses the separate description only when a password case set one.
    binding.captionView.setContentDescription(contentDescriptionText.equals("") ? messageText : contentDescriptionText);
    binding.firstButton.setOnClickListener(this::onManualClicked);
    binding.firstButton.setPaintFlags(binding.firstButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    binding.firstButton.setVisibility(showManualButton ? View.VISIBLE : View.GONE);
    // Shows the log-email button only when the "is_internal_test" preference is true, defaulting
    // to hidden.
    binding.thirdButton.setVisibility(prefs.getBoolean("is_internal_test",  false) ? View.VISIBLE : View.GONE);
    if (this.getContext() != null) {
      binding.thirdButton.setOnClickListener(this::onDebugClicked);
    }
    setToolbarTitle(R.string.header_connect_network);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    binding.unbind();
    binding = null;
    super.onDestroyView();
  }

  private void onRetryClicked(View view) {
      retry2();
  }

    private void onManualClicked(View view) {
        goToManualSetup2();
    }

    private void onDebugClicked(View view) {
        SetupDialogUtils.sendLogEmail(getContext(), true);
    }

    /**
     * Chooses the retry target from the flags: search plus security gives result 99 (the AP find
     * or SETUP_INIT guides), search alone gives 98 (for example the GATT or internet guides), and
     * anything else goes back one screen (the security and password guides).
     */
    private void retry2() {
      Logger.debug("retry()");

      SetupDialogUtils.appendLog("CBBFF:retry!");
      if (getActivity() != null) {
        if (isSearchStep) {
          if (isSecurityStep) {
            Logger.debug("  STEP_SEARCH_SHOW_SECURITY_MODE");
            getActivity().setResult(100 - 1);
          } else {
            Logger.debug("  STEP_SEARCH");
            getActivity().setResult(100 - 2);
          }
          getActivity().finish();
        } else {
          Logger.debug("  PASSWORD");
          getActivity().onBackPressed();
        }
      }
    }

    /**
     * Result 101 asks the caller to switch to manual setup.
     */
    private void goToManualSetup2() {
        Logger.debug("goToManualSetup()");
        if (getActivity() != null) {
            getActivity().setResult(100 + 1);
            getActivity().finish();
        }
    }

    /**
     * Builds a three-step guide whose last step is always apinfo_2. securitySetting true gives
     * apinfo_3 then internet_2; false gives generic_1 then apinfo_3. firstTime true logs 7_1 or
     * 7_2 depending on securitySetting, and false always logs 7_1_1. Without a binding or context
     * the fields keep their earlier values.
     */
    private void showSecurityFailMessage(boolean firstTime, boolean securitySetting) {
        if(binding != null && getContext() != null) {
            titleText = getString(R.string.title_fail_ap_connect_7);
            if (securitySetting) {
                messageText = "1. " + getString(R.string.text_fail_apinfo_3);
                messageText += "\n\n2. " + getString(R.string.text_fail_internet_2);
            } else {
                messageText = "1. " + getString(R.string.text_fail_generic_1);
                messageText += "\n\n2. " + getString(R.string.text_fail_apinfo_3);
            }
            messageText += "\n\n3. " + getString(R.string.text_fail_apinfo_2);
            SetupDialogUtils.appendLog(firstTime ? (securitySetting ? "CBBFF:7_1" : "CBBFF:7_2") : "CBBFF:7_1_1");
        }
    }

    /**
     * Shows two steps, plus the security step only when isDot is set. A first-time call logs 5_1
     * whatever isDot is; otherwise it logs 5_1_1 when isDot is set and 5_1_2 when it is not.
     */
    private void showApNotConnectMessage(boolean firstTime, boolean isDot) {
        if(binding != null && getContext() != null) {
            titleText = getString(R.string.title_fail_ap_not_connect_5);
            messageText = "1. " + getString(R.string.text_fail_generic_1);
            messageText += "\n\n2. " + getString(R.string.text_fail_apinfo_2);
            if (isDot) {
                messageText += "\n\n3. " + getString(R.string.message_fail_security_1);
            }
            SetupDialogUtils.appendLog(firstTime ? "CBBFF:5_1" : (isDot ? "CBBFF:5_1_1" : "CBBFF:5_1_2"));
        }
    }

    /**
     * Unlike the other helpers, also changes the flags: it makes retry return result 99 and hides
     * manual setup.
     */
    private void showSearchFailMessage(boolean firstTime) {
        if(binding != null && getContext() != null) {
            titleText = getString(R.string.title_fail_search);
            messageText = "1. " + getString(R.string.text_fail_generic_1);
            messageText += "\n\n2. " + getString(R.string.text_fail_apinfo_2);
            messageText += "\n\n3. " + getString(R.string.message_fail_security_1);
            isSecurityStep = true;
            showManualButton = false;
            SetupDialogUtils.appendLog(firstTime ? "CBBFF:3_1" : "CBBFF:3_1_1");
        }
    }
}
