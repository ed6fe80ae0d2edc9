/*
 * Hosts one screen inside a toolbar frame: the fragment is chosen from a ScreenId passed in the
 * launch intent, and that id is kept across recreation. The chosen type also decides whether back
 * interception is enabled. Back presses are first offered to certain calibration and speaker-setup
 * fragments before the default handling. Fragments drive the toolbar through setTitle and the
 * navigation-button setters, which do nothing once the binding is gone. On the TERMS_OF_USE
 * screen, rapid repeated taps on the title send the debug log file and show the stored device
 * address in a dialog.
 */
package com.lge.media.lgsoundbar;

import app.calibration.CalibrationFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.jalvilin.JalviLinFragment;

import app.alexa.auth.AlexaSetupFragment;
import app.alexa.auth.ConfirmFragment;

import io.reactivex.rxjava3.core.Observable;

import app.setup3.WelcomeFragment;

import app.manual.RegionListFragment;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.function.FunctionSelectFragment;

import app.scroll.FastScrollFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.settings.NotificationSettingsFragment;

import app.lighting.LightingFragment;

import app.sleeptimer.SleepTimerFragment;

import app.databinding.FrameToolbarBinding;

import app.player.AlexaPlayerFragment;

import softwareversion.ui.SoftwareVersionFragment;

import soundcheck.ChannelCheckFragment;
import soundcheck.SoundCheckFragment;

import app.device2.PrefsStore;
import app.device2.SetupDialogUtils;

import app.soundeffect.SoundEffectFragment;

import app.brarolin.BrarolinGuideFragment;

import app.dialog.DialogButton;

import app.soundbar.setup.SpeakerSetupFragment;

import app.audio2.ScreenId;

import terms.TermsOfUseFragment;

import troubleshooting.SecurityModeFragment;
import troubleshooting.TroubleshootingHomeFragment;

import app.firmware.ui.CdnNoticesFragment;
import app.firmware.ui.UmdfNoticeFragment;

import app.radio.PresetFragment;

import app.device3.SoundbarBaseActivity;

import app.adapter.ManualDownloadFragment;

import app.debuglog.AppDebugFileLogHelper;
import app.debuglog.DeviceDebugLogSender;

import folder.browser.FileListFragment;
import folder.browser.FolderListFragment;

import logging.Logger;

import app.spotify.SpotifyFragment;

public class NormalFragmentActivity extends SoundbarBaseActivity {

  /**
   * Screen type this activity was launched for; saved in onSaveInstanceState and read back when
   * the activity is recreated.
   */
  private ScreenId baseFragmentType;
  /**
   * Only ever set to true, by updateBackIntercept; other code reads it through
   * isBackInterceptEnabled.
   */
  private boolean backInterceptEnabled = false;


  public boolean isBackInterceptEnabled() {
    return backInterceptEnabled;
  }

  /**
   * Consecutive title taps; goes back to zero when 1.5 s pass with no tap, or when the count
   * passes 15.
   */
  private int titlePressCount = 0;
  /**
   * Pending reset of titlePressCount; replaced on each title tap and disposed in onDestroy.
   */
  public Disposable pendingTimer;

  FrameToolbarBinding binding;

  private void onBackClicked(View v) {
    onBackPressed();
  }

  private void onTitleClicked(View v) {
    onTitlePressed();
  }

  /**
   * Hands the menu button itself to the handler instead of the clicked view; here both are the
   * same button.
   */
  private void onNavigationClicked(ButtonClickHandler handler, View v) {
    handler.onClick(binding.menuButton);
  }

  /**
   * Each tap restarts a 1500 ms timer, and the count is reset only if that timer expires, so taps
   * must come less than 1.5 s apart. Example: 16 taps 1 s apart give a count of 16, which is
   * greater than 15, so the log is sent and the count returns to 0. A 2 s pause after tap 10
   * resets the count to 0 and the sequence starts over.
   */
  private void onTitlePressed() {
    titlePressCount++;
    Logger.debug("onTitlePressed() %s", titlePressCount);
    // The old timer must be disposed first, or it could reset the count in the middle of a fast
    // tap sequence.
    if (pendingTimer != null && !pendingTimer.isDisposed()) {
      pendingTimer.dispose();
    }

    // The scheduler wraps runOnUiThread, so the reset runs on the main thread, the same thread as
    // the click handler that increments the count.
    pendingTimer = Observable.timer(1500, TimeUnit.MILLISECONDS, Schedulers.from(this::runOnUiThread))
        .subscribe(this::resetTitlePressCount, Throwable::printStackTrace );

    if (titlePressCount > 15) {
      titlePressCount = 0;

      if (getApplicationContext() != null)
        AppDebugFileLogHelper.INSTANCE.sendDebugLogFile(getApplicationContext(), DeviceDebugLogSender.INSTANCE);

      // The dialog body is the stored device address, or empty if none is stored; only the first
      // button is given, and it dismisses the dialog.
      AppCompatDialog dialog = SetupDialogUtils.createTwoButtonDialog(this, null, PrefsStore.getInstance().getString2(getApplicationContext(), "device_address", ""), new DialogButton(R.string.ok, AppCompatDialog::dismiss), null);
      dialog.show();
    }
  }

  private void resetTitlePressCount(Long v) {
    titlePressCount = 0;
  }

  /**
   * contentDescription must not be null, because equals is called on it. The settings icon is
   * applied only when the text matches the channel-check settings string; otherwise the button
   * keeps its current image. Does nothing before onCreate sets binding or after onDestroy clears
   * it.
   */
  public void setNavigationButton(ButtonClickHandler handler, String contentDescription) {
    if (binding != null) {
      binding.menuButton.setVisibility(View.VISIBLE);
      binding.menuButton.setOnClickListener(v -> onNavigationClicked(handler, v));
      binding.menuButton.setContentDescription(contentDescription);
      if (contentDescription.equals(getString(R.string.channel_check_settings))) {
        binding.menuButton.setImageResource(R.drawable.menu_setting_material_selector);
      }
    }
  }

  public void setNavigationEnabled(boolean enabled) {
    if (binding != null) {
      binding.menuButton.setEnabled(enabled);
    }
  }

  public void setNavigationVisibility(int visibility) {
    if (binding != null) {
      binding.menuButton.setVisibility(visibility);
    }
  }

  /**
   * Matches on ordinal, so the listed numbers follow ScreenId's declaration order; reordering or
   * inserting enum constants changes which screens intercept back. This method never sets the flag
   * back to false.
   */
  private void updateBackIntercept(ScreenId baseFragmentType) {
    // enables back interception for these screen types (by ordinal)
    switch (baseFragmentType.ordinal()) {
      case 7:
      case 8:
      case 9:
      case 11:
      case 15:
      case 21:
      case 23:
      case 25:
      case 27:
      case 34:
      case 36:
      case 37:
      case 38:
      case 39:
      case 40:
      case 41:
      case 42:
      case 44:
      case 51:
      case 52:
      case 55:
        backInterceptEnabled = true;
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.frame_toolbar);
    binding.backButton.setOnClickListener(this::onBackClicked);

    // Fresh launch: choose the fragment and start it. On recreation the fragment manager restores
    // the existing fragment, so only the type and the back-intercept flag are rebuilt.
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      // Without an intent no fragment is started and baseFragmentType stays null.
      if (intent == null)
        return;
      baseFragmentType = (ScreenId) intent.getSerializableExtra("base_normal_fragment_type");
      if (baseFragmentType == null) {
        baseFragmentType = ScreenId.SETTING_BT;
      }

      updateBackIntercept(baseFragmentType);

      Fragment newFragment;
      // Most cases pass the type itself to the fragment, so one fragment class serves both the _BT
      // and _WIFI variants. Any type not listed opens ManualDownloadFragment and logs the type.
      switch (baseFragmentType) {
        case OPEN_SOURCE:
          newFragment = FastScrollFragment.newInstance();
          break;
        case SLEEP_TIMER_BT:
        case SLEEP_TIMER_WIFI:
          newFragment = SleepTimerFragment.newInstance(baseFragmentType);
          break;
        case SOUND_EFFECT_BT:
        case SOUND_EFFECT_WIFI:
          newFragment = SoundEffectFragment.newInstance(baseFragmentType);
          break;
        case WK7_SOUND_EFFECT:
          // Fully qualified because this is a different SoundEffectFragment class from the
          // imported one.
          newFragment = soundeffect.SoundEffectFragment.newInstance();
          break;
        case SOUND_CHECK_BT:
        case SOUND_CHECK_WIFI:
          newFragment = SoundCheckFragment.newInstance(baseFragmentType, intent.getBooleanExtra("VOLUME_CHECK_REQUIRED", false));
          break;
        case SOUND_CHECK_FOR_QP5_BT:
          newFragment = ChannelCheckFragment.newInstance(baseFragmentType);
          break;
        case PLAYER_BT:
        case PLAYER_WIFI:
          newFragment = AlexaPlayerFragment.newInstance(baseFragmentType);
          break;
        case RADIO_BT:
        case RADIO_WIFI:
          newFragment = PresetFragment.newInstance(baseFragmentType);
          break;
        case FUNCTION_SELECT_BT:
        case FUNCTION_SELECT_WIFI:
          newFragment = FunctionSelectFragment.newInstance(baseFragmentType);
          break;
        case SETTING_BT:
        case SETTING_WIFI:
          newFragment = NotificationSettingsFragment.newInstance(baseFragmentType);
          break;
        case SOFTWARE_VERSION_INFO_FOR_UPDATE_BT:
        case SOFTWARE_VERSION_INFO_FOR_UPDATE_WIFI:
        case APP_UPDATE_NOTIFICATION_SOFTWARE_UPDATE:
          newFragment = SoftwareVersionFragment.newInstance(intent.getStringExtra("is_peru_check_nfa"), baseFragmentType);
          break;
        case BRAROLIN_CONNECTION_GUIDE_BT:
        case BRAROLIN_CONNECTION_GUIDE_WIFI:
          // A missing key_brarolin_type extra gives step 0.
          newFragment = BrarolinGuideFragment.newInstance(baseFragmentType, intent.getIntExtra("key_brarolin_type", 0));
          break;
        case SOUND_CHECK_UNIT_BY_UNIT_BT:
        case SOUND_CHECK_UNIT_BY_UNIT_WIFI:
          // The step comes from the "key_brarolin_type" extra and defaults to 0.
          int speakerGuideStep = intent.getIntExtra("key_brarolin_type", 0);
          boolean displayBrarolinConnectionGuide = intent.getBooleanExtra("key_display_connection_guide", false);
          newFragment = SpeakerSetupFragment.newInstance(baseFragmentType, speakerGuideStep, displayBrarolinConnectionGuide, intent.getBooleanExtra("VOLUME_CHECK_REQUIRED", false));
          break;
        case ADD_SPEAKER:
          newFragment = WelcomeFragment.newInstance();
          break;

        case MANUAL_DOWNLOAD_REGION_SELECT_BT:
        case MANUAL_DOWNLOAD_REGION_SELECT_WIFI:
          newFragment = RegionListFragment.newInstance(baseFragmentType);
          break;

        case USB_FOLDER_BT:
          newFragment = new FolderListFragment();
          break;

        case USB_FILE_BT:
          int folderIndex = intent.getIntExtra("file_browser_selected_folder_index", 0);
          newFragment = FileListFragment.newInstance(folderIndex);
          break;
        
        case AI_ROOM_CALIBRATION:
          boolean isBuiltInBrarolin = intent.getBooleanExtra("brarolin_built_in", false);
          // Uses the calibration3 CalibrationFragment; the second argument is false here and true
          // for the PRO case, and the built-in flag defaults to false.
          newFragment = app.calibration3.CalibrationFragment.newInstance(isBuiltInBrarolin, false);
          break;
        case AI_ROOM_CALIBRATION_PRO:
          boolean isBuiltInBrarolinPro = intent.getBooleanExtra("brarolin_built_in", false);
          newFragment = app.calibration3.CalibrationFragment.newInstance(isBuiltInBrarolinPro, true);
          break;
        case TROUBLE_SHOOTING:
          // -1 is passed on when the model_key extra is absent.
          int deviceModel = intent.getIntExtra("model_key", -1);
          newFragment = SecurityModeFragment.newInstance(deviceModel);
          break;

        case TROUBLE_SHOOTING_HOME:
          newFragment = new TroubleshootingHomeFragment();
          break;
          
        case LIGHTING_EFFECT:
          newFragment = new LightingFragment();
          break;

        case AMAZON_ALEXA:
          newFragment = AlexaSetupFragment.newInstance();
          // When the session-status extra is true, the setup fragment is replaced by
          // ConfirmFragment.
          boolean sessionExpired = intent.getBooleanExtra("amazon_session_status", false);
          if (sessionExpired)
            newFragment = ConfirmFragment.newInstance();
          break;

        case SPOTIFY_CONNECT:
          newFragment = SpotifyFragment.newInstance();
          break;

        case TERMS_OF_USE:
          newFragment = TermsOfUseFragment.newInstance();
          // Only this screen connects title taps to the debug-log tap sequence.
          binding.titleText.setOnClickListener(this::onTitleClicked);
          break;

        case UP_MIXER:
            newFragment = UmdfNoticeFragment.newInstance(intent.getStringExtra("is_peru_check_nfa"),
                    intent.getBooleanExtra("is_before_after_nfa", false));
            break;

        // CDN NOTICES
        case CDN_NOTICE_PAGE:
          newFragment = CdnNoticesFragment.newInstance();
          break;

        default:
          newFragment = ManualDownloadFragment.newInstance(baseFragmentType);
          Logger.info(String.valueOf(baseFragmentType));
          break;
      }

      SetupDialogUtils.startFragment2(this, newFragment, false);
    } else {
      // Restore path: reads the saved type and applies back interception again; the fragment
      // itself is not recreated here.
      baseFragmentType = (ScreenId) savedInstanceState.getSerializable("base_normal_fragment_type");
      updateBackIntercept(baseFragmentType);
    }
  }

  @Override
  protected void onDestroy() {
    // Clearing binding turns the toolbar setters into no-ops after destruction; disposing the
    // timer stops a pending reset from firing afterwards.
    binding.unbind();
    binding = null;
    if (pendingTimer != null) {
      pendingTimer.dispose();
    }

    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Handles only request code 703, which the code logs as REQUEST_CODE_SELECT_DEVICE. It
      // expects the first fragment in the manager to be a ManualDownloadFragment and, if it is
      // attached, tells it the download started. Other codes, and results that are not OK or carry
      // no data, are ignored.
      case 703:
        if (data != null) {
          if (resultCode == RESULT_OK) {
            Logger.debug("REQUEST_CODE_SELECT_DEVICE");
            ManualDownloadFragment fragment = (ManualDownloadFragment) getSupportFragmentManager().getFragments().get(0);
            if (fragment != null && fragment.isAdded()) {
              fragment.onManualDownloadStarted();
            }
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Fragments are checked in manager order. The first JalviLinFragment, or app.calibration
    // CalibrationFragment (not the calibration3 class started in onCreate), consumes the press and
    // skips the default back. A SpeakerSetupFragment only releases its presenter, and the loop
    // goes on to the default back handling.
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    for (Fragment fragment : fragments) {
      if (fragment instanceof JalviLinFragment) {
        ((JalviLinFragment) fragment).cancelCalibration();
        return;
      } else if (fragment instanceof CalibrationFragment) {
        ((CalibrationFragment) fragment).disableJalviLin();
        return;
      } else if (fragment instanceof SpeakerSetupFragment) {
        ((SpeakerSetupFragment) fragment).releasePresenter();
      }
    }

    super.onBackPressed();
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    // Saving the type lets onCreate rebuild back interception after recreation.
    outState.putSerializable("base_normal_fragment_type", baseFragmentType);
    super.onSaveInstanceState(outState);
  }

  /**
   * Also sets an accessibility description, formatted from the title through
   * R.string.format_header with the extra argument 1. Ignored when binding is null.
   */
  @Override
  public void setTitle(int titleId) {
    if (binding != null) {
      binding.titleText.setText(titleId);
      binding.titleText.setContentDescription(getString(R.string.format_header, getString(titleId), 1));
    }
  }

  @Override
  public void setTitle(CharSequence title) {
    if (binding != null) {
      binding.titleText.setText(title);
      binding.titleText.setContentDescription(getString(R.string.format_header, title, 1));
    }
  }


  /**
   * Callback for the toolbar menu button, supplied through setNavigationButton.
   */
  public interface ButtonClickHandler {
    void onClick(View v);
  }
}
