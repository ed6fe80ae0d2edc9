/*
 * Hosts one Chromecast-related settings screen under a toolbar whose back button acts as system
 * back. The screen is chosen from a ScreenId extra, defaulting to CHROME_CAST. Time zone, built-in
 * agreement and group help get their own fragments, and every other id goes to
 * SettingsListFragment with that id. fragmentType is saved and restored under one key. Both
 * setTitle overloads write the toolbar text and its TalkBack description.
 */
package com.lge.media.lgsoundbar.setting.chromecast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lge.media.lgsoundbar.R;

import app.settings.chromecast.LinkInfoFragment;
import app.settings.chromecast.SettingsListFragment;

import app.setup4.WifiAgreementFragment;

import logging.Logger;

import app.databinding.FrameToolbarBinding;

import app.device2.SetupDialogUtils;

import app.audio2.ScreenId;

import settings.SettingsItem;

import app.device3.SoundbarBaseActivity;

public class ChromeCastFragmentActivity extends SoundbarBaseActivity {

    FrameToolbarBinding binding;

    /**
     * Read on first launch or on restore and saved in onSaveInstanceState; on restore it decides
     * whether the agreement title is applied again.
     */
    private ScreenId fragmentType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.frame_toolbar);
        binding.backButton.setOnClickListener(this::onBackClick);

        // Fragments are only created on first launch. On recreation, only fragmentType and the
        // agreement screen's title are restored.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                fragmentType = (ScreenId) intent.getSerializableExtra("chromecast_fragment_type");
                // An intent without the extra falls back to CHROME_CAST, which reaches the default
                // case as SettingsListFragment.newInstance(CHROME_CAST).
                if (fragmentType == null) {
                    fragmentType = ScreenId.CHROME_CAST;
                }
                Fragment fragment;
                switch (fragmentType) {
                    case TIME_ZONE_SETTING:
                        fragment = SettingsItem.newInstance();
                        break;
                    case CHROMECAST_BUILT_IN_AGREE:
                        // This works because binding was assigned by the earlier setContentView;
                        // with a null binding setTitle would do nothing.
                        setTitle(R.string.terms_and_conditions);
                        fragment = WifiAgreementFragment.newInstance(0, null, true);
                        break;
                    case CHROME_CAST_GROUP_HELP:
                        fragment = LinkInfoFragment.newInstance();
                        break;
                    default:
                        fragment = SettingsListFragment.newInstance(fragmentType);
                        break;
                }
                SetupDialogUtils.startFragment2(this, fragment, false);
            }
        } else {
            fragmentType = (ScreenId) savedInstanceState.getSerializable("chromecast_fragment_type");
            // The recreated layout is inflated afresh, so the agreement title is set again here;
            // other screen types get no title from this method.
            if (fragmentType == ScreenId.CHROMECAST_BUILT_IN_AGREE) {
                setTitle(R.string.terms_and_conditions);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("chromecast_fragment_type", fragmentType);
        super.onSaveInstanceState(outState);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void setTitle(int titleId) {
        // Titles requested before binding is assigned in onCreate are ignored, in both overloads.
        if (binding != null) {
            binding.titleText.setText(titleId);
            binding.titleText.setContentDescription(getString(R.string.talkback_header_text, getString(titleId), 1));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (binding != null) {
            binding.titleText.setText(title);
            binding.titleText.setContentDescription(getString(R.string.talkback_header_text, title, 1));
        }
    }
}
