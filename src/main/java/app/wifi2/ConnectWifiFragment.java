/*
 * Full-screen fragment that reads an IP address from its arguments, asks an AutoConnectPresenter
 * to find the matching device, then replaces its activity with HomeActivity. The presenter is
 * created in onCreate, connected in onStart, disconnected in onStop and told onDisconnect in
 * onDestroy. A found device is passed in the intent with the Wi-Fi screen id and a deep-link flag.
 * If nothing is found, HomeActivity starts with no extras.
 */
package app.wifi2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lge.media.lgsoundbar.home.HomeActivity;

import app.R;

import app.audio2.ScreenId;

import app.databinding.ThumbnailBaseBinding;

import app.device3.BaseNetworkFragment;

import app.home.DeviceInfo;

/**
 * 전달받은 IP 주소의 기기를 찾아 홈 화면으로 이동하는 Fragment
 */
public class ConnectWifiFragment extends BaseNetworkFragment implements AutoConnectListener {

	private String ipAddress;

	private ThumbnailBaseBinding binding;

	private AutoConnectContract presenter;

	public static Fragment newInstance(final String ipAddr) {
		final ConnectWifiFragment fragment = new ConnectWifiFragment();

		final Bundle extra = new Bundle();
		// The key "ip_address" must match the one read back in onCreate.
		extra.putString("ip_address", ipAddr);
		fragment.setArguments(extra);

		return fragment;
	}

	@Override
	public void onDeviceFound(DeviceInfo device) {
		// The result can arrive after the fragment has detached; with no activity it is dropped
		// and nothing starts.
		if (getActivity() != null) {
			final Intent intent = new Intent(getActivity(), HomeActivity.class);
			intent.putExtra("home_fragment_type", ScreenId.WIFI);
			intent.putExtra("key_device", device);
			intent.putExtra("key_deep_link", true);
			startActivity(intent);
			// Finishing the host activity keeps this screen out of the back stack behind
			// HomeActivity.
			getActivity().finish();
		}
	}

	@Override
	public void onNotFound() {
		if (getActivity() != null) {
			// Without a device, HomeActivity is started plainly, with none of the extras used
			// above.
			startActivity(new Intent(getActivity(), HomeActivity.class));
			getActivity().finish();
		}
	}

	@Override
	public void onAttach(@NonNull final Context context) {
		// The context is cast to Activity below, so this fragment must be attached directly to an
		// activity.
		super.onAttach(context);
		// Hide the status and navigation bars in immersive mode
		((Activity) context).getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle args = getArguments();
		// ipAddress stays null when the argument is missing; the presenter then treats it as empty
		// and reports not found at the timeout.
		if (args != null && args.getString("ip_address") != null) {
			ipAddress = args.getString("ip_address");
		}

		// Created once per fragment instance, so it survives stop and start cycles until
		// onDestroy.
		presenter = new AutoConnectPresenter(this, ipAddress);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater,
							 @Nullable final ViewGroup container,
							 @Nullable final Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.thumbnail_base, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		// The presenter is told onDisconnect before the superclass tears the fragment down.
		presenter.onDisconnect();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// binding is null from here until onCreateView runs again.
		binding.unbind();
		binding = null;
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getActivity() != null) {
			// Connecting is tied to the started state, and each call is paired with the disconnect
			// in onStop.
			presenter.connect4(getActivity());
		}
	}

	@Override
	public void onStop() {
		if (getActivity() != null) {
			// The presenter is disconnected before the superclass stop, mirroring the order used
			// in onStart.
			presenter.disconnect(getActivity());
		}
		super.onStop();
	}
}
