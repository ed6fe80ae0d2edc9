/*
 * Entry screen that resets app-wide setup flags and then shows one fragment: the splash fragment,
 * or a Wi-Fi connect fragment for the "ip_address" extra. The Wi-Fi fragment is used for the home
 * and sound-effect actions when the agreement screen is not enabled. The public static flags are
 * shared state, and onCreate clears them every time it runs. isAppUpdateNotification is set when
 * the intent's "base_normal_fragment_type" is the app-update screen id. Finally it marks the
 * application initialised and gives DeviceTextUtils a fresh buffer.
 */
package com.lge.media.lgsoundbar.setup.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.R;

import app.home.AppSettings;

import logging.Logger;

import app.setup5.SetupSplashFragment;

import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;

import app.wifi2.ConnectWifiFragment;

import app.audio2.ScreenId;

import app.device3.SoundbarBaseActivity;

public class SplashActivity extends SoundbarBaseActivity
{
	public static boolean isAppUpdateNotification;
	public static boolean wifiChecked;
	public static boolean initDone;
	public static boolean loginChecked;
	public long startTimeMillis = 0;
	public boolean hasNavigated = false;
	private ScreenId baseFragmentType;

	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		Logger.info("onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_activity);
		MediaApplication.setSettingsSyncPending(true);
		wifiChecked = false;
		AppSettings.skipBtPermission = false;
		SplashActivity.initDone = false;
		SplashActivity.loginChecked = false;
		AppSettings.btPermissionState = AppSettings.BtPermissionState.INIT.getStateNumber();
		// The flags above are reset before this check, so even a non-root instance that finishes
		// at once leaves them cleared. isAppUpdateNotification is only reset after this check.
		if (!isTaskRoot()) {
			finish();
			return;
		}
		isAppUpdateNotification = false;
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			if (intent != null) {
				baseFragmentType = (ScreenId) intent.getSerializableExtra("base_normal_fragment_type");
				if (baseFragmentType == ScreenId.APP_UPDATE_NOTIFICATION_SOFTWARE_UPDATE) {
					isAppUpdateNotification = true;
				}
			}
		}
		Fragment fragment = SetupSplashFragment.newInstance();
		String action = getIntent().getAction();
		// Both conditions must hold to replace the splash fragment: a matching action and a
		// disabled agreement screen. Any other action keeps SetupSplashFragment.
		if ("com.lge.media.lgsoundbar.HOME".equals(action) || "com.lge.media.lgsoundbar.SOUNDEFFECT".equals(action)) {
			if (!isAgreementActivityEnabled()) {
				String ip_address = getIntent().getStringExtra("ip_address");
				fragment = ConnectWifiFragment.newInstance(ip_address);
			}
		}
		// On re-creation the fragment manager restores the previous fragment, so adding one again
		// here would stack a duplicate.
		if (savedInstanceState == null) {
			SetupDialogUtils.startFragment2(this, fragment, false);
		}
		MediaApplication.appInitialized = true;
		DeviceTextUtils.buffer = new StringBuffer();
	}
}
