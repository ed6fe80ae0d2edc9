/*
 * Shows a screen with two actions. A button hands the package name from a string resource to
 * SetupDialogUtils.launchAppOrMarket, and the subtitle text opens a fixed web address through
 * SetupDialogUtils.openUrl. onCreateView inflates the layout, wires both click handlers and sets
 * the activity title, and onDestroyView unbinds and drops the binding.
 */
package app.spotify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import timber.log.Timber;

import app.R;

import app.databinding.ItemTitleBinding;

import app.device2.SetupDialogUtils;

import app.device3.WifiNetworkFragment;

/**
 * Spotify Connect 안내 화면.
 */
public class SpotifyFragment extends WifiNetworkFragment {

	ItemTitleBinding binding;

	private void onOpenAppClick(View view) {
		openSpotifyApp2();
	}

	private void onLearnMoreClick(View view) {
		openLearnMoreLink();
	}


	public static SpotifyFragment newInstance() {
		return new SpotifyFragment();
	}

	private void openLearnMoreLink() {
		// getContext() is null once the fragment is detached, so the click is ignored rather than
		// passing null on.
		if (getContext() == null) {
			return;
		}
		Timber.d("onClickLearnMoreLink()");
		SetupDialogUtils.openUrl(getContext(), "https://connect.spotify.com/");
	}

	private void openSpotifyApp2() {
		// Same detached guard as the link handler; getContext() is also read again to resolve the
		// package-name string.
		if (getContext() == null) {
			return;
		}
		Timber.d("openSpotifyApp()");
		SetupDialogUtils.launchAppOrMarket(getContext(), getContext().getString(R.string.str_spotify_package));
	}

		@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned root view to the
		// container itself.
		binding = DataBindingUtil.inflate(inflater, R.layout.item_title, container, false);
		binding.actionButton.setOnClickListener(this::onOpenAppClick);
		binding.subtitleText.setOnClickListener(this::onLearnMoreClick);
		requireActivity().setTitle(R.string.str_spotify_connect);
		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The binding is null from here until the next onCreateView, so no code may touch it
		// between those calls.
		binding.unbind();
		binding = null;
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
