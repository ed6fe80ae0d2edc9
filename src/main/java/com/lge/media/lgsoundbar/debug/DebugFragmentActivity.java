/*
 * Hosts one debug screen under a toolbar whose back button acts as system back. onCreate takes a
 * DebugUiType from saved state or the launch intent and falls back to DEBUG. It maps LOG and DNS
 * to their own fragments and sends any other type to DebugFragment, then hands the fragment to
 * SetupDialogUtils.startFragment2. The chosen type is kept in uiType so onSaveInstanceState can
 * write it back under the same key.
 */
package com.lge.media.lgsoundbar.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lge.media.lgsoundbar.R;

import app.databinding.FrameToolbarBinding;

import app.debug.DebugFragment;
import app.debug.DebugUiType;

import app.device2.SetupDialogUtils;

import logs.LogFragment;

import app.device3.SoundbarBaseActivity;

import settings.dns.DnsSettingsFragment;

public class DebugFragmentActivity extends SoundbarBaseActivity {

    FrameToolbarBinding binding;

    private DebugUiType uiType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.frame_toolbar);
        binding.backButton.setOnClickListener(this::onBackClick);

        // Saved state wins over the intent, so a recreated activity keeps its screen even if the
        // intent carries another type.
        DebugUiType type = null;
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                type = (DebugUiType) intent.getSerializableExtra("debug_fragment_type");
            }
        } else {
            type = (DebugUiType) savedInstanceState.getSerializable("debug_fragment_type");
        }

        // A missing extra or a null intent lands here; for example, a bare launch gives DEBUG and
        // so DebugFragment.newInstance(DEBUG).
        if (type == null) {
            type = DebugUiType.DEBUG;
        }
        uiType = type;

        Fragment fragment;
        switch (type) {
            case LOG:
                fragment = LogFragment.newInstance();
                break;
            case DNS:
                fragment = DnsSettingsFragment.newInstance();
                break;
            default:
                fragment = DebugFragment.newInstance(type);
                break;
        }
        // This runs on every onCreate, including recreation.
        SetupDialogUtils.startFragment2(this, fragment, false);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("debug_fragment_type", uiType);
    }

    @Override
    protected void onDestroy() {
        binding.unbind();
        binding = null;
        super.onDestroy();
    }

    @Override
    public void setTitle(int titleId) {
        // Titles requested before onCreate assigns binding, or after onDestroy clears it, are
        // dropped.
        if (binding != null) {
            binding.titleText.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (binding != null) {
            binding.titleText.setText(title);
        }
    }
}
