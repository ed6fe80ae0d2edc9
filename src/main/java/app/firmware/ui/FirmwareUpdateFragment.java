/*
 * Shows firmware update progress as a percent circle, an install indicator and a status line,
 * driven by a status provider chosen from the screen type argument. The provider calls
 * onUpdateChanged when its shared FirmwareUpdateUiData changes. The fragment then reads the stage
 * and percent from getUpdateStatus and switches views, text and accessibility output. On COMPLETE
 * or FAIL it opens FirmwareUpdateActivity with a result flag. The provider is created in onCreate,
 * bound in onStart, unbound in onStop and released in onDestroy, while the binding exists only
 * between onCreateView and onDestroyView.
 */
package app.firmware.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setting.update.FirmwareUpdateActivity;

import app.databinding.CircleProgressBindingBase;
import app.device3.BaseNetworkFragment;
import app.audio2.ScreenId;
import eventlog.EventLogger;
import eventlog.EventName;
import logging.Logger;
import stateinfo.StateManager;

public class FirmwareUpdateFragment extends BaseNetworkFragment implements FirmwareUpdateListener {


    /**
     * The type goes into the arguments Bundle so it is still there when the fragment is recreated
     * from saved state.
     */
    public static FirmwareUpdateFragment newInstance(ScreenId type) {
        FirmwareUpdateFragment fragment = new FirmwareUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Null before onCreateView and after onDestroyView; every UI method checks it, so provider
     * callbacks that arrive while no view exists are dropped.
     */
    CircleProgressBindingBase binding;
    /**
     * Set in onCreate and used from onStart to onDestroy; it is also where each update reads its
     * stage and percent.
     */
    private FirmwareUpdateStatusProvider controller;

    /**
     * Download stage: the speaker notice is hidden but keeps its space (INVISIBLE), the percent
     * circle shows, and the install indicator is taken out of layout.
     */
    private void showDownloadingState() {
        if (binding != null) {
            binding.speakerNotice.setVisibility(View.INVISIBLE);
            binding.progressCircle.setVisibility(View.VISIBLE);
            binding.installProgress.setVisibility(View.GONE);

            // The max is 100, so the provider's int progress reads as a percent; for example,
            // progress 37 fills 37 of 100.
            binding.progressCircle.setMaxValue(100.0F);
            binding.progressCircle.setValue(controller.getUpdateStatus().getProgress());
        }
    }

    /**
     * Same layout as the download stage except that the speaker notice is visible.
     */
    private void showSendingState() {
        if (binding != null) {
            binding.speakerNotice.setVisibility(View.VISIBLE);
            binding.progressCircle.setVisibility(View.VISIBLE);
            binding.installProgress.setVisibility(View.GONE);

            binding.progressCircle.setMaxValue(100.0F);
            binding.progressCircle.setValue(controller.getUpdateStatus().getProgress());
        }
    }

    /**
     * The install stage swaps the circle for the install indicator, so no percent is set here.
     */
    private void showInstallingState() {
        if (binding != null) {
            binding.speakerNotice.setVisibility(View.VISIBLE);
            binding.progressCircle.setVisibility(View.GONE);
            binding.installProgress.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onUpdateChanged() {
        // The whole switch, including the COMPLETE and FAIL navigation, is skipped while the view
        // is destroyed.
        if (binding != null) {
            switch (controller.getUpdateStatus().getFirmwareUpdateStatus()) {
                case DOWNLOADING_FROM_SERVER:
                    Logger.log("DOWNLOADING_FROM_SERVER");
                    showDownloadingState();
                    // The text is only reset when it differs, so repeated progress ticks in one
                    // stage don't rewrite the label; unlike the later stages, this stage makes no
                    // spoken announcement.
                    if (!getString(R.string.firmware_update_loading).contentEquals(binding.statusText.getText())) {
                        binding.statusText.setText(R.string.firmware_update_loading);
                    }
                    // The description is rebuilt on every tick as the status text plus the
                    // formatted percent, so focusing the layout reads the current value.
                    binding.progressLayout.setContentDescription(binding.statusText.getText() + getString(R.string.tts_update_percent, controller.getUpdateStatus().getProgress()));
                    break;
                case SENDING_TO_SPEAKER:
                    // progress
                    Logger.log("SENDING_TO_SPEAKER");
                    showSendingState();
                    // The announcement sits inside the change check, so it is spoken once when the
                    // stage begins, not on every progress tick.
                    if (!getString(R.string.firmware_update_sending_update).contentEquals(binding.statusText.getText())) {
                        binding.statusText.setText(R.string.firmware_update_sending_update);
                        binding.progressLayout.announceForAccessibility(getString(R.string.firmware_update_sending_update));
                    }
                    binding.progressLayout.setContentDescription(binding.statusText.getText() + getString(R.string.tts_update_percent, controller.getUpdateStatus().getProgress()));
                    break;
                // Both install-side statuses share one display; no percent goes into the
                // description because the circle is hidden.
                case SPEAKER_UPDATING:
                case FLASHING_CANNOT_RECEIVE_COMPLETE:
                    Logger.log("SPEAKER_UPDATING");
                    showInstallingState();
                    if (!getString(R.string.firmware_update_installing).contentEquals(binding.statusText.getText())) {
                        binding.statusText.setText(R.string.firmware_update_installing);
                        binding.progressLayout.announceForAccessibility(getString(R.string.firmware_update_installing));
                    }
                    binding.progressLayout.setContentDescription(binding.statusText.getText());
                    break;
                case COMPLETE:
                    Logger.log("COMPLETE");

                    // The success event is logged only when StateManager holds a state; the result
                    // screen still opens if an activity is attached.
                    if (StateManager.INSTANCE.getState() != null) {
                        EventLogger.INSTANCE.addEvent(getContext(), EventName.UPDATE_SUCCEED);
                    }

                    // getActivity is null once the fragment is detached, and in that case no
                    // result screen is opened.
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), FirmwareUpdateActivity.class);
                        intent.putExtra("firmware_update_activity_type", ScreenId.FIRMWARE_UPDATE_RESULT);
                        // true marks success here; the FAIL branch sends the same screen type with
                        // false.
                        intent.putExtra("firmware_update_activity_is_complete", true);
                        startActivity(intent);
                    }
                    break;
                case FAIL:
                    Logger.log("FAIL");

                    if (StateManager.INSTANCE.getState() != null) {
                        EventLogger.INSTANCE.addEvent(getContext(), EventName.UPDATE_FAIL);
                    }

                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), FirmwareUpdateActivity.class);
                        intent.putExtra("firmware_update_activity_type", ScreenId.FIRMWARE_UPDATE_RESULT);
                        intent.putExtra("firmware_update_activity_is_complete", false);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void refresh() {
        // Finishing the host activity closes the update screen; the Wi-Fi controller calls this
        // from onNoDeviceFound.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FIRMWARE_UPDATE_WIFI gets the Wi-Fi controller and any other screen type gets the
        // presenter; both receive this fragment as their listener.
        switch ((ScreenId) getArguments().getSerializable("key_type")) {
            case FIRMWARE_UPDATE_WIFI:
                controller = new WifiFirmwareUpdateController(this);
                break;
            default:
                controller = new FirmwareUpdatePresenter(this);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_firmware_update, container, false);
        binding.progressCircle.setTextTypeface(Typeface.DEFAULT_BOLD);

        if (getActivity() != null) {
            // An always-enabled callback tied to the view lifecycle swallows back presses while
            // the update screen is shown, and it is removed together with the view.
            getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    //We do nothing if back button pressed
                }
            });
        }

        // The content description changes on every progress tick; skipping default setup for
        // content-change events keeps those ticks quiet and leaves the explicit announcements for
        // stage changes.
        binding.progressLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                    // content changes are not announced
                } else {
                    super.onInitializeAccessibilityEvent(host, event);
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding on start and unbinding on stop limits provider traffic to while the fragment is
        // started.
        controller.bindService(getActivity());
    }


    @Override
    public void onStop() {
        controller.unbindService(getActivity());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // This runs after onStop has unbound; for the Wi-Fi controller it also clears the
        // listener, so no more callbacks reach this fragment.
        controller.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Nulling here makes the binding checks above fail for late provider callbacks.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }
}
