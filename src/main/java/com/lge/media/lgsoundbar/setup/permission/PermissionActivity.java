/*
 * Hosts one permission screen, chosen by the PermissionType that the launching intent carries
 * under "permission_activity_type". The intent's "is_setting" flag is handed to that screen's
 * fragment. On first creation onCreate maps the type to a fragment and adds it through
 * SetupDialogUtils. On re-creation only the type is read back from the saved state, which
 * onSaveInstanceState writes under the same key. The same slide animations play when the activity
 * opens and when it finishes.
 */
package com.lge.media.lgsoundbar.setup.permission;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lge.media.lgsoundbar.R;

import app.permission.BluetoothPermissionFragment;
import app.permission.LocationPermissionFragment;
import app.permission.LocationServicesFragment;
import app.permission.MicPermissionFragment;

import logging.Logger;

import app.device2.SetupDialogUtils;

import app.device3.SoundbarBaseActivity;

public class PermissionActivity extends SoundbarBaseActivity
{
	/**
	 * Set in onCreate from the intent or the saved state; it stays null when there is no intent.
	 */
	public PermissionType permissionType;

	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Logger.info("onCreate()");
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		setContentView(R.layout.setup_activity);
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			if (intent != null) {
				permissionType = (PermissionType) intent.getSerializableExtra("permission_activity_type");
				boolean isSetting = intent.getBooleanExtra("is_setting", false);
				// With no type there is no screen to show, so the activity backs out. The return
				// skips the switch below, and a switch on a null enum would throw a
				// NullPointerException.
				if (permissionType == null) {
					onBackPressed();
					return;
				}
				Fragment fragment = null;
				// Each _MANUAL_DOWNLOAD value shares its screen with the plain value. For example,
				// LOCATION_SETTING_MANUAL_DOWNLOAD opens LocationServicesFragment with the same
				// isSetting flag.
				switch (permissionType) {
					case LOCATION_PERMISSION:
					case LOCATION_PERMISSION_MANUAL_DOWNLOAD:
						fragment = LocationPermissionFragment.newInstance(isSetting);
						break;
					case LOCATION_SETTING:
					case LOCATION_SETTING_MANUAL_DOWNLOAD:
						fragment = LocationServicesFragment.newInstance(isSetting);
						break;
					case BLUETOOTH_CONNECT_SCAN:
						fragment = BluetoothPermissionFragment.newInstance(isSetting);
						break;
					case AI_ROOM_CALIBRATION:
						fragment = MicPermissionFragment.newInstance(isSetting);
						break;
				}
				if (fragment != null) {
					SetupDialogUtils.startFragment2(this, fragment, false);
				}
			}
		} else {
			// No fragment is added here because the fragment manager restores the previous
			// fragment itself; only the type has to be recovered.
			permissionType = (PermissionType) savedInstanceState.getSerializable("permission_activity_type");
		}
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState)
	{
		outState.putSerializable("permission_activity_type", permissionType);
		super.onSaveInstanceState(outState);
	}

	public enum PermissionType
	{
		LOCATION_PERMISSION,
		LOCATION_PERMISSION_MANUAL_DOWNLOAD,
		LOCATION_SETTING,
		LOCATION_SETTING_MANUAL_DOWNLOAD,
		BLUETOOTH_CONNECT_SCAN,
		AI_ROOM_CALIBRATION
	}
}
