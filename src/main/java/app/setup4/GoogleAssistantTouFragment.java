/*
 * Shows the Google Cast agreement text, with two tappable phrases that open the terms-of-use and
 * privacy-notice URLs, plus one action button. newInstance packs a type, a scanned device and a
 * from-setup flag into arguments, which onCreate reads back. The button sets the host's
 * key_google_cast_agreement_activity_enabled preference to false. Only for type 0 reached from
 * setup does it then launch HomeActivity for the device and close the setup activities. Key
 * presses pop the back stack, and Wi-Fi loss shows the Wi-Fi exception screen.
 */
package app.setup4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.audio2.ScreenId;
import app.base.BaseFragment;
import app.databinding.AbstractActionBinding;
import app.device2.SetupDialogUtils;
import app.home.DeviceInfo;
import logging.Logger;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.home.HomeActivity;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;
import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;

public class GoogleAssistantTouFragment extends BaseFragment {

    private AbstractActionBinding binding;
    /**
     * These defaults stay in effect when the fragment has no arguments.
     */
    private int type = 0;
    private DeviceInfo device;
    private boolean fromSetup = false;

    public static Fragment newInstance(final int type, final DeviceInfo device, final boolean fromSetup) {

        final Fragment fragment = new GoogleAssistantTouFragment();

        Bundle bundle = new Bundle();
        // The bundle keys must match the ones read in onCreate.
        bundle.putInt("key_type", type);
        bundle.putParcelable("key_scanned_device_fgattouf", device);
        bundle.putBoolean("key_is_from_setup_fgattouf", fromSetup);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();

        if (arguments != null) {
            type = arguments.getInt("key_type");
            device = arguments.getParcelable("key_scanned_device_fgattouf");
            fromSetup = arguments.getBoolean("key_is_from_setup_fgattouf");
        }
    }

    @Override
    public void onDestroyView() {
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_action, container, false);

        SpannableString spannableString = new SpannableString(getString(R.string.cast_agreement_body));

        // Each span is placed with lastIndexOf of its phrase in the body; for body "Read Terms and
        // Privacy" and terms "Terms", the span covers 5 to 10.
        int secondStartCast = getString(R.string.cast_agreement_body).lastIndexOf(getString(R.string.cast_agreement_privacy));
        int secondEndCast = secondStartCast + getString(R.string.cast_agreement_privacy).length();
        int firstStartCast = getString(R.string.cast_agreement_body).lastIndexOf(getString(R.string.cast_agreement_terms));
        int firstEndCast = firstStartCast + getString(R.string.cast_agreement_terms).length();

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                SetupDialogUtils.openUrlFromResId(getActivity(), R.string.cast_agreement_terms_of_use_url);
            }
        }, firstStartCast, firstEndCast, 0);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                SetupDialogUtils.openUrlFromResId(getActivity(), R.string.cast_agreement_privacy_notice_url);
            }
        }, secondStartCast, secondEndCast, 0);

        // Without LinkMovementMethod, touches on the text would not reach the ClickableSpans.
        binding.subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
        // SPANNABLE keeps the spans attached when the text is set.
        binding.subtitleText.setText(spannableString, TextView.BufferType.SPANNABLE);

        // The action button accepts the agreement through onAcceptAgreement.
        binding.actionButton.setOnClickListener(this::onBackClicked);

        setToolbarTitle(R.string.google_assistant_title);
        return binding.getRoot();
    }

    @Override
    public void onKeyPressed(int keyCode) {

        // This screen is popped before the base class handles the key.
        removeFragment();
        super.onKeyPressed(keyCode);
    }

    @Override
    public void onWifiDisconnected() {
        Logger.debug("onWiFiDisconnected()");

        // A detached fragment shows no exception screen.
        if (getActivity() == null || getContext() == null) {
            return;
        }

        showException(ExceptionActivity.ExceptionType.WIFI, true);
    }

    private void onBackClicked(View view) {
        onAcceptAgreement();
    }

    private void removeFragment() {

        Logger.debug("removeGoogleAssistantTOUFragment()");

        // The cast requires the host to be a SetupFragmentActivity.
        final SetupFragmentActivity activity = (SetupFragmentActivity) getActivity();

        // Popping after state is saved would throw IllegalStateException, so the pop is skipped
        // instead.
        if (activity != null && activity.getSupportFragmentManager().isStateSaved() == false) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.popBackStack();
        }
    }

    private void onAcceptAgreement() {

        if (getActivity() != null) {
            ((SetupFragmentActivity) getActivity()).setBooleanPreference("key_google_cast_agreement_activity_enabled", false);
            // Any other type, or a launch outside setup, leaves the user on this screen after
            // accepting.
            if (type == 0 && fromSetup) {
                startHomeActivity();
            }
        }
    }

    private void startHomeActivity() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            // The home screen type follows device.isWifi(): WIFI for Wi-Fi devices, otherwise BT.
            intent.putExtra("home_fragment_type", device.isWifi() ? ScreenId.WIFI : ScreenId.BT);
            intent.putExtra("key_device", device);
            startActivity(intent);
            // finishAffinity closes the current activity and those below it in the task with the
            // same affinity, so Back does not return to setup.
            getActivity().finishAffinity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 300 to 303 with RESULT_OK go straight to home, without checking type or
        // fromSetup.
        if (resultCode == Activity.RESULT_OK && (requestCode == 300 || requestCode == 301 || requestCode == 302 || requestCode == 303)) {
            startHomeActivity();
        }
    }
}
