/*
 * Hosts one settings list, chosen by the ScreenId stored in its arguments. It creates
 * ChromeCastSettingsPresenter in onCreate and attaches a SettingsAdapter in onCreateView. It
 * reloads rows and binds the service in onStart, and releases the presenter in onDestroy. As the
 * SettingsView, it redraws the adapter when the presenter asks and opens submenus as new
 * activities. FragmentPrefsBinder must set the preferences before onCreate, because the presenter
 * receives them there.
 */
package app.settings.chromecast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.setting.chromecast.ChromeCastFragmentActivity;

import app.device3.DeviceListFragment;
import app.home.DeviceInfo;
import logging.Logger;
import app.audio2.ScreenId;
import app.setup4.WifiAgreementFragment;
import app.device2.SetupDialogUtils;

public class SettingsListFragment extends DeviceListFragment implements SettingsView {

    private SettingsPresenter presenter;
    /**
     * Package-visible so FragmentPrefsBinder can inject it before onCreate.
     */
    SharedPreferences preferences;

    private ScreenId type;
    private SettingsAdapter adapter;

    private void openGoogleHomeApp() {
        Logger.trace("executeGoogleHome()");
        // Launches nothing when the fragment is detached.
        if (getActivity() != null) {
            SetupDialogUtils.launchAppOrMarket(getContext(), "com.google.android.apps.chromecast.app");
        }
    }

    private void onHelpTextClicked(View view) {
        // The whole help text opens the app only while touch exploration is enabled.
        if (getContext() != null) {
            AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (am.isTouchExplorationEnabled()) {
                openGoogleHomeApp();
            }
        }
    }

    private void onInfoClicked(View view) {
        SetupDialogUtils.openUrlFromResId(getActivity(), R.string.advanced_grouping_settings_info_url);
    }

    /**
     * The type is stored as a Serializable under "key_type", and onCreate reads it back.
     */
    public static SettingsListFragment newInstance(ScreenId type) {
        SettingsListFragment f = new SettingsListFragment();

        Bundle args = new Bundle();
        args.putSerializable("key_type", type);
        f.setArguments(args);

        return f;
    }

    @Override
    public void openAssistantAgreement(SoundbarDevice device) {
        Logger.trace("startGoogleAssistantTwoTOUFragment()");
        if (getActivity() != null) {
            // The agreement fragment receives the soundbar wrapped in DeviceInfo; the fragment is
            // started only while an activity is attached.
            SetupDialogUtils.startFragment2(getActivity(), WifiAgreementFragment.newInstance(0,
                    new DeviceInfo(device), false), true);
        }
    }

    @Override
    public void notifyDataChanged() {
        // Called by the presenter after every refresh; it relies on the adapter created in
        // onCreateView.
        adapter.notifyDataSetChanged();
    }

    /**
     * open the submenu setting screen.
     *
     * @param screenType type of screen
     */
    @Override
    public void openSettingsPage(ScreenId screenType) {
        if (getActivity() != null) {
            // Each submenu opens in a new activity, with the ScreenId passed as the
            // "chromecast_fragment_type" extra.
            Intent intent = new Intent(getActivity(), ChromeCastFragmentActivity.class);
            intent.putExtra("chromecast_fragment_type", screenType);

            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by newInstance, so create the fragment through that method.
        type = (ScreenId)getArguments().getSerializable("key_type");
        // The preferences field must already be injected at this point, because the presenter
        // keeps the reference it is given.
        presenter = new ChromeCastSettingsPresenter(getActivity(), this, type, preferences);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.trace("onCreateView()");
        View view = super.onCreateView(inflater, container, savedInstanceState);

        adapter = new SettingsAdapter(presenter);
        // The stable ids are just positions, which holds because every change redraws the whole
        // set.
        adapter.setHasStableIds(true);
        binding.itemList.setAdapter(adapter);

        // The default case covers CHROME_CAST, CHROMECAST_BUILT_IN and any other type, and adds
        // the help text and the info button.
        switch (type) {
            case CHROME_CAST_GROUP:
                requireActivity().setTitle(R.string.grouping);
                break;
            case CHROME_CAST_LEGAL_DOCUMENT:
                requireActivity().setTitle(R.string.chromecast_legal_document_title);
                break;
            case TIME_ZONE:
                requireActivity().setTitle(R.string.date_time);
                break;
            default: {
                requireActivity().setTitle(R.string.google_assist_page_title);

                // The last occurrence of the label inside the help message becomes a link to the app.
                SpannableString chromeCastHelpText = new SpannableString(getString(R.string.chromecast_help_info_message));
                // Both strings are lowercased, so the match ignores case. lastIndexOf picks the
                // final occurrence: if the label appears twice, only the second occurrence becomes
                // the link.
                int startIndex = getString(R.string.chromecast_help_info_message).toLowerCase()
                        .lastIndexOf(getString(R.string.link_info_button_title).toLowerCase());
                // The end is the start plus the label's length, so the span covers exactly the
                // matched label.
                int endIndex = getString(R.string.chromecast_help_info_message).toLowerCase()
                        .lastIndexOf(getString(R.string.link_info_button_title).toLowerCase())
                        + getString(R.string.link_info_button_title).length();

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openGoogleHomeApp();
                    }
                };

                chromeCastHelpText.setSpan(clickableSpan, startIndex, endIndex, 0);
                // LinkMovementMethod is what makes the clickable span respond to taps.
                binding.helpText.setMovementMethod(LinkMovementMethod.getInstance());
                binding.helpText.setText(chromeCastHelpText, TextView.BufferType.SPANNABLE);
                binding.helpText.setVisibility(View.VISIBLE);
                // This click on the whole view works alongside the span.
                binding.helpText.setOnClickListener(this::onHelpTextClicked);

                binding.infoButton.setVisibility(View.VISIBLE);
                binding.infoButton.setOnClickListener(this::onInfoClicked);
                break;
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Releasing first nulls the presenter's view before the fragment goes away.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rows are built from cached device state right away. The presenter's onServiceConnected
        // sends fresh requests whenever the service connects.
        presenter.reloadItems();
        presenter.bindService(getActivity());
    }

}
