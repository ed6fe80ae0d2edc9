/*
 * Builds the closing setup panel for an external companion app whose package id is fixed in this
 * class. onCreateView picks the subtitle and action-button text by whether DeviceInfo reports that
 * package as enabled. The title link moves to step 5 and the save button sends the
 * SetupFragmentActivity host home. The cancel button launches the app, or its store entry, through
 * SetupDialogUtils.launchAppOrMarket. The context used for the package check and the launch is
 * assigned from outside through ChromecastSetupFragmentHelper.setContext.
 */
package app.setup4;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.base.BaseFragment;
import app.databinding.PanelBaseBinding;
import app.device2.DeviceInfo;
import app.device2.SetupDialogUtils;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

public class ChromecastSetupFragment extends BaseFragment {
    private PanelBaseBinding binding;

    /**
     * Package-private so the helper in this package can assign it. isAppEnabled and
     * launchAppOrMarket both read it.
     */
    Context context;

    private void finishSetupActivity() {
        // The cast requires the host to be a SetupFragmentActivity; any other host throws
        // ClassCastException here.
        if (getActivity() != null) {
            ((SetupFragmentActivity) getActivity()).gotoHome();
        }
    }

    private void openChromecastApp() {
        // The guard checks attachment, but the launch uses the injected context rather than the
        // activity.
        if (getActivity() != null) {
            SetupDialogUtils.launchAppOrMarket(context, "com.google.android.apps.chromecast.app");
        }
    }

    private void onOpenChromecastClick(View view) {
        moveToStep(5);
    }

    private void onFinishClick(View view) {
        finishSetupActivity();
    }

    private void onOpenAppClick(View view) {
        openChromecastApp();
    }

    public static ChromecastSetupFragment newInstance() {
        return new ChromecastSetupFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.binding = (PanelBaseBinding) DataBindingUtil.inflate(layoutInflater, R.layout.panel_base, viewGroup, false);
        // The action button opens the app when it is installed, otherwise the store
        if (DeviceInfo.isAppEnabled(context, "com.google.android.apps.chromecast.app")) {
            // The app's display name is formatted into the subtitle for the installed case.
            this.binding.subtitleText.setText(getString(R.string.chromecast_setup_subtitle_downloaded, getString(R.string.ju_app_name_chromecast)));
            this.binding.cancelButton.setText(getString(2131755321));
        } else {
            this.binding.subtitleText.setText(getString(R.string.chromecast_setup_subtitle, getString(R.string.ju_app_name_chromecast)));
            this.binding.cancelButton.setText(getString(2131755298));
        }
        // The title gets this styling because it also acts as the clickable control wired below.
        SetupDialogUtils.underlineAndColorText(getContext(), this.binding.titleText);

        // The handlers do not match their ids: saveButton ends setup, cancelButton opens the app,
        // and the title moves to step 5.
        this.binding.titleText.setOnClickListener(this::onOpenChromecastClick);
        this.binding.saveButton.setOnClickListener(this::onFinishClick);
        this.binding.cancelButton.setOnClickListener(this::onOpenAppClick);

        setToolbarTitle(R.string.done);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        this.binding.unbind();
        this.binding = null;
        super.onDestroyView();
    }
}
