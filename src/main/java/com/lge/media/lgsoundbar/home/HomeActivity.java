/*
 * Entry screen for one soundbar. When the launch intent carries a DeviceInfo, it opens the
 * AppSettings screen for that device; otherwise it opens device search. The screen id, device and
 * deep-link flag come from the intent on first launch and from saved state on recreation.
 * onSaveInstanceState writes them back under the same keys.
 */
package com.lge.media.lgsoundbar.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.media.lgsoundbar.R;

import app.home.DeviceInfo;
import app.home.AppSettings;

import logging.Logger;

import app.devicesetup.DeviceSearchFragment;

import app.device2.SetupDialogUtils;

import app.audio2.ScreenId;

import app.base.BaseFragment;
import app.device3.SoundbarBaseActivity;

public class HomeActivity extends SoundbarBaseActivity {

    private ScreenId fragmentType;
    private DeviceInfo device = null;
    private boolean deepLink = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");
        // The theme is set before super.onCreate and setContentView so the layout is inflated with
        // it.
        setTheme(R.style.FullScreenTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Only a first launch starts a fragment. With a null intent nothing is shown, and
        // recreation restores the fields alone.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                fragmentType = (ScreenId) intent.getSerializableExtra("home_fragment_type");
                device = intent.getParcelableExtra("key_device");
                deepLink = intent.getBooleanExtra("key_deep_link", false);
                BaseFragment fragment;
                if (device != null) {
                    Logger.info("device = " + device.name + device.on);
                    // A device without a screen id opens the BT screen; e.g. key_device set and no
                    // home_fragment_type gives AppSettings.newInstance(BT, device, deepLink).
                    if (fragmentType == null) {
                        fragmentType = ScreenId.BT;
                    }
                    fragment = AppSettings.newInstance(this.fragmentType, device, deepLink);
                } else {
                    fragment = DeviceSearchFragment.newInstance();
                }
                SetupDialogUtils.startFragment2(this, fragment, false);
            }
        } else {
            fragmentType = (ScreenId) savedInstanceState.getSerializable("home_fragment_type");
            device = savedInstanceState.getParcelable("key_device");
            deepLink = savedInstanceState.getBoolean("key_deep_link");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("home_fragment_type", fragmentType);
        outState.putParcelable("key_device", device);
        outState.putBoolean("key_deep_link", deepLink);
        super.onSaveInstanceState(outState);
    }
}
