/*
 * Drives a unit-by-unit speaker sound check screen for the main unit, the brarolin and the rear
 * speakers. The screen id in the arguments built by newInstance decides in onCreate which
 * presenter runs it: WifiSpeakerPresenter for the Wi-Fi screen, SoundCheckPlayer for any other.
 * Button taps go to the presenter, and the presenter calls back through SoundCheckView
 * (refreshState, showOptions, refresh). refreshState copies presenter.getState() into images,
 * enabled flags and visibilities. The presenter is bound in onStart and unbound in onStop, and
 * released in onDestroy; binding exists only between onCreateView and onDestroyView.
 */
package app.soundbar.setup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.device3.BaseNetworkFragment;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.R;

import app.databinding.SettingsListBaseBinding;

import app.dialog.DialogButton;

import app.device2.SetupDialogUtils;

import java.util.List;

import logging.Logger;

import app.audio2.ScreenId;

import soundcheck.SoundCheckItem;
import soundcheck.SoundCheckPresenter;
import soundcheck.SoundCheckView;
import soundcheck.SpeakerPosition;

public class SpeakerSetupFragment extends BaseNetworkFragment implements SoundCheckView {
    /**
     * Null before onCreateView and after onDestroyView, which is why refreshState checks it before
     * touching any view.
     */
    SettingsListBaseBinding binding;
    public static boolean guideShown = false;

    /**
     * Created once in onCreate; the lifecycle and click methods use it without a null check, so
     * they rely on onCreate having run first.
     */
    private SoundCheckPresenter presenter;
    /**
     * Read from the arguments; it picks the presenter class, the dialog message in showOptions and
     * whether onStop resets the Wi-Fi presenter.
     */
    private ScreenId type;

    private void onMainClick(View view) {
        presenter.setChannel(SpeakerPosition.MAIN);
    }

    private void onBrarolinClick(View view) {
        presenter.setChannel(SpeakerPosition.BRAROLIN);
    }

    private void onRearClick(View view) {
        presenter.setChannel(SpeakerPosition.REAR);
    }

    /**
     * The tag button selects the same REAR channel as the rear button, so both start the same rear
     * test.
     */
    private void onRearTagClick(View view) {
        presenter.setChannel(SpeakerPosition.REAR);
    }

    /**
     * 0 reaches WifiSpeakerPresenter.openBrarolinConnectionGuide unchanged. The guide buttons pass
     * 1, which that presenter replaces with a code for the rear speaker type.
     */
    private void onSoundCheckClick(View view) {
        presenter.openBrarolinConnectionGuide(0);
    }

    private void onGuideClick(View view) {
        presenter.openBrarolinConnectionGuide(1);
    }

    /**
     * Same call as onGuideClick, so both rear guide buttons open the guide with the rear-type
     * mapping.
     */
    private void onGuideSecondClick(View view) {
        presenter.openBrarolinConnectionGuide(1);
    }

    // With touch exploration on, a tap on the whole text does what the link span does.
    private void onTouchExplorationClick(View view) {
        if (getContext() != null) {
            AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (am.isTouchExplorationEnabled()) {
                presenter.pausePlayback();
            }
        }
    }

    /**
     * The presenter is told first and the dialog is closed afterwards, so the presenter reacts
     * before the dialog goes away.
     */
    private void onRetryDialogClick(AlertDialog alertDialog) {
        presenter.onConfirm();
        alertDialog.dismiss();
    }

    private void onCancelDialogClick(AlertDialog alertDialog) {
        presenter.onCancel();
        alertDialog.dismiss();
    }

    /**
     * Each value is stored under the key that onCreate reads back; isFirst becomes the flag that
     * opens the connection guide on the first creation.
     */
    public static SpeakerSetupFragment newInstance(ScreenId type, int brarolinType, boolean isFirst, boolean startVolumeCheck) {
        SpeakerSetupFragment fragment = new SpeakerSetupFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_type", type);
        args.putInt("key_brarolin_type", brarolinType);
        args.putBoolean("key_display_connection_guide", isFirst);
        args.putBoolean("VOLUME_CHECK_REQUIRED", startVolumeCheck);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the Wi-Fi connection guide as its own activity and passes config under the same
     * brarolin-type key the guide reads.
     */
    private void openConnectionGuide(int config) {
        Intent intent = new Intent(getActivity(), NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.BRAROLIN_CONNECTION_GUIDE_WIFI);
        intent.putExtra("key_brarolin_type", config);
        startActivity(intent);
    }

    @Override
    public void showOptions(List<SoundCheckItem> list) {
        Logger.debug("showSoundCheckInitDialog()");
        // The list argument is not used; the dialog only offers retry (presenter.onConfirm) or
        // cancel (presenter.onCancel), and its message depends on whether type is the Wi-Fi
        // unit-by-unit screen.
        SetupDialogUtils.createTwoButtonDialog(getActivity(),
                getString(R.string.sb_label_unit_check),
                getString(type == ScreenId.SOUND_CHECK_UNIT_BY_UNIT_WIFI ? R.string.sb_popup_test_tone_test_phrase : R.string.sb_popup_test_tone_test_phrase_ver1),
                new DialogButton(R.string.lgsb_common_text_try_again, dialog -> onRetryDialogClick(dialog)),
                new DialogButton(R.string.cancel, dialog -> onCancelDialogClick(dialog))
        ).show();
    }

    /**
     * Only resumes playback; WifiSpeakerPresenter leaves resumePlayback empty, so this has no
     * effect on the Wi-Fi screen.
     */
    public void releasePresenter() {
        if (presenter != null) {
            presenter.resumePlayback();
        }
    }

    @Override
    public void refreshState() {
        Logger.debug("updateView()");
        if (binding != null) {
            binding.mainImage.setImageResource(presenter.getState().getSpeakerImageResId());
            // setImageResource does not start an animation, so the drawable is started here. The
            // cast relies on this resource loading as an AnimationDrawable.
            if (presenter.getState().getSpeakerImageResId() == R.drawable.ms_noti_playing_tone) {
                ((AnimationDrawable) binding.mainImage.getDrawable()).start();
            }

            // When the brarolin is missing, its image is left as it was, not cleared.
            if (!presenter.getState().isVisibleBrarolinConnectionState()) {
                binding.brarolinImage.setImageResource(presenter.getState().getBrarolinImageResId());
                if (presenter.getState().getBrarolinImageResId() == R.drawable.ms_rear_brarolin_speaker_animation) {
                    ((AnimationDrawable) binding.brarolinImage.getDrawable()).start();
                }
            }

            // As with the brarolin, the rear images are only updated while the rear-missing layout
            // is not shown.
            if (!presenter.getState().isVisibleRearConnectionState()) {
                binding.rearLeftImage.setImageResource(presenter.getState().getRearLImageResId());
                if (presenter.getState().getRearLImageResId() == R.drawable.ms_rear_speaker_animation) {
                    ((AnimationDrawable) binding.rearLeftImage.getDrawable()).start();
                }

                binding.rearRightImage.setImageResource(presenter.getState().getRearRImageResId());
                if (presenter.getState().getRearRImageResId() == R.drawable.ms_rear_speaker_animation) {
                    ((AnimationDrawable) binding.rearRightImage.getDrawable()).start();
                }
            }

            // One flag enables or disables all five controls, so no channel can be started while
            // another test is running.
            binding.mainButton.setEnabled(presenter.getState().isEnableListeningSound());
            binding.brarolinButton.setEnabled(presenter.getState().isEnableListeningSound());
            binding.rearButton.setEnabled(presenter.getState().isEnableListeningSound());
            binding.rearTagButton.setEnabled(presenter.getState().isEnableListeningSound());
            binding.diagnosticsText.setEnabled(presenter.getState().isEnableListeningSound());
            binding.statusText.setText(presenter.getState().getConnectionHintResId());

            // When the speaker area is hidden, the brarolin and brarolin-missing layouts keep their
            // previous visibility.
            if (presenter.getState().isBrarolinBuiltIn()) {
                binding.speakerArea.setVisibility(View.GONE);
            } else {
                binding.brarolinLayout.setVisibility(presenter.getState().isVisibleBrarolinConnectionState() ? View.GONE : View.VISIBLE);
                binding.brarolinMissingLayout.setVisibility(presenter.getState().isVisibleBrarolinConnectionState() ? View.VISIBLE : View.GONE);
            }
            // The rear layout and the rear-missing layout are always opposite, so exactly one of
            // them shows.
            binding.rearMissingLayout.setVisibility(presenter.getState().isVisibleRearConnectionState() ? View.VISIBLE : View.GONE);
            binding.rearLayout.setVisibility(presenter.getState().isVisibleRearConnectionState() ? View.GONE : View.VISIBLE);

            // Both the ready and not-ready layouts follow the right rear connection alone; the
            // notice follows A2DP.
            binding.rearReadyLayout.setVisibility(presenter.getState().isRearRConnected() ? View.VISIBLE : View.GONE);
            binding.rearNotReadyLayout.setVisibility(presenter.getState().isRearRConnected() ? View.GONE : View.VISIBLE);
            binding.noticeLayout.setVisibility(presenter.getState().isA2DPConnectedOK() ? View.VISIBLE : View.GONE);

            // Example: when isVisibleLRLayout and isRearLConnected are both true, the unit list
            // and status text hide and the rear button shows; if either is false, the reverse
            // happens.
            binding.unitListLayout.setVisibility(presenter.getState().isVisibleLRLayout() && presenter.getState().isRearLConnected() ? View.GONE : View.VISIBLE);
            binding.statusText.setVisibility(presenter.getState().isVisibleLRLayout() && presenter.getState().isRearLConnected() ? View.GONE : View.VISIBLE);
            binding.rearButton.setVisibility(presenter.getState().isVisibleLRLayout() && presenter.getState().isRearLConnected() ? View.VISIBLE : View.GONE);

            // WifiSpeakerPresenter turns this flag on only for the REAR_L_R_SPT rear type.
            binding.diagnosticsText.setVisibility(presenter.getState().isShowRearChangeRedirection() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The switch below needs a screen id, so the arguments from newInstance must be present.
        type = (ScreenId) bundle.getSerializable("key_type");
        switch (type) {
            case SOUND_CHECK_UNIT_BY_UNIT_WIFI:
                presenter = new WifiSpeakerPresenter(this);
                break;
            default:
                presenter = new SoundCheckPlayer(this);
                // The volume check flag is honoured only for SoundCheckPlayer; the Wi-Fi presenter
                // ignores it.
                if (bundle.getBoolean("VOLUME_CHECK_REQUIRED")) {
                    presenter.startVolumeCheck();
                }
                break;
        }

        // A null savedInstanceState means this is the first creation, so the guide does not open
        // again when the fragment is recreated, for example after rotation.
        if (savedInstanceState == null && bundle.getBoolean("key_display_connection_guide"))
            openConnectionGuide(bundle.getInt("key_brarolin_type"));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds the returned root to container.
        binding = DataBindingUtil.inflate(inflater, R.layout.settings_list_base, container, false);

        binding.mainButton.setOnClickListener(view -> onMainClick(view));

        binding.brarolinButton.setOnClickListener(view -> onBrarolinClick(view));

        binding.rearButton.setOnClickListener(view -> onRearClick(view));

        binding.rearTagButton.setOnClickListener(view -> onRearTagClick(view));

        binding.brarolinGuideButton.setOnClickListener(view -> onSoundCheckClick(view));

        binding.rearGuideButton.setOnClickListener(view -> onGuideClick(view));

        binding.rearGuideSecondButton.setOnClickListener(view -> onGuideSecondClick(view));

        // The span covers the last bracketed occurrence of the link label, brackets included; for
        // a label "Help", the span matches "[Help]" and end is start + 6.
        SpannableString ss = new SpannableString((getString(R.string.sb_label_diagnostics_inst1)));

        String callName = '[' + getString(R.string.sb_label_diagnostics_inst1_link) + ']';
        int start = getString(R.string.sb_label_diagnostics_inst1).lastIndexOf(callName);
        int end = start + callName.length();

        // A tap on the link calls pausePlayback; in WifiSpeakerPresenter that opens the rear
        // speaker change screen.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                presenter.pausePlayback();
            }
        };

        ss.setSpan(clickableSpan, start, end, 0);

        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        binding.diagnosticsText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.diagnosticsText.setText(ss, TextView.BufferType.SPANNABLE);

        binding.diagnosticsText.setOnClickListener(view -> onTouchExplorationClick(view));

        // Each heading is announced with its text as a level-two heading.
        binding.firstHeading.setContentDescription(getString(R.string.ms_accessibility_upper_heading_two_content_desc, binding.firstHeading.getText(), 2));
        binding.secondHeading.setContentDescription(getString(R.string.ms_accessibility_upper_heading_two_content_desc, binding.secondHeading.getText(), 2));
        binding.thirdHeading.setContentDescription(getString(R.string.ms_accessibility_upper_heading_two_content_desc, binding.thirdHeading.getText(), 2));
        // Each button is announced as its unit name followed by the single-speaker tag.
        binding.mainButton.setContentDescription(getString(R.string.sb_common_label_main) + ", " + getString(R.string.ms_single_speaker_tag));
        binding.brarolinButton.setContentDescription(getString(R.string.sb_label_brarolin_id) + ", " + getString(R.string.ms_single_speaker_tag));
        binding.rearButton.setContentDescription(getString(R.string.sb_information_surround_speakerl) + ", " + getString(R.string.ms_single_speaker_tag));
        binding.rearTagButton.setContentDescription(getString(R.string.sb_information_surround_speakerl) + ", " + getString(R.string.ms_single_speaker_tag));

        if (getActivity() != null) {
            getActivity().setTitle(R.string.sb_label_unit_check);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy()");
        // Release happens here and not in onDestroyView, because the presenter lives as long as
        // the fragment and not only as long as its view.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing the binding makes any later refreshState call a no-op instead of touching dead
        // views.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding here pairs with the unbind in onStop, so the service is held only while the
        // fragment is visible.
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        // The Wi-Fi presenter is reset to READY before unbinding, so the screen comes back idle.
        // The cast holds because onCreate creates a WifiSpeakerPresenter for this type.
        if (type == ScreenId.SOUND_CHECK_UNIT_BY_UNIT_WIFI) {
            WifiSpeakerPresenter mWifiPresent = (WifiSpeakerPresenter) presenter;
            mWifiPresent.initialize();
        }
        presenter.unbindService(getActivity());
        presenter.stopPlayback();
        super.onStop();
    }

    @Override
    public void refresh() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
