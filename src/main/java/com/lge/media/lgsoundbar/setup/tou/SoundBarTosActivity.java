/*
 * Shows the terms-of-use step. It inflates a data-bound layout, hides both header buttons, sets a
 * title naming the terms and adds ConnectFragment on first creation. The binding is released in
 * onDestroy.
 */
package com.lge.media.lgsoundbar.setup.tou;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.R;

import app.databinding.PlayerControlsBase;

import app.setup.connect.ConnectFragment;

import app.device2.SetupDialogUtils;

import app.device3.SoundbarBaseActivity;

public class SoundBarTosActivity extends SoundbarBaseActivity
{
	private PlayerControlsBase binding;

	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_sound_bar);
		binding.leftButton.setVisibility(View.GONE);
		binding.rightButton.setVisibility(View.GONE);
		binding.titleView.setText(getString(R.string.please_agree_the_following, getString(R.string.setup_common_tos)));
		// The accessibility text reads the title set on the line above, so these two lines must
		// stay in this order.
		binding.titleView.setContentDescription(getString(R.string.a11y_fmt_checkbox, binding.titleView.getText(), 1));
		if (savedInstanceState == null) {
			SetupDialogUtils.startFragment2(this, ConnectFragment.newInstance(), false);
		}
	}

	@Override
	protected void onDestroy()
	{
		binding.unbind();
		binding = null;
		super.onDestroy();
	}

	public void hideDescription()
	{
		// binding is null after onDestroy, so a late call does nothing instead of throwing.
		if (binding != null) {
			binding.titleView.setVisibility(View.GONE);
		}
	}
}
