/*
 * Fragment for the radio screen: current frequency, RDS text, preset count and preset list,
 * previous/next buttons, and band-mode and delete dialogs. onCreate picks a Wi-Fi or Bluetooth
 * presenter from the ScreenId argument, onStart and onStop bind and unbind its service, and the
 * presenter calls back through the RadioView methods to redraw views or show dialogs. The two
 * touch listeners share downX/downY, longPressed, pressEnded and pressTimer. Touch-down arms an Rx
 * timer, and if it fires the presenter begins rewind or fast-forward. Release before it fires is a
 * tap that changes track; release after it, or moving out of the touch slop, ends the seek.
 */
package app.radio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.databinding.CaptionBinding2;
import app.databinding.RecyclerListBaseBinding;
import app.databinding.SettingsBinding;

import app.device2.SetupDialogUtils;

import app.device3.BaseNetworkFragment;

import app.audio2.ScreenId;

import logging.Logger;

import app.dialog.DialogButton;
import app.widget.DividerDecoration;

public class PresetFragment extends BaseNetworkFragment implements RadioView {
  private PresetAdapter adapter;
  /**
   * Non-null only between onCreateView and onDestroyView; every callback that touches views checks
   * it first.
   */
  RecyclerListBaseBinding binding;

  /**
   * Kept so showModeDialog never stacks a second dialog and clearPresets can update its buttons;
   * onStop dismisses it and sets it to null.
   */
  AlertDialog modeDialog;

  /**
   * 上下一曲长按触发器
   */
  Disposable pressTimer;

  /**
   * Holds each press timer so onDestroy cancels any still pending; removing a timer from it also
   * disposes the timer.
   */
  CompositeDisposable disposables = new CompositeDisposable();

  private RadioPresenter presenter;

  /**
   * 上下一曲长按标记
   */
  private boolean longPressed;

  /**
   * Set once a press has left the touch slop, so later events of that press are ignored.
   */
  private boolean pressEnded;

  /**
   * Touch-down point of the current press, shared by both buttons and compared on every move.
   */
  private float downX = 0.f;

  private float downY = 0.f;

  /**
   * Set in onCreateView only when an activity is attached; left at 0, no move can pass the slop
   * test, so every move event ends the press.
   */
  private int touchSlop;

  /**
   * NONE is passed only from onStop, where it cancels a pending timer without ending any seek.
   */
  private enum Direction {
    NONE,
    BACKWARD,
    FORWARD,
  }

  /**
   * Back button handler. It returns true for every event, so the view's own touch handling does
   * not run for touches. A press is one of three cases: a tap (UP while the timer is pending), a
   * long press (UP after the timer fired, falling through to CANCEL to end the rewind), or a slide
   * out of the slop, which ends the press at once.
   */
  @SuppressLint("ClickableViewAccessibility")
  private final View.OnTouchListener prevTouchListener = (v, event) -> {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        longPressed = false;
        startPressTimer(Direction.BACKWARD);
        // The highlight stays on while the finger is down; stopPress clears it.
        if (binding != null) {
          binding.backButton.setSelected(true);
        }
        return true;
      case MotionEvent.ACTION_UP:
        // A press that already left the slop has already been stopped, so its release does
        // nothing.
        if (pressEnded) {
          return true;
        }
        // longPressed is still false while the timer is pending: cancel it without ending a seek,
        // then step back one track.
        if (!longPressed) {
          stopPress(Direction.BACKWARD, false);
          Logger.log("prev short click");
          presenter.previousTrack();
          return true;
        } else {
          Logger.log("prev long click off");
        }
        // fall through
      case MotionEvent.ACTION_CANCEL:
        // Skipped once the slop exit has already stopped this press, so the seek is not ended
        // twice.
        if (!pressEnded) {
          stopPress(Direction.BACKWARD, true);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        float moveX = event.getX();
        float moveY = event.getY();
        // Example: with touchSlop 16, moving from (100,100) to (110,120) gives slopX 10 and slopY
        // 20; slopY is not below 16, so the press ends.
        int slopX = Math.abs((int) (downX - moveX));
        int slopY = Math.abs((int) (downY - moveY));
        if (pressEnded || (slopX < touchSlop && slopY < touchSlop)) {
          return true;
        }
        // Leaving the touch slop ends the press
        stopPress(Direction.BACKWARD, true);
        // Set after stopPress so the coming UP and any further moves return early.
        pressEnded = true;
        break;
    }
    return true;
  };

  /**
   * Same state machine as prevTouchListener, but for the next button: a tap calls nextTrack and a
   * long press drives fast-forward.
   */
  @SuppressLint("ClickableViewAccessibility")
  private final View.OnTouchListener nextTouchListener = (v, event) -> {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        longPressed = false;
        startPressTimer(Direction.FORWARD);
        if (binding != null) {
          binding.nextButton.setSelected(true);
        }
        return true;
      case MotionEvent.ACTION_UP:
        if (pressEnded) {
          return true;
        }
        if (!longPressed) {
          stopPress(Direction.FORWARD, false);
          Logger.log("prev short click");
          presenter.nextTrack();
          return true;
        } else {
          Logger.log("prev long click off");
        }
        // fall through
      case MotionEvent.ACTION_CANCEL:
        if (!pressEnded) {
          stopPress(Direction.FORWARD, true);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        float moveX = event.getX();
        float moveY = event.getY();
        int slopX = Math.abs((int) (downX - moveX));
        int slopY = Math.abs((int) (downY - moveY));
        if (pressEnded || (slopX < touchSlop && slopY < touchSlop)) {
          return true;
        }
        // Leaving the touch slop ends the press
        stopPress(Direction.FORWARD, true);
        pressEnded = true;
        break;
    }
    return true;
  };

  private void onNavClick(View v) {
    showModeDialog();
  }

  private void onAddClick(View v) {
    presenter.switchSource();
  }

  /**
   * Touches never reach this listener because the touch listener consumes them, so it runs only
   * for clicks not delivered as touch events.
   */
  private void onPrevClick(View v) {
    presenter.previousTrack();
  }

  /**
   * Returning false reports the long click as unhandled.
   */
  private static boolean onPrevLongClick(View v) {
    return false;
  }

  private void onNextClick(View v) {
    presenter.nextTrack();
  }

  private static boolean onNextLongClick(View v) {
    return false;
  }

  /**
   * Bound to the save button; the dialog's OK action goes to onResetConfirmed.
   */
  private void onDeleteClick(View v) {
    showDeleteDialog();
  }

  /**
   * Runs on the main thread when the press timer fires. handleLongPress always returns true, so
   * the following UP ends the seek instead of changing track.
   */
  private void onLongPressTick(Direction direction, Long tick) {
    if (handleLongPress(direction)) {
      longPressed = true;
    }
  }

  /**
   * OK action of the per-preset delete dialog; index is the one the presenter asked to confirm.
   */
  private void onRemoveConfirmed(int index, AlertDialog dialog) {
    presenter.deletePreset(index);
    dialog.dismiss();
  }

  /**
   * Only reachable from a button inside modeDialog, so modeDialog is set here.
   */
  private void onModeCancelClick(View view) {
    modeDialog.dismiss();
  }

  /**
   * The check marks are not changed here; clearPresets updates them while the dialog shows.
   */
  private void onFmClick(View view) {
    presenter.setStereo();
  }
  private void onAmClick(View view) {
    presenter.setMono();
  }

  /**
   * OK action of showDeleteDialog: it toggles play/pause, then closes the dialog.
   */
  private void onResetConfirmed(AlertDialog dialog) {
    presenter.togglePlayPause();
    dialog.dismiss();
  }

  /**
   * The screen type stored under key_type is what onCreate reads to choose the presenter.
   */
  public static PresetFragment newInstance(ScreenId key_type) {
    PresetFragment presetFragment = new PresetFragment();
    Bundle args = new Bundle();
    args.putSerializable("key_type", key_type);
    presetFragment.setArguments(args);
    return presetFragment;
  }

  /**
   * Resets both press flags, then arms a one-shot timer of the system long-press timeout plus 100
   * ms, delivered on the main thread. Example: with a 500 ms timeout, the seek begins 600 ms after
   * touch-down. A timer still pending is kept instead, along with the direction it captured.
   */
  private void startPressTimer(Direction direction) {
    longPressed = false;
    pressEnded = false;
    // Start a new long-press timer only when none is pending
    if (pressTimer == null || pressTimer.isDisposed()) {
      pressTimer = Single.timer(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
                onLongPressTick(direction, tick);
              });
      disposables.add(pressTimer);
    }
  }

  private void stopPress(Direction direction, boolean doComplete) {
    // A pending timer means the long press never fired, so the timer is removed (and disposed) and
    // no seek is ended. Once the timer has fired, its disposable reports disposed, and doComplete
    // alone decides whether the matching seek ends.
    boolean wasActive = pressTimer != null && !pressTimer.isDisposed();
    if (wasActive) {
      disposables.remove(pressTimer);
    } else {
      switch (direction) {
        case BACKWARD:
          if (doComplete) {
            presenter.endRewind();
          }
          break;
        case FORWARD:
          if (doComplete) {
            presenter.endFastForward();
          }
          break;
      }
    }
    // Clears both highlights whichever button was pressed.
    if (binding != null) {
      binding.backButton.setSelected(false);
      binding.nextButton.setSelected(false);
    }
  }

  private void showModeDialog() {
    // Returns early when detached or when the dialog is already showing, so repeated taps open
    // only one dialog.
    if (getActivity() == null || modeDialog != null && modeDialog.isShowing()) return;
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LargeDialog);

    final CaptionBinding2 caption = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.caption2, null, false);
    caption.captionText.setText(R.string.model_title);
    caption.captionText.setContentDescription(getActivity().getString(R.string.subheader_select, caption.captionText.getText(), 1));

    final SettingsBinding setting = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.settings, null, false);
    setting.thirdRow.setOnClickListener(this::onFmClick);
    setting.secondRow.setOnClickListener(this::onAmClick);
    // optionTwo shows stereo and optionOne mono; clearPresets looks up the same two buttons by id.
    setting.optionTwo.setChecked(presenter.getUiData().isFmSignalStereo());
    setting.optionOne.setChecked(!presenter.getUiData().isFmSignalStereo());
    setting.submitButton.setOnClickListener(this::onModeCancelClick);

    builder.setCustomTitle(caption.getRoot())
            .setView(setting.getRoot())
            .setCancelable(true);
    modeDialog = builder.create();
    modeDialog.show();
  }

  private void showDeleteDialog() {
    if (getActivity() == null) return;
    // Opens a confirmation dialog whose OK action runs onResetConfirmed.
    SetupDialogUtils.createTwoButtonDialog(getActivity(),
        getString(R.string.picker_delete_title),
        getString(R.string.picker_delete_text),
        new DialogButton(R.string.ok, this::onResetConfirmed),
        new DialogButton(R.string.cancel, Dialog::dismiss)
    ).show();
  }

  @Override
  public void onPresetClearFailed() {
    if (getActivity() == null) return;
    // Error dialog with a single button; the null second button leaves it out.
    SetupDialogUtils.createTwoButtonDialog(getActivity(),
        getString(R.string.error_delete_all_dialog_one),
        getString(R.string.error_delete_all_dialog_two),
        new DialogButton(R.string.dialog_ok, Dialog::dismiss),
        null
    ).show();
  }

  @Override
  public void refreshPresetList() {
    if (binding == null) return;
    // With no presets the toolbar panel takes the list's place; INVISIBLE keeps the hidden view's
    // layout space.
    if (presenter.getUiData().getNumOfPreset() == 0) {
      binding.toolbarPanel.setVisibility(View.VISIBLE);
      binding.itemList.setVisibility(View.INVISIBLE);
    } else {
      binding.toolbarPanel.setVisibility(View.INVISIBLE);
      binding.itemList.setVisibility(View.VISIBLE);
    }
    // Rebinds every row because the adapter reads the presenter's list directly.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onStoreUnknownError() {
    if (getActivity() == null) return;
    SetupDialogUtils.createTwoButtonDialog(getActivity(),
        getString(R.string.error_unavailable_dialog_preset_one),
        getString(R.string.error_unavailable_dialog_preset_two),
        new DialogButton(R.string.dialog_ok, Dialog::dismiss),
        null
    ).show();
  }

  @Override
  public void onPresetDeleteRequested(int index) {
    if (getActivity() == null) return;
    // The index is put into the message, and the OK action passes the same index to
    // onRemoveConfirmed.
    SetupDialogUtils.createTwoButtonDialog(getActivity(),
        getString(R.string.picker_delete_title),
        getString(R.string.picker_delete_message, index),
        new DialogButton(R.string.ok, dialog -> onRemoveConfirmed(index, dialog)),
        new DialogButton(R.string.cancel, Dialog::dismiss)
    ).show();
  }

  /**
   * Starts rewind or fast-forward; NONE starts nothing. It returns true in every case.
   */
  public boolean handleLongPress(Direction direction) {
    switch (direction) {
      case BACKWARD:
        presenter.beginRewind();
        break;
      case FORWARD:
        presenter.beginFastForward();
        break;
    }
    Logger.log("prev long click");
    return true;
  }

  @Override
  public void onPresetDeleted() {
    if (getActivity() != null) {
      // Shows a short snackbar, but only while attached to an activity.
      showSnackbar(getView(), R.string.deleted_radio, Snackbar.LENGTH_SHORT);
    }
  }

  @Override
  public void clearPresets() {
    if (binding == null) return;
    if (getActivity() != null) {
      getActivity().setTitle(presenter.getUiData().getFunctionNameResId());
      ((NormalFragmentActivity)getActivity()).setNavigationVisibility(presenter.getUiData().isSupportFmSignalSetting() ? View.VISIBLE : View.GONE);
    }
    // The frequency is announced only when it differs from the text already shown, so repeated
    // redraws with the same frequency stay silent.
    if (!presenter.getUiData().getFrequency().contentEquals(binding.hintText.getText())) {
      binding.hintText.announceForAccessibility(getString(R.string.accessibility_radio_frequency_mhz, presenter.getUiData().getFrequency()));
    }
    binding.hintText.setText(presenter.getUiData().getFrequency());
    binding.hintText.setContentDescription(getString(R.string.accessibility_radio_frequency_mhz, presenter.getUiData().getFrequency()));
    // An empty RDS string hides the title line entirely.
    if (presenter.getUiData().getRdsInfo().isEmpty()) {
      binding.titleText.setVisibility(View.GONE);
    } else {
      binding.titleText.setVisibility(View.VISIBLE);
      binding.titleText.setText(presenter.getUiData().getRdsInfo());
    }
    // The icon and description show whether the current frequency is already stored as a preset.
    binding.shareButton.setImageResource(presenter.getUiData().isPreset() ? R.drawable.ic_devices_radio_preset_active : R.drawable.ic_devices_radio_preset_inactive);
    if (presenter.getUiData().isPreset()) {
      binding.shareButton.setContentDescription(getString(R.string.accessibility_replace_preset, getString(R.string.radio_preset_accessibility, presenter.getUiData().getPresetNumber()) + ", " + getString(R.string.accessibility_radio_frequency_mhz, presenter.getUiData().getFrequency())));
    } else {
       binding.shareButton.setContentDescription(getString(R.string.accessibility_savable_preset_selected, presenter.getUiData().getFrequency()));
    }
    // Formats count/max, for example 3 and 20 give "3/20", and passes "3" as the part to highlight
    // in white.
    binding.countText.setText(SetupDialogUtils.highlightText(getResources(),
            String.format(Locale.getDefault(), "%d/%d", presenter.getUiData().getNumOfPreset(), presenter.getUiData().getMaxPreset()),
            String.valueOf(presenter.getUiData().getNumOfPreset()),
            R.color.text_white)
    );
    binding.countText.setContentDescription(getString(R.string.preset_index_count_accessibility, presenter.getUiData().getMaxPreset(), presenter.getUiData().getNumOfPreset()));
    // Keeps an open mode dialog's buttons in step with the current stereo flag.
    if (modeDialog != null && modeDialog.isShowing()) {
      RadioButton fmButton = modeDialog.findViewById(R.id.option_two);
      RadioButton amButton = modeDialog.findViewById(R.id.option_one);
      if (fmButton != null && amButton != null) {
        fmButton.setChecked(presenter.getUiData().isFmSignalStereo());
        amButton.setChecked(!presenter.getUiData().isFmSignalStereo());
      }
    }
  }

  @Override
  public void onPresetStored() {
    if (binding != null) {
      // Speaks the frequency, the stored notice and the preset count as one announcement.
      binding.shareButton.announceForAccessibility(presenter.getUiData().getFrequency() + " MHz, " + getString(R.string.radio_preset_stored) + ", " + getString(R.string.preset_index_count_accessibility, presenter.getUiData().getMaxPreset(), presenter.getUiData().getNumOfPreset()));
    }
  }

  @Override
  public void onStoreFull() {
    if (getActivity() != null) {
      // The same error title as onStoreUnknownError, with a different message for a full store.
      SetupDialogUtils.createTwoButtonDialog(getActivity(),
          getString(R.string.error_unavailable_dialog_preset_one),
          getString(R.string.error_unavailable_dialog_preset_unlock_two),
          new DialogButton(R.string.dialog_ok, Dialog::dismiss),
          null
      ).show();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Any type other than RADIO_WIFI gets the Bluetooth presenter.
    final ScreenId type = (ScreenId)getArguments().getSerializable("key_type");
    switch (type) {
      case RADIO_WIFI:
        presenter = new WifiRadioPresenter(this);
        break;
      default:
        presenter = new BluetoothRadioPresenter(this);
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.recycler_list_base, container, false);
    // Adapter, list layout, divider, touch slop and navigation button are set up only when an
    // activity is attached.
    if (getActivity() != null) {
      adapter = new PresetAdapter(presenter);
      // Stable ids come from PresetAdapter.getItemId, which returns the position.
      adapter.setHasStableIds(true);
      LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      binding.itemList.setLayoutManager(layoutManager);
      final DividerDecoration deco = new DividerDecoration(getActivity().getDrawable(R.drawable.divider));
      binding.itemList.addItemDecoration(deco);
      binding.itemList.setAdapter(adapter);
      touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
      if (getActivity() instanceof NormalFragmentActivity) {
        ((NormalFragmentActivity) getActivity()).setNavigationButton(this::onNavClick, getString(R.string.model_title));
      }
    }
    binding.shareButton.setOnClickListener(this::onAddClick);
    // Suppress selection and content-change accessibility events for this button
    binding.shareButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
      @Override
      public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_VIEW_SELECTED &&
                event.getEventType() != AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
          super.onInitializeAccessibilityEvent(host, event);
        }
      }
      @Override
      public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
      }
    });
    // Each navigation button gets a click listener, a touch listener that consumes every touch,
    // and a long-click listener that returns false.
    binding.backButton.setOnClickListener(this::onPrevClick);
    binding.backButton.setOnTouchListener(prevTouchListener);
    binding.backButton.setOnLongClickListener(PresetFragment::onPrevLongClick);
    binding.nextButton.setOnClickListener(this::onNextClick);
    binding.nextButton.setOnTouchListener(nextTouchListener);
    binding.nextButton.setOnLongClickListener(PresetFragment::onNextLongClick);
    binding.saveButton.setOnClickListener(this::onDeleteClick);
    binding.statusText.setText(SetupDialogUtils.buildTextWithImage(getResources(), R.string.radio_status_text, R.string.proximity_dac, R.drawable.ic_devices_homesynth_icon_total_amp));
    binding.statusText.setContentDescription(getString(R.string.radio_status_accessibility));
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    // Disposing the composite cancels a press timer that is still pending.
    presenter.release();
    disposables.dispose();
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // binding is nulled so presenter callbacks that arrive after the view is gone find it null and
    // return.
    binding.unbind();
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Paired with unbindService in onStop.
    presenter.bindService(getActivity());
  }

  @Override
  public void onStop() {
    // NONE cancels a pending timer and clears both highlights without ending a seek.
    stopPress(Direction.NONE, false);
    if (modeDialog != null && modeDialog.isShowing()) {
      modeDialog.dismiss();
      // Cleared so the next showModeDialog builds a fresh dialog.
      modeDialog = null;
    }
    presenter.unbindService(getActivity());
    super.onStop();
  }

  @Override
  public void refresh() {
    // Closes the hosting activity.
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

}
